/*
 * Holds the name of the push message parameter that carries the sync UUID.
 */
package com.selnorel.sync.common;

public interface Constants {
    static final String PUSH_MESSAGE_PARAM_NAME_SYNC_UUID = "syncId";
}
