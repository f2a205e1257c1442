/*
 * initialize stores the listener and, unless GCM already reports a registration, registers through
 * GCMPlatformPushRegisterer. onMessage hands each processed message to that listener, so
 * initialize must run first, since the listener starts null.
 */
package com.selnorel.notification.provider.push.client.api;

import android.content.Context;

import com.selnorel.notification.provider.push.client.ReceiverRegistrationFailedException;
import com.selnorel.notification.provider.push.client.Registerer;
import com.selnorel.notification.provider.push.client.android.receiver.GCMPlatformPushRegisterer;
import com.selnorel.notification.provider.push.common.Message;

public final class Push {
    private static MessageListener messageListener;

    public static void initialize(Context context, String senderID, MessageListener listener) {
    	messageListener = listener;
     	Registerer registerer = new GCMPlatformPushRegisterer(context, senderID);
        
        if (!registerer.isRegistered(null)) {
            try {
                registerer.registerReceiver(null, null);
            } catch (ReceiverRegistrationFailedException e) {
                // A registration failure is only printed, and initialize still returns normally.
                e.printStackTrace();
            }
        }
    }

    public synchronized static void onMessage(Message message) {
    	messageListener.onMessage(message);
    }
    
    
}
