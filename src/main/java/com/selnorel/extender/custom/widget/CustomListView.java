/*
 * ListView that keeps its own list of row views and remembers the last clicked position. addView
 * stores each child in a separate list rather than in the view hierarchy, and getChildAtIndex
 * returns them by index for the adapter. performItemClick records the position both in a field and
 * in the activity's private preferences under "selectedIndexForList".
 */
package com.selnorel.extender.custom.widget;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selnorel.infodelivery.client.common.naming.api.NameService;
import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;
import com.selnorel.infodelivery.client.logger.api.Logger;

import java.util.ArrayList;
import java.util.List;

public class CustomListView extends ListView{
	private List<View> subView=new ArrayList<View>();
	private int position;
	Logger logger;
	public CustomListView(Activity context) {
		super(context);		
		NameService nameService = NameServiceFactory.getInstance().getNameService(
				true);
		logger = (Logger) nameService.lookup(Logger.Naming.NAME);
	}
	public void setAdapter(ListAdapter adapter) {
		logger.log("INFO", "FINE",
				this.getClass().getSimpleName(), ": [ set adaptor to custom list, adaptor size is :"+adapter.getCount()+" ]");
		super.setAdapter(adapter);
	}
	/**
	 * Overrides the one-argument addView without calling super, so the child is held only in
	 * subView.
	 */
	public void addView(View child) {
		logger.log("INFO", "FINE",
				this.getClass().getSimpleName(), ": [ add view in custom List ]");
		subView.add(child);
	}
	/**
	 * Throws IndexOutOfBoundsException for an index beyond the views added so far.
	 */
	public View getChildAtIndex(int i) {
		return subView.get(i);
	}
	
	public boolean performItemClick(View view, int position, long id) {
		this.position = position;
		savePreferences("selectedIndexForList", position);
		return super.performItemClick(view, position, id);
	}
	
	private void savePreferences(String key, int value){
	  // The context must be an Activity; commit writes the value synchronously.
	  SharedPreferences sharedPreferences = ((Activity)this.getContext()).getPreferences(Activity.MODE_PRIVATE);
	  SharedPreferences.Editor editor = sharedPreferences.edit();
	  editor.putInt(key, value);
	  editor.commit();
	}
	
	/**
	 * Returns 0 until an item is clicked.
	 */
	public int getSelectedItemIndex() {
		return position;
	}
	
	@Override
	public void setCacheColorHint(int color) {
		// Whatever colour is requested, transparent is used.
		super.setCacheColorHint(Color.TRANSPARENT);
	}
}
