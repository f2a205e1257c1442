/*
 * Applies a UIML property to an Android view and reads one back. executeProperty takes the
 * property's first content entry into subprop; a nested Property, Call or Variable is evaluated
 * and its value set through setPropertyWithValue, while other content goes to the type decoder or
 * RenderUtils. executeGetProperty finds the view, or builds an object of the class the vocabulary
 * maps to, and reads the value with the getter. Views are found through Renderer's static map from
 * part name to widget ids.
 */
package com.selnorel.infodelivery.client.uiml.model.helper;

import android.app.Activity;
import android.view.View;

import com.selnorel.infodelivery.client.android.renderer.Renderer;
import com.selnorel.infodelivery.client.android.renderer.decoder.AndroidTypeDecoder;
import com.selnorel.infodelivery.client.android.renderer.decoder.CustomTypeDecoder;
import com.selnorel.infodelivery.client.android.renderer.decoder.TypeDecoder;
import com.selnorel.infodelivery.client.android.renderer.util.RenderUtils;
import com.selnorel.infodelivery.client.android.vocabulary.Vocabulary;
import com.selnorel.infodelivery.client.uiml.model.Call;
import com.selnorel.infodelivery.client.uiml.model.Part;
import com.selnorel.infodelivery.client.uiml.model.Property;
import com.selnorel.infodelivery.client.uiml.model.Variable;
import com.selnorel.util.VariableMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/*
 * This is helper class for Property
 */

public class PropertyHelper extends Helper{

	private Property property;

	/**
	 * Cached first content entry; once set, later executeProperty calls reuse it rather than
	 * reading content again.
	 */
	private Object subprop = null;
	
	public Object getSubprop() {
		return subprop;
	}

	public void setSubprop(Object subprop) {
		this.subprop = subprop;
	}

	public PropertyHelper(Property property, Activity activity) {
		super(activity);
		this.property = property;
	}

	public void executeProperty(View receiveView ,Part receivingPart, Vocabulary voc){
		// A String value also lands in subprop, matches none of the exact-class checks below and
		// falls through to the direct setter path.
		if(subprop == null && property.getContent() != null && property.getContent().size()>0){
			subprop = property.getContent().get(0);
		}
		if(subprop!=null)
		{
			if(subprop.getClass() == Property.class)	{
				executeNestedProperty(receiveView,receivingPart,voc);
				return;
			}else if(subprop.getClass() == Call.class){
					executeNestedCall(receiveView,receivingPart,voc);
					return;
			}else if(subprop.getClass() == Variable.class){
					executeNestedVariable(receiveView,receivingPart,voc);
					return;
			}
		}
		
		TypeDecoder decoder = TypeDecoder.getInstance(new AndroidTypeDecoder(activity));
		CustomTypeDecoder typeDecoder = decoder.getDecoder();
		// The target part is the one named by the property, and its view is the one on the root
		// view whose tag equals that part name.
		Part invokingPart = receivingPart.getPartHelper().searchPart(property.getPartName());
		View rootView = receiveView.getRootView();
		View controller = rootView.findViewWithTag(property.getPartName());
		// If the decoder knows a setter for this name on the part's class, text and image (any
		// case) on parts other than tab still go through RenderUtils; the rest are set by the
		// decoder from getValue's string, with the view's parent passed along.
		if(typeDecoder.contains(property.getName(), invokingPart.getClazz(), "setMethod"))
		{
			//this will handle some unusual properties for a component 
			if((property.getName().equalsIgnoreCase("text") || property.getName().equalsIgnoreCase("image")) && !invokingPart.getClazz().equalsIgnoreCase("tab") ){
				RenderUtils ut = new RenderUtils();
				ut.applyProperty(activity, controller, invokingPart, property, "setMethod",voc);
			}else{
			decoder.applyNonReflectionProperties(controller,property.getName(), "setMethod",property.getPropertyHelper().getValue(), (View)controller.getParent());
			}
		}
		else
		{	
		
			RenderUtils ut = new RenderUtils();
			ut.applyProperty(activity, controller, invokingPart, property, "setMethod",voc);
		}
		
		controller.invalidate();
		
	}

	
	/**
	 *  if nested object is a variable then apply its value
	 */
	
	private void executeNestedVariable(View receiveView,Part receivingPart, Vocabulary voc) {
		 Variable subProp = (Variable) this.subprop;
		 //Look up the nested variable's value
		  String variableValue = VariableMap.getInstance().getValue(subProp.getName());
		  // A variable with no value in VariableMap sets nothing.
		  if ( variableValue != null ) {
			  
			 View rootView = receiveView.getRootView();
			 setPropertyWithValue(receiveView, receivingPart, voc,rootView,variableValue);
		  }
		  
	}

	/**
	 *  if nested object is a call then execute it
	 */
	
	private void executeNestedCall(View receiveView,Part receivingPart, Vocabulary voc) {
		
		  View rootView = receiveView.getRootView();
		 Call subProp = (Call) this.subprop;
		 //Execute nested call
		 CallHelper helper = subProp.getCallHelper();
		 // The call runs with a null last argument, and whatever it returns, null included, is set
		 // on the target.
		 Object value = helper.execute(receiveView,receivingPart, voc, null);
		 setPropertyWithValue(receiveView, receivingPart, voc,rootView,value);
		 
		
	}

	/**
	 * A part with at most one widget id is found by tag; with several, the row index of
	 * receiveView picks one, e.g. ids [101, 102, 103] and row 1 give 102. The value goes to the
	 * setter as a one-element argument array, and no view found means nothing is set.
	 */
	private void setPropertyWithValue(View receiveView, Part receivingPart,
			Vocabulary voc, View rootView,Object realValue) {
		
		//try to search controller with the name of the object, passed as argument to Call
		 Vector<Integer> viewlist = Renderer.mappingPartIDToWidgetID.get(property.getPartName());
		 Part invokingPart = receivingPart.getPartHelper().searchPart(property.getPartName());
		 View propController = null;
		 if(viewlist == null || viewlist.size() <= 1){
			// controller name is unique
			  propController = rootView.findViewWithTag(property.getPartName());
		 }
		 else
		 {
			// controller name is repetitive
			int index = com.selnorel.extender.utility.Utility.getRowIndex(activity,receiveView);
			propController = activity.findViewById(viewlist.get(index));
			
		 }
		  if(propController!=null)
		  {
			  Object[] values = new Object[1];
			  values[0] = realValue;
			  RenderUtils.applyPropertyWithGivenObjectArray(activity,propController, invokingPart, property, values,"setMethod",voc);
		  }
	}

	/**
	 *  if nested object is a property then execute it
	 */
	
	private void executeNestedProperty(View receiveView,Part receivingPart, Vocabulary voc) {
		 //Execute nested property
		  View rootView = receiveView.getRootView();
		 Object nestedPropertyValue = null;
		  Property subProp = (Property) this.subprop;
		 
		  // The nested property is read with its getter, and that result becomes the value for
		  // this property's setter.
		  nestedPropertyValue = subProp.getPropertyHelper().executeGetProperty(receiveView, receivingPart, voc);
		 
		 setPropertyWithValue(receiveView, receivingPart, voc,rootView,nestedPropertyValue);
		 
	}

	public Object executeGetProperty(View receiveView ,Part receivingPart, Vocabulary voc){
		Object controller=null;
		Class ctrlClass =null;
		
		View rootView = receiveView.getRootView();
		
		//try to search controller with the name of the object, passed as argument to Call
		Vector<Integer> viewlist = Renderer.mappingPartIDToWidgetID.get(property.getPartName());
		Part invokingPart = receivingPart.getPartHelper().searchPart(property.getPartName());
		View propController = null;
		// Unlike setPropertyWithValue, the single case looks up by widget id rather than by tag.
		// A part with no widget ids keeps propController null.
		if(viewlist != null && viewlist.size() == 1){
			// controller name is unique
			  propController = rootView.findViewById(viewlist.get(0));
		}
		else if(viewlist != null)
		{
			// controller name is repetitive
			int index = com.selnorel.extender.utility.Utility.getRowIndex(activity,receiveView);
			propController = activity.findViewById(viewlist.get(index));
			
		}
		// With no view, the part's class is mapped through the vocabulary to a Java class name and
		// an instance of it is built instead.
		if(propController == null)
		{
			//if invokingProperty is not instanceof View, create an object of that class
		try
		{
			 ctrlClass = Class.forName(voc.getVocabularyHelper().mapsOnCls(invokingPart.getClazz()));
		} catch (ClassNotFoundException e) {
				e.printStackTrace();
				// a class that cannot be loaded reads as null
				return null;
			}
			Constructor cons[] = ctrlClass.getConstructors();
			
			try {
				// The first public constructor gets one null argument; if its parameter count
				// differs or it throws, the exception is printed and a null controller goes on to
				// applyProperty.
				controller = cons[0].newInstance((Object)null);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		else
		{
			controller = propController;
		}
		
		
		
		RenderUtils ut =new RenderUtils();
		return ut.applyProperty(activity,controller, invokingPart, property, "getMethod",voc);
		
	}
	
	/**
	 * Empty, never null, when content is null or holds no Variable.
	 */
	public List<Variable> getVariables() {
		List<Object> content = property.getContent();
		
		List<Variable> variables = new ArrayList<>();
		if(content != null){
			Iterator<Object> var= content.iterator();
				while(var.hasNext()){
					Object element = var.next();
				if(element instanceof Variable){
					variables.add((Variable)element);
				}
			}
		}
		return variables;
	}
	
	/**
	 * Only a content of exactly one String yields a value, e.g. ["red"] gives "red"; several
	 * entries or one non-String entry give null.
	 */
	public String getValue(){
		if(property.getContent() != null){
			if(property.getContent().size() == 1){
				if(property.getContent().get(0) instanceof String){
					 return (String)property.getContent().get(0);
				}else{
					return null;
				}
			}else{
				return null;
			}
		}
		return null;
	}
	
	/**
	 * Content must not be null; appending to a content that already holds one string makes
	 * getValue return null, since the size becomes two.
	 */
	public void setValue(String value){
		property.getContent().add(value);
	}
	
	

	
	
}
