package com.selnorel.extender.custom.widget;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.HashMap;
import java.util.Map;

public class AutoCompleteTextView extends android.widget.AutoCompleteTextView {

	/**
	 * This view's suggestions; setSource and setBinding add to it.
	 */
	private ArrayAdapter<String> adapter;
	private  Map dataInKeyValuePair;
	
	public String[] values;

	public AutoCompleteTextView(Context context) {
		super(context);
		adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_dropdown_item_1line);
		this.setAdapter(adapter);
		if(getText().equals("")){
			setDropDownHeight(0);
		}
	}

	public void setSource(String values) {
		// Entries are separated by ';', and split drops trailing empty entries.
		String[] valueArray = values.split(";");
		setBinding(valueArray);
	}

	public void setBinding(String[] values) {
		for (int i = 0; i < values.length; i++) {
			adapter.add(values[i]);
		}
	}

	// Filtering is always allowed, regardless of the typed length
	public boolean enoughToFilter() {
		return true;
	}

	public void assignThreshold(int threshold) {

		setThreshold(threshold);
	}

	public String getSelectedText() {
		
				String selectedItem = getText().toString();

		if (dataInKeyValuePair != null && dataInKeyValuePair.containsKey(selectedItem)) {
			
				// Typed text that is not one of the listed values is given as typed.
				selectedItem = dataInKeyValuePair.get(selectedItem).toString();
		}

		return selectedItem;
	}

	// Expects "value1;value2#?key1:key2" and maps each value to its key
	public void setKeysToReturn(String values) {
		if(values.contains("#?")) {
			String[] parts = values.split("#\\?");
			String labels[] = parts[0].split(";");
			String keys[] = parts[1].split(":");

			Map dataInKeyValuePairs = new HashMap();
			
			
			for (int i = 0; i < keys.length; i++) {
				
				// More keys than values throws on the labels index. Values beyond the key count
				// get no entry.
				dataInKeyValuePairs.put(labels[i], keys[i]);
				}
			dataInKeyValuePair = dataInKeyValuePairs;
		}
	}
	
}
