/*
 * Holds two name lookups used during decoding: a type name to a method name, and a name-and-method
 * pair (a CustomTypeDecoderDuo) to a method name; both maps start empty here.
 */
package com.selnorel.infodelivery.client.android.renderer.decoder;

import java.util.HashMap;

public class CustomTypeDecoder {

	protected HashMap<String, String> typeToFunction = new HashMap<String, String>();
	protected HashMap<CustomTypeDecoderDuo, String> nonReflectionMethods = new HashMap<CustomTypeDecoderDuo, String>();
	
	public boolean contains(String typeName)
	{
		return typeToFunction.containsKey(typeName);
	}
	
	public boolean contains(String abstractName, String clas, String method)
	{
		// The key is built from abstractName and method only, so clas plays no part in the match.
		return nonReflectionMethods.containsKey(new CustomTypeDecoderDuo(abstractName, method));
	}
	
	public String getMethodName(String typeName)
	{
		return typeToFunction.get(typeName);
	}
	
	public String getMethodName(CustomTypeDecoderDuo duo)
	{
		return nonReflectionMethods.get(duo);
	}
}
