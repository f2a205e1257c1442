/*
 * Gives access to a Uiml document's top-level children, picked by type from its mixed content
 * list, and renders the whole document into an Android view while keeping the widget-id map of
 * earlier renders.
 */
package com.selnorel.infodelivery.client.uiml.model.helper;

import android.app.Activity;
import android.view.View;

import com.selnorel.infodelivery.client.android.renderer.Renderer;
import com.selnorel.infodelivery.client.android.renderer.decoder.AndroidTypeDecoder;
import com.selnorel.infodelivery.client.android.renderer.decoder.TypeDecoder;
import com.selnorel.infodelivery.client.uiml.model.Interface;
import com.selnorel.infodelivery.client.uiml.model.Peers;
import com.selnorel.infodelivery.client.uiml.model.Template;
import com.selnorel.infodelivery.client.uiml.model.Uiml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/*
 * This is helper class for Uiml 
 */

public class UimlHelper extends Helper{

	private Uiml uiml;
	public UimlHelper( Uiml uiml,Activity activity) {
		super(activity);
		this.uiml = uiml;
	}
	

	/**
	 * Stops at the first Interface; with none, or null content, get(0) throws
	 * IndexOutOfBoundsException.
	 */
	public Interface getInterface() {
		List<Object> content = uiml.getTemplateOrInterfaceOrPeers();
		
		List<Interface> interfaces = new ArrayList<Interface>();
		if(content != null){
			
			Iterator<Object> inter = content.iterator();
			while(inter.hasNext()){
				Object element = inter.next();
				if(element instanceof Interface){
					interfaces.add((Interface)element);
					break;
				}
			}
		 
		}
		return interfaces.get(0);
	}
	
	/**
	 * Same lookup for the first Peers element, with the same exception when there is none.
	 */
	public Peers getPeers() {
		List<Object> content = uiml.getTemplateOrInterfaceOrPeers();
		
		List<Peers> peers = new ArrayList<Peers>();
		if(content != null){
			
			Iterator<Object> peer = content.iterator();
			while(peer.hasNext()){
				Object element = peer.next();
				if(element instanceof Peers){
					peers.add((Peers)element);
					break;
				}
			}
		 
		}
		return peers.get(0);
	}
	
	/**
	 * Builds a new Renderer on each call and returns the first rendered element as the root View.
	 * The new Renderer starts with empty widget mappings, so the parts already showing are mapped
	 * again afterwards, beside the parts just rendered.
	 */
	public View render() {
		HashMap<String, Vector<Integer>> showing = Renderer.mappingPartIDToWidgetID;
		Renderer renderer = new Renderer(activity,uiml,TypeDecoder.getInstance(new AndroidTypeDecoder(activity)));
		// Only the first element returned by render is used, and it must be a View.
		View view = (View)renderer.render().get(0);
		// For a part id present in both maps, putAll keeps the newly rendered widget ids in place
		// of the old ones.
		showing.putAll(Renderer.mappingPartIDToWidgetID);
		Renderer.mappingPartIDToWidgetID = showing;
		return view;
	}	
	
	/**
	 * Returns every Template in content order; empty when there are none or content is null.
	 */
	public List<Template> getTemplates(){
		List<Object> content = uiml.getTemplateOrInterfaceOrPeers();
		
		
		List<Template> templates = new ArrayList<>();
		if(content != null){
			
		 Iterator<Object> iterator= content.iterator();
			while(iterator.hasNext()){
				Object element = iterator.next();
				if(element instanceof Template){
					templates.add((Template)element);
				}
			}
		}
		
		return templates;
	}
	
	
}
