/*
 * Holds the current chart's settings in static fields, so every chart reads the same values
 * through the static getters, whichever ChartField instance it receives. The setters must run
 * before a chart builds its intent, and the values remain until they are overwritten. The array
 * getters return the stored array itself, so any change a caller makes to it shows up in later
 * charts.
 */
package com.selnorel.client.smartphone.extmapp.chart;

public class ChartField {
	
	public static String chartName;
	public static String chartType;
	public static String chartXAxisField;
	public static String chartYAxisField;
	
	/**
	 * These bounds are public and may be read directly; the dial chart uses maxXValue both as its
	 * scale maximum and as its "Max" reading.
	 */
	public  static double maxXValue;
	public  static double minXValue;
	public  static double maxYValue;
	public  static double minYValue;
	
	public static double getMinXValue() {
		return minXValue;
	}

	public static void setMinXValue(double minXValue) {
		ChartField.minXValue = minXValue;
	}

	public static double getMinYValue() {
		return minYValue;
	}

	public static void setMinYValue(double minYValue) {
		ChartField.minYValue = minYValue;
	}


	public static double getMaxXValue() {
		return maxXValue;
	}

	public static void setMaxXValue(double maxXValue) {
		ChartField.maxXValue = maxXValue;
	}
	

	public static double getMaxYValue() {
		return maxYValue;
	}

	public static void setMaxYValue(double maxYValue) {
		ChartField.maxYValue = maxYValue;
	}

	/**
	 * These are the values each chart plots; the array's length sets the number of bars, slices or
	 * averaged entries.
	 */
	public static double[] xAxixParam;
	public static double[] yAxisParam;
	
	public static String getChartName() {
		return chartName;
	}

	public static String getChartXAxisField() {
		return chartXAxisField;
	}

	public static void setChartXAxisField(String chartXAxisField) {
		ChartField.chartXAxisField = chartXAxisField;
	}

	public static String getChartYAxisField() {
		return chartYAxisField;
	}

	public static void setChartYAxisField(String chartYAxisField) {
		ChartField.chartYAxisField = chartYAxisField;
	}

	public static void setChartName(String chartName) {
		ChartField.chartName = chartName;
	}

	public static String getChartType() {
		return chartType;
	}

	public static void setChartType(String chartType) {
		ChartField.chartType = chartType;
	}

	public static double[] getxAxixParam() {
		return xAxixParam;
	}

	public static void setxAxixParam(double[] xAxixParam) {
		ChartField.xAxixParam = xAxixParam;
	}

	public static double[] getyAxisParam() {
		return yAxisParam;
	}

	public static void setyAxisParam(double[] yAxisParam) {
		ChartField.yAxisParam = yAxisParam;
	}
	
	
}
