/*
 * Encodes a byte array into a framed, key-masked form and reverses it in place. encode writes 8
 * header bytes: three magic bytes, the algorithm byte and four random salt bytes. Then come the
 * source bytes, each XORed with a rolling 8-entry key, and finally two check bytes. decodeInPlace
 * rebuilds the same key stream from the stored salt. Both sides need identical key arrays: the
 * first 8 entries seed the key and the next 8 are added to it every round.
 */
package com.selberix.channel.sdk.deps;

import java.security.SecureRandom;

public final class CipherCore {
    public static final int ERR_NULL_INPUT = -1;
    public static final int ERR_BAD_MAGIC = -2;
    public static final int ERR_BAD_CHECKSUM = -3;
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = -1;
    public static final int HEADER_LENGTH = 8;
    public static final int FOOTER_LENGTH = 10;

    public static final byte[] encode(int algorithm, byte[] source, int[] userKey) {
        int[] keyStep;
        byte[] salt;
        final byte[] src = source;
        int[] key = new int[8];
        // userKey needs at least 16 entries: 0 to 7 are the starting key and 8 to 15 the per-round
        // step. Both are copied, so the caller's array stays unchanged.
        System.arraycopy(userKey, 0, key, 0, 8);
        keyStep = new int[8];
        System.arraycopy(userKey, 8, keyStep, 0, 8);
        // Four random bytes, followed by four bytes derived from them
        byte[] seed = new byte[8];
        int iSalt = new SecureRandom().nextInt();
        seed[0] = (byte) ((iSalt >> 24) & 255);
        seed[1] = (byte) ((iSalt >> 16) & 255);
        seed[2] = (byte) ((iSalt >> 8) & 255);
        seed[3] = (byte) (iSalt & 255);
        // Only the first four salt bytes go into the header. decodeInPlace re-derives the last
        // four with the same offsets, so both sets of constants must stay equal.
        seed[4] = (byte) ((seed[0] + 87) % 256);
        seed[5] = (byte) ((seed[1] + 29) % 256);
        seed[6] = (byte) ((seed[2] + 171) % 256);
        seed[7] = (byte) ((seed[3] + 148) % 256);
        salt = seed;

        // 计算要写回的加密后的数据
        final int srcLength = src.length;
        // The output is the source length plus 10. A 3-byte source gives 13 bytes, with data at 8
        // to 10 and check bytes at 11 and 12.
        byte[] resultBytes = new byte[srcLength + 10];
        // 写入生成的head
        resultBytes[0] = 'm';
        resultBytes[1] = '9';
        resultBytes[2] = '0';
        // The algorithm byte is stored but not read back by decodeInPlace.
        resultBytes[3] = (byte) algorithm;
        // 写入随机数
        resultBytes[4] = salt[0];
        resultBytes[5] = salt[1];
        resultBytes[6] = salt[2];
        resultBytes[7] = salt[3];

        int checksum = 0;   // 生成的原始数据checksum（用于校验使用）

        for (int i = 0; i < srcLength; i++) {
            int keyIndex = (i % 8);
            // 轮回一次更新一次秘钥
            if (keyIndex == 0) {
                // The key advances before bytes 0, 8, 16 and so on. A 9-byte source therefore uses
                // two rounds.
                int len = 8;
                int saltIndex = 0;
                while (len-- > 0) {
                    key[saltIndex] = (key[saltIndex] + keyStep[saltIndex] + salt[saltIndex]) % 256;
                    saltIndex++;
                }
            }

            // 获得加密结果，并更新checksum
            int rb = src[i] & 0xff;
            int temp = rb ^ key[keyIndex];
            resultBytes[i + 8] = (byte) (temp & 0xff);
            // The checksum is the XOR of all plaintext bytes, taken before masking.
            checksum = checksum ^ rb;
        }

        // 写入checksum信息
        int footerIndex = srcLength + 8;
        // The check bytes use key[0] and key[1] as they stand after the last round, so the decoder
        // must run the same number of rounds.
        resultBytes[footerIndex] = (byte) ((checksum ^ key[0]) & 0xff);
        resultBytes[footerIndex + 1] = (byte) ((checksum ^ key[1]) & 0xff);

        return resultBytes;
    }

    /**
     * decode成功返回RESULT_OK
     *
     * @param target encoded字符串；decode结果也会放在该字节数组中
     */
    public static final int decodeInPlace(byte[] target, int[] args) {
        int[] keyStep;
        byte[] salt;
        int[] key;
        final byte[] src = target;
        int[] modKey = args;
        int off = 0;
        if (src == null) {
            return ERR_NULL_INPUT;
        } else {
            int srcLength = src.length;
            // Inputs shorter than 10 bytes or without the magic prefix are rejected before the
            // array is changed.
            if (srcLength < 10 || src[off++] != 'm' || src[off++] != '9' || src[off++] != '0') {
                return ERR_BAD_MAGIC;
            } else {
                // Decoding starts at index 8, and 8 % 8 is 0, so each data byte gets the same key
                // index that encode used.
                off = HEADER_LENGTH;
                key = new int[8];
                System.arraycopy(modKey, 0, key, 0, 8);
                keyStep = new int[8];
                System.arraycopy(modKey, 8, keyStep, 0, 8);
                byte[] seed = new byte[8];
                seed[0] = src[4];
                seed[1] = src[5];
                seed[2] = src[6];
                seed[3] = src[7];
                seed[4] = (byte) ((seed[0] + 87) % 256);
                seed[5] = (byte) ((seed[1] + 29) % 256);
                seed[6] = (byte) ((seed[2] + 171) % 256);
                seed[7] = (byte) ((seed[3] + 148) % 256);
                salt = seed;
                int checksum = 0;
                // Only the data region is rewritten; the header and check bytes stay in the array.
                // The result therefore lies at 8 to length - 3.
                while (off < srcLength - 2) {
                    int keyIndex = off % 8;
                    if (keyIndex == 0) {
                        int len = 8;
                        int saltIndex = 0;
                        while (len-- > 0) {
                            key[saltIndex] = (key[saltIndex] + keyStep[saltIndex] + salt[saltIndex]) % 256;
                            saltIndex++;
                        }
                    }

                    int rb = src[off] ^ key[keyIndex];
                    src[off] = (byte) (rb & 0xff);
                    checksum = checksum ^ rb;
                    off++;
                }
                // A checksum mismatch is reported after the data bytes have already been unmasked
                // in place.
                if (src[srcLength - 2] != (byte) ((key[0] ^ checksum) & 0xff) ||
                        src[srcLength - 1] != (byte) ((key[1] ^ checksum) & 0xff)) {
                    return ERR_BAD_CHECKSUM;
                } else {
                    return RESULT_OK;
                }

            }
        }
    }
}
