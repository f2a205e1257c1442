package com.selnorel.infodelivery.client.android.renderer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.selnorel.extender.custom.widget.OptionMenu;
import com.selnorel.extender.utility.VariableBindingUitility;
import com.selnorel.infodelivery.client.android.renderer.decoder.TypeDecoder;
import com.selnorel.infodelivery.client.android.vocabulary.Vocabulary;
import com.selnorel.infodelivery.client.common.naming.api.NameService;
import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;
import com.selnorel.infodelivery.client.logger.api.Logger;
import com.selnorel.infodelivery.client.uiml.model.Behavior;
import com.selnorel.infodelivery.client.uiml.model.Logic;
import com.selnorel.infodelivery.client.uiml.model.Part;
import com.selnorel.infodelivery.client.uiml.model.Peers;
import com.selnorel.infodelivery.client.uiml.model.Presentation;
import com.selnorel.infodelivery.client.uiml.model.Property;
import com.selnorel.infodelivery.client.uiml.model.Repeat;
import com.selnorel.infodelivery.client.uiml.model.Structure;
import com.selnorel.infodelivery.client.uiml.model.Style;
import com.selnorel.infodelivery.client.uiml.model.Uiml;
import com.selnorel.infodelivery.client.uiml.model.Variable;
import com.selnorel.infodelivery.client.uiml.model.VariablesUsedinURI;
import com.selnorel.rendering.helper.PropertyHelper;
import com.selnorel.util.VariableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Builds the Android view tree for a UIML document, reads its variables into VariableMap and
 * applies events and data binding.
 */
public class  Renderer {

	Uiml doc = null;
	Vocabulary voc = null;
	Part top = null;
	Style style = null;
	Behavior behavior = null;
	Logic logic = null;

	/**
	 * Static and shared by all renderers. The three-argument constructor replaces both maps, so
	 * every new document starts with empty mappings.
	 */
	public static HashMap<String, Vector<Integer>> mappingPartIDToWidgetID = new HashMap<String, Vector<Integer>>();

	public static HashMap<String, Vector<Integer>> mappingPartIDToWidgetIDForList = new HashMap<String, Vector<Integer>>();

	/** The variable binding uility. */
	private VariableBindingUitility variableBindingUitility = null;

	private final Activity activity;

	TypeDecoder typeDecoder;
	
	private Logger logger;
	
	/**
	 * Instantiates a new renderer. Only the activity is used; the other
	 * arguments are not stored.
	 */
	public Renderer(Activity activity, Part part, Style style, Logic logic, Behavior behavior,
			Vocabulary vocabulary) {
		this.activity = activity;
		this.variableBindingUitility = new VariableBindingUitility(activity);
		
	}

	/**
	 * Instantiates a new renderer.
	 * 
	 * @param doc
	 *            the uiml doc to render
	 */
	public Renderer(Activity activity, Uiml doc, TypeDecoder dec) {
		this.activity = activity;
		mappingPartIDToWidgetID = new HashMap<String, Vector<Integer>>();
		mappingPartIDToWidgetIDForList = new HashMap<String, Vector<Integer>>();
		
		variableBindingUitility = new VariableBindingUitility(activity);

		PropertyHelper.propertyHelper = null;

		this.doc = doc;
		typeDecoder = dec;
		// Runs before the logger lookup below, so logger is still null during initialization.
		initiliaze();
		NameService nameService = NameServiceFactory.getInstance()
				.getNameService(true);
		logger = (Logger) nameService.lookup(Logger.Naming.NAME);
	}

	/**
	 * Initiliaze.
	 */
	public void initiliaze() {
		// searchVoc must run before the logic is added at the end, because that step goes through
		// voc.
		searchVoc();
		searchTop();
		searchStyle();
		searchBehavior();
		searchLogic();
		if (logic != null) {
			voc.getVocabularyHelper().addLogic(logic);
		}
	}

	/**
	 * This method takes the vocabulary of the presentation referenced by the
	 * peers tag in the uiml source.
	 */
	public void searchVoc() {
		Peers currentPeer = doc.getUimlHelper().getPeers();
		Presentation presentation = currentPeer.getPeersHelper()
				.getPresentations();
		voc = presentation.getVocabulary();
	}

	public void searchLogic() {
		Peers currentPeer = doc.getUimlHelper().getPeers();
		if (currentPeer.getPeersHelper().getLogics() != null) {
			logic = currentPeer.getPeersHelper().getLogics();
		}
	}

	/**
	 * This method takes the top part of the first structure in the interface
	 * of the uiml source.
	 */
	public void searchTop() {
		// Only the first structure is used; its top part is the root of everything rendered.
		top = ((Structure) doc.getUimlHelper().getInterface().getInterfaceHelper().getStructures().get(0)).getStructureHelper().getTop();
	}

	/**
	 * This method takes the first style in the interface of the uiml source.
	 */
	public void searchStyle() {
			// Only the first style is used; getProperty searches this style alone.
			style = (Style) doc.getUimlHelper().getInterface().getInterfaceHelper().getStyles().get(0);
	}

	/**
	 * This method takes the first behavior in the interface of the uiml
	 * source, or null if there is none.
	 */
	public void searchBehavior() {
		// A document without behaviors leaves behavior null; readVariablesFrom(Behavior) and
		// renderEvents then get null.
		try {
			behavior = (Behavior) doc.getUimlHelper().getInterface().getInterfaceHelper().getBehaviors().get(0);
		} catch (Exception e) {
			behavior = null;
		}
	}

	/**
	 * Render.
	 */
	public List render() {

		RenderView renderView = new RenderView(activity, voc, typeDecoder, variableBindingUitility, logger);
		
		View root = renderView.render(top, style, false, null, 0, false,
				new String(top.getId()), null);
		
	   // Scans the children of the window's root view, if it is a group (a single view, such as a
	   // label added by a restructure, has none). If several are OptionMenu, the last one found is
	   // used.
	   ViewGroup rootGroup = root.getRootView() instanceof ViewGroup ? (ViewGroup) root.getRootView() : null;
		boolean hasOptionMenu=false;
	       OptionMenu optionMenu = null;
	       List<View> listForOm = null;
	       for(int i=0; rootGroup != null && i<rootGroup.getChildCount(); i++){
	    	   System.out.println(rootGroup.getChildAt(i));
	    	   if(rootGroup.getChildAt(i) instanceof OptionMenu){
	    		   
	    	   optionMenu = (OptionMenu)rootGroup.getChildAt(i);
	    	   hasOptionMenu = true;
	    	
	    	   }
	       }
	       
	       // listForOm is only created when an OptionMenu was found, so optionMenu is non-null whenever
	       // listForOm is.
	       if(hasOptionMenu){
	     listForOm = new ArrayList<View>();
	    	 for(int i=0; i<rootGroup.getChildCount(); i++){
		    	   
		    	   if(!(rootGroup.getChildAt(i) instanceof OptionMenu)){
		    	     listForOm.add(rootGroup.getChildAt(i));
		    	   }
		       }
	    	 
	       }
	       
	       if(listForOm!=null){
	      
	       	optionMenu.addAllExceptOpMenu((ArrayList<View>)listForOm);
	       }
		
		renderView.addToMap(top, root);
		// Variables are read after the view tree is built and before events and data binding are
		// applied.
		readVariables();

		RenderEvent renderEvent = new RenderEvent(getDoc(), voc, logic);
		renderEvent.renderEvents(root, top, behavior, false, activity);
		variableBindingUitility.applyDataBinding(root);
		

		// Callers read this list by position: index 0 is the root View, index 1 the
		// VariableBindingUitility.
		List list = new ArrayList();
		list.add(root);
		list.add(variableBindingUitility);
		
		return list;
	}

	public Uiml getDoc() {
		return doc;
	}

	/**
	 * Read variables of this Uiml Document.
	 */
	private void readVariables() {
		// Any failure while reading variables is printed and skipped. Values stored before the
		// failure stay in VariableMap.
		try	{
			readVariablesFrom(top);
			readVariablesFrom(behavior);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Read the variables in this part tree.
	 * 
	 * @param part
	 *            The root part of this tree.
	 */
	private void readVariablesFrom(Part part) {
		// A null part is ignored. Visits variables, child parts, the part's behavior, style
		// properties and repeats.
		if (part != null){
			if (part.getVariable() != null && part.getVariable().size() > 0){
				for (Variable v : part.getVariable()){
					readVariablesFrom(v);
				}
			}
			for (Part p : part.getPartHelper().getChildren()){
				readVariablesFrom(p);
			}
			if (part.getBehavior() != null){
				readVariablesFrom(part.getBehavior());
			}
			if(part.getStyle() != null && part.getStyle().getProperty() != null){
				for (Property p : part.getStyle().getProperty()){
					readVariablesFrom(p);
				}
			}
			for (Object o : part.getPartHelper().getChildrenPartOrRepeat())	{
				if (o instanceof Repeat){
					Repeat repeat = (Repeat) o;
					
					if (repeat.getPart() != null) {
						for (Part p : repeat.getPart()){
							readVariablesFrom(p);
						}
					}
					if (repeat.getVariable() != null) {
						for (Variable v : repeat.getVariable()){
							readVariablesFrom(v);
						}
					}
					if (repeat.getIterator() != null){
						if (repeat.getIterator().getIteratorHelper().getProperty() != null){
							readVariablesFrom(repeat.getIterator().getIteratorHelper().getProperty());
						}
						if (repeat.getIterator().getIteratorHelper().getVariables() != null){
							for (Variable v : repeat.getIterator().getIteratorHelper().getVariables()){
								readVariablesFrom(v);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Read variables of this property.
	 * 
	 * @param property
	 *            The property to read variables from.
	 */
	private void readVariablesFrom(Property property){
		if (property.getPropertyHelper().getVariables() != null){
			for (Variable v : property.getPropertyHelper().getVariables()){
				for (Variable v2 : v.getVariableHelper().getVariables()){
					readVariablesFrom(v2);
				}
			}
		}
		// The subproperty is followed only when it is a Property.
		if (property.getPropertyHelper().getSubprop() != null &&
				property.getPropertyHelper().getSubprop() instanceof Property){
			readVariablesFrom((Property) property.getPropertyHelper().getSubprop());
		}
	}

	/**
	 * Read variables of this behavior.
	 * 
	 * @param behavior
	 *            The behavior to read variables from.
	 */
	private void readVariablesFrom(Behavior behavior){
		if(behavior != null){
			for (Variable v : behavior.getVariable()){
				readVariablesFrom(v);
			}
		}
	}

	/**
	 * Reads the variables in the specified variable.
	 * 
	 * @param variable
	 *            The starting variable.
	 */
	private void readVariablesFrom(Variable variable){		
		//Checks whether the variable is defined by other variables.
		if(variable.getVariableHelper().getVariables() != null  && variable.getVariableHelper().getVariables().size() > 0){
			
			System.out.println("$$$ variable   name:"+variable.getName()+",   value:"+variable.getValue());
			
			//Save the variables used in uri in an Hashmap
			Map<String, String> variableUsed = VariablesUsedinURI.getVariables();
			variableUsed.put(variable.getName(), variable.getValue());
			
			for (Iterator it = variable.getVariableHelper().getVariables().iterator(); it.hasNext();){
				Variable v = (Variable) it.next();	
				System.out.println("$$$ childV  name:"+v.getName()+",   value:"+v.getValue());
				// Each child overwrites the value, so the last child wins. With children giving
				// "a" then "b", the value ends as "b".
				variable.setValue(readRecursiveVariables(v));			
			}
			
		} else if(variable.getVariableHelper().getPropertys() != null && variable.getVariableHelper().getPropertys().size() > 0){
			//Save the variables used in uri in an Hashmap
			Map<String, String> variableUsed = VariablesUsedinURI.getVariables();
			variableUsed.put(variable.getName(), variable.getValue());
			
			for (Iterator it = variable.getVariableHelper().getPropertys().iterator(); it.hasNext();){
				Property prop = (Property) it.next();
				// The value comes from the matching style property. If none matches, the value
				// becomes null and is not saved below.
				Property p = getProperty(prop.getName(), prop.getPartName());
				variable.setValue(p != null ? p.getPropertyHelper().getValue() : null);				
			}			
		}
		

		//Save the variable
		if(variable.getName() != null && variable.getValue() != null){
			VariableMap variableMap = VariableMap.getInstance();
			variableMap.setValue(variable.getName(), variable.getValue());
		}
	}
	
	/**
	 * Read recursive variables and replace the name of the variables with the value
	 */
	private String readRecursiveVariables(Variable variable){
		// Returns "" unless reference is "true". Reference must not be null.
		String data = "";
		if(variable.getVariableHelper().getVariables() != null  && variable.getVariableHelper().getVariables().size() > 0){
			for (Iterator it = variable.getVariableHelper().getVariables().iterator(); it.hasNext();){
				Variable v = (Variable) it.next();	
				data = readRecursiveVariables(v);	
				variable.setValue(data);
				}
				//Save the variable
				VariableMap variableMap = VariableMap.getInstance();
				variableMap.setValue(variable.getName(), variable.getValue());
			
		}
		//Return the stored value of a referenced variable
		if(variable.getReference().equalsIgnoreCase("true")){
			VariableMap variableMap = VariableMap.getInstance();
			// Returns the value stored under this variable's own name, which may be null.
			data = variableMap.getValue(variable.getName());
		}
		
		if(variable.getReference().equalsIgnoreCase("false")){
			
		}		
		
		return data;
	}

	/**
	 * Returns the specified property from the style of this document.
	 * 
	 * @param propName
	 *            The name of the wanted property.
	 * @param partName
	 *            The name of the referenced part.
	 * @return The specified property, or null if none matches.
	 */
	private Property getProperty(String propName, String partName){
		Property matchedProperty = null;
		// The first match wins. Names compare without regard to case. propName must not be null.
		for (Iterator it = style.getProperty().iterator(); it.hasNext();){
			Property property = (Property) it.next();
			if (propName.equalsIgnoreCase(property.getName()) &&
					partName.equalsIgnoreCase(property.getPartName())) {
				matchedProperty = property;
				break;
			}
		}
		return matchedProperty;
	}

	/**
	 * @return the mappingPartIDToWidgetID
	 */
	public static HashMap<String, Vector<Integer>> getMappingPartIDToWidgetID() {
		return mappingPartIDToWidgetID;
	}

	/**
	 * @param mappingPartIDToWidgetID
	 *            the mappingPartIDToWidgetID to set
	 */
	public static void setMappingPartIDToWidgetID(
			HashMap<String, Vector<Integer>> mappingPartIDToWidgetID) {
		Renderer.mappingPartIDToWidgetID = mappingPartIDToWidgetID;
	}

}
