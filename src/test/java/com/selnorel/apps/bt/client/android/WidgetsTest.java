/*
 * Drives each widget class of the UIML vocabulary under Robolectric, using the widgets as a user
 * would. Each test builds a small UIML document from string pieces and has show() serve it and
 * open it in MainActivity. It then finds the built views by part id and works them with clicks,
 * touch events and looper time. The helpers p() and rule() make the property and rule elements
 * that show() puts into the style and behavior sections, so the test's own arguments decide what
 * it expects. Results of posted or delayed work are checked only after idle() has moved the main
 * looper on far enough. BorderLayout is built directly with no screen, and the web test also sets
 * up the location service.
 */
package com.selnorel.apps.bt.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PaintDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.selnorel.extender.custom.layouts.BorderLayout;
import com.selnorel.extender.custom.widget.AccordionSection;
import com.selnorel.extender.custom.widget.AutoCompleteTextView;
import com.selnorel.extender.custom.widget.Carousel;
import com.selnorel.extender.custom.widget.OptionMenu;
import com.selnorel.extender.custom.widget.OptionMenuItem;
import com.selnorel.extender.custom.widget.Spinner;
import com.selnorel.infodelivery.client.android.core.activity.MainActivity;
import com.selnorel.ui.CheckBoxWapper;
import com.selnorel.ui.RadioButtonWapper;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import uiml.android.logic.ScreenFlow;

/**
 * Each widget of the vocabulary on a screen of its own, used as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	/**
	 * Prefix for image property values: RAW + "list.png" names the raw resource that the image
	 * test compares with R.raw.list.
	 */
	static final String RAW = "uri:extensio:infodelivery:web:../../raw/";

	/** Serves a screen whose root Container holds the parts, shows it and returns the activity. */
	private static MainActivity show(String name, String parts, String style, String rules) throws Exception {
		// The screen is served under uiml/<name>.uiml, the same path the showScreen URI below
		// points at, so the two strings must change together; root always gets vertical
		// orientation ahead of the test's own style.
		AppHost.serve("uiml/" + name + ".uiml", "<uiml><interface><structure><part id=\"root\" class=\"Container\">"
				+ parts + "</part></structure><style>" + p("root", "orientation", "vertical") + style
				+ "</style><behavior>" + rules + "</behavior></interface>"
				+ "<peers><presentation base=\"android2_2_commonize\"/></peers></uiml>");
		// The activity comes from AppHost's controller, so the window-focus call below can act on
		// that same instance.
		ActivityController<MainActivity> controller = AppHost.launch();
		final MainActivity activity = controller.get();
		// The window has focus, as on a device.
		controller.windowFocusChanged(true);
		// The screen is opened by URI only after launch, and the views are built from the document
		// served above.
		new ScreenFlow(activity).showScreen("uri:extensio:infodelivery:web:../../uiml/" + name + ".uiml", "");
		// Waits until part "root" can be found, so part() lookups in the tests do not run before
		// the screen is built.
		AppHost.runUntil(() -> AppHost.part(activity, "root") != null);
		// Gives posted layout work 100 ms of looper time before the test touches the views.
		idle(100);
		return activity;
	}

	/**
	 * Values are put in as they are, with no XML escaping, so a value must not contain < or &;
	 * JSON values with quotes are fine as element text.
	 */
	private static String p(String part, String name, String value) {
		return "<property part-name=\"" + part + "\" name=\"" + name + "\">" + value + "</property>";
	}

	/**
	 * One rule per call: when the event of this class fires on the named part, the action's
	 * property elements (built with p()) are applied.
	 */
	private static String rule(String event, String part, String action) {
		return "<rule><condition><event class=\"" + event + "\" part-name=\"" + part + "\"/></condition><action>"
				+ action + "</action></rule>";
	}

	/**
	 * The cast is unchecked, so a wrong view type fails with a ClassCastException where the result
	 * is assigned; a missing part fails the assertion, with the id as its message.
	 */
	private static <T extends View> T part(Activity activity, String id) {
		@SuppressWarnings("unchecked")
		T view = (T) AppHost.part(activity, id);
		assertNotNull(id, view);
		return view;
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * Advances the paused main looper's clock by millis and runs every task due by then, including
	 * delayed runnables and animation frames.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A finger moving across the view from (x1, y1) to (x2, y2) in 50 ms. */
	private static void drag(View view, float x1, float y1, float x2, float y2) {
		// All events share this down time; later events are stamped 10 ms apart, so the UP lands
		// at t + 50.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		// Four MOVEs and a final UP at i = 5, each a fifth of the way further: drag(car, 50, 20,
		// 250, 20) gives x = 90, 130, 170, 210 and then 250.
		for (int i = 1; i <= 5; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, i < 5 ? MotionEvent.ACTION_MOVE
					: MotionEvent.ACTION_UP, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5, 0));
	}

	/**
	 * A section is a header Button at child 0 and a content view at child 1; tapping a header
	 * opens its section and closes any other open one, and tapping it again closes it.
	 */
	@Test
	public void accordionSectionOpensAndShutsOnTap() throws Exception {
		MainActivity a = show("accordion",
				"<part id=\"acc\" class=\"Accordion\">"
						+ "<part id=\"s1\" class=\"AccordionSection\"><part id=\"b1\" class=\"Label\"/></part>"
						+ "<part id=\"s2\" class=\"AccordionSection\"><part id=\"b2\" class=\"Label\"/></part></part>",
				p("s1", "text", "Bills") + p("s1", "textColor", "255,0,0,255") + p("s1", "fontFamily", "serif")
						+ p("s1", "textStyle", "bold") + p("s2", "text", "Paid") + p("b1", "text", "Water"),
				"");
		AccordionSection s1 = part(a, "s1"), s2 = part(a, "s2");
		Button h1 = (Button) s1.getChildAt(0), h2 = (Button) s2.getChildAt(0);
		View p1 = s1.getChildAt(1), p2 = s2.getChildAt(1);
		assertEquals("Bills", text(h1));
		// The textColor value "255,0,0,255" must come out as Color.RED.
		assertEquals(Color.RED, h1.getCurrentTextColor());
		assertEquals(Typeface.create(Typeface.SERIF, Typeface.BOLD), h1.getTypeface());
		assertEquals("Water", text(part(a, "b1")));
		// Sections start closed, with their content GONE.
		assertEquals(View.GONE, p1.getVisibility());

		h1.performClick();
		idle(1000);
		assertEquals(View.VISIBLE, p1.getVisibility());
		// Opening s2 must also close s1, so at most one section is open.
		h2.performClick();
		idle(1000);
		assertEquals(View.VISIBLE, p2.getVisibility());
		assertEquals(View.GONE, p1.getVisibility());
		// A second tap on an open header closes it again.
		h2.performClick();
		idle(1000);
		assertEquals(View.GONE, p2.getVisibility());
	}

	/** The alpha the view is drawn with once its animation, if any, has run to its end. */
	private static float shownAlpha(View view) {
		// Without an animation the view's own alpha is what is drawn.
		Animation animation = view.getAnimation();
		if (animation == null)
			return view.getAlpha();
		Transformation t = new Transformation();
		// Sampling 60 s past now takes the transformation at or after the animation's end, and its
		// alpha is multiplied by the view's own alpha.
		animation.getTransformation(SystemClock.uptimeMillis() + 60000, t);
		return t.getAlpha() * view.getAlpha();
	}

	/**
	 * The carousel goes on by itself every scrollDelay ms while shown, and a swipe moves it one
	 * child back or forward.
	 */
	@Test
	public void carouselMovesOnSwipeAndByItself() throws Exception {
		MainActivity a = show("carousel",
				"<part id=\"car\" class=\"Carousel\"><part id=\"c1\" class=\"Label\"/><part id=\"c2\" class=\"Label\"/>"
						+ "<part id=\"c3\" class=\"Label\"/></part>",
				p("car", "autoScroll", "true") + p("car", "scrollDelay", "3000") + p("c1", "text", "One")
						+ p("c2", "text", "Two") + p("c3", "text", "Three"),
				"");
		Carousel car = part(a, "car");
		// The system shows the window, as on a device: the carousel only moves by itself while shown.
		a.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		assertEquals("One", text(car.getCurrentView()));
		// 3500 ms is past the 3000 ms scrollDelay, so exactly one automatic step is expected: One
		// to Two.
		idle(3500);
		assertEquals("Two", text(car.getCurrentView()));
		// A swipe to the right (x from 50 to 250) goes back a child, so Two goes back to One.
		drag(car, 50, 20, 250, 20);
		assertEquals("One", text(car.getCurrentView()));
		assertEquals(1f, shownAlpha(car.getCurrentView()), 0.01);
		// coming from the left, the shown child fades in and the other one out
		Transformation in = new Transformation(), out = new Transformation();
		// Both animations are sampled well past their end, so the values are their final alphas: 1
		// for the incoming child and 0 for the outgoing one.
		car.getInAnimation().getTransformation(SystemClock.uptimeMillis() + 60000, in);
		car.getOutAnimation().getTransformation(SystemClock.uptimeMillis() + 60000, out);
		assertEquals(1f, in.getAlpha(), 0.01);
		assertEquals(0f, out.getAlpha(), 0.01);
		// A swipe to the left goes forward again, to Two.
		drag(car, 250, 20, 50, 20);
		assertEquals("Two", text(car.getCurrentView()));
		assertEquals(1f, shownAlpha(car.getCurrentView()), 0.01);
	}

	/**
	 * The menu is a back panel with a sliding front layout over it; the launch button slides the
	 * front aside and back, and each item, nested or not, fires its own rule.
	 */
	@Test
	public void optionMenuSlidesOutAndFiresItsItems() throws Exception {
		MainActivity a = show("optionmenu",
				"<part id=\"om\" class=\"OptionMenu\"><part id=\"i1\" class=\"OptionMenuItem\"/>"
						+ "<part id=\"g1\" class=\"DropDownSubMenu\"><part id=\"i2\" class=\"OptionMenuItem\"/></part></part>"
						+ "<part id=\"out\" class=\"Label\"/>",
				p("om", "width", "200px") + p("om", "height", "300px") + p("i1", "title", "Bills")
						+ p("i1", "image", RAW + "list.png") + p("g1", "title", "More") + p("i2", "title", "History")
						+ p("out", "text", "none"),
				rule("OptionMenuItemSelected", "i1", p("out", "text", "Bills picked"))
						+ rule("OptionMenuItemSelected", "i2", p("out", "text", "History picked")));
		OptionMenu om = part(a, "om");
		FrameLayout front = om.getSlidingLayout();
		// The back panel is taken as the first child of the front layout's parent, and it is the
		// one sized by the width and height properties (200 by 300 px).
		View back = ((ViewGroup) front.getParent()).getChildAt(0);
		// The launch button is the front layout's second child, and its background must be the
		// bitmap of R.raw.menubutton.
		Button launch = (Button) front.getChildAt(1);
		assertTrue(((BitmapDrawable) launch.getBackground()).getBitmap().sameAs(
				BitmapFactory.decodeResource(a.getResources(), R.raw.menubutton)));
		assertEquals(200, back.getWidth());
		assertEquals(300, back.getHeight());
		assertTrue(part(a, "out").isShown());

		launch.performClick();
		idle(1000);
		// The front slides right by three quarters of the screen width, cut to an int: a 320 px
		// wide screen gives 240.
		int panel = (int) (a.getResources().getDisplayMetrics().widthPixels * 0.75);
		assertEquals(panel, front.getLeft());
		launch.performClick();
		idle(1000);
		assertEquals(0, front.getLeft());

		// i2 sits inside the DropDownSubMenu g1, yet its click fires its own rule just as i1's
		// does.
		assertEquals("Bills", ((OptionMenuItem) part(a, "i1")).getTitle());
		part(a, "i1").performClick();
		assertEquals("Bills picked", text(part(a, "out")));
		part(a, "i2").performClick();
		assertEquals("History picked", text(part(a, "out")));
	}

	/**
	 * Robolectric's own TabHost stand-in keeps its tabs in a list of its own and looks for the tab
	 * strip in the activity; these let the framework's TabHost run, as on a device.
	 */
	@Implements(TabHost.class)
	public static class FrameworkTabHost extends ShadowViewGroup {
	}

	/**
	 * With this empty shadow and the one above in the test's shadows, the framework's TabHost and
	 * TabSpec code runs in place of Robolectric's shadows.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class FrameworkTabSpec {
	}

	/**
	 * Each tab's indicator carries a text view tagged "tv" plus the tab id and an image view
	 * tagged "iv" plus the tab id; selecting a tab shows its content and hides the others.
	 */
	@Test
	@Config(shadows = { FrameworkTabHost.class, FrameworkTabSpec.class })
	public void tabsShowTheirTextImageAndContent() throws Exception {
		MainActivity a = show("tabs",
				"<part id=\"tabs\" class=\"TabContainer\"><part id=\"t1\" class=\"Tab\"><part id=\"l1\" class=\"Label\"/></part>"
						+ "<part id=\"t2\" class=\"Tab\"><part id=\"l2\" class=\"Label\"/></part></part>",
				p("root", "width", "fill_parent") + p("root", "height", "fill_parent") + p("t1", "text", "Bills")
						+ p("t1", "image", RAW + "list.png") + p("t2", "text", "History") + p("l1", "text", "Water due")
						+ p("l2", "text", "Phone paid"),
				"");
		TabHost tabs = part(a, "tabs");
		TabWidget strip = tabs.getTabWidget();
		assertEquals(2, strip.getTabCount());
		assertEquals("Bills", text(strip.getChildTabViewAt(0).findViewWithTag("tvt1")));
		assertNotNull(((ImageView) strip.getChildTabViewAt(0).findViewWithTag("ivt1")).getDrawable());
		assertEquals("History", text(strip.getChildTabViewAt(1).findViewWithTag("tvt2")));
		assertTrue(part(a, "l1").isShown());

		// Clicking the second indicator must switch the current tab to index 1.
		strip.getChildTabViewAt(1).performClick();
		idle(100);
		assertEquals(1, tabs.getCurrentTab());
		assertTrue(part(a, "l2").isShown());
		assertFalse(part(a, "l1").isShown());
	}

	/**
	 * Rules work for parts in every tab, including tabs not currently shown.
	 */
	@Test
	@Config(shadows = { FrameworkTabHost.class, FrameworkTabSpec.class })
	public void everyTabsRulesWork() throws Exception {
		MainActivity a = show("tabrules",
				"<part id=\"tabs\" class=\"TabContainer\"><part id=\"t1\" class=\"Tab\"><part id=\"b1\" class=\"Button\"/></part>"
						+ "<part id=\"t2\" class=\"Tab\"><part id=\"b2\" class=\"Button\"/><part id=\"l2\" class=\"Label\"/></part>"
						+ "<part id=\"t3\" class=\"Tab\"><part id=\"b3\" class=\"Button\"/></part></part><part id=\"out\" class=\"Label\"/>",
				p("t1", "text", "Bills") + p("t2", "text", "History") + p("t3", "text", "More"),
				rule("ButtonPressed", "b1", p("l2", "text", "from 1")) + rule("ButtonPressed", "b2", p("out", "text", "2"))
						+ rule("ButtonPressed", "b3", p("out", "text", "3")));
		TabHost tabs = part(a, "tabs");
		assertEquals(0, tabs.getCurrentTab());
		assertTrue(part(a, "b1").isShown());
		// b1 in tab 0 sets a label in tab 1, which is not shown yet.
		part(a, "b1").performClick();
		assertEquals("from 1", text(part(a, "l2")));
		// b3 sits in tab 2, which is not shown, yet its rule still fires.
		part(a, "b3").performClick();
		assertEquals("3", text(part(a, "out")));
		// Switching to tab 1 from code, and not by a click, still leaves b2's rule working.
		tabs.setCurrentTab(1);
		part(a, "b2").performClick();
		assertEquals("2", text(part(a, "out")));
	}

	/**
	 * The List repeats its template row once per record of the bound JSON, and the mapping fills
	 * the Label rowName from each record's name field.
	 */
	@Test
	public void listRowsComeFromDataAndARowClickIsStoredAndFired() throws Exception {
		MainActivity a = show("list",
				"<part id=\"list\" class=\"List\"><repeat><iterator id=\"it\">3</iterator><part id=\"rowName\" class=\"Label\"/>"
						+ "</repeat></part><part id=\"chosen\" class=\"Label\"/>",
				p("list", "dataBindingId", "bills") + p("list", "dataBindingFetchType", "eager")
						+ p("list", "dataBindingSource",
								"{\"bills\":[{\"name\":\"Electricity\"},{\"name\":\"Water\"},{\"name\":\"Phone\"}]}")
						+ p("list", "dataBindingMappings", "{\"Mappings\":{\"rowName\":{\"attr_name\":\"name\"}}}"),
				rule("ListItemSelected", "list", p("chosen", "text", "picked")));
		ListView list = part(a, "list");
		// Each of the three records gives one child row, in the data's order.
		assertEquals(3, list.getChildCount());
		assertEquals("Electricity", text(list.getChildAt(0)));
		assertEquals("Water", text(list.getChildAt(1)));
		assertEquals("Phone", text(list.getChildAt(2)));

		// A click on row 1 must both store its position and fire the ListItemSelected rule.
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		// The position is kept in the activity's private preferences under "selectedIndexForList";
		// the -1 default tells a stored value apart from none.
		assertEquals(1, a.getPreferences(Activity.MODE_PRIVATE).getInt("selectedIndexForList", -1));
		assertEquals("picked", text(part(a, "chosen")));
	}

	/**
	 * With keysToReturn, a choice widget shows the listed texts but gives back the key in the same
	 * place: "a;b;c#?1:2:3" shows b and gives "2".
	 */
	@Test
	public void choiceInputsShowTheirSourceAndGiveTheChoice() throws Exception {
		MainActivity a = show("choices",
				"<part id=\"dd\" class=\"DropDown\"/><part id=\"rg\" class=\"RadioGroup\"/><part id=\"rgk\" class=\"RadioGroup\"/><part id=\"cb\" class=\"CheckBoxGroup\"/><part id=\"cbk\" class=\"CheckBoxGroup\"/>"
						+ "<part id=\"ac1\" class=\"AutoCompleteTextField\"/><part id=\"ac2\" class=\"AutoCompleteTextField\"/>"
						+ "<part id=\"fill\" class=\"Button\"/>",
				p("dd", "dropDownSource", "a;b;c") + p("dd", "keysToReturn", "a;b;c#?1:2:3") + p("dd", "selectedItem", "b")
						+ p("rg", "source", "a;b") + p("cb", "source", "a;b") + p("cbk", "source", "Email;Push;SMS")
						+ p("cbk", "keysToReturn", "Email;Push;SMS#?e:p:s") + p("rgk", "source", "Paid;Due")
						+ p("rgk", "keysToReturn", "Paid;Due#?p:d") + p("ac2", "keysToReturn", "apple;banana#?1:2") + p("fill", "text", "Fill"),
				rule("ButtonPressed", "fill", p("ac1", "source", "apple;apricot;banana")));
		Spinner dd = part(a, "dd");
		// selectedItem "b" picks the second entry, shown as b, whose key is "2".
		assertEquals("b", text(dd.getSelectedView()));
		assertEquals("2", dd.getSelectedItem());
		dd.setSelection(2);
		idle(100);
		assertEquals("c", text(dd.getSelectedView()));
		assertEquals("3", dd.getSelectedItem());

		RadioButtonWapper rg = part(a, "rg");
		assertEquals("a", text(rg.getChildAt(0)));
		rg.getChildAt(1).performClick();
		assertEquals("b", rg.getSelectedItem());
		RadioButtonWapper rgk = part(a, "rgk");
		// A keyed RadioGroup gives "" until a button is chosen.
		assertEquals("", rgk.getSelectedItem());
		rgk.getChildAt(1).performClick();
		assertEquals("d", rgk.getSelectedItem());
		CheckBoxWapper cb = part(a, "cb");
		// No textColor is set for cb, and the test expects 0 for that.
		assertEquals(0, cb.getTextColor());
		cb.getChildAt(0).performClick();
		cb.getChildAt(1).performClick();
		// Without keys, the texts of the checked boxes are joined with commas in their order.
		assertEquals("a,b", cb.getSelectedItem());
		CheckBoxWapper cbk = part(a, "cbk");
		cbk.getChildAt(0).performClick();
		cbk.getChildAt(1).performClick();
		assertEquals("e,p", cbk.getSelectedItem());

		// The source arrives after both fields exist; typing then suggests from it
		part(a, "fill").performClick();
		final AutoCompleteTextView ac1 = part(a, "ac1");
		ac1.requestFocus();
		ac1.setText("ap");
		// Filtering runs on a later looper turn, so this waits until the adapter no longer holds
		// all three entries.
		AppHost.runUntil(() -> ac1.getAdapter().getCount() != 3);
		assertEquals(2, ac1.getAdapter().getCount());
		assertEquals("apricot", ac1.getAdapter().getItem(1));
		// a keyed field gives the key of a listed value, and other text as typed
		AutoCompleteTextView ac2 = part(a, "ac2");
		ac2.setText("banana");
		// A value that is in the list gives its key ("banana" gives "2"); unlisted text comes back
		// as typed.
		assertEquals("2", ac2.getSelectedText());
		ac2.setText("cherry");
		assertEquals("cherry", ac2.getSelectedText());
	}

	/**
	 * Covers link detection, image decoding, pressed looks, card switching, two-way scrolling,
	 * table rows and the single-line against multi-line text inputs.
	 */
	@Test
	public void simpleWidgetsShowWhatTheyAreGiven() throws Exception {
		MainActivity a = show("simple",
				"<part id=\"link\" class=\"LinkLabel\"/><part id=\"img\" class=\"Image\"/><part id=\"thumb\" class=\"Image\"/>"
						+ "<part id=\"blank\" class=\"Image\"/><part id=\"panel\" class=\"Container\"><part id=\"said\" class=\"Label\"/></part>"
						+ "<part id=\"cards\" class=\"CardLayout\"><part id=\"k1\" class=\"Label\"/><part id=\"k2\" class=\"Label\"/></part>"
						+ "<part id=\"next\" class=\"Button\"/>"
						+ "<part id=\"sv\" class=\"ScrollView\"><part id=\"big\" class=\"Container\"/></part>"
						+ "<part id=\"tbl\" class=\"Table\"><part id=\"th\" class=\"TableHeaderRow\"><part id=\"thl\" class=\"Label\"/></part>"
						+ "<part id=\"td\" class=\"TableDataRow\"><part id=\"tdl\" class=\"Label\"/></part>"
						+ "<part id=\"tf\" class=\"TableFooterRow\"><part id=\"tfl\" class=\"Label\"/></part></part>"
						+ "<part id=\"name\" class=\"TextField\"/><part id=\"notes\" class=\"TextArea\"/>",
				p("link", "text", "Mail bills@example.com, call +1 650-253-0000 or see http://example.com/bills")
						+ p("img", "width", "40px") + p("img", "height", "40px") + p("img", "image", RAW + "list.png")
						+ p("k1", "text", "Water") + p("k2", "text", "Phone") + p("next", "text", "Next")
						+ p("next", "backgroundColor", "200,100,50,255") + p("sv", "width", "100px")
						+ p("sv", "height", "100px") + p("big", "width", "400px") + p("big", "height", "400px")
						+ p("thl", "text", "Bill") + p("tdl", "text", "Water") + p("tfl", "text", "Total")
						+ p("name", "placeholderText", "Name") + p("thumb", "width", "10px") + p("thumb", "height", "10px")
						+ p("thumb", "image", RAW + "list.png") + p("said", "text", "Panel"),
				rule("ButtonPressed", "next", p("cards", "currentCardIndex", "1")) + rule("ImagePressed", "blank", p("said", "text", "Blank"))
						+ rule("LinearLayoutTapped", "panel", p("said", "text", "Tapped")));
		List<String> urls = new ArrayList<String>();
		for (URLSpan span : ((TextView) part(a, "link")).getUrls())
			urls.add(span.getURL());
		// Mail, phone and web texts each become a link, and the phone number loses its spaces and
		// dashes in its tel: URL.
		assertEquals(Arrays.asList("mailto:bills@example.com", "tel:+16502530000", "http://example.com/bills"), urls);
		assertTrue(((BitmapDrawable) ((ImageView) part(a, "img")).getDrawable()).getBitmap()
				.sameAs(BitmapFactory.decodeResource(a.getResources(), R.raw.list)));
		// the 48 px image is decoded at a quarter for a 10 px view
		assertEquals(12, ((BitmapDrawable) ((ImageView) part(a, "thumb")).getDrawable()).getBitmap().getWidth());

		// Press the button: it looks pressed while held, and the release taps it
		View next = part(a, "next");
		long t = SystemClock.uptimeMillis();
		next.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// While the finger is down the button's background has a color filter; the UP clears it
		// and counts as the tap that switches the card.
		assertNotNull(next.getBackground().getColorFilter());
		assertTrue(part(a, "k1").isShown());
		next.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		idle(100);
		// The card rule ran on release, so k2 is now shown in place of k1.
		assertNull(next.getBackground().getColorFilter());
		assertTrue(part(a, "k2").isShown());
		assertFalse(part(a, "k1").isShown());
		// an image without a picture can be pressed; a plain container is grey only while held
		View blank = part(a, "blank"), panel = part(a, "panel");
		blank.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		blank.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		idle(100);
		assertEquals("Blank", text(part(a, "said")));
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// A plain container's background is grey (alpha 65) only between DOWN and UP, and
		// transparent again after it.
		assertEquals(Color.argb(65, 220, 220, 220), ((PaintDrawable) panel.getBackground()).getPaint().getColor());
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(Color.TRANSPARENT, ((PaintDrawable) panel.getBackground()).getPaint().getColor());

		// Drag the content up, then to the left
		ViewGroup sv = part(a, "sv");
		// Dragging up (y from 90 to 10) scrolls the 400 px content of the 100 px view downward.
		drag(sv, 50, 90, 50, 10);
		drag(sv, 90, 50, 10, 50);
		// Vertical scroll is on the view itself, horizontal scroll on its first child, so both
		// directions are checked in these two places.
		assertTrue(sv.getScrollY() > 0);
		assertTrue(sv.getChildAt(0).getScrollX() > 0);

		// Header, data and footer rows must all be shown with a height above zero.
		for (String row : new String[] { "th", "td", "tf" })
			assertTrue(row, part(a, row).isShown() && part(a, row).getHeight() > 0);
		assertEquals("Water", text(part(a, "tdl")));

		TextView name = part(a, "name"), notes = part(a, "notes");
		assertEquals("Name", name.getHint().toString());
		name.setText("Water\nbill");
		notes.setText("Water\nbill");
		idle(100);
		// The TextField keeps the newline text on one line, while the TextArea shows two lines.
		assertEquals(1, name.getLineCount());
		assertEquals(2, notes.getLineCount());
	}

	/**
	 * A 1800 px square gives three 600 px bands each way: top and bottom sit in the middle column,
	 * left and right in the middle row, and the centre is at (600, 600).
	 */
	@Test
	public void borderLayoutPutsEachRegionAtItsEdge() {
		BorderLayout border = new BorderLayout(RuntimeEnvironment.getApplication());
		int[] where = { BorderLayout.TOP, BorderLayout.LEFT, BorderLayout.RIGHT, BorderLayout.BOTTOM, BorderLayout.CENTER };
		RelativeLayout[] regions = new RelativeLayout[where.length];
		for (int i = 0; i < where.length; i++)
			border.addComponent(where[i], regions[i] = new RelativeLayout(RuntimeEnvironment.getApplication()));
		View view = border.getViewGroup();
		// Exact specs fix the size at 1800 by 1800, so the expected corners are multiples of 600.
		view.measure(MeasureSpec.makeMeasureSpec(1800, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1800, MeasureSpec.EXACTLY));
		view.layout(0, 0, 1800, 1800);
		List<String> corners = new ArrayList<String>();
		for (RelativeLayout region : regions)
			corners.add(region.getLeft() + "," + region.getTop());
		// Corners are listed in the order of the array above: top, left, right, bottom, centre.
		assertEquals(Arrays.asList("600,0", "0,600", "1200,600", "600,1200", "600,600"), corners);
	}

	/** The chart that the chart widget shows. */
	@SuppressWarnings("unchecked")
	private static <T> T chartOf(Activity activity, String id) {
		// Walks the views that AppHost.views gives for the part and returns the chart of the first
		// GraphicalView; the caller picks the chart type by its assignment.
		for (View view : AppHost.views(part(activity, id)))
			if (view instanceof GraphicalView)
				return (T) ((GraphicalView) view).getChart();
		throw new AssertionError("no chart in " + id);
	}

	/**
	 * Pie, bar and line charts get the same two-month JSON; the pie uses the first ykey, and the
	 * bar and line charts make one series per ykey.
	 */
	@Test
	public void chartsPlotTheDataGiven() throws Exception {
		String data = "{\"xkey\":\"month\",\"ykeys\":[\"paid\",\"due\"],\"labels\":[\"Paid\",\"Due\"],\"data\":["
				+ "{\"month\":\"Jan\",\"paid\":\"40\",\"due\":\"10\"},{\"month\":\"Feb\",\"paid\":\"25\",\"due\":\"30\"}]}";
		String style = "";
		for (String chart : new String[] { "pie", "bar", "line" })
			style += p(chart, "chartTitle", "Bills") + p(chart, "xTitle", "Month") + p(chart, "yTitle", "Amount")
					+ p(chart, "plotData", data);
		MainActivity a = show("charts",
				"<part id=\"pie\" class=\"PieChart\"/><part id=\"bar\" class=\"BarChart\"/><part id=\"line\" class=\"LineChart\"/>"
						+ "<part id=\"odd\" class=\"PieChart\"/>",
				style + p("odd", "plotData", data.replace("\"25\"", "\"25.5\"")), "");
		// a value that is not a whole number shows no chart rather than a wrong one
		assertEquals(0, ((ViewGroup) part(a, "odd")).getChildCount());

		// The pie takes its categories from the xkey (month) and its values from the first ykey:
		// Feb paid is 25.
		org.achartengine.chart.PieChart pie = chartOf(a, "pie");
		assertEquals("Bills", pie.getRenderer().getChartTitle());
		assertEquals(2, pie.getDataset().getItemCount());
		assertEquals("Feb", pie.getDataset().getCategory(1));
		assertEquals(25, pie.getDataset().getValue(1), 0);

		org.achartengine.chart.BarChart bar = chartOf(a, "bar");
		org.achartengine.chart.LineChart line = chartOf(a, "line");
		for (Object[] xy : new Object[][] { { bar.getDataset(), bar.getRenderer() },
				{ line.getDataset(), line.getRenderer() } }) {
			XYMultipleSeriesDataset dataset = (XYMultipleSeriesDataset) xy[0];
			XYMultipleSeriesRenderer renderer = (XYMultipleSeriesRenderer) xy[1];
			assertEquals("Bills", renderer.getChartTitle());
			assertEquals("Month", renderer.getXTitle());
			// X text labels start at 1.0, so Feb, the second record, is at 2.0.
			assertEquals("Feb", renderer.getXTextLabels().get(2.0));
			assertEquals(2, dataset.getSeriesCount());
			assertEquals("Due", dataset.getSeriesAt(1).getTitle());
			// Series 0 is paid and series 1 is due: Jan paid is 40 and Feb due is 30.
			assertEquals(40, dataset.getSeriesAt(0).getY(0), 0);
			assertEquals(30, dataset.getSeriesAt(1).getY(1), 0);
		}
	}

	/** Calls a method of the bridge as a page does: only methods marked for pages are reachable. */
	private static Object callFromPage(Object bridge, String name, Object... args) throws Exception {
		// getMethods gives public methods, inherited ones included, and the first one with the
		// right name and the JavascriptInterface mark is the one called.
		for (Method method : bridge.getClass().getMethods())
			if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class))
				return method.invoke(bridge, args);
		throw new AssertionError(name + " is not reachable from the page");
	}

	/**
	 * The web widget loads its source URL, exposes a JavaScript bridge named "android" to the
	 * page, and on plotSource sends the device's last GPS location to the page's plotLocation
	 * function.
	 */
	@Test
	public void webWidgetLoadsItsPageAnswersItAndPlotsTheLocation() throws Exception {
		String page = AppHost.appBaseUrl() + "/web/map.html";
		MainActivity a = show("web",
				"<part id=\"web\" class=\"WebWidget\"/><part id=\"field\" class=\"TextField\"/><part id=\"where\" class=\"Button\"/>",
				p("web", "source", page) + p("field", "text", "Paid") + p("where", "text", "Where am I"),
				rule("ButtonPressed", "where", p("web", "plotSource", "true")));
		WebView web = part(a, "web");
		// The widget must load the source URL exactly as it was given.
		assertEquals(page, shadowOf(web).getLastLoadedUrl());

		Object bridge = shadowOf(web).getJavascriptInterface("android");
		// readText takes the view id of a field and gives back that field's text.
		assertEquals("Paid", callFromPage(bridge, "readText", part(a, "field").getId()));
		// getinfo shows its argument as a toast.
		callFromPage(bridge, "getinfo", "Saved");
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(12.5);
		fix.setLongitude(77.25);
		ShadowLocationManager locations = shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// GPS is turned on and given a last known fix, so plotSource has a location to send.
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		part(a, "where").performClick();
		// The fix is passed as "latitude,longitude" in one quoted string argument.
		assertEquals("javascript:plotLocation(\"12.5,77.25\");", shadowOf(web).getLastLoadedUrl());
	}
}
