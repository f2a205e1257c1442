/*
 * WebView that loads a page and talks to it in both directions. setSource registers this object
 * under the name "android", so page scripts can call the annotated methods. The setters push data
 * into the page by loading javascript: URLs that call page functions such as plotLocation or
 * plotMarkers. Text values pass through jsString to become quoted script literals, while chart
 * values are inserted as written. The location setters also read the current position through Gps.
 */
package com.selnorel.extender.custom.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.selnorel.extender.utility.StreamUtility;
import com.selnorel.extender.utility.Utility;
import com.selnorel.infodelivery.client.android.resource.helper.ResourceHelper;
import com.selnorel.service.Gps;

import org.json.JSONObject;

import java.io.InputStream;

public class WebWidget extends WebView {
  protected String html;
  private boolean scrollable;
  private boolean plotSource;
  private String destinationLocation;
  private boolean plotRoute;
  private String plotNearByLocations;
  private String ticks;

  public WebWidget(Activity context) {
    super(context);
  }

  public String getHtml() {
    return html;
  }

  public void setSource(String html) {
    this.html = html;
    this.setClickable(true);
    this.getSettings().setJavaScriptEnabled(true);
    // Registering before loadUrl makes the interface available to the page being loaded.
    this.addJavascriptInterface(this, "android");
    // The value is loaded as a URL, not as markup.
    this.loadUrl(html);
  }

  @JavascriptInterface
  public void getinfo(String info) {
    Toast.makeText(this.getContext(), info, Toast.LENGTH_SHORT).show();
  }

  @JavascriptInterface
  public String readText(int id) {
    // The id is an Android view id in the hosting activity, and the view must be an EditText.
    android.widget.EditText editText = (android.widget.EditText) ((Activity) this.getContext()).findViewById(id);
    return editText != null ? "" + editText.getText() : "hello";
  }

  public void setValue(CharSequence s) {
    this.loadUrl("javascript:testEcho(" + jsString(s) + ");");
  }

  public void setLocation(CharSequence location) {
    this.loadUrl("javascript:setPosition(" + jsString(location) + ");");
  }

  private static String jsString(CharSequence value) {
    // Produces a quoted, escaped string literal; each percent sign becomes the script escape for
    // the same character, so it is not read as a URL escape in the javascript: URL.
    return JSONObject.quote(String.valueOf(value)).replace("%", "\\u0025");
  }

  @JavascriptInterface
  public void showLog(String s) {
  }

  @JavascriptInterface
  public void showChart(String value) {
    // value must already be a script expression, such as a JSON literal.
    this.loadUrl("javascript:showChart(" + value + ");");
  }

  @JavascriptInterface
  public void showBarChart(String value) {
    // ticks comes from setTicks; before that call, the text null is inserted.
    this.loadUrl("javascript:showBarChart(" + value + "," + ticks + ");");
  }

  public void setTicks(String value) {
    this.ticks = value;
  }

  public String getTicks() {
    return this.ticks;
  }

  public boolean isScrollable() {
    return scrollable;
  }

  public void setScrollable(boolean scrollable) {
    this.scrollable = scrollable;
    if (!scrollable) {
      this.setOnTouchListener(new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          // Only moves are consumed, so the page does not scroll but taps still reach it; no
          // listener is set when scrollable is true.
          return event.getAction() == MotionEvent.ACTION_MOVE;
        }
      });
    }
  }

  @JavascriptInterface
  public void showDirection() {
    this.loadUrl("javascript:showDirection(12.9128118,77.6092188,12.9365451,77.5447454);");
  }

  /**
   * @return the plotSource
   */
  public String isPlotSource() {
    // Returns "true" or "false" to match the string setter.
    return "" + plotSource;
  }

  /**
   * @param plotSource the plotSource to set
   */
  public void setPlotSource(String plotSource) {
    // plotSource must be non-null; any text other than true (ignoring case) clears the flag
    // without a script call.
    if (plotSource.equalsIgnoreCase("true")) {
      this.plotSource = true;
      new Gps((Activity) this.getContext());
      String sourceLocation = Gps.getGPS();
      this.loadUrl("javascript:plotLocation(" + jsString(sourceLocation) + ");");
    } else {
      this.plotSource = false;
    }
  }

  /**
   * @return the plotRoute
   */
  public String isPlotRoot() {
    return "" + plotRoute;
  }

  /**
   * @param plotRoute the plotRoute to set
   */
  public void setPlotRoute(String plotRoute) {
    if (plotRoute.equalsIgnoreCase("true")) {
      this.plotRoute = true;
      new Gps((Activity) this.getContext());
      String sourceLocation = Gps.getGPS();
      // Call setDestinationLocation first; otherwise the text null is sent as the destination.
      this.loadUrl("javascript:plotDirection(" + jsString(sourceLocation) + "," + jsString(destinationLocation) + ");");
    } else {
      this.plotRoute = false;
    }
  }

  /**
   * @return the destinationLocation
   */
  public String getDestinationLocation() {
    return destinationLocation;
  }

  /**
   * @param destinationLocation the destinationLocation to set
   */
  public void setDestinationLocation(String destinationLocation) {
    this.destinationLocation = destinationLocation;
    // The destination is also plotted on its own as soon as it is set.
    String sourceLocation = destinationLocation;
    this.loadUrl("javascript:plotLocation(" + jsString(sourceLocation) + ");");
  }

  /**
   * @return the plotNearByLocations
   */
  public String isPlotNearByLocations() {
    return plotNearByLocations;
  }

  /**
   * @param plotNearByLocations the plotNearByLocations to set
   */
  public void setPlotNearByLocations(String plotNearByLocations) {
    // A value that Utility.isRelativePath accepts is read as a resource and its contents are sent;
    // any other non-null value is sent as the marker data itself.
    if (Utility.isRelativePath(plotNearByLocations)) {
      ResourceHelper resourceHelper = ResourceHelper.getResourceHelper(this.getContext());
      InputStream is = resourceHelper.getResourceAsInputStream(plotNearByLocations);
      String locations = StreamUtility.getStringFromInputStream(is);
      this.plotNearByLocations = locations;
      new Gps((Activity) this.getContext());
      String sourceLocation = Gps.getGPS();
      this.loadUrl("javascript:plotMarkers(" + jsString(this.plotNearByLocations) + "," + jsString(sourceLocation) + ");");
    } else if (plotNearByLocations != null) {
      this.plotNearByLocations = plotNearByLocations;
      new Gps((Activity) this.getContext());
      String sourceLocation = Gps.getGPS();
      this.loadUrl("javascript:plotMarkers(" + jsString(this.plotNearByLocations) + "," + jsString(sourceLocation) + ");");
    } else {
      this.plotNearByLocations = null;
    }
  }
}
