/*
 * Empty class that declares no fields or methods of its own.
 */
package com.selnorel.infodelivery.client.android.core;

public class CompositeWidget
{
    
}
