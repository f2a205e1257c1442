/*
 * Re-renders one UIML part in place on the current screen and sets its data binding again.
 * refreshPart first swaps the part's view for a freshly rendered one and then binds data to it by
 * the same widget id, the absolute hashCode of the part id. Rendering temporarily makes the part
 * the structure's top, and the original top is put back afterwards, on success or failure.
 * getIteratorCount fills {name} placeholders from VariableMap and reads the resulting resource on
 * a worker thread, blocking until the read finishes.
 */
package uiml.android.logic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.selnorel.extender.utility.StreamUtility;
import com.selnorel.infodelivery.client.android.databinding.serialization.DataBindingSerializationContext;
import com.selnorel.infodelivery.client.android.renderer.Renderer;
import com.selnorel.infodelivery.client.android.renderer.decoder.AndroidTypeDecoder;
import com.selnorel.infodelivery.client.android.renderer.decoder.TypeDecoder;
import com.selnorel.infodelivery.client.android.resource.helper.ResourceHelper;
import com.selnorel.infodelivery.client.android.vocabulary.Vocabulary;
import com.selnorel.infodelivery.client.logger.api.Logger;
import com.selnorel.infodelivery.client.uiml.model.Part;
import com.selnorel.infodelivery.client.uiml.model.Uiml;
import com.selnorel.rendering.helper.PropertyHelper;
import com.selnorel.rendering.helper.PropertyParams;
import com.selnorel.util.VariableMap;

import java.util.HashMap;
import java.util.Vector;

public class Refresh {

	private Activity activity;
	/**
	 * Written by the worker thread in getIteratorCount and read after join. If a fetch fails, the
	 * value from an earlier call, or null, is returned.
	 */
	private String returnedString;
	private String partId;
	private Uiml uimlDocument;
	private Vocabulary vocabulary;
	public Refresh(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * The view is swapped before binding, so the binding targets the new view's property
	 * parameters under the same id.
	 */
	public void refreshPart(String partId) {
		this.partId = partId;
		handleRefresh(partId);
		applyDataBinding(Math.abs(partId.hashCode()));
	}
	
	/**
	 * Each pass replaces every occurrence of the first placeholder. For example, "list/{cat}" with
	 * cat=books becomes "list/books"; an unknown variable becomes "empty". A "{" with no later "}"
	 * makes substring throw.
	 */
	public String getIteratorCount(String sourceUrl) {
		final ResourceHelper resourceHelper = ResourceHelper.getResourceHelper(activity);
		String replaceVal;
		VariableMap vMap = VariableMap.getInstance();
		while (sourceUrl.contains("{")) {
			String variableName = sourceUrl.substring(
					sourceUrl.indexOf("{") + 1, sourceUrl.indexOf("}"));

			if (vMap.contains(variableName))
				replaceVal = vMap.getValue(variableName);
			else
				replaceVal = "empty";

			sourceUrl = sourceUrl.replace("{" + variableName + "}",
					replaceVal);
		}
		
		final String resolvedUrl = sourceUrl;
		// The read runs on its own thread, but the join below still blocks the caller until it
		// ends.
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					returnedString = StreamUtility.getStringFromInputStream(resourceHelper.getResourceAsInputStream(resolvedUrl));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		t.start();
		try {
			// If interrupted, the stack trace is printed and whatever returnedString holds is
			// returned.
			t.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return returnedString;
	}
	
	private void applyDataBinding(int widgetId) { 
		showData(widgetId);
	}
	
	/**
	 * The new view goes in at the old view's index, so sibling order is kept. Any exception is
	 * printed, and the structure top is put back.
	 */
	private void handleRefresh(String partId) {

		// Declared outside the try so the catch block can put the original top back.
		Part root = null;
		try{
			root = getRootPart();
			Part partToBeRefresh = root.getPartHelper().getPartById(partId);
			View viewToBeRefreshed = activity.findViewById(this.getWidgetIdFromPartName(partId));
			// The view must exist in the activity and its parent must be a ViewGroup.
			ViewGroup viewGroup = (ViewGroup) viewToBeRefreshed.getParent();
			// The index is taken before removal, so the new view can be inserted at the same
			// position.
			int index = viewGroup.indexOfChild(viewToBeRefreshed);
			viewGroup.removeView(viewToBeRefreshed);
			// The new Renderer starts empty maps for the part; the rest of the screen's parts and
			// bindings are added back where the new maps lack them, so the screen stays usable.
			HashMap<String, Vector<Integer>> parts = Renderer.mappingPartIDToWidgetID, listParts = Renderer.mappingPartIDToWidgetIDForList;
			HashMap<Integer, PropertyParams> bindings = PropertyHelper.getPropertyHelper().getID_CPP_Map();
			viewGroup.addView(getRefreshedView(partToBeRefresh), index);
			// putIfAbsent keeps entries the re-render just created and restores only keys the new
			// maps lack.
			parts.forEach(Renderer.mappingPartIDToWidgetID::putIfAbsent);
			listParts.forEach(Renderer.mappingPartIDToWidgetIDForList::putIfAbsent);
			bindings.forEach(PropertyHelper.getPropertyHelper().getID_CPP_Map()::putIfAbsent);
			// getRefreshedView left the refreshed part as top, so the whole-screen root is
			// restored here.
			setRootPart(root);
		}
		catch (Exception e) {
			// A failure may come after the top was changed, so the saved root is restored when one
			// was read.
			e.printStackTrace();
			if (root != null)
				setRootPart(root);
		}
	}
	
	public void setUimlDocument(Uiml uiml) {
		this.uimlDocument = uiml;
	}
	public void setVocabulary(Vocabulary vocab){
		this.vocabulary = vocab;
	}

	
	private int getWidgetIdFromPartName(String partName) {
		return Math.abs(partName.hashCode());
	}
	
	private Part getRootPart() {
		return uimlDocument.getUimlHelper().getInterface().getInterfaceHelper().getStructures().get(0).getStructureHelper().getTop();
	}
	
	private void setRootPart(Part newPart) {
		uimlDocument.getUimlHelper().getInterface().getInterfaceHelper().getStructures().get(0).getStructureHelper().setTop(newPart);
	}
	
	private View getRefreshedView(Part partToBeRefresh) {
		// The Renderer starts from the structure's top, so making the part the top renders just
		// that part; its first rendered view is taken.
		uimlDocument.getUimlHelper().getInterface().getInterfaceHelper().getStructures().get(0).getStructureHelper().setTop(partToBeRefresh);
		TypeDecoder decoder = TypeDecoder.getInstance(new AndroidTypeDecoder(activity));
		Renderer renderer = new Renderer(this.activity, this.uimlDocument, decoder);
		return (View)renderer.render().get(0);
	}

	
	
	/**
	 * Binds the widget widgeID from its parameters.
	 */
	private void showData(int widgeID) {

		HashMap<String, DataBindingSerializationContext> mappingBID_To_Adapter = new HashMap<String, DataBindingSerializationContext>();
		PropertyHelper propertyHelper = PropertyHelper.getPropertyHelper();
		HashMap<Integer, PropertyParams> helperMap = propertyHelper.getID_CPP_Map();
        
		// The widget id must have property parameters registered; a missing entry makes the next
		// line throw.
		PropertyParams params = helperMap.get(widgeID);
	
		String sourceURL = params.getDataBindingSource();
		String mappingURL = params.getDataBindingMappings();
		Logger logger = null;
		// JSON serialization and row-oriented binding are fixed here, and the logger is passed as
		// null.
		boolean isJsonSerialization = true;
		boolean isRowOrientedDataBinding = true;
	    DataBindingSerializationContext dataBindingSerializationContext = new DataBindingSerializationContext(activity, isJsonSerialization, isRowOrientedDataBinding,logger);
	    // Binds the widget to its data source and field mappings.
	    dataBindingSerializationContext.setData(widgeID,mappingURL,sourceURL);
	    mappingBID_To_Adapter.put(params.getDataBindingID(), dataBindingSerializationContext);
	    
	}
	
}
