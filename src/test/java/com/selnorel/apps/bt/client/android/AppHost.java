/*
 * Hosts the app for the tests and the start command, with each Robolectric application getting a
 * stubs server of its own. serverRoot creates that server lazily, serve writes files into its
 * folder, and appBaseUrl reads its address. launch writes the address into the manifest meta-data,
 * calls newProcess to clear static state, builds MainActivity and polls with runUntil until a
 * screen is shown. It then hands started services to runServices. The static server fields are
 * shared by every call in one test, so files served before a launch are what that launch loads.
 */
package com.selnorel.apps.bt.client.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import appserver.AppServer;

import com.selnorel.infodelivery.client.android.core.activity.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app in its host for the tests and the start command: the stubs server on a free
 * loopback port, with the manifest's APP_BASE_URL pointed at it, a fresh process for each launch, the main looper and the services
 * that the app starts.
 */
public final class AppHost {

	/** Classes whose static state lives as long as the app's process. */
	private static final String[] PROCESS_STATE = {
			"com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory",
			"com.selnorel.infodelivery.client.android.resource.helper.ResourceHelper",
			"com.selnorel.infodelivery.client.android.databinding.utility.BindingUitility",
			"com.selnorel.util.VariableMap",
			"com.selnorel.infodelivery.client.uiml.model.VariablesUsedinURI",
			"com.selnorel.infodelivery.client.android.renderer.Renderer",
			"com.selnorel.infodelivery.client.android.renderer.decoder.TypeDecoder",
			"com.selnorel.infodelivery.client.android.renderer.util.RenderUtils",
			"com.selnorel.infodelivery.client.service.helper.ServicesHelper",
			"com.selnorel.infodelivery.client.android.core.activity.MainActivity",
			"com.selnorel.notification.provider.push.client.api.Push",
			"com.selnorel.infodelivery.client.uiml.model.helper.ActionMap",
			"com.selnorel.infodelivery.client.uiml.model.helper.StyleHelper",
			"com.selnorel.infodelivery.client.uiml.model.template.TemplateStore",
			"com.selnorel.rendering.helper.PropertyHelper",
			"uiml.android.logic.Dialog",
			"com.selnorel.sync.client.api.Sync" };

	/**
	 * These three fields go together: the server and its folder are kept only while serverApp is
	 * still the current Robolectric application, and are replaced as one set when it changes.
	 */
	private static AppServer server;
	private static File serverRoot;
	private static Application serverApp;

	private AppHost() {
	}

	/**
	 * The folder that the stubs server serves, created with the server. Each test's app starts with
	 * an empty store, so it gets a server of its own, which has had no text of it confirmed.
	 */
	public static File serverRoot() throws Exception {
		// Robolectric gives each test a new Application, so the identity check starts a fresh
		// server and empty temp folder per test. Later launches in the same test keep both.
		if (server == null || serverApp != RuntimeEnvironment.getApplication()) {
			// The old server is stopped before its field is overwritten, since nothing else keeps
			// a reference to it.
			if (server != null)
				server.stop();
			serverApp = RuntimeEnvironment.getApplication();
			serverRoot = Files.createTempDirectory("appserver").toFile();
			// Port 0 is passed, and appBaseUrl reads the real address back from getBaseUrl rather
			// than assuming a port.
			server = new AppServer(serverRoot, 0);
		}
		return serverRoot;
	}

	/** Puts a file with the given text at the path in the stubs server's folder. */
	public static File serve(String path, String text) throws Exception {
		// The path is relative to the server folder, so "uiml/s.uiml" becomes <root>/uiml/s.uiml.
		// Calling serverRoot first makes sure the folder belongs to this test's server.
		File file = new File(serverRoot(), path);
		file.getParentFile().mkdirs();
		// Files.write with no options creates or truncates, so serving a path again replaces its
		// earlier text. The bytes are always UTF-8.
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	/** The stubs server's address, which launch sets as the manifest's APP_BASE_URL. */
	public static String appBaseUrl() throws Exception {
		// Called only to make sure the server exists for the current application before its URL is
		// read.
		serverRoot();
		return server.getBaseUrl();
	}

	/** Forgets what a previous launch left in static fields, as a new process would. */
	public static void newProcess() throws Exception {
		// Each listed class is loaded by name, so a renamed class fails here with
		// ClassNotFoundException.
		for (String name : PROCESS_STATE) {
			for (Field field : Class.forName(name).getDeclaredFields()) {
				int mod = field.getModifiers();
				// Instance, final and primitive fields are skipped and keep their values. This
				// includes final static maps and collections, whose contents carry over from the
				// previous launch.
				if (!Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.getType().isPrimitive())
					continue;
				field.setAccessible(true);
				Object value = field.get(null);
				// Maps and collections are emptied in place, so objects that already hold a
				// reference see them empty. Any other reference is set to null.
				if (value instanceof Map)
					((Map<?, ?>) value).clear();
				else if (value instanceof Collection)
					((Collection<?>) value).clear();
				else
					field.set(null, null);
			}
		}
	}

	/** Starts MainActivity as the launcher does and runs until its first screen is shown. */
	public static ActivityController<MainActivity> launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The meta-data bundle is written before the activity is built so the app reads the stubs
		// server's address. It is assumed to exist already, since metaData is not created here.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("APP_BASE_URL", appBaseUrl());
		// The statics are cleared before the build, so a second launch in the same test starts
		// like a new process but keeps the same server, files and databases.
		newProcess();
		// setup() drives the activity through create, start and resume before the wait for its
		// first screen.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity activity = controller.get();
		runUntil(() -> content(activity) != null);
		// Services are handled only after the first screen is shown, so anything the app started
		// during startup has been queued by then.
		runServices();
		return controller;
	}

	/** The root view of what the activity shows, or null before a screen is shown. */
	public static View content(Activity activity) {
		// The first child of the framework's content frame is the root of the screen the app set.
		ViewGroup content = activity.findViewById(android.R.id.content);
		return content.getChildCount() == 0 ? null : content.getChildAt(0);
	}

	/**
	 * Runs the main looper as time passes, and lets the app's own threads work, until the
	 * condition holds.
	 */
	public static void runUntil(BooleanSupplier condition) throws InterruptedException {
		// The deadline is 20 seconds of wall-clock time. Each round advances the main looper's
		// clock by 20 ms, running whatever became due, then checks the condition and sleeps 20 ms
		// so the app's background threads can progress.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	/** Runs until the latest dialog shows the part, and returns the part. */
	public static View dialogPart(String id) throws InterruptedException {
		// Both the dialog and the tagged view must exist. The lookup is repeated after the wait
		// because the lambda's result is not kept.
		runUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(id) != null);
		return ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(id);
	}

	/** Hands each service intent that the app started to its service, as the system would. */
	public static List<Intent> runServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		List<Intent> handled = new ArrayList<Intent>();
		Intent intent;
		// The queue is re-read after each service runs, so services started while one is being
		// handled are handled too, in start order.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			// The intent must resolve to a service declared in the manifest; otherwise info is
			// null and the next line throws.
			ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
			Class<?> type = Class.forName(info.serviceInfo.name);
			Object service = Robolectric.buildService(type.asSubclass(android.app.Service.class), intent).create().get();
			// onHandleIntent is looked up on IntentService and invoked directly on the test
			// thread, so the work finishes before the loop continues. A service that is not an
			// IntentService makes invoke throw.
			Method handle = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
			handle.setAccessible(true);
			handle.invoke(service, intent);
			handled.add(intent);
		}
		return handled;
	}

	/** Every view under the root, depth first. */
	public static List<View> views(View root) {
		// The order is pre-order. A root with children A (holding B) and C yields root, A, B, C.
		List<View> views = new ArrayList<View>();
		views.add(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				views.addAll(views(((ViewGroup) root).getChildAt(i)));
		return views;
	}

	/** The first view whose tag is the part id. */
	public static View part(Activity activity, String id) {
		// The search starts at the decor view, so views outside the content frame are included.
		// Tags are compared with equals, so non-String tags never match, and id must be non-null.
		for (View view : views(activity.getWindow().getDecorView()))
			if (id.equals(view.getTag()))
				return view;
		return null;
	}
}
