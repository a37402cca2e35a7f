package cn.brivovia.library.util;

/**
 * Null-safe text helpers.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String nullToEmpty(String text) {
        return orEmpty(text);
    }

    /**
     * The text trimmed, with its inner runs of white space made single spaces.
     */
    public static String normalize(String text) {
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }

    /**
     * True for characters that take two columns (Chinese and other wide characters).
     */
    public static boolean isWideChar(char c) {
        return c > 0xFF;
    }

    /**
     * The display width of the text: wide characters count two, others one.
     */
    public static int getDisplayLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += isWideChar(text.charAt(i)) ? 2 : 1;
        }
        return length;
    }

    public static String getUuid() {
        return UuidManager.getUuid();
    }
}
