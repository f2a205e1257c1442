/*
 * Starts a sync for the id carried in a push message. It scans the message parameters for the
 * first one named "syncId" and passes that value to Sync.synchronize.
 */
package com.selnorel.infodelivery.client.android.commands;

import android.app.Application;

import com.selnorel.infodelivery.client.logger.api.Logger;
import com.selnorel.notification.provider.push.common.Message;
import com.selnorel.sync.client.api.Sync;

import java.util.Collection;
import java.util.Iterator;

public final class PushedSyncCommand extends PushCommandBase {

	public PushedSyncCommand(final Logger logger, Application application) {
		super(logger, application);
	}

	@Override
	public void execute() {
		Collection<Message.Parameter> parameters = getMessage().getParameters();
		Message.Parameter syncIdParameter = null;
		for (Iterator<Message.Parameter> iter = parameters.iterator(); iter.hasNext();) {
			Message.Parameter parameter = iter.next();
			// The name match is exact and case-sensitive, and calling equals on the literal
			// tolerates a null name. The break means later parameters with the same name are
			// ignored.
			if ("syncId".equals(parameter.getName())) {
				syncIdParameter = parameter;
				break;
			}
		}
		// A message without a syncId parameter starts no sync and raises no error.
		if (syncIdParameter != null) {
			Sync.synchronize(syncIdParameter.getValue());
		}
	}

	@Override
	public void unExecute() {
	}

}
