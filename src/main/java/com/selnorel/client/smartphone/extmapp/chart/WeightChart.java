/*
 * Turns ChartField's x values into a dial chart intent. One pass computes their average and
 * minimum, and these are shown with ChartField.maxXValue on a dial scaled from 0 to maxXValue. The
 * maximum is not taken from the values; it comes from the static field, which must be set
 * beforehand.
 */
package com.selnorel.client.smartphone.extmapp.chart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import org.achartengine.ChartFactory;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DialRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * Weight demo dial chart.
 */
public class WeightChart extends AbstractDemoChart {
  /**
   * Returns the chart name.
   * 
   * @return the chart name
   */
  public String getName() {
    return "WeightChart";
  }

  /**
   * Returns the chart description.
   * 
   * @return the chart description
   */
  public String getDesc() {
    return "The weight indicator (dial chart)";
  }

  /**
   * Executes the chart demo.
   * 
   * @param context
   *          the context
   * @return the built intent
   */
  public Intent execute(Context context,ChartField field) {
    Log.d("weight chart class","");
	  CategorySeries category = new CategorySeries("Weight indic");
    double averageValue=0;
    double val[]=ChartField.getxAxixParam();
    // Seeding the minimum with the first value needs at least one element, so an empty array
    // throws ArrayIndexOutOfBoundsException. For {4, 10, 7} the loop gives sum 21, average 7 and
    // minimum 4.
    double minValue=val[0];
    for(int i=0;i<ChartField.getxAxixParam().length;i++)
    {
    	averageValue+=val[i];
    	if(minValue>val[i])
    		minValue=val[i];
    }
    averageValue=averageValue/ChartField.getxAxixParam().length;
    
    // The three entries pair by index with the series renderers and visual types below, so the
    // average is the blue arrow, the max the dark green needle and the min the green needle.
    category.add("Avrage ", averageValue);
    category.add("Max"+ChartField.getChartXAxisField(), ChartField.maxXValue);
    category.add("Min"+ChartField.getChartXAxisField(), minValue);
    
    DialRenderer renderer = new DialRenderer();
    renderer.setChartTitleTextSize(20);
    renderer.setLabelsTextSize(15);
    renderer.setLegendTextSize(15);
    int[] margin = new int[] {20, 30, 15, 0};
    renderer.setMargins(margin);
    SimpleSeriesRenderer r = new SimpleSeriesRenderer();
    r.setColor(Color.BLUE);
    renderer.addSeriesRenderer(r);
    SimpleSeriesRenderer r1 = new SimpleSeriesRenderer();
    r1.setColor(Color.rgb(0, 150, 0));
    renderer.addSeriesRenderer(r1);
    SimpleSeriesRenderer r2 = new SimpleSeriesRenderer();
    r2.setColor(Color.GREEN);
    renderer.addSeriesRenderer(r2);
    // This later call overrides the label size of 15 set above.
    renderer.setLabelsTextSize(10);
    renderer.setLabelsColor(Color.WHITE);

    renderer.setShowLabels(true);
    renderer.setVisualTypes(new DialRenderer.Type[] {DialRenderer.Type.ARROW, DialRenderer.Type.NEEDLE, DialRenderer.Type.NEEDLE });
    renderer.setMinValue(0);
    renderer.setMaxValue(ChartField.maxXValue);
    Intent intent = ChartFactory.getDialChartIntent(context, category, renderer, "Weight indicator");
    return intent;
  }
}
