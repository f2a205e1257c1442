/*
 * Opens a picker through reflection and writes its result back into the UIML document and the
 * on-screen view. showPickerView records the part and property to change, builds the named widget
 * class, hands itself to the widget's setCallback, and calls the requested method. The widget
 * later calls callBackFromClass with the chosen value. setUimlDocument and setVocabulary must be
 * called before that callback arrives, because it reads both.
 */
package uiml.android.logic;

import android.app.Activity;
import android.view.View;

import com.selnorel.infodelivery.client.android.renderer.util.RenderUtils;
import com.selnorel.infodelivery.client.android.vocabulary.Vocabulary;
import com.selnorel.infodelivery.client.uiml.model.Part;
import com.selnorel.infodelivery.client.uiml.model.Property;
import com.selnorel.infodelivery.client.uiml.model.Uiml;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DateTime {
	/**
	 * Id of the UIML part to update; its hash also locates the part's view.
	 */
	private String partToChange = null;
	private String propertyOfPartToSetWithReturnValue = null;

	private Uiml uimlDocument = null;
	private Vocabulary vocabulary = null;
	private final Activity activity;

	public DateTime(Activity activity) {
		this.activity = activity;
	}

	/**
	 * A bare class name gets the widget package prefixed, e.g. "DatePicker" becomes
	 * "com.selnorel.extender.custom.widget.DatePicker". The class needs a no-arg constructor,
	 * setCallback(Object, Object) and the named method taking two Strings.
	 */
	public void showPickerView(String customWidgetName, String customWidgetMethodName, String partToChange,
			String propertyOfPartToSetWithReturnValue, String parameters1, String parameters2) {
		
		this.partToChange = partToChange;
		this.propertyOfPartToSetWithReturnValue = propertyOfPartToSetWithReturnValue;
		
		Object obj = null;

		// Extension mechanism
		try {
			Class<?> c = Class.forName((customWidgetName.contains("com.selnorel.extender.custom.widget.")) ? customWidgetName
					: "com.selnorel.extender.custom.widget." + customWidgetName);
			// newInstance needs a public no-arg constructor; each caught failure is only printed,
			// and the method returns normally.
			obj = c.newInstance();
			Method thisMethod = obj.getClass().getMethod("setCallback", Object.class, Object.class);
			thisMethod.invoke(obj, this, activity); // call setCallback

			thisMethod = obj.getClass().getMethod(customWidgetMethodName, String.class, String.class);
			thisMethod.invoke(obj, parameters1, parameters2); // call the requested widget method

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}			
	}
	
	/**
	 * The value must be a String, because it is cast; null is ignored.
	 */
	public void callBackFromClass(Object object) {
		if(object != null) {
			Part parentPart = this.uimlDocument.getUimlHelper().getInterface().getInterfaceHelper()
					.getStructures().get(0).getStructureHelper().getTop(); // all top level parts reside in parentPart
			Part uiPart = parentPart.getPartHelper().getPartById(partToChange);

			// The returned value becomes a new property, added to the first style so the document
			// keeps the choice, and is then applied to the view directly.
			Property property = new Property(this.activity, this.propertyOfPartToSetWithReturnValue,null, partToChange, null, null,(String) object);		

			try {
				// A failure here is printed, but the view is still updated below.
				this.uimlDocument.getUimlHelper().getInterface().getInterfaceHelper().getStyles().get(0)
						.getStyleHelper().addProperty(property);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// View ids are the absolute hash of the part id; for example, a part id whose hashCode
			// is -123 maps to view 123.
			View view = activity.findViewById(Math.abs(partToChange.hashCode()));
			RenderUtils renderUtils = new RenderUtils();
			renderUtils.applyProperty(activity, view, uiPart, property, "setMethod", vocabulary); 
		}
	}
	
	public void setUimlDocument(Uiml uimlDocument) {
		this.uimlDocument = uimlDocument; 
	}
	
	public void setVocabulary(Vocabulary vocabulary) {
		this.vocabulary = vocabulary; 
	}
}
