/*
 * Building an OperationMode stores the given Android context in two static fields, this class's
 * and Gps's.
 */
package com.selnorel.operation.sdk;

import android.content.Context;

import com.selnorel.service.Gps;

public class OperationMode {

	    public static Context context;
		
		public  OperationMode(Context context){
			OperationMode.context=context;
			Gps.context=context;
			
			}
		}
