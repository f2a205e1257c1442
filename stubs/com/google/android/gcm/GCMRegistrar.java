/*
 * Stand-in for the GCM client library's GCMRegistrar, which no registry serves. There is no push
 * service to reach: register makes a registration id itself and hands it to the app's
 * GCMIntentService in a REGISTRATION intent, as the service would; GCMBaseIntentService keeps it.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	public static final String EXTRA_UNREGISTERED = "unregistered";
	public static final String EXTRA_ERROR = "error";

	/** How long a registration on the app's server is held to be valid: a week. */
	public static final long DEFAULT_ON_SERVER_LIFESPAN_MS = 7L * 24 * 60 * 60 * 1000;

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	public static void register(Context context, String... senderIds) {
		String registrationId = UUID.randomUUID().toString();
		context.startService(new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName())
				.putExtra(EXTRA_REGISTRATION_ID, registrationId));
	}

	public static void unregister(Context context) {
		context.startService(new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName())
				.putExtra(EXTRA_UNREGISTERED, context.getPackageName()));
	}

	public static boolean isRegistered(Context context) {
		return getRegistrationId(context).length() > 0;
	}

	public static String getRegistrationId(Context context) {
		return preferences(context).getString(PROPERTY_REG_ID, "");
	}

	/**
	 * Always gives the week-long default in this stub, while the GCM library reads a lifespan
	 * saved in its preferences and falls back to this default only when none is saved.
	 */
	public static long getRegisterOnServerLifespan(Context context) {
		return DEFAULT_ON_SERVER_LIFESPAN_MS;
	}

	static void setRegistrationId(Context context, String registrationId) {
		preferences(context).edit().putString(PROPERTY_REG_ID, registrationId).commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
