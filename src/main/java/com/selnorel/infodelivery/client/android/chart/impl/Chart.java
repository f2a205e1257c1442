/*
 * Turns column data into chart screens or embeddable views through the Charts component.
 * createChart copies each Hashtable column (a Vector of Strings) into the shared static
 * valuesForChart map. It then pairs the x-column labels with the y-column values parsed as
 * numbers, picks line, pie or bar from a type name, and starts the resulting intent from
 * OperationMode.context. The view methods instead build a Charts object per call and return a
 * View, passing param from the constructor where one was given.
 */
package com.selnorel.infodelivery.client.android.chart.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selnorel.client.smartphone.extmapp.chart.Charts;
import com.selnorel.client.smartphone.extmapp.chart.Pair;
import com.selnorel.operation.sdk.OperationMode;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 *  class for  showing chart data
 *  useful for integrating with extensio chart component for extmapp chart service
 */
public class Chart extends Activity implements com.selnorel.infodelivery.client.chart.api.Chart {

	/**
	 * Static, so it is shared by every instance; each createChart call overwrites it with the
	 * service name.
	 */
	public static String titleForChart;
	/**
	 * Static and never cleared, so columns from earlier calls stay, and a column with the same
	 * name is replaced.
	 */
	public static  Map<String,ArrayList<String>> valuesForChart = new HashMap<String, ArrayList<String>>();
	/**
	 * Stays null with the no-argument constructor and is handed as is to the getChartView
	 * builders.
	 */
	private ChartParam param;
	
	public Chart(){ 
		
	}
	
	public Chart(ChartParam param) {
		this.param = param;
	}
	
	@Override
	public void createChart(String chartType, Hashtable data, String serviceName,String xTitle ,  String yTitle) {
		
		titleForChart = serviceName;
		
		// Keys must be Strings and values Vectors of Strings, or the casts throw
		// ClassCastException.
		Enumeration colName = data.keys();
		while( colName.hasMoreElements() ){
			
			String name= (String) colName.nextElement();
			Vector<String> colValue= (Vector) data.get(name);
			ArrayList<String> columnValues= new ArrayList<String>();
		
			Enumeration<String> vectorEnum = colValue.elements();
			while (vectorEnum.hasMoreElements()) {
				String value = vectorEnum.nextElement();
				columnValues.add(value);
				
			}
			
			valuesForChart.put(name, columnValues);
		}
		
		// If either title names no stored column, nothing is shown; a column left from an earlier
		// call can still match.
		ArrayList<String> xAxisParam =valuesForChart.get(xTitle);
	    ArrayList<String> yAxisParam =valuesForChart.get(yTitle);
		
	    int selectedChartType;
		if (xAxisParam != null && yAxisParam != null ){
			
			// Names match case-insensitively; anything other than line or pie chart, including an
			// unknown name, becomes 2 (bar).
			if (chartType.equalsIgnoreCase("line chart")){
				selectedChartType = 0;
			}else if (chartType.equalsIgnoreCase("pie chart")){
				selectedChartType =1;
			}else{
				selectedChartType =2;
			}
			
			List<Pair<String, Number>> dataValue = new ArrayList<Pair<String, Number>>();
	
			Iterator<String> yiterator = yAxisParam.iterator();
			//Iterating through elements of the list
			Iterator<String> xiterator = xAxisParam.iterator();
			//Iterating through elements of the list
			while(xiterator.hasNext()){
				String value = yiterator.next();
				String label;
				if(selectedChartType==1){
					// For a pie, the value joins the label, e.g. x "Jan" with y "12" gives "Jan
					// (12)".
					label = xiterator.next()+" ("+value+")";
				}else{
					label = xiterator.next();
				}
				// A y value that does not parse, such as "n/a", is charted as 0.0.
				double val=0;
				try {
					val = Double.parseDouble(value);
				}
				catch(NumberFormatException e){
					//do nothing
				}
				Pair<String, Number> actualValue =new Pair<String,Number>(label, val);
				
				dataValue.add(actualValue);
				
				
			}
			
			
			Intent achartIntent =null;
			if(selectedChartType==0){
			Charts charts = new Charts(serviceName,Charts.ChartType.LINE,dataValue);
			achartIntent = charts.execute(OperationMode.context,xTitle,yTitle);
			// The new-task flag lets the start succeed even when this context is not an Activity.
			OperationMode.context.startActivity(achartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}else if(selectedChartType==1){
			Charts charts = new Charts(serviceName,Charts.ChartType.PIE,dataValue);
			achartIntent = charts.execute(OperationMode.context,xTitle,yTitle) ;
			OperationMode.context.startActivity(achartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}else if(selectedChartType==2){
			Charts charts = new Charts(serviceName,Charts.ChartType.BAR,dataValue);
			achartIntent = charts.execute(OperationMode.context,xTitle,yTitle) ;
			OperationMode.context.startActivity(achartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
			
		
			
		
		}
	}
	
	@Override
	public void getChartData(String chartType, Hashtable data, String serviceName,String xTitle ,  String yTitle) {
		
	}
	
	public Object getChartView(Object context, String chartType, String chartId, List data) {
		View view = null;
		System.out.println("%%%%%%%%%% type::" + chartType);
		Charts chartsObj = new Charts();
		// Types LINE, PIE and BAR match case-insensitively; any other type returns null.
		if(chartType.equalsIgnoreCase("LINE")){
			view = chartsObj.getLineChartView((Context) context, chartId, data, param);
		}else if (chartType.equalsIgnoreCase("PIE")){
			view = chartsObj.getPieChartView((Context) context, chartId, data, param);
		}else if (chartType.equalsIgnoreCase("BAR")){
			view = chartsObj.getBarChartView((Context) context, chartId, data, param);
		}
		
		return view;
		
	}
	
	
	public Object getChartViewNew(Object context, String[] xValues,int[] yValues1,int[] yValues2, String[] legends,String type, String chartTitle,String xTitle,String yTitle) {

		Charts chartsObj = new Charts();	
				
	
			// All arguments pass straight to Charts without checks.
			View view = chartsObj.getChartViewNew((Context) context, xValues,yValues1,yValues2, legends,type,chartTitle,xTitle,yTitle);
			return view;
   }
	
	public Object getPieChartView(Object context, String[] values,int[] percentages,String chartTitle) {
		Charts chartsObj = new Charts();
		View view = chartsObj.getPieChartNew((Context) context, values, percentages,chartTitle);
		return view;
   }
	
	
	
}
