/*
 * Turns a string into an encoded text token and back. encrypt XORs the default-charset bytes with
 * a rolling key built from a random seed and the shared key, frames them with fixed lead bytes,
 * the seed and two check bytes, and passes the result through TextEncoder. decrypt runs
 * TextDecoder, lets HeaderVerifier.verify check and decrypt the bytes in place, and strips the
 * 8-byte head and 2-byte tail.
 */
package com.selberix.chain.io;

import com.selberix.core.chain.io.encoding.impl.text.TextEncoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class TextUtils2 {

    /**
     * Static and shared by both methods and every thread. It must hold at least 16 ints before
     * encrypt or a non-empty decrypt uses it, and is filled lazily only when null or empty.
     */
    public static int[] key = null;

    public static String decrypt(String cipherText) throws IOException {
        if (key == null || key.length <= 0) {
            char[] keyChars = "".toCharArray();
            key = new int[keyChars.length];
            for (int i = 0; i < keyChars.length; i++) {
                key[i] = keyChars[i];
            }
        }
        com.selberix.core.chain.io.encoding.spi.text.StreamDecoder decoder = new com.selberix.core.chain.io.encoding.impl.text.TextDecoder();
        byte[] bytes = new byte[cipherText.length()];
        // This deprecated String.getBytes overload keeps only the low 8 bits of each char, so the
        // token must be single-byte text.
        cipherText.getBytes(0, cipherText.length(), bytes, 0);
        ByteArrayInputStream bai = new ByteArrayInputStream(bytes);
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        decoder.decode(bai, bao);
        byte[] result = bao.toByteArray();
        // An empty decoded result skips verification and returns null; a result of 1 to 9 bytes
        // fails verify with -2 and raises IOException.
        if (result.length > 0 && HeaderVerifier.verify(result, key) != 0) {
            throw new IOException("content verification failed");
        }
        // Offset 8 and length minus 10 drop the head and the two check bytes; the rest is read
        // back with the platform default charset, as encrypt wrote it.
        return result.length > 0 ? new String(result, 8, result.length - 8 - 2) : null;
    }

    public static String encrypt(String origin) {
        if (key == null || key.length <= 0) {
            char[] keyChars = "".toCharArray();
            key = new int[keyChars.length];
            for (int i = 0; i < keyChars.length; i++) {
                key[i] = keyChars[i];
            }
        }
        byte[] input = origin.getBytes();
        {

            int[] key1 = new int[8];
            System.arraycopy(key, 0, key1, 0, 8);
            int[] key2 = new int[8];
            System.arraycopy(key, 8, key2, 0, 8);

            byte[] code = new byte[8];
            // A fresh random seed on each call makes the same input encrypt differently every
            // time. Its four bytes are stored big-endian at positions 4 to 7, where verify reads
            // them back.
            int ts = new java.security.SecureRandom().nextInt();
            code[0] = (byte) (ts >> 24 & 0xFF);
            code[1] = (byte) (ts >> 16 & 0xFF);
            code[2] = (byte) (ts >> 8 & 0xFF);
            code[3] = (byte) (ts & 0xFF);
            code[4] = (byte) ((code[0] + 87) % 256);
            code[5] = (byte) ((code[1] + 29) % 256);
            code[6] = (byte) ((code[2] + 171) % 256);
            code[7] = (byte) ((code[3] + 148) % 256);
            int inputLength = input.length;
            // The output is always 10 bytes longer than the input: "abc" in a single-byte charset
            // becomes 13 bytes.
            byte[] result = new byte[inputLength + 8 + 2];
            result[0] = 109;
            result[1] = 57;
            result[2] = 48;
            // verify never checks this fourth byte.
            result[3] = 0x5;
            result[4] = code[0];
            result[5] = code[1];
            result[6] = code[2];
            result[7] = code[3];
            // 明文各字节的异或校验值
            int rd = 0;
            for (int i = 0; i < inputLength; i++) {
                // This key schedule must match HeaderVerifier.verify step for step, or decrypt
                // fails with -3.
                if (i % 8 == 0) {
                    key1[0] = (key1[0] + key2[0] + code[0]) % 256;
                    key1[1] = (key1[1] + key2[1] + code[1]) % 256;
                    key1[2] = (key1[2] + key2[2] + code[2]) % 256;
                    key1[3] = (key1[3] + key2[3] + code[3]) % 256;
                    key1[4] = (key1[4] + key2[4] + code[4]) % 256;
                    key1[5] = (key1[5] + key2[5] + code[5]) % 256;
                    key1[6] = (key1[6] + key2[6] + code[6]) % 256;
                    key1[7] = (key1[7] + key2[7] + code[7]) % 256;
                }
                int b = input[i] & 255;
                result[i + 8] = (byte) (((key1[i % 8]) ^ b) & 255);
                // rd is the XOR of all plain bytes; the two check bytes combine it with the final
                // key1[0] and key1[1].
                rd ^= b;
            }
            result[inputLength + 8] = (byte) (((key1[0]) ^ rd) & 255);
            result[inputLength + 8 + 1] = (byte) (((rd) ^ (key1[1])) & 255);
            return result.length > 0 ? new TextEncoder().encode(result).replaceAll("", "") : null;
        }
    }
}
