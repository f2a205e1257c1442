/*
 * The callback that Push.onMessage invokes with each processed message.
 */
package com.selnorel.notification.provider.push.client.api;

import com.selnorel.notification.provider.push.common.Message;

public interface MessageListener {
    public void onMessage(Message message);
}
