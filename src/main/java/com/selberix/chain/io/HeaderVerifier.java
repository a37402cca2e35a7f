/*
 * Checks and decrypts, in place, a buffer laid out as three fixed lead bytes, an unchecked fourth
 * byte, a four-byte seed, the ciphertext and two check bytes. It rebuilds the same rolling key
 * schedule as TextUtils2.encrypt and XORs each body byte back to plain text. It then compares the
 * two trailing bytes with an XOR checksum of that plain text.
 */
package com.selberix.chain.io;

public final class HeaderVerifier {

    /**
     * 原地解密内容并校验尾部校验值：0 成功，-1 内容为空，-2 头部不符，-3 校验值不符
     */
    public static final int verify(byte[] content, int[] key) {
        int result = 0;
        if (content == null) {
            result = -1;
        } else {
            int inputLength = content.length;
            if ((inputLength < 10) || (content[0] != 109) || (content[1] != 57) || (content[2] != 48)) {
                result = -2;
            } else {
                int[] key1 = new int[8];
                // key must hold at least 16 ints: the first eight seed the running keystream, and
                // the next eight are added to it at every 8-byte boundary.
                System.arraycopy(key, 0, key1, 0, 8);
                int[] key2 = new int[8];
                System.arraycopy(key, 8, key2, 0, 8);

                byte[] code = new byte[8];
                code[0] = content[4];
                code[1] = content[5];
                code[2] = content[6];
                code[3] = content[7];
                code[4] = ((byte) ((code[0] + 87) % 256));
                code[5] = ((byte) ((code[1] + 29) % 256));
                code[6] = ((byte) ((code[2] + 171) % 256));
                code[7] = ((byte) ((code[3] + 148) % 256));
                int rd = 0;
                // Body positions start at 8, so the key advances at 8, 16, 24 and so on, the same
                // steps encrypt takes at input offsets 0, 8 and 16.
                for (int i = 8; i < inputLength - 2; i++) {
                    if (i % 8 == 0) {
                        key1[0] = ((key1[0] + key2[0] + code[0]) % 256);
                        key1[1] = ((key1[1] + key2[1] + code[1]) % 256);
                        key1[2] = ((key1[2] + key2[2] + code[2]) % 256);
                        key1[3] = ((key1[3] + key2[3] + code[3]) % 256);
                        key1[4] = ((key1[4] + key2[4] + code[4]) % 256);
                        key1[5] = ((key1[5] + key2[5] + code[5]) % 256);
                        key1[6] = ((key1[6] + key2[6] + code[6]) % 256);
                        key1[7] = ((key1[7] + key2[7] + code[7]) % 256);
                    }
                    int plain = content[i] ^ key1[(i % 8)];
                    content[i] = (byte) (plain & 255);
                    rd ^= plain;
                }
                // Only low bytes are compared, so bits sign-extended by the byte arithmetic do not
                // matter. With a 10-byte buffer the loop does not run and rd is 0, so the two
                // bytes must equal the low bytes of key[0] and key[1].
                if ((content[(inputLength - 2)] != (byte) (((key1[0]) ^ rd) & 255))
                        || (content[(inputLength - 1)] != (byte) (((rd) ^ (key1[1])) & 255))) {
                    result = -3;
                }
            }
        }
        return result;
    }

    public HeaderVerifier() {
    }
}
