package com.brivovia.base.httpdns.core;

import com.brivovia.base.httpdns.resolve.IpUrlBuilder;

/**
 * Request URL from a host (or whole URL) and a path; built by IpUrlBuilder.
 */
public class UrlBuilder extends IpUrlBuilder {
}
