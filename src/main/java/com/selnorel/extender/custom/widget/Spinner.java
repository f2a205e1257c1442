/*
 * Spinner that can return a key instead of the shown label: setKeysToReturn builds a label-to-key
 * map, and getSelectedItem looks the selected label up in it when the map exists.
 */
package com.selnorel.extender.custom.widget;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * This class is object representation of Spinner Widget used in layout Files.
 *
 */
public class Spinner extends android.widget.Spinner {

  private Context context;
  private int textColor;
  private Map dataInKeyValuePair;
  private String selectedItem;
  
  public Spinner(Context context) {
    super(context);
    this.context = context;
    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    this.setLayoutParams(lp);
  }

  /**
   * This method will return the item selected by user from the Spinner,
   * mapped to its key when keys were set
   * @returns String
   */
  @Override
  public String getSelectedItem() {
    String selectedLabel = super.getSelectedItem().toString();
    return dataInKeyValuePair!=null?
                                    dataInKeyValuePair.get(selectedLabel).toString():
                                      super.getSelectedItem().toString();
  }
  
  
  /**
   * Set default item in spinner
   * @param selectedItem
   */
  public void setSelectedItem(String selectedItem) {
    this.selectedItem = selectedItem;
    for( int i = 0 ; i < this.getCount() ; i++ ) {
      // Items are compared with equals, so they must be strings equal to the argument; if several
      // match, the last one is selected, and no match leaves the selection unchanged.
      if(this.getItemAtPosition(i).equals(selectedItem)) {
        this.setSelection(i);
      }
    }
  }

  /**
   * 
   * This method will set the keys returned for the spinner items
   * @param source - items separated by ';', then "#?", then keys separated by ':'
   */
  public void setKeysToReturn(String source) {
    // Input without "#?" leaves any earlier map in place.
    if(source.contains("#?")){
      String parts[] = source.split("#\\?");
      String labels[] = parts[0].split(";");
      String keys[] = parts[1].split(":");
      // Example: "Red;Green#?r:g" maps Red to r and Green to g; the loop runs over the keys, so
      // there must be at least as many labels as keys.
      Map map = new HashMap<>();
      for(int i = 0;i<keys.length;i++) {
        map.put(labels[i], keys[i]);
      }
      dataInKeyValuePair = map;
    }
  }

}
