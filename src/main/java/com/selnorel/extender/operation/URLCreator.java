package com.selnorel.extender.operation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class is used to build the URL that app use to do GET and POST Request to server also
 * @see com.selnorel.extender.operation.URLCreator#fromAttributes(Map, boolean)  
 * 
 */
public class URLCreator {
	/**
	 * Attribute name under which the combined attribute string is saved in and looked up from the
	 * persistent store.
	 */
	public static final String COMBINER_ATTR_NAME = "a@@tr";
	public static String fromAttributes(Map<String,String> attributes,boolean replacePlus){
		System.out.println("####### attributes::"+attributes);
		StringBuffer combinedAttributesStringBuffer = null;//TODO need to remove unnecessary '&', '?' etc by converting it into a string array of size 2* NV pairs etc etc
		String resourceBaseURL = attributes.get("resourceBaseURL");
        if(resourceBaseURL!=null){
        	// TreeMap sorts keys so equal maps always give the same string. A null key throws
        	// NullPointerException.
        	Map<String, String> sortedAttributes = new TreeMap<String, String>(attributes);//here adding map so that key are arranged in alphabetical order
        	sortedAttributes.remove("resourceBaseURL");//this is no more required
        	combinedAttributesStringBuffer = new StringBuffer(resourceBaseURL); 
			boolean foundFirstAttr=false;
	    	
			for(Iterator<Map.Entry<String, String>> iterator =sortedAttributes.entrySet().iterator(); iterator.hasNext();){
				Map.Entry<String, String> attrEntry = iterator.next();
				if(!foundFirstAttr){
					combinedAttributesStringBuffer.append('?');
					foundFirstAttr = true;
				}
				else
					combinedAttributesStringBuffer.append('&');
				try{
					//combined Attributes format name(=value)  // user session id is used in request as  usi=guidxillgjndsoknosj-dv
					if(replacePlus)
					combinedAttributesStringBuffer.append(URLEncoder.encode(attrEntry.getKey() , "UTF-8"));//we need to do encoding only with mobile app thats why passed flag
					else
					combinedAttributesStringBuffer.append(attrEntry.getKey());	
					String value = attrEntry.getValue();
					// A null value adds the name alone, for example "?flag".
					if(value!=null){
						combinedAttributesStringBuffer.append('=');
						if(replacePlus)
						combinedAttributesStringBuffer.append(URLEncoder.encode(value,"UTF-8"));
						else
						combinedAttributesStringBuffer.append(value);	
					}
				}
				catch(UnsupportedEncodingException e){e.printStackTrace();}
			}
        }
		return combinedAttributesStringBuffer==null?null:combinedAttributesStringBuffer.toString();
	}
}
