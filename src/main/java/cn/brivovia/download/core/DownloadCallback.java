package cn.brivovia.download.core;

/**
 * DownloadManager calls these from its handler thread or while holding its lock, so
 * implementations should return quickly.
 */
public interface DownloadCallback {

	/**
	 * 开始下载
	 */
	public abstract void onStart();

	/**
	 * 结束下载，下载成功
	 * 
	 * @param cur
	 *            当前下载大小
	 * @param total
	 *            文件大小
	 */
	public abstract void onComplete(long cur, long total, long duration, String url);

	/**
	 * 下载中
	 * 
	 * @param cur
	 *            : 当前下载大小
	 * @param total
	 *            : 文件大小
	 * @param speed
	 *            : 当前下载速度
	 */
	public abstract void onProgress(long cur, long total, long speed);

	/**
	 * 下载失败
	 * 
	 * @param cur
	 *            当前下载大小
	 * @param errcode
	 *            错误代码
	 * @param httpcode
	 *            HTTP错误代码
	 */
	public abstract void onError(long cur, int errcode, int httpcode);
}
