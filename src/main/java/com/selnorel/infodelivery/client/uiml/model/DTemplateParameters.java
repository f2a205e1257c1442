/*
 * Keeps a list of DTemplateParam entries, created empty the first time it is read.
 */
package com.selnorel.infodelivery.client.uiml.model;

import java.util.ArrayList;
import java.util.List;

public class DTemplateParameters {

    protected List<DTemplateParam> dTemplateParam;

    /**
     * Returns the field itself, so entries the caller adds stay in this object.
     */
    public List<DTemplateParam> getDTemplateParam() {
        if (dTemplateParam == null) {
            dTemplateParam = new ArrayList<DTemplateParam>();
        }
        return this.dTemplateParam;
    }


}
