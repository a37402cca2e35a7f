// Stand-in for the Weibo SDK's helpers: query parsing of an address, and the MD5 (hex) of an
// installed package's first signing certificate.
package com.sina.weibo.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import java.security.MessageDigest;

public class Utility {
    public static Bundle parseUrl(String url) {
        Bundle values = new Bundle();
        if (url == null) {
            return values;
        }
        Uri uri = Uri.parse(url.replace('#', '?').replaceFirst("\\?(.*)\\?", "?$1&"));
        for (String name : uri.getQueryParameterNames()) {
            values.putString(name, uri.getQueryParameter(name));
        }
        return values;
    }

    @SuppressWarnings("deprecation")
    public static String getSign(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
