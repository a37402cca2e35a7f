/*
 * Turns a flat JSON object into key=value pairs joined by &, and URL-encodes each value when
 * asked. Null or empty values become empty strings. Empty input, a parse failure or an object with
 * no keys gives an empty string.
 */
package cn.brivovia.download.dayuka;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;

import cn.brivovia.library.stat.log.NgLog;

/**
 * 把json格式转为uri的query格式
 * <p>
 */
class QueryStringBuilder {

    /**
     * @param jsonText json字符串
     * @param urlEncode 是否需要做url encode
     * @param charset 要做url encode的编码方式
     */
    public static String buildQueryString(String jsonText, boolean urlEncode, String charset) {
        if (TextUtils.isEmpty(jsonText)) {
            return "";
        }

        try {
            StringBuilder qs = new StringBuilder();
            JSONObject json = JSONObject.parseObject(jsonText);

            // Without this, a null value would be appended as the text null, since StringBuilder
            // prints a null String that way.
            fillEmptyValues(json);

            for (String key : json.keySet()) {
                String value = json.getString(key);
                if (urlEncode) {
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    } else {
                        // An empty charset argument falls back to UTF-8.
                        value = URLEncoder.encode(value, TextUtils.isEmpty(charset) ? SecurityConstants.CHARSET : charset);
                    }
                }
                qs.append("&").append(key).append("=").append(value);
            }

            // Every pair starts with &, so the first character is dropped; with no keys the
            // builder is empty, substring(1, 0) throws, and the catch returns an empty string.
            return qs.substring(1, qs.length());
        } catch (Exception e) {
            NgLog.w(e);
        }

        return "";
    }

    private static void fillEmptyValues(JSONObject json) {
        if (json == null) {
            return;
        }

        try {
            for (String key : json.keySet()) {
                String v = json.getString(key);
                if (TextUtils.isEmpty(v)) {
                    json.put(key, "");
                }
            }
        } catch (Exception e) {
            NgLog.w(e);
        }
    }
}
