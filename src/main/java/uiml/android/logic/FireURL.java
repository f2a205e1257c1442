/*
 * Reports whether a HEAD request to the URL succeeds, using GetDataFromSDK; any exception gives
 * false.
 */
package uiml.android.logic;

import android.app.Activity;

import com.selnorel.extender.GetDataFromSDK;

public class FireURL {

	private Activity activity;

	public FireURL(Activity activity) {
		this.activity = activity;

	}

	public boolean isRequestSuccess(String url) {

		boolean isSucess = false;
		try {
			GetDataFromSDK getDataFromSDK = new GetDataFromSDK(activity);
			// headRequest's result becomes the answer; an exception leaves the initial false.
			isSucess = getDataFromSDK.headRequest(url);

		}
		catch (Exception e) {
		}

		return isSucess;
	}
}
