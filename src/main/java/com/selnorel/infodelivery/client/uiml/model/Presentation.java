/*
 * Holds a presentation element: a list of DClass entries, template parameters, id, source, the how
 * and export settings, and a base string. The Activity passed at construction is kept so that
 * loadVocabulary can build a Vocabulary from it and the current base. The result is stored and can
 * be read or replaced through the vocabulary accessors.
 */
package com.selnorel.infodelivery.client.uiml.model;

import android.app.Activity;

import com.selnorel.infodelivery.client.android.vocabulary.Vocabulary;

import java.util.ArrayList;
import java.util.List;

public class Presentation {

    protected List<DClass> dClass;
    protected TemplateParameters templateParameters;
    protected String id;
    protected String source;
    protected String how;
    protected String export;
    protected String base;
    /**
     * Stays null until loadVocabulary or setVocabulary is called.
     */
    protected Vocabulary vocabulary;
    protected Activity activity;


    public Presentation(Activity activity){
        this.activity = activity;
    }


    public List<DClass> getDClass() {
        if (dClass == null) {
            dClass = new ArrayList<DClass>();
        }
        return this.dClass;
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

    public void setId(String id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Null how reads as "replace". The default is not written back to the field.
     */
    public String getHow() {
        if (how == null) {
            return "replace";
        } else {
            return how;
        }
    }

    public void setHow(String how) {
        this.how = how;
    }

    public String getExport() {
        if (export == null) {
            return "optional";
        } else {
            return export;
        }
    }

    public void setExport(String export) {
        this.export = export;
    }

    public String getBase() {
        return this.base;
    }

    public void setBase(String base) {
        this.base = base;
    }
    
    /**
     * Reads base at call time, so setBase must come first for its value to be used. Each call
     * builds a new Vocabulary and replaces the previous one.
     */
    public void loadVocabulary(){
    	this.setVocabulary(new Vocabulary(activity,this.base));
    }

	public Vocabulary getVocabulary() {
		return vocabulary;
	}

	public void setVocabulary(Vocabulary vocabulary) {
		this.vocabulary = vocabulary;
	}

}
