/*
 * Codec for log text. encrypt and decrypt wrap CipherUtils with its key constants and return null
 * or empty input unchanged, while nativeDecode runs NativeApi.m9decode over the text's UTF-8
 * bytes.
 */
package cn.uc.paysdk.f.appender;

import android.text.TextUtils;

import cn.uc.paysdk.common.security.CipherUtils;
import cn.uc.paysdk.common.utils.NativeApi;
import cn.uc.paysdk.log.Codec;

import java.io.UnsupportedEncodingException;

/**
 * 基本加密器
 */
public class SecureCodec implements Codec {

	/**
	 * 加密
	 */
	@Override
	public String encrypt(String content) {
		if (TextUtils.isEmpty(content)) {
			return content;
		}

		return CipherUtils.encrypt(content, CipherUtils.ENCRYPT_KEY);
	}

	/**
	 * 解密
	 */
	@Override
	public String decrypt(String content) {
		if (TextUtils.isEmpty(content)) {
			return content;
		}

		return CipherUtils.decrypt(content, CipherUtils.DECRYPT_KEY);
	}

	@Override
	public String nativeDecode(String content) {
		// Returns null for empty input, for a null or empty native result, and on an encoding
		// failure; JsonLogFormatter.parseEntries takes its decrypt fallback when parsing that
		// result fails.
		if (!TextUtils.isEmpty(content)) {
			try {
				byte[] enData = content.getBytes("UTF-8");

				if (enData != null && enData.length > 0) {
					byte[] deData = NativeApi.m9decode(enData);
					if (deData != null && deData.length >= 1) {
						return new String(deData, "UTF-8");
					} else {
						return null;
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
