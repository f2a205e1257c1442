/*
 * Connection contract: send a request, then read the response as a stream or as an Object.
 */
package com.selnorel.infodelivery.client.connector.api;

import java.io.InputStream;

public interface Connector {

    void close();

    boolean sendRequest();

    InputStream getResponseAsStream();

   public Object blockingReceiveResponse();

 

}
