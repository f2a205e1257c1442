/*
 * String constants grouped in nested interfaces: mode and key names under StringConstant, and the
 * delimiters that list, checkbox and selected-item values are joined with under Seprator. There is
 * no behavior, only static final values.
 */
package com.selnorel.extender.constant;

public class Constant {

    public static interface ConstantUtil {

        public static interface StringConstant {

            public static final String EAGER = "eager";
            public static final String LAZY = "lazy";
            public static final String HTTP = "http";
            public static final String CONNECTED_MODE_ONLY = "connected_mode_only";
            public static final String SELECTED_INDEX_FOR_LIST = "selectedIndexForList";
        }

        public static interface Seprator {

            public static final String LIST_ITEM_SEPARATOR = ";";
            public static final String CHECKBOX_ITEM_SEPARATOR = ",";
            public static final String SELECTED_ITEM_SEPARATOR = "~#";
        }
    }
}
