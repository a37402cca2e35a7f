package cn.brivovia.accountsdk.base.crypto;

import cn.brivovia.accountsdk.base.util.Base64Util;
import cn.brivovia.accountsdk.library.network.security.AesCipher;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;

/**
 * Keeps the account fields stored on the device (names, tickets) out of plain sight: AES/CBC with
 * a random IV put before the cipher text, Base64 encoded. The key is derived from the store's
 * label, so it only obscures the values on disk.
 */
public final class AccountCrypto {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static byte[] key;

    private AccountCrypto() {
    }

    private static synchronized byte[] key() throws Exception {
        if (key == null) {
            key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest("ng_ac_dat".getBytes(UTF8)), 16);
        }
        return key;
    }

    /**
     * Returns null when the text can't be encrypted.
     */
    public static String encrypt(String text) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            byte[] data = AesCipher.crypt(text.getBytes(UTF8), key(), iv, Cipher.ENCRYPT_MODE);
            if (data == null) {
                return null;
            }
            byte[] out = new byte[iv.length + data.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(data, 0, out, iv.length, data.length);
            return Base64Util.encode(out);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A value that is not in encrypt's form (stored before encryption) comes back unchanged.
     */
    public static String decrypt(String text) {
        try {
            byte[] in = Base64Util.decode(text);
            if (in == null || in.length <= 16) {
                return text;
            }
            byte[] data = AesCipher.crypt(Arrays.copyOfRange(in, 16, in.length), key(),
                    Arrays.copyOf(in, 16), Cipher.DECRYPT_MODE);
            return data == null ? text : new String(data, UTF8);
        } catch (Exception e) {
            return text;
        }
    }
}
