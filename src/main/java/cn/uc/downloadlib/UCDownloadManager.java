/*
 * Adapts IUCDownloadManager calls to the DownloadManager returned by DownloadManagerFactory.
 * InitParam and TaskParam are copied into InitParams and DownloadConfig, and the task calls go to
 * the engine's ...2 methods. A single singleton, built eagerly, holds the engine for the life of
 * the process. Task callbacks reach the caller through StateEventListener, which turns each
 * DownloadListener2 event into the matching ITaskStateEvent call.
 */
package cn.uc.downloadlib;

import android.content.Context;

import cn.uc.downloadlib.parameter.ConnectionOpener;
import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.parameter.DownloadConfig;
import cn.uc.downloadlib.parameter.DownloadListener2;
import cn.uc.downloadlib.parameter.GetTaskId;
import cn.uc.downloadlib.parameter.IURLConnectionCreator;
import cn.uc.downloadlib.parameter.ITaskStateEvent;
import cn.uc.downloadlib.parameter.InitParam;
import cn.uc.downloadlib.parameter.InitParams;
import cn.uc.downloadlib.parameter.TaskParam;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

/**
 * IUCDownloadManager 的实现，把调用转给 DownloadManagerFactory 的下载服务。
 */
public final class UCDownloadManager implements IUCDownloadManager {

	private static final UCDownloadManager INSTANCE = new UCDownloadManager();

	/**
	 * Obtained once when the class loads, so every call through INSTANCE reaches the same engine.
	 */
	private final DownloadManager engine = DownloadManagerFactory.getManager();

	public static IUCDownloadManager getInstance() {
		return INSTANCE;
	}

	@Override
	public int init(Context context, InitParam param) {
		// A null InitParam is passed on as null params, not as an empty InitParams.
		if (param == null)
			return engine.init(context, null);
		InitParams params = new InitParams();
		params.appKey = param.mAppKey;
		params.appName = param.mAppName;
		params.appVersion = param.mAppVersion;
		params.partnerId = param.mPartnerId;
		// Kept in a final local so the anonymous ConnectionOpener can capture it; without a
		// creator, connectionOpener keeps its InitParams default.
		final IURLConnectionCreator creator = param.mUrlConnectionCreator;
		if (creator != null) {
			params.connectionOpener = new ConnectionOpener() {
				@Override
				public URLConnection openConnection(URL url) throws IOException {
					return creator.URLConnectionCreator(url);
				}
			};
		}
		return engine.init(context, params);
	}

	@Override
	public Constant.ManagerStatus getManagerStatus() {
		return engine.getStatus();
	}

	@Override
	public int createTask(TaskParam param, GetTaskId taskId) {
		DownloadConfig config = new DownloadConfig();
		config.url = param.mUrl;
		config.savePath = param.mFilePath;
		config.fileName = param.mFileName;
		config.createMode = param.mCreateMode;
		// When the task has no state event, config.listener keeps its default.
		if (param.mTaskStateEvent != null)
			config.listener = new StateEventListener(param.mTaskStateEvent);
		return engine.createTask2(config, taskId);
	}

	@Override
	public int startTask(long taskId) {
		return engine.startTask2(taskId);
	}

	@Override
	public int stopTask(long taskId) {
		return engine.stopTask2(taskId);
	}

	@Override
	public int releaseTask(long taskId) {
		return engine.releaseTask2(taskId);
	}

	@Override
	public int getTaskStat(long taskId, Map stat) {
		return engine.getTaskStat2(taskId, stat);
	}

	@Override
	public int deleteDownloadFile(String fileName) {
		return engine.deleteTaskFiles(fileName);
	}

	/** 把 DownloadListener2 回调转给 ITaskStateEvent。 */
	private static final class StateEventListener implements DownloadListener2 {
		private final ITaskStateEvent event;

		StateEventListener(ITaskStateEvent event) {
			this.event = event;
		}

		@Override
		public void onStart() {
			// The two interfaces use different names: onStart maps to onPrepare, onCancel to
			// onPause and onFinish to onComplete, and onStateChanged is not forwarded.
			event.onPrepare();
		}

		@Override
		public void onStateChanged(int taskId, int statusCode) {
		}

		@Override
		public void onSizeKnown(long taskId, long downloadBytes) {
			event.onReceiveFileLength(taskId, downloadBytes);
		}

		@Override
		public void onProgress(long taskId, long downloadSpeed, long downloadDuration) {
			event.onProgressUpdate(taskId, downloadSpeed, downloadDuration);
		}

		@Override
		public void onError(long taskId, Throwable e, int code) {
			event.onError(taskId, e, code);
		}

		@Override
		public void onCancel() {
			event.onPause();
		}

		@Override
		public void onFinish(long taskId, long downloadBytes, long actualSpeed) {
			event.onComplete(taskId, downloadBytes, actualSpeed);
		}
	}
}
