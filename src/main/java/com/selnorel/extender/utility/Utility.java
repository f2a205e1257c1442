/*
 * Static helpers for checking resource paths, reading a string resource by name, parsing booleans
 * with a fallback, and finding a view's position among the widgets that share its part ID in
 * Renderer.mappingPartIDToWidgetID.
 */
package com.selnorel.extender.utility;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.selnorel.infodelivery.client.android.renderer.Renderer;
import com.selnorel.infodelivery.client.logger.LoggerUtil;
import com.selnorel.infodelivery.client.uiml.model.Part;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.lang.BooleanUtils;

public class Utility {

	public static boolean isRelativePath(String source) {
		// Paths with this prefix are the ones ImageUtility opens through ResourceHelper; a null
		// source throws NullPointerException.
		return source.startsWith("uri:extensio:infodelivery:");
	}
	
	public static boolean isContainsPlaceHolderForVariable(String relativeUrl) {
		// The two markers are checked separately, not in order, so "a}/{b" also returns true.
		return relativeUrl.contains("/{") && relativeUrl.contains("}") ;
	}
	
	/**
	 * Method to get the label
	 * @param context
	 * @param propName
	 * @return label name
	 */
	public static String getStringFromResource(Context context,String propName){
		String stringFromResource = null;
		System.out.println("@@@@@@@@@@@@@@&@" + propName);
		LoggerUtil.log("INFO", null,Utility.class.getName(), "getStringFromResource"+propName);
		try {
			// getIdentifier looks up the string by name in the app's own package; when there is
			// none, getString throws, the exception is printed and null is returned.
			stringFromResource = context.getString(context.getResources().getIdentifier(propName,"string", context.getPackageName()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stringFromResource;
	}

	public static boolean parseBoolean(String stringFromResource,boolean defaultReturn) {
		// toBooleanObject accepts words such as "true", "yes" and "on" and their negatives in any
		// case; anything else, or null, gives null and so defaultReturn.
		Boolean b = BooleanUtils.toBooleanObject(stringFromResource);
		if(b != null){
			return b;
		}
		return defaultReturn;
	}

	public static int getRowIndex(Context context, View view) {
		int rowsNumber;
		rowsNumber = -1 ;
		if (view != null) {
			Part part = new Part((Activity)context);
			Map<String, Vector<Integer>> partIDToWidgetIDMap = Renderer.mappingPartIDToWidgetID;
			Set<String> keySet =partIDToWidgetIDMap.keySet();
			Iterator<String> iterator = keySet.iterator();
			Vector<Integer> rowVector = null;
			// Every part's widget list is scanned; if the view's ID is in more than one list, the
			// last one visited in map order is used.
			while(iterator.hasNext()){
				Vector<Integer> widgetIds = partIDToWidgetIDMap.get(iterator.next());
				Iterator<Integer> idIterator = widgetIds.iterator();
				 Integer widgetId = null;
				 while (idIterator.hasNext()) {
					 widgetId = idIterator.next();
					if(widgetId.intValue() == view.getId()){
						rowVector = widgetIds;
					}
					}
			}
			// Index within that part's list, e.g. 2 for ID 12 in [7, 9, 12]; a null view gives -1.
			rowsNumber = rowVector.indexOf(view.getId());
		} 
		return rowsNumber;
	}

	
	
	
}
