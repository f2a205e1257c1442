/*
 * Builds and shows a popup AlertDialog for a UIML part and closes it again by part id. showDialog
 * configures the dialog's title, modality and gravity, records it in a map shared by all
 * instances, trims the VariableMap to the state to keep, and runs the UIML behavior rules for the
 * dialog id against it. It then hands the dialog to a composite command: the next screen is
 * fetched off the UI thread, then the dialog is shown on the UI thread. The uiml field must be set
 * before showDialog, and the vocabulary is passed to every rule. closeDialog uses the same shared
 * map to find and dismiss a dialog.
 */
package uiml.android.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.selnorel.infodelivery.client.android.command.InNonUIThreadCompositeCommand;
import com.selnorel.infodelivery.client.android.command.InUIThreadCompositeCommand;
import com.selnorel.infodelivery.client.android.commands.FetchScreenCommand;
import com.selnorel.infodelivery.client.android.commands.ShowDialogCommand;
import com.selnorel.infodelivery.client.android.core.util.Utility;
import com.selnorel.infodelivery.client.android.filesystem.impl.FileSystem;
import com.selnorel.infodelivery.client.android.logger.impl.Logger;
import com.selnorel.infodelivery.client.android.vocabulary.Vocabulary;
import com.selnorel.infodelivery.client.common.command.Command;
import com.selnorel.infodelivery.client.common.command.CompositeCommand;
import com.selnorel.infodelivery.client.common.command.processor.CommandProcessor;
import com.selnorel.infodelivery.client.common.naming.api.NameService;
import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;
import com.selnorel.infodelivery.client.uiml.model.Behavior;
import com.selnorel.infodelivery.client.uiml.model.Logic;
import com.selnorel.infodelivery.client.uiml.model.Peers;
import com.selnorel.infodelivery.client.uiml.model.Rule;
import com.selnorel.infodelivery.client.uiml.model.Uiml;
import com.selnorel.infodelivery.client.uiml.model.helper.UimlHelper;
import com.selnorel.util.VariableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Dialog {

	/**
	 * Its first behavior supplies the rules and its first structure's top part is passed to them;
	 * showDialog dereferences it without a check, so it must be set first.
	 */
	public Uiml uiml;
	private String dialogId;
	private Activity activity;
	/**
	 * This map is shared by all instances and is created by the constructor. closeDialog replaces
	 * it with an empty one once the last dialog is removed.
	 */
	private static HashMap<String, AlertDialog> IDToDialogMap = null;
	private Uiml baseUiml = null;
	/**
	 * Passed unchanged to every rule executed for the dialog.
	 */
	protected Vocabulary vocabulary;

	/**
	 * The map is created only when none exists, so building a second Dialog keeps the dialogs
	 * already registered by earlier instances.
	 */
	public Dialog(Activity activity) {

		this.activity = activity;
		if(IDToDialogMap == null)
			IDToDialogMap = new HashMap<String, AlertDialog>();
	}

	public Vocabulary getVocabulary() {
		return vocabulary;
	}

	public void setVocabulary(Vocabulary vocab) {
		this.vocabulary = vocab;
	}
	public static HashMap<String, AlertDialog> getIDToDialogMap() {
		return IDToDialogMap;
	}

	/**
	 * Replaces the map seen by every instance, including closeDialog lookups.
	 */
	public static void setIDToDialogMap(HashMap<String, AlertDialog> iDToDialogMap) {
		IDToDialogMap = iDToDialogMap;
	}

	/**
	 * The function shows the popup dialog
	 */
	public void showDialog(String nextScreenSource, String dialogID,
			String maintainState, String dialogTitle, String isModal,
			String gravityPos, String width, String height) {
		
		System.out.println(nextScreenSource);
		System.out.println(dialogID);
		System.out.println(maintainState);
		System.out.println(dialogTitle);
		System.out.println(isModal);
		System.out.println(gravityPos);
		System.out.println(width);
		System.out.println(height);
		
		dialogId = dialogID;
		final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		// The dialog is created but not shown here, so its window flags and gravity can still be
		// changed before display.
		AlertDialog dialog = dialogBuilder.create();

		// A null or empty title leaves the dialog without one.
		if(dialogTitle != null && !dialogTitle.equals(""))
			dialog.setTitle(dialogTitle);
		// Only the text "false", in any case, makes the dialog modeless; null or any other value
		// keeps the default modal, dimmed window.
		if(isModal != null) {
			if(isModal.equalsIgnoreCase("false")) {
				Window window = dialog.getWindow();
				// FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the windows behind
				// it, and clearing FLAG_DIM_BEHIND leaves the background undimmed.
				window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
						WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
				window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			}
		}

		// Matching ignores case, so "bottom" and "Bottom" both give Gravity.BOTTOM; an
		// unrecognised name leaves the window's default gravity.
		if(gravityPos != null) {
			Window window = dialog.getWindow();
			if (gravityPos
					.equalsIgnoreCase("BOTTOM")) {
				window.setGravity(Gravity.BOTTOM);
			} else if (gravityPos
					.equalsIgnoreCase("CENTER")) {
				window.setGravity(Gravity.CENTER);
			} else if (gravityPos
					.equalsIgnoreCase("TOP")) {
				window.setGravity(Gravity.TOP);
			} else if (gravityPos
					.equalsIgnoreCase("LEFT")) {
				window.setGravity(Gravity.LEFT);
			} else if (gravityPos
					.equalsIgnoreCase("RIGHT")) {
				window.setGravity(Gravity.RIGHT);
			}
		}

		// Keep the dialog by its id so that it can be closed later.
		IDToDialogMap.put(dialogID, dialog);
		try {
			// Variables other than those named by maintainState are cleared before the rules run;
			// a failure is printed and the dialog is still shown.
			VariableMap.getInstance().removeAllValuesExcept(maintainState);
		} catch (Exception e) {
			e.printStackTrace();
		}
		UimlHelper uHelper = uiml.getUimlHelper();
		// Only the first behavior is consulted, and only the rules registered for this dialog id.
		Behavior behavior = uHelper.getInterface().getInterfaceHelper().getBehaviors().get(0);
		ArrayList<Rule> rules = (ArrayList<Rule>) behavior.getRulesFor(dialogID);

		Peers currentPeer = uiml.getUimlHelper().getPeers();
		Logic logic = null;
		// logic stays null when the peers define none, and the rules get null.
		if (currentPeer.getPeersHelper().getLogics() != null)
			logic = currentPeer.getPeersHelper().getLogics();
		if (rules != null && rules.size() > 0) {

			// Rules run in list order, each against the dialog and the top part of the first
			// structure.
			for (Rule rule : rules) {
				rule.getRuleHelper().execute(dialog,
						uiml.getUimlHelper().getInterface()
								.getInterfaceHelper().getStructures().get(0)
								.getStructureHelper().getTop(), vocabulary, logic, uiml);
			}
		}
		// The dialog appears only when the queued ShowDialogCommand runs.
		initShowDialogCommand(nextScreenSource, dialog);
	}

	/**
	 * The Function will call the show dialog command to set the Dialog and show it
	 */
	private void initShowDialogCommand(String screenName, AlertDialog dialog) {
		NameService nameService = NameServiceFactory.getInstance()
				.getNameService(true);
		Logger logger = (Logger) nameService
				.lookup(com.selnorel.infodelivery.client.logger.api.Logger.Naming.NAME);

		List<Command> nonUITCommands = new ArrayList<Command>();
		// Fetches the screen named screenName relative to the app's base URL.
		nonUITCommands.add(new FetchScreenCommand(logger, new FileSystem(),
				Utility
						.getAppBaseURL(activity), screenName, activity));

		CompositeCommand nonUITCmd = new InNonUIThreadCompositeCommand(logger,
				nonUITCommands, false, false, activity);

		List<Command> uitCommands = new ArrayList<Command>();
		uitCommands.add(new ShowDialogCommand(logger, activity, dialog));

		CompositeCommand uitCmd = new InUIThreadCompositeCommand(logger,
				uitCommands, false);

		// The fetch composite is added first, so the screen is fetched before the dialog is shown.
		List<Command> compCommands = new ArrayList<Command>();
		compCommands.add(nonUITCmd);
		compCommands.add(uitCmd);

		CompositeCommand compCmd = new CompositeCommand(logger, compCommands,
				true);

		// The processor is found by its naming-service key and runs the whole composite.
		CommandProcessor cmdProcessor = (CommandProcessor) nameService
				.lookup("com.selnorel.infodelivery.client.common.command.processor");
		cmdProcessor.process(compCmd);
	}

	/**
	 * The function closes the modeless dialog
	 */
	public void closeDialog(String partId) {
		// A null id, or one with no registered dialog, does nothing.
		if(partId != null) {
			AlertDialog dialog = IDToDialogMap.get(partId);
			if(dialog != null) {
				// The entry is removed before dismissing, so a second close for the same id is a
				// no-op.
				IDToDialogMap.remove(partId);
				// Once the last dialog is removed the map is replaced by an empty one.
				if(IDToDialogMap.size() == 0) {
					IDToDialogMap = new HashMap<String, AlertDialog>();
				}
				dialog.dismiss();
			}
		}
	}
	
	/**
	 * Reads the same field as uiml; setUimlDocument is the setter showDialog depends on.
	 */
	public Uiml getUimlDocument() {
		return uiml;
	}

	public void setUimlDocument(Uiml uimlDocument) {
		this.uiml = uimlDocument;
	}

}
