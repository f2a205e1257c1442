/*
 * Widget library contract that creates labels, and buttons whose callbacks are keyed by action
 * name, returning platform objects.
 */
package com.selnorel.infodelivery.client.android.core;

import java.util.Map;

public interface ConcreteUI
{
    public Object createLabel(String labelText);
    
    public Object createButton(String labelText, Map<ActionName, ActionCallback> actionName2Callback);
}
