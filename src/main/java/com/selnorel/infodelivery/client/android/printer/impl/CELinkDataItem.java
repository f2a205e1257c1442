/*
 * Holds an output name, a vector of service IDs and two hashtables. The package-private
 * constructor creates all three collections empty.
 */
package com.selnorel.infodelivery.client.android.printer.impl;

import java.util.Hashtable;
import java.util.Vector;

public class CELinkDataItem {
	public String m_szOutputName;
	Vector m_vecServiceID;
	public Hashtable m_htELinkServiceNames;
	public Hashtable m_htELinkMappedKey;

	CELinkDataItem()
	{
		m_vecServiceID = new Vector();
		m_htELinkServiceNames = new Hashtable();
		m_htELinkMappedKey = new Hashtable();

	}


}
