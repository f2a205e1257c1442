package com.selnorel.apps.bt.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.selnorel.extender.custom.widget.AccordionSection;
import com.selnorel.extender.custom.widget.AutoCompleteTextView;
import com.selnorel.extender.custom.widget.Carousel;
import com.selnorel.extender.custom.widget.OptionMenu;
import com.selnorel.extender.custom.widget.Spinner;
import com.selnorel.infodelivery.client.android.core.activity.MainActivity;
import com.selnorel.ui.CheckBoxWapper;
import com.selnorel.ui.RadioButtonWapper;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import uiml.android.logic.ScreenFlow;

/**
 * Each widget of the vocabulary on a screen of its own, used as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	/** Serves a screen whose root Container holds the parts, shows it and returns the activity. */
	private static MainActivity show(String name, String parts, String style, String rules) throws Exception {
		AppHost.serve("uiml/" + name + ".uiml", "<uiml><interface><structure><part id=\"root\" class=\"Container\">"
				+ parts + "</part></structure><style>" + p("root", "orientation", "vertical") + style
				+ "</style><behavior>" + rules + "</behavior></interface>"
				+ "<peers><presentation base=\"android2_2_commonize\"/></peers></uiml>");
		ActivityController<MainActivity> controller = AppHost.launch();
		final MainActivity activity = controller.get();
		// The window has focus, as on a device.
		controller.windowFocusChanged(true);
		new ScreenFlow(activity).showScreen("uri:extensio:infodelivery:web:../../uiml/" + name + ".uiml", "");
		AppHost.runUntil(() -> AppHost.part(activity, "root") != null);
		idle(100);
		return activity;
	}

	static final String RAW = "uri:extensio:infodelivery:web:../../raw/";

	private static String p(String part, String name, String value) {
		return "<property part-name=\"" + part + "\" name=\"" + name + "\">" + value + "</property>";
	}

	private static String rule(String event, String part, String action) {
		return "<rule><condition><event class=\"" + event + "\" part-name=\"" + part + "\"/></condition><action>"
				+ action + "</action></rule>";
	}

	private static <T extends View> T part(Activity activity, String id) {
		@SuppressWarnings("unchecked")
		T view = (T) AppHost.part(activity, id);
		assertNotNull(id, view);
		return view;
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A finger moving across the view from (x1, y) to (x2, y) in 100 ms. */
	private static void swipe(View view, float x1, float x2, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y, 0));
	}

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
		assertEquals(Color.RED, h1.getCurrentTextColor());
		assertEquals(Typeface.BOLD, h1.getTypeface().getStyle());
		assertEquals(Typeface.create(Typeface.SERIF, Typeface.BOLD), h1.getTypeface());
		assertEquals("Water", text(part(a, "b1")));
		assertEquals(View.GONE, p1.getVisibility());

		h1.performClick();
		idle(1000);
		assertEquals(View.VISIBLE, p1.getVisibility());
		h2.performClick();
		idle(1000);
		assertEquals(View.VISIBLE, p2.getVisibility());
		assertEquals(View.GONE, p1.getVisibility());
		h2.performClick();
		idle(1000);
		assertEquals(View.GONE, p2.getVisibility());
	}

	@Test
	public void optionMenuSlidesOutAndFiresItsItems() throws Exception {
		MainActivity a = show("optionmenu",
				"<part id=\"om\" class=\"OptionMenu\"><part id=\"i1\" class=\"OptionMenuItem\"/>"
						+ "<part id=\"g1\" class=\"DropDownSubMenu\"><part id=\"i2\" class=\"OptionMenuItem\"/></part></part>"
						+ "<part id=\"out\" class=\"Label\"/>",
				p("om", "width", "200px") + p("om", "height", "300px") + p("i1", "title", "Bills") + p("i1", "image", RAW + "list.png")
						+ p("g1", "title", "More") + p("i2", "title", "History") + p("out", "text", "none"),
				rule("OptionMenuItemSelected", "i1", p("out", "text", "Bills picked"))
						+ rule("OptionMenuItemSelected", "i2", p("out", "text", "History picked")));
		OptionMenu om = part(a, "om");
		FrameLayout front = om.getSlidingLayout();
		View back = ((ViewGroup) front.getParent()).getChildAt(0);
		Button launch = (Button) front.getChildAt(1);
		assertTrue(((BitmapDrawable) launch.getBackground()).getBitmap().sameAs(
				BitmapFactory.decodeResource(a.getResources(), R.raw.menubutton)));
		assertEquals(200, back.getWidth());
		assertEquals(300, back.getHeight());
		assertTrue(part(a, "out").isShown());

		launch.performClick();
		idle(1000);
		int panel = (int) (a.getResources().getDisplayMetrics().widthPixels * 0.75);
		assertEquals(panel, front.getLeft());
		launch.performClick();
		idle(1000);
		assertEquals(0, front.getLeft());

		part(a, "i1").performClick();
		assertEquals("Bills picked", text(part(a, "out")));
		part(a, "i2").performClick();
		assertEquals("History picked", text(part(a, "out")));
	}

	/**
	 * Robolectric's own TabHost stand-in keeps its tabs in a list of its own and looks for the tab
	 * strip in the activity; this one lets the framework's TabHost run, as on a device.
	 */
	@Implements(TabHost.class)
	public static class FrameworkTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class FrameworkTabSpec {
	}

	@Test
	@Config(shadows = { FrameworkTabHost.class, FrameworkTabSpec.class })
	public void tabsShowTheirTextImageAndContent() throws Exception {
		MainActivity a = show("tabs",
				"<part id=\"tabs\" class=\"TabContainer\"><part id=\"t1\" class=\"Tab\"><part id=\"l1\" class=\"Label\"/></part>"
						+ "<part id=\"t2\" class=\"Tab\"><part id=\"l2\" class=\"Label\"/></part></part>",
				p("root", "width", "fill_parent") + p("root", "height", "fill_parent") + p("t1", "text", "Bills") + p("t1", "image", RAW + "list.png") + p("t2", "text", "History")
						+ p("l1", "text", "Water due") + p("l2", "text", "Phone paid"),
				"");
		TabHost tabs = part(a, "tabs");
		TabWidget strip = tabs.getTabWidget();
		assertEquals(2, strip.getTabCount());
		assertEquals("Bills", text(strip.getChildTabViewAt(0).findViewWithTag("tvt1")));
		assertNotNull(((ImageView) strip.getChildTabViewAt(0).findViewWithTag("ivt1")).getDrawable());
		assertEquals("History", text(strip.getChildTabViewAt(1).findViewWithTag("tvt2")));
		assertTrue(part(a, "l1").isShown());

		strip.getChildTabViewAt(1).performClick();
		idle(100);
		assertEquals(1, tabs.getCurrentTab());
		assertTrue(part(a, "l2").isShown());
		assertFalse(part(a, "l1").isShown());
	}

	@Test
	public void listRowsComeFromDataAndARowClickIsStoredAndFired() throws Exception {
		MainActivity a = show("list",
				"<part id=\"list\" class=\"List\"><repeat><iterator id=\"it\">3</iterator><part id=\"rowName\" class=\"Label\"/>"
						+ "</repeat></part><part id=\"chosen\" class=\"Label\"/>",
				p("list", "dataBindingId", "bills") + p("list", "dataBindingFetchType", "eager")
						+ p("list", "dataBindingSource", "{\"bills\":[{\"name\":\"Electricity\"},{\"name\":\"Water\"},{\"name\":\"Phone\"}]}")
						+ p("list", "dataBindingMappings", "{\"Mappings\":{\"rowName\":{\"attr_name\":\"name\"}}}"),
				rule("ListItemSelected", "list", p("chosen", "text", "picked")));
		ListView list = part(a, "list");
		assertEquals(3, list.getChildCount());
		assertEquals("Electricity", text(list.getChildAt(0)));
		assertEquals("Water", text(list.getChildAt(1)));
		assertEquals("Phone", text(list.getChildAt(2)));

		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		assertEquals(1, a.getPreferences(Activity.MODE_PRIVATE).getInt("selectedIndexForList", -1));
		assertEquals("picked", text(part(a, "chosen")));
	}

	@Test
	public void choiceInputsShowTheirSourceAndGiveTheChoice() throws Exception {
		MainActivity a = show("choices",
				"<part id=\"dd\" class=\"DropDown\"/><part id=\"rg\" class=\"RadioGroup\"/><part id=\"cb\" class=\"CheckBoxGroup\"/>"
						+ "<part id=\"ac1\" class=\"AutoCompleteTextField\"/><part id=\"ac2\" class=\"AutoCompleteTextField\"/>"
						+ "<part id=\"fill\" class=\"Button\"/>",
				p("dd", "dropDownSource", "a;b;c") + p("dd", "keysToReturn", "a;b;c#?1:2:3") + p("dd", "selectedItem", "b")
						+ p("rg", "source", "a;b") + p("cb", "source", "a;b") + p("fill", "text", "Fill"),
				rule("ButtonPressed", "fill", p("ac1", "source", "apple;apricot;banana")));
		Spinner dd = part(a, "dd");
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
		CheckBoxWapper cb = part(a, "cb");
		cb.getChildAt(0).performClick();
		cb.getChildAt(1).performClick();
		assertEquals("a,b", cb.getSelectedItem());

		part(a, "fill").performClick();
		final AutoCompleteTextView ac1 = part(a, "ac1");
		ac1.requestFocus();
		ac1.setText("ap");
		AppHost.runUntil(() -> ac1.getAdapter().getCount() != 3);
		assertEquals(2, ac1.getAdapter().getCount());
		assertEquals("apricot", ac1.getAdapter().getItem(1));
	}

	/** The alpha the view is drawn with once its animation, if any, has run to its end. */
	private static float shownAlpha(View view) {
		Animation animation = view.getAnimation();
		if (animation == null)
			return view.getAlpha();
		Transformation t = new Transformation();
		animation.getTransformation(SystemClock.uptimeMillis() + 60000, t);
		return t.getAlpha() * view.getAlpha();
	}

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
		idle(3500);
		assertEquals("Two", text(car.getCurrentView()));
		swipe(car, 50, 250, 20);
		assertEquals("One", text(car.getCurrentView()));
		assertEquals(1f, shownAlpha(car.getCurrentView()), 0.01);
		swipe(car, 250, 50, 20);
		assertEquals("Two", text(car.getCurrentView()));
		assertEquals(1f, shownAlpha(car.getCurrentView()), 0.01);
	}
}
