package com.selnorel.infodelivery.client.uiml.model.helper;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.DClass;
import com.selnorel.infodelivery.client.uiml.model.Template;
import com.selnorel.infodelivery.client.uiml.model.template.ITemplate;
import com.selnorel.infodelivery.client.uiml.model.template.TemplateResolver;
import com.selnorel.infodelivery.client.uiml.model.template.TemplateStore;

/**
 * holds information regarding Dynamic properties and methods.
 */
public class DClassHelper extends Helper implements ITemplate {

    private DClass dClass;

    /**
     * Constructor
     *
     * @param dClass
     * @param activity
     */
    public DClassHelper(DClass dClass, Activity activity) {
        super(activity);
        this.dClass = dClass;
    }

    /**
     * prepares the dClass for merging with the referenced template
     */
    public void applyTemplate() {
        // The template is looked up by the dClass source. The merge below runs only if that lookup
        // returned a template.
        Template template = TemplateStore.getInstance()
                .getTemplate(dClass.getSource());
        // The merge happens only when the template's top element has the same canonical class name
        // as this DClass. Otherwise nothing is applied.
        if (template.getTemplateHelper().getTopElement().getClass()
                .getCanonicalName()
                .equals(dClass.getClass().getCanonicalName())) {
            TemplateResolver templateResolver = new TemplateResolver(this,
                    dClass.getHow());
            templateResolver.applyTemplate(template);
        }
    }

    /**
     * the Template holding used merge data (dMethod, dProperty, event)
     * is cascaded to another template. This other template is used as well in
     * the cascading process till all templates are served.
     */
    @Override
    public void applyCascadeTemplate(Template template) {
        // The cast assumes the cascaded template's top element is a DClass.
        DClass cascadeDclass = (DClass) template.getTemplateHelper()
                .getTopElement();
        // Entries are appended without checking for duplicates, so repeated cascades keep every
        // copy.
        this.dClass.getDMethod().addAll(cascadeDclass.getDMethod());
        this.dClass.getDProperty().addAll(cascadeDclass.getDProperty());
        this.dClass.getEvent().addAll(cascadeDclass.getEvent());
    }

}
