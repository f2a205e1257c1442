/*
 * AbstractUI subclass that only forwards its widget library to the base constructor.
 */
package com.selnorel.infodelivery.client.android.core;

public class XAMLAbstractUI extends AbstractUI
{
    public XAMLAbstractUI(ConcreteUI platformWidgetLibrary)
    {
        super(platformWidgetLibrary);
    }
}
