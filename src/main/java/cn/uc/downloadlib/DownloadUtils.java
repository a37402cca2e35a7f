/*
 * Gathers download helpers: finding writable storage mount points, hashing byte arrays, and owning
 * the shared executor. findStorageRoot builds one cached instance from the manager's context,
 * either by reading volumes through reflection or by falling back to the primary external
 * directory, and then matches a path against the collected roots. The executor is static state:
 * init replaces it through setExecutor, getExecutor creates it lazily, and uninit2 clears it
 * through shutdownExecutor.
 */
package cn.uc.downloadlib;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

/**
 * 常用操作的一些通用函数。
 * 
 * <p>提供获取存储根路径、获取线程池、计算数据MD5 & CRC32 等功能。</p>
 */
public class DownloadUtils {
	/**
	 * Writable mount points, split into non-removable (internal) and removable (external).
	 */
	public List internalPaths = new ArrayList();
	public List externalPaths = new ArrayList();
	public String externalDir = "";

	public static DownloadUtils instance = null; //instance
	public static ExecutorService executor = null; // thread pool

	public static String findStorageRoot(String filePath) {
		Context context = DownloadManagerImpl.getInstance().context;
		// Built once from the manager's current context and then reused for every later path.
		if (instance == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
				instance = detectStorageVolumes(context);
			else
				instance = createDefault();
		}

		// Internal roots are checked before external ones, and the first prefix match wins:
		// "/a/b/f" with internal "/a" returns "/a".
		if (instance.internalPaths.size() > 0) {
			for (String str : (List<String>) instance.internalPaths) {
				if (filePath.startsWith(str))
					return str;
			}

		}
		if (instance.externalPaths.size() > 0) {
			for (String str : (List<String>) instance.externalPaths) {
				if (filePath.startsWith(str)) {
					return str;
				}
			}
		}
		// With no matching root, the path itself is returned.
		return filePath;
	}

	/**
	 * 获取存储卡目录
	 */
	@TargetApi(12)
	public static DownloadUtils detectStorageVolumes(Context ctx) {
		DownloadUtils storage = new DownloadUtils();

		try {
			// Reads the volume list through reflection on the storage service and StorageVolume's
			// getPath and isRemovable.
			Object sm = ctx.getSystemService("storage");
			Class clazz = Class.forName("android.os.storage.StorageVolume");
			Method getVolumeList = sm.getClass().getDeclaredMethod(
					"getVolumeList", new Class[0]);
			getVolumeList.setAccessible(true);
			Object[] volumes = (Object[]) getVolumeList.invoke(sm, new Object[0]);
			Method getPath = clazz.getMethod("getPath", new Class[0]);
			getPath.setAccessible(true);
			Method isRemovable = clazz.getMethod("isRemovable", new Class[0]);
			isRemovable.setAccessible(true);

			for (int i = 0; i < volumes.length; i++) {
				String mountPoint = (String) getPath.invoke(volumes[i],
						new Object[0]);
				boolean removable = ((Boolean) isRemovable.invoke(volumes[i],
						new Object[0])).booleanValue();
				// Volumes that cannot be written are skipped in both branches.
				if (removable) {
					if (new File(mountPoint).canWrite())
						storage.externalPaths.add(mountPoint);
				} else if (new File(mountPoint).canWrite())
					storage.internalPaths.add(mountPoint);
			}

			isExternalStorageMounted();
			storage.externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
			applyExternalDir(storage);
		} catch (Exception e) {
			e.printStackTrace();
			// Any reflection or cast failure falls back to the primary external directory alone.
			storage = createDefault();
		}
		return storage;
	}

	private static void applyExternalDir(DownloadUtils storage) {
		// A writable primary directory goes to the front of externalPaths. If a non-removable
		// volume already listed it, it is taken out of externalPaths again, so it counts as
		// internal only.
		if (!(TextUtils.isEmpty(storage.externalDir))) {
			if (!(new File(storage.externalDir).canWrite()))
				return;
			if (!(storage.externalPaths.contains(storage.externalDir)))
				storage.externalPaths.add(0, storage.externalDir);
			if (storage.internalPaths.contains(storage.externalDir))
				storage.externalPaths.remove(storage.externalDir);
		}
	}

	/**
	 * 获取SD卡的状态
	 */
	private static boolean isExternalStorageMounted() {
		try {
			String state = Environment.getExternalStorageState();

			// Only "mounted" counts as true; "mounted_ro", any other state, and exceptions give
			// false.
			if ("mounted".equalsIgnoreCase(state))
				return true;
			if ("mounted_ro".equalsIgnoreCase(state))
				return false;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 创建默认的存储目录信息
	 */
	public static DownloadUtils createDefault() {
		DownloadUtils storage = new DownloadUtils();

		isExternalStorageMounted();
		storage.externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		applyExternalDir(storage);
		return storage;
	}

	/**
	 * 计算数据前size字节的MD5，出错时返回空串
	 */
	public static String safeMd5(byte[] data, int ofs, int size) {
		String fileMd5 = "";
		try {
			// Hashes size bytes from index 0. It returns "" on null or empty data or on any
			// throwable, such as a size past the end.
			if ((data != null) && (data.length != 0))
				fileMd5 = encodeByMd5(data, 0, size);
		} catch (Throwable e) {
		}
		return fileMd5;
	}

	/**
	 * 计算数据的crc32和
	 */
	public static String getFileCrc32Sum(byte[] data, int ofs, int size) {
		if (data == null || data.length == 0)
			return "";
		String fileCRC32 = "";
		try {
			CRC32 crc = new CRC32();
			crc.update(data, 0, size);
			// The CRC32 value is written as an unsigned decimal string.
			fileCRC32 = Long.toString(crc.getValue());
		} catch (Throwable e) {
			Log.w("getFileCRC32Sum error!", e);
		}
		return fileCRC32;
	}

	/**
	 * 计算数据的MD5，返回小写十六进制串
	 */
	public static String encodeByMd5(byte[] data, int ofs, int size) {
		try {
			MessageDigest algorithm = MessageDigest.getInstance("MD5");
			algorithm.reset();
			algorithm.update(data, ofs, size);
			byte[] fileMd = algorithm.digest();
			if (fileMd == null || fileMd.length == 0)
				return "";
			StringBuilder builder = new StringBuilder(fileMd.length * 2);
			for (int i = 0; i < fileMd.length; i++) {
				// Single-digit bytes get a leading zero, for example 0x0a becomes "0a", so the
				// result is always 32 hex characters.
				String temp = Integer.toHexString(fileMd[i] & 0xff);
				if (temp.length() == 1)
					builder.append('0');
				builder.append(temp);
			}
			return builder.toString().toLowerCase();
		} catch (NoSuchAlgorithmException e) {
			Log.e("DownloadAntiHijackUtils", "encodeByMd5 error!", e);

		}
		return "";
	}

	/**
	 * 获取线程池
	 */
	public synchronized static ExecutorService getExecutor() {
		if (executor == null) {
			// Created lazily, so callers always get a usable pool.
			executor = Executors.newCachedThreadPool();
		}
		return executor;
	}

	public synchronized static void shutdownExecutor() {
		if (executor != null) {
			executor.shutdown();
			// Nulling it lets the next getExecutor create a fresh pool.
			executor = null;
		}
	}

	public synchronized static boolean setExecutor(ExecutorService exec) {
		// A null, terminated or shut-down executor is rejected, and the current one is kept.
		if (exec == null || exec.isTerminated() || exec.isShutdown()) {
			return false;
		}
		if (executor != null && !executor.isShutdown()) {
			// A still-running previous executor is shut down before it is replaced.
			executor.shutdown();
		}
		executor = exec;
		return true;
	}

}
