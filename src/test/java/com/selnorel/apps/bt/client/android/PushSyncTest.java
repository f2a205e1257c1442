/*
 * Checks registration, message handling and sync against the launched app. Each message is a JSON
 * payload in a GCM message intent started as a service, and AppHost.runServices runs it before the
 * test reads the outcome. Outcomes are read from the inbox in local storage through
 * Refresh.getIteratorCount, from toasts, and from the text sync stored, found with
 * ResourcePersister in the persistent store the NameService holds. Files written under
 * AppHost.serverRoot are what sync answers serve, and rebinding resourceBaseURL changes where
 * later syncs fetch from.
 */
package com.selnorel.apps.bt.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;
import com.selnorel.extender.operation.ResourcePersister;
import com.selnorel.infodelivery.client.android.core.activity.MainActivity;
import com.selnorel.infodelivery.client.common.naming.api.NameService;
import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;
import com.selnorel.infodelivery.client.persistentstore.api.PersistentStore;
import com.selnorel.notification.provider.push.client.api.PushClientStates;
import com.selnorel.sync.common.Patch;
import com.selnorel.sync.common.SyncMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import uiml.android.logic.Refresh;

/**
 * Push and sync as the system delivers them: MainActivity started by AppHost.launch(), then each
 * message handed to GCMIntentService as the push service delivers it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushSyncTest {

	/**
	 * Inbox entries in the default local store; appending :count asks for the number of entries
	 * instead of their content.
	 */
	private static final String INBOX = "uri:extensio:infodelivery:localstorage:default:push_inbox:entries";

	/** Hands a pushed message to GCMIntentService as the push service delivers it. */
	private static void push(String verb, String rest) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The ID is the verb followed by 1, CV carries the verb that picks the command, and PRI is
		// High; rest is spliced in raw, so it must be empty or start with a comma.
		app.startService(new Intent(GCMRegistrar.ACTION_MESSAGE).setPackage(app.getPackageName()).putExtra("Payload",
				"{\"MSG\":{\"ID\":\"" + verb + "1\",\"CV\":\"" + verb + "\",\"PRI\":\"High\"" + rest + "}}"));
		AppHost.runServices();
	}

	private static void sync(String syncId) throws Exception {
		// A Sync push carries its sync id as the only parameter, named syncId.
		push("Sync", ",\"PRM\":[{\"NM\":\"syncId\",\"VA\":\"" + syncId + "\"}]");
	}

	private static NameService names() {
		return NameServiceFactory.getInstance().getNameService(true);
	}

	/** The text that sync stored for the server's file at path. */
	private static String synced(String path) {
		// The attributes name the same base URL and relative path that sync used, so
		// getOriginalData finds the stored copy; it yields null when nothing was stored, as the
		// wipe case expects.
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put("MEDIA_TYPE", "text/xml");
		attributes.put("resourceBaseURL", (String) names().lookup("resourceBaseURL"));
		attributes.put("cmd", "newData");
		attributes.put("resourceRelativeURL", path);
		return ResourcePersister.getOriginalData((PersistentStore) names().lookup(PersistentStore.Naming.NAME),
				"username", "password", attributes);
	}

	private static void write(String path, String text) throws Exception {
		// Writes into the served root, so the next sync answers with this content.
		Files.write(new File(AppHost.serverRoot(), path).toPath(), text.getBytes("UTF-8"));
	}

	@Test
	public void registrationReachesServer() throws Exception {
		AppHost.launch();

		File registration = new File(AppHost.serverRoot(), "registration");
		// The id the app registered with must be exactly what the server saved in its registration
		// file.
		assertEquals(GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication()),
				new String(Files.readAllBytes(registration.toPath())));
		assertEquals(PushClientStates.CLIENT_REGISTERED_FOR_PUSH_WITH_NPP_WITH_EPP.name(),
				names().lookup(PushClientStates.Naming.NAME));
	}

	@Test
	public void messageReachesInbox() throws Exception {
		MainActivity activity = AppHost.launch().get();
		// A Custom message is stored in the inbox, with its alert text under alart_value.
		push("Custom", ",\"AL\":\"Bill due\",\"SND\":\"default\",\"BDG\":1,\"PRM\":[]");

		assertEquals("1", new Refresh(activity).getIteratorCount(INBOX + ":count"));
		assertTrue(new Refresh(activity).getIteratorCount(INBOX).contains("\"alart_value\":\"Bill due\""));
	}

	@Test
	public void eachVerbRunsItsCommand() throws Exception {
		MainActivity activity = AppHost.launch().get();
		push("UserNotif", ",\"AL\":\"Water is due\"");
		// UserNotif and SystemNotif each show their alert as a toast and are stored as well, so
		// the inbox then counts 2.
		AppHost.runUntil(() -> "Water is due".equals(ShadowToast.getTextOfLatestToast()));
		push("SystemNotif", ",\"AL\":\"Server moves tonight\"");
		AppHost.runUntil(() -> "Server moves tonight".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", new Refresh(activity).getIteratorCount(INBOX + ":count"));

		// A remote wipe, with no alert, sound, badge or parameters, as Message.toJSONString leaves
		// them out when unset.
		push("RW", "");
		// RW empties the inbox, so the count drops from 2 to 0.
		assertEquals("0", new Refresh(activity).getIteratorCount(INBOX + ":count"));
	}

	@Test
	public void messageStartingProcessFindsAppSetUp() throws Exception {
		AppHost.launch();
		// The message arrives in a process started anew after launch, and handling it must still
		// show its toast.
		AppHost.newProcess();
		push("UserNotif", ",\"AL\":\"Phone bill paid\"");
		AppHost.runUntil(() -> "Phone bill paid".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Reads the inbox count as UIML does, failing rather than waiting for ever on the store. */
	private static String inboxCount(MainActivity activity) throws Exception {
		FutureTask<String> count = new FutureTask<String>(() -> new Refresh(activity).getIteratorCount(INBOX + ":count"));
		new Thread(count).start();
		// A stuck store surfaces as a TimeoutException after 20 seconds instead of blocking the
		// test run.
		return count.get(20, TimeUnit.SECONDS);
	}

	@Test
	public void syncThatAppliesNothingEndsItsTransaction() throws Exception {
		MainActivity activity = AppHost.launch().get();
		sync("s1");
		sync("s2"); // nothing changed on the server: no patches
		push("Custom", ",\"AL\":\"After sync\"");
		// Each Sync push is counted in the inbox too, so the two syncs and one Custom message make
		// 3.
		assertEquals("3", inboxCount(activity));

		// An answer that doesn't parse: its null patch list still throws out of the sync.
		write("sync-bad.txt", "not a sync message");
		// The base URL now points at a file that is no sync message, so the next sync's answer
		// cannot be parsed.
		names().rebind("resourceBaseURL", names().lookup("resourceBaseURL") + "/sync-bad.txt");
		// Any exception from the failed sync is swallowed; what counts is that later messages are
		// still handled.
		try {
			sync("s3");
		} catch (Exception e) {
		}
		push("Custom", ",\"AL\":\"After bad sync\"");
		// The failed s3 sync and After bad sync bring the count from 3 to 5.
		assertEquals("5", inboxCount(activity));
	}

	@Test
	public void syncPatchesStoredText() throws Exception {
		AppHost.launch();
		write("sync-bills.txt", "Electricity 42.50\nWater 18.00\nPhone 25.99\n");
		write("sync-notes.txt", "Pay by Friday\n");
		sync("s1");
		assertEquals("Electricity 42.50\nWater 18.00\nPhone 25.99\n", synced("/sync-bills.txt"));
		assertEquals("Pay by Friday\n", synced("/sync-notes.txt"));

		write("sync-bills.txt", "Electricity 42.50\nWater 21.00\nPhone 25.99\nRent 600.00\n");
		// Only Water changed and Rent was added, so the bills text matches the new file, while the
		// unchanged notes text stays as the first sync stored it.
		sync("s2");
		assertEquals("Electricity 42.50\nWater 21.00\nPhone 25.99\nRent 600.00\n", synced("/sync-bills.txt"));
		assertEquals("Pay by Friday\n", synced("/sync-notes.txt"));

		// After a remote wipe the server's patch finds none of its text here: nothing is stored.
		push("RW", "");
		write("sync-bills.txt", "Electricity 42.50\nWater 21.00\nPhone 27.99\nRent 600.00\n");
		sync("s3");
		// The rewritten bills file yields no stored text, so synced reads null.
		assertEquals(null, synced("/sync-bills.txt"));
	}

	@Test
	public void syncMessageKeepsEachPatchThroughXml() {
		Map<String, String> text = new HashMap<String, String>();
		text.put("MEDIA_TYPE", "text/xml");
		Map<String, String> bills = new HashMap<String, String>();
		bills.put("resourceRelativeURL", "/sync-bills.txt");
		SyncMessage message = new SyncMessage();
		// The second patch has empty text and no attributes, checking that empty values also
		// survive the round trip through XML.
		message.setPatches(Arrays.asList(new Patch("/sync-bills.txt", 0, "Water 18.00\nPhone 25.99\n", bills),
				new Patch("/sync-notes.txt", 1, "", new HashMap<String, String>())));

		// Writes the message to XML and parses it back with the same media-type attributes, so
		// each patch's text and attributes must come out as they went in.
		List<Patch> read = SyncMessage.fromXMLString(text, message.toXMLString(text)).getPatches();
		assertEquals("Water 18.00\nPhone 25.99\n", read.get(0).getTextData());
		assertEquals(bills, read.get(0).getAttributes());
		assertEquals("", read.get(1).getTextData());
		assertEquals(new HashMap<String, String>(), read.get(1).getAttributes());
	}
}
