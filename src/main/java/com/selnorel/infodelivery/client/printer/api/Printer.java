package com.selnorel.infodelivery.client.printer.api;

import com.selnorel.infodelivery.client.service.contract.Service;

public interface Printer extends Service{

	/**
	 * Initializes the printer with the given Android context.
	 * 
	 * @param context
	 */
	abstract void init(Object context);
	
	/**
	 * This method is declared to throw Exception, so callers must handle any failure.
	 */
	void printText(Object[] objects,String[][] printContent,String header,String footer,String address,String printMode)
			throws Exception;
	
	
}
