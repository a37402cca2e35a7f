/*
 * Null-tolerant emptiness test for strings; the private constructor blocks instances.
 */
package cn.brivovia.aegissdk.device;

public final class StringUtils2 {

    private StringUtils2() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
