/*
 * Picks one language's text from a string of entries like "tag:text|tag:text". The system
 * language's entry is tried first, then a default language chosen by the data provider's
 * global-support flag, and the input is returned unchanged when neither is present.
 */
package com.ali.money.shield.sdk.cleaner.utils;

import android.text.TextUtils;

import com.ali.money.shield.sdk.config.Config;
import com.ali.money.shield.sdk.utils.QdLog;

import java.util.Locale;

public class LanguageUtil {

    private static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 根据用户当前语言获取应显示的描述内容
     * <p>
     * str格式：zh:中文|en:英文
     * 若str中包含当前系统语言，则显示该语言的内容；
     * 否则显示默认语言的内容（支持国际化时为英文，否则为中文）；
     * 都没有时返回原字符串
     * </p>
     */
    public static String getCurrentLangName(String str) {
        // Null and empty input are returned as they are.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        boolean supportGlobal = Config.getDataProvider().isSupportGlobal();
        String sysDefaultLang = getSystemLanguage();
        QdLog.d("Qdcl.LanguageUtil", "getCurrentLangName:"
                + "supportGlobal=" + supportGlobal
                + ",sysDefaultLang=" + sysDefaultLang
                + ",str=" + str);
        //format: zh:中文|en:英文
        String[] multiLangStr = str.trim().split("\\|");
        QdLog.d("Qdcl.LanguageUtil", "getCurrentLangName:multiLangStr.len=" + multiLangStr.length);
        // The first matching entry wins; entries that do not split into exactly two parts are
        // skipped, so "zh:a:b" or "en:" never match.
        for (String s : multiLangStr) {
            String[] lang = s.split(":");
            if (lang.length == 2) {
                String langTag = lang[0];
                String desc = lang[1];
                // Tags must equal the bare Locale language code; only the whole string is trimmed,
                // so in "zh:x| en:y" the second tag is " en" and never matches.
                if (sysDefaultLang.equals(langTag)) {
                    return desc;
                }
            }
        }
        //没找到与当前语言相匹配的语言文字，支持国际化时默认显示英文，否则显示中文
        String defaultLang = "zh";
        // Example: system language "fr" with "zh:中文|en:English" gives "English" when global
        // support is on and "中文" when it is off.
        if(supportGlobal){
            defaultLang = "en";
        }
        for (String s : multiLangStr) {
            String[] lang = s.split(":");
            if (lang.length == 2) {
                String langTag = lang[0];
                String desc = lang[1];
                if (defaultLang.equals(langTag)) {
                    return desc;
                }
            }
        }
        return str;
    }
}
