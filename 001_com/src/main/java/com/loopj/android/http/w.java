package com.loopj.android.http;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

/**
 * A GET request that can carry an entity.
 */
public final class w extends HttpEntityEnclosingRequestBase {

    /**
     * Initialize a GET request without a uri
     */
    public w() {
    }

    /**
     * Initialize a GET request with a URI
     *
     * @param uri the uri to GET
     */
    public w(final String uri) {
        // URI.create throws IllegalArgumentException for a malformed string, so a bad uri fails at
        // construction.
        setURI(URI.create(uri));
    }

    /**
     * Returns the request method.
     *
     * @return String "GET"
     */
    public String getMethod() {
        return "GET";
    }

}
