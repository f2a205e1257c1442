/*
 * Fills the prebuilt row views of a CustomListView with data matched by view id. getView takes the
 * row at a position from the list's stored children, and applyDataToView walks that row. A view
 * whose id has a value gets text if it is a TextView or a decoded bitmap if it is an ImageView. A
 * view with no value has its children searched instead.
 */
package com.selnorel.extender.custom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selnorel.extender.utility.Utility;
import com.selnorel.infodelivery.client.android.resource.helper.ResourceHelper;
import com.selnorel.infodelivery.client.common.naming.api.NameService;
import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;
import com.selnorel.infodelivery.client.logger.api.Logger;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class CustomArrayAdapter extends ArrayAdapter<Object>{

	private View view;
	/**
	 * Each element is cast to HashMap<String, String>, keyed by view id written as a decimal
	 * string. All rows search this one list.
	 */
	private List values;
	private Context context;
	Logger logger;
	
	public CustomArrayAdapter(Context context, int textViewResourceId, View view, List values,Object objects[]) {
		super(context, textViewResourceId, objects);
		this.view = view;
		this.values = values;
		this.context = context;
		NameService nameService = NameServiceFactory.getInstance().getNameService(
				true);
		logger = (Logger) nameService.lookup(Logger.Naming.NAME);
		logger.log("INFO", "FINE",
				this.getClass().getSimpleName(), ": [ Create Custom Adapter ]");
	}
	/**
	 * convertView is not used in either branch. The row comes from the view passed to the
	 * constructor, which must be a CustomListView holding a child at this position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView;
		if (convertView == null) {
			rowView =  ((CustomListView)view).getChildAtIndex(position);
			applyDataToView(rowView);
			return rowView;
		} else {
			rowView = ((CustomListView)view).getChildAtIndex(position);
			applyDataToView(rowView);
			return rowView;
		}
	}
	
	@SuppressWarnings("deprecation")
	private void applyDataToView(View rowView) {
		logger.log("DEBUG", "FINE",
				this.getClass().getSimpleName(), ": [ ApplyData To CustomListView "+rowView.getClass().getName()+ " ]");
		// Example: a view with id 2131 is looked up under the key "2131".
		String dataToApply = getDataForWidgetID(rowView.getId() + "");
		if (dataToApply != null) {
			if (rowView instanceof TextView) {
				((TextView) rowView).setText(dataToApply);
			} else if (rowView instanceof android.widget.ImageView) {
				InputStream is = null;
				try {
					// Only relative paths are opened through ResourceHelper; for any other value
					// the stream stays null.
					if (Utility.isRelativePath(dataToApply)) {
						ResourceHelper resourceHelper =	 ResourceHelper.getResourceHelper(this.context);
						is = resourceHelper.getResourceAsInputStream(dataToApply);
					} 
					Bitmap bmImg = BitmapFactory.decodeStream(is);
					((android.widget.ImageView) rowView).setImageBitmap(bmImg);
				} catch (Exception e) {
					logger.log("DEBUG", "FINE",
							this.getClass().getSimpleName(), ": [ fail to set image on given view from given "+dataToApply+" source ]");
				} finally {
					// closeQuietly ignores a null stream and any error raised while closing.
					org.apache.commons.io.IOUtils.closeQuietly(is);
				}
			}
		} else {
			// no data for this widget: look into its children
			if (rowView instanceof ViewGroup) {
				// Recursion stops at leaf views and at any view that has data, so a ViewGroup that
				// has its own value is not searched further.
				if (((ViewGroup) rowView).getChildCount() > 0) {
					for (int i = 0; i < ((ViewGroup) rowView).getChildCount(); i++) {
						applyDataToView(((ViewGroup) rowView).getChildAt(i));
					}

				}
			}
		}
	}
	
	/**
	 * Returns the first non-null value for widgetID across the maps in list order, or null if no
	 * map has it. The position plays no part, so every row gets the same value for the same id.
	 */
	private String getDataForWidgetID(String widgetID) {
		HashMap<String, String> rowData;
		String data = null;
		for (int i = 0; i < values.size(); i++) {
			rowData = (HashMap<String, String>) values.get(i);
			data = rowData.get(widgetID);
			if (data != null) {
				break;
			}
		}
		return data;
	}
	
	
}
