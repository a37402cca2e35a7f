/*
 * Reversible string encryption under a string key. DesCipher implements it and returns null for
 * null input, and BaseModel exposes one through getCipher. Decrypt expects text produced by
 * encrypt with the same key.
 */
package cn.brivovia.im.core.model;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface StringCipher {

    public String encrypt(String data, String key)
            throws NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException;

    public String decrypt(String cipherText, String key)
            throws InvalidKeyException, InvalidKeySpecException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException;

}
