package com.selnorel.infodelivery.client.android.renderer.util;

import android.app.Activity;
import android.content.SharedPreferences;

import com.selnorel.infodelivery.client.android.databinding.utility.BindingUitility;
import com.selnorel.infodelivery.client.android.renderer.Renderer;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Fills the {part} placeholders of a request URL with the data currently shown in the widgets
 * mapped to those parts.
 */
public class HandleRequestURL {

	private final Activity activity;

	public HandleRequestURL(Activity activity) {
		this.activity = activity;

	}

	/**
	 * Only the span from the first "{" to the last "}" is split, on single backslashes. For
	 * example "a?x={p}\{q}" gives the pieces "{p}" and "{q}". Each piece is then replaced
	 * everywhere it occurs in the URL.
	 */
	public String handleRequest(String url) {
		String newURL = url;
		// this if statement check the URL has comes parts exist or not
		if (url.contains("{") && url.contains("}")) {
			// if comes then split the part only
			String[] dataArrays = url.substring(url.indexOf("{"),
					url.lastIndexOf("}") + 1).split("\\\\");

			String actualPartname = "";
			Map<String, String> map = new HashMap<String, String>();

			for (int i = 0; i < dataArrays.length; i++) {
				// comes only comes part name
				actualPartname = dataArrays[i].subSequence(
						dataArrays[i].indexOf("{") + 1,
						dataArrays[i].indexOf("}")).toString();

				// This reserved placeholder takes the list index stored in the preferences instead
				// of widget data, so "{getDataFromPreviousScreen}" with index 3 becomes "3".
				if (dataArrays[i].equals("{getDataFromPreviousScreen}")) {

					newURL = newURL.replace(dataArrays[i], loadPreferences() + "");
					continue;
				}

				// here getting within the partideAndWidget Map the Value for
				// this part means find widgetID for this part and from this
				// widget ID find widget and get the data using
				// BindingUitilityClass return String [ Data from widget
				// ]
				String callBackValue = getValueForthisPart(actualPartname);

				newURL = newURL.replace(dataArrays[i], callBackValue == null ? "" : callBackValue);

			}

		}
		return newURL;
	}

	// This function used to get The data from perfrences on the basis of
	// SelectedIndex for the selected List .
	private int loadPreferences() {
		// Mode 0 is the activity's private preferences. The index is 0 when nothing was stored
		// yet.
		SharedPreferences preferences = activity.getPreferences(Activity.MODE_PRIVATE);
		return (preferences.getInt("selectedIndexForList", 0));
	}

	public String getValueForthisPart(String actualPartname) {
		Map partIDToWidgetID = Renderer.mappingPartIDToWidgetID;
		Vector<Integer> vector = null;
		vector = (Vector<Integer>) partIDToWidgetID.get(actualPartname);
		String callBackValue = null;
		if (vector != null) {
			// A value is read only when the part maps to exactly one widget. No mapping, or
			// several widgets, returns null.
			if (vector.size() == 1) {
				Integer widgetID = vector.get(0);
				BindingUitility bindUitility = BindingUitility
						.getBindingUitilityInstance(activity);

				callBackValue = bindUitility.collectDataFromWidget(bindUitility
						.getWidgetFromWidgetId(widgetID));

			}
		}

		return callBackValue;
	}

}
