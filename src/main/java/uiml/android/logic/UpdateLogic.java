/*
 * Passes requests to the activity's binding utility to collect, update and fetch bound data. Each
 * call gets the utility for this activity and passes the ids on as strings.
 */
package uiml.android.logic;

import android.app.Activity;

import com.selnorel.infodelivery.client.android.databinding.utility.BindingUitility;

public class UpdateLogic {

	private Activity activity;

	public UpdateLogic(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The collected data is only printed; the caller always receives the fixed text Update
	 * Sucessfully.
	 */
	public String collectDataForPut(CharSequence dataBindingID) {

		System.out.println(
				"com.selnorel.infodelivery.client.android.databinding.utility.BindingUitility>>collectDataPut       "
						+ dataBindingID);
		BindingUitility bindingUitility = BindingUitility.getBindingUitilityInstance(activity);
		System.out.println("Update Logic");
		String collectedData = bindingUitility.collectAndUpdate(dataBindingID.toString());
		System.out.println("collected data for dataBinding id " + dataBindingID + "  " + collectedData);
		return "Update Sucessfully";
	}

	/**
	 * Unlike collectDataForPut, returns whatever collectAndUpdate gives back for the binding id.
	 */
	public String collectDataForPost(CharSequence dataBindingID) {
		BindingUitility bindingUitility = BindingUitility.getBindingUitilityInstance(activity);
		String collectedData = bindingUitility.collectAndUpdate(dataBindingID.toString());

		return collectedData;
	}

	/**
	 * Returns the fixed text Update, whatever the fetch does.
	 */
	public String fetchData(CharSequence partID, String requestURL) {

		// An empty URL, or an empty param's null, is passed on as null.
		if ("".equals(requestURL))
			requestURL = null;
		BindingUitility.getBindingUitilityInstance(activity).fetchData(partID.toString(), requestURL);

		return "Update";
	}
}
