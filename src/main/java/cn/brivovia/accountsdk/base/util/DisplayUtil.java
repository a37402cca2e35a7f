/*
 * Converts a fixed 70dp to pixels with the app context's density, rounding half up: density 2.75
 * gives 192.5 + 0.5, which truncates to 193.
 */
package cn.brivovia.accountsdk.base.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import cn.brivovia.accountsdk.base.core.SystemInfo;

public final class DisplayUtil {

	/**
	 * 将70dp转成px格式
	 * 
	 * @param dpVal
	 *            未使用，始终按70dp换算
	 * @return 转换之后的px数值
	 */
	public static int dpToPx(float dpVal) {
		final Resources res = SystemInfo.appContext.getResources();
		final DisplayMetrics metrics = res.getDisplayMetrics();
		return (int) (70.0F * metrics.density + 0.5f);
	}
}
