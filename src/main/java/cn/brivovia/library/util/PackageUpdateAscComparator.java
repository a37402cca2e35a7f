package cn.brivovia.library.util;

import android.os.Build;

import java.io.File;
import java.util.Comparator;

final class PackageUpdateAscComparator implements Comparator {
		private static long lastUpdateTime(SystemUtil.InstalledAppInfo info){
			// ApplicationInfo.lastUpdateTime exists from API 9. Older systems use the APK file's
			// modification time.
			if (Build.VERSION.SDK_INT >=9) {
				return info.appInfo.lastUpdateTime;
			} else {
				return new File(info.appInfo.sourceDir).lastModified();
			}
		}

		private static int descending(long a, long b) {
			return a > b ? -1 : (a < b ? 1 : 0);
		}

		@Override
		public final int compare(Object arg0, Object arg1) {
			SystemUtil.InstalledAppInfo item0 = (SystemUtil.InstalledAppInfo)arg0;
			SystemUtil.InstalledAppInfo item1 = (SystemUtil.InstalledAppInfo)arg1;
			// 1.如果item0是now升级包 且item1不是 排在第一位
			// 2.如果item1是now升级包 且item0不是 排在第一位
			
			int flag = 1;
			// Ranking: upgrade packages first, then a positive versionCode before zero, negative
			// or null, higher codes first; zero, null or equal cases go by the newest update. Fully
			// equal items compare as 0.
			if (item0.isUpgradePackage && !item1.isUpgradePackage) {
				flag = -1;
			} else if (!item0.isUpgradePackage && item1.isUpgradePackage) {
				flag = 1;
			}
			
			// 3.如果item0和item1同为或同不为now升级包,则按照versionCode降序排序,大于0的排在前面
			// 4.如果versionCode都为0或都没有获取到值,则按lastUpdateTime或apk文件最后修改时间降序排序

			else {
				if (item0.versionCode == null && item1.versionCode != null) {
					// item0 has no code. It ranks above a non-positive item1 and below a positive
					// one.
					flag = item1.versionCode<=0?-1:1;
				} else if (item0.versionCode != null && item1.versionCode == null) {
					flag = item0.versionCode<=0?1:-1;
				} else if (item0.versionCode != null && item1.versionCode != null) {
					if (item0.versionCode > 0 && item1.versionCode <= 0) {
						flag = -1;
					} else if (item0.versionCode <= 0 && item1.versionCode > 0) {
						flag = 1;
					} else if(item0.versionCode.longValue() == 0 && item1.versionCode.longValue() ==0){
						flag = descending(lastUpdateTime(item0), lastUpdateTime(item1));
					}else {
						flag = descending(item0.versionCode, item1.versionCode);
					}
				} else{
					flag = descending(lastUpdateTime(item0), lastUpdateTime(item1));
				}
			}
			return flag;
		}
	}
