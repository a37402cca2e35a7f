/*
 * Lets the push client encrypt and decrypt its raw bytes by forwarding both directions to
 * CryptoUtil. The push traffic therefore uses the same routine as the app's other callers of
 * CryptoUtil.
 */
package cn.brivovia.modules.im.push;

import cn.brivovia.im.push.listener.CipherProvider;
import cn.brivovia.library.security.CryptoUtil;

public class PushCipher implements CipherProvider {

    @Override
    public byte[] encrypt(byte[] rawData) {
        return CryptoUtil.encrypt(rawData);
    }

    @Override
    public byte[] decrypt(byte[] encryptedData) {
        return CryptoUtil.decrypt(encryptedData);
    }
}
