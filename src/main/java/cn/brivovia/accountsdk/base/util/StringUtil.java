package cn.brivovia.accountsdk.base.util;

/**
 * 字符相关
 * 
 */
public final class StringUtil {

    /**
     * 把NULL值转换成空字符是
     * 
     * @param string
     *            被转换的字符串
     * @return 如果传入字符串为NULL返回长度为0的空字符串，否则原字符串
     */
    public static String nullToEmpty(final String string) {
        // Lets callers use string methods on the result without a null check.
        return string == null ? "" : string;
    }
}
