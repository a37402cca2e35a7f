package com.brivovia.base.httpdns.core.util;

import com.brivovia.base.httpdns.resolve.util.FileCacheUtil;

/**
 * Local cache file of the server list; see FileCacheUtil.
 */
public class FileUtils extends FileCacheUtil {
}
