/*
 * Bridges UIML model elements to Android objects through reflection. A property or logic call is
 * looked up in the Vocabulary helper, which maps its UIML name to a Java method (and, for logic, a
 * class), with parameter types built by ReflectionParamTools; the matching public method is then
 * invoked. applyProperty converts the UIML property values itself, while the two
 * WithGivenObjectArray methods take ready-made arguments from the caller. Before a logic method
 * runs on an instance, setUimlDocument and setVocabulary inject the current document and
 * vocabulary. Reflection failures are printed and turned into a null result; only a
 * CallExecutionException raised inside a logic method reaches the caller.
 */
package com.selnorel.infodelivery.client.android.renderer.util;

import android.app.Activity;
import android.view.View;

import com.selnorel.infodelivery.client.android.databinding.orientation.SqliteDB;
import com.selnorel.infodelivery.client.android.renderer.ReflectionParamTools;
import com.selnorel.infodelivery.client.android.vocabulary.Vocabulary;
import com.selnorel.infodelivery.client.uiml.model.DComponent;
import com.selnorel.infodelivery.client.uiml.model.DMethod;
import com.selnorel.infodelivery.client.uiml.model.DProperty;
import com.selnorel.infodelivery.client.uiml.model.Part;
import com.selnorel.infodelivery.client.uiml.model.Property;
import com.selnorel.infodelivery.client.uiml.model.Uiml;
import com.selnorel.infodelivery.client.uiml.model.helper.exception.CallExecutionException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import uiml.android.logic.ActionBasedDataBinding;
import uiml.android.logic.DateTime;
import uiml.android.logic.Dialog;
import uiml.android.logic.FireURL;
import uiml.android.logic.PhoneContact;
import uiml.android.logic.Refresh;
import uiml.android.logic.ScreenFlow;
import uiml.android.logic.UpdateLogic;
import uiml.android.logic.callback.TheCallbackImpl;

/**
 * This class is used as utility class for rendering components, properties,
 * methods and so on . Mainly it is used for applying properties to Components,
 * and executing logical events from Uiml.
 * 
 */
public class RenderUtils {

	/**
	 * The Renderutils instance is used to instantiate itself , and so called as
	 * single tone pattern.
	 */
	private static RenderUtils instance;

	/**
	 * The instance method tests whether RenderUtils has already instantiated or
	 * not , if already has instantiated then do nothing otherwise instantiate
	 * RenderUtils.
	 * 
	 * @return The shared RenderUtils instance.
	 */
	public static RenderUtils getInstance() {
		if (instance == null) {
			instance = new RenderUtils();
		}
		return instance;
	}

	/**
	 * The applyProperty method is used to apply the given property on to the
	 * component by using java reflection. Mainly used in getting and setting
	 * the properties.
	 * 
	 * @param activity
	 *            The activity where this component is going to be rendered.
	 * @param target
	 *            The component to which the property should be applied.
	 * @param prop
	 *            The property , which is going to be applied on the component.
	 * @param method
	 *            Whether it is setMethod or getMethod initiated by
	 *            juicerImpl(uiml parser).
	 * @param vocab
	 *            Reference to Vocabulary object. It is used mainly to fetch
	 *            Property class's value.
	 * @return Object , It is used in this method mostly to return data that are
	 *         returned by getter methods. It is null for setter methods.
	 */
	public Object applyProperty(Activity activity, Object target, Part uiPart,
			Property prop, String method, Vocabulary vocab) {

		// Stays null for setters, for any method kind other than "setMethod" or "getMethod", and
		// whenever a lookup or call fails.
		Object object = null;

		try {

			// The key is the UIML property name together with the part's class and the method
			// kind, and the descriptor's mapsTo is the Java method name on the target; if the
			// lookup yields null, the NullPointerException handler below turns the call into a
			// null result.
			DProperty property = vocab.getVocabularyHelper().getDProperty(
					prop.getName(), uiPart.getClazz(), method);
			String methodName = property.getMapsTo();
			// Parameter types come from the descriptor, and the values are built from the UIML
			// property for those types, so args and values line up position by position for the
			// lookup and invoke below.
			Class<?>[] args = ReflectionParamTools.getArgumentTypes(activity,
					property);
			Object[] values = ReflectionParamTools.getArguments(activity, prop,
					args);
			Method[] methods = target.getClass().getMethods();
			for (int i = 0; i < methods.length; i++) {
				if (methods[i].getName() == "setHint") {

				}
			}
			// The the method right method with which the component can
			// perform the prop action.
			Method thisMethod = target.getClass().getMethod(methodName, args);
			// Calling right method directly without any extra intelligence.
			if (method.equals("setMethod")) {
				// getMethod needs an exact match of public parameter types, inherited methods
				// included; a mismatch raises NoSuchMethodException, which is only printed. A
				// setter's own return value is discarded.
				thisMethod.invoke(target, values);
			} else if (method.equals("getMethod")) {
				object = thisMethod.invoke(target, values);
			}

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
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * método para enviar el objeto al logic para la visualización de los datos
	 * grids comboboxes
	 * 
	 * @param activity
	 *            The activity where this component is going to be rendered.
	 * @param method
	 *            Whether it is setMethod or getMethod initiated by
	 *            juicerImpl(uiml parser).
	 * @param vocab
	 *            Reference to Vocabulary object. It is used mainly to fetch
	 *            Property class's value.
	 * @return Object , It is used in this method mostly to return data that are
	 *         returned by getter methods. It is null for setter methods.
	 */
	public static Object applyPropertyWithGivenObjectArray(Activity activity,
			Object propView, Part propPart, Property prop, Object[] values,
			String method, Vocabulary vocab) {
		// Unlike applyProperty, the caller supplies values already in the right types and only the
		// parameter types come from the vocabulary, so values must match them in number and order
		// or invoke throws IllegalArgumentException, which is printed and gives null. A
		// NullPointerException is not caught here and propagates to the caller.
		Object object = null;
		try {

			DProperty property = vocab.getVocabularyHelper().getDProperty(
					prop.getName(), propPart.getClazz(), method);
			String methodName = property.getMapsTo();
			Class<?>[] args = ReflectionParamTools.getArgumentTypes(activity,
					property);

			// The the method right method with which the component can
			// perform the prop action.
			Method thisMethod = propView.getClass().getMethod(methodName, args);
			// Calling right method directly without any extra
			// intelligence.
			if (method.equals("setMethod")) {
				thisMethod.invoke(propView, values);
			} else if (method.equals("getMethod")) {
				object = thisMethod.invoke(propView, values);

			}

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
		return object;
	}

	/**
	 * Method to invoke the logical operations.
	 * 
	 * @return The value returned by the invoked method, or null.
	 */
	public static Object applyLogicWithGivenObjectArray(Activity activity,
			String cName, String name, Object[] data, Vocabulary vocab,
			Uiml uimlDocument, View invoker) {
		// Returns null unless the DMethod declares a return type and the call succeeds.
		Object value = null;
		try {

			// The UIML component name resolves to a fully qualified Java class name, and the UIML
			// method name, scoped by that component, resolves to the Java method name.
			DComponent dcmp = vocab.getVocabularyHelper().getDComponent(cName);
			String className = dcmp.getMapsTo();

			DMethod method = vocab.getVocabularyHelper()
					.getDMethod(name, cName);
			String methodName = method.getMapsTo();

			Class<?>[] args = ReflectionParamTools.getArgumentTypes(activity,
					method);

			// The class is loaded and instantiated on every call, so no instance state carries
			// from one call to the next; an instance is made even when the method turns out to be
			// static.
			Class<?> classObj = Class.forName(className);
			Object object;
			// These logic classes need the activity in their constructor.
			if (TheCallbackImpl.class.getCanonicalName().equals(className)
					|| DateTime.class.getCanonicalName().equals(className)
					|| UpdateLogic.class.getCanonicalName().equals(className)
					|| ScreenFlow.class.getCanonicalName().equals(className)
					|| FireURL.class.getCanonicalName().equals(className)
					|| Dialog.class.getCanonicalName().equals(className)
					|| com.selnorel.infodelivery.client.android.databinding.orientation.SqliteDB.class
							.getCanonicalName().equals(className)
					|| ActionBasedDataBinding.class.getCanonicalName().equals(
							className)
					|| Refresh.class.getCanonicalName().equals(className)
					|| PhoneContact.class.getCanonicalName().equals(className)
					|| com.selnorel.infodelivery.client.android.databinding.orientation.SqliteDB.class
							.getCanonicalName().equals(className)) {
				System.out.println("======");
				// The constructor that getConstructors lists first is called with the activity as
				// its only argument, so for these classes it must accept a single Activity; every
				// other class needs a public no-argument constructor.
				Constructor c = classObj.getConstructors()[0];
				object = c.newInstance(activity);
			} else {
				object = classObj.newInstance();
			}

			Method thisMethod = Class.forName(className).getMethod(methodName,
					args);
			// A non-null return type in the descriptor selects the branch that hands the result
			// back; in the other branch the call's result is dropped and null is returned.
			if (method.getReturnType() != null) {

				// Static methods are called with no instance and without the document and
				// vocabulary injection; instance methods get both injected just before the call.
				if (Modifier.isStatic(thisMethod.getModifiers())) {
					value = thisMethod.invoke(null, data);
				} else {
					setUimlDocument(object, uimlDocument);
					setVocabulary(object, vocab);
					value = thisMethod.invoke(object, data);
				}
			} else {

				// Only for this ScreenFlow method, and only in the no-return-type branch, is the
				// invoking View passed along; every other call ignores invoker.
				if (object instanceof ScreenFlow
						&& thisMethod.getName().equalsIgnoreCase(
								"collectDataInVariableForEventForPart")) {
					ScreenFlow s = (ScreenFlow) object;
					s.setInvoker(invoker);
				}
				if (Modifier.isStatic(thisMethod.getModifiers())) {
					thisMethod.invoke(null, data);
				} else {
					setUimlDocument(object, uimlDocument);
					setVocabulary(object, vocab);
					// For a DateTime instance, the sixth argument is replaced by its toString form
					// before the call, so data must hold at least six elements or an
					// ArrayIndexOutOfBoundsException escapes uncaught.
					if (object.getClass() == DateTime.class
							&& data[5] != null) {
						data[5] = data[5].toString();
					}
					thisMethod.invoke(object, data);
				}
			}

		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			// A CallExecutionException thrown by the logic method is rethrown with its message, so
			// the caller sees the failure rather than a null result; because this method declares
			// no throws clause, that exception type is unchecked.
			if (e.getCause() instanceof CallExecutionException) {
				throw new CallExecutionException(e.getCause().getMessage());
			} else {
				e.printStackTrace();
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * This method sets the current UIML document in the given object using the
	 * "setUimlDocument" method if it exists.
	 * 
	 * @param object
	 *            An object in which the document should be set
	 * @param uimlDocument
	 *            The current UIML document
	 */
	private static void setUimlDocument(Object object, Uiml uimlDocument) {
		try {

			// getMethod never returns null; a class without a public setUimlDocument(Uiml) raises
			// NoSuchMethodException, which is printed and ignored, so such objects are left as
			// they are.
			Method thisMethod = object.getClass().getMethod(
					"setUimlDocument", Uiml.class);
			if (thisMethod != null) {

				thisMethod.invoke(object, uimlDocument);
			}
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

	/**
	 * This method sets the current vocabulary in the given object using the
	 * "setVocabulary" method if it exists.
	 * 
	 * @param object
	 *            An object in which the vocabulary should be set
	 * @param vocabulary
	 *            The current vocabulary
	 */
	private static void setVocabulary(Object object, Vocabulary vocabulary) {
		try {

			// The same pattern applies here: a class without a public setVocabulary(Vocabulary) is
			// printed and skipped.
			Method thisMethod = object.getClass().getMethod(
					"setVocabulary", Vocabulary.class);
			if (thisMethod != null) {

				thisMethod.invoke(object, vocabulary);
			}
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

	/**
	 * Method to return the visibility value of a component Only handles the
	 * limit case of a set value by a logic
	 * 
	 * @param visibleOption
	 *            "true" gives View.INVISIBLE, anything else View.VISIBLE
	 */
	public Object getVisibility(String visibleOption) {
		// A null visibleOption throws NullPointerException, and the match is case-sensitive, so
		// "True" gives View.VISIBLE.
		if (visibleOption.equals("true"))
			return View.INVISIBLE;
		else
			return View.VISIBLE;

	}
}
