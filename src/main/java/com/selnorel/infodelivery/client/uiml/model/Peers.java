/*
 * Holds a peers element: a mixed list that may contain presentation, logic or template-parameter
 * objects, plus id, source, and the how and export settings. Construction binds a PeersHelper to
 * this object and the Activity. The helper has a getter but no setter, so it stays the same for
 * the object's lifetime.
 */
package com.selnorel.infodelivery.client.uiml.model;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.helper.PeersHelper;

import java.util.ArrayList;
import java.util.List;

public class Peers {

    protected List<Object> presentationOrLogicOrTemplateParameters;
    protected String id;
    protected String source;
    protected String how;
    protected String export;
    private PeersHelper peersHelper;

    public Peers(Activity activity) {
        this.peersHelper = new PeersHelper(this,activity);
    }

    /**
     * Entries are untyped. Callers add to the returned list in place, and code that reads them has
     * to cast each one.
     */
    public List<Object> getPresentationOrLogicOrTemplateParameters() {
        if (presentationOrLogicOrTemplateParameters == null) {
            presentationOrLogicOrTemplateParameters = new ArrayList<Object>();
        }
        return this.presentationOrLogicOrTemplateParameters;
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
     * A null how reads as "replace", and the field itself is left unchanged. getExport follows the
     * same pattern with "optional".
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

    public PeersHelper getPeersHelper() {
        return this.peersHelper;
    }

}
