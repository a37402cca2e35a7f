/*
 * Implements StringCipher with the JCE "DES" transformation. Encrypt turns a string into uppercase
 * hexadecimal ciphertext and decrypt reverses it, each building a fresh key and Cipher per call
 * from the key string's bytes. Null input yields null, and so does an absent DES algorithm, after
 * its stack trace is printed.
 */
package cn.brivovia.im.core.model;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher implements StringCipher {
    @Override
    public String encrypt(String data, String key)
            throws NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException {
        if (data == null)
            return null;
        StringBuilder sb = new StringBuilder();
        // DESKeySpec uses the first 8 bytes of the key and throws InvalidKeyException when there
        // are fewer; the bytes come from the platform default charset.
        DESKeySpec dks = new DESKeySpec(key.getBytes());
        SecretKeyFactory keyFactory;
        Cipher cipher;
        try {
            keyFactory = SecretKeyFactory.getInstance("DES");
            cipher = Cipher.getInstance("DES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        cipher.init(Cipher.ENCRYPT_MODE, keyFactory.generateSecret(dks));
        byte[] bytes = cipher.doFinal(data.getBytes());
        //密文转换为大写十六进制字符串
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff makes the byte unsigned, and a one-digit result gets a leading
            // zero. So byte -1 gives "ff" and byte 10 gives "0a", later uppercased to "FF" and
            // "0A".
            String s = Integer.toHexString(bytes[i] & 0xff);
            if (s.length() == 1) {
                sb.append('0');
                sb.append(s);
            } else {
                sb.append(s);
            }
        }
        return sb.toString().toUpperCase();
    }


    @Override
    public String decrypt(String cipherText, String key)
            throws InvalidKeyException, InvalidKeySpecException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
        if (cipherText == null)
            return null;
        DESKeySpec dks = new DESKeySpec(key.getBytes());
        SecretKeyFactory keyFactory;
        Cipher cipher;
        try {
            keyFactory = SecretKeyFactory.getInstance("DES");
            cipher = Cipher.getInstance("DES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        //建立解密组件
        cipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(dks));
        // Each pair of hex digits becomes one byte, e.g. "FF" parses to 255 and casts to -1; an
        // odd-length string throws StringIndexOutOfBoundsException on its last pair.
        byte[] encryptedData = new byte[cipherText.length() / 2];
        for (int i = 0; i < cipherText.length(); i += 2) {
            encryptedData[i / 2] = (byte) Integer.parseInt(cipherText.substring(i, i + 2), 16);
        }
        byte decryptedData[] = cipher.doFinal(encryptedData);
        return new String(decryptedData);
    }
}
