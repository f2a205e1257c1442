/*
 * A vertical list of check boxes built from a semicolon-separated source string, whose checked
 * labels are read back as one comma-joined string. setSource rebuilds the children.
 * setKeysToReturn can map each label to a key, and getSelectedItem then returns that key instead
 * of the label. setOrientation rebuilds the boxes from the stored Source and reapplies the stored
 * color, so both survive a change of orientation.
 */
package com.selnorel.ui;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class CheckBoxWapper extends LinearLayout{

	private Context context;
	/**
	 * Kept so that setOrientation can rebuild the boxes; it stays null until setSource runs.
	 */
	private String Source = null;
	private String selectedItem;
	private Integer textColor;
	/**
	 * Raw map from label to key; it stays null unless setKeysToReturn gets text containing "#?".
	 */
	private Map dataInKeyValuePair;
	
	public CheckBoxWapper(Context context){
		super(context);
		this.context = context;
		// This goes through the override below while Source and
		// textColor are still null, so it only sets the orientation.
		setOrientation(VERTICAL);
	}
	
	public String getSource(){
		return Source;
	}
	public void setSource(String Source){
		// Existing boxes are cleared first, so a second call replaces the boxes rather than
		// appending to them; for example, "Red;Green" gives exactly two boxes.
		this.removeAllViews();
		this.Source = Source;
		String[] values = Source.split(";");
		for(int i=0;i<values.length;i++){
			CheckBox checkBox = new CheckBox(context);
			checkBox.setText(values[i]);
			this.addView(checkBox);
		}
	}
	public String getSelectedItem(){
		selectedItem = "";
		for(int i=0;i<this.getChildCount();i++){
			CheckBox child =(CheckBox) this.getChildAt(i);
			if(child.isChecked()){
				// A checked box adds its mapped key when a map is set, and its own label
				// otherwise.
				selectedItem = selectedItem + (dataInKeyValuePair!=null ? dataInKeyValuePair.get(child.getText().toString()) : child.getText())+",";
			}
		}

		// Checked labels, or their keys, are joined as "A,B,"; this drops the last comma. When
		// nothing is checked the result stays "".
		if(!selectedItem.equals("")){
			selectedItem = selectedItem.substring(0,selectedItem.length()-1);
		}
		return selectedItem;
	}
	public void setSelectedItem(String selectedItem){
		// Only stores the value; unlike setSelectedItems it checks no box, and the next
		// getSelectedItem call overwrites it.
		this.selectedItem = selectedItem;
	}
	
	public void setSelectedItems(String selectedItem){
		// Each comma-separated value is matched exactly against box labels; a value with no
		// matching box is ignored, and boxes that are already checked stay checked.
		String[] values = selectedItem.split(",");
		for(int i=0;i<values.length;i++){
			for(int j=0;j<this.getChildCount();j++){
				CheckBox child =(CheckBox) this.getChildAt(j);
				if(values[i].equals(child.getText())){
					child.setChecked(true);
					break;
				}
			}
		}
	}
	
	public int getTextColor(){
		// 0 until a color is set, as in RadioButtonWapper.
		return textColor != null ? textColor : 0;
	}
	public void setTextColor(Object textColor){
		// The argument must be an Integer, because it is cast. It is stored so that later rebuilds
		// can apply it again.
		this.textColor = (Integer)textColor;
		for(int i=0;i<this.getChildCount();i++){
			CheckBox child =(CheckBox) this.getChildAt(i);
			child.setTextColor((Integer)textColor);
		}
	}
	
	@Override
	public void setOrientation(int orientation){
		// With a source already set, the boxes are rebuilt from it after the orientation changes.
		if(Source != null){
			removeAllViews();

			super.setOrientation(orientation);
			setSource(Source);
		}
		else{
			super.setOrientation(orientation);
		}
		
		if(textColor != null){
			setTextColor(textColor);
		}
	}
	@Override
	public int getOrientation(){
		return super.getOrientation();
	}
	public void setKeysToReturn(String keysToReturn){
		// Expected form is labels separated by ";", then "#?", then keys separated by ":", paired
		// by position; for example, "Yes;No#?1:0" maps Yes to 1 and No to 0. Without "#?" the
		// earlier map is kept.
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
