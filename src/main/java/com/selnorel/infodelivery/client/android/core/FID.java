/*
 * Form id whose value is drawn from the counter shared by all ID subclasses.
 */
package com.selnorel.infodelivery.client.android.core;

public class FID extends ID
{
    public FID(int id)
    {
        super(id);
    }
    
    public static FID generate()
    {
        return new FID(increment());
    }
}
