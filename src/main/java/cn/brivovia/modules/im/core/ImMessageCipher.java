/*
 * Gives the messaging core its encrypt and decrypt step by wrapping PrefixedCodec's prefix encode
 * and decode behind a ConfigGate switch; when the gate is off, both methods return null instead of
 * touching the data.
 */
package cn.brivovia.modules.im.core;

import cn.brivovia.im.push.listener.CipherProvider;
import cn.brivovia.library.security.ConfigGate;
import cn.brivovia.library.security.PrefixedCodec;

/**
 * 消息加密工具类
 *
 */
public final class ImMessageCipher implements CipherProvider{

    /**
     * The gate is fetched once, but isEnabled is checked on every call, so toggling it changes
     * behavior without a new instance.
     */
    private ConfigGate encryptionSettings;

    public ImMessageCipher(){
        encryptionSettings = ConfigGate.getInstance();
    }

	@Override
	public final byte[] encrypt(byte[] data) {
		if (!encryptionSettings.isEnabled()) {
            return null;
        }
        return PrefixedCodec.encodeWithPrefix(data);
	}

	@Override
	public final byte[] decrypt(byte[] data) {
		if (!encryptionSettings.isEnabled()) {
            return null;
        }
        return PrefixedCodec.decodeWithPrefix(data);
	}

}
