/*
 * Links GCM callbacks to the rest of the client. On registration it sends the id to the server,
 * and when that answers it binds the CLIENT_REGISTERED_FOR_PUSH_WITH_NPP_WITH_EPP state name under
 * PushClientStates.Naming.NAME. On a message it first initialises the application, then parses the
 * "Payload" extra with Message.fromJSONString and runs it through Main's shared pipeline. It then
 * hands the result to Push, whose listener must already be set.
 */
package com.selnorel.notification.provider.push.client.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;
import com.selnorel.notification.provider.push.client.Main;
import com.selnorel.notification.provider.push.common.Message;
import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {

    @Override
    protected String[] getSenderIds(Context context) {
        // The sender id comes from the manifest meta-data, and Utility drops its first and last
        // characters.
        return new String[]{Utility.getSenderId(context)};
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        // The server answered the registration when sendRequest gives its answer rather than null.
        boolean registrationWithEPPSuccessful = new SendRegistrationIDToServer().sendRequest(registrationId) != null;
        if (registrationWithEPPSuccessful) {
            NameServiceFactory.getInstance().getNameService(true).rebind(PushClientStates.Naming.NAME,
                    PushClientStates.CLIENT_REGISTERED_FOR_PUSH_WITH_NPP_WITH_EPP.name());
        }
      }

    @Override
    protected void onError(Context context, String errorId) {
        Log.d("OnError", errorId);  

    }

    @Override
    public void onMessage(Context context, Intent intent) {
    	new InitialiseApplicationForPushMessage(context).init(); 
        String pushMessageString = intent.getStringExtra("Payload");
        Message rawMsg = Message.fromJSONString(pushMessageString);
        
    	//Process using PP and get ToBeConsumedMessage
        
        Message processedMsg = Main.getProcessingPipeline().process(rawMsg);    
    
        // delivers message using Listener
        Push.onMessage(processedMsg);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.d("onUnregistered", registrationId);
    }
}
