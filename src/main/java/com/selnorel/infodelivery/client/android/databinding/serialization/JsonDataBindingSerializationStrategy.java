/*
 * Turns a widget's mapping and source into a JSON string and hands it to a
 * DataBindingOrientationContext, which also produces the result for getData. A source that
 * resolves to a String is passed on as it is; a List of row maps is converted first. The
 * conversion parses the mapping's "Mappings" object into pairs of widget key and column name. It
 * then builds a chart object when any mapped name is "plotData", a flat object for one row, or a
 * "tableData" array for several. Validation rules found while parsing are kept per key in vRules.
 */
package com.selnorel.infodelivery.client.android.databinding.serialization;

import android.app.Activity;

import com.selnorel.infodelivery.client.android.databinding.orientation.DataBindingOrientationContext;
import com.selnorel.infodelivery.client.logger.api.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonDataBindingSerializationStrategy extends DataBindingSerializationStrategyBase 
{
	DataBindingOrientationContext dataBindingOrientationContext;
	
	/**
	 * Filled while parsing: each mapping key is paired with the list of rule objects from its
	 * attr_validations array.
	 */
	private Map<String, java.util.List> vRules = new HashMap<String, java.util.List>();
	
	/**
	 * The last parsed mapping; createSourceJsonFromMappingSql reuses it when the mapping it
	 * receives is not a String.
	 */
	protected Map<String, Object> mapping = null;
	
	public JsonDataBindingSerializationStrategy(Activity activity, boolean rowOriented, Logger logger)
	{
		super(activity);
		
		initDataBindingOrientationContext(rowOriented, logger);
	}
	
	private void initDataBindingOrientationContext(boolean rowOriented, Logger logger)
	{
		dataBindingOrientationContext = new DataBindingOrientationContext(activity, rowOriented, logger);
	}
	
	@Override
	public String getData() 
	{
		return dataBindingOrientationContext.getData();
	}

	@Override
	public boolean setData(int widgetID, String mapping, String source) 
	{
		boolean isSetData;
		
		Object m = getSource(mapping);

		Object s = getSource(source);

		if(s instanceof String)
		{
			isSetData = dataBindingOrientationContext.setData(widgetID, m, (String) s);

		}
		else if(s instanceof List)
		{
			s = createSourceJsonFromMappingSql(m, s);

			isSetData = dataBindingOrientationContext.setData(widgetID, m, (String) s);
		}
		else
		{
			// Any other resolved type, including null, is reported as not bound.
			isSetData = false;
		}

		return isSetData;
	}


	/**
	 * Returns null when the row list is empty and no mapping value is "plotData".
	 */
	public String createSourceJsonFromMappingSql(Object m,Object s)
	{ 	
		String sourceJson = null;
		
		if(m instanceof String)
		{
			mapping = mappingFromJson((String)m);
		}
	
		boolean chartFlag = false;
		
		Set<String> keyset = mapping.keySet();
		
		for(Iterator<String> it=keyset.iterator();it.hasNext();)
		{
			String key = it.next();
			
			Object value = mapping.get(key);
			
			// Only the values, which are the attr_name column names, are compared, and the first
			// match picks the chart shape.
			if(value.equals("plotData"))
			{
				chartFlag = true;
				
				JSONObject obj = chartJson(mapping,s);
				
				sourceJson = obj.toString();
				
				break;
			}
		}
		
		if(chartFlag == false)
		{
			JSONObject obj;
			
			List<HashMap<?, ?>> listOfMap = (List<HashMap<?, ?>>)s;
			
			if(listOfMap.size() == 1)
			{
				obj  = singleRowReturn(mapping,s);
				
				sourceJson = obj.toString();
			}
			else if(listOfMap.size() > 1)
			{
				obj = multipleRowReturn(mapping,s);
				
				sourceJson = obj.toString();
			}
		}
		
	return sourceJson;
	}


	/**
	 * Output keys are the mapped column names, and their values come from the first row. For
	 * example, mapping {w1:"name"} with row {name:"Ann", age:"3"} gives {"name":"Ann"}; a column
	 * the row lacks maps to null, which JSONObject.put leaves out.
	 */
	private JSONObject singleRowReturn(Map<String, Object> mapping,Object s)
	{
		JSONObject obj = new JSONObject();
		
		Iterator<Object> valueIterator = mapping.values().iterator();
		
		List<String> fieldNames = new ArrayList<String>();
		
		while(valueIterator.hasNext())
		{
			fieldNames.add((String) valueIterator.next());
		}

		List<HashMap<?, ?>> rows = (List<HashMap<?, ?>>) s;

		for (int i = 0; i < fieldNames.size(); i++) 
		{
			try 
			{
				obj.put(fieldNames.get(i), rows.get(0).get(fieldNames.get(i)));
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
		return obj;
	}

	/**
	 * Builds one object per row as singleRowReturn does, and wraps them as {"tableData":[...]};
	 * the put inside the loop stores the same array each time.
	 */
	private JSONObject multipleRowReturn(Map<String, Object> mapping, Object s)
	{
		JSONArray objArray = new JSONArray();
		
		JSONObject jsonObject = new JSONObject();
		
		Iterator<Object> valueIterator = mapping.values().iterator();
		
		List<String> fieldNames = new ArrayList<String>();
		
		while(valueIterator.hasNext())
		{
			fieldNames.add((String) valueIterator.next());
		}

		List<HashMap<?, ?>> rows = (List<HashMap<?, ?>>) s;
		
		int no_of_rows = rows.size();
		
		for(int j = 0; j<no_of_rows ; j++ )
		{
		JSONObject obj = new JSONObject();

		for (int i = 0; i < fieldNames.size(); i++)
		{
			try 
			{
			obj.put(fieldNames.get(i), rows.get(j).get(fieldNames.get(i)));
			} 
			catch (JSONException e) 
			{

			e.printStackTrace();
			}

		}
		
		objArray.put(obj);
		
		try 
		{
			jsonObject.put("tableData", objArray);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		}
		return jsonObject;
	}


	/**
	 * Expects {"Mappings":{...}}; on a parse error, including a missing "Mappings" key, the empty
	 * map is returned.
	 */
	public Map<String,Object> mappingFromJson(String mappingSource)
	{
		Map<String,Object> map = new LinkedHashMap<String,Object>();

		try
		{
			JSONObject jsonObj = new JSONObject(mappingSource);
			
			jsonObj = jsonObj.getJSONObject("Mappings"); // Getting Main Object "Mappings"

			if(jsonObj != null)
			{
				map = (Map<String, Object>) itrateMappingElements(jsonObj, null);
			}
		}
		catch(JSONException je)
		{
			je.printStackTrace();
		}

		return map;
	}

	/**
	 * Walks one level of keys, and skips any key whose value is not a JSON object. A "tableData"
	 * object is walked instead, and only its result is returned, which drops keys seen before it.
	 * For other keys, attr_name is stored under the key, e.g. {"w1":{"attr_name":"name"}} gives
	 * {w1=name}.
	 */
	private Map<String, Object> itrateMappingElements(JSONObject jsonObject,String prevKey) 
	{
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		
		Iterator<String> en = jsonObject.keys();
		
		   while(en.hasNext()) 
		   {
			   String key = en.next();
			   JSONObject jsonObjectValue = null;
			   
			   try 
			   {
				 jsonObjectValue = jsonObject.getJSONObject(key);
				
				if(key.equalsIgnoreCase("tableData"))
				{
					map = itrateMappingElements(jsonObjectValue,null);
					return map;
				}
			}
			   catch (Exception e) 
			   {
				e.printStackTrace();
				continue;
				}

		   try
		   {
		   // get throws when attr_name or attr_validations is missing, and the empty catch then
		   // skips the rest for that key, so rules are read only for keys that have an attr_name.
		   String attrValue = (String) jsonObjectValue.get("attr_name");
		   
			   if(attrValue!=null){
				   map.put(key, attrValue);
			   }
			   
			   if(jsonObjectValue.get("attr_validations") != null)
			  {
				   JSONArray rulesArray = (JSONArray) jsonObjectValue.get("attr_validations");
				   
				   List<JSONObject> rulesList = new ArrayList<JSONObject>();
				   
				   for(int i = 0; i <rulesArray.length(); i++)
				   {
					   JSONObject ruleObject = (JSONObject) rulesArray.get(i);
					   
					   rulesList.add(ruleObject);
				   }
				   
				   if(rulesList != null)
				   {
					   vRules.put(key,rulesList);
				   }
			  }
		  }
		  catch (Exception e) 
		  {
		  }
	}
		return map;
	}


	
	
	/**
	 * Follows the first row's column order: the second column becomes "xkey", and the first
	 * becomes the only entry of "ykeys" and "labels". For example, columns (sales, month) give
	 * xkey "month" and ykeys ["sales"], so the first row needs at least two columns. The result is
	 * wrapped as {"plotData":{...}}.
	 */
	private JSONObject chartJson(Map<String, Object> mapping,
			Object s) {
		
		JSONObject obj = new JSONObject();
		
		Map mapObj = (Map) ((List<Map<String,?>>) s).get(0);
		
		Set keys = mapObj.keySet();
		
		Iterator iterator = keys.iterator();
		
		String[] keyArray = new String[keys.size()];
		
		int n = 0;
		
		while(iterator.hasNext())
		{
			keyArray[n] = (String) iterator.next();
			n++;
		}
		
		List<Map<String, ?>> listDataSource;
		
		listDataSource = (List<Map<String, ?>>)s;
		
		JSONArray dataArray = new JSONArray();
		
		try {
			// The array is added before it is filled; the object holds that same array, so the
			// rows put below still appear.
			obj.put("data", dataArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
for(int i=0;i<listDataSource.size();i++)
{
	Map hashMap = (Map) listDataSource.get(i);
	
	JSONObject dataObject = new JSONObject();
	
	try {
		for (int j = 0; j < keys.size(); j++) 
		{
			dataObject.put(keyArray[j], hashMap
					.get(keyArray[j]));
		}
	} catch (JSONException e) {
		e.printStackTrace();
	}
	
	dataArray.put(dataObject);
}
		
try {
	obj.put("xkey", keyArray[1]);
	JSONArray ykeyArray = new JSONArray();
	ykeyArray.put(keyArray[0]);
	obj.put("ykeys",ykeyArray);
	obj.put("labels",ykeyArray);
} catch (JSONException e) {
	e.printStackTrace();
}

JSONObject chartJson = new JSONObject();

try {
	chartJson.put("plotData", obj);
} catch (JSONException e) {
	e.printStackTrace();
}
return chartJson;
}
	
}
