package com.selnorel.infodelivery.client.service.loader;

import android.content.Context;

import com.selnorel.infodelivery.client.service.contract.Service;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads the provider class name from the asset "services/<interface name>" and creates the
 * provider through its no-argument constructor.
 */
public class ServiceLoader
{

	private final Object CONTEXT;

	public ServiceLoader(Object context)
	{
		this.CONTEXT = context;
	}

	/**
	 * Loads the service provider class from the resource associated with the
	 * service interface.
	 * <p>
	 * 
	 * 
	 * @param serviceInterface
	 *            the interface that provides the service.
	 * 
	 * @return the object resulting from the loading of the class, or null if
	 *         it could not be loaded.
	 */
	public Service load(Class serviceInterface)
	{
		Service serviceProviderInstance = null;
		// Attempt to obtain the stream containing the service provider class
		// name.
		StringBuffer sb = null;
		try
		{
			// A missing asset raises IOException, which is caught here, so load returns null. A
			// context that is not an Android Context raises RuntimeException, which is not caught
			// here.
			InputStreamReader rdr = new InputStreamReader(getResourceAsInputStream(serviceInterface));
			sb = readLineFromResource(serviceInterface, rdr);
		}
		catch (IOException e)
		{
			System.out.println("ERROR: Unable to load service class");
			e.printStackTrace();
		}
		// sb is null when the asset could not be opened or read, or when it is empty.
		if (sb != null)
		{

			String serviceProviderClassName = sb.toString();
			// Attempt to load the service provider class.
			try
			{
				System.out.println("INFO: Attempting to load service class [" + serviceProviderClassName + "]");
				// The class needs an accessible no-argument constructor. A class that does not
				// implement Service causes a ClassCastException, which none of the catches below
				// handle.
				serviceProviderInstance = (Service) Class.forName(serviceProviderClassName).newInstance();
			}
			catch (ClassNotFoundException e)
			{
				System.out.println("ERROR: Unable to load service class [" + serviceProviderClassName + "]");
			}
			catch (InstantiationException e)
			{
				System.out.println("ERROR: Unable to instantiate service class [" + serviceProviderClassName + "]");
			}
			catch (IllegalAccessException e)
			{
				System.out.println("ERROR: Unable to access service class [" + serviceProviderClassName + "]");
			}

		}
		return serviceProviderInstance;
	}

	/**
	 * Returns the text before the first line break. For example, "a.b.Impl", "a.b.Impl\n" and
	 * "a.b.Impl\r\n" all give "a.b.Impl". An empty first line gives an empty buffer, and
	 * Class.forName then fails with ClassNotFoundException.
	 */
	private StringBuffer readLineFromResource(Class serviceInterface, InputStreamReader rdr)
	{
		StringBuffer sb = new StringBuffer();
		int c;
		try
		{
			while ((c = rdr.read()) != -1 && c != '\n' && c != '\r')
			{
				sb.append((char) c);
			}
		}
		catch (IOException e)
		{
			return null;
		}
		// an empty resource holds no line; a last line needs no line break
		if (c == -1 && sb.length() == 0)
			sb = null;
		return sb;
	}

	/**
	 * Returns the service provider configuration for the given interface,
	 * read from the application assets under "services/".
	 * <p>
	 * 
	 * 
	 * @param serviceInterface
	 *            the interface whose provider configuration is returned as an
	 *            input stream.
	 */
	protected InputStream getResourceAsInputStream(Class serviceInterface) throws IOException
	{

		if (CONTEXT != null && CONTEXT instanceof Context)
		{
			return ((Context) CONTEXT).getAssets().open("services/" + serviceInterface.getName());
		}
		else
			throw new RuntimeException("Context (Activity, ApplicationContext) MUST be provided.");
	}

}
