/*
 * Picks the first Presentation and the first Logic out of a Peers element's mixed content list,
 * where presentations, logics and other entries sit together in document order.
 */
package com.selnorel.infodelivery.client.uiml.model.helper;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.Logic;
import com.selnorel.infodelivery.client.uiml.model.Peers;
import com.selnorel.infodelivery.client.uiml.model.Presentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PeersHelper extends Helper{

	 private Peers  peers;
	
	public PeersHelper(Peers peers,Activity activity) {
		super(activity);
		this.peers = peers;
		
	}

	/**
	 * Collects every Presentation in content order and returns the first; with none, or a null
	 * content list, get(0) throws IndexOutOfBoundsException.
	 */
	public Presentation getPresentations() {
		List<Object> content = peers.getPresentationOrLogicOrTemplateParameters();
		ArrayList<Presentation> presentations = new ArrayList<Presentation>();
		if(content != null){
			 Iterator<Object> pres = content.iterator();
				while(pres.hasNext()){
					Object element = pres.next();
					if(element instanceof Presentation){
						presentations.add((Presentation)element);
					}
				}
		}
		
		return presentations.get(0);
	}

	/**
	 * Same scan for Logic, but an absent logic gives null instead of an exception.
	 */
	public Logic getLogics() {
		List<Object> content = peers.getPresentationOrLogicOrTemplateParameters();
		ArrayList<Logic> logics = new ArrayList<Logic>();
		if(content != null){
		 
			Iterator<Object> iterator = content.iterator();
			while(iterator.hasNext()){
				Object element = iterator.next();
				if(element instanceof Logic){
					logics.add((Logic)element);
				}
			}
		}
		
		return logics.size() > 0 ? logics.get(0) : null;
	}

		
	
}
