/*
 * Binds server data to Android widgets and sends edited widget data back. Widget settings come
 * from the PropertyHelper map of widget ID to PropertyParams. show and fetchData walk that map and
 * register a DataBindingSerializationContext for each binding ID, giving it the widget's ID,
 * mapping and source. collectDataFromWidgets reads a context's data back, and collectAndUpdate
 * validates that data, posts it to the target URL through ResourceHelper and rebinds the widget.
 * applyDataBinding and collectDataFromWidget convert between a bound value and each widget type.
 * The two rotation methods carry binding registrations across a configuration change in the static
 * bindingIDs map.
 */
package com.selnorel.infodelivery.client.android.databinding.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.util.Linkify;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnorel.common.util.misc.Utility;
import com.selnorel.extender.custom.widget.AutoCompleteTextView;
import com.selnorel.extender.custom.widget.BarChart;
import com.selnorel.extender.custom.widget.CustomArrayAdapter;
import com.selnorel.extender.custom.widget.CustomListView;
import com.selnorel.extender.custom.widget.LineChart;
import com.selnorel.extender.custom.widget.LinkLabel;
import com.selnorel.extender.custom.widget.PieChart;
import com.selnorel.extender.custom.widget.WebWidget;
import com.selnorel.infodelivery.client.android.databinding.serialization.DataBindingSerializationContext;
import com.selnorel.infodelivery.client.android.renderer.decoder.AndroidTypeDecoder;
import com.selnorel.infodelivery.client.android.resource.helper.ResourceHelper;
import com.selnorel.infodelivery.client.common.naming.api.NameService;
import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;
import com.selnorel.infodelivery.client.logger.api.Logger;
import com.selnorel.infodelivery.client.uiml.model.Uiml;
import com.selnorel.infodelivery.client.uiml.model.helper.exception.CallExecutionException;
import com.selnorel.infodelivery.client.validation.Validator;
import com.selnorel.rendering.helper.PropertyHelper;
import com.selnorel.rendering.helper.PropertyParams;
import com.selnorel.ui.CheckBoxWapper;
import com.selnorel.ui.RadioButtonWapper;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BindingUitility {
	Uiml root;
	/**
	 * Source URL of the most recent showDataForGivenWidgetId call. collectAndUpdate posts to it
	 * only when targetUrl is null.
	 */
	private String relativeUrl;
	/**
	 * Single shared instance created lazily by getBindingUitilityInstance. Every caller therefore
	 * shares the maps and URLs below.
	 */
	private static BindingUitility bindingUitility;
	private Logger logger;
	private Activity activity;
	private static boolean storeCollectedDataOnRotation = false;
	/**
	 * Binding ID to the serialization context that holds the data for that binding.
	 * collectDataFromWidgets looks contexts up here. An unknown ID yields null and then a
	 * NullPointerException on getData.
	 */
	protected HashMap<String, DataBindingSerializationContext> mappingBID_To_Adapter = new HashMap<String, DataBindingSerializationContext>();
	/**
	 * Set by show only when it is passed a non-null view, or directly through setDialogView.
	 */
	private View dialogView = null;
	/**
	 * Replaced with a fresh instance on every collectAndUpdate call. Until the first such call it
	 * is null, so validation in getWidgetFromWidgetId fails and is ignored.
	 */
	private Validator validator = null;
	/**
	 * Overwritten by each eager widget in show and by the matching widget in collectAndUpdate. The
	 * last write wins.
	 */
	private String targetUrl;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Widget ID to params for bindings whose ID was registered when collectDataBindingOnRotation
	 * ran. It is static, so it survives the activity being replaced, and setDataBindingOnRotation
	 * reads it back.
	 */
	public static Map<Integer, PropertyParams> bindingIDs = new HashMap<Integer, PropertyParams>();

	/**
	 * The logger is looked up only when the instance is first created. The activity is replaced on
	 * every call, so later dialogs, views and resources use the most recent activity.
	 */
	public static BindingUitility getBindingUitilityInstance(Activity activity) {
		if (bindingUitility == null) {
			bindingUitility = new BindingUitility();
			NameService nameService = NameServiceFactory.getInstance().getNameService(true);
			bindingUitility.logger = (Logger) nameService.lookup(Logger.Naming.NAME);

		}
		bindingUitility.setActivity(activity);
		return bindingUitility;
	}

	/**
	 * widgetId is used only in the error log. Every eager widget in the helper map is bound, not
	 * only the one with that ID.
	 */
	public void show(int widgetId, View view) {
		if (view != null) {
			this.dialogView = view;
		}
		PropertyHelper propertyHelper = PropertyHelper.getPropertyHelper();
		HashMap<Integer, PropertyParams> helperMap = propertyHelper.getID_CPP_Map();
		Iterator<Map.Entry<Integer, PropertyParams>> iter = helperMap.entrySet().iterator();

		boolean isJsonSerialization = true;
		try {
			boolean isRowOrientedDataBinding = true;

			// One context is shared by all eager widgets in this pass. Their binding IDs therefore
			// all map to the same object in mappingBID_To_Adapter.
			DataBindingSerializationContext dataBindingSerializationContext = new DataBindingSerializationContext(
					activity, isJsonSerialization, isRowOrientedDataBinding,this.logger);

			

			while (iter.hasNext()) {
				Map.Entry<Integer, PropertyParams> entry = iter.next();
				int widgetID = entry.getKey();
				PropertyParams propertyParams = helperMap.get(widgetID);
				
				// Only "eager" widgets are bound here, in any letter case. "lazy" ones wait for
				// fetchData. A null fetch type throws and lands in the catch below, which skips
				// the remaining widgets.
				if (propertyParams.getDataBindingFetchType()
						.equalsIgnoreCase("eager")) {
					// String.valueOf turns a null property into the text "null" rather than a null
					// reference.
					String sourceURL = String.valueOf(propertyParams.getDataBindingSource());
					this.targetUrl = String.valueOf(propertyParams.getDataBindingTarget());
					String mappingURL = String.valueOf(propertyParams.getDataBindingMappings());
					String bindingID = String.valueOf(propertyParams.getDataBindingID());
					showDataForGivenWidgetId(widgetID, dataBindingSerializationContext, sourceURL, mappingURL, bindingID);
				}
			}

		} catch (Exception e) {
			logger.log("DEBUG", "FINE",getClass().getSimpleName(),": [ error While apply data binding for widget"+widgetId+" ]");
			e.printStackTrace();
		}
	}

	/**
	 * Hands the widget ID, mapping and source to the context, then registers that context under
	 * the binding ID. A second call with the same binding ID replaces the earlier registration.
	 */
	public void showDataForGivenWidgetId(int widgetID,
			DataBindingSerializationContext dataBindingSerializationContext,
			String sourceURL, String mappingURL, String bindingID) {
		
		this.relativeUrl = sourceURL;
		dataBindingSerializationContext.setData(widgetID, mappingURL, sourceURL);
		mappingBID_To_Adapter.put(bindingID, dataBindingSerializationContext);
				
	}

	/**
	 * collectedData ends up holding the data of the last binding ID iterated. Afterwards, every
	 * widget whose binding ID is registered is copied into the static bindingIDs map.
	 */
	public void collectDataBindingOnRotation() {

		PropertyHelper propertyHelper = PropertyHelper.getPropertyHelper();
		HashMap<Integer, PropertyParams> helperMap = propertyHelper.getID_CPP_Map();
		String collectedData = " ";

		Iterator<Map.Entry<String, DataBindingSerializationContext>> iter = mappingBID_To_Adapter.entrySet().iterator();

		while (iter.hasNext()) {
			Map.Entry<String, DataBindingSerializationContext> entry = iter.next();
			String bindingID = entry.getKey();
			collectedData = collectDataFromWidgets(bindingID);
		}

		Iterator<Map.Entry<Integer, PropertyParams>> iterSet = helperMap.entrySet().iterator();
		
		while (iterSet.hasNext()) {
			Map.Entry<Integer, PropertyParams> entry = iterSet.next();
			int widgetID = entry.getKey();
			PropertyParams propertyParams = helperMap.get(widgetID);
			String bindString = propertyParams.getDataBindingID();
			logger.log("INFO", "FINE", getClass().getSimpleName(),": [ Update data on Binding: "+bindString+"]");
			if (mappingBID_To_Adapter.containsKey(bindString)) {
				logger.log("INFO", "FINE", getClass().getSimpleName(),": [ Match "+bindString+"]");
				// The collected data is stored under the widget's source only while
				// storeCollectedDataOnRotation is true.
				if (storeCollectedDataOnRotation) {
					String ds = propertyParams.getDataBindingSource();
					if (ds != null) {
						ResourceHelper resourceHelper = ResourceHelper.getResourceHelper(this.activity);
						resourceHelper.storeResource(this.activity, propertyParams.getDataBindingSource(), collectedData);
					}
				}
				bindingIDs.put(widgetID, propertyParams);
			}
		}

		logger.log("INFO", "FINE", getClass().getSimpleName(),": [ Curruntly Map Contains " +bindingIDs.toString()+"]");
		logger.log("INFO", "FINE", getClass().getSimpleName(),": [ Update data on rotate: " +mappingBID_To_Adapter.toString()+"]");
	}

	/**
	 * Relies on bindingIDs having been filled by an earlier collectDataBindingOnRotation. Widgets
	 * whose binding ID is still registered are given a fresh shared context, and that context
	 * replaces their entry in mappingBID_To_Adapter.
	 */
	public void setDataBindingOnRotation() {

		Iterator<Map.Entry<Integer, PropertyParams>> iterSet = bindingIDs.entrySet().iterator();

		DataBindingSerializationContext dataBindingSerializationContext = new DataBindingSerializationContext(
				this.activity, true, true, this.logger);

		Iterator<Map.Entry<String, DataBindingSerializationContext>> iter = mappingBID_To_Adapter
				.entrySet().iterator();

		while (iter.hasNext()) {

			Map.Entry<String, DataBindingSerializationContext> entry = iter.next();
			String bindingID = String.valueOf(entry.getKey());
			// The returned data is discarded, so this call only reads and logs the current
			// context.
			collectDataFromWidgets(bindingID);

			while (iterSet.hasNext()) {
				Map.Entry<Integer, PropertyParams> widgetEntry = iterSet.next();
				int widgetID = widgetEntry.getKey();
				PropertyParams propertyParams = bindingIDs.get(widgetID);

				String bindString = propertyParams.getDataBindingID();
				
				if (mappingBID_To_Adapter.containsKey(bindString)) {
						
						dataBindingSerializationContext.setData(widgetID,
								propertyParams.getDataBindingMappings(),
								propertyParams.getDataBindingSource());
						mappingBID_To_Adapter.put(bindString,
								dataBindingSerializationContext);
				}
			}
		}
	}

	/**
	 * Returns the server response, or "fail to collect data" when nothing was collected. If lookup
	 * of bid throws a NullPointerException, the catch below logs it and collectedData stays null,
	 * which leads to that failure string.
	 */
	public String collectAndUpdate(String bid) {

		String errorMessage = "";
		validator = new Validator(errorMessage);
		String collectedData = null;

		try {
			collectedData = collectDataFromWidgets(bid);

			// An empty or null message means validation passed, and nothing more is done here.
			if (validator.errorMessage==null || validator.errorMessage.length() == 0) {
				
			} else {
				showAlertDialog(validator.errorMessage);
				// The catch below handles only NullPointerException, so this exception leaves the
				// method after the alert is shown.
				throw new CallExecutionException(validator.errorMessage);
			}
		} catch (NullPointerException e) {
			logger.log("ERROR", "FINE", getClass().getSimpleName(),": [ NullPointerException While CollectingDataFromWidgets for binding id: "+bid+"]");
		}

		String response;

		if (collectedData != null) {

			PropertyHelper propertyHelper = PropertyHelper.getPropertyHelper();
			String sourceUrl = null;
			String mappingUrl = null;
			int widgetID = 0;
			String dbID = null;
			DataBindingSerializationContext dataBindingSerializationContext = new DataBindingSerializationContext(
					this.activity, true, true, this.logger);

			if (propertyHelper != null) {
				HashMap<Integer, PropertyParams> helperMap = propertyHelper.getID_CPP_Map();
				Iterator<Map.Entry<Integer, PropertyParams>> iter = helperMap.entrySet().iterator();

				// Finds the first widget whose binding ID equals bid, takes its target, source and
				// mapping, and rebinds it before the upload.
				while (iter.hasNext()) {
					Map.Entry<Integer, PropertyParams> entry = iter.next();
					widgetID = entry.getKey();
					PropertyParams propertyParams = helperMap.get(widgetID);
					dbID = propertyParams.getDataBindingID();

					if (dbID.equals(bid)) {
						this.targetUrl=propertyParams.getDataBindingTarget();
						sourceUrl = propertyParams.getDataBindingSource();
						mappingUrl = propertyParams.getDataBindingMappings();
						showDataForGivenWidgetId(widgetID, dataBindingSerializationContext, sourceUrl, mappingUrl, bid);
						break;
					}
				}
			}

			// Plain paths are turned into the web URI form. For example, "/orders" becomes
			// "uri:extensio:infodelivery:web:../../orders". A value that already contains the
			// prefix is left as is.
			if(this.targetUrl != null && !this.targetUrl.contains("uri:extensio:infodelivery:web")){
				this.targetUrl = "uri:extensio:infodelivery:web:../.."+this.targetUrl;
			}
			
			response = (String) updateResource(collectedData,
					(this.targetUrl != null) ? this.targetUrl : this.relativeUrl);
			logger.log("INFO", "FINE", getClass().getSimpleName(),": [ Update Responce From Server: "+response+"]");

			// The loop above stops at the entry of bid, so dbID and widgetID are its values. Nothing
			// is rebound when no entry has that binding id.
			if (response != null && dbID.equals(bid)) {
				showDataForGivenWidgetId(widgetID, dataBindingSerializationContext, sourceUrl, mappingUrl, bid);
			} else if (dbID.equals(bid)) {
				showDataForGivenWidgetId(widgetID, dataBindingSerializationContext, sourceUrl, mappingUrl, bid);
			}

		} else {
			response = "fail to collect data";
		}

		return response;

	}

	/**
	 * Reads the data held by the context registered for bid and logs it. It throws
	 * NullPointerException when bid was never registered.
	 */
	public String collectDataFromWidgets(String bid) {
		logger.log("INFO", "FINE", getClass().getSimpleName(),": [ Collect data For BindingID = "+bid+"]");
		DataBindingSerializationContext dataBindingSerializationContext = mappingBID_To_Adapter.get(bid);
		String collectedData = dataBindingSerializationContext.getData();
		logger.log("INFO", "FINE", getClass().getSimpleName(),": [ collectedData = "+collectedData+" ]");
		return collectedData;
	}

	/**
	 * Uploads through ResourceHelper after pointing it at the current activity. The result is cast
	 * to String by collectAndUpdate.
	 */
	private Object updateResource(String collectedData, String relativeUrl) {

		ResourceHelper resourceHelper = ResourceHelper.getResourceHelper(this.activity);
		resourceHelper.setActivity(this.activity);
		return resourceHelper.updateResource(relativeUrl, collectedData);
	}

	/**
	 * Does work only when requestURL is null. It then binds every "lazy" widget with one shared
	 * context, in the same way show handles eager ones. Unlike show, it leaves targetUrl
	 * unchanged, and bid appears only in the error log.
	 */
	public void fetchData(String bid, String requestURL) {

		if (requestURL == null) {
			HashMap<Integer, PropertyParams> helperMap = PropertyHelper
					.getPropertyHelper().getID_CPP_Map();
			Iterator<Map.Entry<Integer, PropertyParams>> iter = helperMap.entrySet().iterator();
			
			DataBindingSerializationContext dataBindingSerializationContext = new DataBindingSerializationContext(
					this.activity, true, true, this.logger);

			try {

				while (iter.hasNext()) {
					Map.Entry<Integer, PropertyParams> entry = iter.next();
					int widgetID = entry.getKey();
					PropertyParams propertyParams = helperMap.get(widgetID);

					if (propertyParams.getDataBindingFetchType()
							.equalsIgnoreCase("lazy")) {

						String sourceURL = String.valueOf(propertyParams.getDataBindingSource());
						String mappingURL = String.valueOf(propertyParams.getDataBindingMappings());
						String bindingID = String.valueOf(propertyParams.getDataBindingID());

						showDataForGivenWidgetId(widgetID,
								dataBindingSerializationContext, sourceURL,
								mappingURL, bindingID);
					}
				}

			} catch (Exception e) {
				logger.log("DEBUG", "FINE", getClass().getSimpleName(),": [ error While apply data binding for widget"+bid+" ]");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Puts a bound value into a widget, choosing the conversion by the widget's type. The order of
	 * the instanceof checks matters: LinkLabel and AutoCompleteTextView are tested before the
	 * general TextView branch so that they get their own handling.
	 */
	public void applyDataBinding(View view, Object source, Object[] fakeObject) {
		
		logger.log("INFO", "FINE", getClass().getSimpleName(),": [ apply DataBinding for " +view.getClass().getSimpleName()+" ]");


		if (view instanceof Spinner) {
			/*
			 * As of now contract is DropDown(Key=Values).
			 * 
			 * So we have to extract keys and divide adapter into keys and
			 * values. And set Keys as adapter in displayable Dropdown. During
			 * collection of data from this DropDown we have to collect respected
			 * value of keys.
			 */
			if(source.toString().contains("#?")) {
				// The regex "#/?" splits on "#" with an optional "/". For "a#?b" it gives ["a",
				// "?b"], so only "a" is displayed. The full string is kept on the widget as the
				// keys to return.
				String[] split = source.toString().split("#/?");
				((com.selnorel.extender.custom.widget.Spinner) view).setKeysToReturn(source.toString());
				source = split[0];
			}
			
			
			
			// "sel~#list" means a preselected value before "~#" and the adapter data after it. The
			// adapter must be set before setSelectedValue, because the selection is looked up in
			// it.
			if (((String) source).contains("~#")) {
				String[] dataSplit =String.valueOf(source).split("~#");
				ArrayAdapter arrayAdapter = (ArrayAdapter) new AndroidTypeDecoder(this.activity).decodeAdapter(dataSplit[1]);
				arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				((Spinner) view).setAdapter(arrayAdapter);
				setSelectedValue(dataSplit[0], view);
				
			}
			else{
				// An empty or null source leaves the spinner's current adapter in place.
				if (!Utility.isNullOrEmpty(String.valueOf(source))) {
					ArrayAdapter arrayAdapter = (ArrayAdapter) new AndroidTypeDecoder(
							this.activity).decodeAdapter(String.valueOf(source));
					arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					((Spinner) view).setAdapter(arrayAdapter);
				}
			}
			
		}

		else if (view instanceof RadioButtonWapper) {
			/*
			 * As of now contract is DropDown(Key=Values).
			 * 
			 * So we have to extract keys and divide adapter into keys and
			 * values. And set Keys as adapter in displayable Dropdown. During
			 * collection of data from this DropDown we have to collect respected
			 * value of keys.
			 */
			if(source.toString().contains("#?")) {
				String[] split = source.toString().split("#/?");
				((RadioButtonWapper) view).setKeysToReturn(source.toString());
				source = split[0];
			}
			
			
			
			// Only the part after "~#" is used. Unlike the spinner and the check boxes, this
			// branch does not apply a preselected value.
			if (String.valueOf(source).contains("~#")) {
				String[] dataValues =String.valueOf(source).split("~#");
				((RadioButtonWapper) view).setSource(dataValues[1]);
			}
			else{
				((RadioButtonWapper) view).setSource(String.valueOf(source));
			}
			
		}
		
		else if(view instanceof LinkLabel){
			
			((LinkLabel) view).setText((CharSequence) source);
            // Turns URLs, e-mail addresses, phone numbers and map addresses in the text into
            // clickable links.
            Linkify.addLinks(
                    (TextView) view, Linkify.ALL);
			
		}
		
		else if (view instanceof AutoCompleteTextView) {
			/*
			 * As of now contract is DropDown(Key=Values).
			 * 
			 * So we have to extract keys and divide adapter into keys and
			 * values. And set Keys as adapter in displayable Dropdown. During
			 * collection of data from this DropDown we have to collect respected
			 * value of keys.
			 */
			if(source.toString().contains("#?")) {
                String[] split = source.toString().split("#/?");
                ((AutoCompleteTextView) view).setKeysToReturn(source.toString());
                source = split[0];
			}
			// Entries are separated by ";", so "a;b;c" gives three suggestions.
			String[] datavalues =String.valueOf(source).split(";");
			((AutoCompleteTextView) view).setBinding(datavalues);
		} else if (view instanceof TextView) {
			((TextView) view).setText((CharSequence) source);
		} else if (view instanceof CheckBoxWapper) {
			/*
			 * As of now contract is DropDown(Key=Values).
			 * 
			 * So we have to extract keys and divide adapter into keys and
			 * values. And set Keys as adapter in displayable Dropdown. During
			 * collection of data from this DropDown we have to collect respected
			 * value of keys.
			 */
			if(source.toString().contains("#?")) {
                String[] split = source.toString().split("#/?");
                ((CheckBoxWapper) view).setKeysToReturn(source.toString());
                source = split[0];
			}
			
			if (String.valueOf(source).contains("~#")) {
				String[] datavalues =String.valueOf(source).split("~#");
				((CheckBoxWapper) view).setSource(datavalues[1]);
				setSelectedValue(datavalues[0], view);
			}
			else{
				((CheckBoxWapper) view).setSource(String.valueOf(source));
			}
			
		}
		else if (view instanceof CustomListView){
			((ListView) view).setAdapter(new CustomArrayAdapter(this.activity,
					android.R.layout.simple_list_item_1, view, (List) source, fakeObject));
		}
		else if(view instanceof WebWidget){
			((WebWidget) view).setSource( String.valueOf(source));
		}
		else if(view instanceof ImageView){
			((ImageView) view).setImageBitmap((Bitmap) new AndroidTypeDecoder(activity).decodeImage(String.valueOf(source)));
		
		}
		else if(view instanceof PieChart || (Object) view instanceof org.achartengine.chart.PieChart){
			((PieChart) view).setPlotData(String.valueOf(source));
			((PieChart) view).invalidate();
		}
		else if(view instanceof BarChart || (Object) view instanceof org.achartengine.chart.BarChart){
			((BarChart) view).setPlotData(String.valueOf(source));
			((BarChart) view).invalidate();
		}
		else if(view instanceof LineChart || (Object) view instanceof org.achartengine.chart.LineChart){
			((LineChart) view).setPlotData(String.valueOf(source));
			((LineChart) view).invalidate();
		}
	}
	
	/**
	 * Does nothing for an empty or null value. For a spinner, the value is located with the
	 * adapter's getPosition, so it must match an adapter item exactly.
	 */
	public void setSelectedValue(String selectedValue, View view){
		if(!Utility.isNullOrEmpty(selectedValue)){
			
			if(view instanceof Spinner){
				
				ArrayAdapter adapter = (ArrayAdapter) ((Spinner) view).getAdapter();
				int spinnerPosition = adapter.getPosition(selectedValue);

				// set the selection to the adapter
				((Spinner) view).setSelection(spinnerPosition);
			}
			else if (view instanceof CheckBoxWapper){
				((CheckBoxWapper) view).setSelectedItems(selectedValue);
			}
		}
	}

	/**
	 * Reads a widget's current value as text for upload. AutoCompleteTextView is checked inside
	 * the TextView branch so that its selected text is returned rather than its raw text. Any
	 * other type throws a RuntimeException.
	 */
	public String collectDataFromWidget(View view) {
		String s;

		if (view instanceof Spinner) {
			// The view is cast to the extender's Spinner, so a plain Android Spinner here would
			// throw ClassCastException.
			s = String.valueOf(((com.selnorel.extender.custom.widget.Spinner) view).getSelectedItem());
		} else if (view instanceof RadioButtonWapper) {
			s = String.valueOf(((RadioButtonWapper) view).getSelectedItem());

		} else if (view instanceof TextView) {
			if(view instanceof AutoCompleteTextView){
				s = ((AutoCompleteTextView) view).getSelectedText();
			}
			else{
				s = String.valueOf(((TextView) view).getText());
			}
		} else if (view instanceof CheckBoxWapper) {
			s = String.valueOf(((CheckBoxWapper) view).getSelectedItem());
		}
		else if(view instanceof ImageView){
			
			// The drawable must be a BitmapDrawable for this cast to succeed.
			Bitmap bitmap = ((BitmapDrawable)((ImageView) view).getDrawable()).getBitmap();
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
	
			// Sent at full quality as Base64 text, the form of the imageData property.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			// NO_WRAP keeps the Base64 text on one line with no line breaks.
			s=Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
			
			
		} 
		// A chart or a web widget gives back the data that it was bound with.
		else if(view instanceof PieChart){
			s = ((PieChart) view).getPlotData();
		}
		else if(view instanceof BarChart){
			s = ((BarChart) view).getPlotData();
		}
		else if(view instanceof LineChart){
			s = ((LineChart) view).getPlotData();
		}
		else if(view instanceof WebWidget){
			s = ((WebWidget) view).getHtml();
		}
		
		else {
			logger.log("INFO", "FINE", getClass().getSimpleName(),": [ Instance Of:- " +view+  "]");
			throw new RuntimeException("not able to collect data from widget");
		}
		return s;
	}

	/**
	 * Validation runs against the list stored in the view's tag. Any failure, such as a null
	 * validator, a missing view or a tag that is not a List, is swallowed, and the view is
	 * returned either way.
	 */
	public View getWidgetFromWidgetId(Integer id) {
		View view = activity.findViewById(id);
		try {

			validator.validate(view, (List)view.getTag());

		} catch (Exception ex) {
		}
		return view;
	}

	/**
	 * @return the dialogView
	 */
	public View getDialogView() {
		return dialogView;
	}

	/**
	 * @param dialogView
	 *            the dialogView to set
	 */
	public void setDialogView(View dialogView) {
		this.dialogView = dialogView;
	}

	
	/**
	 * Shows a cancelable error dialog on the current activity, titled "Error:" and carrying the
	 * validator's message.
	 */
	private void showAlertDialog(String message) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
		alertDialogBuilder.setTitle("Error:");
		alertDialogBuilder.setMessage(message).setCancelable(true);
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	
}
