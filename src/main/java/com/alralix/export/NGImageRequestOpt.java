package com.alralix.export;

/**
 * Rewrites an http image url for the size it is requested at.
 */
public interface NGImageRequestOpt {
	String optHttpRequestUrl(String url, int width, int height);
}
