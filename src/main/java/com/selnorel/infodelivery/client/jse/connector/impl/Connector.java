/*
 * Sends an HTTP or HTTPS request to the URL given at construction, posts its query string as the
 * body, and returns the response stream when the status is 200. On an SSL failure it installs a
 * TLS socket factory built on the platform's default X509 trust manager as the process-wide HTTPS
 * default and tries once more. A static flag shared by every instance records that state, and the
 * finally block removes the factory again. Other I/O errors and non-200 statuses end the call
 * without a retry.
 */
package com.selnorel.infodelivery.client.jse.connector.impl;

import com.selnorel.common.util.misc.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * This class will be used for communication between HTTP Server and Client
 * 
 */
public class Connector implements com.selnorel.infodelivery.client.connector
		.api.Connector {

	private static final Logger LOG = Logger.getLogger(Connector.class
			.getPackage().getName());
	/**
	 * Static, so an install made during one call affects every instance and thread until
	 * uninstallPlatformTrustManager clears it.
	 */
	private static boolean platformTrustManagerInstalled = false;
	private URL url;

	/**
	 * The argument must be a String; a malformed URL surfaces as a RuntimeException wrapping the
	 * MalformedURLException.
	 */
	public Connector(Object urlObj) {
		try {
			url = new URL((String) urlObj);
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		}
	}

	public InputStream getResponseAsStream() {
		if (url == null) {
			throw new RuntimeException("URL not provided.");
		}
		InputStream in = null;
		try {
			// At most two attempts: only an SSLException moves on to the next one, while success,
			// a non-200 status and other I/O errors all leave the loop.
			for (int attempt = 1; attempt <= 2; attempt++) {
				try {				
					final URL requestUrl;
					if( url.getPort() == -1 ) {
						requestUrl = new URL( url.getProtocol() + "://" + url.getHost() + url.getPath() );
					} else {
						requestUrl = new URL( url.getProtocol() + "://" + url.getHost() + ":" + url.getPort() + url.getPath() );
					}
					final String query = url.getQuery();
					URLConnection connection = requestUrl.openConnection();
					HttpURLConnection httpConnection = (HttpURLConnection) connection;
					// True only on the retry that follows a successful install.
					if (platformTrustManagerInstalled && httpConnection instanceof HttpsURLConnection) {
						// prepare the platform hostname verifier for the retried request
						HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
						HttpsURLConnection httpsConnection = (HttpsURLConnection) httpConnection;
						httpsConnection.setHostnameVerifier( hostnameVerifier );
					}
					// Enabling output makes HttpURLConnection send a POST; both timeouts are 60
					// seconds.
					connection.setDoOutput( true );
					connection.setReadTimeout( 60000 );
					connection.setConnectTimeout( 60000 );
					// Written in the platform default charset; an absent query posts an empty
					// body.
					OutputStreamWriter wr = new OutputStreamWriter( httpConnection.getOutputStream() );
					wr.write( query == null ? "" : query );
					wr.flush();
					wr.close();
					int responseCode = httpConnection.getResponseCode();
					LOG.logp( Level.INFO, Connector.class.getName(),
						"get(...)", "HTTP Response code", new Integer( responseCode ) );

					if (responseCode == HttpURLConnection.HTTP_OK) {
						in = httpConnection.getInputStream();
					} else {
						throw new RuntimeException("Unable to fetch server response.");
					}
					break;
				} catch (SSLException sslx) {
					// https handshake failed, retry with the platform trust manager
					LOG.log( Level.SEVERE, "get(...)", sslx );
					// The next iteration opens a fresh connection that picks up the new default
					// factory; if the install failed, the retry uses the old one. An SSL failure
					// on the second attempt ends the loop with nothing read.
					installPlatformTrustManager();
				} catch (IOException e) {
					// no retry for non-ssl exceptions
					LOG.log( Level.SEVERE, "get(...)", e );
					Utility.throwRuntimeException( e );
					// Reached only if the utility call returns instead of throwing.
					break;
				}
			}
		} finally {
			// Runs whatever the outcome, so removal is attempted before this call ends; other
			// threads still see the factory while it is installed.
			if(platformTrustManagerInstalled) {
				uninstallPlatformTrustManager();					
			}
		}
		// Null when both attempts failed with SSL exceptions.
		return in;
	}

	public boolean sendRequest() {
		throw new UnsupportedOperationException(
				"Connector.sendRequest is not supported.");
	}

	public Object blockingReceiveResponse() {
		throw new UnsupportedOperationException(
				"Connector.blockingReceiveResponse is not supported.");
	}

	private static void installPlatformTrustManager() {
		// Install the platform trust manager, which validates certificate chains
		try {
			TrustManager[] trustManagers = new TrustManager[] { platformTrustManager() };
			SSLContext sc = SSLContext.getInstance( "TLS" );
			sc.init( null, trustManagers, new SecureRandom() );
			HttpsURLConnection.setDefaultSSLSocketFactory( sc.getSocketFactory() );
			platformTrustManagerInstalled = true;
		} catch (Exception e) {
			LOG.log( Level.SEVERE, "installAllTrustingTrustManager", e );
		}
	}

	/**
	 * Initialising with a null KeyStore loads the platform's default trust store; the first
	 * X509TrustManager found is used.
	 */
	private static X509TrustManager platformTrustManager() throws GeneralSecurityException {
		TrustManagerFactory tmf = TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm() );
		tmf.init( ( KeyStore ) null );
		TrustManager[] managers = tmf.getTrustManagers();
		for (int i = 0; i < managers.length; i++) {
			if (managers[ i ] instanceof X509TrustManager) {
				return ( X509TrustManager ) managers[ i ];
			}
		}
		throw new KeyStoreException( "No X509TrustManager available" );
	}

	/**
	 * The flag stays set if resetting the factory throws.
	 */
	private static void uninstallPlatformTrustManager() {
		try {
			SSLContext.getInstance( "TLS" );
			HttpsURLConnection.setDefaultSSLSocketFactory( ( SSLSocketFactory ) SSLSocketFactory.getDefault() );
			platformTrustManagerInstalled = false;			
		} catch (Exception e) {
			LOG.log( Level.SEVERE, "uninstallAllTrustingTrustManager", e );
		}
	}	
	
	/**
	 * Holds nothing to release; the caller closes the stream returned by getResponseAsStream.
	 */
	public void close() {
	}
}
