package com.selnorel.infodelivery.client.logger.api;

import com.selnorel.infodelivery.client.service.contract.Service;

/**
 * Abstracts application logging level and granularity 
 * despite the fact that different vendor APIs may define 
 * these levels and granularity differently.
 *
 */
public interface Logger extends Service {

	public interface Naming {
		/**
		 * Lookup key for the name service: the fully qualified interface name.
		 */
		public static final String NAME = Logger.class.getName();
	}

	/**
	 * Levels and granularities are plain strings, so any String compiles where one is expected.
	 * Pass these constants instead.
	 */
	public interface Level {
		public static final String INFO = "INFO";
		public static final String DEBUG = "DEBUG";
		public static final String WARN = "WARN";
		public static final String ERROR = "ERROR";
	}
	
	public interface Granularity {
		public static final String COARSE = "COARSE";
		public static final String FINE = "FINE";
	}

	/**
	 * Use the most efficient available target logging facility to 
	 * log the desired message based on logging level and granularity.
	 * 
	 * Does not log anything if target logging facility is not found.
	 * 
	 * @param level
	 * @param granularity
	 * @param className
	 * @param message
	 */
	public void log(String level, String granularity, String className, String message);

	/**
	 * Use the most efficient available target logging facility to 
	 * log the desired message based on logging level and granularity.
	 * 
	 * Does not log anything if target logging facility is not found.
	 * 
	 * @param level
	 * @param granularity
	 * @param className
	 * @param message
	 * @param throwable
	 */
	public void log(String level, String granularity, String className, String message, Throwable throwable);
}
