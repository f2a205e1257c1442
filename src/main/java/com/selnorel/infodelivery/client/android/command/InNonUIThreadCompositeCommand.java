/*
 * Runs a composite command's execute or undo on an AsyncTask worker thread, with a progress dialog
 * around it in indeterminate mode. Each execute or unExecute creates a new task and stores it in
 * one of two fields, chosen by the mode fixed at construction. The separator function set in the
 * constructor forwards progress to the task field for that mode, so it must run only after
 * executeTask has filled that field. The dialog is shown in onPreExecute and dismissed in
 * onPostExecute, both on the UI thread.
 */
package com.selnorel.infodelivery.client.android.command;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.selnorel.infodelivery.client.common.command.Command;
import com.selnorel.infodelivery.client.common.command.CompositeCommand;
import com.selnorel.infodelivery.client.logger.api.Logger;

import java.util.List;

/**
 * Provides for a composite command to be executed in a non-UI thread.
 * 
 */
public class InNonUIThreadCompositeCommand extends CompositeCommand {

	private boolean determinateProgressIndicator;
	private WithProgressAsyncTask<Void,Void,Void> indeterminateProgressTask;
	private WithProgressAsyncTask<Void,Integer,Void> determinateProgressTask;
	private Context context;
	private ProgressDialog indeterminateProgressDialog;

	public InNonUIThreadCompositeCommand(Logger log, List<Command> commands, boolean determinateProgressIndicator, boolean createScopedObjectRegistry, Context context) {
		super(log, commands, createScopedObjectRegistry);
		this.context = context;
		
		// The anonymous classes read the task fields when run, not when created, so the tasks
		// built later are the ones they reach.
		SeparatorFunction separatorFunction;
		if(determinateProgressIndicator) {
			separatorFunction = new SeparatorFunction() {
				public void run() {
					determinateProgressTask.updateProgress(getProgressPercent());
				}
			};
		} else {
			separatorFunction = new SeparatorFunction() {
				public void run() {
					indeterminateProgressTask.updateProgress((Void[]) null);
				}
			};
		}
		setSeparatorFunction(separatorFunction);
		this.determinateProgressIndicator = determinateProgressIndicator; 
	}
	
	@Override
	public void execute() {
		executeTask(false);
	}
	
	@Override
	public void unExecute() {
		executeTask(true);		
	}

	/**
	 * A new task is made per call because an AsyncTask instance can run only once; the previous
	 * task in the field is replaced.
	 */
	private void executeTask(boolean undo) {
		if(determinateProgressIndicator) {
			determinateProgressTask = new WithProgressAsyncTask<Void, Integer, Void>(undo);
			determinateProgressTask.execute((Void[]) null);
		} else {
			indeterminateProgressTask = new WithProgressAsyncTask<Void, Void, Void>(undo);
			indeterminateProgressTask.execute((Void[]) null);
		}		
	}

	/**
	 * The task calls these wrappers to reach the superclass versions, since calling execute here
	 * would hit the override and start yet another task.
	 */
	private void internalSuperExecute() {
		super.execute();
	}

	private void internalSuperUnExecute() {
		super.unExecute();
	}


	/**
	 * Only indeterminate mode creates a dialog; determinate mode shows nothing here.
	 */
	private void showProgressBar() {
		if(!determinateProgressIndicator) {
			indeterminateProgressDialog = new ProgressDialog(context);
			indeterminateProgressDialog.show();
		}
	}

	private void stopProgressBar() {
		if(!determinateProgressIndicator) {
			// Dismisses the dialog created by showProgressBar in onPreExecute of the same task.
			indeterminateProgressDialog.dismiss();
		}
	}


	class WithProgressAsyncTask<Params,Progress,Result> extends AsyncTask<Params,Progress,Result> {

		private boolean undo;
		
		public WithProgressAsyncTask(boolean undo) {
			this.undo = undo;
		}
		
		@Override
		protected void onPreExecute() {
			showProgressBar();
		}

		@Override
		protected Result doInBackground(Params... params) {
			// The commands run on the worker thread, not the UI thread.
			if(undo) {
				internalSuperUnExecute();
			} else {
				internalSuperExecute();
			}
			return null;
		}

		void updateProgress(Progress... values) {
		}
		
		@Override
		protected void onPostExecute(Result result) {
			stopProgressBar();
		}
	}


	
}
