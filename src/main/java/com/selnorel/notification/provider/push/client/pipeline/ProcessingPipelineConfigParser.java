/*
 * Reads an XML pipeline configuration and turns each Step element into an instance of the class
 * named by its class attribute. Parsing is event-driven: start tags record the step's class and
 * enabled flag or a property's name and value, and end tags commit them. A property is stored when
 * its element closes, and a step is built when its Step element closes. Properties that close
 * before a Step closes belong to that step, and the map and fields are then replaced for the next
 * one. Steps come back in document order.
 */
package com.selnorel.notification.provider.push.client.pipeline;

import com.selnorel.notification.provider.push.common.Message;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ProcessingPipelineConfigParser {

	public static List<ProcessingStep<Message>> parseConfig(InputStream configFileInputStream) {
		List<ProcessingStep<Message>> steps = new ArrayList<ProcessingStep<Message>>();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			// The stream is decoded as ISO-8859-1 whatever encoding the XML itself declares.
			parser.setInput(configFileInputStream, "ISO-8859-1");
			int eventType;
			// These hold the step being read across parser events until its closing Step tag
			// commits them.
			Map<String, String> properties = new HashMap<String, String>();
			String name = null, value = null, className = null;
			boolean enabled = true;
			while((eventType=parser.next()) != XmlPullParser.END_DOCUMENT) {
				if(eventType == XmlPullParser.START_TAG) {
					String sTag = parser.getName();
					if(sTag.equals("Step")) {
						// Attributes are looked up with no namespace, and an absent attribute
						// gives null.
						className = parser.getAttributeValue("", "class");
						String enabledS = parser.getAttributeValue("", "enabled");
						// Only a case-insensitive "true" enables the step: "TRUE" gives true,
						// while "yes" or a missing attribute gives false.
						if("true".equalsIgnoreCase(enabledS)) {
							enabled = true;
						} else {
							enabled = false;
						}
					} else if(sTag.equals("property")) {
						name = parser.getAttributeValue("", "name");
						value = parser.getAttributeValue("", "value");
					}
				}
				if(eventType == XmlPullParser.END_TAG) {
					String eTag = parser.getName();
					if(eTag.equals("property")) {
						// A later property with the same name replaces the earlier value.
						properties.put(name, value);
					} else if(eTag.equals("Step")) {
						ProcessingStep<Message> step = null;
						try {
							// The class needs a no-argument constructor the parser can reach, and
							// it must be a ProcessingStep; reflection failures are rethrown
							// unchecked, which stops the parse.
							step = (ProcessingStep<Message>)Class.forName(className).newInstance();
						} catch (InstantiationException e) {
							throw new RuntimeException(e);
						} catch (IllegalAccessException e) {
							throw new RuntimeException(e);
						} catch (ClassNotFoundException e) {
							throw new RuntimeException(e);
						}
						step.setClassName(className);
						step.setProperties(properties);
						step.setEnabled(enabled);
						steps.add(step);
						// reset objects to prepare for the next step
						properties = new HashMap<String, String>();
						name = null;
						value = null;
						className = null;
						enabled = true;
					} else if(eTag.equals("properties")) {
						// do nothing
					}
				}
			}
		} catch (IOException e) {
			// On read or XML errors the trace is printed and the steps built so far are returned,
			// possibly none.
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return steps;
	}

}
