package com.selnorel.client.smartphone.extmapp.chart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import org.achartengine.ChartFactory;
import org.achartengine.renderer.DefaultRenderer;

/**
 * Budget demo pie chart.
 */
public class BudgetPieChart extends  AbstractDemoChart {
  /**
   * Returns the chart name.
   * 
   * @return the chart name
   */
  public String getName() {
    return "BudgetPieChart";
  }

  /**
   * Returns the chart description.
   * 
   * @return the chart description
   */
  public String getDesc() {
    return "The budget per project for this year (pie chart)";
  }

  /**
   * Executes the chart demo.
   * 
   * @param context
   *          the context
   * @return the built intent
   */
  public Intent execute(Context context, ChartField field ) {
	  // A null array throws here. An empty one produces an empty pie.
	  double[] values = ChartField.getxAxixParam();
    int[] colors = new int[values.length];
    int col[]=new int[]{Color.BLUE,Color.GREEN,Color.MAGENTA,Color.RED,Color.WHITE};
    // Colours repeat every five slices. For 7 values: blue, green, magenta, red, white, blue,
    // green.
    for(int i=0;i<values.length;i++)
    	colors[i]=col[i%5];
    DefaultRenderer renderer = buildCategoryRenderer(colors);
    renderer.setLabelsTextSize(14);
    Intent intent = ChartFactory.getPieChartIntent(context, buildCategoryDataset("Project ", values), renderer, "View Chart");
    return intent;
  }
}
