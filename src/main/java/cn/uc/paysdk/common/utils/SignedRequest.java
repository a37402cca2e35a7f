/*
 * Posts a string as a natively signed binary body and reports whether the verified reply means
 * success. postSignedRequest signs the UTF-8 bytes with NativeApi.signData under a random seed and
 * sends them with a Host header taken from SdkGlobals.logServerUrl. It then validates the reply
 * with the same seed and compares it with fixed strings.
 */
package cn.uc.paysdk.common.utils;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

import cn.uc.paysdk.common.SdkGlobals;
import cn.uc.paysdk.common.http.HttpRequest2;
import cn.uc.paysdk.common.http.HttpResponse;

public class SignedRequest {
    public static boolean postSignedRequest(String url, String str) throws Throwable {
        if (!SignUtils.isEnabled(SdkGlobals.appContext)) {
            return false;
        }

        // Nothing is sent unless SignUtils reports the feature enabled; an empty payload then
        // counts as success without a network call.
        if (str != null && str.length() == 0) {
            return true;
        }

        HttpRequest2 httpRequest = null;
        byte[] bytes = null;
        try {
            httpRequest = new HttpRequest2(SdkGlobals.appContext);
            httpRequest.setMethod(HttpRequest2.HttpMethod.POST);
            // nextInt(10000001) gives a seed from 0 to 10000000 inclusive, and the same seed is
            // reused to validate the reply.
            int seed = new Random().nextInt(10000000 - 0 + 1) + 0;
            byte[] param = NativeApi.signData(seed, str.getBytes("UTF-8"), 1);
            if (param == null) {
                throw new NullPointerException("sign parameter occur error!");
            }
            HttpResponse resp = httpRequest.setUrl(url)
                    .addHeader("host", getHostWithPort(SdkGlobals.logServerUrl))
                    .execute(param, "binary/octet-stream");
            if (resp.getStatusCode() == HttpURLConnection.HTTP_OK) {
                byte[] body = resp.getBody();
                try {
                    // Any validation error leaves bytes null, which is handled like an empty reply
                    // and returns false.
                    try {
                        bytes = NativeApi.validData(seed, body, 1);
                    } catch (NoSuchMethodError e) {
                        bytes = NativeApi.vaildData(seed, body);
                    }
                } catch (Throwable e) {
                    // 校验出错时按无返回数据处理
                }

                if (bytes != null && bytes.length >= 1) {
                    String respStr = new String(bytes, "UTF-8");
                    // A reply equal to "fail" returns false, a match on the expected string
                    // returns true, and anything else falls through to false.
                    if (!"fail".equalsIgnoreCase(respStr)) {
                        if ("".equalsIgnoreCase(respStr)) {
                            return true;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } finally {
            if (httpRequest != null) {
                // Once the request object exists, cancel runs on every exit path, including
                // exceptions.
                httpRequest.cancel();
            }

        }
        return false;
    }

    public static String getHostWithPort(String address) {
        try {
            URL urlObj = new URL(address);
            if (urlObj.getPort() != -1) {
                return urlObj.getHost() + ":" + urlObj.getPort();
            } else {
                return urlObj.getHost();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return "";
    }
}
