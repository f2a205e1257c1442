package com.selnorel.infodelivery.client.uiml.model.helper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Singleton holding a map of all actions in this part of the app.
 */
class ActionMap {

	private static ActionMap actionMap;

	/**
	 * Action common understood as a loosely specified, ultimatively executed
	 * statement. Actions can occure to handle Events. Action contain Calls to
	 * perform feedback and logic.
	 */
	private HashMap<Integer, ArrayList<Object>> map = null;

	private ActionMap() {
		map = new HashMap<Integer, ArrayList<Object>>();
	}


	/**
	 * Removes all mappings from this map.
	 */
	public void clear() {
		map.clear();
	}

	/**
	 * Returns the map field itself, so changes made by a caller are seen by every user of the
	 * singleton.
	 */
	public HashMap<Integer, ArrayList<Object>> getMap (){
		return map;
	}

	/**
	 * Creates the single instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static ActionMap getInstance() {
		if (actionMap != null) {
			return actionMap;
		} else {
			actionMap = new ActionMap();
			return actionMap;
		}
	}

}
