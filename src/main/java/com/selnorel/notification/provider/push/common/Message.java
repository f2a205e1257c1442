/*
 * Holds one push notification, with its control verb, priority, alert, sound, badge and name/value
 * parameters, and converts it to and from a compact JSON form. toJSONString nests the fields under
 * a MSG object using the short keys in PROPERTY_NAME and leaves out unset ones. fromJSONString
 * reads the same layout back and fills defaults for the fields that were left out. A message built
 * without an ID gets a random UUID string. Fields are set only by the constructors.
 */
package com.selnorel.notification.provider.push.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.UUID;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class Message {

	/**
	 * These short keys are shared by toJSONString and fromJSONString, so changing one changes the
	 * wire format on both sides.
	 */
	public static interface PROPERTY_NAME {
		public static final String MESSAGE = "MSG";
		public static final String ID = "ID";
		public static final String CONTROL_VERB = "CV";
		public static final String PRIORITY = "PRI";
		public static final String BADGE = "BDG";
		public static final String ALERT = "AL";
		public static final String SOUND = "SND";
		public static final String PARAMETERS = "PRM";
		public static final String PARAMETER_NAME = "NM";
		public static final String PARAMETER_VALUE = "VA";
	}

	public static enum Priority {Normal, High};
	/**
	 * Enum names are written to JSON as they stand, and valueOf reading them back is
	 * case-sensitive.
	 */
	public static enum ControlVerb {RW, Sync, Config, SystemNotif, UserNotif, Custom};
	public static class Parameter {
		String name;
		String value;
		public Parameter(String name, String value) {
			this.name = name;
			this.value = value;
		}
		public String getName() {return name;}
		public String getValue() {return value;}
	}

	private String ID;
	private ControlVerb controlVerb;
	private Priority priority;
	private String alert, sound;
	/**
	 * A badge of -1 means unset: it is not serialized, and it is the value used when BDG is
	 * missing.
	 */
	private int badge;
	private Collection<Parameter> parameters;

	public Message(ControlVerb controlVerb, Priority priority, String alert,
			String sound, int badge, Collection<Parameter> parameters) {
		// Gives each new message a distinct random identifier.
		this(UUID.randomUUID().toString(), controlVerb, priority, alert, sound, badge, parameters);
	}

	public Message(String ID, ControlVerb controlVerb, Priority priority, String alert,
			String sound, int badge, Collection<Parameter> parameters) {
		this.ID = ID;
		this.controlVerb = controlVerb;
		this.priority = priority;
		this.alert = alert;
		this.sound = sound;
		this.badge = badge;
		this.parameters = parameters;
	}

	public String getID() {return ID;}
	public ControlVerb getControlVerb() {return controlVerb;}
	public Priority getPriority() {return priority;}
	public String getAlert() {return alert;}
	public String getSound() {return sound;}
	public int getBadge() {return badge;}
	public Collection<Parameter> getParameters() {return parameters;}

	/**
	 * For example, ID "x", verb Sync, priority High, badge -1, a null alert, sound and parameters
	 * produce {"MSG":{"ID":"x","CV":"Sync","PRI":"High"}}.
	 */
	public String toJSONString() {
		JSONObject rawMessageJO = new JSONObject();
		try {
			JSONObject messageJO = new JSONObject();
			if(getID() != null) {
				messageJO.accumulate(Message.PROPERTY_NAME.ID, getID());
			}
			if(getControlVerb() != null) {
				if(getControlVerb().name() != null) {
					messageJO.accumulate(Message.PROPERTY_NAME.CONTROL_VERB, getControlVerb().name());
				}
			}
			if(getPriority() != null) {
				if(getPriority().name() != null) {
					messageJO.accumulate(Message.PROPERTY_NAME.PRIORITY, getPriority().name());
				}
			}
			if(getAlert() != null) {
				messageJO.accumulate(Message.PROPERTY_NAME.ALERT, getAlert());
			}
			if(getSound() != null) {
				messageJO.accumulate(Message.PROPERTY_NAME.SOUND, getSound());
			}
			// -1 is the unset marker, so any other badge, including 0, is written.
			if(getBadge() != -1) {
				messageJO.accumulate(Message.PROPERTY_NAME.BADGE, getBadge());
			}
			Collection<Parameter> parameters = getParameters();
			if(parameters != null) {
				JSONArray parametersJO = new JSONArray();
				int i=0;
				Parameter parameter;
				JSONObject parameterJO;
				// Each parameter becomes an object holding NM and VA, and the objects keep the
				// collection's iteration order.
				for(Iterator<Parameter> iterator=parameters.iterator();iterator.hasNext();) {
					parameter = iterator.next();
					parameterJO = new JSONObject();
					parameterJO.accumulate(Message.PROPERTY_NAME.PARAMETER_NAME, parameter.getName());
					parameterJO.accumulate(Message.PROPERTY_NAME.PARAMETER_VALUE, parameter.getValue());
					parametersJO.add(i++, parameterJO);
				}
				messageJO.accumulate(Message.PROPERTY_NAME.PARAMETERS, parametersJO);
			}
			rawMessageJO.accumulate(Message.PROPERTY_NAME.MESSAGE, messageJO);
		} catch(Exception e) {
			e.printStackTrace();
		}
		String msg = rawMessageJO.toString();
		// Every serialization also prints the JSON to standard output.
		System.out.println("Message.toJSONString(): ["+msg+"]");
		return msg;
	}

	/**
	 * ID, control verb and priority are required. Alert, sound, badge and the parameter array,
	 * which toJSONString leaves out when unset, read as "", "", -1 and no parameters when missing.
	 * Any other missing or bad value makes this return null rather than throw.
	 */
	public static Message fromJSONString(String jsonString) {
		Message message = null;
		try {
			JSONObject rawMessageJO = JSONObject.fromObject(jsonString);
			JSONObject messageJO = rawMessageJO.getJSONObject(PROPERTY_NAME.MESSAGE);
			String ID = messageJO.getString(PROPERTY_NAME.ID);
			// An unknown name such as "sync" makes valueOf throw, so the method returns null.
			ControlVerb controlVerb = ControlVerb.valueOf(messageJO.getString(PROPERTY_NAME.CONTROL_VERB));
			Priority priority = Priority.valueOf(messageJO.getString(PROPERTY_NAME.PRIORITY));
			String alert = messageJO.optString(PROPERTY_NAME.ALERT);
			String sound = messageJO.optString(PROPERTY_NAME.SOUND);
			int badge = messageJO.optInt(PROPERTY_NAME.BADGE, -1);
			// Each array element must hold both NM and VA, or the whole message is rejected.
			JSONArray parametersJA = messageJO.has(PROPERTY_NAME.PARAMETERS) ? messageJO.getJSONArray(PROPERTY_NAME.PARAMETERS) : new JSONArray();
			Collection<Parameter> parameters = new ArrayList<Parameter>();
			JSONObject parameterJO;
			String name, value;
			for(int i=0;i<parametersJA.size();i++) {
				parameterJO = parametersJA.getJSONObject(i);
				name = parameterJO.getString(PROPERTY_NAME.PARAMETER_NAME);
				value = parameterJO.getString(PROPERTY_NAME.PARAMETER_VALUE);
				parameters.add(new Parameter(name, value));
			}
			message = new Message(ID, controlVerb, priority, alert, sound, badge, parameters);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return message;
	}

}//class
