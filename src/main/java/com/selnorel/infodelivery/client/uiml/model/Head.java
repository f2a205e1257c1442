package com.selnorel.infodelivery.client.uiml.model;

/**
 * Holds the UIML &lt;head&gt; element. The parser recognises it but builds nothing from it.
 */
public class Head {
}
