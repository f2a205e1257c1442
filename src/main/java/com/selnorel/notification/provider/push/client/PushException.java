/*
 * A checked exception that only wraps the cause given to its constructor.
 */
package com.selnorel.notification.provider.push.client;

public class PushException extends Exception {
    public PushException(Throwable e) {
        super(e);
    }
}
