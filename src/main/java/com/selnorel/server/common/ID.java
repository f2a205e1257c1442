/*
 * Wraps a string so that identifiers compare by value. Because equals compares getClass, an ID
 * subclass is never equal to a plain ID or to another subclass, even when they hold the same
 * string.
 */
package com.selnorel.server.common;

/**
 * An identifier held as a string. Two IDs are equal when they are of the same type and hold the
 * same string.
 */
public class ID {

	private final String id;

	public ID(String id) {
		this.id = id;
	}

	public String getID() {
		return id;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass())
			return false;
		String other = ((ID) o).id;
		return id == null ? other == null : id.equals(other);
	}

	@Override
	public int hashCode() {
		// Agrees with equals: equal strings give equal hashes, and a null id gives 0.
		return id == null ? 0 : id.hashCode();
	}

	@Override
	public String toString() {
		return id;
	}
}
