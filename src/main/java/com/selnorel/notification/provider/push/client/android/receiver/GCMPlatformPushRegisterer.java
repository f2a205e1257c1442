/*
 * A Registerer that passes each call to GCMRegistrar with the stored Android context and registers
 * with the sender id given at construction. The ApplicationID and property map are never read, so
 * callers may pass null, as Push does.
 */
package com.selnorel.notification.provider.push.client.android.receiver;

import android.content.Context;

import com.selnorel.notification.provider.push.client.ReceiverRegistrationFailedException;
import com.selnorel.notification.provider.push.client.Registerer;
import com.selnorel.server.common.ApplicationID;
import com.google.android.gcm.GCMRegistrar;

import java.util.Map;

public class GCMPlatformPushRegisterer implements Registerer {

    private Context context;
    private final String senderId;

    public GCMPlatformPushRegisterer(Context context, String senderId) {
        this.context = context;
        this.senderId = senderId;
    }

    public void registerReceiver(ApplicationID applicationID, Map<String, String> registrationProperties) throws ReceiverRegistrationFailedException {
        // GCM registration completes asynchronously; the registration id arrives later in
        // GCMIntentService.onRegistered.
        GCMRegistrar.register(context, senderId);
        System.out.println(" reg life" + GCMRegistrar.getRegisterOnServerLifespan(context));
    }

    public void unregisterReceiver(ApplicationID applicationID) {
        GCMRegistrar.unregister(context);
    }

    public boolean isRegistered(ApplicationID applicationID) {
        return GCMRegistrar.isRegistered(context);
    }
}
