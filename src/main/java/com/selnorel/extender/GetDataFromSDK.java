/*
 * Checks whether a resource answers on the server with a HEAD request. headRequest first maps the
 * app's own URI scheme to an HTTP address. It then runs the request on a new thread and joins it,
 * so the caller still blocks until the answer arrives, and the result comes back through the
 * success field.
 */
package com.selnorel.extender;

import android.app.Activity;

import com.selnorel.infodelivery.client.android.resolver.DataRequestURIResolver;
import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the app's server about a resource. A "uri:extensio:infodelivery:web:" URL is resolved the
 * way WebSource does it: the first five characters after the prefix are dropped and the rest is
 * appended to the resourceBaseURL bound in the name service.
 */
public class GetDataFromSDK {

	private Activity activity;
	private boolean success;

	public GetDataFromSDK(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Sends an HTTP HEAD off the caller's thread and waits for it.
	 * 
	 * @return true when the server answers 200
	 */
	public boolean headRequest(String url) throws Exception {
		final String address;
		if (url.startsWith(DataRequestURIResolver.URI_EXTENSIO_INFODELIVERY_WEB)) {
			// This substring skips the prefix constant plus one more character, and substring(5)
			// then drops five more. Only the remainder is appended to the base URL.
			String resourceRelativeUrl = url.substring(DataRequestURIResolver.URI_EXTENSIO_INFODELIVERY_WEB.length() + 1);
			address = NameServiceFactory.getInstance().getNameService(true).lookup("resourceBaseURL")
					+ resourceRelativeUrl.substring(5);
		} else {
			address = url;
		}
		// Reset before each call, so a failed request, which only prints its exception, reports
		// false instead of an earlier result.
		success = false;
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
					connection.setRequestMethod("HEAD");
					success = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
					connection.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
		// join makes the worker's write to success visible here before it is returned.
		thread.join();
		return success;
	}
}
