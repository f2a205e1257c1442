package com.selnorel.infodelivery.client.android.core;

//Write-only id: there is no mapping from a WID back to its Widget.
public class WID extends ID
{
    public WID(int id)
    {
        super(id);
    }
    
    /**
     * Shares ID's counter with FID; clear() restarts both sequences at 1.
     */
    public static WID generate()
    {
        return new WID(increment());
    }
}
