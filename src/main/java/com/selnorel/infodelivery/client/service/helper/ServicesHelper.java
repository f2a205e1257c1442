/*
 * Returns one shared Service per interface, loading it through ServiceLoader on the first request
 * and caching it by class name.
 */
package com.selnorel.infodelivery.client.service.helper;

import com.selnorel.infodelivery.client.service.contract.Service;
import com.selnorel.infodelivery.client.service.loader.ServiceLoader;

import java.util.Hashtable;

public class ServicesHelper
{

	private static Hashtable repository = new Hashtable();

	public static Service get(Object context, Class serviceType)
	{

		String canonicalName = serviceType.getName();

		// The context is used only on the first request for a type; later calls ignore it.
		if (!repository.containsKey(canonicalName))
		{
			Service service = new ServiceLoader(context).load(serviceType);
			repository.put(canonicalName, service);
		}

		return (Service) repository.get(canonicalName);

	}

}
