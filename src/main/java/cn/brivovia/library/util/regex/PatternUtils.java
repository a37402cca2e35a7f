package cn.brivovia.library.util.regex;

import java.util.regex.Pattern;

import cn.brivovia.library.util.pattern.LinkPatterns;

/**
 * The link patterns under the names the link code uses (see LinkPatterns).
 */
public final class PatternUtils {
    /**
     * http(s) links.
     */
    public static final Pattern URL = LinkPatterns.PATTERN;

    private PatternUtils() {
    }
}
