package com.selnorel.infodelivery.client.uiml.model.helper;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.Behavior;
import com.selnorel.infodelivery.client.uiml.model.Interface;
import com.selnorel.infodelivery.client.uiml.model.Structure;
import com.selnorel.infodelivery.client.uiml.model.Style;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * manages the UI specific elements Style, Structure and Behavior.
 */
public class InterfaceHelper extends Helper {

    private Interface uiInterface;

    /**
     * Constructor
     *
     * @param _interface
     * @param activity
     */
    public InterfaceHelper(Interface _interface, Activity activity) {
        super(activity);
        this.uiInterface = _interface;
    }

    /**
     * @return a list of Style for this interface. Returns an empty list if no
     * Style has been detected.
     */
    public List<Style> getStyles() {
        // The source list mixes several element kinds, so entries are filtered by type, including
        // subclasses of Style. Each call returns a new list in source order, empty when the source
        // is null.
        List<Object> subElements = uiInterface.getStructureOrStyleOrContent();
        List<Style> result = new ArrayList<Style>();
        if (subElements != null) {
            Iterator<Object> styleIterator = subElements.iterator();
            while (styleIterator.hasNext()) {
                Object o = styleIterator.next();
                if (o instanceof Style) {
                    result.add((Style) o);
                }
            }
        }
        return result;
    }

    /**
     * @return a list of Structure(s) for this interface. Returns an empty list
     * if no Structure has been detected.
     */
    public List<Structure> getStructures() {
        // Same filtering as getStyles, keeping only Structure entries. The result is empty when
        // nothing matches or the source list is null.
        List<Object> subElements = uiInterface.getStructureOrStyleOrContent();
        List<Structure> result = new ArrayList<Structure>();
        if (subElements != null) {
            Iterator<Object> structureIterator = subElements.iterator();
            while (structureIterator.hasNext()) {
                Object o = structureIterator.next();
                if (o instanceof Structure) {
                    result.add((Structure) o);
                }
            }
        }
        return result;
    }

    /**
     * @return a List of Behavior(s) for this interface. Returns an empty list
     * if no Behavior has been detected.
     */
    public List<Behavior> getBehaviors() {
        // Same filtering as getStyles, keeping only Behavior entries. The result is empty when
        // nothing matches or the source list is null.
        List<Object> subElements = uiInterface.getStructureOrStyleOrContent();
        List<Behavior> result = new ArrayList<Behavior>();
        if (subElements != null) {
            Iterator<Object> behaviorIterator = subElements.iterator();
            while (behaviorIterator.hasNext()) {
                Object o = behaviorIterator.next();
                if (o instanceof Behavior) {
                    result.add((Behavior) o);
                }
            }
        }
        return result;
    }

}
