package com.selnorel.infodelivery.client.uiml.model;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.helper.UimlHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the UIML model: an optional head plus the top-level templates, interfaces and peers,
 * kept in the order they are added.
 */
public class Uiml {

    protected Head head;
    /**
     * Typed as Object because it mixes Template, Interface and Peers; readers must check each
     * element's type before casting.
     */
    protected List<Object> templateOrInterfaceOrPeers;
    protected UimlHelper uimlHelper;

    public Uiml(Activity activity){
        // Each document owns a UimlHelper bound to it and to the activity; setUimlHelper can
        // replace it.
        uimlHelper = new UimlHelper(this, activity);
    }

    /**
	 * Gets the value of the head property.
	 * 
	 * @return possible object is {@link Head }
	 * 
	 * 
	 */
    public Head getHead() {
        return head;
    }

    /**
	 * Sets the value of the head property.
	 * 
	 * @param value
	 *            allowed object is {@link Head }
	 * 
	 * 
	 */
    public void setHead(Head value) {
        this.head = value;
    }

    /**
     * Gets the value of the templateOrInterfaceOrPeers property.
     *
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside this object. This is
     * why there is not a <CODE>set</CODE> method for the
     * templateOrInterfaceOrPeers property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTemplateOrInterfaceOrPeers().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Template }
     * {@link Interface }
     * {@link Peers }
     *
     *
     */
    public List<Object> getTemplateOrInterfaceOrPeers() {
        // Created on first access, so the getter never returns null.
        if (templateOrInterfaceOrPeers == null) {
            templateOrInterfaceOrPeers = new ArrayList<Object>();
        }
        return this.templateOrInterfaceOrPeers;
    }

    public UimlHelper getUimlHelper() {
        return uimlHelper;
    }

    public void setUimlHelper(UimlHelper uimlHelper) {
        this.uimlHelper = uimlHelper;
    }

}
