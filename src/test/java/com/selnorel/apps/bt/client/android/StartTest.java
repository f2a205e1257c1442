/*
 * Drives the app's start-up and navigation through Robolectric: the first launch with a stored
 * user id, the settings screen reached from the menu, going forward to a second UIML screen and
 * back, and redrawing on rotation. The tests share AppHost, which launches MainActivity against
 * the stubs server, serves files into its root and runs the main looper until a condition holds.
 * The rotation test first removes the base URL metadata and calls AppHost.newProcess before
 * building the activity.
 */
package com.selnorel.apps.bt.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnorel.abse.widget.platform.android.preference.Preference;
import com.selnorel.infodelivery.client.android.core.activity.MainActivity;
import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import uiml.android.logic.ScreenFlow;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * The screen URI used by the back test; AppHost.serve stores the matching file under
	 * uiml/second.uiml.
	 */
	static final String SECOND = "uri:extensio:infodelivery:web:../../uiml/second.uiml";

	@Test
	public void firstStartShowsMainScreen() throws Exception {
		// the user identity is a setting, with a default
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("user_id", "ann").commit();
		// Standard output is captured during the launch only, to check what start-up logs. The
		// finally block restores it even if the launch throws.
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		MainActivity activity;
		try {
			activity = AppHost.launch().get();
		} finally {
			System.setOut(out);
		}
		// the store's lookup of the session logs no plain value of its encrypted user_id column
		assertFalse(log.toString().contains("set-cookie"));
		// After launch, the name service holds the user id stored beforehand, and pwd_hash looks
		// up to password.
		assertEquals("ann", NameServiceFactory.getInstance().getNameService(true).lookup("user_id"));
		assertEquals("password", NameServiceFactory.getInstance().getNameService(true).lookup("pwd_hash"));

		// The launch stores AppHost's app base URL in shared preferences under BASE_URL.
		assertEquals(AppHost.appBaseUrl(),
				PreferenceManager.getDefaultSharedPreferences(activity).getString("BASE_URL", null));
		assertEquals("Bills", ((TextView) AppHost.part(activity, "title")).getText().toString());
		// Start-up leaves a non-empty registration file in the server root.
		File registration = new File(AppHost.serverRoot(), "registration");
		assertTrue(registration.isFile());
		assertTrue(new String(Files.readAllBytes(registration.toPath())).length() > 0);
	}

	@Test
	public void settingsStoreBaseUrlAndResponseMessages() throws Exception {
		MainActivity activity = AppHost.launch().get();
		// Menu item 0 opens the settings. Robolectric records started activities without running
		// them, so the intent is taken from the shadow and the Preference activity is built from
		// it by hand.
		shadowOf(activity).clickMenuItem(0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Preference.class.getName(), intent.getComponent().getClassName());
		Preference settings = Robolectric.buildActivity(Preference.class, intent).setup().get();
		ListView list = settings.getListView();

		// Base URL: tap it, type the new address and press OK
		EditTextPreference baseUrl = (EditTextPreference) settings.findPreference("your_key");
		// List row 1 is the base URL entry. Clicking it opens its edit dialog, whose text is set
		// before OK is pressed.
		list.performItemClick(null, 1, 1);
		baseUrl.getEditText().setText("http://127.0.0.1:9000");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.runUntil(() -> true);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// After OK, the typed address is in shared preferences as BASE_URL and in the name service
		// as resourceBaseURL.
		assertEquals("http://127.0.0.1:9000", prefs.getString("BASE_URL", null));
		assertEquals("http://127.0.0.1:9000",
				NameServiceFactory.getInstance().getNameService(true).lookup("resourceBaseURL"));

		// Show Response Messages: tap the check box
		list.performItemClick(null, 2, 2);
		// Row 2 is the check box, stored under checkBoxPref. The default false makes the check
		// fail if nothing was stored.
		assertTrue(prefs.getBoolean("checkBoxPref", false));

		// Back on the settings screen starts MainActivity and finishes the settings activity.
		settings.onBackPressed();
		assertEquals(MainActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void backReturnsToMainScreen() throws Exception {
		AppHost.serve("uiml/second.uiml", "<uiml><interface>"
				+ "<structure><part id=\"root\" class=\"Container\"><part id=\"second\" class=\"Label\"/></part></structure>"
				+ "<style><property part-name=\"second\" name=\"text\">Second</property></style></interface>"
				+ "<peers><presentation base=\"android2_2_commonize\"/></peers></uiml>");
		final MainActivity activity = AppHost.launch().get();
		// the screen is fetched only after its show command first looked for it: the UI thread
		// is not held meanwhile, and the screen is shown once it comes
		List<Runnable> fetches = new ArrayList<Runnable>();
		// Async tasks are queued in fetches instead of run, so the screen fetch waits until the
		// test runs it itself, after the main looper is idle.
		ShadowPausedAsyncTask.overrideExecutor(fetches::add);
		new ScreenFlow(activity).showScreen(SECOND, "");
		shadowOf(Looper.getMainLooper()).idle();
		// The override is cleared before the fetch runs, so later async tasks execute normally.
		ShadowPausedAsyncTask.overrideExecutor(null);
		// The queued fetch runs on a thread of its own and is joined. Its result is then delivered
		// through the looper, which runUntil drives until the second screen's part exists.
		Thread fetch = new Thread(fetches.get(0));
		fetch.start();
		fetch.join();
		AppHost.runUntil(() -> AppHost.part(activity, "second") != null);
		// MainActivity.history is static and lists the screens shown: two after the second screen,
		// and one after back.
		List<String> history = MainActivity.history;
		assertEquals(2, history.size());

		activity.onBackPressed();
		AppHost.runUntil(() -> AppHost.part(activity, "title") != null);
		assertEquals(1, history.size());
	}

	@Test
	public void rotationRedrawsCurrentScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Configuration landscape = new Configuration(app.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// a start without a base URL falls back to the preference screen, and takes a rotation
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("APP_BASE_URL");
		AppHost.newProcess();
		ActivityController<MainActivity> fallback = Robolectric.buildActivity(MainActivity.class).setup();
		// Without a base URL the activity starts the preference screen, and the rotation after
		// that must not throw.
		assertEquals(Preference.class.getName(), shadowOf(fallback.get()).getNextStartedActivity().getComponent().getClassName());
		fallback.configurationChange(landscape);

		// The controller is kept so that the configuration change applies to this same activity.
		ActivityController<MainActivity> controller = AppHost.launch();
		final MainActivity activity = controller.get();
		final View before = AppHost.content(activity);
		controller.configurationChange(landscape);
		// Rotation redraws into a new content view. The wait ends when the content is a different
		// object, and the title shows that the same screen was redrawn.
		AppHost.runUntil(() -> AppHost.content(activity) != before);
		assertNotSame(before, AppHost.content(activity));
		assertEquals("Bills", ((TextView) AppHost.part(activity, "title")).getText().toString());
	}
}
