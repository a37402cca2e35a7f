/*
 * Parses share URLs. isShareUrl checks three fixed share-URL prefixes case-insensitively. The
 * constructor splits a URL into pageType, a params map, and the target or backup URL that follows
 * its marker. A "tpe=" wrapped URL is unwrapped and decoded first, and the whole string is decoded
 * once more before splitting.
 */
package cn.brivovia.framework.urljump2;

import android.text.TextUtils;

import cn.brivovia.library.stat.log.StatLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public final class JumpUrl {
    public String pageType;
    public String target;
    public String backup;
    public Map<String, String> params;
    private String query;
    private String path;

    public JumpUrl(String str) {
        parse(str);
    }

    public static boolean isShareUrl(String str) {
        boolean z = false;
        // Every prefix check also clears the jumping flag in JumpUtils, so callers such as
        // getFragmentName reset it as a side effect.
        JumpUtils.setJumping(false);
        if (!TextUtils.isEmpty(str)) {
            String lowerCase = str.toLowerCase();
            if (lowerCase.startsWith("http://web.gamehub.example/share?") || lowerCase.startsWith("https://web.gamehub.example/share?") || lowerCase.startsWith("gamehub://web.gamehub.example/share?")) {
                z = true;
            }
        }
        return z;
    }

    private void parse(String str) {
        String substring;
        if (!TextUtils.isEmpty(str)) {
            String trim = str.trim();
            if (trim.contains("tpe=")) {
                trim = unwrapTpe(trim);
            }
            try {
                // If decoding fails the error is logged and parsing continues on the undecoded
                // string.
                trim = URLDecoder.decode(trim, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                StatLogger.error(e);
            }
            // Splits at the first match of indexOf(63); with none, query stays null and so do
            // target, backup and params.
            int indexOf = trim.indexOf(63);
            if (indexOf >= 0) {
                this.query = trim.substring(indexOf + 1);
                this.path = trim.substring(0, indexOf);
            } else {
                this.path = trim;
            }
            substring = this.query;
            if (this.query != null) {
                // everything after "target=" (or "backup=") belongs to that url
                indexOf = this.query.indexOf("target=");
                if (indexOf >= 0) {
                    this.target = this.query.substring("target=".length() + indexOf);
                    substring = this.query.substring(0, indexOf);
                } else {
                    indexOf = this.query.indexOf("backup=");
                    if (indexOf >= 0) {
                        this.backup = this.query.substring("backup=".length() + indexOf);
                        substring = this.query.substring(0, indexOf);
                    }
                }
            }
            if (!TextUtils.isEmpty(substring)) {
                if (this.params == null) {
                    this.params = new HashMap<>();
                }
                String[] split = substring.split("&");
                for (String split2 : split) {
                    String[] split3 = split2.split("=");
                    // Pairs without a value such as "id=" are skipped, and in "a=b=c" only "b" is
                    // kept; pageType is pulled out rather than stored in params.
                    if (split3.length > 1) {
                        if ("pageType".equals(split3[0])) {
                            this.pageType = split3[1];
                        } else {
                            this.params.put(split3[0], split3[1]);
                        }
                    }
                }
            }
        }
    }

    private static String unwrapTpe(String str) {
        if (str.contains("tpe=")) {
            String lowerCase = str.toLowerCase();
            if (lowerCase.startsWith("http://web.gamehub.example/share?tpe=") || lowerCase.startsWith("https://web.gamehub.example/share?tpe=") || lowerCase.startsWith("gamehub://web.gamehub.example/share?tpe=")) {
                // Removing the marker leaves the encoded inner query right after the share prefix;
                // with this decode and the one in parse, the payload goes through two decode
                // rounds.
                str = str.replaceFirst("tpe=", "");
                try {
                    str = URLDecoder.decode(str, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    StatLogger.error(e);
                }
            }
        }
        return str;
    }
}
