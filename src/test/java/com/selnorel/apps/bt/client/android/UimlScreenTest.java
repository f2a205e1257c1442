/*
 * Renders UIML screens from the test resources and exercises them through their views: styles,
 * event rules, operators, variables, repeats, templates with restructure, parsing and dialogs.
 * show launches the app, serves the screen and its extra files under uiml/ on the stubs server,
 * asks ScreenFlow for the screen, and waits until the content view is tagged with the screen's
 * name. part, text and texts then find views in that activity by UIML part id. Values kept by
 * rules are read back from the VariableMap singleton.
 */
package com.selnorel.apps.bt.client.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnorel.infodelivery.client.android.core.activity.MainActivity;
import com.selnorel.infodelivery.client.android.databinding.orientation.SqliteDB;
import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;
import com.selnorel.util.VariableMap;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uiml.android.logic.ScreenFlow;

/**
 * The jobs of a UIML author. Each test shows a screen of its own (src/test/resources/uiml) from
 * the stubs server through ScreenFlow, rendered with the shipped vocabulary, and uses it as a user
 * would; then the faults found on the way, grouped by what they break.
 */
@RunWith(RobolectricTestRunner.class)
public class UimlScreenTest {

	/**
	 * Set by show, and read by every helper below, so show must run first in each test.
	 */
	private MainActivity activity;

	/** Launches the app, serves the screen and the files it names, and shows the screen. */
	private void show(final String screen, String... files) throws Exception {
		activity = AppHost.launch().get();
		// Extra files are served first, so they are already on the server when the screen is
		// requested.
		for (String name : files)
			AppHost.serve("uiml/" + name, read(name));
		AppHost.serve("uiml/" + screen + ".uiml", read(screen + ".uiml"));
		new ScreenFlow(activity).showScreen("uri:extensio:infodelivery:web:../../uiml/" + screen + ".uiml", "");
		// Showing completes asynchronously. The wait ends once the content view exists and its tag
		// equals the screen name.
		AppHost.runUntil(() -> AppHost.content(activity) != null && screen.equals(AppHost.content(activity).getTag()));
	}

	private static String read(String name) throws Exception {
		// Reads the file from the /uiml classpath folder as UTF-8. A missing resource leaves in
		// null, and readAllBytes then throws NullPointerException.
		try (InputStream in = UimlScreenTest.class.getResourceAsStream("/uiml/" + name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private View part(String id) {
		return AppHost.part(activity, id);
	}

	private String text(String id) {
		return ((TextView) part(id)).getText().toString();
	}

	/** The texts of the text views under the part, in order. */
	private String texts(String id) {
		List<String> texts = new ArrayList<String>();
		// Only text views under the part add their text, in the order AppHost.views yields them.
		// The list's toString gives the bracketed form, such as [First, Added, Last].
		for (View view : AppHost.views(part(id)))
			if (view instanceof TextView)
				texts.add(((TextView) view).getText().toString());
		return texts.toString();
	}

	@Test
	public void partsTakeStyleProperties() throws Exception {
		// parts.uiml names defaults.uiml, which is served along with it.
		show("parts", "defaults.uiml");
		LinearLayout parts = (LinearLayout) part("parts");
		assertEquals(LinearLayout.VERTICAL, parts.getOrientation());
		assertEquals(2, parts.getPaddingTop());
		// The background colour sits in the first layer of a layer drawable, as a PaintDrawable.
		assertEquals(0xffff0000, ((PaintDrawable) ((LayerDrawable) parts.getBackground()).getDrawable(0)).getPaint().getColor());
		TextView title = (TextView) part("title");
		assertEquals("Bills", text("title"));
		assertEquals(Gravity.CENTER, title.getGravity());
		// The style's width of 20 is scaled by the display density, so 20 at density 1.5 gives 30
		// pixels, while the right margin of 7 is compared unscaled.
		assertEquals((int) (20 * activity.getResources().getDisplayMetrics().density), title.getLayoutParams().width);
		assertEquals(7, ((LinearLayout.LayoutParams) title.getLayoutParams()).rightMargin);
		assertEquals(20f, title.getTextSize(), 0.01f);
		assertEquals(Typeface.BOLD, title.getTypeface().getStyle());
		TextView pin = (TextView) part("pin");
		assertEquals(129, pin.getInputType());
		assertFalse(pin.isEnabled());
		assertEquals(View.INVISIBLE, part("secret").getVisibility());
		// defaults for the part class Label, from the style's source template
		assertEquals("Unnamed", text("secret"));
		// Masking keeps only the horizontal gravity bits, so any vertical gravity does not affect
		// the check.
		assertEquals(Gravity.RIGHT, ((TextView) part("secret")).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		// half takes its layout width, weight, gravity and margin from its style.
		LinearLayout.LayoutParams half = (LinearLayout.LayoutParams) part("half").getLayoutParams();
		assertEquals(100, half.width);
		assertEquals(2f, half.weight, 0f);
		assertEquals(Gravity.RIGHT, half.gravity);
		assertEquals(3, half.rightMargin);
		assertTrue(part("logo").getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void eventsRunTheirRules() throws Exception {
		show("rules");
		((TextView) part("name")).setText("Bob");
		// The click runs greet's rules. out gets a fixed text, joined gets the typed name with an
		// exclamation mark, and typed keeps the name in the VariableMap.
		part("greet").performClick();
		assertEquals("Hello", text("out"));
		assertEquals("Bob!", text("joined"));
		assertEquals("Bob", VariableMap.getInstance().getValue("typed"));
		part("hold").performLongClick();
		assertEquals("Held", text("hold"));
		((Spinner) part("pick")).setSelection(2);
		// The selection's rule result is awaited with runUntil rather than checked at once.
		AppHost.runUntil(() -> "blue".equals(text("picked")));
	}

	@Test
	public void operatorsDecideWhetherActionsRun() throws Exception {
		show("conditions");
		// Each row is the answer typed and the verdict expected. Clearing verdict first stops a
		// result left by an earlier row from passing, so other must leave it empty, while maybe
		// and no both give Not yet.
		String[][] answers = { { "other", "" }, { "maybe", "Not yet" }, { "yes", "Right" }, { "no", "Not yet" } };
		for (String[] answer : answers) {
			((TextView) part("verdict")).setText("");
			((TextView) part("answer")).setText(answer[0]);
			part("check").performClick();
			// The typed answer is the assertion message, so a failure names its row.
			assertEquals(answer[0], answer[1], text("verdict"));
		}
		// an unset variable, or a list row's widget, as an operand is simply not equal and not true
		part("unset").performClick();
		assertEquals("None", text("verdict"));
	}

	@Test
	public void variablesKeepAndShowValues() throws Exception {
		show("variables");
		VariableMap variables = VariableMap.getInstance();
		// Declared values are in place once the screen renders, and parts bound to them show them.
		assertEquals("Welcome", variables.getValue("greeting"));
		assertEquals("Welcome", text("welcome"));
		assertEquals("Welcome", text("copied"));
		assertEquals("Pay on time", text("motto"));
		assertEquals("Pay on time", variables.getValue("motto"));
		((TextView) part("city")).setText("Bergen");
		// save copies the city field into place, and echo then shows the new value.
		part("save").performClick();
		assertEquals("Bergen", variables.getValue("place"));
		assertEquals("Bergen", text("echo"));
	}

	@Test
	public void repeatRendersRowsWithTheirOwnIds() throws Exception {
		show("repeat");
		ViewGroup counters = (ViewGroup) part("counters");
		// counters repeats its row three times and lines twice. Each row has its own plus and
		// count, found by tag within that row.
		assertEquals(3, counters.getChildCount());
		assertEquals(2, ((ViewGroup) part("lines")).getChildCount());
		View plus = counters.getChildAt(1).findViewWithTag("plus");
		// Two clicks on the second row's plus raise only that row's count, so the counts read 0,
		// 2, 0.
		plus.performClick();
		plus.performClick();
		String[] counts = new String[3];
		for (int row = 0; row < 3; row++)
			counts[row] = ((TextView) counters.getChildAt(row).findViewWithTag("count")).getText().toString();
		assertArrayEquals(new String[] { "0", "2", "0" }, counts);

		// every part of a repeat, row containers too, gets ids and rules of its own; a repeat
		// without parts renders nothing
		ViewGroup pairs = (ViewGroup) part("pairs");
		// pairs renders six children. The fifth and sixth run their own rules, setting picked to
		// due and settled.
		assertEquals(6, pairs.getChildCount());
		pairs.getChildAt(4).performClick();
		assertEquals("due", text("picked"));
		pairs.getChildAt(5).performClick();
		assertEquals("settled", text("picked"));
	}

	@Test
	public void templatesAndRestructureChangeTheScreen() throws Exception {
		show("restructure", "pieces.uiml");
		// TextField takes text and placeholderText from the vocabulary's template, inputType of its own
		TextView field = (TextView) part("field");
		assertEquals("typed", text("field"));
		assertEquals("Type here", field.getHint().toString());
		assertEquals(2, field.getInputType());
		// Each button restructures the screen: add puts Added before Last, merge puts Merged
		// first, drop removes the last part, and swap leaves box holding only Fresh.
		part("add").performClick();
		assertEquals("[First, Added, Last]", texts("list"));
		part("merge").performClick();
		assertEquals("[Merged, First, Added, Last]", texts("list"));
		part("drop").performClick();
		assertEquals("[Merged, First, Added]", texts("list"));
		part("swap").performClick();
		assertEquals("[Fresh]", texts("box"));
	}

	/** A head, and text after a child element, are valid UIML. */
	@Test
	public void iteratorCallRunsOnce() throws Exception {
		show("once");
		// The local store is looked up by name as myopenhelper. A count of exactly one Gas row
		// shows the screen's iterator call ran once.
		SqliteDB db = (SqliteDB) NameServiceFactory.getInstance().getNameService(true).lookup("myopenhelper");
		assertEquals("1", db.getCountOfTable("uri:extensio:infodelivery:localstorage:default:SELECT COUNT(*) FROM bill WHERE name = 'Gas'"));
	}

	@Test
	public void validUimlParses() throws Exception {
		show("parsing");
		// note shows Oslo only if the whole file parsed and rendered.
		assertEquals("Oslo", text("note"));
	}

	/**
	 * Variables read where they are declared: in repeated parts, from a widget inside an operator,
	 * from another variable in an action, and from each row of a repeated part.
	 */
	@Test
	public void variablesAreReadWhereverTheyAreDeclared() throws Exception {
		show("readings");
		VariableMap variables = VariableMap.getInstance();
		// unit is already set once the screen has rendered.
		assertEquals("NOK", variables.getValue("unit"));
		((TextView) part("answer")).setText("yes");
		part("check").performClick();
		assertEquals("Right", text("verdict"));
		ViewGroup rows = (ViewGroup) part("rows");
		for (int row = 0; row < 3; row++)
			((TextView) rows.getChildAt(row).findViewWithTag("amount")).setText("" + (row + 1));
		part("collect").performClick();
		assertEquals("[1, 2, 3]", variables.getValues("amounts").toString());
		assertEquals("yes", variables.getValue("copy"));
	}

	/**
	 * After a restructure, rules still read the parts showing, a deleted part can come back, a
	 * cascade adds no part twice, and replacing a deleted part changes nothing.
	 */
	@Test
	public void restructuredScreenKeepsWorking() throws Exception {
		show("restructure", "pieces.uiml");
		part("add").performClick();
		// keep runs after add has changed the list, and kept holding typed shows it still reads
		// the field.
		part("keep").performClick();
		assertEquals("typed", VariableMap.getInstance().getValue("kept"));
		part("drop").performClick();
		// After drop removes Last, restore brings a part back, which ends the list as Back.
		part("restore").performClick();
		assertEquals("[First, Added, Back]", texts("list"));
		part("again").performClick();
		// again and ahead put Early and Extra after First, each added once.
		part("ahead").performClick();
		assertEquals("[First, Early, Extra, Added, Back]", texts("list"));
		// drawn again from the model, the list holds each part once
		part("redraw").performClick();
		// Five children match the five texts above, so the redraw drew no part twice.
		assertEquals(5, ((ViewGroup) part("list")).getChildCount());
		part("drop").performClick();
		part("renew").performClick();
		// renew acts on the part drop just removed and adds nothing, so four children remain.
		assertEquals(4, ((ViewGroup) part("list")).getChildCount());
	}

	/**
	 * Opening a dialog looks through every rule, including rules with a single operator, and
	 * leaves an operator with a nested operator working.
	 */
	@Test
	public void dialogOpensOnAScreenWithOperatorRules() throws Exception {
		show("dialogs", "note.uiml");
		part("open").performClick();
		// dialogPart looks the part up in the open dialog rather than in the activity.
		View note = AppHost.dialogPart("note");
		assertEquals("A note", ((TextView) note).getText().toString());
		((TextView) part("answer")).setText("yes");
		// confirm's rule still sets the verdict after the dialog has been opened.
		part("confirm").performClick();
		assertEquals("Confirmed", text("verdict"));
	}
}
