/*
 * Base for binding strategies: it parses the mapping JSON into key-to-attribute pairs while
 * collecting validation rules per key, turns data values into per-key lists, and pushes them to
 * views. Keys in the renderer's part-to-widget map are bound widget by widget; other keys are
 * gathered as widget-id-to-value pairs and bound as a list on the widget given to setWidgetID,
 * with a dialog view as fallback. Subclasses set widgetID, mapping and dataSourceMap before using
 * the helpers.
 */
package com.selnorel.infodelivery.client.android.databinding.orientation;

import android.app.Activity;
import android.view.View;

import com.selnorel.infodelivery.client.android.databinding.utility.BindingUitility;
import com.selnorel.infodelivery.client.android.renderer.Renderer;
import com.selnorel.infodelivery.client.logger.api.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataBindingOrientationStrategyBase implements DataBindingOrientationStrategy
{
	protected Activity activity;
	protected Logger logger;
	protected int widgetID;
	protected Map<String, List> dataSourceMap = null;
	protected Map<String, Object> mapping = null;
	/**
	 * Validation rules per mapping key, filled while parsing mappings and never cleared, so rules
	 * from earlier mappings persist across calls.
	 */
	private Map<String, List> vRules = new HashMap<String, List>();

	protected DataBindingOrientationStrategyBase(Activity activity, Logger logger) {
		this.activity = activity;
		this.logger = logger;
	}

	public void setWidgetID(int widgetID) {
		this.widgetID = widgetID;
	}

	/**
	 * Expects the mappings under a top-level Mappings object; a parse failure or a missing
	 * Mappings returns an empty map, while {"Mappings":{"first":{"attr_name":"user.first"}}} gives
	 * first mapped to user.first.
	 */
	public Map<String, Object> mappingFromJson(String mappingSource) {

		Map<String, Object> jsonMapping = new LinkedHashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(mappingSource)
					.getJSONObject("Mappings");
			if (jsonObject != null)
				jsonMapping = itrateMappingElements(jsonObject, null, jsonMapping);
		} catch (JSONException je) {
			je.printStackTrace();
		}

		return jsonMapping;

	}

	/**
	 * Stores into the dataSourceMap field, not sourceMap; null is ignored, an empty list is
	 * dropped, and a scalar becomes a one-item string list, e.g. 42 becomes ["42"].
	 */
	protected void setDataToDataSourceMap(String key, Object dataValue,
			Map<String, Object> mappingValues, Map<String, List> sourceMap) {
		{
			if (dataValue != null) {
				try {
					if (dataValue instanceof List) {
						List list = (List) dataValue;
						if (list.size() != 0) {
							dataSourceMap.put(key, list);
						}
					} else {
						List list = new ArrayList();
						list.add("" + dataValue);
						dataSourceMap.put(key, list);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Each value must be a JSON object, else the key is skipped; a tableData key replaces the walk
	 * with its own children and stops the loop, so keys after it in iteration order are not read.
	 */
	@SuppressWarnings("rawtypes")
	private Map<String, Object> itrateMappingElements(JSONObject jsonObject,
			String prevKey, Map map) {
		Iterator<String> keys = jsonObject.keys();
		String key = null;
		while (keys.hasNext()) {
			key = keys.next();
			try {
				JSONObject jsonObjectValue = jsonObject
						.getJSONObject(key);
				if (key.equalsIgnoreCase("tableData")) {
					map = itrateMappingElements(jsonObjectValue, null, map);
					break;
				} else

				{
					try {
						// JSONObject.get throws when attr_name is absent, so such a key gets
						// neither a mapping nor rules.
						String attrValue = (String) jsonObjectValue
								.get("attr_name");
						if (attrValue != null) {
							map.put(key, attrValue);
						}

						// Each rule object is kept in array order under the same key.
						if (jsonObjectValue.get("attr_validations") != null) {
							JSONArray rulesArray = (JSONArray) jsonObjectValue
									.get("attr_validations");
							List rulesList = new ArrayList();
							for (int i = 0; i < rulesArray.length(); i++) {
								JSONObject ruleObject = (JSONObject) rulesArray
										.get(i);
								rulesList.add(ruleObject);
							}
							if (rulesList != null) {
								vRules.put(key, rulesList);
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		return map;
	}

	/**
	 * Entries found in the renderer's part-to-widget map bind item i to widget i, so the data list
	 * needs at least as many items as there are widgets; the key's rules, if any, go on each view
	 * as its tag.
	 */
	protected boolean applyBinding(Map dataSourceMap)
	{
		boolean isListBinding = false;
		Object[] fakeObject=null;
		List<HashMap<String, String>> listDataMappingArray = new ArrayList<HashMap<String, String>>();
		
		Map partIDWidgetID = Renderer.mappingPartIDToWidgetID;
		Map partIDWidgetIDForList =   Renderer.mappingPartIDToWidgetIDForList;
		
		//Apply binding
		Iterator it = dataSourceMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			String key = (String) entry.getKey();
			Vector widgetVector = (Vector) partIDWidgetID.get(key);
			List ruleList = null;
			if (vRules.containsKey(key)) {
				ruleList = vRules.get(key);
			}
			
			if (widgetVector != null) {
				List dataSourceMapList = (List) dataSourceMap.get(key);

				int widgetVectorLen = widgetVector.size();
				for (int i = 0; i < widgetVectorLen; i++) {
					Integer widgetID = (Integer) widgetVector.get(i);
					View view = activity.findViewById(widgetID);

					if (ruleList != null) {
						view.setTag(ruleList);
					}
					BindingUitility.getBindingUitilityInstance(activity)
							.applyDataBinding(view,
									(String) dataSourceMapList.get(i), null);

				}
				
				
			} else {
				isListBinding =true;
				// Keys in the list map are paired widget by widget into one-entry maps of widget
				// id string to value; an item that cannot be read, such as one past the data's
				// end, is skipped by the catch.
				Vector widgetVectorForList = (Vector) partIDWidgetIDForList.get(key);
				if (widgetVectorForList != null) {
					fakeObject = new Object[widgetVectorForList.size()];
				if (widgetVectorForList != null) {
					List dataSourceMapList = (List) dataSourceMap.get(key);
					int widgetVectorLen = widgetVectorForList.size();
					for (int i = 0; i < widgetVectorLen; i++) {
						try {
							
							Integer widgetID = (Integer) widgetVectorForList.get(i);
							HashMap<String, String> mappingWidgetIdToData = new HashMap<String, String>();
							mappingWidgetIdToData.put(""+widgetID,(String) dataSourceMapList.get(i));
							listDataMappingArray.add(mappingWidgetIdToData);
						} catch (Exception e) {
							continue;
						}
					}				
				   }			
				}
			}
			// Once set, isListBinding stays true, so list binding runs again after every later key with the
			// accumulated mappings. The view is looked up in the activity first and then in the
			// dialog view.
			if (isListBinding){
			//widget is listview
			View view = activity.findViewById(widgetID);
			if(view == null){
				BindingUitility bindingUtility = BindingUitility.getBindingUitilityInstance(activity);
				// With neither an activity view nor a dialog view, nothing is bound for the list.
				if(bindingUtility.getDialogView() != null){
					View dialogView = bindingUtility.getDialogView();
					view = dialogView.findViewById(this.widgetID);
					bindingUtility.applyDataBinding(view,listDataMappingArray,fakeObject);
				}
				
				
				
			}else{
			BindingUitility.getBindingUitilityInstance(activity).applyDataBinding(view, listDataMappingArray,
				fakeObject);
			}
			}
			}
		
		// Always true, whatever was bound.
		return true;
	}
}
