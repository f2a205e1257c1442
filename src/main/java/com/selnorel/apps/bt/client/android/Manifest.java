package com.selnorel.apps.bt.client.android;

/** 
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Receivers and other apps must match this exact string, whose prefix differs from this
         * class's package.
         */
        public static final String C2D_MESSAGE="com.selnorel.infodelivery.client.android.permission.C2D_MESSAGE";
    }
}
