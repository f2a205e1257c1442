/*
 * Posts the composite's execute or unExecute to a Handler on the main Looper, so the commands run
 * on the UI thread. They run later, after the call has returned, even when the caller is already
 * on the UI thread.
 */
package com.selnorel.infodelivery.client.android.command;

import android.os.Handler;
import android.os.Looper;

import com.selnorel.infodelivery.client.common.command.Command;
import com.selnorel.infodelivery.client.common.command.CompositeCommand;
import com.selnorel.infodelivery.client.logger.api.Logger;

import java.util.List;

/**
 * 
 * Make sure the composite is run on the UI thread.
 * 
 */
public class InUIThreadCompositeCommand extends CompositeCommand {

	public InUIThreadCompositeCommand(Logger log, List<Command> commands, boolean createScopedObjectRegistry) {
		super(log, commands, createScopedObjectRegistry);
	}

	@Override
	public void execute() {
		doUsingMainLooper(false);	
	}

	@Override
	public void unExecute() {
		doUsingMainLooper(true);		
	}

	private void doUsingMainLooper(final boolean undo) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				if(undo) {
					internalSuperUnExecute();
				} else {
					internalSuperExecute();
				}
			}
		});
	}

	/**
	 * The Runnable calls these to reach the superclass versions; calling execute there would post
	 * again without end.
	 */
	private void internalSuperExecute() {
		super.execute();
	}

	private void internalSuperUnExecute() {
		super.unExecute();
	}

}
