package com.selnorel.client.smartphone.extmapp.chart;

import android.content.Context;
import android.content.Intent;

/**
 * A chart demo interface.
 */
public interface IChart {
  /**
   * The tag key for the chart name.
   */
  public static final String NAME = "name";

  /**
   * The tag key for the chart description.
   */
  public static final String DESC = "desc";

  /**
   * Returns the chart name.
   * 
   * @return the chart name
   */
  public String getName();

  /**
   * Returns the chart description.
   * 
   * @return the chart description
   */
  public String getDesc();

  /**
   * Executes the chart demo.
   * 
   * @param context
   *          the context
   * @return the built intent
   */
  public Intent execute(Context context, ChartField field);
}
