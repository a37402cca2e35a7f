/*
 * Splits and rebuilds url query strings by plain string search. getQuery cuts the query out,
 * parseQueryToJson turns it into a JSONObject, and appendParams turns it into an ordered map,
 * merges new parameters into it and rebuilds the url around any fragment. Pairs are split on '&'
 * and at the first '=', pairs without '=' are dropped, and keys and values are joined back without
 * encoding.
 */
package cn.brivovia.u3wrap.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class UrlParser {
    public static String getHost(String url) {
        String host = "";
        if (!(url == null || url.trim().equals(""))) {
            Matcher matcher = Pattern.compile("(?<=//|)((\\w)+\\.)+\\w+").matcher(url);
            if (matcher.find()) {
                host = matcher.group();
            }
        }
        return host;
    }

    public static String getQuery(String uri) {
        if (uri == null) {
            return null;
        }
        int schemeSeparator = uri.indexOf(':');
        int queryStart = uri.indexOf("?", schemeSeparator);
        if (queryStart == -1) {
            return null;
        }
        int fragmentStart = uri.indexOf('#', schemeSeparator);
        if (fragmentStart < queryStart) {
            return uri.substring(queryStart + 1);
        }
        return uri.substring(queryStart + 1, fragmentStart);
    }

    /**
     * Returns an empty JSONObject when there is no query; a later duplicate name replaces an
     * earlier one.
     */
    public static JSONObject parseQueryToJson(String url, boolean decode) {
        JSONObject result;
        String query = getQuery(url);
        if (query == null) {
            result = new JSONObject();
        } else {
            JSONObject params = new JSONObject();
            int length = query.length();
            int start = 0;
            // end is the next '&' or the end of the query, and next is the first '=' if it lies
            // before end; "a=1&b&c=2" gives a:"1" and c:"2", and "b" is skipped because it has no
            // '='.
            do {
                int end = query.indexOf('&', start);
                if (end == -1) {
                    end = length;
                }
                int next = query.indexOf('=', start);
                if (next > end || next == -1) {
                    next = end;
                }
                if (next != end) {
                    String name = query.substring(start, next);
                    String value = query.substring(next + 1, end);
                    try {
                        // With decode, the value is percent-decoded and stored as a nested
                        // JSONObject when it parses as one, and otherwise as the decoded string.
                        if (decode) {
                            String decoded = Uri.decode(value);
                            boolean isJson = true;
                            if (!TextUtils.isEmpty(value)) {
                                try {
                                    params.put(name, new JSONObject(decoded));
                                } catch (JSONException e) {
                                    isJson = false;
                                }
                            } else {
                                isJson = false;
                            }
                            if (!isJson) {
                                params.put(name, decoded);
                            }
                        } else {
                            params.put(name, value);
                        }
                    } catch (JSONException e2) {
                    }
                }
                start = end + 1;
            } while (start < length);
            result = params;
        }
        return result;
    }

    public static String appendParams(JSONObject append, String url, boolean override, boolean decode) {
        if (!(append == null || append.length() <= 0 || url == null)) {
            url = url.trim();
            int schemeSeparator = url.indexOf(58);
            int fragmentStart = url.indexOf(35, schemeSeparator);
            int queryStart = url.indexOf("?", schemeSeparator);
            parseQueryToJson(url, decode);
            String tail = "";
            // The fragment is cut off when there is no '?' or a '?' comes before it, so getQuery
            // below sees just the query and new parameters go before the fragment.
            if (fragmentStart > 0 && (queryStart == -1 || (queryStart > 0 && queryStart < fragmentStart))) {
                tail = url.substring(fragmentStart);
                url = url.substring(0, fragmentStart);
            }
            String queryParams = getQuery(url);
            Map<String, String> queryMap;
            if (queryParams == null) {
                queryMap = new LinkedHashMap<>();
            } else {
                queryMap = new LinkedHashMap<>();
                int length = queryParams.length();
                int i = 0;
                // Uses the same pair split as parseQueryToJson, but fills a LinkedHashMap so the
                // url's parameter order is kept.
                do {
                    int end = queryParams.indexOf('&', i);
                    if (end == -1) {
                        end = length;
                    }
                    int nextEqual = queryParams.indexOf('=', i);
                    if (nextEqual > end || nextEqual == -1) {
                        nextEqual = end;
                    }
                    if (nextEqual != end) {
                        String key = queryParams.substring(i, nextEqual);
                        String value = queryParams.substring(nextEqual + 1, end);
                        if (decode) {
                            String decoded = Uri.decode(value);
                            if (!TextUtils.isEmpty(value)) {
                                queryMap.put(key, decoded);
                            } else {
                                queryMap.put(key, decoded);
                            }
                        } else {
                            queryMap.put(key, value);
                        }
                    }
                    i = end + 1;
                } while (i < length);
            }
            Map<String, String> appendMap = new LinkedHashMap<>();
            // Copies append as strings in its key order; a JSONException stops the copy and keeps
            // the keys read before it.
            Iterator it = append.keys();
            try {
                while (it.hasNext()) {
                    String key = (String) it.next();
                    appendMap.put(key, append.getString(key));
                }
            } catch (JSONException e) {
            }
            StringBuilder newUrl;
            // queryStart was measured before the fragment cut, which only removes text after the
            // '?', so it still marks where the old query starts.
            if (queryStart > 0) {
                newUrl = new StringBuilder(url.substring(0, queryStart));
            } else {
                newUrl = new StringBuilder(url);
            }
            url = newUrl.append(mapToQueryString(overrideMap(appendMap, queryMap, override))).toString() + tail;
        }
        return trimLastSlash(url);
    }

    /**
     * Trims whitespace and drops one trailing backslash, so "a\b\" becomes "a\b"; null and empty
     * input come back unchanged.
     */
    private static String trimLastSlash(String url) {
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
            if (!TextUtils.isEmpty(url)) {
                if (url.charAt(url.length() - 1) == '\\') {
                    url = url.substring(0, url.length() - 1);
                } else {
                    return url;
                }
            }
        }
        return url;
    }

    /**
     * Builds "?k=v&k2=v2" in key order, or "" for null or empty input. A key whose getString
     * throws is left out, so when every key throws the result is just "?".
     */
    public static String toQueryString(JSONObject params) {
        String result = "";
        if (params == null || params.length() <= 0) {
            return result;
        }
        StringBuilder stringBuilder = new StringBuilder("?");
        Iterator it = params.keys();
        while (it.hasNext()) {
            String key = (String) it.next();
            try {
                stringBuilder.append(key + "=" + params.getString(key) + "&");
            } catch (JSONException e) {
            }
        }
        result = stringBuilder.toString();
        if (TextUtils.isEmpty(result)) {
            return result;
        }
        if (!result.endsWith("&")) {
            return result;
        }
        return result.substring(0, result.length() - 1);
    }

    /**
     * Builds "?k=v&..." in the map's iteration order and drops the final '&'; a null or empty map
     * gives "", so no '?' is added.
     */
    private static String mapToQueryString(Map<String, String> map) {
        String str = "";
        if (map == null || map.size() <= 0) {
            return str;
        }
        StringBuilder stringBuilder = new StringBuilder("?");
        for (Map.Entry entry : map.entrySet()) {
            stringBuilder.append(((String) entry.getKey()) + "=" + ((String) entry.getValue()) + "&");
        }
        str = stringBuilder.toString();
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (!str.endsWith("&")) {
            return str;
        }
        return str.substring(0, str.length() - 1);
    }

    /**
     * Merges into one of the two maps and returns it. With override true, the url's values replace
     * append's values for the same key, and append's keys come first. With false, append's values
     * win and the url's order is kept, with new keys added after. For "?a=1" and {a:"2"}, true
     * gives a=1 and false gives a=2.
     */
    private static Map<String, String> overrideMap(Map<String, String> appended, Map<String, String> parsed, boolean override) {
        if (override) {
            for (Map.Entry entry : parsed.entrySet()) {
                appended.put((String) entry.getKey(), (String) entry.getValue());
            }
            return appended;
        }
        for (Map.Entry entry2 : appended.entrySet()) {
            parsed.put((String) entry2.getKey(), (String) entry2.getValue());
        }
        return parsed;
    }
}
