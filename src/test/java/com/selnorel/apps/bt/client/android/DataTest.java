package com.selnorel.apps.bt.client.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnorel.infodelivery.client.android.core.activity.MainActivity;
import com.selnorel.util.VariableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import uiml.android.logic.ScreenFlow;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

	static final String LOCAL = "uri:extensio:infodelivery:localstorage:default:";

	/** Serves a screen of the given parts, style properties and rules and shows it. */
	static MainActivity show(String name, String parts, String style, String behavior, String variables) throws Exception {
		AppHost.serve("uiml/" + name + ".uiml", "<uiml><interface><structure><part id=\"root\" class=\"Container\">" + parts
				+ "</part></structure><style><property part-name=\"root\" name=\"orientation\">vertical</property>" + style
				+ "</style><behavior>" + behavior + "</behavior></interface><peers><presentation base=\"android2_2_commonize\"/></peers></uiml>");
		final MainActivity activity = AppHost.launch().get();
		VariableMap.getInstance().setValue("billId", "2");
		new ScreenFlow(activity).showScreen("uri:extensio:infodelivery:web:../../uiml/" + name + ".uiml", variables);
		AppHost.runUntil(() -> AppHost.part(activity, "root") != null);
		return activity;
	}

	static String bind(String part, String id, String source, String mappings, String fetch) {
		return "<property part-name=\"" + part + "\" name=\"dataBindingId\">" + id + "</property>"
				+ "<property part-name=\"" + part + "\" name=\"dataBindingSource\">" + source + "</property>"
				+ "<property part-name=\"" + part + "\" name=\"dataBindingMappings\">" + mappings + "</property>"
				+ "<property part-name=\"" + part + "\" name=\"dataBindingFetchType\">" + fetch + "</property>";
	}

	static View view(Activity activity, String id) {
		return activity.findViewById(Math.abs(id.hashCode()));
	}

	static String text(Activity activity, String id) {
		return ((TextView) view(activity, id)).getText().toString();
	}

	@Test
	public void bindsFromSqlite() throws Exception {
		MainActivity activity = show("s", "<part id=\"billName\" class=\"Label\"/><part id=\"billAmount\" class=\"TextField\"/>"
				+ "<part id=\"choice\" class=\"DropDown\"/><part id=\"billDue\" class=\"Label\"/><part id=\"detail\" class=\"Label\"/>"
				+ "<part id=\"rows\" class=\"Container\"><repeat><iterator id=\"it\">3</iterator><part id=\"rowName\" class=\"Label\"/></repeat></part>"
				+ "<part id=\"entries\" class=\"List\"><repeat><iterator id=\"li\">3</iterator><part id=\"entry\" class=\"Label\"/></repeat></part>",
				bind("billName", "one", LOCAL + "SELECT name, amount FROM bill WHERE id={billId}",
						"{\"Mappings\":{\"billName\":{\"attr_name\":\"name\"},\"billAmount\":{\"attr_name\":\"amount\"}}}", "eager")
				+ bind("rows", "all", LOCAL + "SELECT name FROM bill ORDER BY id",
						"{\"Mappings\":{\"tableData\":{\"rowName\":{\"attr_name\":\"name\"}}}}", "eager")
				+ bind("entries", "list", LOCAL + "SELECT name FROM bill ORDER BY id",
						"{\"Mappings\":{\"tableData\":{\"entry\":{\"attr_name\":\"name\"}}}}", "eager")
				+ bind("choice", "names", LOCAL + "SELECT group_concat(name, ';') AS names FROM bill",
						"{\"Mappings\":{\"choice\":{\"attr_name\":\"names\"}}}", "eager")
				+ bind("billDue", "due", LOCAL + "SELECT due FROM bill WHERE id=1",
						"{\"Mappings\":{\"billDue\":{\"attr_name\":\"due\"}}}", "lazy")
				+ bind("detail", "detail", LOCAL + "SELECT name FROM bill WHERE id={billId}",
						"{\"Mappings\":{\"detail\":{\"attr_name\":\"name\"}}}", "action")
				+ "<property part-name=\"detail\" name=\"dataBindingTarget\">/bills/detail</property>",
				"", "billId");
		assertEquals("Water", text(activity, "billName"));
		assertEquals("18.00", text(activity, "billAmount"));
		assertEquals(3, ((Spinner) view(activity, "choice")).getAdapter().getCount());
		java.util.List<Integer> rows = com.selnorel.infodelivery.client.android.renderer.Renderer.mappingPartIDToWidgetID.get("rowName");
		assertEquals("Phone", ((TextView) activity.findViewById(rows.get(2))).getText().toString());
		android.widget.ListView list = (android.widget.ListView) view(activity, "entries");
		assertEquals("Water", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
		assertEquals("", text(activity, "billDue"));
		new uiml.android.logic.UpdateLogic(activity).fetchData("billDue", "");
		assertEquals("2026-12-20", text(activity, "billDue"));
		VariableMap.getInstance().setValue("billId", "3");
		new uiml.android.logic.ActionBasedDataBinding(activity).applyDataBinding("detail", "");
		assertEquals("Phone", text(activity, "detail"));
	}

	@Test
	public void bindsFromWebAndServesFromStoreOffline() throws Exception {
		String web = "uri:extensio:infodelivery:web:../../data/bill.json";
		java.io.File data = AppHost.serve("data/bill.json", "{\"name\":\"Gas\",\"amount\":\"30.10\"}");
		String parts = "<part id=\"billName\" class=\"Label\"/>";
		String style = bind("billName", "web", web, "{\"Mappings\":{\"billName\":{\"attr_name\":\"name\"}}}", "eager");
		MainActivity activity = show("w", parts, style, "", "");
		assertEquals("Gas", text(activity, "billName"));
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
				activity.getDatabasePath("extmapp.db").getPath(), null, 0);
		android.database.Cursor c = db.rawQuery("SELECT text_data FROM v5_0_pld", null);
		java.util.List<String> stored = new java.util.ArrayList<String>();
		while (c.moveToNext()) stored.add(c.getString(0));
		System.out.println("STORED " + stored);
		for (String s : stored) System.out.println("DEC " + com.selnorel.common.util.security.Crypto.decrypt("password", s));
		data.delete();
		new java.io.File(AppHost.serverRoot(), "uiml/w.uiml").delete();
		final MainActivity again = AppHost.launch().get();
		new ScreenFlow(again).showScreen("uri:extensio:infodelivery:web:../../uiml/w.uiml", "");
		AppHost.runUntil(() -> AppHost.part(again, "root") != null);
		assertEquals("Gas", text(again, "billName"));

		java.lang.reflect.Field mode = com.selnorel.infodelivery.client.android.resource.helper.ResourceHelper.class.getDeclaredField("isConnectedModeOnly");
		mode.setAccessible(true);
		mode.set(com.selnorel.infodelivery.client.android.resource.helper.ResourceHelper.getResourceHelper(again), true);
		AppHost.serve("uiml/w.uiml", "<uiml><interface><structure><part id=\"root\" class=\"Container\">" + parts
				+ "</part></structure><style>" + style + "</style></interface><peers><presentation base=\"android2_2_commonize\"/></peers></uiml>");
		final android.view.View before = AppHost.content(again);
		new ScreenFlow(again).showScreen("uri:extensio:infodelivery:web:../../uiml/w.uiml", "");
		AppHost.runUntil(() -> AppHost.content(again) != before);
		assertEquals("", text(again, "billName"));
	}

	static String call(String component, String method, String... params) {
		StringBuilder b = new StringBuilder("<call component-id=\"" + component + "\" method-id=\"" + method + "\">");
		for (String p : params)
			b.append("<param>").append(p).append("</param>");
		return b.append("</call>").toString();
	}

	static String onPress(String button, String actions) {
		return "<rule><condition><event class=\"ButtonPressed\" part-name=\"" + button + "\"/></condition><action>" + actions + "</action></rule>";
	}

	@Test
	public void savesForm() throws Exception {
		AppHost.serve("data/bill.json", "{\"name\":\"Gas\",\"amount\":\"30.10\",\"pic\":\"uri:extensio:infodelivery:web:../../raw/menubutton.png\"}");
		String parts = "<part id=\"billName\" class=\"TextField\"/><part id=\"billAmount\" class=\"TextField\"/><part id=\"photo\" class=\"Image\"/>"
				+ "<part id=\"payee\" class=\"TextField\"/><part id=\"save\" class=\"Button\"/><part id=\"saveLocal\" class=\"Button\"/>";
		String style = bind("billName", "form", "uri:extensio:infodelivery:web:../../data/bill.json",
				"{\"Mappings\":{\"billName\":{\"attr_name\":\"name\"},\"billAmount\":{\"attr_name\":\"amount\"},\"photo\":{\"attr_name\":\"pic\"}}}", "eager")
				+ "<property part-name=\"billName\" name=\"dataBindingTarget\">/bills/gas</property>"
				+ bind("payee", "local", LOCAL + "SELECT name FROM bill WHERE id={billId}", "{\"Mappings\":{\"payee\":{\"attr_name\":\"name\"}}}", "eager")
				+ "<property part-name=\"payee\" name=\"dataBindingTarget\">" + LOCAL + "UPDATE bill SET name={newName} WHERE id={billId}</property>";
		final MainActivity activity = show("f", parts, style, onPress("save", call("UpdateLogic", "collectDataForPost", "form"))
				+ onPress("saveLocal", call("UpdateLogic", "collectDataForPut", "local")), "billId");
		assertEquals("Water", text(activity, "payee"));
		android.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("checkBoxPref", true).commit();
		assertEquals("Gas", text(activity, "billName"));

		((TextView) view(activity, "billName")).setText("Gas \"night\"");
		view(activity, "save").performClick();
		AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		java.io.File stored = new java.io.File(AppHost.serverRoot(), "bills/gas");
		org.json.JSONObject body = new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(stored.toPath()), "UTF-8"));
		assertEquals("Gas \"night\"", body.getString("name"));
		assertEquals("30.10", body.getString("amount"));
		byte[] jpeg = Base64.decode(body.getString("pic"), Base64.DEFAULT);
		Bitmap shown = ((BitmapDrawable) ((ImageView) view(activity, "photo")).getDrawable()).getBitmap();
		assertEquals(shown.getWidth(), BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
		assertEquals("Stored /bills/gas", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		stored.delete();
		stored.mkdir();
		ShadowAlertDialog.reset();
		view(activity, "save").performClick();
		AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("FileSystemException : /bills/gas : cannot be stored\n",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		VariableMap.getInstance().setValue("newName", "Water and sewage");
		view(activity, "saveLocal").performClick();
		AppHost.runUntil(() -> true);
		assertEquals("Water and sewage", text(activity, "payee"));
	}
}
