/*
 * Connects a device class to the UIML document in two steps. First, callDeviceIntegration records
 * which part and property should receive the result, loads the device class by reflection and
 * starts it. Later the device calls callBackFromClass, which turns the result into text, adds it
 * as a property to the first style and applies it to the on-screen view. setUimlDocument and
 * setVocabulary must be called before a result arrives, since the callback reads both.
 */
package uiml.android.logic.callback;

import android.app.Activity;
import android.util.Base64;
import android.view.View;

import com.selnorel.infodelivery.client.android.renderer.util.RenderUtils;
import com.selnorel.infodelivery.client.android.vocabulary.Vocabulary;
import com.selnorel.infodelivery.client.uiml.model.Part;
import com.selnorel.infodelivery.client.uiml.model.Property;
import com.selnorel.infodelivery.client.uiml.model.Uiml;

import java.lang.reflect.Method;

/**
 * How a UIML action reaches the device classes of uiml.android.logic (Camera, Barcode): it starts
 * the named class and puts the result it reports into the named part's property. An image comes
 * back as Base64 text, the form of the imageData property.
 */
public class TheCallbackImpl implements TheCallback {
	private String partToChange = null;
	private String propertyOfPartToSetWithReturnValue = null;

	private Uiml uimlDocument = null;
	private Vocabulary vocabulary = null;
	private final Activity activity;

	public TheCallbackImpl(Activity activity) {
		this.activity = activity;
	}

	/**
	 * A bare class name gets the logic package prefixed, e.g. "Camera" becomes
	 * "uiml.android.logic.Camera". The class needs a no-arg constructor, setCallback(Object,
	 * Object) and the named method without arguments (takePicture, captureBarcode).
	 */
	public void callDeviceIntegration(String deviceClassName, String deviceMethodName, String partToChange,
			String propertyOfPartToSetWithReturnValue) {
		// Stored before the device starts, because the result arrives later through
		// callBackFromClass; a second call before that result overwrites the target.
		this.partToChange = partToChange;
		this.propertyOfPartToSetWithReturnValue = propertyOfPartToSetWithReturnValue;
		try {
			Class<?> c = Class.forName(deviceClassName.contains(".") ? deviceClassName
					: "uiml.android.logic." + deviceClassName);
			Object obj = c.newInstance();
			// The device receives this callback and the activity as plain Objects.
			c.getMethod("setCallback", Object.class, Object.class).invoke(obj, this, activity);
			Method thisMethod = c.getMethod(deviceMethodName);
			thisMethod.invoke(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callBackFromClass(Object data) {
		if (data == null) {
			return;
		}
		// NO_WRAP keeps the Base64 text on a single line with no line breaks.
		String value = data instanceof byte[] ? Base64.encodeToString((byte[]) data, Base64.NO_WRAP) : data.toString();
		Part parentPart = this.uimlDocument.getUimlHelper().getInterface().getInterfaceHelper()
				.getStructures().get(0).getStructureHelper().getTop();
		Part uiPart = parentPart.getPartHelper().getPartById(partToChange);
		Property property = new Property(this.activity, this.propertyOfPartToSetWithReturnValue, null, partToChange,
				null, null, value);
		try {
			// Storing the property in the first style means the document holds the new value as
			// well as the view.
			this.uimlDocument.getUimlHelper().getInterface().getInterfaceHelper().getStyles().get(0)
					.getStyleHelper().addProperty(property);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The view is found through the absolute value of the part id's hash code, so it must have
		// been given that id when it was built, or view is null here.
		View view = activity.findViewById(Math.abs(partToChange.hashCode()));
		new RenderUtils().applyProperty(activity, view, uiPart, property, "setMethod", vocabulary);
	}

	public void setUimlDocument(Uiml uimlDocument) {
		this.uimlDocument = uimlDocument;
	}

	public void setVocabulary(Vocabulary vocabulary) {
		this.vocabulary = vocabulary;
	}
}
