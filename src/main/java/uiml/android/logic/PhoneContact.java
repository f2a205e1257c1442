/*
 * Connects a UIML screen to the contact picker. showPickerView records the three target part ids,
 * stores this instance in a static slot and launches ContactPicker with itself as the "key" extra.
 * Through CREATOR, any unparcelled PhoneContact resolves to that stored instance.
 * callBackFromClass then pushes each received value into its part through applyProperty.
 * setUimlDocument and setVocabulary must be called before the callback, because applyProperty uses
 * both.
 */
package uiml.android.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.selnorel.extender.custom.widget.ContactPicker;
import com.selnorel.infodelivery.client.android.renderer.util.RenderUtils;
import com.selnorel.infodelivery.client.android.vocabulary.Vocabulary;
import com.selnorel.infodelivery.client.uiml.model.Part;
import com.selnorel.infodelivery.client.uiml.model.Property;
import com.selnorel.infodelivery.client.uiml.model.Uiml;

import java.util.Map;

/**
 * Opens the contact picker and writes the picked name, number and email into the UIML parts named
 * when the picker was opened. Nothing is written to a parcel: the picker reads back the
 * PhoneContact that opened it last.
 */
public class PhoneContact implements Parcelable {

	/**
	 * Used by applyProperty to reach the first structure's top part and the first style.
	 */
	private Uiml uimlDocument = null;
	private Vocabulary vocabulary = null;
	
	public PhoneContact(Activity act) {
		this.activity = act;
	}	
	private final Activity activity;

	public void setUimlDocument(Uiml uiml) {
		this.uimlDocument = uiml;
	}
	
	public void setVocabulary(Vocabulary vocab) {
		this.vocabulary = vocab;
	}

	
	/**
	 * Part ids taken from showPickerView; they stay null until it runs.
	 */
	private String partForContactName, partForContactNumber,
	partForContactEmail;

	/**
	 * The last instance that opened the picker; each showPickerView call overwrites it for every
	 * caller.
	 */
	private static PhoneContact picking;

	public static final Parcelable.Creator<PhoneContact> CREATOR = new Parcelable.Creator<PhoneContact>() {
		@Override
		public PhoneContact createFromParcel(Parcel in) {
			// Ignores the parcel's contents and returns the stored instance, which is null if
			// showPickerView has not run in this process.
			return picking;
		}
		@Override
		public PhoneContact[] newArray(int size) {
			return new PhoneContact[size];
		}
	};
	
	public void showPickerView(String callbackClass, String callbackClassMethod,
							String partForContactName, String partForContactNumber, String partForContactEmail) {
		this.partForContactName = partForContactName;
		this.partForContactNumber = partForContactNumber;
		this.partForContactEmail = partForContactEmail;
		// Set before the Intent is built and started, so unparcelling the "key" extra finds this
		// instance.
		picking = this;
		try {
			// Adds the widget package prefix unless it is already present, so "ContactPicker"
			// becomes "com.selnorel.extender.custom.widget.ContactPicker".
			callbackClass = !callbackClass
					.contains("com.selnorel.extender.custom.widget.") ? "com.selnorel.extender.custom.widget."
					+ callbackClass : callbackClass;
			// If the prefixed name does not resolve to a class, ClassNotFoundException skips the
			// launch and is printed; otherwise the Intent always targets ContactPicker.
			Class.forName(callbackClass);
			System.out.println("something_111_something");
			Intent launchIntent = new Intent(activity.getApplicationContext(),
					ContactPicker.class);
			// The picker receives the three part ids under these extra keys, plus this instance
			// under "key".
			launchIntent.putExtra("numberPart", partForContactNumber);
			launchIntent.putExtra("namePart", partForContactName);
			launchIntent.putExtra("emailPart", partForContactEmail);
			launchIntent.putExtra("key", this);
			activity.startActivity(launchIntent);
			System.out.println("something_222_something");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Reads the keys "number", "contactName" and "contactEmail"; a missing key leaves its part
	 * untouched, and a null or empty map does nothing. The passed map is cleared afterwards, so
	 * the caller sees it empty.
	 */
	public void callBackFromClass(Map<String, String> data) {
		System.out.println("DATA RECIEVED:" + data);
		String number;
		String name;
		String email;
		if (data != null && !data.isEmpty()) {
			if (data.containsKey("number")) {
				number = data.get("number");
				applyProperty(this.partForContactNumber, number);
			}
			if (data.containsKey("contactName")) {
				name = data.get("contactName");
				applyProperty(this.partForContactName, name);
			}
			if (data.containsKey("contactEmail")) {
				email = data.get("contactEmail");
				applyProperty(this.partForContactEmail, email);
			}
			data.clear();
		}
	}

	/**
	 * Adds a "text" property for the part to the first style, then applies it to the live view.
	 * The view's id is the absolute hashCode of the part id, the same rule Refresh uses; for
	 * example, part "ab" has hashCode 97*31+98 = 3105, so its view id is 3105.
	 */
	private void applyProperty(String partToChange, String value) {
		Part top = uimlDocument.getUimlHelper().getInterface().getInterfaceHelper().getStructures().get(0).getStructureHelper().getTop();
		Part uiPart = top.getPartHelper().getPartById(partToChange);
		Property property = new Property(activity, "text", null, partToChange, null, null, value);
		try {
			// If adding the style property fails, the error is printed and the view is still
			// updated.
			uimlDocument.getUimlHelper().getInterface().getInterfaceHelper().getStyles().get(0).getStyleHelper().addProperty(property);
		} catch (Exception e) {
			e.printStackTrace();
		}
		View view = activity.findViewById(Math.abs(partToChange.hashCode()));
		RenderUtils renderer = new RenderUtils();
		renderer.applyProperty(activity, view, uiPart, property,
				"setMethod", vocabulary);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
	}

}
