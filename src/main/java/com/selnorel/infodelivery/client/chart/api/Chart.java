package com.selnorel.infodelivery.client.chart.api;

import com.selnorel.infodelivery.client.service.contract.Service;

import java.util.Hashtable;
import java.util.List;

public interface Chart extends Service {
		/**
		 * Returns the chart view as Object, built for the given context, type, chart id and data.
		 */
		Object getChartView(Object context,String type, String chartId, List data);
		void createChart(String type,Hashtable data,String name,String xTitle,String yTitle);
		void getChartData(String type,Hashtable data,String name,String xTitle,String yTitle);
		}
