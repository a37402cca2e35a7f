/*
 * Exposes the library's version constants and hands out the single shared DownloadManagerImpl as a
 * DownloadManager.
 */
package cn.uc.downloadlib;

/**
 * 返回apkSDK入口实例 。
 */
public final class DownloadManagerFactory {
	
	public final static String VERSION_NAME = "2.3.3"; //version name
	public final static String BUILD_TIME = "180614144419"; //build time

	/**
	 * 获取APK服务接口。
	 * 
	 */
	public static DownloadManager getManager() {
		return DownloadManagerImpl.getInstance();
	}
}
