/*
 * Models a part node in a tree. It can hold child parts and repeats, variables, style, content,
 * behavior and layout, plus attribute strings such as id, class, source, where and how. Each Part
 * gets a PartHelper bound to it and the Activity at construction. setPart and setRepeat append a
 * child and record this Part as the child's parent through the child's helper. setRepeat also
 * reports the repeat to this part's own helper. The where, how and export getters return fixed
 * defaults when unset.
 */
package com.selnorel.infodelivery.client.uiml.model;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.helper.PartHelper;

import java.util.ArrayList;
import java.util.List;

public class Part{

    protected Style style;
    protected Content content;
    protected Behavior behavior;
    protected Layout layout;
    protected List<Part> part;
    protected List<Repeat> repeat;
    protected List<Variable> variable;
    protected TemplateParameters templateParameters;
    protected String id;
    protected String clazz;
    protected String source;
    protected String where;
    protected String wherePart;
    protected String how;
    protected String export;
    /**
     * The constructor assigns this, so it is null only if setPartHelper(null) is called later.
     */
    protected PartHelper partHelper=null;


    public Part(Activity activity) {
        this.partHelper = new PartHelper(this,activity);
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style value) {
        this.style = value;
    }

    public Content getContent() {
        return content;
    }


    public void setContent(Content value) {
        this.content = value;
    }

    public Behavior getBehavior() {
        return behavior;
    }


    public void setBehavior(Behavior value) {
        this.behavior = value;
    }

    public Layout getLayout() {
        return layout;
    }

    public void setLayout(Layout value) {
        this.layout = value;
    }


    public List<Variable> getVariable() {
        if (variable == null) {
            variable = new ArrayList<Variable>();
        }
        return this.variable;
    }

    /**
     * Adding to this list directly skips the parent link that setPart sets on the child.
     */
    public List<Part> getPart() {
        if (part == null) {
            part = new ArrayList<Part>();
        }
        return this.part;
    }

    public List<Repeat> getRepeat() {
        if (repeat == null) {
            repeat = new ArrayList<Repeat>();
        }
        return this.repeat;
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

    public String getClazz() {
        return clazz;
    }


    public void setClazz(String value) {
        this.clazz = value;
    }


    public String getSource() {
        return source;
    }


    public void setSource(String value) {
        this.source = value;
    }


    /**
     * Returns "last" while where is unset. wherePart has no default and can be null.
     */
    public String getWhere() {
        if (where == null) {
            return "last";
        } else {
            return where;
        }
    }


    public void setWhere(String value) {
        this.where = value;
    }


    public String getWherePart() {
        return wherePart;
    }


    public void setWherePart(String value) {
        this.wherePart = value;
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

    public PartHelper getPartHelper() {
        return partHelper;
    }

    public void setPartHelper(PartHelper partHelper) {
        this.partHelper = partHelper;
    }

    /**
     * Appends rather than replaces, despite the setter name. The child must be non-null and have a
     * PartHelper, because its getPartHelper() is called to record this Part as its parent.
     */
    public void setPart(Part part) {
        if (this.part==null) {
            this.part = new ArrayList<Part>();
        }
        this.part.add(part);
        part.getPartHelper().setParent(this);
    }

    /**
     * Appends the repeat, tells this part's helper about the new child, and then sets this Part as
     * parent on the repeat's own helper. The repeat must be non-null, because getRepeatHelper() is
     * called on it.
     */
    public void setRepeat(Repeat repeat) {
        if (this.repeat==null) {
            this.repeat = new ArrayList<Repeat>();
        }
        this.repeat.add(repeat);
        this.partHelper.addChildrenPartOrRepeat(repeat);
        repeat.getRepeatHelper().setParent(this);
    }

    /**
     * Child parts print recursively through their own toString, so the output nests over the whole
     * subtree. Style, content, layout and the other attributes are left out.
     */
    @Override
    public String toString() {
        return "Part [part=" + part + ", repeat=" + repeat + ", id=" + id
                + ", clazz=" + clazz + "]";
    }
}
