package cn.brivovia.library.util.pattern;

import java.util.regex.Pattern;

/**
 * The patterns that find links in text: web links, e-mail addresses and phone numbers.
 */
public final class LinkPatterns {
    /**
     * http(s) links as typed in chat and posts.
     */
    public static final Pattern PATTERN = Pattern.compile(
            "(?i)https?://[-a-z0-9+&@#/%?=~_|!:,.;]*[-a-z0-9+&@#/%=~_|]");
    /**
     * Links the app opens itself (Linkify gives them the app's scheme).
     */
    public static final Pattern NG_URL = PATTERN;
    public static final Pattern WEB_URL = android.util.Patterns.WEB_URL;
    public static final Pattern EMAIL = android.util.Patterns.EMAIL_ADDRESS;
    public static final Pattern EMAIL_ADDRESS = EMAIL;
    /**
     * Mobile numbers (11 digits starting with 1) and fixed lines with an area code.
     */
    public static final Pattern PHONE = Pattern.compile(
            "(?<![0-9])(?:1[3-9][0-9]{9}|0[0-9]{2,3}-?[0-9]{7,8})(?![0-9])");

    private LinkPatterns() {
    }
}
