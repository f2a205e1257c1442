/*
 * Declares the lookup that turns an href, read against a base URI, into a Source;
 * DataRequestURIResolver implements it for its custom schemes.
 */
package com.selnorel.infodelivery.client.android.resolver;

import javax.xml.transform.TransformerException;

public interface URIResolver {

	/**
	 * Resolves the target and returns a source.
	 * 
	 * @param href
	 *            An href for the source.
	 * @param base
	 *            The base URI in effect when the href attribute was
	 *            encountered.
	 * @return A Source that is specific to the href-base combination, or null
	 *         if the href could not be resolved.
	 * @throws TransformerException
	 *             if anything goes wrong
	 */
	public Source resolve(String href, String base)
			throws TransformerException;

}
