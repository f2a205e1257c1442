/*
 * Holds a structure element: its top-level Part list, template parameters, id, source, and the how
 * and export settings. It also holds a StructureHelper tied to this object and the Activity. The
 * part list is created empty on first read and returned as the live list. how and export default
 * to "replace" and "optional".
 */
package com.selnorel.infodelivery.client.uiml.model;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.helper.StructureHelper;

import java.util.ArrayList;
import java.util.List;

public class Structure {

    protected List<Part> part;
    protected TemplateParameters templateParameters;
    protected String id;
    protected String source;
    protected String how;
    protected String export;
    protected StructureHelper structureHelper;

    public Structure(Activity activity) {
        this.structureHelper = new StructureHelper(this,activity);
    }

    /**
     * Parts added through this list are not given a parent by this class, unlike children added
     * with Part.setPart.
     */
    public List<Part> getPart() {
        if (part == null) {
            part = new ArrayList<Part>();
        }
        return this.part;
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

    public StructureHelper getStructureHelper() {
        return structureHelper;
    }

    /**
     * Replaces the helper made in the constructor. This method does not pass the structure to the
     * new helper, so it should already be bound to this object.
     */
    public void setStructureHelper(StructureHelper structureHelper) {
        this.structureHelper = structureHelper;
    }

}
