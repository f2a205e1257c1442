/*
 * Empty class used as the key type in action-to-callback maps.
 */
package com.selnorel.infodelivery.client.android.core;

public class ActionName
{
    
}
