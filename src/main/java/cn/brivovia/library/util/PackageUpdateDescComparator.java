/*
 * Orders installed-app entries with the most recently updated first. Arguments must be
 * SystemUtil.InstalledAppInfo, or the casts throw.
 */
package cn.brivovia.library.util;

import android.os.Build;

import java.io.File;
import java.util.Comparator;

final class PackageUpdateDescComparator implements Comparator {
		private static long lastUpdateTime(SystemUtil.InstalledAppInfo info){
			// Before API 9, the APK file's modification time is used instead.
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
			// Most recently updated first. Equal times yield 0.
			long time0 = lastUpdateTime(item0);
			long time1 = lastUpdateTime(item1);
			// For example, time0 5000 and time1 3000 give -1, so item0 sorts first.
			int flag = time0>time1?-1:(time0<time1?1:0);
			return flag;
		}
	}
