/*
 * Holds an interface element: a mixed list of child objects, template parameters, id, source, and
 * the how and export settings. Construction builds an InterfaceHelper tied to this object and the
 * given Activity, and its setter can swap that helper later. The how and export getters fall back
 * to fixed defaults when nothing was set.
 */
package com.selnorel.infodelivery.client.uiml.model;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.helper.InterfaceHelper;

import java.util.ArrayList;
import java.util.List;

public class Interface {

    protected List<Object> structureOrStyleOrContent;
    protected TemplateParameters templateParameters;
    protected String id;
    protected String source;
    protected String how;
    protected String export;
    protected InterfaceHelper interfaceHelper;

    /**
     * The helper gets a reference to this object while every field is still at its initial value,
     * so the child list and attributes are empty or null at that point.
     */
    public Interface(Activity activity) {
        interfaceHelper = new InterfaceHelper(this,activity);
    }

    /**
     * Entries are untyped. Callers add to the returned list in place, and code that reads them has
     * to cast each one.
     */
    public List<Object> getStructureOrStyleOrContent() {
        if (structureOrStyleOrContent == null) {
            structureOrStyleOrContent = new ArrayList<Object>();
        }
        return this.structureOrStyleOrContent;
    }

    public TemplateParameters getTemplateParameters() {
        return templateParameters;
    }

    public void setTemplateParameters(TemplateParameters value) {
        this.templateParameters = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String value) {
        this.source = value;
    }

    /**
     * Returns "replace" while how is null. The field itself stays null, so setHow(null) brings the
     * default back.
     */
    public String getHow() {
        if (how == null) {
            return "replace";
        } else {
            return how;
        }
    }

    public void setHow(String value) {
        this.how = value;
    }

    /**
     * Same pattern as getHow, with "optional" as the fallback when export is null.
     */
    public String getExport() {
        if (export == null) {
            return "optional";
        } else {
            return export;
        }
    }

    public void setExport(String value) {
        this.export = value;
    }

    public InterfaceHelper getInterfaceHelper() {
        return interfaceHelper;
    }

    public void setInterfaceHelper(InterfaceHelper interfaceHelper) {
        this.interfaceHelper = interfaceHelper;
    }
}
