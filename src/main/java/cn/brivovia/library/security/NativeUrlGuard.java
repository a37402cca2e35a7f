/*
 * Classifies URLs for native-method access by matching them against whitelist and blacklist
 * regexes built from JSON arrays in DynamicConfig, with built-in lists used when the config gives
 * none. The singleton compiles both patterns in its constructor and registers for the
 * flexible-parameter change notification. onNotify then rebuilds only the pattern whose config key
 * appears in the changed map. checkUrl returns a level from 1 to 4, and isSecure compares it with
 * a threshold read from DynamicConfig on every call. The patterns are static fields that are
 * replaced whole on reload.
 */
package cn.brivovia.library.security;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public final class NativeUrlGuard implements NotifyListener {
    private static final String[] defaultWhiteUrls = new String[]{"", ""};

    private static final String[] defaultBlackUrls = new String[] {};


    private static NativeUrlGuard instance = null;
    private static Pattern whiteRegex = null;
    private static Pattern blackRegex = null;

    /**
     * The first call builds both patterns and registers the listener.
     */
    public static NativeUrlGuard getInstance() {
        if (instance == null) {
            instance = new NativeUrlGuard();
        }
        return instance;
    }

    private NativeUrlGuard() {
        // load white regex
        loadWhiteRegex();

        // load black regex
        loadBlackRegex();

        GenericFramework.getInstance().getNotificationCenter().registerNotification("base_biz_flex_param_changes", this);
    }

    private static void loadWhiteRegex() {
        String whiteList = DynamicConfig.getInstance().getString("native_white_url_list");
        String[] whiteUrls = null;
        JSONArray jsonObject = null;
        if (!TextUtils.isEmpty(whiteList)) {
            jsonObject = DensityUtil.toJsonArray(whiteList);
        }

        // A missing or empty config string, or a null from toJsonArray, gives length 0, so the
        // default list is used.
        int length = jsonObject != null ? jsonObject.length() : 0;
        if (length > 0) {
            whiteUrls = new String[length];
            for (int i = 0; i < length; i++) {
                whiteUrls[i] = jsonObject.optString(i);
            }
        }

        StringBuilder regex = buildRegex(whiteUrls == null || whiteUrls.length == 0 ? defaultWhiteUrls : whiteUrls);
        regex.append("(?=[/:?#]|$)|(\\bfile:///data/data/cn.brivovia.gamemanager/files/html/.+)|(\\bnative://.+)");
        try {
            // The field is assigned only when compilation succeeds. On failure the previous
            // pattern stays in use, or the field stays null on the first load.
            whiteRegex = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
        } catch (Exception e) {
            StatLogger.warn("updateWhiteRegexStr failed:" + e);
        }
    }

    private static void loadBlackRegex() {
        String blackList = DynamicConfig.getInstance().getString("native_black_url_list");
        String[] blackUrls = null;
        JSONArray jsonObject = null;
        if (!TextUtils.isEmpty(blackList)) {
            jsonObject = DensityUtil.toJsonArray(blackList);
        }
        int length = jsonObject != null ? jsonObject.length() : 0;
        if (length > 0) {
            blackUrls = new String[length];
            for (int i = 0; i < length; i++) {
                blackUrls[i] = jsonObject.optString(i);
            }
        }

        // Unlike the whitelist, no delimiter lookahead is appended here, so a blacklist entry
        // matches as a prefix of the host text.
        StringBuilder regex = buildRegex(blackUrls == null || blackUrls.length == 0 ? defaultBlackUrls : blackUrls);
        try {
            blackRegex = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
        } catch (Exception e) {
            StatLogger.warn("updateBlackRegexStr failed:" + e);
        }
    }

    public static String getWhiteRegex() {
        return whiteRegex != null ? whiteRegex.toString() : null;
    }

    public static String getBlackRegex() {
        return blackRegex != null ? blackRegex.toString() : null;
    }

    /**
     * 对url进行安全校验，返回校验结果
     *
     * @param url url，为空时返回4
     * @return 1，白名单安全. 2，无名单不安全. 3，黑名单拦截. 4，空url
     */
    public final int checkUrl(String url) {
        // empty url
        if (url == null || url.length() == 0) {
            return 4;
        }

        // check white list
        boolean inWhiteList = false;
        if (url != null && whiteRegex != null) {
            /**
             * 白名单用正则表达式表示一组url，匹配必须位于url的开始位置。
             * 若只用indexOf()判断，形如 host=trusted.example.phishing.example 的地址会被当作白名单。
             */
            Matcher matcher = whiteRegex.matcher(url);
            // find returns the leftmost match, so if any match starts at index 0, that is the one
            // reported.
            if (matcher != null && matcher.find()) {
                inWhiteList = matcher.start() == 0;
            }
        }

        // Only URLs outside the whitelist reach the blacklist check, so a URL matching both lists
        // yields 1.
        if (!inWhiteList) {   // outter url
            boolean inBlackList = false;

            // check black list

            if (url != null && blackRegex != null) {
                Matcher mBlackRegex = blackRegex.matcher(url);
                if (mBlackRegex != null && mBlackRegex.find()) {
                    inBlackList = (mBlackRegex.start() == 0);
                }
            }

            if (inBlackList) {
                return 3;
            }

            // gray list
            return 2;
        }

        // in white list
        return 1;
    }

    /**
     * 判断url是否同意调用native方法
     */
    public final boolean isSecure(String url) {
        int result = checkUrl(url);
        // The check is level <= threshold. At threshold 1 only whitelisted URLs pass, 2 also
        // admits unlisted ones, 3 admits blacklisted ones, and 4 admits empty URLs too. The level
        // is read on each call, so a config change applies at once.
        return result <= getSecureLevel();
    }

    /**
     * 指定只信任白名单url的安全级别
     */
    public static int getSecureLevel() {
        long valueFromDynamic = DynamicConfig.getInstance().getInt("sns_url_secure_level");
        return (int) valueFromDynamic;
    }

    private static StringBuilder buildRegex(String[] urls) {
        StringBuilder regex = new StringBuilder();
        regex.append("(\\b((http|https|Http|Https|rtsp|Rtsp|alipays):\\/{2})?([0-9a-z_-]+\\.)*(");
        String regexChar = "";
        for (String specUrl : urls) {
            regexChar = specUrl.replace(".", "\\.");
            regex.append('(').append(regexChar).append(')').append('|');
        }
        // Removes the '|' left after the last alternative before the groups are closed.
        regex.deleteCharAt(regex.length() - 1);
        regex.append("))");
        return regex;
    }


    @Override
    public final void onNotify(BizMessage message) {
        if ("base_biz_flex_param_changes".equals(message.id)) {
            Bundle bundle = message.bundle;
            HashMap<String, String> map = (HashMap<String, String>) bundle.getSerializable("jsonObject");
            // A rebuild happens only when the change map names one of the two list keys; other
            // parameter changes leave the patterns untouched.
            if (map != null && map.containsKey("native_white_url_list")) {
                loadWhiteRegex();
            }
            if (map != null && map.containsKey("native_black_url_list")) {
                loadBlackRegex();
            }
        }
    }
}
