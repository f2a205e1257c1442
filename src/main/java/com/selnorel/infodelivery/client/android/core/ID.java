/*
 * Integer id with one static counter shared by every subclass. Because increment pre-increments,
 * the first id after clear is 1.
 */
package com.selnorel.infodelivery.client.android.core;

public class ID
{
    protected int ID;
    
    protected ID(int id)
    {
        ID = id;
    }
    
    private static int sequence;
    
    protected static int increment()
    {
        return ++sequence;
    }
    
    public static void clear()
    {
        sequence = 0;
    }
}
