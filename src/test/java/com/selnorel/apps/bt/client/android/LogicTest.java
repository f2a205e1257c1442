/*
 * Runs the app's UIML logic components end to end under Robolectric on a freshly launched
 * MainActivity. Each test builds a UIML document from small string helpers, serves it through
 * AppHost and shows it with ScreenFlow. It then presses buttons and checks widgets, the shared
 * VariableMap and MainActivity.history. Parts are found by id through AppHost.part, or by scanning
 * every view for a tag when a part repeats. Device features such as contacts, camera and barcode
 * are driven by taking the intent the activity started, passing it through a parcel as the system
 * would, building the helper activity from it and feeding a result back. start must run before
 * each test, since every helper reads the activity field.
 */
package com.selnorel.apps.bt.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selnorel.common.util.misc.Combination;
import com.selnorel.extender.custom.widget.ContactPicker;
import com.selnorel.infodelivery.client.android.barcode.impl.Barcode;
import com.selnorel.infodelivery.client.android.barcode.impl.BarcodeHelperActivity;
import com.selnorel.infodelivery.client.android.camera.impl.Camera;
import com.selnorel.infodelivery.client.android.camera.impl.CameraHelperActivity;
import com.selnorel.infodelivery.client.android.core.activity.MainActivity;
import com.selnorel.util.VariableMap;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import uiml.android.logic.ScreenFlow;

@RunWith(RobolectricTestRunner.class)
public class LogicTest {

	/**
	 * Prefix for URIs that resolve to files served by AppHost, so serve("uiml/x.uiml") pairs with
	 * WEB + "uiml/x.uiml"; screens and data files below are addressed this way.
	 */
	static final String WEB = "uri:extensio:infodelivery:web:../../";

	/**
	 * Launched again before every test; every part lookup and every shown screen goes through this
	 * instance.
	 */
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		activity = AppHost.launch().get();
	}

	/** A UIML screen: the root container's parts, their style properties and the rules. */
	static String screen(String parts, String style, String rules) {
		// The root part is always a vertical Container and the presentation base is fixed, so
		// callers pass only the inner parts, extra style properties and rules; an empty string
		// leaves that section empty.
		return "<uiml><interface><structure><part id=\"root\" class=\"Container\">" + parts + "</part></structure>"
				+ "<style><property part-name=\"root\" name=\"orientation\">vertical</property>" + style + "</style>"
				+ "<behavior>" + rules + "</behavior></interface>"
				+ "<peers><presentation base=\"android2_2_commonize\"/></peers></uiml>";
	}

	/**
	 * Always self-closing, so a part with children, such as a repeat row or a scroll view, is
	 * written as raw markup instead.
	 */
	static String part(String id, String clazz) {
		return "<part id=\"" + id + "\" class=\"" + clazz + "\"/>";
	}

	/**
	 * The value is inserted unescaped, so it may be markup such as a call, whose result then sets
	 * the property when a rule runs, as the calc rule does with MathLogic.
	 */
	static String prop(String part, String name, String value) {
		return "<property part-name=\"" + part + "\" name=\"" + name + "\">" + value + "</property>";
	}

	/** A rule that runs the action when the button is pressed. */
	static String onPress(String button, String action) {
		// The action markup is inserted as it stands, so several calls, properties or variables
		// can be concatenated and run in order within one press.
		return "<rule><condition><event class=\"ButtonPressed\" part-name=\"" + button + "\"/></condition><action>"
				+ action + "</action></rule>";
	}

	/** A call; each parameter is text or markup such as a property. */
	static String call(String component, String method, String... params) {
		// Parameters are appended unescaped, so a parameter holding markup becomes a nested
		// element rather than text; for example, call("ScreenFlow", "gotoPart", "l9") yields a
		// single param holding l9.
		StringBuilder call = new StringBuilder("<call component-id=\"" + component + "\" method-id=\"" + method + "\">");
		for (String param : params)
			call.append("<param>").append(param).append("</param>");
		return call.append("</call>").toString();
	}

	/** Serves the screen and shows it through ScreenFlow, as a rule would. */
	void show(String name, String uiml) throws Exception {
		// The file must be served before showScreen runs, because showScreen fetches it by its WEB
		// URI.
		AppHost.serve("uiml/" + name + ".uiml", uiml);
		new ScreenFlow(activity).showScreen(WEB + "uiml/" + name + ".uiml", "");
		// Waits until a part tagged root exists before the caller touches the screen's parts.
		AppHost.runUntil(() -> AppHost.part(activity, "root") != null);
	}

	private String text(String part) {
		// Casts to TextView, so this suits only parts rendered as text views, such as the Label
		// and TextField parts used here.
		return ((TextView) AppHost.part(activity, part)).getText().toString();
	}

	/**
	 * Repeated parts share one id as their tag, so this returns one view per repetition, in the
	 * order AppHost.views yields them; collectReadsTheRowOfTheButtonPressed relies on that order
	 * matching the rows.
	 */
	private List<View> all(String part) {
		List<View> views = new ArrayList<View>();
		for (View view : AppHost.views(AppHost.content(activity)))
			if (part.equals(view.getTag()))
				views.add(view);
		return views;
	}

	/** The intent as another activity gets it: written to a parcel and read back, as the system does. */
	static Intent delivered(Intent intent) {
		// Writing and reading back yields a new Intent and new extras, so a helper activity sees
		// only what survives parcelling, as it would in real delivery.
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// Rewinds to the start, or the read would begin after the written data.
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		// Without this class loader, app Parcelables in the extras could not be unparcelled when a
		// test reads them.
		copy.setExtrasClassLoader(LogicTest.class.getClassLoader());
		return copy;
	}

	/** The text written after the object in a parcel, as read back after the object. */
	static String readAfter(Parcelable object) {
		// The string after the object reads back as "after" only if the object's read side
		// consumes exactly the bytes its write side produced; reading too few or too many shifts
		// the string.
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(object, 0);
		parcel.writeString("after");
		parcel.setDataPosition(0);
		parcel.readParcelable(LogicTest.class.getClassLoader());
		String after = parcel.readString();
		parcel.recycle();
		return after;
	}

	@Test
	public void showScreenSubstitutesCollectedValueAndKeepsOnlyNamedVariables() throws Exception {
		AppHost.serve("uiml/bill_7.uiml", screen(part("detail", "Label"), prop("detail", "text", "Bill 7"), ""));
		// The nav screen declares variable other with value x. Pressing go stores q's text under
		// id, then shows the URI with {id} replaced, which is bill_7 when q holds 7.
		show("nav", screen("<variable name=\"other\">x</variable>" + part("q", "TextField") + part("go", "Button"), "",
				onPress("go", call("ScreenFlow", "collectDataInVariableForEventForPart", "id", "q")
						+ call("ScreenFlow", "showScreen", WEB + "uiml/bill_{id}.uiml", "id"))));
		assertEquals("x", VariableMap.getInstance().getValue("other"));
		((TextView) AppHost.part(activity, "q")).setText("7");
		AppHost.part(activity, "go").performClick();
		AppHost.runUntil(() -> AppHost.part(activity, "detail") != null);
		assertEquals("Bill 7", text("detail"));
		// History holds one entry from before nav, then nav and bill_7, with the last shown screen
		// at the end.
		assertEquals(WEB + "uiml/bill_7.uiml", MainActivity.history.get(MainActivity.history.size() - 1));
		assertEquals(3, MainActivity.history.size());
		// The showScreen call named only id, so other, set by the nav screen, is expected to be
		// dropped while id keeps the collected value.
		assertEquals("7", VariableMap.getInstance().getValue("id"));
		assertFalse(VariableMap.getInstance().contains("other"));
	}

	@Test
	public void typedTextFeedsCallsVariablesAndScreens() throws Exception {
		// Self-closing property elements used as call parameters read a field's current text when
		// the rule runs.
		String a = "<property part-name=\"a\" name=\"text\"/>", b = "<property part-name=\"b\" name=\"text\"/>";
		AppHost.serve("uiml/ask.uiml", screen(part("answer", "TextField") + part("keep", "Button"), "",
				onPress("keep", call("ScreenFlow", "collectDataInVariableForEventForPart", "answer", "answer"))));
		show("typed", screen(part("a", "TextField") + part("b", "TextField") + part("sum", "SeekBar") + part("product", "SeekBar")
				+ part("city", "TextField") + part("calc", "Button") + part("go", "Button") + part("ask", "Button"), "",
				onPress("calc", prop("sum", "progress", call("MathLogic", "plus", a, b)) + prop("product", "progress", call("MathLogic", "mul", a, b)))
						+ onPress("go", call("ScreenFlow", "collectDataInVariableForEventForPart", "city", "city")
								+ call("ScreenFlow", "showScreen", WEB + "uiml/city_{city}.uiml", "city"))
						+ onPress("ask", call("Dialog", "showDialog", WEB + "uiml/ask.uiml", "dlg", "", "Ask", "false", "CENTER", "", ""))));
		((TextView) AppHost.part(activity, "a")).setText("12");
		((TextView) AppHost.part(activity, "b")).setText("7");
		// With a set to 12 and b to 7, plus gives 19 and mul gives 84, so both calls read the
		// fields' text at press time, not when the screen was built.
		AppHost.part(activity, "calc").performClick();
		assertEquals(19, ((SeekBar) AppHost.part(activity, "sum")).getProgress());
		assertEquals(84, ((SeekBar) AppHost.part(activity, "product")).getProgress());

		// an empty variable asks for no screen
		int shown = MainActivity.history.size();
		AppHost.part(activity, "go").performClick();
		assertEquals(shown, MainActivity.history.size());

		// a field of a dialog is collected from the dialog
		AppHost.part(activity, "ask").performClick();
		// The dialog's parts live in their own window, so they are found from the root view of one
		// dialog part rather than through the activity.
		View dialog = AppHost.dialogPart("answer").getRootView();
		((TextView) dialog.findViewWithTag("answer")).setText("Yes");
		dialog.findViewWithTag("keep").performClick();
		// The keep rule belongs to the dialog's screen, yet the collected answer lands in the
		// shared VariableMap.
		assertEquals("Yes", VariableMap.getInstance().getValue("answer"));
	}

	@Test
	public void collectReadsTheRowOfTheButtonPressed() throws Exception {
		// The iterator value 3 renders the row container three times, each with its own cell and
		// pick views, all tagged cell and pick.
		show("rows", screen("<repeat><iterator id=\"it\">3</iterator><part id=\"row\" class=\"Container\">"
				+ part("cell", "TextField") + part("pick", "Button") + "</part></repeat>", "",
				onPress("pick", call("ScreenFlow", "collectDataInVariableForEventForPart", "picked", "cell"))));
		List<View> cells = all("cell");
		assertEquals(3, cells.size());
		String[] names = { "Electricity", "Water", "Phone" };
		for (int i = 0; i < 3; i++)
			((TextView) cells.get(i)).setText(names[i]);
		// Pressing the second row's button must read the second row's cell, so the collect call
		// uses the row of the event's source; here that gives Water.
		all("pick").get(1).performClick();
		assertEquals("Water", VariableMap.getInstance().getValue("picked"));
	}

	@Test
	public void gotoPartScrollsThePartIntoView() throws Exception {
		StringBuilder lines = new StringBuilder();
		// Ten labels of 100px inside a 300px-high scroll view make about 1000px of content, so l9
		// lies well below the visible area until gotoPart scrolls.
		StringBuilder style = new StringBuilder(prop("sv", "height", "300px") + prop("sv", "width", "300px"));
		for (int i = 0; i < 10; i++) {
			lines.append(part("l" + i, "Label"));
			style.append(prop("l" + i, "text", "Line " + i)).append(prop("l" + i, "height", "100px"));
		}
		show("long", screen(part("go", "Button") + "<part id=\"sv\" class=\"ScrollView\">"
				+ "<part id=\"lines\" class=\"Container\">" + lines + "</part></part>",
				style + prop("lines", "orientation", "vertical"), onPress("go", call("ScreenFlow", "gotoPart", "l9"))));
		ScrollView sv = (ScrollView) AppHost.part(activity, "sv");
		assertEquals(0, sv.getScrollY());
		AppHost.part(activity, "go").performClick();
		// The condition is already true, so this call only lets pending work run before the scroll
		// position is read.
		AppHost.runUntil(() -> true);
		// the last line now ends at the scroll view's bottom edge
		assertEquals(AppHost.part(activity, "l9").getBottom() - sv.getHeight(), sv.getScrollY());
		assertTrue(sv.getScrollY() > 0);
	}

	@Test
	public void dialogShowsScreenAndClosesAgain() throws Exception {
		AppHost.serve("uiml/dlg.uiml", screen(part("ask", "Label") + part("close", "Button"), prop("ask", "text", "Pay now?"),
				onPress("close", call("Dialog", "closeDialog", "dlg"))));
		// Opening shows dlg.uiml titled Pay at the bottom. The DialogClosed rule for dlg sets
		// status to closed and then collects that text into the variable status.
		show("withdialog", screen(part("status", "Label") + part("open", "Button"), "",
				onPress("open", call("Dialog", "showDialog", WEB + "uiml/dlg.uiml", "dlg", "", "Pay", "false", "BOTTOM", "", ""))
						+ "<rule><condition><event class=\"DialogClosed\" part-name=\"dlg\"/></condition><action>"
						+ prop("status", "text", "closed") + call("ScreenFlow", "collectDataInVariableForEventForPart", "status", "status")
						+ "</action></rule>"));
		// the dialog's screen is fetched only after its show command first looked for it: the UI
		// thread is not held meanwhile, and the dialog is shown once the screen comes
		List<Runnable> fetches = new ArrayList<Runnable>();
		// Async tasks are queued here instead of run, so the screen fetch cannot finish before the
		// main looper has gone idle after the press.
		ShadowPausedAsyncTask.overrideExecutor(fetches::add);
		AppHost.part(activity, "open").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Restores the default executor so that later tasks in this test run normally.
		ShadowPausedAsyncTask.overrideExecutor(null);
		// Runs the first queued fetch on its own thread, as a background executor would, and waits
		// for it to end.
		Thread fetch = new Thread(fetches.get(0));
		fetch.start();
		fetch.join();
		// Called before the latest dialog is read, so the dialog holding part ask has appeared;
		// the returned view is not needed.
		AppHost.dialogPart("ask");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Pay", shadowOf(dialog).getTitle().toString());
		WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
		assertEquals(Gravity.BOTTOM, window.gravity);
		// Touches outside the dialog reach the screen behind it, and that screen is not dimmed.
		assertTrue((window.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) != 0);
		assertEquals(0, window.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		View content = dialog.getWindow().getDecorView();
		assertEquals("Pay now?", ((TextView) content.findViewWithTag("ask")).getText().toString());

		content.findViewWithTag("close").performClick();
		// Closing happens asynchronously, so the test waits for the dialog to stop showing before
		// checking the DialogClosed rule's effects.
		AppHost.runUntil(() -> !dialog.isShowing());
		assertEquals("closed", text("status"));
		// the part is collected though the closing dialog is no widget of the screen
		assertEquals("closed", VariableMap.getInstance().getValue("status"));
	}

	@Test
	public void refreshRedrawsPartWithFreshDataAndCountsFromSqlAndWeb() throws Exception {
		// jan and feb hold different amounts, so the refresh visibly changes total from 10 to 40;
		// count.txt holds 2 for the web iterator.
		AppHost.serve("data/jan.json", "{\"bills\":[{\"amount\":\"10\"}]}");
		AppHost.serve("data/feb.json", "{\"bills\":[{\"amount\":\"40\"}]}");
		AppHost.serve("data/count.txt", "2");
		// The data source contains {month}, first filled from the screen variable jan, and the
		// mapping puts the bill's amount into total. The SQL iterator counts rows in table bill
		// and the web iterator reads a count from the served file.
		show("refresh", screen("<variable name=\"month\">jan</variable><part id=\"summary\" class=\"Container\">"
				+ part("total", "Label") + "</part>" + part("go", "Button")
				+ "<part id=\"sqlrows\" class=\"Container\"><repeat><iterator id=\"its\">"
				+ call("Refresh", "getIteratorCount", "uri:extensio:infodelivery:localstorage:default:select count(*) from bill")
				+ "</iterator>" + part("sqlrow", "Label") + "</repeat></part>"
				+ "<part id=\"webrows\" class=\"Container\"><repeat><iterator id=\"itw\">"
				+ call("Refresh", "getIteratorCount", WEB + "data/count.txt") + "</iterator>" + part("webrow", "Label") + "</repeat></part>",
				prop("summary", "dataBindingId", "b1") + prop("summary", "dataBindingSource", WEB + "data/{month}.json")
						+ prop("summary", "dataBindingMappings", "{\"Mappings\":{\"total\":{\"attr_name\":\"amount\"}}}")
						+ prop("summary", "dataBindingFetchType", "eager"),
				onPress("go", "<variable name=\"month\">feb</variable>" + call("Refresh", "refreshPart", "summary"))));
		// Each iterator's count sets how many rows it repeats: 3 from the local bill table here
		// and 2 from count.txt.
		assertEquals(3, all("sqlrow").size());
		assertEquals(2, all("webrow").size());
		assertEquals("10", text("total"));
		// The go rule first sets month to feb, then refreshPart reloads summary, so its source
		// resolves to feb.json; the new text arrives later, hence the wait on total.
		AppHost.part(activity, "go").performClick();
		AppHost.runUntil(() -> "40".equals(text("total")));
	}

	@Test
	public void fireUrlTellsWhetherServerHasTheFile() throws Exception {
		int closed;
		// Port 0 asks for any free port, and closing the socket leaves nothing listening there, so
		// a request to it is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		AppHost.serve("data/here.txt", "yes");
		// here starts disabled, so finding it enabled after the press proves the call's result was
		// applied.
		show("fire", screen(part("here", "Label") + part("missing", "Label") + part("noserver", "Label") + part("go", "Button"),
				prop("here", "enabled", "false"),
				onPress("go", prop("here", "enabled", call("FireURL", "isRequestSuccess", WEB + "data/here.txt"))
						+ prop("missing", "enabled", call("FireURL", "isRequestSuccess", WEB + "data/missing.txt"))
						+ prop("noserver", "enabled", call("FireURL", "isRequestSuccess", "http://127.0.0.1:" + closed + "/here.txt")))));
		assertFalse(AppHost.part(activity, "here").isEnabled());
		// Each isRequestSuccess result sets enabled: true for the served file, and false both for
		// the missing file and for the port with no server.
		AppHost.part(activity, "go").performClick();
		assertTrue(AppHost.part(activity, "here").isEnabled());
		assertFalse(AppHost.part(activity, "missing").isEnabled());
		assertFalse(AppHost.part(activity, "noserver").isEnabled());
	}

	@Test
	public void helpersComputeFromRules() throws Exception {
		// Each property in the go rule takes a helper's result. sumtext and copy read sum and
		// icon, which earlier steps of the same action set, and the rows variable gathers the text
		// of every repeated cell.
		show("helpers", screen(part("sum", "SeekBar") + part("product", "SeekBar") + part("inc", "Label") + part("dec", "Label")
				+ part("upto", "Label") + part("downto", "Label") + part("joined", "Label") + part("sumtext", "Label")
				+ part("icon", "Image") + part("copy", "Image") + part("count", "SeekBar")
				+ "<part id=\"cells\" class=\"Container\"><repeat><iterator id=\"it\">4</iterator>" + part("cell", "Label") + "</repeat></part>"
				+ part("go", "Button"),
				prop("icon", "width", "20px") + prop("icon", "height", "20px") + prop("icon", "image", WEB + "raw/menubutton.png"),
				onPress("go", prop("sum", "progress", call("MathLogic", "plus", "2", "3"))
						+ prop("product", "progress", call("MathLogic", "mul", "4", "5"))
						+ prop("inc", "text", call("MathLogic", "inc", "7"))
						+ prop("dec", "text", call("MathLogic", "dec", "7"))
						+ prop("upto", "text", call("MathLogic", "incUpto", "5", "5"))
						+ prop("downto", "text", call("MathLogic", "decUpto", "6", "5"))
						+ prop("joined", "text", call("StringLogic", "concat", "Bill", "s"))
						+ prop("sumtext", "text", call("StringLogic", "convertInt", "<property part-name=\"sum\" name=\"progress\"/>"))
						+ prop("copy", "imageData", call("ImageLogic", "convertDrawable", "<property part-name=\"icon\" name=\"image\"/>"))
						+ "<variable name=\"rows\"><property part-name=\"cell\" name=\"text\"/></variable>"
						+ prop("count", "progress", call("RepeatedValues", "repeatValuesSize", "rows")))));
		AppHost.part(activity, "go").performClick();
		// plus 2 3 gives 5 and mul 4 5 gives 20; inc and dec of 7 give 8 and 6; incUpto 5 with 5
		// stays at 5, and decUpto from 6 with 5 reaches 5.
		assertEquals(5, ((SeekBar) AppHost.part(activity, "sum")).getProgress());
		assertEquals(20, ((SeekBar) AppHost.part(activity, "product")).getProgress());
		assertEquals("8", text("inc"));
		assertEquals("6", text("dec"));
		assertEquals("5", text("upto"));
		assertEquals("5", text("downto"));
		assertEquals("Bills", text("joined"));
		// convertInt read sum's progress, set to 5 earlier in the same action, so the order of the
		// steps in a rule matters.
		assertEquals("5", text("sumtext"));
		Bitmap icon = ((BitmapDrawable) ((ImageView) AppHost.part(activity, "icon")).getDrawable()).getBitmap();
		// assertSame shows convertDrawable hands over the very Bitmap of the icon, not a copy.
		assertSame(icon, ((BitmapDrawable) ((ImageView) AppHost.part(activity, "copy")).getDrawable()).getBitmap());
		// rows gathered one text for each of the 4 repeated cells, so repeatValuesSize gives 4.
		assertEquals(4, ((SeekBar) AppHost.part(activity, "count")).getProgress());
	}

	@Test
	public void eachCombinationCallGivesOnlyItsOwnCombinations() {
		// Two key lists, a and b, then 1 and 2, give their cross product joined by ":", in order
		// with the first list varying slowest.
		Vector<Vector<String>> keys = new Vector<Vector<String>>(Arrays.asList(new Vector<String>(Arrays.asList("a", "b")),
				new Vector<String>(Arrays.asList("1", "2"))));
		assertEquals(Arrays.asList("a:1", "a:2", "b:1", "b:2"), Combination.getCombination(keys, ":"));
		keys.remove(1);
		// With the second list removed, only a and b come back, so nothing from the first call
		// carries over into the second.
		assertEquals(Arrays.asList("a", "b"), Combination.getCombination(keys, ":"));
	}

	@Test
	public void datePickerAndTimePickerFillThePart() throws Exception {
		// Each showPickerView call names the picker, the part and property to fill, a format and
		// an initial value; time12 gives a 12-hour value and timemh a format with its fields
		// reordered.
		show("pickers", screen(part("due", "Label") + part("at", "Label") + part("date", "Button") + part("time", "Button")
				+ part("time12", "Button") + part("timemh", "Button"), "",
				onPress("date", call("DateTime", "showPickerView", "DatePicker", "showPicker", "due", "text", "dd/MM/yyyy", ""))
						+ onPress("time", call("DateTime", "showPickerView", "TimePicker", "showPicker", "at", "text", "HH:MM:SS", "9:05"))
						+ onPress("time12", call("DateTime", "showPickerView", "TimePicker", "showPicker", "at", "text", "HH:MM:SS", "7:08 PM"))
						+ onPress("timemh", call("DateTime", "showPickerView", "TimePicker", "showPicker", "at", "text", "MM:HH:SS", "05:9"))));
		AppHost.part(activity, "date").performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes a zero-based month, so 11 appears as 12 in the dd/MM/yyyy text.
		date.updateDate(2026, 11, 20);
		date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		AppHost.runUntil(() -> true);
		assertEquals("20/12/2026", text("due"));

		AppHost.part(activity, "time").performClick();
		((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		AppHost.runUntil(() -> true);
		assertEquals("9:05", text("at"));
		AppHost.part(activity, "time12").performClick();
		((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		AppHost.runUntil(() -> true);
		assertEquals("7:08 PM", text("at"));
		AppHost.part(activity, "timemh").performClick();
		((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		AppHost.runUntil(() -> true);
		assertEquals("05:9", text("at"));
	}

	/** Stands in for the phone's contacts provider: Ann with a phone number and an email, Ken (row 8) without one. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			// Returning true marks the provider as loaded, so queries can reach it.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Email queries are told apart by URI prefix; only contact id 41 as the first
			// selection argument gets a row, so any other id yields an empty cursor.
			if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Email.CONTENT_URI.toString())) {
				MatrixCursor emails = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Email.CONTACT_ID,
						ContactsContract.CommonDataKinds.Email.ADDRESS });
				if ("41".equals(args[0]))
					emails.addRow(new Object[] { "41", "ann@example.org" });
				return emails;
			}
			MatrixCursor phones = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER });
			// A phone URI whose last segment is 8 returns contact 42; any other returns contact
			// 41, whose id then matches the email row.
			phones.addRow("8".equals(uri.getLastPathSegment()) ? new Object[] { "42", "Ken Ito", "5550199" }
					: new Object[] { "41", "Ann Lee", "5550107" });
			return phones;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void contactPickedFillsNameNumberAndEmail() throws Exception {
		ProviderInfo info = new ProviderInfo();
		info.authority = ContactsContract.AUTHORITY;
		// Registering under the contacts authority routes the app's contact queries to Contacts.
		Robolectric.buildContentProvider(Contacts.class).create(info);
		show("contact", screen(part("name", "Label") + part("number", "Label") + part("email", "Label") + part("pick", "Button"), "",
				onPress("pick", call("PhoneContact", "showPickerView", "ContactPicker", "showPicker", "name", "number", "email"))));
		AppHost.part(activity, "pick").performClick();
		// The press only records the start of ContactPicker, so the test builds that activity
		// itself from the delivered intent.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContactPicker.class.getName(), started.getComponent().getClassName());
		ContactPicker picker = Robolectric.buildActivity(ContactPicker.class, delivered(started)).setup().get();
		Intent pick = shadowOf(picker).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A RESULT_OK with the phone URI for row 7 lets the picker look up contact 41's name,
		// number and email and fill the three parts of the screen.
		shadowOf(picker).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7")));
		assertEquals("Ann Lee", text("name"));
		assertEquals("5550107", text("number"));
		assertEquals("ann@example.org", text("email"));
		assertTrue(picker.isFinishing());

		// a contact without an email clears the one shown
		AppHost.part(activity, "pick").performClick();
		// Row 8 maps to contact 42, which has no email row, so the email label is expected to go
		// empty rather than keep the earlier value.
		picker = Robolectric.buildActivity(ContactPicker.class, delivered(shadowOf(activity).getNextStartedActivity())).setup().get();
		shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "8")));
		assertEquals("Ken Ito", text("name"));
		assertEquals("", text("email"));
	}

	@Test
	public void cameraPhotoComesBackIntoTheImagePart() throws Exception {
		show("camera", screen(part("photo", "Image") + part("snap", "Button"), prop("photo", "width", "40px") + prop("photo", "height", "40px"),
				onPress("snap", call("DeviceIntegration", "callDeviceIntegration", "Camera", "takePicture", "photo", "imageData"))));
		AppHost.part(activity, "snap").performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(CameraHelperActivity.class.getName(), started.getComponent().getClassName());
		// Camera.KEY's parcelable must read back exactly what it wrote, or the following string
		// would be misread.
		assertEquals("after", readAfter(started.getParcelableExtra(Camera.KEY)));
		CameraHelperActivity helper = Robolectric.buildActivity(CameraHelperActivity.class, delivered(started)).setup().get();
		Intent capture = shadowOf(helper).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The helper names a file for the capture; the test writes a 3 by 2 PNG there, as a camera
		// app would, and the photo part is expected to show a bitmap of that size.
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap photo = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The result carries no data, because the picture is read from the output file.
		shadowOf(helper).receiveResult(capture, Activity.RESULT_OK, null);
		Bitmap shown = ((BitmapDrawable) ((ImageView) AppHost.part(activity, "photo")).getDrawable()).getBitmap();
		assertEquals(3, shown.getWidth());
		assertEquals(2, shown.getHeight());
		assertTrue(helper.isFinishing());

		// where no folder for the picture can be made, the helper takes none and closes
		ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("storage", null).toPath());
		AppHost.part(activity, "snap").performClick();
		helper = Robolectric.buildActivity(CameraHelperActivity.class, delivered(shadowOf(activity).getNextStartedActivity())).setup().get();
		assertNull(shadowOf(helper).getNextStartedActivity());
		assertTrue(helper.isFinishing());
	}

	@Test
	public void barcodeScannedTextLandsInThePart() throws Exception {
		// Registers an activity answering the SCAN action in the default category, so the helper
		// finds an app that resolves its scan intent.
		ComponentName scanner = new ComponentName("com.google.zxing.client.android", "com.google.zxing.client.android.CaptureActivity");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(scanner);
		IntentFilter scan = new IntentFilter("com.google.zxing.client.android.SCAN");
		scan.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(scanner, scan);
		show("barcode", screen(part("code", "Label") + part("scan", "Button"), "",
				onPress("scan", call("DeviceIntegration", "callDeviceIntegration", "Barcode", "captureBarcode", "code", "text"))));
		AppHost.part(activity, "scan").performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(BarcodeHelperActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("after", readAfter(started.getParcelableExtra(Barcode.KEY)));
		BarcodeHelperActivity helper = Robolectric.buildActivity(BarcodeHelperActivity.class, delivered(started)).setup().get();
		Intent scanIntent = shadowOf(helper).getNextStartedActivity();
		assertNotNull(scanIntent);
		assertEquals("com.google.zxing.client.android.SCAN", scanIntent.getAction());
		// The scanned text comes back in extra SCAN_RESULT and is put into the code part's text
		// property.
		shadowOf(helper).receiveResult(scanIntent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "4006381333931"));
		assertEquals("4006381333931", text("code"));
		assertTrue(helper.isFinishing());
	}
}
