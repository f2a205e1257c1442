/*
 * Launcher activity that registers the client's services in the shared name service and then
 * chooses how to start. If a screen stack is already bound under HISTORY, it redraws that stack's
 * top screen. Otherwise the saved BASE_URL preference and a bundled main.uiml asset decide between
 * two paths: set up sync and push and then fetch and show the main screen, or open the preference
 * screen. Commands run through the CommandProcessor that initialize binds, so initialize must run
 * before the lookups here. Back presses and configuration changes read and change the HISTORY list
 * as a stack of screen URIs.
 */
package com.selnorel.infodelivery.client.android.core.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.selnorel.abse.widget.platform.android.preference.Preference;
import com.selnorel.infodelivery.client.android.command.InNonUIThreadCompositeCommand;
import com.selnorel.infodelivery.client.android.command.InUIThreadCompositeCommand;
import com.selnorel.infodelivery.client.android.commands.FetchScreenCommand;
import com.selnorel.infodelivery.client.android.commands.InitializePushCommand;
import com.selnorel.infodelivery.client.android.commands.InitializeSyncCommand;
import com.selnorel.infodelivery.client.android.commands.PushCommandBase;
import com.selnorel.infodelivery.client.android.commands.PushedConfigCommand;
import com.selnorel.infodelivery.client.android.commands.PushedCustomCommand;
import com.selnorel.infodelivery.client.android.commands.PushedRemoteWipeCommand;
import com.selnorel.infodelivery.client.android.commands.PushedSyncCommand;
import com.selnorel.infodelivery.client.android.commands.PushedSystemNotifCommand;
import com.selnorel.infodelivery.client.android.commands.PushedUserNotifCommand;
import com.selnorel.infodelivery.client.android.commands.ShowScreenCommand;
import com.selnorel.infodelivery.client.android.core.push.PushMessageListener;
import com.selnorel.infodelivery.client.android.databinding.orientation.SqliteDB;
import com.selnorel.infodelivery.client.android.databinding.utility.BindingUitility;
import com.selnorel.infodelivery.client.common.command.Command;
import com.selnorel.infodelivery.client.common.command.CompositeCommand;
import com.selnorel.infodelivery.client.common.command.processor.CommandProcessor;
import com.selnorel.infodelivery.client.common.naming.api.NameService;
import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;
import com.selnorel.infodelivery.client.deviceproperties.api.DeviceProperties;
import com.selnorel.infodelivery.client.filesystem.api.FileSystem;
import com.selnorel.infodelivery.client.logger.api.Logger;
import com.selnorel.infodelivery.client.persistentstore.api.PersistentStore;
import com.selnorel.infodelivery.client.service.helper.ServicesHelper;
import com.selnorel.notification.provider.push.client.api.Utility;
import com.selnorel.notification.provider.push.common.Message;
import com.selnorel.operation.sdk.OperationMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uiml.android.logic.ScreenFlow;

public class MainActivity extends Activity {

	/**
	 * URI of the first screen and the bottom entry of HISTORY. Its tail from "/uiml/" also builds
	 * the asset path probed in onCreate, giving "res/uiml/main.uiml".
	 */
	private final static String MAIN = "uri:extensio:infodelivery:web:../../uiml/main.uiml";

	/**
	 * handleStart replaces this list with a new [MAIN] and binds that same list object as HISTORY.
	 */
	public static List<String> history = null;
	/**
	 * Name of the string resource that isPrefScreenDisable parses as a boolean.
	 */
	private static final String DISABLE_PREFERENCE_SCREEN = "disable_preference_screen";

		/**
		 * Set in onCreate. isPrefScreenDisable reads resources through it, so it must be set
		 * before the menu or the preference screen is used.
		 */
		private Activity activity;
		/**
		 * When true, onCreate starts writing logcat output to a file before anything else.
		 */
		private boolean isProfile = false;
			/**
			 * Writable database opened by executeResourceSql.
			 */
			private SQLiteDatabase db;

	/**
	 * Sets up services, records the base URL on first run, and then either restores the top screen
	 * from HISTORY or takes the first-start path.
	 */
	@Override
	final public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		activity = this;
		
		if(isProfile){
			saveLogcatToFile(this);	
		}
		
		// Android requires window features to be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		NameService nameService = NameServiceFactory.getInstance().getNameService(true);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// On the first run no BASE_URL is saved, so the URL from the push library's utility is
		// bound and persisted. commit writes it synchronously before the check further down reads
		// the preference again.
		if (prefs.getString("BASE_URL", null) == null) {
			String appBaseUrl = Utility.getAppBaseURL(this);
			nameService.bind("resourceBaseURL", appBaseUrl);
			SharedPreferences.Editor editor = prefs.edit(); 
			editor.putString("BASE_URL", appBaseUrl);
			editor.commit();
		}
		// Must precede the HISTORY lookup and the logger, database and command processor lookups
		// made later in this method.
		initialize(this);

		
		// HISTORY is bound only by handleStart. A non-null list means a screen stack already
		// exists, so the top screen is redrawn instead of starting over.
		List<String> screenHistory = (List<String>) nameService.lookup("HISTORY");
		if(screenHistory !=null){
			BindingUitility saveData = BindingUitility.getBindingUitilityInstance(this);
			
			// Bindings are collected before redrawing, in the same order that
			// onConfigurationChanged uses.
			saveData.collectDataBindingOnRotation();
			
			// The top of the stack is the last element, so [MAIN, "a"] redraws "a".
			String lastScreen = screenHistory.get(screenHistory.size()-1);
		
			ScreenFlow screenflow = new ScreenFlow(this);
			screenflow.ShowScreenCommand(lastScreen);
			
		}
		else{
			// With a saved base URL the full start runs. Setup is queued first, and then the main
			// screen is fetched and shown.
			if (prefs.getString("BASE_URL", null) != null) {
				
				// This base URL comes from the client's own utility, not the push library's
				// utility used above.
				nameService.bind("BASE_URL", com.selnorel.infodelivery.client.android.core.util.Utility.getAppBaseURL(this));
				
				new OperationMode(getApplicationContext());
				handleFirstStart();
				handleStart();
				
			} else if (Utility.getAppBaseURL(this)  != null) { 
				// Only start when main.uiml is bundled in the assets.
				boolean isMainUIMLPresentInFileSystem = false;
					try {
						// AssetManager.open throws IOException when the asset is absent, so the
						// flag stays false and the preference screen is shown.
						if(getResources().getAssets().open("res"+ (MAIN.substring(MAIN.lastIndexOf("/uiml/")))) != null) {
						    // FILE EXISTS
							isMainUIMLPresentInFileSystem = true;
						} else {
							isMainUIMLPresentInFileSystem = false;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

					
				if(isMainUIMLPresentInFileSystem){
				
					new OperationMode(getApplicationContext());
					handleFirstStart();
					handleStart();
				}else{
					blank();
				}
			} else { 
				blank();//It will load preference screen if BASE_URL is not saved.
			}

			 // Runs on every path that does not restore a bound HISTORY, including the
			 // preference-screen fallback.
			 executeResourceSql();
				
		
		}
	
	}

	/**
	 * Looks up the SqliteDB that initialize bound as "myopenhelper", opens it for writing, and
	 * calls its onCreate with that database directly.
	 */
	private void executeResourceSql() {
		 
		SqliteDB sqliteDB = (SqliteDB) NameServiceFactory.getInstance().getNameService(true).lookup("myopenhelper");
		db = sqliteDB.getWritableDatabase();
		sqliteDB.onCreate(	db);
	}	

	/**
	 * Also run by InitialiseApplicationForPushMessage, with the push service's context, for a
	 * message that arrives before this activity has run.
	 */
	public static void initialize(Context context) {
		// Every service below is bound under a fixed name that later code looks up, so the order
		// only matters for the logger, which is looked up right after it is bound.
		NameService nameService = NameServiceFactory.getInstance().getNameService(true);
		SharedPreferences prefs = PreferenceManager
		.getDefaultSharedPreferences(context);
		// handleFirstStart and handleStart look up this processor under the same package-name key.
		nameService.bind("com.selnorel.infodelivery.client.common.command.processor", new CommandProcessor());
		nameService.bind(Logger.Naming.NAME, ServicesHelper.get(context, Logger.class));
		Logger logger = (Logger) nameService.lookup(Logger.Naming.NAME);

		nameService.bind(PersistentStore.Naming.NAME, new com.selnorel.infodelivery.client.android.persistentstore.impl.PersistentStore(context));
		nameService.bind("myopenhelper", new SqliteDB(context));
		
		nameService.bind(DeviceProperties.Naming.NAME, ServicesHelper.get(context.getApplicationContext(), DeviceProperties.class));
		nameService.bind(FileSystem.Naming.NAME, ServicesHelper.get(context.getApplicationContext(), FileSystem.class));		
		
		// "username" and "password" are the fallback values when the preferences hold no saved
		// credentials.
		nameService.bind("user_id", prefs.getString("user_id", "username"));
		nameService.bind("pwd_hash", prefs.getString("pwd_hash", "password"));
		
		// The same name is bound twice, first from the client utility's URL and then from the
		// saved BASE_URL preference, which is null when none was saved.
		nameService.bind("resourceBaseURL", com.selnorel.infodelivery.client.android.core.util.Utility.getAppBaseURL(context));
		nameService.bind("resourceBaseURL", prefs.getString("BASE_URL", null));

		
	}
	
	/**
	 * Wraps the push setup command in a composite that runs off the UI thread and passes it to the
	 * processor. Sync setup already ran synchronously while that command was being built.
	 */
	private void handleFirstStart(){

		NameService nameService = NameServiceFactory.getInstance().getNameService(true);
		Logger logger = (Logger) nameService.lookup(Logger.Naming.NAME);

		List<Command> commands = new ArrayList<Command>();
		
		commands.add(handleFirstStartForPush(this));
		
		CompositeCommand compCmd = new InNonUIThreadCompositeCommand(logger, commands, false, false, this);
		CommandProcessor cmdProcessor = (CommandProcessor) nameService.lookup("com.selnorel.infodelivery.client.common.command.processor");
		cmdProcessor.process(compCmd);
	}
	
	/**
	 * Sets up sync, and returns the command that sets up push with the message listener, which
	 * is handed this context; also run by InitialiseApplicationForPushMessage, with the push
	 * service's context, for a message that arrives before this activity has run.
	 */
	public static Command handleFirstStartForPush(Context context) {

		// Relies on initialize having bound the logger.
		NameService nameService = NameServiceFactory.getInstance().getNameService(true);
		Logger logger = (Logger) nameService.lookup(Logger.Naming.NAME);
		Application application = (Application) context.getApplicationContext();

		Command initSyncCmd = new InitializeSyncCommand(logger, nameService);
		
		// Sync setup runs right away on the calling thread, not through the command processor.
		initSyncCmd.execute();
		
		// Maps each of the six push control verbs to its handler command. The map is passed to the
		// PushMessageListener that the returned command is built with.
		Map<Message.ControlVerb, PushCommandBase> controlVerb2Commands = new HashMap<Message.ControlVerb, PushCommandBase>();
		controlVerb2Commands.put(Message.ControlVerb.RW, new PushedRemoteWipeCommand(logger, application));
		controlVerb2Commands.put(Message.ControlVerb.Sync, new PushedSyncCommand(logger, application));
		controlVerb2Commands.put(Message.ControlVerb.Config, new PushedConfigCommand(logger, application));
		controlVerb2Commands.put(Message.ControlVerb.SystemNotif, new PushedSystemNotifCommand(logger, application));
		controlVerb2Commands.put(Message.ControlVerb.UserNotif, new PushedUserNotifCommand(logger, application));
		controlVerb2Commands.put(Message.ControlVerb.Custom, new PushedCustomCommand(logger, application));

		return new InitializePushCommand(logger, nameService, context, com.selnorel.infodelivery.client.android.core.util.Utility.getSenderId(context), new PushMessageListener(logger, controlVerb2Commands, context));
	}
	
	/**
	 * Resets the screen stack to [MAIN] and queues a two-stage command: a non-UI-thread fetch of
	 * MAIN from the base URL, then a UI-thread command that shows it. The list order puts the
	 * fetch before the show.
	 */
	private void handleStart() {

		NameService nameService = NameServiceFactory.getInstance().getNameService(true);
		Logger logger = (Logger) nameService.lookup(Logger.Naming.NAME);
		FileSystem fileSystem = (FileSystem) nameService.lookup(FileSystem.Naming.NAME);

		List<Command> nonUITCommands = new ArrayList<Command>();
		
		history = new ArrayList<String>();
		
		history.add(MAIN);
		
		// The bound value is the same list object as the static field, so changes made through
		// HISTORY also appear in history.
		nameService.bind("HISTORY",history );
		
		nonUITCommands.add(new FetchScreenCommand(logger, fileSystem, com.selnorel.infodelivery.client.android.core.util.Utility.getAppBaseURL(this), MAIN, this));
		CompositeCommand nonUITCmd = new InNonUIThreadCompositeCommand(logger, nonUITCommands, false, false, this);

		List<Command> uitCommands = new ArrayList<Command>();
		uitCommands.add(new ShowScreenCommand(logger, this));
		CompositeCommand uitCmd = new InUIThreadCompositeCommand(logger, uitCommands, false);

		List<Command> compCommands = new ArrayList<Command>();
		compCommands.add(nonUITCmd);
		compCommands.add(uitCmd);
		CompositeCommand compCmd = new CompositeCommand(logger, compCommands, true);

		CommandProcessor cmdProcessor = (CommandProcessor) nameService.lookup("com.selnorel.infodelivery.client.common.command.processor");
		cmdProcessor.process(compCmd);
		
	}

	/**
	 * Fallback for a start without a base URL or bundled main screen. It does nothing when the
	 * preference screen is disabled.
	 */
	private void blank()
	{
		launchPrefScreen();
	}

	/**
	 * Adds the single "Setting" item only when the preference screen is enabled. Returning true
	 * lets the menu display.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		
		if (!isPrefScreenDisable()) {
			menu.add("Setting");
		}
		
		return true;
	}

	/**
	 * Treats HISTORY as a stack. For [MAIN, A, B] it removes B, rebinds [MAIN, A] and shows A. For
	 * [MAIN] it moves the task to the back and then, because the size is 1, kills the process.
	 */
	@Override 
	public void onBackPressed(){
		
		NameService nameService = NameServiceFactory.getInstance().getNameService(true);
		
		List<String> screenHistory = (List<String>) nameService.lookup("HISTORY");
		
		// When MAIN is on top, the task is sent to the back, and the size check below still runs
		// afterwards.
		if(screenHistory.get(screenHistory.size()-1).equals(MAIN)) {
			this.moveTaskToBack(true);
		}
		
		if(screenHistory.size()>1) {
		
		// The target is the entry below the top, read before the top is removed.
		String lastScreen = screenHistory.get(screenHistory.size()-2);
		
		if(screenHistory.size() == 1){
			screenHistory.removeAll(screenHistory);
		}
		screenHistory.remove(screenHistory.size()-1);
	
		nameService.rebind("HISTORY", screenHistory);
		
		ScreenFlow screenflow = new ScreenFlow(this);
		screenflow.ShowScreenCommand(lastScreen);
		
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	/**
	 * Any menu item opens the preferences, since only the "Setting" item is ever added.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		launchPrefScreen();
		return super.onMenuItemSelected(featureId, item);
	}
	
	/**
	 * Starts the preference activity unless the resource flag disables it.
	 */
	public void launchPrefScreen() {
		if (!isPrefScreenDisable()) {
			Intent targetIntent = new Intent(this, Preference.class);
			startActivity(targetIntent);
		}
	}
	
	/**
	 * Parses the named string resource as a boolean, with false as the fallback, so the preference
	 * screen stays enabled by default.
	 */
	public boolean isPrefScreenDisable() {
		return com.selnorel.extender.utility.Utility.parseBoolean(com.selnorel.extender.utility.Utility.getStringFromResource(activity, DISABLE_PREFERENCE_SCREEN),false)  ;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	
		super.onConfigurationChanged(newConfig);
		// Bindings are collected before the last screen is redrawn. HISTORY is unbound when the
		// start fell back to the preference screen, and then there is no screen to redraw.
		BindingUitility saveData = BindingUitility.getBindingUitilityInstance(this);
		
		saveData.collectDataBindingOnRotation();
		
		NameService nameService = NameServiceFactory.getInstance().getNameService(
				true);
	
		List<String> screenHistory = (List<String>) nameService.lookup("HISTORY");
		if (screenHistory == null)
			return;
		String lastScreen = screenHistory.get(screenHistory.size()-1);
	
		ScreenFlow screenflow = new ScreenFlow(this);
		screenflow.ShowScreenCommand(lastScreen);
		
		
		
	}

	/**
	 * Starts a separate logcat process that writes to a timestamped file, such as
	 * logcat_<millis>.txt, in the external cache directory. exec returns without waiting, and an
	 * IOException is only printed.
	 */
	public static void saveLogcatToFile(Context context) {
	    String fileName = "logcat_" + System.currentTimeMillis() + ".txt";
	    File outputFile = new File(context.getExternalCacheDir(),
	            fileName);
	    try {
	        Runtime.getRuntime().exec(
	                "logcat -f " + outputFile.getAbsolutePath());
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	}
	

	/**
	 * Only calls the superclass, so the name service bindings and HISTORY are left as they are.
	 */
	@Override
	protected void onStop() {
		super.onStop();

	}
}
