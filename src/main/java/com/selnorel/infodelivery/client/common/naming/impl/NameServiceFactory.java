/*
 * Lazily created shared factory that returns one global NameService, created on the first global
 * request, or a new NameService on each non-global call.
 */
package com.selnorel.infodelivery.client.common.naming.impl;

public class NameServiceFactory  implements com.selnorel.infodelivery.client.common.naming.api.NameServiceFactory {
	
	private static NameServiceFactory SINGLETON;
	private com.selnorel.infodelivery.client.common.naming.api.NameService globalSingleton;
	
	private NameServiceFactory(){
	}
	
	public static com.selnorel.infodelivery.client.common.naming.api.NameServiceFactory getInstance(){
		if(SINGLETON == null) {
			SINGLETON = new NameServiceFactory();
		}
		return SINGLETON;
	}
	
	public com.selnorel.infodelivery.client.common.naming.api.NameService getNameService(boolean bGlobal) {
		com.selnorel.infodelivery.client.common.naming.api.NameService ns;
		// Example: two getNameService(true) calls return the same object, while two
		// getNameService(false) calls return distinct empty registries.
		if(bGlobal){
			if( this.globalSingleton == null) {
				this.globalSingleton = new NameService();
			}
			ns = this.globalSingleton;
		} else {
			ns = new NameService();
		}
		return ns;
	}
}
