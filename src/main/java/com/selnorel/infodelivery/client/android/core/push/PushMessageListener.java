package com.selnorel.infodelivery.client.android.core.push;

import android.content.Context;

import com.selnorel.infodelivery.client.android.commands.PushCommandBase;
import com.selnorel.infodelivery.client.android.push.StorePushMessageInPersistenceStore;
import com.selnorel.infodelivery.client.logger.api.Logger;
import com.selnorel.notification.provider.push.client.api.MessageListener;
import com.selnorel.notification.provider.push.common.Message;

import java.util.Map;

/**
 * A message listener interface called by the provider when a message arrives in the client device
 */
public final class PushMessageListener implements MessageListener {
	/** Logger */
	private final Logger logger;

	/** Application context */
	private Context context;

	/** Map Push Control Verb to Command */
	private final Map<Message.ControlVerb, PushCommandBase> controlVerb2command;

	/**
	 * The map decides which control verbs are accepted; a message whose verb has no entry is
	 * logged and dropped.
	 */
	public PushMessageListener(Logger logger,
			Map<Message.ControlVerb, PushCommandBase> controlVerb2command,Context context) {
		this.logger = logger;
		this.controlVerb2command = controlVerb2command;
		this.context = context;
	}

	/**
	 * Stores the incoming message if a command is configured for its control verb, then hands it
	 * to that command and executes it.
	 */
	@Override
	public void onMessage(Message message) {
		Message.ControlVerb controlVerb = message.getControlVerb();
		/**
		 * With the PCV obtain the command to process this incoming message
		 */
		PushCommandBase command = controlVerb2command.get(controlVerb);

		/** No error safe: All PCV should be configured */
		if( command == null ){
			/** Log error and return */
			logger.log("ERROR", "FINE",
					this.getClass().getSimpleName(),
					"No Command configured for PCV:["+controlVerb.name()+"]. Ignored.");
		} else {
		// The payload is logged only for verbs that have a configured command.
		logger.log("INFO", "FINE",
		this.getClass().getSimpleName(),
		"Push Payload is:["+message.toJSONString()+"]");
		
		// A new store is built for every message, using the context given at construction.
		StorePushMessageInPersistenceStore storePushMessageInPersistenceStore =  new StorePushMessageInPersistenceStore(context);
		storePushMessageInPersistenceStore.storeMessage(message);
		command.setMessage(message);
		command.execute();
		}
	}
}
