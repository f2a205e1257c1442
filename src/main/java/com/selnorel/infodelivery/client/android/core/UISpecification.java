/*
 * Empty base type for the UI specification subclasses.
 */
package com.selnorel.infodelivery.client.android.core;

public class UISpecification
{
    
}
