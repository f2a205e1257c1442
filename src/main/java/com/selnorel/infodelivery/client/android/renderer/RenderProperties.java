/*
 * Applies UIML style properties to a rendered widget. applyProperties first applies the properties
 * in the part's own nested style. When the shared style has a source, it then applies that style's
 * defaults for the part's class. Last, it applies the style's properties for the part id, or all
 * of the style's properties if there are none for that id. Every property passes through
 * applyAllProperties, which resolves variables first. Data-binding properties go to binding
 * helpers, and the rest go either to RenderUtils reflection or to the type decoder's
 * non-reflection setters.
 */
package com.selnorel.infodelivery.client.android.renderer;

import android.app.Activity;
import android.view.View;

import com.selnorel.extender.custom.widget.WebWidget;
import com.selnorel.extender.utility.VariableBindingUitility;
import com.selnorel.infodelivery.client.android.renderer.decoder.CustomTypeDecoder;
import com.selnorel.infodelivery.client.android.renderer.decoder.TypeDecoder;
import com.selnorel.infodelivery.client.android.renderer.util.RenderUtils;
import com.selnorel.infodelivery.client.android.vocabulary.Vocabulary;
import com.selnorel.infodelivery.client.logger.api.Logger;
import com.selnorel.infodelivery.client.uiml.model.Part;
import com.selnorel.infodelivery.client.uiml.model.Property;
import com.selnorel.infodelivery.client.uiml.model.Style;
import com.selnorel.infodelivery.client.uiml.model.Variable;
import com.selnorel.infodelivery.client.uiml.model.helper.PropertyHelper;
import com.selnorel.util.VariableMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RenderProperties {
    private Activity activity;
    private TypeDecoder typeDecoder;
    private VariableBindingUitility variableBindingUitility;
    private Vocabulary vocabulary;
    private Logger logger;

    public RenderProperties(
         Activity activity, 
         VariableBindingUitility variableBindingUitility, 
         Vocabulary vocabulary, 
         TypeDecoder typeDecoder, 
         Logger logger) {
        this.activity = activity;
        this.variableBindingUitility = variableBindingUitility;
        this.vocabulary = vocabulary;
        this.typeDecoder = typeDecoder;
        this.logger = logger;
    }

    /**
     * renderedObject must be a View for data-binding and decoder-handled properties, since both
     * paths cast it.
     */
    public void applyProperties(Object renderedObject, Part uiPart, Style uiStyle, View inflatedView) {
        applyPropertiesNestedWithPart(renderedObject, uiPart, uiStyle, inflatedView);
        List<Property> uiProperty = null;

        if (uiStyle != null) {
            if (uiStyle.getSource() != null) {
                applyDefaultProperties(renderedObject, uiPart, uiStyle, inflatedView);
            }
            // A NullPointerException from the style helper is treated as having no per-part
            // properties, so the style's full property list is used instead.
            try {
                uiProperty = uiStyle.getStyleHelper().getProperties(uiPart.getId());
            } catch (NullPointerException npe) {
                uiProperty = null;
            }

            if (uiProperty == null) {
                uiProperty = uiStyle.getProperty();
            }
        }
        if (uiProperty != null) {
            int propertySize = uiProperty.size();
            for (int i = 0; i < propertySize; i++) {
                Property property = uiProperty.get(i);
                applyAllProperties(renderedObject, uiPart, property, inflatedView);
            }
        }
    }

    private void applyPropertiesNestedWithPart(Object renderedObject, Part uiPart, Style uiStyle, View inflatedView) {
        if (uiPart.getStyle() != null) {
            if (uiPart.getStyle().getProperty() != null) {
                List<Property> nestedProperties = uiPart.getStyle().getProperty();
                for (Property property : nestedProperties) {
                    applyAllProperties(renderedObject, uiPart, property, inflatedView);
                }
            }
        }
    }

    private void applyAllProperties(Object renderedObject, Part uiPart, Property property, View inflatedView) {
        PropertyHelper propertyHelper = property.getPropertyHelper();
        List<Variable> variables = propertyHelper.getVariables();

        String partClassName = uiPart.getClazz();
        String propertyName = property.getName();
        // Variables are resolved before routing, so every path below sees the value that
        // evaluateVariable stored in the property helper.
        if (variables != null && variables.size() != 0) {
            evaluateVariable(variables, property);
        }

        //for Web Widget
        if (renderedObject instanceof WebWidget) {

        }
        CustomTypeDecoder cDecoder = typeDecoder.getDecoder();
        com.selnorel.rendering.helper.PropertyHelper pHelper = com.selnorel.rendering.helper.PropertyHelper.getPropertyHelper();

        // The six data-binding properties are never set on the view. dataBindingVariable records
        // its value under the property's part name in the binding utility. The other five are
        // stored with the view's id in the shared rendering PropertyHelper.
        if (propertyName.equals("dataBindingId") || propertyName.equals("dataBindingMappings")
                || propertyName.equals("dataBindingSource") || propertyName.equals("dataBindingTarget")
                || propertyName.equals("dataBindingFetchType") || propertyName.equals("dataBindingVariable")) {
            if (propertyName.equals("dataBindingVariable")) {
                variableBindingUitility.setBindingValue(property.getPartName(), propertyHelper.getValue());
            } else {
                pHelper.addPropertyParams(propertyName, ((View) renderedObject).getId(), propertyHelper.getValue());
            }
        } else {
            // For Tab parts, width and height are dropped. For example, a Tab's "width" is
            // ignored, while a Button's "width" or a Tab's "text" continues.
            if (!partClassName.equalsIgnoreCase("Tab")
                    || (!propertyName.equalsIgnoreCase("width")
                    && !propertyName.equalsIgnoreCase("height"))) {
                // Properties the custom decoder does not list for this class and setMethod are
                // applied by reflection. Listed text and image properties still use reflection,
                // except on tab parts, where the decoder sets them. All other listed properties go
                // to the decoder with their value trimmed.
                if (!cDecoder.contains(propertyName, partClassName, "setMethod")) {
                    RenderUtils.getInstance().applyProperty(activity, renderedObject, uiPart, property, "setMethod", vocabulary);
                } else if (propertyName.equalsIgnoreCase("text") || propertyName.equalsIgnoreCase("image")) {
                    if (partClassName.equalsIgnoreCase("tab")) {
                        typeDecoder.applyNonReflectionProperties((View) renderedObject, property.getName(), "setMethod", property.getPropertyHelper().getValue().trim(), inflatedView);
                    } else {
                        RenderUtils.getInstance().applyProperty(activity, renderedObject, uiPart, property, "setMethod", vocabulary);
                    }
                } else {
                    typeDecoder.applyNonReflectionProperties((View) renderedObject, property.getName(), "setMethod", property.getPropertyHelper().getValue().trim(), inflatedView);
                }
            }
        }
    }

    /**
     * Defaults are looked up by the part's class name, and a null result means there are none.
     * Each default goes through the same routing as an ordinary property.
     */
    private void applyDefaultProperties(Object renderedObject, Part uiPart, Style uiStyle, View inflatedView) {
        ArrayList<Property> defaultProperties = uiStyle.getStyleHelper().getDefaultProperties(uiPart.getClazz());
        if (defaultProperties != null) {
            logger.log("INFO", "FINE", getClass().getSimpleName(), ": [Appy Default Properties for " + uiPart.getClazz() + "total default properties for give part class is :" + defaultProperties.size() + "]");
            for (int i = 0; i < defaultProperties.size(); i++) {
                applyAllProperties(renderedObject, uiPart, defaultProperties.get(i), inflatedView);
            }
        }
    }

    /**
     * A non-empty variable value is stored in the global VariableMap under its name. An empty or
     * null value is looked up there instead, and a null result becomes the empty string. Each
     * iteration clears the property's content and overwrites its value, so only the last
     * variable's value remains. For example, a="5" followed by b="", with b not in the map, leaves
     * the value "".
     */
    private void evaluateVariable(List<Variable> variables, Property property) {
        VariableMap variableMap = VariableMap.getInstance();
        Iterator<Variable> iter = variables.iterator();
        String value = "";
        while (iter.hasNext()) {
            Variable var = iter.next();
            value = var.getValue();
            if (value != null && (!value.equals(""))) {
                variableMap.setValue(var.getName(), var.getValue());
            } else {
                value = variableMap.getValue(var.getName());
            }

            if (value == null) {
                value = "";
            }

            property.getContent().clear();
            property.getPropertyHelper().setValue(value);
        }
    }
}
