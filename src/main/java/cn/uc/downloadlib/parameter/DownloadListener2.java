/*
 * Callbacks for a download task's lifecycle. onStateChanged takes an int task id, while the other
 * id-bearing callbacks take a long.
 */
package cn.uc.downloadlib.parameter;

public interface DownloadListener2 {
	void onStart();
	// 任务状态改变
	void onStateChanged(int taskId, int statusCode);
	void onSizeKnown(long taskId, long downloadBytes);
	void onProgress(long taskId, long downloadSpeed, long downloadDuration);
	void onError(long taskId, Throwable e, int code);
	void onCancel();
	void onFinish(long taskId, long downloadBytes, long actualSpeed);
}
