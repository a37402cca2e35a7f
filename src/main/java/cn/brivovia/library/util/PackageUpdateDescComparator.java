package cn.brivovia.library.util;

import android.os.Build;

import java.io.File;
import java.util.Comparator;

final class PackageUpdateDescComparator implements Comparator {
		/**
		 * Falls back to the APK file time below API 9, where lastUpdateTime is missing.
		 */
		private static long lastUpdateTime(SystemUtil.InstalledAppInfo info){
			if (Build.VERSION.SDK_INT >=9) {
				return info.appInfo.lastUpdateTime;
			} else {
				return new File(info.appInfo.sourceDir).lastModified();
			}
		}
		@Override
		public final int compare(Object arg0, Object arg1) {
			SystemUtil.InstalledAppInfo item0 = (SystemUtil.InstalledAppInfo)arg0;
			SystemUtil.InstalledAppInfo item1 = (SystemUtil.InstalledAppInfo)arg1;
			// Most recently updated first. It never returns 0, so ties yield 1.
			int flag = lastUpdateTime(item0)>lastUpdateTime(item1)?-1:1;
			return flag;
		}
	}
