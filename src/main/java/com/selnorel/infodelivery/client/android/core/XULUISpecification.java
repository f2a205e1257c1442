/*
 * UISpecification subclass that declares no members of its own.
 */
package com.selnorel.infodelivery.client.android.core;

public class XULUISpecification extends UISpecification
{

}
