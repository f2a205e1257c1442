/*
 * Builds reflection arguments for UIML properties and methods. The DParam entries of a property or
 * method are decoded into parameter classes, and a property's value is decoded into argument
 * objects that match those classes. Both steps go through a TypeDecoder obtained with a new
 * AndroidTypeDecoder for the given activity.
 */
package com.selnorel.infodelivery.client.android.renderer;

import android.app.Activity;

import com.selnorel.infodelivery.client.android.renderer.decoder.AndroidTypeDecoder;
import com.selnorel.infodelivery.client.android.renderer.decoder.TypeDecoder;
import com.selnorel.infodelivery.client.uiml.model.DMethod;
import com.selnorel.infodelivery.client.uiml.model.DParam;
import com.selnorel.infodelivery.client.uiml.model.DProperty;
import com.selnorel.infodelivery.client.uiml.model.Property;

import java.util.ArrayList;

public class ReflectionParamTools {
	public static Class<?>[] getArgumentTypes(Activity activity,DProperty dProperty) {
		// The cast throws ClassCastException if getDParam returns a list type other than
		// ArrayList.
		return getArgumentTypesFromDParams(activity,(ArrayList<DParam>) dProperty.getDParam());
	}

	public static Class<?>[] getArgumentTypes(Activity activity,DMethod dMethod) {
		return getArgumentTypesFromDParams(activity,(ArrayList<DParam>) dMethod.getDParam());
	}

	/**
	 * Returns one class per DParam, in list order, decoded from its type name. An empty list gives
	 * an empty array.
	 */
	private static Class<?>[] getArgumentTypesFromDParams(Activity activity,ArrayList<DParam> dParams) {
		Class<?>[] paramTypes;
		if(dParams.size() == 0) {
			paramTypes = new Class<?>[0];
		} else {
			paramTypes = new Class<?>[dParams.size()];
			for(int i = 0; i < dParams.size(); i++) {
				paramTypes[i] = TypeDecoder.getInstance(new AndroidTypeDecoder(activity)).getClassOf(dParams.get(i).getType());
			}
		}
		return paramTypes;
	}

	/**
	 * A property whose value is null yields an empty argument array. Otherwise the decoder builds
	 * the arguments from the property and paramTypes.
	 */
	public static Object[] getArguments(Activity activity, Property uiProperty,Class<?>[] paramTypes) {
		Object[] args;
		if(uiProperty.getPropertyHelper().getValue() != null) {
			args = TypeDecoder.getInstance(new AndroidTypeDecoder(activity)).getObjectOf(uiProperty, paramTypes);
		} else {
			args = new Object[0];
		}
		return args;
	}
	
}
