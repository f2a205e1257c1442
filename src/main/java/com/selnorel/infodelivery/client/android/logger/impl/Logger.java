/*
 * Forwards the client's logging calls to android.util.Log, using the class name as the tag and
 * prefixing each message with its granularity in brackets, e.g. "[UI]: text". The Throwable is
 * passed on when one is given.
 */
package com.selnorel.infodelivery.client.android.logger.impl;

import android.util.Log;

public class Logger
		implements com.selnorel.infodelivery.client.logger.api.Logger {

	/**
	 * Needs no setup; the context is unused.
	 */
	public void init(Object context) {
	}

	public void log(String logLevelString, String granularity, String className,
			String message) {
		this.log(logLevelString, granularity, className, message, null);
	}

	/**
	 * The class name serves as the Android log tag. Levels other than INFO, WARN, ERROR and
	 * DEBUG are dropped without output.
	 */
	public void log(String logLevelString, String granularity, String className,
			String message, Throwable t) {
		// Cuts the tag to its first 23 characters, the longest tag Log.isLoggable accepts on older
		// Android releases; a 30-character class name keeps characters 0 to 22.
		if (className.length() >= 23) {
			className = className.substring(0, 23);
		}
		int priority = 0;
		// Level names must match exactly, so "info" logs nothing. Each branch asks isLoggable
		// first, so output also depends on the level configured for the tag.
		if (logLevelString.equals("INFO")) {
			priority = Log.INFO;
			if (android.util.Log.isLoggable(className, priority)) {
				if (t == null) {
					android.util.Log.i(className, "[" + granularity + "]: "
							+ message);
				} else {
					android.util.Log.i(className, "[" + granularity + "]: "
							+ message, t);
				}
			}
		} else if (logLevelString.equals("WARN")) {
			priority = Log.WARN;
			if (android.util.Log.isLoggable(className, priority)) {
				if (t == null) {
					android.util.Log.w(className, "[" + granularity + "]: "
							+ message);
				} else {
					android.util.Log.w(className, "[" + granularity + "]: "
							+ message, t);
				}
			}
		} else if (logLevelString.equals("ERROR")) {
			priority = Log.ERROR;
			if (android.util.Log.isLoggable(className, priority)) {
				if (t == null) {
					android.util.Log.e(className, "[" + granularity + "]: "
							+ message);
				} else {
					android.util.Log.e(className, "[" + granularity + "]: "
							+ message, t);
				}
			}
		} else if (logLevelString.equals("DEBUG")) {
			priority = Log.DEBUG;
			if (android.util.Log.isLoggable(className, priority)) {
				if (t == null) {
					android.util.Log.d(className, "[" + granularity + "]: "
							+ message);
				} else {
					android.util.Log.d(className, "[" + granularity + "]: "
							+ message, t);
				}
			}
		}
	}

}
