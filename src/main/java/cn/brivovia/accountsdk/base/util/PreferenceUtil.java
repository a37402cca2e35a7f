/*
 * Opens the single preferences file named by PREFERENCE_NAME from the app context and reads
 * strings from it; getString2 returns dValue when the key is absent.
 */
package cn.brivovia.accountsdk.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import cn.brivovia.accountsdk.base.core.SystemInfo;

/**
 * SharedPreference工具类
 */
public final class PreferenceUtil {

	/** 保存SharedPreference的文件名 */
	private static final String PREFERENCE_NAME = "cn.uc.gamesdk.background";

	public static SharedPreferences getPreferences() {
		int mode;

		// From Honeycomb on, MODE_MULTI_PROCESS makes the file reload after another process has
		// changed it; older versions use MODE_PRIVATE.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mode = Context.MODE_MULTI_PROCESS;
		} else {
			mode = Context.MODE_PRIVATE;
		}

		return SystemInfo.appContext.getSharedPreferences(
				PREFERENCE_NAME, mode);
	}

	/**
	 * 读取配置信息
	 * 
	 * 
	 * @param key
	 *            KEY
	 * @param dValue
	 *            默认值
	 * @return 如果存在返回存储的值，如果没有则返回默认的值
	 */
	public static String getString2(String key, String dValue) {
		return getPreferences().getString(key, dValue);
	}

}
