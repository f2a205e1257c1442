/*
 * Binds JSON text to widgets column-wise: the mapping source is flattened into key-to-path pairs,
 * each path is read from the data with JsonPath, and the values go into a fresh insertion-ordered
 * map that the base class pushes to the views.
 */
package com.selnorel.infodelivery.client.android.databinding.orientation;

import android.app.Activity;

import com.selnorel.infodelivery.client.logger.api.Logger;
import com.jayway.jsonpath.JsonPath;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class ColumnOrientedDataBindingStrategy extends
		DataBindingOrientationStrategyBase {

	public ColumnOrientedDataBindingStrategy(Activity activity, Logger logger) {
		super(activity, logger);

	}

	@Override
	public boolean setData(int widgetID, Object mappingSource, Object dataSource) {
		// Must be assigned before the walk, because the base helper stores values into this field
		// rather than into its map argument.
		dataSourceMap = new LinkedHashMap<String, List>();
		super.setWidgetID(widgetID);
		String stringData = null;
		// Only String data is read; any other type leaves stringData null.
		if (dataSource instanceof String) {
			stringData = (String) dataSource;
		}
		mapping = super.mappingFromJson(mappingSource.toString());
		boolean applyBinding = false;
		try {

			HashMap<String, Vector<String>> dataInKeyValueFormat = null;
			dataInKeyValueFormat = changeDataInKeyValueFormat(stringData,
					mapping);

			dataSourceMap = applyDataMappingWithmappingSource(mapping,
					stringData, dataSourceMap, dataInKeyValueFormat);
			applyBinding = super.applyBinding(dataSourceMap);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return applyBinding;

	}

	private Map<String, List> applyDataMappingWithmappingSource(
			Map<String, Object> mapping, String dataSource,
			Map<String, List> dataSourceMap,
			HashMap<String, Vector<String>> dataInKeyValueFormat) {

		Set<String> keys = mapping.keySet();
		Iterator<String> keyIter = keys.iterator();
		while (keyIter.hasNext()) {
			String key = keyIter.next();
			Object value = mapping.get(key);

			if (value instanceof String) {
				// A String value is a path under the root, e.g. user.name reads $.user.name; any
				// other value is treated as a nested mapping and walked into the same map.
				Object data = JsonPath.read(dataSource, "$." + value);
				super.setDataToDataSourceMap(key, data, mapping, dataSourceMap);
			} else {
				applyDataMappingWithmappingSource((Map<String, Object>) value,
						dataSource, dataSourceMap, dataInKeyValueFormat);
			}
		}

		return dataSourceMap;
	}

	private HashMap<String, Vector<String>> changeDataInKeyValueFormat(
			String dataSource, Map<String, Object> mapping)

	{
		return null;

	}

	@Override
	public String getData() {

		return null;
	}

}
