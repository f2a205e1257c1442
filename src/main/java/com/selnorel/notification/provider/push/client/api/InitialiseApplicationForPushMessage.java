package com.selnorel.notification.provider.push.client.api;

import android.content.Context;

import com.selnorel.infodelivery.client.android.core.activity.MainActivity;
import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;
import com.selnorel.infodelivery.client.logger.api.Logger;

public class InitialiseApplicationForPushMessage {
	  private Context context;

	    public InitialiseApplicationForPushMessage(Context context) {
	        this.context = context;
	       
	    }

	    /**
	     * Setup errors are printed and swallowed so onMessage still processes the message.
	     */
	    public void init() {
	        try {
	            initialize();
	            handleStart();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }

	    /**
	     * The name-service bindings that MainActivity's initialize makes, when nothing in this
	     * process has made them yet.
	     */
	    private void initialize() {
	        if (NameServiceFactory.getInstance().getNameService(true).lookup(Logger.Naming.NAME) == null) {
	            MainActivity.initialize(context);
	        }
	    }

	    /**
	     * The sync and push setup of MainActivity's first start, when nothing in this process has
	     * set up push yet, run here on the calling thread so that the listener is set before the
	     * message is delivered.
	     */
	    private void handleStart() {
	        if (NameServiceFactory.getInstance().getNameService(true).lookup(PushClientStates.Naming.NAME) == null) {
	            MainActivity.handleFirstStartForPush(context).execute();
	        }
	    }
	    
}
