package com.selnorel.infodelivery.client.android.logger.impl;

import android.util.Log;

public class Logger
		implements com.selnorel.infodelivery.client.logger.api.Logger {

	public void init(Object context) {
	}

	public void log(String logLevelString, String className, String format,
			String message) {
		this.log(logLevelString, className, format, message, null);
	}

	/**
	 * The format argument serves as the Android log tag. Levels other than INFO, WARN, ERROR and
	 * DEBUG are dropped without output.
	 */
	public void log(String logLevelString, String className, String format,
			String message, Throwable t) {
		// isLoggable throws for tags longer than 23 characters on older Android releases, so the
		// tag is cut to 23.
		if (format.length() >= 23) {
			format = format.substring(0, 23);
		}
		int intPriol = 0;
		if (logLevelString.equals("INFO")) {
			intPriol = Log.INFO;
			// isLoggable defaults to INFO, so DEBUG output appears only after the tag's level is
			// lowered through a system property.
			if (android.util.Log.isLoggable(format, intPriol)) {
				if (t == null) {
					android.util.Log.i(format, "[" + className + "]: "
							+ message);
				} else {
					android.util.Log.i(format, "[" + className + "]: "
							+ message, t);
				}
			}
		} else if (logLevelString.equals("WARN")) {
			intPriol = Log.WARN;
			if (android.util.Log.isLoggable(format, intPriol)) {
				if (t == null) {
					android.util.Log.w(format, "[" + className + "]: "
							+ message);
				} else {
					android.util.Log.w(format, "[" + className + "]: "
							+ message, t);
				}
			}
		} else if (logLevelString.equals("ERROR")) {
			intPriol = Log.ERROR;
			if (android.util.Log.isLoggable(format, intPriol)) {
				if (t == null) {
					android.util.Log.e(format, "[" + className + "]: "
							+ message);
				} else {
					android.util.Log.e(format, "[" + className + "]: "
							+ message, t);
				}
			}
		} else if (logLevelString.equals("DEBUG")) {
			intPriol = Log.DEBUG;
			if (android.util.Log.isLoggable(format, intPriol)) {
				if (t == null) {
					android.util.Log.d(format, "[" + className + "]: "
							+ message);
				} else {
					android.util.Log.d(format, "[" + className + "]: "
							+ message, t);
				}
			}
		}
	}

}
