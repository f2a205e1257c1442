/*
 * Tests data binding end to end. Each test builds a UIML screen from the string helpers, serves it
 * from the stubs server, launches the app, shows the screen and checks the bound views. Sources
 * are either SQL on the app's local database or JSON files under the server folder. Fetch types
 * eager, lazy and onAction decide when a part is filled. The expected values depend on the app's
 * seed rows in bill: id 1 Electricity (due 2026-12-20), id 2 Water (18.00), id 3 Phone (25.99).
 * Each test starts with its own server and database.
 */
package com.selnorel.apps.bt.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnorel.common.util.security.Crypto;
import com.selnorel.extender.custom.widget.PieChart;
import com.selnorel.infodelivery.client.android.core.activity.MainActivity;
import com.selnorel.infodelivery.client.android.databinding.orientation.SqliteDB;
import com.selnorel.infodelivery.client.android.renderer.Renderer;
import com.selnorel.infodelivery.client.android.resource.helper.ResourceHelper;
import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;
import com.selnorel.util.VariableMap;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import uiml.android.logic.ActionBasedDataBinding;
import uiml.android.logic.ScreenFlow;
import uiml.android.logic.UpdateLogic;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

	/**
	 * LOCAL is followed by SQL for the local database. What follows WEB names a file in the stubs
	 * server folder, so WEB + "data/bill.json" loads the file served at data/bill.json.
	 */
	static final String LOCAL = "uri:extensio:infodelivery:localstorage:default:";
	static final String WEB = "uri:extensio:infodelivery:web:../../";

	static String screen(String parts, String style, String behavior) {
		// The fragments are pasted in verbatim, so they must be well-formed UIML. The wrapping
		// Container "root" is the part that show waits for.
		return "<uiml><interface><structure><part id=\"root\" class=\"Container\">" + parts + "</part></structure><style>"
				+ "<property part-name=\"root\" name=\"orientation\">vertical</property>" + style + "</style><behavior>" + behavior
				+ "</behavior></interface><peers><presentation base=\"android2_2_commonize\"/></peers></uiml>";
	}

	/** Starts the app, serves the screen and shows it, with billId 2 kept for it with the given variables. */
	static MainActivity show(String name, String parts, String style, String behavior, String variables) throws Exception {
		// billId is set after launch because launch clears VariableMap's static state, which would
		// erase a value set earlier.
		AppHost.serve("uiml/" + name + ".uiml", screen(parts, style, behavior));
		MainActivity activity = AppHost.launch().get();
		VariableMap.getInstance().setValue("billId", "2");
		new ScreenFlow(activity).showScreen(WEB + "uiml/" + name + ".uiml", variables);
		// The wait is on the root part, because the first screen shown by launch has no part
		// tagged "root".
		AppHost.runUntil(() -> AppHost.part(activity, "root") != null);
		return activity;
	}

	/** The binding properties; in the mappings, ' stands for ". */
	static String bind(String part, String id, String source, String mappings, String fetch) {
		// Replacing every ' with " lets mappings be written as {'Mappings':...} and become JSON. A
		// mapping value can therefore never contain a literal single quote.
		return "<property part-name=\"" + part + "\" name=\"dataBindingId\">" + id + "</property>"
				+ "<property part-name=\"" + part + "\" name=\"dataBindingSource\">" + source + "</property>"
				+ "<property part-name=\"" + part + "\" name=\"dataBindingMappings\">" + mappings.replace('\'', '"') + "</property>"
				+ "<property part-name=\"" + part + "\" name=\"dataBindingFetchType\">" + fetch + "</property>";
	}

	static String target(String part, String target) {
		return "<property part-name=\"" + part + "\" name=\"dataBindingTarget\">" + target + "</property>";
	}

	static String call(String component, String method, String... params) {
		// Parameters are appended in order with no escaping, so a parameter must already be valid
		// inside UIML text.
		StringBuilder call = new StringBuilder("<call component-id=\"" + component + "\" method-id=\"" + method + "\">");
		for (String param : params)
			call.append("<param>").append(param).append("</param>");
		return call.append("</call>").toString();
	}

	static String onPress(String button, String actions) {
		return "<rule><condition><event class=\"ButtonPressed\" part-name=\"" + button + "\"/></condition><action>" + actions
				+ "</action></rule>";
	}

	/** A part's view, whose id is the absolute hash of the part id. */
	static View view(Activity activity, String id) {
		// The view id is assumed to be the absolute value of the part id's String hash, which is
		// how the renderer's ids are matched here. Null comes back when no view has that id.
		return activity.findViewById(Math.abs(id.hashCode()));
	}

	static String text(Activity activity, String id) {
		return ((TextView) view(activity, id)).getText().toString();
	}

	/** The text of the part's widget in the given repeated row. */
	static TextView row(Activity activity, String id, int row) {
		// The list holds one widget id per repeated row in order, counting from 0, so row 2 is the
		// third row.
		return (TextView) activity.findViewById(Renderer.mappingPartIDToWidgetID.get(id).get(row));
	}

	static SqliteDB db() {
		// The database helper is taken from the name service under "myopenhelper", so it is the
		// same instance the app uses.
		return (SqliteDB) NameServiceFactory.getInstance().getNameService(true).lookup("myopenhelper");
	}

	/** Turns the device, as the system tells the activity, and waits until the screen is shown again. */
	static void turn(MainActivity activity) throws Exception {
		// onConfigurationChanged is called directly, so the activity is not recreated. The wait
		// ends only when a different root view object is shown; if the app kept the old root,
		// runUntil would time out.
		View before = AppHost.content(activity);
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		activity.onConfigurationChanged(landscape);
		AppHost.runUntil(() -> AppHost.content(activity) != before);
	}

	static String alert() {
		// The latest alert dialog must exist, or this throws.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void bindsFromSqlite() throws Exception {
		// The bindings are eager, so they fill when the screen is shown. billDue (lazy) and detail
		// and period (onAction) stay empty until they are fetched explicitly.
		MainActivity activity = show("s", "<part id=\"billName\" class=\"Label\"/><part id=\"billAmount\" class=\"TextField\"/>"
				+ "<part id=\"choice\" class=\"DropDown\"/><part id=\"billDue\" class=\"Label\"/><part id=\"detail\" class=\"Label\"/>"
				+ "<part id=\"rows\" class=\"Container\"><repeat><iterator id=\"it\">3</iterator><part id=\"rowName\" class=\"Label\"/></repeat></part>"
				+ "<part id=\"entries\" class=\"List\"><repeat><iterator id=\"li\">3</iterator><part id=\"entry\" class=\"Label\"/></repeat></part>"
				+ "<part id=\"pie\" class=\"PieChart\"/><part id=\"period\" class=\"Label\"/>",
				bind("billName", "one", LOCAL + "SELECT name, amount FROM bill WHERE id={billId}",
						"{'Mappings':{'billName':{'attr_name':'name'},'billAmount':{'attr_name':'amount'}}}", "eager")
				+ bind("rows", "all", LOCAL + "SELECT name FROM bill ORDER BY id", "{'Mappings':{'tableData':{'rowName':{'attr_name':'name'}}}}", "eager")
				+ bind("entries", "list", LOCAL + "SELECT name FROM bill ORDER BY id", "{'Mappings':{'tableData':{'entry':{'attr_name':'name'}}}}", "eager")
				+ bind("choice", "names", LOCAL + "SELECT group_concat(name, ';') AS names FROM bill", "{'Mappings':{'choice':{'attr_name':'names'}}}", "eager")
				+ bind("pie", "pie", "uri:extensio:infodelivery:localstorage:chart:SELECT CAST(sum(amount) AS INTEGER) AS sum, '2026' AS name FROM bill"
						+ " WHERE due LIKE '2026%';SELECT CAST(sum(amount) AS INTEGER) AS sum, '2027' AS name FROM bill WHERE due LIKE '2027%'",
						"{'Mappings':{'pie':{'attr_name':'plotData'}}}", "eager")
				+ bind("billDue", "due", LOCAL + "SELECT due FROM bill WHERE id=1", "{'Mappings':{'billDue':{'attr_name':'due'}}}", "lazy")
				+ bind("detail", "detail", LOCAL + "SELECT name FROM bill WHERE id={billId}", "{'Mappings':{'detail':{'attr_name':'name'}}}", "onAction")
				+ target("detail", "/bills/detail")
				+ bind("period", "period", WEB + "data/{month}.json", "{'Mappings':{'period':{'attr_name':'name'}}}", "onAction"),
				"", "billId");
		assertEquals("Water", text(activity, "billName"));
		assertEquals("18.00", text(activity, "billAmount"));
		// The three seed names are joined with ';' into one value, and the spinner has one entry
		// for each.
		assertEquals(3, ((Spinner) view(activity, "choice")).getAdapter().getCount());
		// The rows come ordered by id, so row index 2 is bill id 3.
		assertEquals("Phone", row(activity, "rowName", 2).getText().toString());
		ListView list = (ListView) view(activity, "entries");
		assertEquals("Water", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
		JSONObject plot = new JSONObject(((PieChart) view(activity, "pie")).getPlotData());
		assertEquals("name", plot.getString("xkey"));
		// The chart source holds two SELECTs separated by ';', one data point each. Index 1 is the
		// 2027 point, and CAST to INTEGER truncates, so a 25.99 total reads as 25.
		assertEquals(25, plot.getJSONArray("data").getJSONObject(1).getInt("sum"));

		assertEquals("", text(activity, "billDue"));
		new UpdateLogic(activity).fetchData("billDue", "");
		assertEquals("2026-12-20", text(activity, "billDue"));
		// The variable changes after the screen is shown. The onAction binding reads it when
		// applied, so detail gets id 3, Phone, not the Water shown for id 2.
		VariableMap.getInstance().setValue("billId", "3");
		new ActionBasedDataBinding(activity).applyDataBinding("detail", "");
		assertEquals("Phone", text(activity, "detail"));
		// a variable not stored yet reads as "empty", as in the screen's own bindings
		AppHost.serve("data/empty.json", "{\"name\":\"No month\"}");
		// With month unset, data/{month}.json resolves to data/empty.json, the file served just
		// above.
		new ActionBasedDataBinding(activity).applyDataBinding("period", "");
		assertEquals("No month", text(activity, "period"));

		// turning the device shows the screen again, its bound chart included
		turn(activity);
		// view looks the pie up again, because the turn replaced the screen's views.
		assertEquals("name", new JSONObject(((PieChart) view(activity, "pie")).getPlotData()).getString("xkey"));
	}

	@Test
	public void bindsFromWebAndServesFromStoreOffline() throws Exception {
		// The embedded newline is kept so the decrypted stored copy can be compared byte for byte.
		File data = AppHost.serve("data/bill.json", "{\"name\":\"Gas\",\n\"amount\":\"30.10\"}");
		String parts = "<part id=\"billName\" class=\"Label\"/>";
		String style = bind("billName", "web", WEB + "data/bill.json", "{'Mappings':{'billName':{'attr_name':'name'}}}", "eager");
		MainActivity activity = show("w", parts, style, "", "");
		assertEquals("Gas", text(activity, "billName"));
		// the screen and the data are stored, encrypted with the password hash
		SQLiteDatabase store = SQLiteDatabase.openDatabase(activity.getDatabasePath("extmapp.db").getPath(), null, 0);
		Cursor payloads = store.rawQuery("SELECT text_data FROM v5_0_pld ORDER BY id", null);
		// The last payload by id is taken as the data document, which is stored after the screen.
		payloads.moveToLast();
		// with its line break
		assertEquals("{\"name\":\"Gas\",\n\"amount\":\"30.10\"}", Crypto.decrypt("password", payloads.getString(0)));
		payloads.close();

		// the server has neither any more: both come from the store
		data.delete();
		// With both files gone, the second launch can render the screen and its data only from the
		// store. It reuses this test's server and database, as launch only clears statics.
		new File(AppHost.serverRoot(), "uiml/w.uiml").delete();
		MainActivity offline = AppHost.launch().get();
		new ScreenFlow(offline).showScreen(WEB + "uiml/w.uiml", "");
		AppHost.runUntil(() -> AppHost.part(offline, "root") != null);
		assertEquals("Gas", text(offline, "billName"));

		// in connected mode only (set here as the resource would set it) the store is not read
		Field connectedModeOnly = ResourceHelper.class.getDeclaredField("isConnectedModeOnly");
		connectedModeOnly.setAccessible(true);
		connectedModeOnly.set(ResourceHelper.getResourceHelper(offline), true);
		// The screen is served again, but data/bill.json stays deleted, so with the store skipped
		// the label has nothing to show.
		AppHost.serve("uiml/w.uiml", screen(parts, style, ""));
		// The old root is captured because "root" would already match the previous screen. The
		// wait ends only when the content is replaced.
		View before = AppHost.content(offline);
		new ScreenFlow(offline).showScreen(WEB + "uiml/w.uiml", "");
		AppHost.runUntil(() -> AppHost.content(offline) != before);
		assertEquals("", text(offline, "billName"));
	}

	@Test
	public void bindsEachMappedFieldOfAWebDocument() throws Exception {
		AppHost.serve("data/sales.json", "{\"plotData\":{\"data\":[{\"sum\":5,\"name\":\"2026\"}],\"xkey\":\"name\",\"ykeys\":[\"sum\"],"
				+ "\"labels\":[\"sum\"]},\"rows\":[{\"name\":\"Gas\"},{\"name\":\"Tax\"}],\"title\":\"Sales\"}");
		// The single binding sits on heading, yet its mappings fill three parts from one document:
		// title, the plotData object and the repeated rows, whose index 1 is Tax.
		MainActivity activity = show("sales", "<part id=\"heading\" class=\"Label\"/><part id=\"pie\" class=\"PieChart\"/>"
				+ "<part id=\"rows\" class=\"Container\"><repeat><iterator id=\"it\">2</iterator><part id=\"rowName\" class=\"Label\"/></repeat></part>",
				bind("heading", "sales", WEB + "data/sales.json",
						"{'Mappings':{'heading':{'attr_name':'title'},'pie':{'attr_name':'plotData'},'tableData':{'rowName':{'attr_name':'name'}}}}", "eager"), "", "");
		assertEquals("Sales", text(activity, "heading"));
		assertEquals("Tax", row(activity, "rowName", 1).getText().toString());
		assertEquals(5, new JSONObject(((PieChart) view(activity, "pie")).getPlotData()).getJSONArray("data").getJSONObject(0).getInt("sum"));
	}

	@Test
	public void savesForm() throws Exception {
		// pic is itself a WEB URI, so the Image part loads that picture. Later the post sends it
		// back as Base64 image data.
		AppHost.serve("data/bill.json", "{\"name\":\"Gas\",\"amount\":\"30.10\",\"pic\":\"" + WEB + "raw/menubutton.png\"}");
		AppHost.serve("uiml/hint.uiml", screen("<part id=\"hint\" class=\"Label\"/>", "", ""));
		String parts = "<part id=\"head\" class=\"Container\"><part id=\"title\" class=\"Label\"/></part>"
				+ "<part id=\"billName\" class=\"TextField\"/><part id=\"billAmount\" class=\"TextField\"/><part id=\"photo\" class=\"Image\"/>"
				+ "<part id=\"payee\" class=\"TextField\"/><part id=\"save\" class=\"Button\"/><part id=\"saveLocal\" class=\"Button\"/>"
				+ "<part id=\"info\" class=\"Button\"/><part id=\"redo\" class=\"Button\"/>";
		String style = bind("billName", "form", WEB + "data/bill.json",
				"{'Mappings':{'billName':{'attr_name':'name'},'billAmount':{'attr_name':'amount'},'photo':{'attr_name':'pic'}}}", "eager")
				+ target("billName", "/bills/gas")
				+ bind("payee", "local", LOCAL + "SELECT name FROM bill WHERE id={billId}", "{'Mappings':{'payee':{'attr_name':'name'}}}", "eager")
				+ target("payee", LOCAL + "UPDATE bill SET name={newName} WHERE id={billId}");
		// The variables argument "billId" makes the payee binding read id 2. saveLocal first
		// copies payee's text into newName, which the UPDATE target then uses.
		MainActivity activity = show("f", parts, style, onPress("save", call("UpdateLogic", "collectDataForPost", "form"))
				+ onPress("saveLocal", call("ScreenFlow", "collectDataInVariableForEventForPart", "newName", "payee")
						+ call("UpdateLogic", "collectDataForPut", "local"))
				+ onPress("info", call("Dialog", "showDialog", WEB + "uiml/hint.uiml", "hint", "billId", "Hint", "true", "CENTER", "", ""))
				+ onPress("redo", call("Refresh", "refreshPart", "head")), "billId");
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("checkBoxPref", true).commit();
		assertEquals("Gas", text(activity, "billName"));
		assertEquals("Water", text(activity, "payee"));

		// a dialog and a refreshed part leave the form as it was
		view(activity, "info").performClick();
		AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// The recorded dialog is cleared so the later wait after save ends only on the save's
		// reply.
		ShadowAlertDialog.reset();
		view(activity, "redo").performClick();

		((TextView) view(activity, "billName")).setText("Gas \"night\"");
		view(activity, "save").performClick();
		AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Stored /bills/gas", alert());
		// The server stores the posted body at the target path under its folder, bills/gas.
		File stored = new File(AppHost.serverRoot(), "bills/gas");
		JSONObject body = new JSONObject(new String(Files.readAllBytes(stored.toPath()), "UTF-8"));
		assertEquals("Gas \"night\"", body.getString("name"));
		assertEquals("30.10", body.getString("amount"));
		byte[] jpeg = Base64.decode(body.getString("pic"), Base64.DEFAULT);
		Bitmap shown = ((BitmapDrawable) ((ImageView) view(activity, "photo")).getDrawable()).getBitmap();
		// The picture is compared by width between the decoded upload and the bitmap shown in the
		// Image part.
		assertEquals(shown.getWidth(), BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());

		// with no network the save has no reply, rather than the last one
		ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = network.getActiveNetworkInfo();
		// With no active network, collectDataForPost returns null. The network is restored right
		// after so the next save reaches the server.
		shadowOf(network).setActiveNetworkInfo(null);
		assertNull(new UpdateLogic(activity).collectDataForPost("form"));
		shadowOf(network).setActiveNetworkInfo(connected);

		// the server can't store a body where a folder is
		stored.delete();
		// A folder at the target path makes the server's write fail, and its error reply is shown
		// in the alert, trailing newline included.
		stored.mkdir();
		ShadowAlertDialog.reset();
		view(activity, "save").performClick();
		AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("FileSystemException : /bills/gas : cannot be stored\n", alert());

		// a local target runs its SQL with the variables, and the form shows the row again
		((TextView) view(activity, "payee")).setText("Sewer's water");
		view(activity, "saveLocal").performClick();
		assertEquals("Sewer's water", text(activity, "payee"));
	}

	@Test
	public void insertsRepeatedRows() throws Exception {
		// The add template leaves {rowName} bare but quotes '{rowAmount}', matching how each value
		// is inserted. The note property comes after the call inside one's action, so it is
		// applied only if the insert succeeds.
		MainActivity activity = show("r", "<part id=\"rows\" class=\"Container\"><repeat><iterator id=\"it\">3</iterator>"
				+ "<part id=\"row\" class=\"Container\"><part id=\"rowName\" class=\"TextField\"/><part id=\"rowAmount\" class=\"TextField\"/></part>"
				+ "</repeat></part><part id=\"add\" class=\"Button\"/><part id=\"keep\" class=\"Button\"/><part id=\"one\" class=\"Button\"/>"
				+ "<part id=\"note\" class=\"Label\"/>",
				bind("rows", "rows", LOCAL + "SELECT name, amount FROM bill ORDER BY id", "{'Mappings':{'tableData':{"
						+ "'rowName':{'attr_name':'name','attr_validations':[{'type':'NotEmpty','msg':'Name needed'}]},'rowAmount':{'attr_name':'amount'}}}}", "eager")
						+ target("rows", "/bills/all"),
				onPress("add", call("SqliteDB", "insertInLocalDBForRepeat", "INSERT INTO bill (name, amount) VALUES ({rowName}, '{rowAmount}')"))
				+ onPress("keep", call("SqliteDB", "insertInLocalDBForRepeat", "INSERT INTO payee (name) VALUES ({rowName})"))
				+ onPress("one", call("SqliteDB", "insertDataToMySqlite", LOCAL + "INSERT INTO payee (name) VALUES ('Gas')")
						+ "<property part-name=\"note\" name=\"text\">Added</property>"), "");
		TextView second = row(activity, "rowName", 1);
		assertEquals("Water", second.getText().toString());

		// the rows are posted as one JSON document, keyed as the data they came from
		new UpdateLogic(activity).collectDataForPost("rows");
		JSONObject posted = new JSONObject(new String(Files.readAllBytes(new File(AppHost.serverRoot(), "bills/all").toPath()), "UTF-8"));
		assertEquals("Water", posted.getJSONArray("tableData").getJSONObject(1).getString("name"));

		// a row that fails its rule stops the insert of every row
		second.setText("");
		view(activity, "add").performClick();
		assertEquals("Name needed\n", ShadowToast.getTextOfLatestToast());
		// The NotEmpty rule on row 1 fails, so no row is inserted and the count stays at the 3
		// seed rows.
		assertEquals("3", db().getCountOfTable("SELECT count(*) FROM bill"));

		// a question mark is stored as typed
		second.setText("Sewage?");
		view(activity, "add").performClick();
		// All three rows are inserted, giving 3 + 3 = 6. The new ids 4 to 6 hold Electricity, the
		// edited Sewage? and Phone.
		assertEquals("6", db().getCountOfTable("SELECT count(*) FROM bill"));
		List<?> added = db().fetchDataFromMySQLite(LOCAL + "SELECT name, amount FROM bill WHERE id > 3 ORDER BY id");
		assertEquals("[{name=Electricity, amount=42.50}, {name=Sewage?, amount=18.00}, {name=Phone, amount=25.99}]", added.toString());

		// an insert that fails stops its rule; rows that fail in the database keep none and leave it free
		db().getWritableDatabase().execSQL("CREATE TABLE payee (name TEXT UNIQUE)");
		view(activity, "one").performClick();
		assertEquals("Added", text(activity, "note"));
		((TextView) view(activity, "note")).setText("");
		view(activity, "one").performClick();
		assertEquals("", text(activity, "note"));
		view(activity, "keep").performClick();
		row(activity, "rowName", 0).setText("Oil");
		view(activity, "keep").performClick();
		// The first keep adds Electricity, Sewage? and Phone, making 4 with Gas. The second, with
		// Oil, Sewage? and Phone, hits duplicates and keeps none, so the count stays 4.
		assertEquals("4", db().getCountOfTable("SELECT count(*) FROM payee"));
	}

	@Test
	public void refreshAndDialogShowNewRowsAndAnEmptyParamFillsALazyPart() throws Exception {
		// The same count call is the iterator of every repeat, so each render takes the current
		// row count: 3 at first.
		String count = call("Refresh", "getIteratorCount", LOCAL + "SELECT count(*) FROM bill");
		AppHost.serve("uiml/pick.uiml", screen("<repeat><iterator id=\"pi\">" + count + "</iterator><part id=\"pickRow\" class=\"Label\"/></repeat>", "", ""));
		MainActivity activity = show("grow", "<part id=\"title\" class=\"Label\"/>"
				+ "<part id=\"rows\" class=\"Container\"><repeat><iterator id=\"it\">" + count + "</iterator><part id=\"rowName\" class=\"TextField\"/></repeat></part>"
				+ "<part id=\"entries\" class=\"List\"><repeat><iterator id=\"li\">" + count + "</iterator><part id=\"entry\" class=\"Label\"/></repeat></part>"
				+ "<part id=\"billDue\" class=\"Label\"/><part id=\"redo\" class=\"Button\"/><part id=\"fill\" class=\"Button\"/><part id=\"pick\" class=\"Button\"/>",
				bind("title", "one", LOCAL + "SELECT name FROM bill WHERE id=1", "{'Mappings':{'title':{'attr_name':'name'}}}", "eager")
				+ bind("rows", "all", LOCAL + "SELECT name FROM bill ORDER BY id", "{'Mappings':{'tableData':{'rowName':{'attr_name':'name'}}}}", "eager")
				+ bind("entries", "list", LOCAL + "SELECT name FROM bill ORDER BY id", "{'Mappings':{'tableData':{'entry':{'attr_name':'name'}}}}", "eager")
				+ bind("billDue", "due", LOCAL + "SELECT due FROM bill WHERE id=1", "{'Mappings':{'billDue':{'attr_name':'due'}}}", "lazy"),
				onPress("redo", call("Refresh", "refreshPart", "rows") + call("Refresh", "refreshPart", "entries"))
				+ onPress("fill", call("UpdateLogic", "fetchData", "billDue", ""))
				+ onPress("pick", call("Dialog", "showDialog", WEB + "uiml/pick.uiml", "picker", "", "Pick", "false", "CENTER", "", "")), "");
		db().getWritableDatabase().execSQL("INSERT INTO bill (name, amount) VALUES ('Gas', '9.00')");
		// One inserted row makes 4. Refreshing both parts re-runs their iterators and bindings, so
		// index 3 shows Gas.
		view(activity, "redo").performClick();
		assertEquals("Gas", row(activity, "rowName", 3).getText().toString());
		ListView list = (ListView) view(activity, "entries");
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Gas", ((TextView) list.getAdapter().getView(3, null, list)).getText().toString());
		// a dialog shown again after an insert has the new row too
		for (int rows = 4; rows <= 5; rows++) {
			ShadowAlertDialog.reset();
			view(activity, "pick").performClick();
			AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
			assertEquals(rows, Renderer.mappingPartIDToWidgetID.get("pickRow").size());
			db().getWritableDatabase().execSQL("INSERT INTO bill (name, amount) VALUES ('Tax', '5.00')");
		}

		// The empty parameter still fills the lazy billDue from bill id 1.
		view(activity, "fill").performClick();
		assertEquals("2026-12-20", text(activity, "billDue"));

		// turning the device shows the screen again, its bound list included
		turn(activity);
		// The turn re-renders the list with the current count, the two Tax rows from the loop
		// included.
		assertEquals(6, ((ListView) view(activity, "entries")).getAdapter().getCount());
	}

	@Test
	public void partsDirectlyInARepeatKeepTheirOwnRows() throws Exception {
		// The two fields sit directly in the repeat, with no row container, and still get one
		// widget per row.
		MainActivity activity = show("bare", "<part id=\"lines\" class=\"Container\"><repeat><iterator id=\"it\">2</iterator>"
				+ "<part id=\"lnName\" class=\"TextField\"/><part id=\"lnAmount\" class=\"TextField\"/></repeat></part><part id=\"add\" class=\"Button\"/>",
				bind("lines", "lines", LOCAL + "SELECT name, amount FROM bill WHERE id IN (1, 2) ORDER BY id",
						"{'Mappings':{'tableData':{'lnName':{'attr_name':'name'},'lnAmount':{'attr_name':'amount'}}}}", "eager"),
				onPress("add", call("SqliteDB", "insertInLocalDBForRepeat", "INSERT INTO bill (name, amount) VALUES ({lnName}, '{lnAmount}')")), "");
		assertEquals("Water", row(activity, "lnName", 1).getText().toString());
		assertEquals("18.00", row(activity, "lnAmount", 1).getText().toString());
		row(activity, "lnName", 0).setText("Parking");
		row(activity, "lnAmount", 0).setText("12");
		// Only row 0 was edited, so the insert adds Parking/12 and the unchanged Water/18.00 as
		// ids 4 and 5.
		view(activity, "add").performClick();
		assertEquals("[{name=Parking, amount=12}, {name=Water, amount=18.00}]",
				db().fetchDataFromMySQLite(LOCAL + "SELECT name, amount FROM bill WHERE id > 3 ORDER BY id").toString());
	}

	@Test
	public void seedsOnce() throws Exception {
		// Both launches share this test's database. The counts show seeding ran only once: 3 rows,
		// not 6, with id 1 still Electricity.
		AppHost.launch();
		AppHost.launch();
		assertEquals("3", db().getCountOfTable("SELECT count(*) FROM bill"));
		assertEquals("[{name=Electricity}]", db().fetchDataFromMySQLite(LOCAL + "SELECT name FROM bill WHERE id=1").toString());
	}
}
