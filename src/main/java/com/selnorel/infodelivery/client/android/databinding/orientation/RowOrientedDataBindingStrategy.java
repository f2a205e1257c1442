/*
 * Binds a JSON data string to Android widgets through a JSON mapping of part ids to data field
 * names, and reads the widgets back into a JSON string. setData parses the mapping and collects
 * every field name used as a leaf value. It searches the data for each name, then walks the
 * mapping again so that each part id receives its list of values, and hands the result to the base
 * class's binding. getData walks the mapping that setData stored and reads widget contents through
 * Renderer's static part-id-to-widget-id maps. Nested mappings become arrays of row objects, parts
 * with several widgets are gathered into one tableData field, and single-widget parts become plain
 * string fields.
 */
package com.selnorel.infodelivery.client.android.databinding.orientation;

import android.app.Activity;

import com.selnorel.infodelivery.client.android.databinding.utility.BindingUitility;
import com.selnorel.infodelivery.client.android.renderer.Renderer;
import com.selnorel.infodelivery.client.logger.LoggerUtil;
import com.selnorel.infodelivery.client.logger.api.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RowOrientedDataBindingStrategy
        extends DataBindingOrientationStrategyBase {

    public RowOrientedDataBindingStrategy(final Activity activity, final Logger logger) {
        super(activity, logger);
    }

    @Override
    public boolean setData(final int widgetID, final Object mappingSource,
                           final Object dataSource) {
        // A new map replaces the one from any earlier call, so no part bound before carries over
        // into this binding.
        dataSourceMap = new LinkedHashMap();
        super.setWidgetID(widgetID);
        String mappingSTR = null;
        String dataSourceSTR= null;
        // Both arguments are cast together; when neither is a String, both strings stay null.
        if (mappingSource instanceof String || dataSource instanceof String) {
            mappingSTR = (String) mappingSource;
            dataSourceSTR = (String) dataSource;
        }
        mapping = super.mappingFromJson(mappingSTR);
        LoggerUtil.log("INFO", "FINE", getClass()
                .getSimpleName(), ": [ Mapping in key Value Format " + mapping + "]");
        boolean successBinding;
        // Any exception raised while searching, mapping or binding is printed and reported as a
        // false result instead of being thrown.
        try {
            final HashMap<String, Vector<String>> dataInKeyValueFormat = changeDataInKeyValueFormat(
                    dataSourceSTR, mapping);
            dataSourceMap = applyDataMappingWithmappingSource(mapping,
                    dataSourceSTR, dataSourceMap, dataInKeyValueFormat);
            LoggerUtil.log("INFO", "FINE", getClass()
                    .getSimpleName(), ": [ dataSourceMap " + dataSourceMap + "]");
            successBinding = super.applyBinding(dataSourceMap);
        } catch (final Exception e) {
            e.printStackTrace();
            successBinding = false;
        }
        return successBinding;
    }

    /**
     * Fills dataSourceMap, the map it is given and returns, with one list per leaf key of the
     * mapping. For example, mapping {"title":"name","rows":{"cell":"age"}} with data
     * {"items":[{"name":"A","age":"1"},{"name":"B","age":"2"}]} gives title to [A, B] and cell to
     * [1, 2], because nested leaves land in the same map under their own keys.
     */
    private Map<String, List> applyDataMappingWithmappingSource(final Map<String, Object> mapping,
                                                                final String dataSource, final Map<String, List> dataSourceMap,
                                                                final HashMap<String, Vector<String>> dataInKeyValueFormat) {
        for (final Iterator<Map.Entry<String, Object>> iterator = mapping
                .entrySet().iterator(); iterator.hasNext();) {
            final Map.Entry<String, Object> entry = iterator
                    .next();
            final String key = entry.getKey();
            final Object value = entry.getValue();
            if (value instanceof String) {

                // A vector, possibly empty, exists for every leaf value, because
                // changeDataInKeyValueFormat stores the search result of each one; an unmatched
                // field therefore yields an empty list.
                final Vector<String> dataValues = dataInKeyValueFormat.get(value);
                final List listOfDataValues = new ArrayList();
                for (int i = 0; i < dataValues.size(); i++) {
                    listOfDataValues.add(dataValues.get(i));

                }
                super.setDataToDataSourceMap(key, listOfDataValues,
                        mapping, dataSourceMap);
            } else {
                // Any value that is not a String is treated as a nested mapping and walked with
                // the same target map.
                applyDataMappingWithmappingSource((Map) value, dataSource,
                        dataSourceMap, dataInKeyValueFormat);
            }
        }
        return dataSourceMap;
    }

    /**
     * Results are keyed by field name, not part id. A field named by several parts is searched
     * once per mention, and the last result stays in the map.
     */
    private HashMap<String, Vector<String>> changeDataInKeyValueFormat(final String dataSource,
            final Map<String, Object> mapping) {
        final Vector allMappedValues = new Vector();
        final HashMap<String, Vector<String>> mappedvalues = new HashMap();
        addMappedValue(allMappedValues, mapping);
        for (Iterator iteratorMappedValue = allMappedValues.iterator(); iteratorMappedValue
                .hasNext();) {
            final Object key = iteratorMappedValue.next();

            final Vector vec = searchMappedElements((String) key, dataSource);
            mappedvalues.put((String) key, vec);
        }
        return mappedvalues;
    }

    /**
     * Depth-first walk of the mapping that appends every String leaf to the vector, duplicates
     * included; every other value is cast to Map and descended into.
     */
    private void addMappedValue(final Vector mappedVector, final Object map) {
        final Set keys = ((Map) map).keySet();
        for (Iterator keyIter = keys.iterator(); keyIter.hasNext();) {
            final String key = (String) keyIter.next();
            final Object value = ((Map) map).get(key);
            if (value instanceof String) {
                mappedVector.add(value);
            } else {
                addMappedValue(mappedVector, value);
            }
        }
    }

    /**
     * Returns the values found for one field name in the top-level object of the data, never null.
     * If the data text is not a valid JSON object, the JSONException is printed and whatever was
     * collected so far is returned, usually an empty vector.
     */
    @SuppressWarnings("unchecked")
    private Vector searchMappedElements(final String key, String dataInJsonFormat) {
        Object object;
        final Vector<String> vectorContainsAllValuesForEachKeys = new Vector<String>();
        System.out.println("all keys:"+key+"HHHH"+dataInJsonFormat);
        try {


                final JSONObject rawMessageJO = new JSONObject(dataInJsonFormat);
                System.out.println("rawMessageJO--"+rawMessageJO);
                final Iterator<String> keys = rawMessageJO.keys();
                System.out.println("***"+keys);
                // An array is scanned for the key in its objects, and the search goes on to later
                // fields when none of them has it. A "plotData" field answers only a request for
                // "plotData", with its text. A matching "data" object does not return, so later
                // fields are still examined.
                while (keys.hasNext()) {
                    final String jsonObjectKey = keys.next();
                    System.out.println("jsonObjectKeyA::"+jsonObjectKey);
                    // getString yields the text of any value, so array and object fields arrive as
                    // their JSON text and are parsed again below.
                    Object rawValue = rawMessageJO
                            .getString(jsonObjectKey);
                    System.out.println("jsonObjectKeyB::"+jsonObjectKey);
                    System.out.println("dataString::"+rawValue);
                        try {
                            // Text that does not parse as a JSON array is kept as a plain string,
                            // which routes the field to the else branch.
                            object = new JSONArray((String) rawValue);
                        }
                        catch (final JSONException jsonexception) {
                            object = rawValue;
                        }
                        if (jsonObjectKey.equals("plotData") && jsonObjectKey.equals(key)) {
                            vectorContainsAllValuesForEachKeys.add((String) rawValue);
                            return vectorContainsAllValuesForEachKeys;
                        }
                        // Any array field whose objects carry the requested key satisfies the
                        // search, whatever that field itself is called, and the values of all its
                        // matching objects are kept in array order.
                        if (!(object instanceof String)) {
                            JSONArray jsonArray = (JSONArray) object;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Elements that are no JSON objects hold no fields, and are passed.
                                if (!(jsonArray.get(i) instanceof JSONObject)) continue;
                                JSONObject jsonObjInArray = (JSONObject) jsonArray.get(i);
                                Iterator<String> arrayObjectKeys = jsonObjInArray.keys();
                                while (arrayObjectKeys.hasNext()) {
                                    String arrayObjectKey = arrayObjectKeys.next();
                                    if (arrayObjectKey.equals(key)) {
                                        String value = jsonObjInArray.getString(arrayObjectKey);
                                        vectorContainsAllValuesForEachKeys.add(value);
                                    }
                                }
                            }
                            // An array without a match leaves the vector empty, so the search
                            // moves on to the next field.
                            if (!vectorContainsAllValuesForEachKeys.isEmpty())
                                return vectorContainsAllValuesForEachKeys;
                        } else {
                            System.out.println("This is inside datastirng");
                            boolean flag=false;
                            try{
                                // Parsing fails when the text is not a JSON object, and
                                // getJSONArray throws when there is no "data" array; the empty
                                // catch then leaves flag false so the plain-text rule below
                                // applies.
                                JSONObject obj = new JSONObject(object.toString());
                                if((jsonObjectKey.equals(key))&&(obj.getJSONArray("data")!=null)){
                                    flag=true;

                                    JSONArray data = obj.getJSONArray("data");
                                    String values="";
                                    String keyList="";

                                    // Values joined by ';', then "#?", then keys joined by ':'
                                    for(int i=0;i<data.length();i++){
                                        // Each row adds all its own keys, so two rows
                                        // {"x":1,"y":2} and {"x":3,"y":4} give
                                        // "1;2;3;4;#?x:y:x:y:", trailing separators included.
                                        JSONObject row= (JSONObject) data.get(i);
                                        Iterator rowKeys = row.keys();
                                        while(rowKeys.hasNext()) {
                                            String k = rowKeys.next().toString();
                                            keyList=keyList+k+":";
                                            values = values + row.get(k)+";";

                                        }
                                    }
                                    values=values+ "#?" + keyList;
                                    vectorContainsAllValuesForEachKeys.add(values);

                                }

                            }catch (Exception e){
                            }
                            if(!flag){
                                System.out.println("This is inside flag");

                                // A field with the requested name whose text is not an object with
                                // a "data" array is returned whole.
                                if (jsonObjectKey.equals(key)) {
                                    System.out.println("AAAAAAAAAAAAAA");
                                    vectorContainsAllValuesForEachKeys.add((String) object);
                                    return vectorContainsAllValuesForEachKeys;
                                }
                            }

                        }
                    } }
        catch (final JSONException e) {
            e.printStackTrace();
        }
        // Reached when no rule returned early; the vector then holds a flattened "data" string, or
        // is empty.
        return vectorContainsAllValuesForEachKeys;
    }

    /**
     * Builds the JSON object text by hand, appending each field followed by a comma. Nested
     * mappings become arrays, parts with several widgets go into the shared tableData field, and
     * single-widget parts become plain string fields.
     */
    @Override
    public String getData() {

        // This is the mapping stored by setData, so setData has to run before getData.
        final Set<String> mappingKeys = mapping.keySet();
        final StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{");

        /**
         * Part IDs of list widgets are mapped to widget IDs in a separate map.
         */
        final Map<String, Vector<Integer>> partIDWidgetID = Renderer.mappingPartIDToWidgetID;
        final Map<String, Vector<Integer>> partIDWidgetIDForList = Renderer.mappingPartIDToWidgetIDForList;
        String partName;
        boolean isAlreadyRepeatData = false;
        final Set<String> repeat = new HashSet<String>();
        final Set nonrepeat = new HashSet();
        for (final Iterator<String> iterator = mappingKeys
                .iterator(); iterator.hasNext();) {
            partName = iterator.next();
            final Vector<Integer> widgetVector = partIDWidgetID
                    .get(partName);
            // The repeat set ends up holding every mapped part that owns more than one widget;
            // collectDataForRepeat reads all of them at once.
            if (widgetVector != null && widgetVector.size() > 1) {
                repeat.add(partName);
            } else {
                nonrepeat.add(partName);
            }
        }

        for (final Iterator<String> iterator = mappingKeys
                .iterator(); iterator.hasNext();) {
            partName = iterator.next();
            final Object partMapping = mapping.get(partName);

            // A nested mapping turns into a "partName":[...] field with one object per row.
            if (partMapping instanceof Map) {

                collectedRowOrientedDataForRepeat(stringBuffer, partIDWidgetID,
                        partIDWidgetIDForList, partName, partMapping);

            } else {
                logger.log("INFO",
                        "FINE", getClass().getSimpleName(),
                        ": [ Data Binding For Non Repeat Widgets ]");

                final Vector<Integer> widgetVector = partIDWidgetID
                        .get(partName);

                // A part with no entry in the widget map contributes nothing.
                if (widgetVector != null) {
                    // Every part with more than one widget is written in a single tableData field
                    // by collectDataForRepeat, whose braces are dropped so that the field joins
                    // this object. The flag keeps that field from being emitted again for later
                    // repeat parts.
                    if (widgetVector.size() > 1 && !isAlreadyRepeatData) {
                        // The table's row count is the widget count of the first repeat part met
                        // in mapping order, and it is used for every part in the repeat set.
                        final String data = collectDataForRepeat(widgetVector.size(), repeat);
                        stringBuffer.append(data, 1, data.length() - 1).append(",");
                        isAlreadyRepeatData = true;
                    }

                    // Size is 0 or 1 here, so this writes at most one "fieldName":"text" pair,
                    // keyed by the part's mapping value.
                    if (widgetVector.size() <= 1) {

                        Integer widgetID;
                        for (int i = 0; i < widgetVector.size(); i++) {
                            widgetID = widgetVector.get(i);
                            final String collectedData = (String) collectDataFromWidgetId(widgetID);
                            stringBuffer
                                    .append(getDataInJsonFormat(
                                            (String) mapping.get(partName),
                                            collectedData));
                            stringBuffer.append(",");
                        }

                    }
                }

            }
        }

        // Drops the comma left by the last field; when nothing was appended, the result is "{}".
        if (stringBuffer.charAt(stringBuffer.length() - 1) == ',') {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        stringBuffer.append("}");
        return stringBuffer.toString();
    }

    /**
     * Appends "partName":[rows] and a comma to the buffer. The part name is placed between quotes
     * as it is, while the array text comes from JSONArray.toString.
     */
    private void collectedRowOrientedDataForRepeat(
            final StringBuffer stringBuffer,
            final Map<String, Vector<Integer>> partIDWidgetID,
            final Map<String, Vector<Integer>> partIDWidgetIDForList,
            final String partName, final Object partMapping) {
        JSONArray jsonArray;
        String dataForJson;
        logger.log("INFO",
                "FINE", getClass().getSimpleName(),
                ": [ Data Binding For Repeat Widgets ]");
        final Set<String> mappingKeysForRepeatData = ((Map) partMapping)
                .keySet();

        jsonArray = collectRepeatedDataInJsonArray(partIDWidgetID,
                partIDWidgetIDForList, partMapping,
                mappingKeysForRepeatData);

        dataForJson = "\"" + partName + "\":" + jsonArray;

        stringBuffer.append(dataForJson);
        stringBuffer.append(",");
    }

    /**
     * Builds one JSONObject per row index i, in which each sub-part contributes the text of its
     * i-th widget under its mapping value. accumulate merges the values of two sub-parts that
     * share a mapping value into one JSON array under that key.
     */
    @SuppressWarnings("deprecation")
    private JSONArray collectRepeatedDataInJsonArray(
            final Map partIDWidgetID,
            final Map<String, Vector<Integer>> partIDWidgetIDForList,
            final Object partMapping,
            final Set<String> mappingKeysForRepeatData) {
        final int repeatSize = getTotalNumberOfRepeatViewForGivenPart(
                partIDWidgetID, partIDWidgetIDForList,
                mappingKeysForRepeatData);
        final JSONArray jsonArray = new JSONArray();
        String repeatPartname;
        for (int i = 0; i < repeatSize; i++) {
            final JSONObject jsonObject = new JSONObject();
            for (final Iterator<String> iterator = mappingKeysForRepeatData
                    .iterator(); iterator.hasNext();) {
                repeatPartname = iterator.next();
                Vector<Integer> widgetVector = null;
                // Lookups read Renderer's static maps directly, the main map before the list map,
                // so a part present in both uses the main map.
                if (Renderer.mappingPartIDToWidgetID
                        .containsKey(repeatPartname)) {
                    widgetVector = Renderer.mappingPartIDToWidgetID
                            .get(repeatPartname);
                } else if (Renderer.mappingPartIDToWidgetIDForList
                        .containsKey(repeatPartname)) {
                    widgetVector = Renderer.mappingPartIDToWidgetIDForList
                            .get(repeatPartname);
                }
                logger.log("INFO",
                        "FINE", getClass().getSimpleName(),
                        ": [ widgetVector " + widgetVector + "]");

                // i stays below repeatSize, one less than the first sub-part's widget count, so
                // the last widget of each sub-part is not read.
                final Integer widgetID = widgetVector.get(i);
                final String collectedData = (String) collectDataFromWidgetId(widgetID);

                try {
                    final String key = (String) ((Map) partMapping)
                            .get(repeatPartname);
                    jsonObject.accumulate(key, collectedData);
                } catch (final JSONException e) {
                    logger.log("ERROR",
                            "FINE", getClass().getSimpleName(),
                            ": [ Erroe While Collecting Data in Json Format ]");
                    e.printStackTrace();
                }

            }

            jsonArray.put(jsonObject);
        }
        return jsonArray;

    }

    /**
     * Only the first key of the repeat mapping is looked up, and its widget count minus one is
     * returned. For example, 4 widgets give 3 rows. An empty set or a first key found in neither
     * map gives -1, for which the caller builds an empty array.
     */
    @SuppressWarnings("deprecation")
    private int getTotalNumberOfRepeatViewForGivenPart(
            final Map partIDWidgetID,
            final Map<String, Vector<Integer>> partIDWidgetIDForList,
            final Set<String> mappingKeysForRepeatData) {
        int repeatSize = 0;
        String repeatPartname;
        // Only the first part of the repeat mapping decides the count
        for (final Iterator<String> iterator = mappingKeysForRepeatData
                .iterator(); iterator.hasNext();) {
            repeatPartname = iterator.next();
            if (partIDWidgetID.containsKey(repeatPartname)) {
                repeatSize = ((Vector) partIDWidgetID.get(repeatPartname))
                        .size();

            } else if (partIDWidgetIDForList.containsKey(repeatPartname)) {
                repeatSize = partIDWidgetIDForList.get(repeatPartname)
                        .size();
            }

            logger.log("INFO",
                    "FINE", getClass().getSimpleName(),
                    ": [ RepeatCount " + repeatSize + "]");
            break;

        }
        return repeatSize - 1;
    }

    /**
     * Looks up the widget by id through the BindingUitility obtained for this activity and returns
     * its content; callers cast the result to String.
     */
    private Object collectDataFromWidgetId(final int widgetId) {

        final BindingUitility bindUitility = BindingUitility
                .getBindingUitilityInstance(activity);
        final Object collectedData = bindUitility.collectDataFromWidget(bindUitility
                .getWidgetFromWidgetId(widgetId));

        return collectedData;
    }

    /**
     * Both parts are escaped and quoted by JSONObject.quote, so key city and value New "York" give
     * "city":"New \"York\"".
     */
    private String getDataInJsonFormat(final String keys, final String values) {
        final String key = JSONObject.quote(keys);
        final String value = JSONObject.quote(values);
        final String data = key + ":" + value;
        return data;
    }

    /**
     * Returns {"tableData":[...]} with size row objects. Row i holds the i-th widget value of each
     * part, keyed by that part's mapping value.
     */
    public String collectDataForRepeat(final int size,
                                       final Set<String> mappingKeys) {
        final List finalList = new ArrayList();

        final Map<String, Vector<Integer>> partIDWidgetID = Renderer.mappingPartIDToWidgetID;

        for (final Iterator<String> iterator = mappingKeys
                .iterator(); iterator.hasNext();) {
            final String partName = iterator.next();

            final Vector<Integer> widgetVector = partIDWidgetID
                    .get(partName);
            final List list = new ArrayList();
            // Every widget of the part is read, in widget order, whatever the requested size.
            for (int i = 0; i < widgetVector.size(); i++) {
                final Integer widgetID = widgetVector.get(i);
                final String collectedData = (String) collectDataFromWidgetId(widgetID);
                list.add(collectedData);
            }
            finalList.add(list);
        }
        // In this table the JSON keys are the parts' mapping values, the field names of the data
        // they were bound from. For example, parts mapped to name:[A,B] and age:[1,2] with size 2
        // give {"tableData":[{"name":"A","age":"1"},{"name":"B","age":"2"}]}.
        final JSONArray array = new JSONArray();
        int count = 0;
        final String[] keyArray = new String[mappingKeys.size()];
        int keyIndex = 0;
        // The same set is iterated again without changes in between, so keyArray lines up index by
        // index with finalList.
        for (final Iterator<String> iterator = mappingKeys
                .iterator(); iterator.hasNext();) {
            final String k = iterator.next();
            keyArray[keyIndex] = (String) mapping.get(k);
            keyIndex++;
        }
        for (int i = 0; i < size; i++) {
            final JSONObject obj = new JSONObject();

            for (int j = 0; j < finalList.size(); j++) {
                final List partValues = (List) finalList.get(j);
                try {
                    // count moves in step with i, so row i takes each part's i-th value.
                    final String value = (String) partValues.get(count);
                    if (j < keyArray.length) {
                        // put overwrites, so when two parts share a mapping value, the later
                        // part's value stays in the row.
                        obj.put(keyArray[j], value);
                    }

                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
            count++;
            // A row stays empty only when no part was given, and empty rows are left out of the
            // array.
            if (obj.length() != 0) {
                array.put(obj);
            }
        }

        final JSONObject obj = new JSONObject();
        try {
            // The one-field wrapper lets getData drop the outer braces and splice
            // "tableData":[...] into its own object.
            obj.put("tableData", array);
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        return obj.toString();
    }

}
