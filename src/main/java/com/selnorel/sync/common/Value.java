package com.selnorel.sync.common;

import com.selnorel.sync.common.util.Base64;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

/**
 * 
 * Class that encapsulates a sync unit as a key value pair, where a key is represented as an instance of
 * {@link com.selnorel.sync.common.Attributes} and a value is represented as byte[] within an instance of 
 * {@link com.selnorel.sync.common.Data}
 * 
 * This class represents a value; representation in the form of an LHS and a RHS is just a convention
 */
public class Value
{
	/**
	 * LHS holds the key attributes and RHS holds the data bytes.
	 */
	private Attributes LHS;
	private Data RHS;
	
	public Value(Attributes LHS, Data RHS)
	{
		this.LHS = LHS;
		this.RHS = RHS;
	}
	
	public Attributes getLHS()
	{
		return LHS;
	}
	
	public Data getRHS()
	{
		return RHS;
	}
		
	/**
	 * Produces {"Value":{"Attributes":[{"name","value"}],"Data":{"data":Base64}}}. Data is always
	 * Base64 here. Only JSONException is caught, so a null LHS or RHS throws.
	 */
	public String toJSONString()
	{
		JSONObject rawValueJO = new JSONObject();
		try
		{
			JSONObject valueJO = new JSONObject();
			JSONArray attributesJA = new JSONArray();
			
			Map<String,String> name2ValueMap = LHS.getName2ValueMap();
			Set<Map.Entry<String,String>> entries = name2ValueMap.entrySet();
			int i = 0;
			for (Iterator<Map.Entry<String,String>> iterator = entries.iterator(); iterator.hasNext();)
			{
				Map.Entry<String,String> entry = iterator.next();
				JSONObject attributeJO = new JSONObject();
				attributeJO.accumulate("name", entry.getKey());
				attributeJO.accumulate("value", entry.getValue());
				attributesJA.add(i++, attributeJO);
			}
			valueJO.accumulate("Attributes", attributesJA);
			JSONObject dataJO = new JSONObject();
			dataJO.accumulate("data", Base64.encode(RHS.get()));
			valueJO.accumulate("Data", dataJO);
			rawValueJO.accumulate("Value", valueJO);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return rawValueJO.toString();
	}
	
	/**
	 * Returns null for null input or for any JSONException. Every key written by toJSONString is
	 * required.
	 */
	public static Value fromJSONString(String jsonString)
	{
		Value valueObj = null;
		if (jsonString != null)
		{
			try
			{
				JSONObject valueJO = JSONObject.fromObject(jsonString).getJSONObject("Value");
				JSONObject dataJO = valueJO.getJSONObject("Data");
				byte[] data = Base64.decode(dataJO.getString("data"));
				JSONArray attributesJA = valueJO.getJSONArray("Attributes");
				Map<String,String> name2ValueMap = new HashMap<String,String>();
				for (int i = 0; i < attributesJA.size(); i++)
				{
					JSONObject attributeJO = attributesJA.getJSONObject(i);
					String name = attributeJO.getString("name");
					String value = attributeJO.getString("value");
					// A repeated attribute name keeps the last value.
					name2ValueMap.put(name, value);
				}
				valueObj = new Value(new Attributes(name2ValueMap), new Data(data));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return valueObj;
	
	}
}
