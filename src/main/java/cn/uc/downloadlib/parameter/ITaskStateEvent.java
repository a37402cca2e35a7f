/*
 * Callbacks a download task raises as its state changes: prepare, file length known, progress with
 * speed, pause, retry, completion and error.
 */
package cn.uc.downloadlib.parameter;

/**
 * 任务状态回调。
 */
public interface ITaskStateEvent {
	void onPrepare();
	void onReceiveFileLength(long taskId, long fileLength);
	void onProgressUpdate(long taskId, long downloadSize, long speed);
	void onPause();
	void onRetry(int retryCount, int reason);
	void onComplete(long taskId, long downloadSize, long fileSize);
	void onError(long taskId, Throwable error, int errorCode);
}
