/*
 * Holds no fields, and its no-arg constructor is its only member.
 */
package com.selnorel.infodelivery.client.android.chart.impl;

/**
 * Options for the chart views built by Chart.getChartView. It carries none yet, so the views
 * ignore it, and it may be null.
 */
public class ChartParam {

	public ChartParam() {
	}
}
