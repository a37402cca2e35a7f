/*
 * Holds status codes as String constants rather than ints, in a class marked @Deprecated so that
 * each use draws a compiler warning. Because the values are text, a received code matches only
 * through equals on the exact string: "0" matches CODE_0, but "00", " 0" or the int 0 do not.
 */
package cn.brivovia.framework.constants;

@Deprecated public class StatusCodes {
    // ******************* 状态码（status_code）

    public static final String CODE_0 = "0";
    public static final String CODE_1 = "1";
    public static final String CODE_100 = "100";
    public static final String CODE_101 = "101";
    public static final String CODE_102 = "102";
    public static final String CODE_103 = "103";
    public static final String CODE_104 = "104";
    public static final String CODE_105 = "105";
    public static final String CODE_106 = "106";
    public static final String CODE_107 = "107";
    public static final String CODE_108 = "108";
    public static final String CODE_200 = "200";
    public static final String CODE_205 = "205";
    public static final String CODE_206 = "206";
    public static final String CODE_207 = "207";
    public static final String CODE_300 = "300";
    public static final String CODE_301 = "301";
    public static final String CODE_302 = "302";
    public static final String CODE_400 = "400";

    /**
     * Codes from 1000 up form a separate group. As strings they sort by text, so "1000" comes
     * before "200" in a String comparison.
     */
    public static final String CODE_1000 = "1000";
    public static final String CODE_1001 = "1001";
    public static final String CODE_1002 = "1002";
    public static final String CODE_1010 = "1010";
    public static final String CODE_1011 = "1011";
    public static final String CODE_1012 = "1012";
}
