/*
 * Registers the device for push messages at most once, using a state string kept in the name
 * service as the guard. On the first run the state is bound as not registered. A not-registered
 * state triggers Push.initialize and is then rebound as registered with NPP, so a later execute
 * skips initialization. The two registered states are checked but lead to no action.
 */
package com.selnorel.infodelivery.client.android.commands;

import android.content.Context;

import com.selnorel.infodelivery.client.common.command.AbstractCommand;
import com.selnorel.infodelivery.client.common.naming.api.NameService;
import com.selnorel.infodelivery.client.logger.api.Logger;
import com.selnorel.notification.provider.push.client.api.MessageListener;
import com.selnorel.notification.provider.push.client.api.Push;
import com.selnorel.notification.provider.push.client.api.PushClientStates;

public class InitializePushCommand extends AbstractCommand {
	private NameService nameService;
    private final Context context;
    /**
     * senderID and messageListener are only passed unchanged to Push.initialize.
     */
    private final String senderID;
    private final MessageListener messageListener;
	
	/**
	 * The name service is held, not copied, so the state written here is visible to every other
	 * user of the same service.
	 */
	public InitializePushCommand(final Logger logger, NameService nameService,Context context, String senderID,MessageListener messageListener) {
		super(logger);
		this.nameService = nameService;
        this.context = context;
        this.senderID = senderID;
        this.messageListener = messageListener;
	}
	
	@Override
	public void execute() {
		//1. check for the client state in the naming context and add it if it is missing
        if (nameService.lookup("com.selnorel.notification.provider.push.client.state") == null) {
            // The state is stored as the enum constant's name() string, and the checks below
            // compare with equals against those strings. Any other code that writes this key must
            // store names too. bind is used only when the key is absent; the later change uses
            // rebind because the key exists by then.
            nameService.bind("com.selnorel.notification.provider.push.client.state", PushClientStates.CLIENT_NOT_REGISTERED_FOR_PUSH.name());
        }

        //2. start flow
        if (nameService.lookup("com.selnorel.notification.provider.push.client.state").equals(PushClientStates.CLIENT_NOT_REGISTERED_FOR_PUSH.name())) {
            //register for push notifications
            Push.initialize(context, senderID, messageListener);
            //change state to CLIENT_REGISTERED_FOR_PUSH_WITH_NPP
            nameService.rebind("com.selnorel.notification.provider.push.client.state", PushClientStates.CLIENT_REGISTERED_FOR_PUSH_WITH_NPP.name());
        }
        //3. if state is CLIENT_REGISTERED_FOR_PUSH_WITH_NPP then do nothing for now
        if (nameService.lookup("com.selnorel.notification.provider.push.client.state").equals(PushClientStates.CLIENT_REGISTERED_FOR_PUSH_WITH_NPP.name())) {
        }
        //4. if state is CLIENT_REGISTERED_FOR_PUSH_WITH_NPP_WITH_EPP then do nothing for now
        if (nameService.lookup("com.selnorel.notification.provider.push.client.state").equals(PushClientStates.CLIENT_REGISTERED_FOR_PUSH_WITH_NPP_WITH_EPP.name())) {
        }
	}

	/**
	 * unExecute leaves both the push registration and the stored state in place, so undoing this
	 * command does not re-enable initialization.
	 */
	@Override
	public void unExecute() {
		
	}

}
