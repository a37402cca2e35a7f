/*
 * Tests whether a url carries the ng_ssl or ng_lr query parameter set to exactly "1", by parsing
 * it with Uri and reading that one parameter. Every result other than TRUE, including a url that
 * cannot be parsed, counts as not required.
 */
package cn.brivovia.u3wrap.util;

import android.net.Uri;
import android.text.TextUtils;

import cn.brivovia.library.util.Logger;

public final class LinkFlagChecker {
    private static final String REQUIRED_VALUE = "1";
    private static final String SSL_FLAG = "ng_ssl";
    private static final String SSL_LOGIN = "ng_lr";

    private enum ParamResult {
        TRUE,
        FALSE,
        ILLEGAL,
        NOT_FOUND
    }

    /**
     * Gives TRUE for a non-empty value equal to expected, FALSE for any other non-empty value, and
     * NOT_FOUND for a missing or empty value or when parsing throws; "?ng_ssl=1" gives TRUE and
     * "?ng_ssl=yes" gives FALSE.
     */
    private static ParamResult queryParamState(String url, String name, String expected) {
        try {
            Uri uri = Uri.parse(url);
            if (uri == null) {
                Logger.logMessage("非法的url" + url);
                return ParamResult.ILLEGAL;
            }
            String queryParameter = uri.getQueryParameter(name);
            if (!TextUtils.isEmpty(queryParameter)) {
                return queryParameter.equals(expected) ? ParamResult.TRUE : ParamResult.FALSE;
            } else {
                return ParamResult.NOT_FOUND;
            }
        } catch (Exception e) {
        }
        return ParamResult.NOT_FOUND;
    }

    public static boolean isSslRequired(String url) {
        if (queryParamState(url, SSL_FLAG, REQUIRED_VALUE) == ParamResult.TRUE) {
            return true;
        }
        return false;
    }

    public static boolean isLoginRequired(String url) {
        if (queryParamState(url, SSL_LOGIN, REQUIRED_VALUE) == ParamResult.TRUE) {
            return true;
        }
        return false;
    }
}
