/*
 * Checks the text of one Android input view against a list of JSON rule objects and collects a
 * message for each rule that fails. validate reads the view's text once through getTextFromView.
 * For each rule it reads type and msg, matches the type ignoring case to a ValidatorUtil check,
 * and appends msg plus a newline on failure. Parameters such as min, max, value, regex, integer
 * and fraction come from the rule's attr array. The collected text lives in the public
 * errorMessage field.
 */
package com.selnorel.infodelivery.client.validation;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.selnorel.extender.custom.widget.AutoCompleteTextView;
import com.selnorel.extender.custom.widget.MultiLineEditText;
import com.selnorel.ui.RadioButtonWapper;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Validator {

	/**
	 * Starts as the constructor argument. validate appends to it and never resets it, so messages
	 * pile up across calls on the same instance.
	 */
	public String errorMessage;

	public Validator(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Each element of rules is cast to JSONObject and must have the keys type and msg. A missing
	 * key throws JSONException, which is caught so the loop moves on to the next rule. A type that
	 * matches no branch adds nothing. For example, starting from an empty message, a failing
	 * NotNull rule with msg "Required" followed by a failing Email rule with msg "Bad email"
	 * returns "Required\nBad email\n".
	 */
	public String validate(View v, List rules) {
		boolean isvalid;
		String strValue = getTextFromView(v);
		for (int i = 0; i < rules.size(); i++) {
			try {
				JSONObject jsonobj = (JSONObject) rules.get(i);
				String type = jsonobj.getString("type");
				String msg = jsonobj.getString("msg");
				if (type.equalsIgnoreCase("NotNull")) {
					isvalid = ValidatorUtil.isNotNull(strValue);
					if (!isvalid)
						errorMessage += msg + "\n";
				}
				if (type.equalsIgnoreCase("Range")) {
					// Scans every object in attr and parses min and max from strings with
					// Integer.parseInt. A later object overrides an earlier one, and a bound that
					// never appears stays 0. For example, [{"min":"2"},{"max":"10"}] gives vmin 2
					// and vmax 10.
					JSONArray jarray = (JSONArray) jsonobj.get("attr");
					JSONObject tempJsonObject;
					int vmin = 0, vmax = 0;

					for (int j = 0; j < jarray.length(); j++) {

						tempJsonObject = jarray.getJSONObject(j);

						Iterator it = tempJsonObject.keys();

						while (it.hasNext()) {
							String key = (String) it.next();

							if (key.equalsIgnoreCase("min"))
								vmin = Integer.parseInt(tempJsonObject
										.getString("min"));
							if (key.equalsIgnoreCase("max"))
								vmax = Integer.parseInt(tempJsonObject
										.getString("max"));
						}
					}
					// Any exception thrown by the range check is swallowed, so the rule then adds
					// no message.
					try {
						isvalid = ValidatorUtil.checkRange(strValue, vmin, vmax);
						if (!isvalid)
							errorMessage += msg + "\n";

					} catch (Exception ex) {

					}

				}
				if (type.equalsIgnoreCase("Min")) {
					JSONArray jarray = (JSONArray) jsonobj.get("attr");
					JSONObject tempJsonObject;
					int vmin = 0;
					// Reads only the first attr object, taking its value key with getInt.
					tempJsonObject = jarray.getJSONObject(0);
					vmin = tempJsonObject.getInt("value");
					try {
						isvalid = ValidatorUtil.checkMin(strValue, vmin);
						if (!isvalid)
							errorMessage += msg + "\n";

					} catch (Exception ex) {

					}
				}
				if (type.equalsIgnoreCase("Max")) {
					JSONArray jarray = (JSONArray) jsonobj.get("attr");
					JSONObject tempJsonObject;
					int vmax = 0;
					tempJsonObject = jarray.getJSONObject(0);
					vmax = tempJsonObject.getInt("value");
					try {
						isvalid = ValidatorUtil.checkMax(strValue, vmax);
						if (!isvalid)
							errorMessage += msg + "\n";

					} catch (Exception ex) {

					}
				}
				if (type.equalsIgnoreCase("Pattern")) {
					JSONArray jarray = (JSONArray) jsonobj.get("attr");
					JSONObject tempJsonObject;
					String regex;

					// Each attr object supplies one regex, and each failing regex appends msg
					// again. Two failing patterns therefore add the message twice.
					for (int j = 0; j < jarray.length(); j++) {

						tempJsonObject = jarray.getJSONObject(j);

						regex = tempJsonObject.getString("regex");
						isvalid = ValidatorUtil.checkRegex(strValue, regex);
						if (!isvalid)
							errorMessage += msg + "\n";
					}

				}
				if (type.equalsIgnoreCase("Null")) {
					isvalid = ValidatorUtil.isNull(strValue);
					if (!isvalid)
						errorMessage += msg + "\n";
				}
				if (type.equalsIgnoreCase("Email")) {
					isvalid = ValidatorUtil.checkEmail(strValue);
					if (!isvalid)
						errorMessage += msg + "\n";
				}

				// Exceptions from checkPast are swallowed, so a value the check cannot handle adds
				// no message.
				if (type.equalsIgnoreCase("Past")) {

					try {
						isvalid = ValidatorUtil.checkPast(strValue);
						if (!isvalid)
							errorMessage += msg + "\n";
					} catch (Exception ex) {

					}
				}
				if (type.equalsIgnoreCase("Length")) {
					JSONArray jarray = (JSONArray) jsonobj.get("attr");
					JSONObject tempJsonObject;
					int vmin = 0, vmax = 0;

					for (int j = 0; j < jarray.length(); j++) {

						tempJsonObject = jarray.getJSONObject(j);

						Iterator it = tempJsonObject.keys();

						while (it.hasNext()) {
							String key = (String) it.next();

							if (key.equalsIgnoreCase("min"))
								vmin = Integer.parseInt(tempJsonObject
										.getString("min"));
							if (key.equalsIgnoreCase("max"))
								vmax = Integer.parseInt(tempJsonObject
										.getString("max"));
						}
					}
					// Uses the same attr scan as Range, but the bounds go to checkLength. A
					// missing max stays 0.
					isvalid = ValidatorUtil.checkLength(strValue, vmin, vmax);
					if (!isvalid)
						errorMessage += msg + "\n";
				}
				if (type.equalsIgnoreCase("DecimalMax")) {

					JSONArray jarray = (JSONArray) jsonobj.get("attr");
					JSONObject tempJsonObject;
					int vmax = 0;
					tempJsonObject = jarray.getJSONObject(0);
					vmax = tempJsonObject.getInt("value");
					try {
						isvalid = ValidatorUtil.checkDecimalMax(strValue, vmax);
						if (!isvalid)
							errorMessage += msg + "\n";

					} catch (Exception ex) {

					}
				}
				if (type.equalsIgnoreCase("DecimalMin")) {

					JSONArray jarray = (JSONArray) jsonobj.get("attr");
					JSONObject tempJsonObject;
					int vmin = 0;
					tempJsonObject = jarray.getJSONObject(0);
					vmin = tempJsonObject.getInt("value");
					try {
						isvalid = ValidatorUtil.checkDecimalMin(strValue, vmin);

						if (!isvalid)
							errorMessage += msg + "\n";

					} catch (Exception ex) {

					}
				}

				// Size and Valid are recognised but their branches are empty, so such rules never
				// add a message.
				if (type.equalsIgnoreCase("Size")) {

				}
				if (type.equalsIgnoreCase("Valid")) {

				}
				// NotEmpty uses the same isNotNull check as NotNull.
				if (type.equalsIgnoreCase("NotEmpty")) {
					isvalid = ValidatorUtil.isNotNull(strValue);
					if (!isvalid)
						errorMessage += msg + "\n";
				}
				if (type.equalsIgnoreCase("AssertTrue")) {
					isvalid = ValidatorUtil.checkAssertTrue(strValue);
					if (!isvalid)
						errorMessage += msg + "\n";
				}
				if (type.equalsIgnoreCase("AssertFalse")) {
					isvalid = ValidatorUtil.checkAssertFalse(strValue);
					if (!isvalid)
						errorMessage += msg + "\n";
				}
				// integer and fraction stay 0 when absent from attr. A later attr object overrides
				// an earlier one.
				if (type.equalsIgnoreCase("Digits")) {
					JSONArray jarray = (JSONArray) jsonobj.get("attr");
					JSONObject tempJsonObject;
					int integer = 0, fraction = 0;

					for (int j = 0; j < jarray.length(); j++) {

						tempJsonObject = jarray.getJSONObject(j);

						Iterator it = tempJsonObject.keys();

						while (it.hasNext()) {
							String key = (String) it.next();

							if (key.equalsIgnoreCase("integer"))
								integer = Integer.parseInt(tempJsonObject
										.getString("integer"));
							if (key.equalsIgnoreCase("fraction"))
								fraction = Integer.parseInt(tempJsonObject
										.getString("fraction"));
						}
					}
					isvalid = ValidatorUtil.checkDigits(strValue, integer, fraction);
					if (!isvalid)
						errorMessage += msg + "\n";
				}
				if (type.equalsIgnoreCase("Future")) {
					isvalid = ValidatorUtil.checkFuture(strValue);
					if (!isvalid)
						errorMessage += msg + "\n";
				}

			} catch (JSONException e) {
				// A JSONException ends only the current rule. Messages that rule already appended,
				// such as from an earlier Pattern regex, remain.
				e.printStackTrace();
			}

		}

		// The result includes the constructor's initial text and messages from earlier calls on
		// this instance.
		return errorMessage;

	}

	/**
	 * Returns null for any view that matches none of the listed types.
	 */
	private String getTextFromView(View v) {

		String strValue = null;

		if (v instanceof EditText) {

			EditText et = (EditText) v;
			strValue = et.getText().toString();
		} else if (v instanceof Spinner) {

			Spinner spinner = (Spinner) v;
			// Casts the selected item to String, so a Spinner holding other item types throws
			// ClassCastException.
			strValue = (String) spinner.getSelectedItem();
		} else if (v instanceof RadioGroup) {

			// This branch needs the RadioGroup to be a RadioButtonWapper, because the view is cast
			// to that type to read its selected item.
			RadioButtonWapper rb = (RadioButtonWapper) v;
			strValue = rb.getSelectedItem();
		} else if (v instanceof MultiLineEditText) {

			MultiLineEditText multiLineEditText = (MultiLineEditText) v;
			strValue = multiLineEditText.getText().toString();
		} else if (v instanceof AutoCompleteTextView) {

			AutoCompleteTextView auto = (AutoCompleteTextView) v;
			strValue = auto.getText().toString();
		}
		return strValue;

	}
}
