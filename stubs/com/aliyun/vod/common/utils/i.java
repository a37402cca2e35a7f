// Stand-in for the cloud VOD SDK's obfuscated file helper (its caller uses n(url) for the file
// name of an address): the last path segment, without query or fragment.
package com.aliyun.vod.common.utils;

public class i {
    public static String n(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) path = path.substring(0, cut);
        cut = path.indexOf('#');
        if (cut >= 0) path = path.substring(0, cut);
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }
}
