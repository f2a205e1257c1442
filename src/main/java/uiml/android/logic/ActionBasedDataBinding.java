/*
 * Runs a data binding chosen by its id. It finds the matching widget's binding settings in the
 * shared property map and fills the {name} placeholders in the source URL and in the mappings from
 * VariableMap. It then asks BindingUitility to load the data into that widget. The logger is
 * looked up from the name service on each call and passed along inside the serialization context.
 */
package uiml.android.logic;

import android.app.Activity;

import com.selnorel.extender.utility.Utility;
import com.selnorel.infodelivery.client.android.databinding.serialization.DataBindingSerializationContext;
import com.selnorel.infodelivery.client.android.databinding.utility.BindingUitility;
import com.selnorel.infodelivery.client.common.naming.api.NameService;
import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;
import com.selnorel.infodelivery.client.logger.api.Logger;
import com.selnorel.rendering.helper.PropertyHelper;
import com.selnorel.rendering.helper.PropertyParams;
import com.selnorel.util.VariableMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ActionBasedDataBinding {
	private Activity activity;

	public ActionBasedDataBinding(Activity activity) {
		this.activity = activity;
	}

	public void applyDataBinding(String dataBindingID,
			String parametersWithPassedValues) {

		System.out.println("data binding iddd"+dataBindingID);
		// Slots are 0 id, 1 source URL, 2 target, 3 mappings and 4 widget id as text; a
		// RuntimeException is thrown when no widget has this binding id.
		String binding[] = getBindingUrlFromDataBindingId(dataBindingID);
		String bindingID = binding[0];
		String relativeurl = binding[1];
		String target = binding[2];
		String dataBindingMappings = binding[3];

		System.out.println("relativeurl    "+relativeurl);
		relativeurl = updateUrlWithPlaceHolderVariable(relativeurl);
		// The mappings may hold placeholders too, and they are filled the same way.
		dataBindingMappings = updateUrlWithPlaceHolderVariable(dataBindingMappings);
		
		
		System.out.println("relativeurl   modified         "+relativeurl);

		NameService nameService = NameServiceFactory.getInstance()
				.getNameService(true);
		Logger logger = (Logger) nameService.lookup(Logger.Naming.NAME);
		// The binding is always read from the source URL, with its placeholders filled; the
		// target is where the form is saved.
		if (target != null) {
			System.out.println ("---this is ActionBasedDataBinding----");
			// binding[4] was written from an int key, so parseInt gets the widget id back.
			BindingUitility
					.getBindingUitilityInstance(activity)
					.showDataForGivenWidgetId(
							Integer.parseInt(binding[4]),
							new DataBindingSerializationContext(activity, true,
									true, logger), relativeurl, dataBindingMappings,bindingID);
		} else {
			
			BindingUitility
					.getBindingUitilityInstance(activity)
					.showDataForGivenWidgetId(Integer.parseInt(binding[4]),
							new DataBindingSerializationContext(activity, true,
									true, logger), relativeurl, dataBindingMappings,bindingID);
		}

	}
	
	/**
	 * Each pass replaces the first {...} span, and every copy of it, with the variable's value.
	 * For example, "/orders/{id}" with id=42 gives "/orders/42". An unset variable gives "empty",
	 * as in the screen's own data bindings.
	 */
	private String updateUrlWithPlaceHolderVariable(String relativeurl){
		// Nothing is replaced unless the Utility check reports a placeholder.
		boolean isContainsPlaceHolder = Utility.isContainsPlaceHolderForVariable(relativeurl);
		if(isContainsPlaceHolder){
			while(relativeurl.contains("/{") && relativeurl.contains("}")){
				String variable = relativeurl.substring(relativeurl.indexOf("{"),relativeurl.indexOf("}")+1);
				// Strips the braces, so "{id}" gives "id".
				String variableName = variable.substring(1, variable.length()-1);
				String placeHoldeValue =getValueFromVariable(variableName);
				relativeurl=relativeurl.replace(variable,	placeHoldeValue != null ? placeHoldeValue : "empty");
			}
		}
		return relativeurl;
	}

	/**
	 * Scans every widget's PropertyParams in HashMap order and returns the first whose binding id
	 * matches, so with two matches the one chosen depends on that order.
	 */
	private String[] getBindingUrlFromDataBindingId(String dataBindingID) {
		String[] bindingUrlTargetMapping = new String[5];
		PropertyHelper helper = PropertyHelper.getPropertyHelper();
		HashMap<Integer, PropertyParams> map = helper.getID_CPP_Map();
		Set<Integer> keySet = map.keySet();
		Iterator<Integer> iter = keySet.iterator();
		while (iter.hasNext()) {
			int id = iter.next();
			PropertyParams iParam = map.get(id);
			String dataBindingId = iParam.getDataBindingID();
			if (dataBindingId.equals(dataBindingID)) {
				bindingUrlTargetMapping[0] = iParam.getDataBindingID();
				bindingUrlTargetMapping[1] = iParam.getDataBindingSource();
				bindingUrlTargetMapping[2] = iParam.getDataBindingTarget();
				bindingUrlTargetMapping[3] = iParam.getDataBindingMappings();
				// The widget id is stored as text to fit the string array, and the caller parses
				// it back.
				bindingUrlTargetMapping[4] = id + "";

				return bindingUrlTargetMapping;
			}
		}

		throw new RuntimeException(
				"no data binding specified for given data binding id");
	}
	private String getValueFromVariable(String variableName){
		VariableMap map = VariableMap.getInstance();
		return map.getValue(variableName);
	}
}
