package com.selnorel.apps.bt.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.TextView;

import com.selnorel.infodelivery.client.android.core.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartShowsMainScreen() throws Exception {
		MainActivity activity = AppHost.launch().get();

		assertEquals(AppHost.appBaseUrl(),
				PreferenceManager.getDefaultSharedPreferences(activity).getString("BASE_URL", null));
		assertEquals("Bill Tracker", ((TextView) AppHost.part(activity, "title")).getText().toString());
		File registration = new File(AppHost.serverRoot(), "registration");
		assertTrue(registration.isFile());
		assertTrue(new String(Files.readAllBytes(registration.toPath())).length() > 0);
	}
}
