/*
 * AbstractUI subclass that passes its widget library to the base class. Its static stream-parsing
 * entry point throws UnsupportedOperationException for any input.
 */
package com.selnorel.infodelivery.client.android.core;

import java.io.InputStream;

public class ProgrammaticAbstractUI extends AbstractUI
{
    public ProgrammaticAbstractUI(ConcreteUI platformWidgetLibrary)
    {
        super(platformWidgetLibrary);
    }
    
    public static UISpecification parseUISpecification(InputStream inputStream)
    {
        throw new UnsupportedOperationException();
    }
}
