/*
 * A Registerer whose isRegistered answers false for every ApplicationID, and whose register and
 * unregister calls return without effect or exception.
 */
package com.selnorel.notification.provider.push.client.api;

import com.selnorel.notification.provider.push.client.ReceiverRegistrationFailedException;
import com.selnorel.notification.provider.push.client.Registerer;
import com.selnorel.server.common.ApplicationID;

import java.util.Map;

public class BBPlatformPushRegisterer implements Registerer {

    public void registerReceiver(ApplicationID applicationID, Map<String, String> registrationProperties) throws ReceiverRegistrationFailedException {

    }

    public void unregisterReceiver(ApplicationID applicationID) {

    }

    public boolean isRegistered(ApplicationID applicationID) {
        return false;
    }
}
