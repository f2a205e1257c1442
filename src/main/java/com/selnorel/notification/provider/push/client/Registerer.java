/*
 * A contract to register, unregister and query a receiver for an ApplicationID. Only
 * registerReceiver declares a checked exception, ReceiverRegistrationFailedException.
 */
package com.selnorel.notification.provider.push.client;

import com.selnorel.server.common.ApplicationID;

import java.util.Map;

public interface Registerer {

    public void registerReceiver(ApplicationID applicationID, Map<String, String> registrationProperties) throws ReceiverRegistrationFailedException;

    public void unregisterReceiver(ApplicationID applicationID);

    public boolean isRegistered(ApplicationID applicationID);
}
