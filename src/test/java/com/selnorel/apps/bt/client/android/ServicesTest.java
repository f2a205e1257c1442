/*
 * Checks that each client service handed out by ServicesHelper for a launched MainActivity does
 * its job, observed through Robolectric shadows: started intents, sent text messages, captured
 * standard output, shared preferences, device shadows and files written on the stubs server. Every
 * test starts from a fresh activity built in start, and service looks the API up against that
 * activity. Services that take a Context therefore get this one. Some services need init with the
 * activity before use, while others are used straight from the lookup.
 */
package com.selnorel.apps.bt.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.selnorel.client.smartphone.extmapp.chart.Pair;
import com.selnorel.infodelivery.client.android.core.activity.MainActivity;
import com.selnorel.infodelivery.client.chart.api.Chart;
import com.selnorel.infodelivery.client.connector.api.ConnectorFactory;
import com.selnorel.infodelivery.client.deviceproperties.api.DeviceProperties;
import com.selnorel.infodelivery.client.dialler.api.Dialler;
import com.selnorel.infodelivery.client.hyperlink.api.HyperLink;
import com.selnorel.infodelivery.client.interscreencommunication.api.DataPasser;
import com.selnorel.infodelivery.client.preferences.api.Preferences;
import com.selnorel.infodelivery.client.printer.api.Printer;
import com.selnorel.infodelivery.client.service.helper.ServicesHelper;
import com.selnorel.infodelivery.client.sms.api.Sms;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.LineChart;
import org.achartengine.chart.PieChart;
import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	/**
	 * The activity of the current test, replaced before each test by start; every lookup and
	 * shadow check in the test uses it.
	 */
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		// AppHost.launch returns an activity controller, and get yields the launched activity.
		activity = AppHost.launch().get();
	}

	/**
	 * Returns the implementation registered for the API interface as a plain Object. Callers cast
	 * it to that interface, so a wrong registration shows up as a ClassCastException in the test.
	 */
	private Object service(Class<?> api) {
		return ServicesHelper.get(activity, api);
	}

	@Test
	public void diallerOpensDiallerWithNumber() {
		// Its services entry is one line with no line break at the end.
		Dialler dialler = (Dialler) service(Dialler.class);
		// init hands the activity to the dialler, and call then starts the dial screen from it.
		dialler.init(activity);
		dialler.call("5550100");
		// getNextStartedActivity returns the oldest started intent not yet read, which here is the
		// one call started; its data is the number prefixed with tel:.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, intent.getAction());
		assertEquals("tel:5550100", intent.getDataString());
	}

	@Test
	public void smsGoesToClientAppIdWithLongCodeAndMethod() {
		((Sms) service(Sms.class)).sendSms("LONG1", "getBills", "5550101", (short) 0);
		// The SmsManager shadow records the last text sent, so this reads what sendSms just sent.
		// The text is the long code and the method joined by one space, so LONG1 and getBills give
		// LONG1 getBills.
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("5550101", sms.getDestinationAddress());
		assertEquals("LONG1 getBills", sms.getText());
	}

	@Test
	public void hyperLinkOpensUrl() {
		HyperLink link = (HyperLink) service(HyperLink.class);
		link.init(activity);
		link.goToLink(activity, "http://example.org/bills");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.org/bills", intent.getDataString());
	}

	@Test
	public void printerPrintsEachValueUnderItsName() throws Exception {
		Printer printer = (Printer) service(Printer.class);
		// The printer writes to standard output, so System.out is swapped for a buffer around the
		// call. The finally block restores it even when printText throws, so later tests print
		// normally.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			printer.printText(new Object[] { "Bill" }, new String[][] { { "Water", "18" } },
					"Top", "Bottom", "00:11:22", "text");
		} finally {
			System.setOut(out);
		}
		// The output is expected as one run of text, each label followed directly by its value.
		// The header array and the value rows appear in their bracketed list form, and trim
		// removes only surrounding whitespace.
		assertEquals("PRINTING HEADER[Bill]PRINTING VALUES[[Water, 18]]PRINTING ADDRESS00:11:22PRINTING MODEtext"
				+ "HEADER SRTRINGTopFOOTER STRINGBottom", printed.toString().trim());
	}

	@Test
	public void dataPasserHandsDataToNextScreen() {
		DataPasser passer = (DataPasser) service(DataPasser.class);
		// storeLookupInfo keeps its last argument under the data key of the default shared
		// preferences.
		passer.storeLookupInfo(activity, "bills", "lookup", "1", "k1", "[[\"Water\"]]");
		assertEquals("[[\"Water\"]]", PreferenceManager.getDefaultSharedPreferences(activity).getString("data", null));
		// clearLookupInfo removes the data key rather than blanking it, so contains returns false
		// afterwards.
		passer.clearLookupInfo(activity);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("data"));
		// the login keeps the SHA-256 of the password, not the password
		passer.storeLoginInfo(activity, "ann", "secret", "t1");
		// The login is stored through DataPasser but read back through Preferences, so the two
		// services must agree on where the hash is kept.
		assertEquals("2bb80d537b1da3e38bd30361aa855686bde0eacd7162fef6a25fe97bf527a25b",
				((Preferences) service(Preferences.class)).getPasswordHash(activity));
	}

	@Test
	public void preferencesStoreAndRead() {
		Preferences prefs = (Preferences) service(Preferences.class);
		// isLoggedIn is false on a fresh launch, true once the values below are stored, and false
		// again after clear.
		assertFalse(prefs.isLoggedIn(activity));
		prefs.putString(activity, Preferences.Names.String.USER_NAME, "ann");
		// The colour stored under BREADCRUMB_COLOR comes back from getBreadcrumbTextColor as the
		// same int, boxed.
		prefs.putInteger(activity, Preferences.Names.String.BREADCRUMB_COLOR, 0xFF112233);
		prefs.setOnlineOperationMode(activity, false);
		prefs.markExit(activity);
		assertTrue(prefs.isLoggedIn(activity));
		assertEquals(Integer.valueOf(0xFF112233), prefs.getBreadcrumbTextColor(activity));
		assertFalse(prefs.isOnlineOperationMode(activity));
		assertTrue(prefs.isExitMarked(activity));
		// getSessionTime is expected to give 12, although this test stores no session time.
		assertEquals(Integer.valueOf(12), prefs.getSessionTime(activity));
		prefs.clear(activity);
		assertFalse(prefs.isLoggedIn(activity));
	}

	@Test
	public void devicePropertiesTellNetworkModelAndImei() {
		DeviceProperties device = (DeviceProperties) service(DeviceProperties.class);
		// Robolectric's connectivity shadow starts with an active network, so isConnected returns
		// true.
		assertTrue(device.isConnected(activity, null, null));
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network info is how the shadow models having no connection, which makes
		// isConnected false.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(device.isConnected(activity, null, null));

		ShadowBuild.setManufacturer("Acme");
		ShadowBuild.setModel("Phone 7");
		// The model is the manufacturer and the model joined by a slash, so Acme and Phone 7 give
		// Acme/Phone 7.
		assertEquals("Acme/Phone 7", device.getDeviceModel());

		// READ_PHONE_STATE is granted before the device id is read from TelephonyManager. The
		// shadow's device id is what getProperty returns for imeiNo.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		assertEquals("356938035643809", device.getProperty("imeiNo"));
	}

	@Test
	public void chartServiceStartsChartScreen() {
		// The chart data maps each column name to its values in row order. createChart is told to
		// use month as the labels and amount as the values.
		Hashtable<String, Vector<String>> data = new Hashtable<String, Vector<String>>();
		data.put("month", new Vector<String>(Arrays.asList("Jan", "Feb")));
		data.put("amount", new Vector<String>(Arrays.asList("10", "20")));
		((Chart) service(Chart.class)).createChart("pie chart", data, "Bills", "month", "amount");
		// The chart screen is started from the application, not the activity, so the intent is
		// read from the application's shadow.
		Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("org.achartengine.GraphicalActivity", intent.getComponent().getClassName());
		// The chart travels as a serializable extra. Each pie category is the label with its value
		// in brackets, so Jan with 10 gives Jan (10), and the second value parses to 20.0.
		PieChart chart = (PieChart) intent.getSerializableExtra(ChartFactory.CHART);
		assertEquals("Jan (10)", chart.getDataset().getCategory(0));
		assertEquals(20.0, chart.getDataset().getValue(1), 0);
		// getChartView builds a view in place instead of starting a screen. The LINE type gives a
		// LineChart whose first series carries the given title.
		GraphicalView view = (GraphicalView) ((Chart) service(Chart.class)).getChartView(activity, "LINE", "Monthly bills",
				Arrays.asList(new Pair<String, Number>("Jan", 10)));
		assertEquals("Monthly bills", ((LineChart) view.getChart()).getDataset().getSeriesAt(0).getTitle());
	}

	@Test
	public void connectorSendsRequestToServer() throws Exception {
		ConnectorFactory factory = (ConnectorFactory) service(ConnectorFactory.class);
		// The connector sends the URL's query as the request body. The stubs server stores the
		// body under the URL path and answers with a JSON message naming that path, so the stored
		// file holds bill=7.
		String reply = IOUtils.toString(factory.createConnector(AppHost.appBaseUrl() + "/connector/in.txt?bill=7")
				.getResponseAsStream(), "UTF-8");
		assertEquals("{\"message\":\"Stored /connector/in.txt\"}", reply);
		assertEquals("bill=7", new String(Files.readAllBytes(AppHost.serverRoot().toPath().resolve("connector/in.txt"))));
		// a URL without a query sends an empty request
		factory.createConnector(AppHost.appBaseUrl() + "/connector/empty.txt").getResponseAsStream().close();
		assertEquals(0, AppHost.serverRoot().toPath().resolve("connector/empty.txt").toFile().length());
	}
}
