/*
 * Builds a TabHost in code. A vertical LinearLayout holds a TabWidget and a FrameLayout that carry
 * the platform ids tabs and tabcontent, which setup() looks up, so the views must be added before
 * setup() is called. The container listens to its own tab changes and calls BindingUitility.show
 * the first time each tab after the first is selected.
 */
package com.selnorel.extender.custom.widget;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.selnorel.infodelivery.client.android.databinding.utility.BindingUitility;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This is a container for tabs to display in Android layout file
 *
 */
public class TabContainer extends TabHost implements TabHost.OnTabChangeListener {
  private FrameLayout framelayout;
  private android.widget.LinearLayout linearlayout;
  private TabWidget tabwidget;
  private static final int ZERO = 0;
  /**
   * Needed to reach BindingUitility when a tab changes.
   */
  private Activity activity;
  /**
   * Indexes of the tabs already reported; the list is created on the first tab change.
   */
  private List<Integer> tabsList = null; 
  
  public TabContainer(Activity context) {
    super(context, null);
    this.activity = context;
    
    linearlayout = new android.widget.LinearLayout(context);
    linearlayout.setOrientation(android.widget.LinearLayout.VERTICAL);
    tabwidget = new TabWidget(context);
    tabwidget.setId(android.R.id.tabs);
    tabwidget.setBackgroundColor(context.getResources().getColor(android.R.color.background_dark));
    framelayout = new FrameLayout(context);
    framelayout.setId(android.R.id.tabcontent);

    linearlayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
    tabwidget.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    framelayout.setLayoutParams(lp);

    linearlayout.addView(tabwidget);
    linearlayout.addView(framelayout);
    addView(linearlayout);
    setOnTabChangedListener(this);
    setup();
  }
  
  @Override
  public void setOnTabChangedListener(OnTabChangeListener l) {
    super.setOnTabChangedListener(l);
  }
  
  @Override
  public void onTabChanged(String tabName) {
    if(tabsList == null)
      tabsList = new ArrayList<>();
    int i = getCurrentTab();  
    // Example: selecting tabs 2, 1 and then 2 again reports 2 and then 1 only; tab 0 is never
    // reported.
    if (!tabsList.contains(i)  && i >= 1) {
      tabsList.add(i);
      BindingUitility.getBindingUitilityInstance(activity).show(ZERO, null);
    } 
  }
  
}
