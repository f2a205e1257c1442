/*
 * Contract for keys that can render themselves as a JSON string.
 */
package com.selnorel.sync.common;

public interface Key {

	String toJSONString();
}
