package com.selnorel.infodelivery.client.android.printer.impl;

public class Printer implements com.selnorel.infodelivery.client.printer.api.Printer {


	/**
	 * Needs no setup, and the extra argument is ignored.
	 */
	@Override
	public void init(Object extra) {
		//DO NOTHING
		
	}

	@Override
	public void printText(Object[] objHeader, String[][] strValues, String strPrinterAdd, String strPrnMode,String strHdrStr, String strFtrStr) throws Exception {
		// Only writes the arguments to standard output. No device at strPrinterAdd is contacted.
		System.out.println("PRINTING HEADER"+(String[])objHeader+"PRINTING VALUES"+strValues+"PRINTING ADDRESS"+strPrinterAdd+
					   "PRINTING MODE"+strPrnMode+"HEADER SRTRING"+strHdrStr+"FOOTER STRING"+strFtrStr);
		
	}

}
