/*
 * Runs the app once under Robolectric, as a test or from main, and prints each view of the first
 * screen with its class, tag and text tab-separated, with an empty text column for views that are
 * not TextViews.
 */
package com.selnorel.apps.bt.client.android;

import android.view.View;
import android.widget.TextView;

import com.selnorel.infodelivery.client.android.core.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: runs the app in Robolectric, its host here, as the launcher starts it, with
 * the stubs server behind APP_BASE_URL, and prints the first screen's views, one per line.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		// launch has already waited for the first screen, so content below is never null.
		MainActivity activity = AppHost.launch().get();
		System.out.println("First screen (class, tag, text):");
		for (View view : AppHost.views(AppHost.content(activity))) {
			System.out.println(view.getClass().getName() + "\t" + view.getTag() + "\t"
					+ (view instanceof TextView ? ((TextView) view).getText() : ""));
		}
	}

	/**
	 * Lets the start command run outside a test task. Each failure's trace goes to stderr, and the
	 * exit code is 0 only when the test passed.
	 */
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(AppLauncher.class);
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
