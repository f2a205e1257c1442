/*
 * AbstractUI subclass that passes its widget library to the base class and offers a static entry
 * point for parsing a UI specification from a stream.
 */
package com.selnorel.infodelivery.client.android.core;

import java.io.InputStream;

public class ExtensioMLAbstractUI extends AbstractUI
{
    public ExtensioMLAbstractUI(ConcreteUI platformWidgetLibrary)
    {
        super(platformWidgetLibrary);
    }
    
    public static UISpecification parseUISpecification(InputStream inputStream)
    {
        return null;
    }
}
