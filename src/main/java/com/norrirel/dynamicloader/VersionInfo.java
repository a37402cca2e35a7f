/*
 * Describes one loadable plugin version: its name, its directory, and the apk, optimized-code and
 * native-library paths derived from that directory, plus a class loader built on demand. Versions
 * compare by dotted numeric name, and compareTo negates that result, so an ascending sort puts the
 * newest first and a null argument after everything.
 */
package com.norrirel.dynamicloader;

import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.util.regex.Pattern;

public class VersionInfo implements Comparable {

	public final String versionName;

	public final File  apkFile;

	public final File versionDir;

	public final File optimizedDir;

	public final File soDir;

	private ClassLoader      classLoader;

	@Override
	public int compareTo(Object o) {
		return compareWith((VersionInfo)o);
	}

	public VersionInfo(String versionName, File versionDir, LoadConfig config) {
		this(versionName, versionDir, new File(versionDir, config.getApkFileName()), config);
	}
	public VersionInfo(String versionName, File versionDir, File apkFile, LoadConfig config) {
		this.versionName = versionName;
		this.versionDir = versionDir;
		this.apkFile = apkFile;
		this.optimizedDir = new File(versionDir, config.getOptimizedDirName());
		// On a 64-bit runtime the native folder name gets a "64" suffix, keeping 32-bit and 64-bit
		// extractions in separate folders.
		this.soDir = new File(versionDir, config.getSoDirName() + (FileHelper.is64Bit() ? "64" : ""));
	}

	public ClassLoader getClassLoader() {
		return classLoader;
	}


	public void ensureSoFiles() throws Throwable {
		if (!this.soDir.exists()) {
			Logger.debug("CheckSoFiles, soDir does not exist, re-extract into " + this.soDir);
			FileHelper.extractSoFiles(apkFile, this.soDir);
		}
	}

	public long loadClassLoader() throws Throwable {
		long loadDuration = SystemClock.elapsedRealtime();
		// The loader is built once and kept; later calls skip creation and report a near-zero
		// duration in milliseconds. Its parent is the system class loader.
		if (classLoader == null) {
			classLoader = ClassLoaderFactory.create(ClassLoader.getSystemClassLoader(), apkFile.getAbsolutePath(), this.optimizedDir.getAbsolutePath(), soDir.getAbsolutePath());
		}
		loadDuration = SystemClock.elapsedRealtime() - loadDuration;
		return loadDuration;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("VersionInfo{");
		sb.append("versionName='").append(versionName).append('\'');
		sb.append(", apkFile=").append(apkFile);
		sb.append(", soDir=").append(soDir);
		sb.append('}');
		return sb.toString();
	}

	public static final int compareVersion(String o1, String o2) {
		if (TextUtils.isEmpty(o1) && TextUtils.isEmpty(o2)) {
			return 0;
		} else if (!TextUtils.isEmpty(o1) && TextUtils.isEmpty(o2)) {
			return 1;
		} else if (TextUtils.isEmpty(o1) && !TextUtils.isEmpty(o2)) {
			return -1;
		}
		// An empty name ranks below any non-empty one. Parts compare as integers, with the shorter
		// name padded by zeros and empty or non-digit parts read as 0, so "1.10" beats "1.9" (10 >
		// 9), "1.2" equals "1.2.0", and "1.2b" equals "1.0".
		String[] vals1 = o1.split(Pattern.quote("."));
		String[] vals2 = o2.split(Pattern.quote("."));
		int[] nums1 = new int[Math.max(vals1.length, vals2.length)];
		int[] nums2 = new int[Math.max(vals1.length, vals2.length)];

		for (int i=0;i<nums1.length;++i) {
			String part = vals1.length > i ? vals1[i] : "0";
			if (TextUtils.isEmpty(part) || !TextUtils.isDigitsOnly(part)) {
				nums1[i] = 0;
			} else {
				nums1[i] = Integer.parseInt(part);
			}
			part = vals2.length > i ? vals2[i] : "0";
			if (TextUtils.isEmpty(part) || !TextUtils.isDigitsOnly(part)) {
				nums2[i] = 0;
			} else {
				nums2[i] = Integer.parseInt(part);
			}
		}

		for (int i=0;i<nums1.length;++i) {
			if (nums1[i] > nums2[i]) {
				return 1;
			} else if (nums1[i] < nums2[i]) {
				return -1;
			}
		}
		return 0;
	}

	public int compareWith(VersionInfo rhs) {
		if (rhs == null) {
			return -1;
		} else {
			return - compareVersion(this.versionName, rhs.versionName);
		}
	}

}
