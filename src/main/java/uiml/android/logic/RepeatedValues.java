package uiml.android.logic;

import com.selnorel.util.VariableMap;

import java.util.List;

public class RepeatedValues {
	/**
	 * The return value shall be the size of the number of elements in the variable with given name. 
	 */
	public int repeatValuesSize(String variableName) {
		// A variable with no value list counts as zero.
		List<Object> values = VariableMap.getInstance().getValues(variableName);
		return (values!=null? values.size() : 0);
	}
}
