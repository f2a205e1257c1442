/*
 * Builds the settings screen in code: a "Settings" category with a base URL text field and a
 * checkbox for showing response messages. The URL field starts with the value saved under
 * "BASE_URL", or else with the application's default base URL. Pressing back opens the main
 * activity and closes this screen.
 */
package com.selnorel.abse.widget.platform.android.preference;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.selnorel.client.common.Constants;
import com.selnorel.infodelivery.client.android.core.activity.MainActivity;
import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;
import com.selnorel.notification.provider.push.client.api.Utility;

public class Preference extends PreferenceActivity {
	
    @SuppressWarnings("deprecation")
   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        final SharedPreferences prefs;
        // Declared final so the anonymous change listener below can write the new base URL through
        // it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);          

        PreferenceScreen root = this.getPreferenceManager().createPreferenceScreen(this);
        
        PreferenceCategory category = new PreferenceCategory(this);
 
        
        category.setTitle("Settings");
        root.addPreference(category);
        final EditTextPreference baseURLEditBox = new EditTextPreference(this);
        baseURLEditBox.setTitle("Base URL");
        baseURLEditBox.setSummary("Select Base URL");
        
        baseURLEditBox.setKey("your_key");
       
        final CheckBoxPreference checkBoxPref=new CheckBoxPreference(this);
      
        checkBoxPref.setTitle("Show Response Messages");
        checkBoxPref.setSummary("Popup will be Displayed on Successfull Updates");
        checkBoxPref.setChecked(false);
        checkBoxPref.setKey("checkBoxPref");
        // A saved BASE_URL wins; the field falls back to the application default from Utility only
        // when none is saved.
        if(prefs.getString("BASE_URL", null)==null)
        baseURLEditBox.setText(Utility.getAppBaseURL(this)); 
        else
        baseURLEditBox.setText(prefs.getString("BASE_URL", null));
        
        category.addPreference(baseURLEditBox);
      
        category.addPreference(checkBoxPref);
        
        setPreferenceScreen(root);
        
        
        // Each edit sends the new value to two places: a name service binding under the resource
        // base URL attribute, and the shared preferences entry this screen reads on its next
        // creation.
        baseURLEditBox.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(
					android.preference.Preference preference, Object newValue) {
				
				NameServiceFactory.getInstance().getNameService(true)
				.bind(Constants.RESOURCE_BASE_URL_ATTR_NAME, newValue);
				
				Editor edit =prefs.edit();
				edit.putString("BASE_URL", (String) newValue);
				edit.commit();
				// Returning false tells the framework to reject the change, so the value is not
				// stored under the field's own key; only the explicit BASE_URL write above keeps
				// it.
				return false;
			}
		});
        
        // Returning false leaves the click unhandled, so the default behaviour of opening the edit
        // dialog still runs.
        baseURLEditBox.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(android.preference.Preference preference) {
				
				
				return false;
			}
		});
        
    }
    
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
