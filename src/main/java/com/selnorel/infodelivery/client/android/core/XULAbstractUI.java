/*
 * AbstractUI subclass that only forwards its widget library to the base constructor.
 */
package com.selnorel.infodelivery.client.android.core;

public class XULAbstractUI extends AbstractUI
{
    public XULAbstractUI(ConcreteUI platformWidgetLibrary)
    {
        super(platformWidgetLibrary);
    }
}
