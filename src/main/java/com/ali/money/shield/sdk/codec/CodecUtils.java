/*
 * Encrypts and decrypts strings through the SecurityGuard static data encryption component, using
 * the application context from Config and the app key and auth code from EnvironmentUtils. Both
 * methods return null when the manager or the component is missing, and an empty string when any
 * Throwable is thrown, so callers must handle both results.
 */
package com.ali.money.shield.sdk.codec;

import com.ali.money.shield.sdk.config.Config;
import com.ali.money.shield.sdk.environment.EnvironmentUtils;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;

public class CodecUtils {
	
	public static String encrypt(String data){
		try {
			
			SecurityGuardManager SecurityGuardMgr = SecurityGuardManager.getInstance(Config.getApplicationContext()
					.getApplicationContext());
			
			if(SecurityGuardMgr == null){
				return null;
			}
			IStaticDataEncryptComponent staticEncryptComp = SecurityGuardMgr
					.getStaticDataEncryptComp();
			if (null == staticEncryptComp) {
				return null;
			}
			// Both methods pass this same mode, app key and auth code to the component.
			int ENCRYPT_KEY_MODE = 0x10;
			return staticEncryptComp.staticSafeEncrypt(ENCRYPT_KEY_MODE, EnvironmentUtils.getAppKey(), data,
					EnvironmentUtils.getAuthCode());
		
		} catch (Throwable e) {
			e.printStackTrace();
			// An empty string here means an exception was thrown, unlike null, which means the
			// manager or component was unavailable.
			return "";
		}		
	}

	public static String decrypt(String data) {
		try {
			SecurityGuardManager SecurityGuardMgr = SecurityGuardManager.getInstance(Config.getApplicationContext()
					.getApplicationContext());
			
			if(SecurityGuardMgr == null){
				return null;
			}
			IStaticDataEncryptComponent staticEncryptComp = SecurityGuardMgr
					.getStaticDataEncryptComp();
			if (null == staticEncryptComp) {
				return null;
			}
			int ENCRYPT_KEY_MODE = 0x10;
			return staticEncryptComp.staticSafeDecrypt(ENCRYPT_KEY_MODE, EnvironmentUtils.getAppKey(), data,
					EnvironmentUtils.getAuthCode());
		
		} catch (Throwable e) {
			e.printStackTrace();
			// Returns an empty string on any thrown error, matching encrypt.
			return "";
		}	
	}
}
