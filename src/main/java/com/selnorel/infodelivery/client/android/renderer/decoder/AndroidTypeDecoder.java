/*
 * Turns attribute strings into Android values and applies them to views. The constructor stores
 * the activity and fills two inherited tables. typeToFunction ties an attribute name to the name
 * of a one-argument converter here that returns a value, such as a colour int, a gravity mask, an
 * adapter or a bitmap. nonReflectionMethods ties an attribute name, paired with "setMethod", to a
 * method that takes the view, the raw string and the parent, and changes the view itself. Lengths
 * in em, % or px go through convertLengthInPixel, where one em counts as ten pixels. The activity
 * sits in a static field, so each new decoder replaces it for every instance.
 */
package com.selnorel.infodelivery.client.android.renderer.decoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selnorel.extender.custom.widget.AccordionSection;
import com.selnorel.extender.custom.widget.CustomArrayAdapter;
import com.selnorel.extender.custom.widget.EditText;
import com.selnorel.extender.custom.widget.ImageView;
import com.selnorel.extender.custom.widget.OptionMenu;
import com.selnorel.extender.utility.ImageUtility;
import com.selnorel.infodelivery.client.android.renderer.util.LayoutUtils;
import com.selnorel.infodelivery.client.android.renderer.util.RenderUtils;
import com.selnorel.infodelivery.client.android.renderer.util.ViewGroupUtils;
import com.selnorel.infodelivery.client.common.naming.api.NameService;
import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;
import com.selnorel.infodelivery.client.logger.api.Logger;

import java.lang.reflect.Method;
import java.util.Vector;

@SuppressWarnings("rawtypes")
public class AndroidTypeDecoder
  extends CustomTypeDecoder
{
  /**
   * Same text as the literal second key used in every nonReflectionMethods entry in initiliase.
   */
  private static final String SET_METHOD = "setMethod";
  /**
   * Pixels per em, used by convertLengthInPixel and applyRoundedCorner, so "2em" becomes 20.
   */
  private static final Integer DEFAULT_EM_SIZE = Integer.valueOf(10);
  /**
   * Static, so every instance shares it and the latest constructor sets it. decodeAdapter,
   * decodeImage, the dip branches and convertLengthInPixel all read it.
   */
  private static Activity activity = null;
  /**
   * Context used to build the custom Button helper in decodeBackgroundColor.
   */
  private Context ctx;
  /**
   * Conversion failures in the text, length and size methods are logged through this, so it must
   * be set before they run.
   */
  Logger logger;
  
  /**
   * The activity is stored before the tables are filled. The logger is fetched last and cast to
   * Logger, so the name service must hold one under Logger.Naming.NAME.
   */
  public AndroidTypeDecoder(Activity res)
  {
    activity = res;
    ctx = res;
    initiliase();
    NameService nameService = 
		NameServiceFactory.getInstance().getNameService(true);
    this.logger = ((Logger)nameService.lookup(Logger.Naming.NAME));
  }
  
  /**
   * Values are method names held as strings, so renaming a method below means changing its entry
   * here too, and the compiler won't catch a mismatch.
   */
  public void initiliase()
  {
    this.typeToFunction.put("orientation", "decodeOrientation");
    this.typeToFunction.put("text", "decodeString");
    this.typeToFunction.put("textOff", "decodeString");
    this.typeToFunction.put("textOn", "decodeString");
    this.typeToFunction.put("id", "decodeIdentifier");
    this.typeToFunction.put("dropDownSource", "decodeAdapter");
    this.typeToFunction.put("gravity", "decodeGravity");
    this.typeToFunction.put("textAlignment", "decodeGravity");
    this.typeToFunction.put("textColor", "decodeColor");
    this.typeToFunction.put("position", "decodeAbsolutePosition");
    this.typeToFunction.put("hidden", "decodevisibility");
    this.typeToFunction.put("enabled", "decodeEnabled");
    this.typeToFunction.put("placeholderText", "decodeString");
    this.typeToFunction.put("password", "decodePasswordField");
    // Keys starting with "get" name the reverse converters, which turn a view's value back into
    // attribute text.
    this.typeToFunction.put("getorientation", "encodeOrientation");
    this.typeToFunction.put("gethidden", "encodeVisibility");
    this.typeToFunction.put("getenabled", "encodeEnabled");
    this.typeToFunction.put("getgravity", "encodeGravity");
    this.typeToFunction.put("imageData", "decodeImageFrom");
    this.typeToFunction.put("borderStyle", "decodeBorder");
    this.typeToFunction.put("inputType", "decodeInputType");
    this.typeToFunction.put("numStar", "decodenumStar");
    this.typeToFunction.put("stepSize", "decodeStepSize");
    // Each key pairs the attribute with "setMethod". These handlers get the view, the raw string
    // and the parent instead of returning a value.
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("width", "setMethod"), "setLayoutWidth");
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("height", "setMethod"), "setLayoutHeight");
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("margins", "setMethod"), "setLayoutMargins");
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("id", "setMethod"), "decodeIdentifier");
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("tab", "setMethod"), "addTab");
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("scaleType", "setMethod"), "decodeScaleType");
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("maxLengthFilter", "setMethod"), "decodeMaxLengthFilter");
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("padding", "setMethod"), "decodeLayoutPadding");
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("horizontalScrollbar", "setMethod"), "decodeHorizontalScrollbar");
    // "weight" also appears further down with decodeWeight, which hands off to this same
    // setViewWeight when the parent isn't a TableRow.
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("weight", "setMethod"), "setViewWeight");
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("layoutGravity", "setMethod"), "setViewLayoutGravity");
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("enableUserInteraction", "setMethod"), "enableUserInteraction");
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("backgroundColor", "setMethod"), "decodeBackgroundColor");
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("roundedCorner", "setMethod"), "applyRoundedCorner");
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("textSize", "setMethod"), "setTextSize");
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("textStyle", "setMethod"), "setTextStyle");
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("fontFamily", "setMethod"), "setTypeface");
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("imageWithLocation", "setMethod"), "decodeImagewithlocation");
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("maxline", "setMethod"), "decodeMaxline");
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("backgroundImage", "setMethod"), "decodeBackgroundImage");
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("shadow", "setMethod"), "decodeShadow");
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("span", "setMethod"), "decodeSpan");
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("weight", "setMethod"), "decodeWeight");
    // "text" is also a typeToFunction key mapped to decodeString. This paired form writes into tab
    // indicator views.
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("text", "setMethod"), "setTabSpecText");
    this.nonReflectionMethods.put(new CustomTypeDecoderDuo("image", "setMethod"), "setTabSpecImage");
  }
  
  /**
   * Passes the arguments in swapped order (value first) to the private helper that reads and
   * rescales the current size.
   */
  public void setTextSize(View view, String value, View parent)
  {
    setTextSizeInPixel(value, view);
  }
  
  /**
   * Rebuilds the params as TableRow.LayoutParams and sets the column span. Width, height and any
   * existing table weight are kept. Null params give wrap_content both ways, and empty text gives
   * span 0.
   */
  public void decodeSpan(View view, String value, View parent)
  {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    // Null text passes this check and makes parseInt below throw NumberFormatException.
    if ((value != null) && (value.equals(""))) {
      value = "0";
    }
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    float weight = 0.0F;
    if (params != null)
    {
      width = params.width;
      height = params.height;
      if ((params instanceof TableRow.LayoutParams))
      {
          TableRow.LayoutParams tableParams = (TableRow.LayoutParams)params;
        weight = tableParams.weight;
      }
    }
    // Only width, height and weight carry over. Margins and gravity of the old params are not
    // copied into this new object.
    TableRow.LayoutParams para = new TableRow.LayoutParams(width, height, weight);
    para.span = Integer.parseInt(value);
    view.setLayoutParams(para);
  }
  
  /**
   * In a table row, sets the table weight and keeps width and height; empty text means weight 0,
   * and the old params object is replaced.
   */
  public void decodeWeight(View view, String value, View parent)
  {
    // Outside a table row the weight is a LinearLayout weight, set by setViewWeight.
    if (!(parent instanceof TableRow)) {
      setViewWeight(view, value, parent);
      return;
    }
    // Reached only for a TableRow parent. With value "2", width and height are kept and the weight
    // becomes 2.0.
    ViewGroup.LayoutParams params = view.getLayoutParams();
    if ((value != null) && (value.equals(""))) {
      value = "0";
    }
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    float weight = 0.0F;
    if (params != null)
    {
      width = params.width;
      height = params.height;
      if ((params instanceof TableRow.LayoutParams))
      {
          weight = Float.parseFloat(value);
      }
    }
    TableRow.LayoutParams para = new TableRow.LayoutParams(width, height, weight);
    para.weight = Float.parseFloat(value);
    view.setLayoutParams(para);
  }
  
  /**
   * An AccordionSection gets the raw text through setFontFamily. Other views get
   * setTypeface(Typeface, int) by reflection, so any class with that public method works. A view
   * without it lands in the catch, is only logged, and stays unchanged.
   */
  public void setTextStyle(View view, String text,View parent)
  {

      if((view instanceof AccordionSection)){

    	  AccordionSection acc = (AccordionSection)view;
    	  acc.setFontFamily(text);

      }else{ 
	  Class viewClass = view.getClass();
	  try
	  {
	    Method toSet = viewClass.getMethod("setTypeface", new Class[] { Typeface.class, Integer.TYPE });
	    
	    // Matching ignores case, so "Bold" gives Typeface.BOLD. Unknown names give
	    // Typeface.NORMAL.
	    int txtStyle = ((Integer)decodeTextStyle(text)).intValue();
	    Typeface typeface = null;
	    if ((view instanceof TextView))
	    {
          TextView textView = (TextView)view;
	      typeface=textView.getTypeface();
	    }
	    // With no current typeface the default family is used. Otherwise the current family is
	    // kept and only the style changes.
	    if(typeface==null){
	    	toSet.invoke(view, Typeface.DEFAULT,txtStyle);
	    }else{
	    	int style=0;
		    if ((view instanceof TextView)) {
		    	TextView textView = (TextView)view;
			     style = textView.getTypeface().getStyle();
		    }
		    toSet.invoke(view, typeface, txtStyle);
	    }
	  }
	  catch (Exception e)
	  {
	    this.logger.log("DEBUG", "FINE", getClass().getSimpleName(), ": [ could not convert " + text + " in pixel for text size ]");
	    e.printStackTrace();
	  }
      }
  }
  
  /**
   * An AccordionSection takes the font name directly. For other views the name is mapped to a
   * family by decodeTextTypeface, and the view's current style, such as bold, is kept. An
   * unrecognised name decodes to an Integer, so the Typeface cast throws; the catch logs it and
   * the font stays as it was.
   */
  public void setTypeface(View view, String fontName,View parent)
  {
    Method toSet;
      if((view instanceof AccordionSection)){

    	  AccordionSection acc = (AccordionSection)view;
    	  acc.setTypeFace(fontName);

      }else{
    try
    {
      Class viewClass = view.getClass();
      toSet = viewClass.getMethod("setTypeface", new Class[] { Typeface.class, Integer.TYPE });
      
      Typeface fontStyle = (Typeface)decodeTextTypeface(fontName);
      int style =0;
      if ((view instanceof TextView))
      {
    	  TextView textView = (TextView)view;
    	  if(textView.getTypeface()!=null){
    		  style = textView.getTypeface().getStyle();  
    	  }
      }
      if(style==0){
    	  toSet.invoke(view, fontStyle,0);  
      }else{
    	  toSet.invoke(view, fontStyle, style);  
      }
      
    }
    catch (Exception e)
    {
      this.logger.log("DEBUG", "FINE", getClass().getSimpleName(), ": [ could not convert " + fontName + " in pixel for text size ]");
      e.printStackTrace();
    }
      }
  }
  
  /**
   * Only "true", in any case, gives the PasswordTransformationMethod singleton. Any other text
   * returns the Integer 1 instead of a transformation object, and null throws.
   */
  public Object decodePasswordField(String fieldClass)
  {
    if (fieldClass.equalsIgnoreCase("true")) {
      return PasswordTransformationMethod.getInstance();
    }
    return Integer.valueOf(1);
  }
  
  /**
   * Prints the input to standard output, then parses a whole number. Bad text throws
   * NumberFormatException.
   */
  public int decodenumStar(String text)
  {
	  System.out.println("decodenumStar "+text);
	  return Integer.parseInt(text);
  }
  
  /**
   * Prints the input, then parses a float. Bad text throws NumberFormatException.
   */
  public float decodeStepSize(String text)
  {
	  System.out.println("decodeStepSize "+text);
	  return Float.parseFloat(text);
  }
  
  /**
   * After trimming, it accepts a name in any case or the digit 0 or 1, so " Vertical " gives
   * LinearLayout.VERTICAL. Anything else falls back to horizontal.
   */
  public int decodeOrientation(String orientation)
  {
    orientation = orientation.trim();
    if ((orientation.equalsIgnoreCase("horizontal")) || (orientation.equals("0"))) {
      return LinearLayout.HORIZONTAL;
    }
    if ((orientation.equalsIgnoreCase("vertical")) || (orientation.equals("1"))) {
	      return LinearLayout.VERTICAL;
    }
    return LinearLayout.HORIZONTAL;
  }
  
  /**
   * Splits on '|' and ORs the decoded parts, so "top|left" gives Gravity.TOP | Gravity.LEFT. Only
   * the whole string is trimmed, not each part. So "top | left" compares "top " and " left", both
   * miss, and the result is plain left.
   */
  public Object decodeGravity(String gravityText)
  {
      Object object = null;
    gravityText = gravityText.trim();
    if (gravityText.contains("|"))
    {
      String[] gravityParameters = gravityText.split("\\|");
      Object[] gravity = new Object[gravityParameters.length];
      for (int i = 0; i < gravityParameters.length; i++) {
        gravity[i] = decodeGravityValue(gravityParameters[i]);
      }
      // Each part comes back as an Integer boxed as Object, so the string round trip always
      // parses.
      int combinedGravity = Integer.parseInt(gravity[0] + "");
      for (int i = 1; i < gravity.length; i++) {
        combinedGravity |= Integer.parseInt(gravity[i] + "");
      }
      object = Integer.valueOf(combinedGravity);
    }
    else
    {
      object = decodeGravityValue(gravityText);
    }
    return object;
  }
  
  /**
   * Matches one name, ignoring case. The composite names map to fixed combined values. Any unknown
   * name, including empty text, gives Gravity.LEFT.
   */
  public Object decodeGravityValue(String gravityName)
  {
      Object gravity = null;
    if (gravityName.equalsIgnoreCase("left")) {
      gravity = Integer.valueOf(Gravity.LEFT);
    } else if (gravityName.equalsIgnoreCase("right")) {
      gravity = Integer.valueOf(Gravity.RIGHT);
    } else if (gravityName.equalsIgnoreCase("center")) {
      gravity = Integer.valueOf(Gravity.CENTER);
    } else if (gravityName.equalsIgnoreCase("center_horizontal")) {
      gravity = Integer.valueOf(Gravity.CENTER_HORIZONTAL);
    } else if (gravityName.equalsIgnoreCase("center_vertical")) {
      gravity = Integer.valueOf(Gravity.CENTER_VERTICAL);
    } else if (gravityName.equalsIgnoreCase("top")) {
      gravity = Integer.valueOf(Gravity.TOP);
    } else if (gravityName.equalsIgnoreCase("bottom")) {
      gravity = Integer.valueOf(Gravity.BOTTOM);
    } else if (gravityName.equalsIgnoreCase("left_center")) {
      gravity = Integer.valueOf(19);
    } else if (gravityName.equalsIgnoreCase("top_center")) {
      gravity = Integer.valueOf(49);
    } else if (gravityName.equalsIgnoreCase("right_center")) {
      gravity = Integer.valueOf(21);
    } else if (gravityName.equalsIgnoreCase("bottom_center")) {
      gravity = Integer.valueOf(81);
    } else if (gravityName.equalsIgnoreCase("left_top")) {
      gravity = Integer.valueOf(51);
    } else if (gravityName.equalsIgnoreCase("right_top")) {
      gravity = Integer.valueOf(53);
    } else if (gravityName.equalsIgnoreCase("left_bottom")) {
      gravity = Integer.valueOf(83);
    } else if (gravityName.equalsIgnoreCase("right_bottom")) {
      gravity = Integer.valueOf(85);
    } else {
      gravity = Integer.valueOf(Gravity.LEFT);
    }
    return gravity;
  }
  
  /**
   * Splits on ';' to get the items of an ArrayAdapter that uses the platform simple spinner item
   * layout. String.split drops trailing empty strings, so "a;b;" gives two items, while "a;;b"
   * keeps an empty middle item.
   */
  public Object decodeAdapter(String adapterInput)
  {
    String[] values = adapterInput.split(";");
    Vector<String> list = new Vector<String>();
    for (int i = 0; i < values.length; i++) {
      list.add(values[i]);
    }
    ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, list.toArray());
    return adapter;
  }
  
  /**
   * Asks ImageUtility for the named image sized to the default display's width and height, with
   * fromRaw fixed to true. Every caller in this class casts the result to Bitmap.
   */
  public Object decodeImage(String imageName)
  {
	boolean fromRaw = true;
    WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    return ImageUtility.getImageWith(display.getWidth(), display.getHeight(), imageName, fromRaw, activity);
  }
  
  /**
   * Decodes the Base64 text to bytes, then decodes the bytes into a Bitmap. It returns null when
   * the bytes are not an image, or when decoding throws, in which case the stack trace is printed.
   */
  public Object decodeImageFrom(String imageData)
  {
    Bitmap bitmap = null;
    try
    {
        byte[] imageByte = Base64.decode(imageData, Base64.NO_PADDING);
      bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return bitmap;
  }
  
  /**
   * Identity converter for text, textOn, textOff and placeholderText.
   */
  public Object decodeString(String value)
  {
    return value;
  }
  
  /**
   * The two platform id names map to the framework ids that a TabHost looks for. Any other value
   * must be a decimal integer, or NumberFormatException is thrown.
   */
  public void decodeIdentifier(View view, String identifier,View parent)
  {
    if (identifier.equals("android.R.id.tabs")) {
      view.setId(android.R.id.tabs);
    } else if (identifier.equals("android.R.id.tabcontent")) {
      view.setId(android.R.id.tabcontent);
    } else {
	  view.setId(new Integer(identifier).intValue());
    }
  }
  
  /**
   * Colour text is "r,g,b,a", as read by decodeColor. A Button is recoloured by the custom Button
   * helper, and an AccordionSection takes the colour as its text colour. Any other view either
   * gets a new layered background or has an existing one recoloured.
   */
  public void decodeBackgroundColor(View view, String color, View parent)
  {
      LayerDrawable layerDrawable = null;
    try
    {
      // Throws when the view has no background or its current drawable is not a LayerDrawable. In
      // either case layerDrawable stays null and a new background is built below.
      layerDrawable = (LayerDrawable)view.getBackground().getCurrent();
    }
    catch (Exception e) {}
      // After the helper runs, buttons still pass through the branches below. There no new
      // drawable is set for them, but an existing layered background is recoloured.
      if((view instanceof Button)){
	         com.selnorel.extender.custom.widget.Button btn = new com.selnorel.extender.custom.widget.Button(this.ctx);
	         btn.setBackGroundColor(view, color);
	      }
    if ((view instanceof AccordionSection))
    {
    		Object object = decodeColor(color);
    		AccordionSection acc = (AccordionSection)view;
    		acc.setTextColor(((Integer)object));
    }
    else if (layerDrawable == null)
    {
        // Padding is saved first and restored after setBackgroundDrawable, because a new
        // background can replace the view's padding with the drawable's own.
        int[] padding = { view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom() };
      if(!(view instanceof Button)){
	      PaintDrawable  paintDrawable = new PaintDrawable();
	      paintDrawable.getPaint().setColor(((Integer)decodeColor(color)).intValue());
	      Drawable[] array = { paintDrawable };
	      layerDrawable = new LayerDrawable(array);
	      view.setBackgroundDrawable(layerDrawable);
  	   }
      view.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }
    else
    {
        // Expects a layer built earlier by this method or by applyRoundedCorner, whose first layer
        // is a PaintDrawable. Any other first layer makes this cast throw.
        PaintDrawable paintDrawable = (PaintDrawable)layerDrawable.getDrawable(0);
      paintDrawable.getPaint().setColor(((Integer)decodeColor(color)).intValue());
    }
  }
  
  /**
   * Reads "r,g,b,a" with each part trimmed and expected to be 0 to 255, so "255, 0, 0, 128" gives
   * half-transparent red. Alpha is the fourth field but the first argument to Color.argb. Fewer
   * than four parts throw ArrayIndexOutOfBoundsException.
   */
  public Object decodeColor(String colorValue)
  {
    String[] colorCodes = colorValue.split(",");
    int colour = Color.argb(Integer.parseInt(colorCodes[3].trim()), Integer.parseInt(colorCodes[0].trim()), Integer.parseInt(colorCodes[1].trim()), Integer.parseInt(colorCodes[2].trim()));
    return Integer.valueOf(colour);
  }
  
  /**
   * fill_parent and wrap_content map to the LayoutParams constants. Any other value is turned into
   * a pixel count and applied to the view.
   */
  public void setLayoutWidth(View view, String width ,View parent)
  {
    width = width.trim();
    if (width.equalsIgnoreCase("fill_parent")) {
      LayoutUtils.setLayoutWidth(view, ViewGroup.LayoutParams.MATCH_PARENT,parent);
    } else if (width.equalsIgnoreCase("wrap_content")) {
      LayoutUtils.setLayoutWidth(view, ViewGroup.LayoutParams.WRAP_CONTENT,parent);
    } else {
      int widthInPixel;
      // This checks contains, not endsWith, and the last three characters are cut whatever they
      // are. At density 1.5, "100dip" gives 150 pixels, while "100 dip" leaves "100 " and throws.
      if(width.contains("dip")){
          String numberPart = width.substring(0,width.length()-3);
          widthInPixel = new Integer(numberPart);
          float density = activity.getResources().getDisplayMetrics().density;
          widthInPixel =  (int) (widthInPixel * density);
      }else{
    	  widthInPixel = convertLengthInPixel(view, width, "width",parent);
      }
      // A TextView also gets setWidth, which fixes its width, in addition to the layout params
      // below.
      if ((view instanceof TextView)) {
          TextView textView = (TextView)view;
        textView.setWidth(widthInPixel);
      }
      // OptionMenu takes its size through setMenuWidth instead of layout params. Every other view
      // gets its params through LayoutUtils.
      if ((view instanceof OptionMenu)) {
          OptionMenu optionMenu = (OptionMenu)view;
        optionMenu.setMenuWidth(widthInPixel);
      } else {
        LayoutUtils.setLayoutWidth(view, widthInPixel,parent);
      }
    }
    // The custom ImageView re-validates after any width change, including fill_parent and
    // wrap_content.
    if ((view instanceof ImageView))
    	{ 
    	 ImageView imageView=(ImageView)view;
    	  imageView.validate();
    	}
  }
  
  /**
   * Mirrors setLayoutWidth for height, dip handling included. It also prints the view to standard
   * output.
   */
  public void setLayoutHeight(View view, String height, View parent)
  {
	  System.out.println("UUUU  "+view);
    height = height.trim();
    if (height.equalsIgnoreCase("fill_parent")) {
      LayoutUtils.setLayoutHeight(view, ViewGroup.LayoutParams.MATCH_PARENT,parent);
    } else if (height.equalsIgnoreCase("wrap_content")) {
      LayoutUtils.setLayoutHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT,parent);
    } else {
        int heightInPixel;
	      if(height.contains("dip")){
	          String numberPart = height.substring(0,height.length()-3);
	          heightInPixel = new Integer(numberPart);
	          float density = activity.getResources().getDisplayMetrics().density;
	          heightInPixel =  (int) (heightInPixel* density);
	          
	      }else{
	    	   heightInPixel = convertLengthInPixel(view, height, "height",parent);
	      }
      if ((view instanceof TextView)) {
          TextView textView = (TextView)view;
        textView.setHeight(heightInPixel);
      }
      if ((view instanceof OptionMenu)) {
          OptionMenu optionMenu = (OptionMenu)view;
        optionMenu.setMenuHeight(heightInPixel);
      } else {
        LayoutUtils.setLayoutHeight(view, heightInPixel,parent);
      }
    }
    if ((view instanceof ImageView))
    	{ 
    	 ImageView imageView=(ImageView)view;
    	  imageView.validate();
    	}
  }
  
  /**
   * Takes the attribute and does nothing, so enableUserInteraction leaves the view as it is.
   */
  public void enableUserInteraction(View view, String enable, View parent){
  }
  
  /**
   * Expects four comma-separated lengths: left, top, right, bottom. Left and right resolve against
   * width, and top and bottom against height. Parts are not trimmed, so " 5px" fails to parse and
   * counts as 0.
   */
  public void setLayoutMargins(View view, String margins, View parent)
  {
    String[] marginValues = margins.split(",");
      // Existing params must be LinearLayout.LayoutParams or a subclass, or this cast throws. A
      // LinearLayout with no params starts at match_parent, and any other view at wrap_content.
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
    if ((layoutParams == null) && ((view instanceof LinearLayout))) {
      layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    } else if (layoutParams == null) {
      layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    int left = convertLengthInPixel(view, marginValues[0], "width",parent);
    int top = convertLengthInPixel(view, marginValues[1], "height",parent);
    int right = convertLengthInPixel(view, marginValues[2], "width",parent);
    int bottom = convertLengthInPixel(view, marginValues[3], "height",parent);
    layoutParams.setMargins(left, top, right, bottom);
    view.setLayoutParams(layoutParams);
  }
  
  /**
   * Text "a,b,n" gives two strings and an integer for ViewGroupUtils.addTab. The third part must
   * be a decimal integer.
   */
  public void addTab(View view, String tab,View parent)
  {
    String[] values = tab.split(",");
    ViewGroupUtils.addTab(view, values[0], values[1], new Integer(values[2]));
  }
  
  /**
   * Three names match ignoring case, and anything else gives FIT_CENTER. The view must be an
   * ImageView, or the cast throws.
   */
  public void decodeScaleType(View view, String scaletype,View parent)
  {
    if (scaletype.equalsIgnoreCase("center_crop")) {
      ((android.widget.ImageView)view).setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
    } else if (scaletype.equalsIgnoreCase("center_inside")) {
      ((android.widget.ImageView)view).setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
    } else if (scaletype.equalsIgnoreCase("fit_xy")) {
      ((android.widget.ImageView)view).setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
    } else {
      ((android.widget.ImageView)view).setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
    }
  }
  
  /**
   * setFilters replaces all existing input filters, so any filter set earlier is dropped. The view
   * must be a TextView.
   */
  public void decodeMaxLengthFilter(View view, String maxtext, View parent)
  {
      int maxLength = new Integer(maxtext);
    InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };
      TextView editText = (TextView)view;
    editText.setFilters(filters);
  }
  
  /**
   * Four comma-separated lengths, converted with a null view and a null parent. em and px values
   * don't need either. For %, the nulls are passed on to LayoutUtils.getParentLength.
   */
  public Object decodeAbsolutePosition(String position)
  {
    String[] absolutePositionParameters = position.split(",");
      Object absolutePosition = new LayoutUtils().setAbsolutePosition(convertLengthInPixel(null, absolutePositionParameters[0], "width",null), convertLengthInPixel(null, absolutePositionParameters[1], "height",null), convertLengthInPixel(null, absolutePositionParameters[2], "width",null), convertLengthInPixel(null, absolutePositionParameters[3], "height",null));
    return absolutePosition;
  }
  
  /**
   * Not listed in initiliase. Sets a CustomArrayAdapter with the platform simple list item layout
   * on the ListView and returns that same view.
   */
  public Object decodeListItems(View view, String items)
  {
    String[] Titems = items.split(";");
      ListView listView = (ListView)view;
    listView.setAdapter(new CustomArrayAdapter(activity, android.R.layout.simple_list_item_1, view, null, null));
    return view;
  }
  
  /**
   * The hidden attribute is resolved by RenderUtils.
   */
  public Object decodevisibility(String visibleOption)
  {
    return RenderUtils.getInstance().getVisibility(visibleOption);
  }
  
  /**
   * Four comma-separated lengths: left, top, right, bottom. Left and right resolve against width,
   * top and bottom against height. The custom EditText gets its own setPadding, other views the
   * View one. Parts that don't parse become 0.
   */
  public void decodeLayoutPadding(View view, String padding, View parent)
  {
      String[] paddingValues = padding.split(",");
      if((view instanceof EditText)){
    	    int left = convertLengthInPixel(view, paddingValues[0], "width",parent);
	        int top = convertLengthInPixel(view, paddingValues[1], "height",parent);
	        int right = convertLengthInPixel(view, paddingValues[2], "width",parent);
	        int bottom = convertLengthInPixel(view, paddingValues[3], "height",parent);
	      	EditText editText = (EditText)view;
	    	editText.setPadding(left, top, right, bottom);  	  
      }else{
    	    view.setPadding(convertLengthInPixel(view, paddingValues[0], "width",parent), convertLengthInPixel(view, paddingValues[1], "height",parent), convertLengthInPixel(view, paddingValues[2], "width",parent), convertLengthInPixel(view, paddingValues[3], "height",parent));
      } 
  }
  
  /**
   * Takes the attribute and does nothing.
   */
  public void decodeHorizontalScrollbar(View view, String horizontalScrollbar, View parent)
  {
  }
  
  /**
   * Only lowercase "true" enables. "True" or any other text gives false, and null throws.
   */
  public Object decodeEnabled(String visibleOption)
  {
    if (visibleOption.equals("true")) {
      return Boolean.valueOf(true);
    }
    return Boolean.valueOf(false);
  }
  
  /**
   * Reverse of hidden: only a value whose text is "4" gives "true". Any other value gives "false".
   */
  public Object encodeVisibility(Object obj)
  {
    if ((obj + "").equals("4")) {
      return new String("true");
    }
    return new String("false");
  }
  
  /**
   * Accepts a name or 0/1 and returns the name. Anything else returns the Integer 0 instead of a
   * string.
   */
  public Object encodeOrientation(Object obj)
  {
    String value = obj + "";
    if ((value.equalsIgnoreCase("horizontal")) || (value.equals("0"))) {
      return "horizontal";
    }
    if ((value.equalsIgnoreCase("vertical")) || (value.equals("1"))) {
      return "vertical";
    }
    return Integer.valueOf(0);
  }
  
  /**
   * Maps single values back to the names decodeGravityValue accepts. Combined values, such as
   * those from "left_center" or "top|left", aren't listed. They return the Integer 3, the value
   * that "3" maps to "left" above.
   */
  public Object encodeGravity(Object obj)
  {
    String gravity = obj + "";
    if (gravity.equalsIgnoreCase("3")) {
      return "left";
    }
    if (gravity.equalsIgnoreCase("5")) {
      return "right";
    }
    if (gravity.equalsIgnoreCase("17")) {
      return "center";
    }
    if (gravity.equalsIgnoreCase("1")) {
      return "center_horizontal";
    }
    if (gravity.equalsIgnoreCase("16")) {
      return "center_vertical";
    }
    if (gravity.equalsIgnoreCase("48")) {
      return "top";
    }
    if (gravity.equalsIgnoreCase("80")) {
      return "bottom";
    }
    return Integer.valueOf(3);
  }
  
  /**
   * Boolean true prints as "true", so this round-trips with decodeEnabled.
   */
  public Object encodeEnabled(Object obj)
  {
    if ((obj + "").equals("true")) {
      return "true";
    }
    return "false";
  }
  
  /**
   * Keeps width, height, margins and the existing linear gravity, which defaults to left (3);
   * empty text means weight 0.
   */
  public void setViewWeight(View v, String text, View parent)
  {
    ViewGroup.LayoutParams params = v.getLayoutParams();
    if ((text != null) && (text.length() == 0)) {
      text = "0";
    }
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    // Used when the old params are not linear ones.
    int gravity =  Gravity.LEFT;
    if (params != null)
    {
      width = params.width;
      height = params.height;
      if ((params instanceof LinearLayout.LayoutParams))
      {
          LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)params;
        gravity = linearParams.gravity;
      }
    }
    // When the old params carry margins, the MarginLayoutParams constructor copies them, so
    // margins survive. Plain params keep only width and height.
    LinearLayout.LayoutParams para = params instanceof ViewGroup.MarginLayoutParams ? new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams)params) : new LinearLayout.LayoutParams(width, height);
    // Non-numeric text throws NumberFormatException here, before setLayoutParams, so the view
    // keeps its old params.
    para.weight = Float.parseFloat(text);
    para.gravity = gravity;
    v.setLayoutParams(para);
  }
  
  /**
   * Rebuilds LinearLayout params keeping width, height and weight, then sets the gravity decoded
   * from text such as "center|top". Empty text becomes "0", which decodeGravityValue doesn't know,
   * so it gives left. Margins of the old params are not copied.
   */
  public void setViewLayoutGravity(View v, String text, View parent)
  {
    ViewGroup.LayoutParams params = v.getLayoutParams();
    if ((text != null) && (text.length() == 0)) {
      text = "0";
    }
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    float weight = 0.0F;
    if (params != null)
    {
      width = params.width;
      height = params.height;
      if ((params instanceof LinearLayout.LayoutParams))
      {
          LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)params;
        weight = linearParams.weight;
      }
    }
    LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(width, height, weight);
    para.gravity = Integer.parseInt(decodeGravity(text) + "");
    v.setLayoutParams(para);
  }
  
  /**
   * Expects the tab indicator to be a LinearLayout with the image at child 0 and a TextView at
   * child 1. Other view types are ignored.
   */
  public void setTabSpecText(View view, String text, View parent)
  {
    if ((view instanceof LinearLayout))
    {
         LinearLayout container = (LinearLayout)view;
        TextView tv = (TextView)container.getChildAt(1);
      tv.setText(text);
    }
  }
  
  /**
   * Loads the image through decodeImage, sized to the display, and puts it in child 0 of the
   * indicator layout. Non-LinearLayout views are ignored.
   */
  public void setTabSpecImage(View view, String imgUrl, View parent)
  {
      if ((view instanceof LinearLayout))
      {
          LinearLayout container = (LinearLayout)view;
          android.widget.ImageView iv = (android.widget.ImageView)container.getChildAt(0);
          Bitmap bitmap = (Bitmap)decodeImage(imgUrl);
          Drawable drawable = new BitmapDrawable(bitmap);
          iv.setImageDrawable(drawable);
      }
  }
  
  /**
   * "none" gives a white PaintDrawable with corner radius 2. Every other value, "border" included,
   * returns the default background of a newly created EditText.
   */
  public Object decodeBorder(String value)
  {
      Drawable borderValue;
	if (value.equalsIgnoreCase("none"))
    {
        PaintDrawable paintDrawable = new PaintDrawable(Color.WHITE);
      paintDrawable.setCornerRadius(2.0F);
      borderValue = paintDrawable;
    }
    else
    {
      if (value.equalsIgnoreCase("border"))
      {
        android.widget.EditText editText = new android.widget.EditText(activity);
         borderValue = editText.getBackground();
      }
      else
      {
         android.widget.EditText editText = new android.widget.EditText(activity);
         borderValue = editText.getBackground();
      }
    }
    return borderValue;
  }
  
  /**
   * Names match ignoring case and map to fixed input-type integers. Unrecognised names give 1.
   */
  public Object decodeInputType(String fieldClass)
  {
    if (fieldClass.equalsIgnoreCase("password")) {
      return Integer.valueOf(129);
    }
    if (fieldClass.equalsIgnoreCase("integral")) {
      return Integer.valueOf(2);
    }
    if (fieldClass.equalsIgnoreCase("decimal")) {
      return Integer.valueOf(8194);
    }
    return Integer.valueOf(1);
  }
  
  /**
   * "italicbold" is the only combined name. Any other text gives NORMAL.
   */
  public Object decodeTextStyle(String textStyleName)
  {
    if (textStyleName.equalsIgnoreCase("bold")) {
      return Integer.valueOf(Typeface.BOLD);
    }
    if (textStyleName.equalsIgnoreCase("italic")) {
      return Integer.valueOf(Typeface.ITALIC);
    }
    if (textStyleName.equalsIgnoreCase("italicbold")) {
      return Integer.valueOf(Typeface.BOLD_ITALIC);
    }
    return Integer.valueOf(Typeface.NORMAL);
  }
  
  /**
   * Three family names are known. Others return the Integer 0, not a Typeface.
   */
  public Object decodeTextTypeface(String textStyleName)
  {
    if (textStyleName.equalsIgnoreCase("sans")) {
      return Typeface.SANS_SERIF;
    }
    if (textStyleName.equalsIgnoreCase("serif")) {
      return Typeface.SERIF;
    }
    if (textStyleName.equalsIgnoreCase("monospace")) {
      return Typeface.MONOSPACE;
    }
    return Integer.valueOf(0);
  }
  
  /**
   * TextViews, Buttons included, are skipped. The radius may end in em (times 10), px, dp or %, or
   * be a bare integer. dp and % are used as plain numbers, so "4dp" gives 4 and "2em" gives 20.
   * The result is wrapped in a LayerDrawable so that decodeBackgroundColor can recolour it later,
   * and padding is kept.
   */
  public void applyRoundedCorner(View view, String radious, View parent)
  {
    if (!(view instanceof TextView))
    {
        LayerDrawable layerDrawable = null;
      try
      {
        // A null background or a non-LayerDrawable is caught and printed. The new drawable then
        // starts white.
        layerDrawable = (LayerDrawable)view.getBackground().getCurrent();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
        PaintDrawable  paintDrawable = new PaintDrawable();
        boolean isBackgroundNull;
      if (layerDrawable != null) {
        isBackgroundNull = false;
      } else {
        isBackgroundNull = true;
      }
        int len = radious.length();
      if (radious.endsWith("em"))
      {
          radious = radious.substring(0, len - 2);
          // A non-integer number throws out of the method before the background is touched.
          int cornerRadius = (Integer.valueOf(radious)).intValue();
          cornerRadius *= DEFAULT_EM_SIZE;
        setRoundedCorner(layerDrawable, paintDrawable, cornerRadius, isBackgroundNull);
      }
      else if (radious.endsWith("px"))
      {
          radious = radious.substring(0, len - 2);
          int cornerRadius = (Integer.valueOf(radious)).intValue();
        setRoundedCorner(layerDrawable, paintDrawable, cornerRadius, isBackgroundNull);
      }
      else if (radious.endsWith("dp"))
      {
          radious = radious.substring(0, len - 2);
          int cornerRadius = (Integer.valueOf(radious)).intValue();
          setRoundedCorner(layerDrawable, paintDrawable, cornerRadius, isBackgroundNull);
      }
      else if (radious.endsWith("%"))
      {
          radious = radious.substring(0, len - 1);
          int cornerRadius = (Integer.valueOf(radious)).intValue();
        setRoundedCorner(layerDrawable, paintDrawable, cornerRadius, isBackgroundNull);
      }
      else
      {
          int cornerRadius = Integer.parseInt(radious);
        setRoundedCorner(layerDrawable, paintDrawable, cornerRadius, isBackgroundNull);
      }
        Drawable[] array = { paintDrawable };
        LayerDrawable paddedDrawable = new LayerDrawable(array);
      
        int[] padding = { view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom() };
      view.setBackgroundDrawable(paddedDrawable);
      view.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }
  }
  
  /**
   * Fills paintDrawable in place. It is white when there is no layered background, otherwise it
   * takes the colour of the old first layer, which must be a PaintDrawable or the cast throws.
   */
  public void setRoundedCorner(LayerDrawable layerDrawable, PaintDrawable paintDrawable, int cornerRadius, boolean isBackgroundNull)
  {
    if (isBackgroundNull)
    {
      paintDrawable.getPaint().setColor(Color.WHITE);
      paintDrawable.setCornerRadius(cornerRadius);
    }
    else
    {
        PaintDrawable pd = (PaintDrawable)layerDrawable.getDrawable(0);
        Paint paint = pd.getPaint();
        int color = paint.getColor();
      paintDrawable.getPaint().setColor(color);
      paintDrawable.setCornerRadius(cornerRadius);
    }
  }
  
  // Converts a length given in em, % or px to pixels; any other unit yields 0.
  public final int convertLengthInPixel(View view, String length, String orientation,View parent){
	 // The length is read before the try, so null input throws instead of returning 0.
	 int stringLength = length.length();
      
      try {
		if(length.endsWith("em")){
			   
			    logger.log("INFO", "FINE", getClass().getSimpleName(),
	            ": [length define in em lenght is " +length+ "]");
                // Multiplied by DEFAULT_EM_SIZE and truncated, so "1.5em" gives 15.
                float sizeInEM = Float.valueOf(length.substring(0, stringLength-2));
                int pixel = new Float(DEFAULT_EM_SIZE*sizeInEM).intValue();
                return pixel;
	    }else if(length.endsWith("%")){
                 logger.log("INFO", "FINE", getClass().getSimpleName(),
	             ": [length define in percentage lenght is " +length+ "]");
	             // Must be a whole number. "25%" of a 400-pixel parent gives 100, with integer
	             // division truncating.
	             int sizeInPercentage = Integer.valueOf(length.substring(0, stringLength - 1));
	             int sizeOfParent=LayoutUtils.getParentLength(view, orientation, activity,parent);
	             int sizeOfChild=(sizeOfParent*sizeInPercentage)/100;
	             logger.log("INFO", "FINE", getClass().getSimpleName(), ": [ parent lenght is  " +sizeOfParent+"  , child lenght in percentage  "+length+"  ,calculated size of child is  "+sizeOfChild+"]");
	             return sizeOfChild;
		}else if (length.endsWith("px")){
                   // Must be a whole number. "12.5px" throws inside the try, and the method
                   // returns 0.
                   int pixel = Integer.valueOf(length.substring(0, stringLength-2));
			       return pixel;
		}
      }catch (Exception e) {
    	 this.logger.log("DEBUG", "FINE", getClass().getSimpleName(), ": [ could not convert  " + length + " in pixel ]");
         e.printStackTrace();
      }
	  return 0;
      }



  /**
   * Reads the current size by reflection and divides it by density, so 30 pixels at density 1.5
   * gives a base of 20. em multiplies that base, so "1.2em" gives 24. % takes that share of the
   * layout height, and px uses the number as it is. The result goes to setTextSize(float), which
   * on a TextView is in sp.
   */
  private void setTextSizeInPixel(String length, View view){
      DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
      Class c = view.getClass();
      try{
	        Method getTextSize = c.getMethod("getTextSize");
	        Method setTextSize = c.getMethod("setTextSize",float.class);
	        float defaultTextSize = (Float) getTextSize.invoke(view);
	        
	        float textsize = defaultTextSize / (metrics.density );
	        
	        // Any other suffix leaves this at 0, and 0 is still applied.
	        float newSize=0;
	        int stringLength = length.length();
		        if(length.endsWith("em")){
		                newSize =  textsize*Float.parseFloat(length.substring(0, stringLength-2));
		        }else if(length.endsWith("%")){
		                // Null layout params throw here, and the catch logs it, leaving the size
		                // unchanged.
		                newSize =  (((view.getLayoutParams().height)*(Float.parseFloat(length.substring(0, stringLength-1))))/100);
		        }else if (length.endsWith("px")){
                        newSize =  Float.parseFloat(length.substring(0, stringLength-2));
		        }
	            setTextSize.invoke(view, newSize);
      }catch (Exception e) {
          this.logger.log("DEBUG", "FINE", getClass().getSimpleName(), ": [ could not convert " + length + " in pixel for text size ]");
             e.printStackTrace();
      }
  }
  
 
  /**
   * The value is "uri;location", split at the last ';', so the uri may itself contain semicolons.
   * The view must be a Button. Scaling waits for a global layout pass, so the button's measured
   * size is known.
   */
  public void decodeImagewithlocation(View view, final String imageUriAndLocation, View parent){
      final Button button=(Button) view;
      final String location=imageUriAndLocation.substring(imageUriAndLocation.lastIndexOf(";")+1);
      final String imageUri=imageUriAndLocation.substring(0, imageUriAndLocation.lastIndexOf(";"));
      ViewTreeObserver vto = button.getViewTreeObserver();   
      vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      
          public void onGlobalLayout() {
              int w=0;
              int h=0;
            // Reserves room for the label. h is the text size, and w is the text length times the
            // text size, capped at half the width. On a 200-pixel button with 20-pixel text, 4
            // characters give w=80, and 10 characters give 200, capped to 100.
            if(button.getText()!=null&&!(button.getText().length()==0)){
             h=(int) button.getTextSize();
            if((int)(button.getText().length()*button.getTextSize())<(button.getWidth()/2)){
             w=(int)(button.getText().length()*button.getTextSize());
            }else{
             w=(button.getWidth()/2);
            } 
            }
            
            // left and right scale to the width minus w by the full height. top, and any other
            // location, which places the image at the bottom, scale to the full width by the
            // height minus h. A zero dimension makes createScaledBitmap throw.
            if(location.equalsIgnoreCase("left")){
             Bitmap bitmap= Bitmap.createScaledBitmap((Bitmap)decodeImage(imageUri), (button.getWidth()-w), (button.getHeight()), true);
             Drawable drawable= new BitmapDrawable(bitmap);
             button.setCompoundDrawablesWithIntrinsicBounds(drawable ,null,null,null);
             
            }else if(location.equalsIgnoreCase("top")){
             Bitmap bitmap= Bitmap.createScaledBitmap((Bitmap)decodeImage(imageUri), button.getWidth(), (button.getHeight()-h), true);
             Drawable drawable= new BitmapDrawable(bitmap);
             button.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
             

            }else if(location.equalsIgnoreCase("right")){
             Bitmap bitmap= Bitmap.createScaledBitmap((Bitmap)decodeImage(imageUri), (button.getWidth()-w), button.getHeight(), true);
             Drawable drawable= new BitmapDrawable(bitmap);
             button.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable ,null); 

            }else{
             Bitmap bitmap= Bitmap.createScaledBitmap((Bitmap)decodeImage(imageUri), button.getWidth(), (button.getHeight()-h), true);
             Drawable drawable= new BitmapDrawable(bitmap);
             button.setCompoundDrawablesWithIntrinsicBounds(null,null,null,drawable);
             
            }
            ViewTreeObserver vto =  button.getViewTreeObserver(); 
            // Removing the listener inside the callback builds the image once, so later layouts
            // don't rescale it.
            vto.removeGlobalOnLayoutListener(this); 	          
          } 
          }); 
     }


  /**
   * Casts to ToggleButton and sets the on label. typeToFunction maps textOn to decodeString
   * instead.
   */
  public void decodeTextOn (View view, String toggleButtonOn, View parent){
	  ToggleButton toggleButton =(ToggleButton) view;
	  toggleButton.setTextOn(toggleButtonOn);
  }
  /**
   * Casts to ToggleButton and sets the off label.
   */
  public void decodeTextOff (View view, String toggleButtonOff, View parent){
	  ToggleButton toggleButton =(ToggleButton) view;
	  toggleButton.setTextOff(toggleButtonOff);
  }
  
  /**
   * The text must be a decimal integer, and the view must be an android.widget.EditText, or the
   * cast throws.
   */
  public void decodeMaxline(View view, String maxLine, View parent) {
      int max=Integer.parseInt(maxLine);
      android.widget.EditText editText =(android.widget.EditText)view;
      editText.setMaxLines(max);
  }
  
  
/**
 * Loads the image through decodeImage, sized to the display, and sets it as the background.
 * Padding is saved and restored around the call, as in decodeBackgroundColor.
 */
public void decodeBackgroundImage(View view, final String imageUri,final View parent) {
  
      Bitmap bitmap=(Bitmap)decodeImage(imageUri);   
      Drawable drawable= new BitmapDrawable(bitmap);
      int[] padding = { view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom() };
      view.setBackgroundDrawable(drawable);
      view.setPadding(padding[0], padding[1], padding[2], padding[3]);
}

/**
 * The value is "dx;dy;radius;color". The first three parts go through convertLengthInPixel, and
 * the fourth is any string Color.parseColor accepts. setShadowLayer takes radius, dx, dy and
 * colour, so "2px;2px;3px;#000000" gives radius 3 and offsets 2 and 2. Lengths that don't parse
 * become 0.
 */
public void decodeShadow(View view, String shadow, View parent) {
  
    TextView textView = (TextView) view;
    String[] shadowValues = shadow.split(";");
    textView.setShadowLayer(convertLengthInPixel(view, shadowValues[2], "shadow",parent), convertLengthInPixel(view, shadowValues[0], "shadow",parent),convertLengthInPixel(view, shadowValues[1], "shadow",parent), android.graphics.Color.parseColor(shadowValues[3]));
}




}
