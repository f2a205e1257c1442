/*
 * Base for UI front ends that holds one ConcreteUI widget library and forwards label and button
 * creation to it. Form ids come from the FID counter, which is shared by all ID subclasses.
 */
package com.selnorel.infodelivery.client.android.core;

import java.util.Map;

public abstract class AbstractUI
{
    private ConcreteUI concreteUI;
    
    public AbstractUI(ConcreteUI platformWidgetLibrary)
    {
        concreteUI = platformWidgetLibrary;
    }
    
    public FID beginForm()
    {
        return FID.generate();
    }
    
    public WID createLabel(String labelText)
    {
        concreteUI.createLabel(labelText);
        return null;
    }
    
    public WID createButton(String labelText, Map<ActionName, ActionCallback> actionName2Callback)
    {
        concreteUI.createButton(labelText, actionName2Callback);
        return null;
    }
}
