/*
 * The PushException subtype that Registerer.registerReceiver declares, wrapping the failure cause.
 */
package com.selnorel.notification.provider.push.client;

public class ReceiverRegistrationFailedException extends PushException {
    public ReceiverRegistrationFailedException(Throwable e) {
        super(e);
    }
}
