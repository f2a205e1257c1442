/*
 * A radio group built from a semicolon-separated source string, whose checked label, or the key
 * mapped to that label, is read back as a string. Unlike the check box list, setSource reapplies
 * the remembered selection and text color after rebuilding, so either may be set before or after
 * the source. A text color of 0 counts as unset.
 */
package com.selnorel.ui;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.HashMap;
import java.util.Map;

public class RadioButtonWapper extends RadioGroup {
	private Map dataInKeyValuePair;
	private Context context;
	private String Source = null;
	private String selectedItem = null;
	private  int textColor = 0;
	public RadioButtonWapper(Context context) {
		super(context);
		this.context = context;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String Source) {
		// Old buttons are removed only when a source was set before.
		if(this.Source!= null){
			
			this.removeAllViews();
		}
		
		this.Source = Source;
		String[] values = Source.split(";");
		for (int i = 0; i < values.length; i++) {
			RadioButton rb = new RadioButton(context);
			rb.setText(values[i]);
			this.addView(rb);
		}
		
		// A selection given before the buttons existed is applied here.
		if(selectedItem != null){
			setSelectedItem(selectedItem);
		}
		
		if (textColor != 0) {
			setTextColor(textColor);
		}
	}

	public String getSelectedItem() {
		// If more than one button reports checked, the text of the last one found is kept.
		selectedItem = "";
		for (int i = 0; i < this.getChildCount(); i++) {
			RadioButton child = (RadioButton) this.getChildAt(i);
			if (child.isChecked()) {
				selectedItem = "" + child.getText();
			}
		}
		// With nothing checked, or a label without a key, the label itself ("" for none) is given.
		return dataInKeyValuePair!=null && dataInKeyValuePair.containsKey(selectedItem) ? dataInKeyValuePair.get(selectedItem).toString() : selectedItem;
	
	}

	public void setSelectedItem(String selectedItem) {
		this.selectedItem = selectedItem;
		
		setSelectedRBItem(selectedItem);
	}
	
	/**
	 * Checks the first button whose label equals the value exactly; when nothing matches, the
	 * group is left unchanged.
	 */
	private void setSelectedRBItem(String selectedItem){
		for (int j = 0; j < this.getChildCount(); j++) {
			RadioButton child = (RadioButton) this.getChildAt(j);
			if (selectedItem.equals(child.getText())) {
				child.setChecked(true);
				break;
			}
		}
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(Object textColor) {
		this.textColor = (Integer) textColor;
		for (int i = 0; i < this.getChildCount(); i++) {
			RadioButton child = (RadioButton) this.getChildAt(i);
			child.setTextColor((Integer) textColor);
		}
	}
	/**
	 * Same format as in CheckBoxWapper: labels, then "#?", then keys, paired by position.
	 */
	public void setKeysToReturn(String keysToReturn){
		if(keysToReturn.contains("#?")){
			Map dataInKeyValuePair=null;
			String values[]=keysToReturn.split("#\\?");
			String data[]=values[0].split(";");
			String key[]=values[1].split(":");
			  dataInKeyValuePair = new HashMap();
			for(int i=0;i<key.length;i++)
			{
				dataInKeyValuePair.put(data[i],key[i]);
			}
			this.dataInKeyValuePair=dataInKeyValuePair;
		}
	}
	
}
