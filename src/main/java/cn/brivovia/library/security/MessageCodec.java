/*
 * Wraps the m9 encode and decode routines with a shared key-id table. Both methods are static
 * synchronized, so they share the class lock and only one call runs at a time.
 */
package cn.brivovia.library.security;

import cn.uc.security.MessageDigest;

public final class MessageCodec {

    public static int[] keyIds = {};

    /**
     * 使用m9算法对字节数组编码
     *
     * @param input 原数据
     * @return 编码后数据
     */
    public static synchronized byte[] encode(final byte[] input) {
        byte[] encrypted = MessageDigest.m9Encode(5, input, keyIds);
        return encrypted;
    }

    /**
     * 使用m9算法对字节数组解码，成功时去掉前8字节和末2字节
     *
     * @param input 原数据
     * @return 解码后数据，失败时为null
     */
    public static synchronized byte[] decode(final byte[] input) {
        // A status of 0 means success. The output is then copied from input itself, skipping 8
        // leading and 2 trailing bytes; for example, a 30-byte input yields 20 bytes taken from
        // offsets 8 to 27.
        int decodeResult = MessageDigest.m9Decode(input, keyIds);
        byte[] decrypted = null;
        if (decodeResult == 0) {
            decrypted = new byte[input.length - 10];
            System.arraycopy(input, 8, decrypted, 0, decrypted.length);
        }
        return decrypted;
    }
}
