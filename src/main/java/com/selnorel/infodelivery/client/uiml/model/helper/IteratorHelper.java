package com.selnorel.infodelivery.client.uiml.model.helper;

import android.app.Activity;

import com.selnorel.infodelivery.client.android.vocabulary.Vocabulary;
import com.selnorel.infodelivery.client.uiml.model.Call;
import com.selnorel.infodelivery.client.uiml.model.Iterator;
import com.selnorel.infodelivery.client.uiml.model.Property;
import com.selnorel.infodelivery.client.uiml.model.Variable;

import java.util.ArrayList;
import java.util.List;

/**
 * holds all the logic to let the Iterator be able to do the same as in the UIML
 * files
 */
public class IteratorHelper extends Helper {

	/**
	 * Package-private, so classes in this package can reach the iterator directly.
	 */
	Iterator iterator;

	/**
	 * {@inheritDoc}
	 * 
	 * @param iterator
	 */
	public IteratorHelper(Iterator iterator, Activity activity) {
		super(activity);
		this.iterator = iterator;
	}

	/**
	 * returns the first property declared under the iterator.
	 * 
	 * @return null if there is no property under the iterator.
	 */
	public Property getProperty() {
		List<Object> content = iterator.getContent();
		List<Property> properties = new ArrayList<Property>();
		if (content != null) {
			for (Object o : content) {
				if (o instanceof Property) {
					properties.add((Property) o);
				}
			}
		}
		// Only the first Property is returned and later ones are ignored.
		return properties.size() != 0 ? properties.get(0) : null;
	}

	public List<Variable> getVariables() {
		List<Object> content = iterator.getContent();
		List<Variable> variables = new ArrayList<Variable>();
		if (content != null) {
			for (Object o : content) {
				if (o instanceof Variable) {
					variables.add((Variable) o);
				}
			}
		}
		return variables;
	}

	/**
	 * if a call is declared under the iterator its result is returned,
	 * otherwise the plain value
	 * 
	 * @return "0" if evaluating the value fails, else the value
	 */
	public String getValue(Vocabulary voc) {
		// The call result wins over plain content. "0" is kept when the call returns null or
		// anything throws.
		String value = "0";
		try {
			// Without a call, a null from getValue() is returned as is, not replaced by "0". The
			// call runs with a null invoker and subTree, so CallHelper uses its param-content
			// path.
			value = getCall() != null ? getCall().getCallHelper().execute(null, null, voc, null).toString()
					: getValue();
		} catch (Exception e) {
			// keep the default value
		}
		return value;
	}

	private List<Call> getCalls() {
		List<Object> content = iterator.getContent();
		List<Call> calls = new ArrayList<Call>();
		if (content != null) {
			for (Object o : content) {
				if (o instanceof Call) {
					calls.add((Call) o);
				}
			}
		}
		return calls;
	}

	/**
	 * ONLY IF the iterator holds a single String content the value is returned
	 * 
	 * @return null if there is no value for this iterator under the uiml source
	 */
	public String getValue() {
		// A value exists only when the content has exactly one entry and that entry is a String.
		// Mixed content yields null.
		return iterator.getContent() != null && iterator.getContent().size() == 1
				&& iterator.getContent().get(0) instanceof String ? (String) iterator.getContent().get(0) : null;
	}

	/**
	 * this calls value will result in this iterators value.
	 * 
	 * @return call or null if there is no call declared as iterator value.
	 */
	public Call getCall() {
		List<Call> calls = getCalls();
		// Only the first declared call is used. Later calls are never executed.
		return calls.size() == 0 ? null : calls.get(0);
	}

}
