/*
 * Empty class with no fields or methods.
 */
package com.selnorel.sync.client;

public class DeleteThis {
}
