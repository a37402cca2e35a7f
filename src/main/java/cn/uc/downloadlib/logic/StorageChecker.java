/*
 * Checks whether the filesystem holding a directory has room for a given number of bytes, using
 * Android's StatFs figures.
 */
package cn.uc.downloadlib.logic;

import cn.uc.downloadlib.util.NgLogger;

import android.os.Build;
import android.os.StatFs;

import java.io.File;

public class StorageChecker {
	private static final NgLogger logger = NgLogger.getLogger(StorageChecker.class.getName());
	public static long minFreeSpace = 10 * 1024 * 1024;
	long length;

	synchronized boolean hasEnoughSpace(File dir, long length) {
		long availableSpace = availableBytes(dir);
		// A failed query returns -1, and unknown space counts as enough, so the download is not
		// blocked.
		if(availableSpace == -1L){
			return true;
		}
		else if(availableSpace==0){
			return true;
		}
		if(availableSpace < length) {
			logger.error("Download#not enough free space in the filesystem rooted at: " + dir);
			return false;
		}

		return true;
	}


	private static long availableBytes(File dir) {
		long availableBlocks;
		long blockSize;
		try{
			StatFs statFs = new StatFs(dir.getAbsolutePath());
			// The long getters exist only from API level 18; older releases use the int versions,
			// widened to long before multiplying.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				availableBlocks = statFs.getAvailableBlocksLong();
				blockSize = statFs.getBlockSizeLong();
			} else {
				availableBlocks = (long) statFs.getAvailableBlocks();
				blockSize = (long) statFs.getBlockSize();
			}
		} catch(Exception e) {
			logger.errorThrowable(e);
			return -1L;
		}
		return availableBlocks * blockSize;
	}



}
