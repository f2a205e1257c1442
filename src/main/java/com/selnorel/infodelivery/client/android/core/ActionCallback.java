/*
 * Callback run for a named action, given the widget it acts on.
 */
package com.selnorel.infodelivery.client.android.core;

public interface ActionCallback
{
    public void doAction(Widget widget);
}
