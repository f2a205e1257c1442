/*
 * Builds the registration address on each call by looking up the base URL afresh. It passes that
 * address to ServerCommunicator under the key resourceBaseURL, with the registration id as the
 * request data.
 */
package com.selnorel.notification.provider.push.client.api;

import com.selnorel.extender.operation.ServerCommunicator;
import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the push registration id to the app's server, as the body of a POST to "/registration"
 * under the resourceBaseURL bound in the name service.
 */
public class SendRegistrationIDToServer {

	public static final String REGISTRATION_PATH = "/registration";

	/**
	 * @return the server's answer: [response code, body stream], or null when the request failed
	 */
	public List sendRequest(String registrationId) {
		Map<String, String> attributes = new HashMap<String, String>();
		// The path is appended as-is, so a base URL that already ends in a slash gives two slashes
		// before registration.
		attributes.put("resourceBaseURL", NameServiceFactory.getInstance().getNameService(true)
				.lookup("resourceBaseURL") + REGISTRATION_PATH);
		return new ServerCommunicator().updateDataToServer(attributes, registrationId);
	}
}
