/*
 * Push registration states; GCMIntentService binds a state's name in the name service under
 * Naming.NAME.
 */
package com.selnorel.notification.provider.push.client.api;

public enum PushClientStates {
	  CLIENT_NOT_REGISTERED_FOR_PUSH,
	  CLIENT_REGISTERED_FOR_PUSH_WITH_NPP,
	  CLIENT_REGISTERED_FOR_PUSH_WITH_NPP_WITH_EPP;
	
public interface Naming{ 
		public String NAME = "com.selnorel.notification.provider.push.client.state"; 

		}
	
}
