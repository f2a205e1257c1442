/*
 * Finds the element a Template wraps by returning the first non-null value among its child
 * getters.
 */
package com.selnorel.infodelivery.client.uiml.model.helper;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.Template;

import java.util.Iterator;
import java.util.Vector;

/*
 * This is helper class for Template
 */

public class TemplateHelper extends Helper{

	private Template template;
	
	public TemplateHelper(Template template,Activity activity) {
		super(activity);
		this.template = template;
	}
	public Object getTopElement()
	{	Object top = null;
		// The order sets precedence: behavior is checked first and template parameters last, so a
		// template holding both a part and a style yields the part. With every getter null the
		// result is null.
		Vector<Object> temp = new Vector<Object>();
		temp.add(template.getBehavior());
		temp.add(template.getDClass());
		temp.add(template.getDComponent());
		temp.add(template.getConstant());
		temp.add(template.getContent());
		temp.add(template.getInterface());
		temp.add(template.getPart());
		temp.add(template.getLogic());
		temp.add(template.getLayout());
		temp.add(template.getPeers());
		temp.add(template.getPresentation());
		temp.add(template.getProperty());
		temp.add(template.getRestructure());
		temp.add(template.getRule());
		temp.add(template.getScript());
		temp.add(template.getStructure());
		temp.add(template.getStyle());
		temp.add(template.getVariable());
		temp.add(template.getDTemplateParameters());
		Iterator<Object> i = temp.iterator();
		while(i.hasNext())
		{	Object s = i.next();
			if(s!=null)
			{
				top = s;
				break;
			}
		}
		return top;
		
	}
	
	
}
