/*
 * Empty class that is handed to ActionCallback.doAction.
 */
package com.selnorel.infodelivery.client.android.core;

public class Widget
{
    
}
