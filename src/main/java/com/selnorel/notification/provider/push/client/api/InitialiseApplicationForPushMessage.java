package com.selnorel.notification.provider.push.client.api;

import android.content.Context;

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

	    private void initialize() {
	    }

	    private void handleStart() {

	    }
	    
}
