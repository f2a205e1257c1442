/*
 * Factory contract producing a NameService, chosen by a bGlobal flag.
 */
package com.selnorel.infodelivery.client.common.naming.api;

public interface NameServiceFactory {
	public NameService getNameService(boolean bGlobal);
}
