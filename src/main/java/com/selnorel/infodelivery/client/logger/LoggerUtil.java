/*
 * Prints each message as a single line to standard output. When the class loads, it looks up the
 * Logger service through the name service and keeps it in a static field.
 */
package com.selnorel.infodelivery.client.logger;

import com.selnorel.infodelivery.client.common.naming.api.NameService;
import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;
import com.selnorel.infodelivery.client.logger.api.Logger;

/**
 * Wrapper calls for logging; messages are currently written to standard output.
 */
public class LoggerUtil {

	private static Logger logger = null;

	static {
		NameService nameService = NameServiceFactory.getInstance().getNameService(true);
		logger = (Logger) nameService.lookup(Logger.Naming.NAME);
	}

	public static void log(String level, String granularity, String clazzName, String message) {	
		// For example, log("WARN","FINE","A","x") prints Level WARN Granularity FINE ClassName A
		// Message x.
		System.out.println("Level " + level + " Granularity " + granularity + " ClassName " + clazzName + " Message " + message);
	}
}
