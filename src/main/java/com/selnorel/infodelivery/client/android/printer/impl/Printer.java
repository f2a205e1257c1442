/*
 * A printer that prints nothing on a device: init ignores its argument, and printText writes every
 * argument to standard output.
 */
package com.selnorel.infodelivery.client.android.printer.impl;

public class Printer implements com.selnorel.infodelivery.client.printer.api.Printer {


	@Override
	public void init(Object extra) {
		//DO NOTHING
		
	}

	@Override
	public void printText(Object[] objHeader, String[][] strValues, String strHdrStr, String strFtrStr, String strPrinterAdd, String strPrnMode) throws Exception {
		// Arrays.deepToString renders each row of the value table. The labels are joined to the
		// values without separators.
		System.out.println("PRINTING HEADER"+java.util.Arrays.toString(objHeader)+"PRINTING VALUES"+java.util.Arrays.deepToString(strValues)+"PRINTING ADDRESS"+strPrinterAdd+
					   "PRINTING MODE"+strPrnMode+"HEADER SRTRING"+strHdrStr+"FOOTER STRING"+strFtrStr);
		
	}

}
