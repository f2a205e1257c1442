/*
 * Builds a form screen on the fly from a list of field rules and checks that saving it validates
 * every field. check turns each field into a TextField part, an initial data value and a mapping
 * with one validation whose message is its type. It serves the data as JSON and shows the screen
 * through the DataTest helpers, with a save button that calls UpdateLogic.collectDataForPost. The
 * bad values must raise an Error alert listing every message and leave the server file absent; the
 * good values must then be stored under checked/ followed by the name.
 */
package com.selnorel.apps.bt.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.selnorel.infodelivery.client.android.core.activity.MainActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The rules of a form's fields, checked when the form is saved: each field has one rule, whose
 * message is its type.
 */
@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

	/**
	 * Saves a form with the bad values, which must give the "Error:" alert listing every rule and
	 * store nothing, then with the good values, which must be stored. A field is {rule type, rule
	 * attributes, bad value, good value}.
	 */
	private static void check(String name, String[][] fields) throws Exception {
		// data gives each field its good value as initial content, and mappings gives each field
		// its one validation.
		JSONObject data = new JSONObject(), mappings = new JSONObject();
		StringBuilder parts = new StringBuilder(), messages = new StringBuilder();
		for (int i = 0; i < fields.length; i++) {
			String[] f = fields[i];
			String part = "f" + i;
			parts.append("<part id=\"" + part + "\" class=\"TextField\"/>");
			data.put(part, f[3]);
			// The JSON uses single quotes, which JSONObject accepts. Length with min 2 and max 5,
			// for example, becomes type Length, msg Length and an attr array holding those bounds.
			mappings.put(part, new JSONObject("{'attr_name':'" + part + "','attr_validations':[{'type':'" + f[0] + "','msg':'" + f[0] + "'"
					+ (f[1] == null ? "" : ",'attr':[" + f[1] + "]") + "}]}"));
			// Messages are expected one per line in field order, each ending with a line break.
			messages.append(f[0]).append('\n');
		}
		AppHost.serve("data/" + name + ".json", data.toString());
		// Only f0 carries the binding and the dataBindingTarget, /checked/ followed by the name,
		// which is where the server stores the saved form.
		MainActivity activity = DataTest.show(name, parts + "<part id=\"save\" class=\"Button\"/>",
				DataTest.bind("f0", "form", "uri:extensio:infodelivery:web:../../data/" + name + ".json",
						new JSONObject().put("Mappings", mappings).toString(), "eager")
						+ "<property part-name=\"f0\" name=\"dataBindingTarget\">/checked/" + name + "</property>",
				DataTest.onPress("save", DataTest.call("UpdateLogic", "collectDataForPost", "form")), "");
		File stored = new File(AppHost.serverRoot(), "checked/" + name);

		for (int i = 0; i < fields.length; i++)
			((TextView) DataTest.view(activity, "f" + i)).setText(fields[i][2]);
		DataTest.view(activity, "save").performClick();
		// The alert appears asynchronously, so the test waits for it before reading its title and
		// message.
		AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Error:", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(messages.toString(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Nothing may be stored while any field fails its rule.
		assertFalse(stored.exists());

		for (int i = 0; i < fields.length; i++)
			((TextView) DataTest.view(activity, "f" + i)).setText(fields[i][3]);
		DataTest.view(activity, "save").performClick();
		// With every field valid, the save reaches the server, and the wait ends when the file
		// exists.
		AppHost.runUntil(() -> stored.exists());
	}

	@Test
	public void presenceAndTextRules() throws Exception {
		check("text", new String[][] {
				{ "NotNull", null, "", "x" },
				{ "NotEmpty", null, "", "x" },
				{ "Null", null, "x", "" },
				{ "Email", null, "ann@home", "ann@home.org" },
				{ "Pattern", "{'regex':'[0-9]{4}'}", "12a4", "1234" },
				{ "Length", "{'min':'2','max':'5'}", "abcdef", "abc" },
				{ "AssertTrue", null, "yes", "true" },
				{ "AssertFalse", null, "no", "false" } });
	}

	@Test
	public void numberAndDateRules() throws Exception {
		Calendar recent = Calendar.getInstance();
		// recent is two days ago. Formatted as dd-MM-yyyy, it is a past date that Future must
		// reject.
		recent.add(Calendar.DATE, -2);
		// The last two Future rows write dates as yyyy-MM-dd and dd-MMM-yyyy, so those formats
		// must be read too.
		check("numbers", new String[][] {
				{ "Range", "{'min':'1','max':'10'}", "11", "10" },
				{ "Min", "{'value':5}", "4", "5" },
				{ "Max", "{'value':5}", "6", "5" },
				{ "DecimalMin", "{'value':2}", "1.5", "1.50" },
				{ "DecimalMax", "{'value':2}", "12", "1.25" },
				{ "Digits", "{'integer':'3','fraction':'2'}", "1234", "123.45" },
				{ "Past", null, "05-01-2030", "05-01-2020" },
				{ "Future", null, "05-01-2020", "05-01-2030" },
				{ "Future", null, new SimpleDateFormat("dd-MM-yyyy").format(recent.getTime()), "25-11-2031" },
				{ "Future", null, "2020-01-05", "2031-11-25" },
				{ "Future", null, "05-Jan-2020", "25-Nov-2031" } });
	}
}
