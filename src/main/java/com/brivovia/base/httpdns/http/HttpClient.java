package com.brivovia.base.httpdns.http;

import java.io.IOException;

/**
 * Blocking post of a body to a URL, returning the response text.
 */
public interface HttpClient {

    String post(String url, String body) throws IOException;
}
