package com.brivovia.base.httpdns.core.util;

import com.brivovia.base.httpdns.resolve.util.SignUtils;

/**
 * Request signature; see SignUtils.
 */
public class Signer extends SignUtils {
}
