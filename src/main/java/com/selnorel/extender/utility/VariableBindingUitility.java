/*
 * Fills widgets with the values of bound variables. setBindingValue records which variable name
 * feeds each part ID; applyDataBinding(View) walks those pairs, looks up the widget IDs rendered
 * for the part in Renderer and the variable's values in VariableMap, and hands each value to the
 * widget at the same position. The three-argument applyDataBinding sets one widget according to
 * its type, and setSelectedValue applies a selection carried in a "selection~#source" value.
 */
package com.selnorel.extender.utility;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnorel.extender.custom.widget.CustomArrayAdapter;
import com.selnorel.extender.custom.widget.CustomListView;
import com.selnorel.extender.custom.widget.LinkLabel;
import com.selnorel.extender.custom.widget.WebWidget;
import com.selnorel.infodelivery.client.android.renderer.Renderer;
import com.selnorel.infodelivery.client.android.renderer.decoder.AndroidTypeDecoder;
import com.selnorel.ui.CheckBoxWapper;
import com.selnorel.ui.RadioButtonWapper;
import com.selnorel.util.VariableMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class VariableBindingUitility {

	/**
	 * One variable per part ID; a later setBindingValue for the same part replaces the earlier
	 * name.
	 */
	private Map<String,String> partIDToVariableNameMap=new HashMap<String, String>();
	private Activity activity;

	public VariableBindingUitility(Activity activity) {
		this.activity = activity;
	}

	public void setBindingValue(String partId,String variableName)
	{
		partIDToVariableNameMap.put(partId, variableName);  
	}

	/**
	 * @return the partIDToVariableNameMap
	 */
	public Map<String,String> getPartIDToVariableNameMap() {
		return partIDToVariableNameMap;
	}

	/**
	 * @param partIDToVariableNameMap the partIDToVariableNameMap to set
	 */
	public void setPartIDToVariableNameMap(Map<String,String> partIDToVariableNameMap) {
		// Stores the given map itself, so later setBindingValue calls write into the caller's map.
		this.partIDToVariableNameMap = partIDToVariableNameMap;
	}

	public String getVariableName(String partId)
	{
		return this.partIDToVariableNameMap.get(partId);
	} 

	public void applyDataBinding(View view)
	{
		Set<Map.Entry<String, String>> set=  partIDToVariableNameMap.entrySet();
			
			System.out.println("%%%%ApplyDataBinding 1");
			Iterator<Map.Entry<String, String>> entrySet=  set.iterator();

			while(entrySet.hasNext()){

				Map.Entry<String, String> entry=entrySet.next();
				String partId= entry.getKey();
				String variableName=entry.getValue();
				
				System.out.println("ApplyDataBinding partId "+partId);
				System.out.println("ApplyDataBinding variableName "+variableName);
				
				Map<String, Vector<Integer>> mappingPartIDToWidgetID = Renderer.getMappingPartIDToWidgetID();
				Vector<Integer> vector = mappingPartIDToWidgetID.get(partId);
				List<Object> variableNameValues = VariableMap.getInstance().getValues(variableName); 
			
				// Parts whose variable has no values are skipped.
				if(variableNameValues != null)  {
					Iterator<Object> variableNameValueIter = variableNameValues.iterator();
					Iterator<Integer> widgetIDsIter = vector.iterator();
					// Values and widget IDs are paired by position and stop at the shorter list,
					// so three values and two widgets bind only the first two values.
					while((variableNameValueIter.hasNext()) && (widgetIDsIter.hasNext())) {
						Object value = variableNameValueIter.next();	
						Integer widgetId = widgetIDsIter.next();
						// IDs are looked up under the given root, so only widgets inside it are
						// found.
						View inflateView = view.findViewById(widgetId);
						applyDataBinding(inflateView, value,null);
					}
					
				}
			}
	}
	
	/**
	 * Picks a branch by widget type, in the order written: the LinkLabel test comes before the
	 * TextView one, so a LinkLabel also gets links, and other TextViews get plain text. A view
	 * matching no branch is left unchanged, and fakeObject is only passed on to the
	 * CustomArrayAdapter. Every branch casts value, to String, CharSequence or List, so the value
	 * must have the type its widget expects or a ClassCastException is thrown.
	 */
	public void applyDataBinding(View inflateView, Object value,Object fakeObject[]){

		if(inflateView instanceof Spinner){
			// A value like "red~#colors" splits into the selection, values[0], and the adapter
			// source, values[1]; the adapter is set first so setSelectedValue can find the
			// selection's position in it.
			if(((String)value).contains("~#")){
				String values[] = ((String)value).split("~#");
			
			ArrayAdapter adapter=(ArrayAdapter)new AndroidTypeDecoder(activity).decodeAdapter(values[1]);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
			((Spinner)inflateView).setAdapter(adapter);
			setSelectedValue(values[0], inflateView);
			}else{
					// Without the separator the whole string is the source and nothing is
					// selected.
					ArrayAdapter adapter=(ArrayAdapter)new AndroidTypeDecoder(activity).decodeAdapter((String)value);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
					((Spinner)inflateView).setAdapter(adapter);
			}
		}
		else if(inflateView instanceof RadioButtonWapper){
			// Same split as for the Spinner: source first, then the selection.
			if(((String)value).contains("~#")){
				String values[] = ((String)value).split("~#");
				((RadioButtonWapper)inflateView).setSource(values[1]);
				setSelectedValue(values[0], inflateView);
			}else {
			((RadioButtonWapper)inflateView).setSource((String)value);
			}
		}
		else if(inflateView instanceof LinkLabel){
			((LinkLabel)inflateView).setText((CharSequence) value);
			// Linkify.ALL makes web and e-mail addresses, phone numbers and map addresses in the
			// text clickable.
			Linkify.addLinks( (TextView) inflateView, Linkify.ALL );
		}
		else if(inflateView instanceof TextView){
			((TextView)inflateView).setText((CharSequence)value);
		}else if(inflateView instanceof CheckBoxWapper){
			if(((String)value).contains("~#")){
				String values[] = ((String)value).split("~#");
				((CheckBoxWapper)inflateView).setSource(values[1]);
				setSelectedValue(values[0], inflateView);
			}else {
				((CheckBoxWapper)inflateView).setSource((String)value);
			}
		}else if(inflateView instanceof CustomListView){
			// The value must be a List, which becomes the adapter's items; the adapter also
			// receives the view itself.
			ArrayAdapter listAdapter=new CustomArrayAdapter(activity,android.R.layout.simple_list_item_1, inflateView,(java.util.List)value,fakeObject);
			((ListView)inflateView).setAdapter(listAdapter);
		}
		else if(inflateView instanceof WebWidget){
			((WebWidget)inflateView).setSource((String)value);
		}else if(inflateView instanceof ImageView){
			
			// AndroidTypeDecoder turns the string into the Bitmap shown by the ImageView.
			Bitmap iconBitmap=(Bitmap)new AndroidTypeDecoder(activity).decodeImage((String)value);
			((ImageView) inflateView).setImageBitmap(iconBitmap);
		}

	}
	public void setSelectedValue(String selectedValue, View view) {
		// A null or empty selection leaves the widget as it is.
		if(!com.selnorel.common.util.misc.Utility.isNullOrEmpty(selectedValue)) {
			if(view instanceof Spinner) {
				ArrayAdapter adapter = (ArrayAdapter) ((Spinner)view).getAdapter();
				// getPosition returns -1 when the selection is not one of the adapter's items.
				int spinnerPosition = adapter.getPosition(selectedValue);
				((Spinner)view).setSelection(spinnerPosition);

			}
			
			else if(view instanceof CheckBoxWapper) {
				((CheckBoxWapper)view).setSelectedItems(selectedValue);
			} else if(view instanceof RadioButtonWapper) {
				((RadioButtonWapper)view).setSelectedItem(selectedValue);
			}
			
			
		}
	}

}
