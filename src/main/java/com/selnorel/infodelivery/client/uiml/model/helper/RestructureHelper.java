/*
 * Carries out a UIML restructure: the source is first resolved into a template, either straight
 * from TemplateStore or after parsing a resource file, then the how attribute picks the action.
 * union, cascade and replace go to HandleRestructure; delete is handled here by removing the
 * widget from its parent view and the part from the model, then dropping the part's style
 * properties and the behavior rules or actions that name it. The static deleteCall flag records
 * that a delete has run.
 */
package com.selnorel.infodelivery.client.uiml.model.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.selnorel.infodelivery.client.android.resource.helper.ResourceHelper;
import com.selnorel.infodelivery.client.android.vocabulary.Vocabulary;
import com.selnorel.infodelivery.client.uiml.model.Action;
import com.selnorel.infodelivery.client.uiml.model.Behavior;
import com.selnorel.infodelivery.client.uiml.model.Condition;
import com.selnorel.infodelivery.client.uiml.model.Event;
import com.selnorel.infodelivery.client.uiml.model.Part;
import com.selnorel.infodelivery.client.uiml.model.Property;
import com.selnorel.infodelivery.client.uiml.model.Restructure;
import com.selnorel.infodelivery.client.uiml.model.Rule;
import com.selnorel.infodelivery.client.uiml.model.Style;
import com.selnorel.infodelivery.client.uiml.model.Template;
import com.selnorel.infodelivery.client.uiml.model.Uiml;
import com.selnorel.infodelivery.client.uiml.model.template.ITemplate;
import com.selnorel.infodelivery.client.uiml.model.template.TemplateStore;
import com.selnorel.infodelivery.client.uiml.xmlparser.UimlParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * This is helper class for Restructure
 */
public class RestructureHelper extends Helper implements ITemplate{
	
	private Restructure restructure;
	
	/**
	 * Set to true by a delete and never cleared by this class; isDeleteCall reports it.
	 */
	public static boolean deleteCall = false;
	
	public RestructureHelper(Restructure restructure,Activity activity) {
		super(activity);
		this.restructure = restructure;
	}
	
	
	
	public void executeRestructure(View invoker,Part subTree, Vocabulary voc, Uiml uimlDocument){
	
		String source = this.restructure.getSource();
		if(source!=null)
		{
			// "#name" names a template already in TemplateStore, e.g. "#header" looks up "header";
			// otherwise the source is "file#name", e.g. "menu.uiml#header" parses menu.uiml before
			// looking up header.
			if(source.startsWith("#"))
			{	Template template = TemplateStore.getInstance().getTemplate(source.substring(1));
				this.restructure.setTemplate(template);
			}
			else
			{
				// A source with no '#' gives a one-element array, and parts[1] throws
				// ArrayIndexOutOfBoundsException.
				String parts[] = source.split("#");
				String sourceFile = parts[0];
				String templateName = parts[1];
				ResourceHelper helper = ResourceHelper.getResourceHelper(activity);

				InputStream is = helper.getResourceAsInputStream(sourceFile);
				UimlParser parser = new UimlParser(is, activity);
				parser.parse();
				Template template = TemplateStore.getInstance().getTemplate(templateName);
				this.restructure.setTemplate(template);
			}
		}	
		 // how is compared case-sensitively; a value other than the four below does nothing, and a
		 // null how throws NullPointerException.
		 if(this.restructure.getHow().equals("delete"))
		 {
			 deleteCall = true;
			 deleteStructure(invoker,uimlDocument);
		 }
		 else if(this.restructure.getHow().equals("union"))	 
		 {
			 new com.selnorel.infodelivery.client.android.renderer.util.HandleRestructure(activity, this.restructure, uimlDocument).handleUnion();
		 }
		 else if(this.restructure.getHow().equals("cascade"))	 
		 {
			 new com.selnorel.infodelivery.client.android.renderer.util.HandleRestructure(activity, this.restructure, uimlDocument).handleCasCade();
		 }
		 else if(this.restructure.getHow().equals("replace"))	 
		 {
			 new com.selnorel.infodelivery.client.android.renderer.util.HandleRestructure(activity, this.restructure, uimlDocument).handleReplace();
		 }
	}

	public static boolean isDeleteCall() {
		return deleteCall;
	}
	
	private void deleteStructure(View invoker,Uiml uimlDocument){

		try
		{
			// The widget id comes from the part name as in getWidgetIdFromPartName; a missing view
			// makes getParent throw, and the catch below skips every later step.
			View controller = activity.findViewById(getWidgetIdFromPartName(restructure.getAtPart()));
			ViewGroup parentView = (ViewGroup)controller.getParent();
			parentView.removeView(controller);
			
			Part topPart = uimlDocument.getUimlHelper().getInterface().getInterfaceHelper().getStructures().get(0).getStructureHelper().getTop();
			
			
			
			if(topPart.getId().equals(""+restructure.getAtPart()))
			{
				// Only the first structure is consulted; setTop inserts at index 0, so its part
				// list gains a null head and getTop then returns null.
				uimlDocument.getUimlHelper().getInterface().getInterfaceHelper().getStructures().get(0).getStructureHelper().setTop(null);
			}
			else
			{
				// Otherwise the part is removed from its parent's children, in the model and in the
				// helper's list that searches and rendering walk. Style and behavior cleanup run
				// only in this branch.
				Part partToBeRemoved = (Part)topPart.getPartHelper().getParentByChieldId(restructure.getAtPart());
				
				Part chieldRemove = topPart.getPartHelper().getPartById(restructure.getAtPart());
				
				List<Part> chields = partToBeRemoved.getPart();
				
				
				chields.remove(chieldRemove);
				partToBeRemoved.getPartHelper().getChildrenPartOrRepeat().remove(chieldRemove);
				
				// deleteProperties also calls deleteBehavior, so both cleanups run from this one
				// call.
				deleteProperties(uimlDocument);
			}
			
						
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}

	public void deleteProperties(Uiml uimlDocument)
	{
		// Only the first Style is cleaned; properties whose part name equals atPart exactly are
		// removed, and deleteBehavior runs even when none match.
		Style style = uimlDocument.getUimlHelper().getInterface().getInterfaceHelper().getStyles().get(0);
		ArrayList<Property> propToRemove = style.getStyleHelper().getProperties(restructure.getAtPart());
		if(propToRemove!=null)
		{
		style.getProperty().removeAll(propToRemove);
		}
		
		deleteBehavior(uimlDocument);
	}
	
	public void deleteBehavior(Uiml uimlDocument)
	{
		try
		{
			Behavior behavior = uimlDocument.getUimlHelper().getInterface().getInterfaceHelper().getBehaviors().get(0);
			if(behavior!=null)
			{
				// Removal goes through the iterator so rules can be dropped mid-loop; the cast
				// assumes getRule returns an ArrayList, and any exception ends the whole pass.
				ArrayList<Rule> rules = (ArrayList<Rule>)behavior.getRule();
				Iterator<Rule> r = rules.iterator();
				while(r.hasNext())
				{
					Rule rule = r.next();
					Condition condition = rule.getCondition();
					Event event = condition.getEvent();
					
					// A rule whose event names the deleted part, ignoring case, is removed whole;
					// a rule without an event instead loses the Property and Restructure entries
					// of its action that target that part.
					if(event!=null)
					{
						if(event.getPartName() .equalsIgnoreCase(restructure.getAtPart()+""))
						{
							r.remove();
						}						
					}
					else
					{
						Action action = rule.getAction();
						List<Object> elements = action.getPropertyOrVariableOrCall();
						Iterator<Object> elementiterator = elements.iterator();
						while(elementiterator.hasNext())
						{
							Object uimlElement = elementiterator.next();
							if(uimlElement.getClass()== Property.class)
							{
								Property property = (Property)uimlElement;
								if(property.getPartName() .equalsIgnoreCase(restructure.getAtPart()+""))
								{
									elementiterator.remove();
								}
							}
							else if(uimlElement.getClass()== Restructure.class)
							{
								Restructure restructureAction = (Restructure)uimlElement;
								if(restructureAction.getAtPart() .equalsIgnoreCase(restructure.getAtPart()+""))
								{
									elementiterator.remove();
								}
							}
						}
					}
					
					
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		
	}
	
	public int getWidgetIdFromPartName(String partName)
	{
		// Math.abs keeps ids non-negative except for a hashCode of Integer.MIN_VALUE, which it
		// returns unchanged.
		return Math.abs(partName.hashCode());
	}
	
	// this is to implements the interface ITemplate
	@Override
	public void applyCascadeTemplate(Template template) {
	}
}
