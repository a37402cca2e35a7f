/*
 * Static helpers for hashing, Base64 and stream encryption. The file, string and byte-array MD5
 * helpers render the digest as lowercase hex, two digits per byte, 32 characters in all. The
 * Base64 pair uses Android's URL-safe alphabet with no padding and no line wraps. The stream pair
 * wraps a caller's stream in a CipherInputStream or CipherOutputStream. Its cipher comes from
 * createCipher, which builds an AES key from the passphrase with deriveKey.
 */
package com.taobao.alivfssdk.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {


    /**
     * CFB8 with no padding processes one byte at a time, so the ciphertext has exactly the length
     * of the plaintext and no padding is needed.
     */
    private static String cipherTransformation = "AES/CFB8/NoPadding";
    private static String keyAlgorithm = "AES";
    private static String digestAlgorithm = "SHA-256";
    /**
     * @Description: 计算文件的 md5 摘要
     */
    private static byte[] fileDigest(File file) throws Exception {
        InputStream fis = null;
        byte[] buffer = new byte[1024];
        int length;
        byte[] result;
        try {
            fis = new FileInputStream(file);
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            // Reads 1024-byte chunks until read returns -1 and feeds the digest only the bytes
            // actually read; the finally block closes the stream even when reading throws.
            do {
                length = fis.read(buffer);
                if (length > 0) {
                    md5.update(buffer, 0, length);
                }
            } while (length != -1);
            result = md5.digest();
        } finally {
            if(fis != null) {
                fis.close();
            }
        }
        return result;
    }

    public static String fileMd5Hex(File file) {
        byte[] b = null;

        // A null or missing file gives null without reading, and any failure while hashing also
        // gives null after its stack trace is printed.
        if (file != null && file.exists()) {
            try {
                b = fileDigest(file);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            String ret = "";
            for (int i = 0; i < b.length; i++) {
                // Adding 0x100 forces a three-digit hex string whose leading 1 is then dropped, so
                // every byte gives two digits: 0x0a becomes 0x10a, then "10a", then "0a".
                ret += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
            }
            return ret;
        }
        return null;
    }


    /**
     * Returns the hex encoded md5 sum of a string.
     */
    public static String md5Hex(String s) {
        byte[] digest;
        try {
            MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
            digest = md5.digest(s.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException ex) {
            // Shouldn't happen, MD5 should always be supported.
            throw new RuntimeException("Huh, MD5 should be supported?", ex);
        } catch (UnsupportedEncodingException ex) {
            // Shouldn't happen, UTF-8 should be supported.
            throw new RuntimeException("Huh, UTF-8 should be supported?", ex);
        }

        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            int octet = 0xFF & b;
            // Integer.toHexString gives a single digit below 16, so a zero is prepended: 0x05
            // becomes "05", which keeps the output at 32 characters.
            if (octet < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(octet));
        }
        return sb.toString();
    }

    public static String md5HexOfBytes(byte[] in) {
        byte[] digest;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            digest = md5.digest(in);
        } catch (NoSuchAlgorithmException ex) {
            // Shouldn't happen, MD5 should always be supported.
            throw new RuntimeException("Huh, MD5 should be supported?", ex);
        }

        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            int octet = 0xFF & b;
            if (octet < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(octet));
        }
        return sb.toString();
    }

    public static String base64Encode(String data) {
        // getBytes() uses the platform default charset; the flags drop '=' padding and use '-' and
        // '_' in place of '+' and '/', so "ab" encodes to "YWI" rather than "YWI=".
        return new String(Base64.encode(data.getBytes(), Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE));
    }

    public static String base64Decode(String data) {
        // Uses the same flags as base64Encode, so it turns that output back into the original
        // string.
        return new String(Base64.decode(data.getBytes(), Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE));
    }

    public static InputStream decryptStream(String key, InputStream is) throws Exception {
        Cipher cipher = createCipher(key, Cipher.DECRYPT_MODE);
        return new javax.crypto.CipherInputStream(is, cipher);
    }

    public static OutputStream encryptStream(String key, OutputStream os) throws Exception {
        Cipher cipher = createCipher(key, Cipher.ENCRYPT_MODE);
        return new CipherOutputStream(os, cipher);
    }

    private static Cipher createCipher(String key, int encryptMode) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, UnsupportedEncodingException {
        Cipher cipher = null;
        cipher = Cipher.getInstance(cipherTransformation);
        Key aesKey = deriveKey(key);
        // For AES the block size is 16, so the IV is 16 bytes.
        byte[] iv = new byte[cipher.getBlockSize()];
        for (int j = 0; j < iv.length; j++) {
            iv[j] = 0;
        }
        IvParameterSpec ivParamSpec = new IvParameterSpec(iv); // init iv=0
        try {
            // If init rejects the IV parameters, the stack trace is printed and null is returned
            // instead of an exception being thrown.
            cipher.init(encryptMode, aesKey, ivParamSpec);
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            return null;
        }
        return cipher;
    }

    private static Key deriveKey(String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // SHA-256 over the UTF-8 passphrase always yields 32 bytes, so a passphrase of any length
        // becomes a 256-bit AES key, and the same passphrase gives the same key for encryptStream
        // and decryptStream.
        MessageDigest digester = MessageDigest.getInstance(digestAlgorithm);
        digester.update(password.getBytes("UTF-8"));
        byte[] key = digester.digest();
        SecretKeySpec spec = new SecretKeySpec(key, keyAlgorithm);
        return spec;
    }
}
