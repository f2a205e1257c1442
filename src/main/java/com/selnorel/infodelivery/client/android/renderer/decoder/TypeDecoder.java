/*
 * Turns UIML property values given as strings into typed objects and applies named decoder methods
 * to views, both through reflection. Type names are resolved to classes, with primitives taken
 * from a fixed table. Each value is then either passed to a decoder method chosen by the property
 * name or fed to a one-String constructor of its argument class, using the wrapper class for a
 * primitive. Caught failures print a stack trace and leave null in place of the result.
 */
package com.selnorel.infodelivery.client.android.renderer.decoder;

import android.view.View;

import com.selnorel.infodelivery.client.uiml.model.Property;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;

public class TypeDecoder
{
	private static TypeDecoder instance = null;
	
	private Hashtable<String, Class<?>> primitiveTypes = new Hashtable<String, Class<?>>();
	/**
	 * Primitive classes have no constructors, so their wrapper class names are kept for building
	 * values from strings.
	 */
	private Hashtable<Class<?>, String> primitiveToObject = new Hashtable<Class<?>, String>();
	private  CustomTypeDecoder decoder;
	
	protected TypeDecoder(CustomTypeDecoder decoder)
	{
		initializePrimitives();
		this.decoder = decoder;
	}
	
	public static TypeDecoder getInstance(CustomTypeDecoder decoder)
	{
		// Only the decoder passed on the first call is kept; later arguments are ignored, and
		// setDecoder is the way to replace it.
		if (instance == null){
			instance = new TypeDecoder(decoder);
		}
		return instance;
	}
	
	/**
	 * Fills the primitive type names and their wrapper class names.
	 */
	void initializePrimitives()
	{
		primitiveTypes.put("byte", byte.class);
		primitiveTypes.put("short", short.class);
		primitiveTypes.put("int", int.class);
		primitiveTypes.put("long", long.class);
		primitiveTypes.put("float", float.class);
		primitiveTypes.put("double", double.class);
		primitiveTypes.put("boolean", boolean.class);
		primitiveTypes.put("char", char.class);
		
		primitiveToObject.put(byte.class, "java.lang.Byte");
		primitiveToObject.put(short.class, "java.lang.Short");
		primitiveToObject.put(int.class, "java.lang.Integer");
		primitiveToObject.put(long.class, "java.lang.Long");
		primitiveToObject.put(float.class, "java.lang.Float");
		primitiveToObject.put(double.class, "java.lang.Double");
		primitiveToObject.put(boolean.class, "java.lang.Boolean");
		primitiveToObject.put(char.class, "java.lang.Char");
	}
	
	ArrayList<Class<?>> decodeArgumentType(String value)
	{
		ArrayList<Class<?>> returnClasses = new ArrayList<Class<?>>();
			
		// Splits on commas with no trimming, e.g. "int,java.lang.String" gives [int.class,
		// String.class]; a name that does not resolve adds null at its position.
		String[] objects = value.split(",");
		
		for (String obj : objects){
			returnClasses.add(getClassOf(obj));
		}
		
		return returnClasses;
	}
	
	public Class<?> getClassOf(String object)
	{
		Class<?> c  = null;
		try {		
		if(primitiveTypes.containsKey(object))
		{
				c = primitiveTypes.get(object);
		}
		else
		{
				// Any other name is loaded as a fully qualified class name; an unknown one leaves
				// c null after the stack trace.
				c =  Class.forName(object);
		}
		
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return c;
	}
	
	public Object[] getObjectOf(Property property, Class<?>[] argTypes)
	{
		Object[] objects = null;
		objects = new Object[argTypes.length];
		
		try {
			String[] values = {property.getPropertyHelper().getValue()};
			
			String methodName;
			for(int i = 0; i< argTypes.length; i++)
			{
				// When the property name is registered with the custom decoder, that method is
				// used for every argument instead of the constructor path.
				if(decoder.contains(property.getName()))
				{
					methodName = decoder.getMethodName(property.getName());
					
					Method thisMethod;
				
					// The lookup runs on the decoder's runtime class, so the method must be public
					// and take one String; its return value becomes the argument.
					thisMethod = decoder.getClass().getMethod(methodName, String.class);
					
					objects[i] = thisMethod.invoke(decoder, values[i]);
				}
				else
					objects[i] = stringConstructorToObject(argTypes, values[i], i);
			}
			
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		// After a caught exception, slots not yet filled stay null.
		return objects;
	}
	
	private Object stringConstructorToObject(Class<?>[]argTypes, String value, int i)
	{
		try
		{
			Class<?> objectClass;
			// For int, java.lang.Integer is loaded and its String constructor is used, so "42"
			// becomes Integer 42, which reflection can unbox for an int parameter.
			if(primitiveToObject.containsKey(argTypes[i]))
			{
				objectClass = Class.forName(primitiveToObject.get(argTypes[i]));
			}
			else
				objectClass = argTypes[i];
			
			// A class with no public constructor taking one String raises NoSuchMethodException,
			// which is printed, and null is returned.
			Constructor<?> c = objectClass.getConstructor(String.class);
			
			return c.newInstance(value);
			
			
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public CustomTypeDecoder getDecoder() {
		return decoder;
	}

	/**
	 * Replaces the decoder on the shared instance, so every later caller uses the new one.
	 */
	public void setDecoder(CustomTypeDecoder decoder) {
		this.decoder = decoder;
	}

	
	public void applyNonReflectionProperties(View obj, String name,
			String method, String value, View parent) {
		
		try {
			// The pair selects the method, which must be public and take (View, String, View); it
			// receives the view, the raw value and the parent, and its return value is discarded.
			String methodName = decoder.getMethodName(new CustomTypeDecoderDuo(name, method));
			Method thisMethod = decoder.getClass().getMethod(methodName, View.class, String.class, View.class);
			thisMethod.invoke(decoder, obj, value, parent);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
}
