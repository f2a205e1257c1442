/*
 * Activity whose only job is to run the system phone-number picker and pass on the choice.
 * onCreate takes the PhoneContact callback from the launch intent and starts the picker.
 * onActivityResult reads the picked row, looks up an email by the contact id, gives the callback a
 * map of number, name and email, and finishes. For any result other than OK it finishes without
 * calling back.
 */
package com.selnorel.extender.custom.widget;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import java.util.HashMap;
import java.util.Map;

import uiml.android.logic.PhoneContact;

/**
 * Opens the system phone picker as soon as it is created and hands the chosen number, name and the
 * contact's email to a PhoneContact callback.
 */
public class ContactPicker extends Activity {

    private static final int CONTACT_ACTIVITY = 100;
    /**
     * Set in onCreate from the intent extra; when it is null, onActivityResult skips the callback.
     */
    private PhoneContact phoneContactRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        System.out.println("*****");
        // The callback comes in the launching intent under "key".
        PhoneContact callback=(PhoneContact)getIntent().getParcelableExtra("key");
        System.out.println("*****"+callback);
        setCallback(callback);
        Intent pickIntent = new Intent(Intent.ACTION_PICK,ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(pickIntent, CONTACT_ACTIVITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Uri contactUri = data.getData();
            Cursor phones = getContentResolver().query(contactUri, null, null, null, null);
            String number = null,displayName = null,contactId = null;
            // If the cursor holds several rows, the last one's values are kept; with no rows all
            // three stay null.
            while (phones.moveToNext()) {
                number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                displayName = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                contactId = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
            }
            phones.close();
            if (this.phoneContactRef != null) {
                Map<String, String> contactDetail = new HashMap<String, String>();
                // The callback reads the keys "number", "contactName" and "contactEmail".
                contactDetail.put("number", number);
                contactDetail.put("contactName", displayName);
                // Only the first email row found for this contact id is used.
                Cursor emails = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[] { String.valueOf(contactId) }, null);
                // A contact without an email gets "", so the previous contact's email is cleared.
                contactDetail.put("contactEmail", emails.moveToFirst() ? emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS)) : "");
                emails.close();
                this.phoneContactRef.callBackFromClass(contactDetail);
                finish();
            }
        }
        finish();
    }



    /**
     * Takes an Object but casts it to PhoneContact, so any other type throws ClassCastException;
     * null is accepted.
     */
    public void setCallback(Object callback) {
        this.phoneContactRef = (PhoneContact) callback;
    }

}
