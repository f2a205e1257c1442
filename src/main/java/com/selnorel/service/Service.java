/*
 * Marker interface that declares no methods for implementers to provide.
 */
package com.selnorel.service;

public interface Service {
	
}
