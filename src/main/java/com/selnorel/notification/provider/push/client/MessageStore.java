/*
 * An empty interface: it declares no methods, so any class may implement it.
 */
package com.selnorel.notification.provider.push.client;

public interface MessageStore {

}
