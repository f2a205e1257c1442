/*
 * Typed wrapper that passes its string straight to the ID superclass constructor.
 */
package com.selnorel.notification.provider.push.common;

import com.selnorel.server.common.ID;

public class PushApplicationID extends ID {

    public PushApplicationID(String id) {
        super(id);
    }
}
