package cn.brivovia.library.util.regex;

import java.util.regex.Pattern;

import cn.brivovia.library.util.pattern.LinkPatterns;

/**
 * The link patterns under the names the chat code uses (see LinkPatterns).
 */
public final class RegexPatterns {
    /**
     * http(s) links.
     */
    public static final Pattern URL_PATTERN = LinkPatterns.PATTERN;

    private RegexPatterns() {
    }
}
