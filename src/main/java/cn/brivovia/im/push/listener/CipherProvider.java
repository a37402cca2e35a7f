package cn.brivovia.im.push.listener;

/**
 * Encrypts and decrypts message content for the IM core (called from native code).
 */
public interface CipherProvider {

    byte[] encrypt(byte[] rawData);

    byte[] decrypt(byte[] encryptedData);
}
