/*
 * Wraps a download engine in a HandlerThread and tracks each download by record id in an active
 * map or in a standby map of at most five stopped tasks. init creates the engine, starts the
 * thread and its handler, and starts two self-reposting timers: one polls every active task every
 * 2 s and reports progress, completion or error to its callback; the other pulls engine stats
 * every 5 s. When a task is created, the worker thread adds a direct-IP source for its URL, and a
 * background thread follows redirects and then posts back an https source. init must run before
 * the task methods, since they call the engine without a null check.
 */
package cn.brivovia.download.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.download.DownloadHelper2;
import cn.brivovia.download.hijack.HijackDefense;
import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.library.network.anet.host.NGDns;
import cn.brivovia.library.stat.log.NgLogger;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.FileUtils2;
import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.parameter.DownloadConfig;
import cn.uc.downloadlib.parameter.ParamList;
import cn.uc.downloadlib.parameter.ProgressCounter;
import cn.uc.downloadlib.parameter.ResourceInfo;
import cn.uc.downloadlib.parameter.TaskInfo;
import cn.uc.downloadlib.parameter.TaskOptions;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载管理对象
 * 
 */
public class DownloadManager extends HandlerThread {

	private static final String THREAD_NAME = "cn.brivovia.gamemanager.download.DownloadManager";

	private static final NgLogger LOG = NgLogger.forTag(DownloadManager.class.getName());

	public static final int MSG_UNUSED = 0;
	/**
	 * Message codes handled by WorkHandler; the poll and check messages repost themselves after
	 * each run.
	 */
	private static final int MSG_POLL_TASKS = 1;
	private static final int MSG_ADD_SERVER = 2;
	private static final int MSG_CHECK_STATUS = 3;
	private static final int MSG_SEND_RESOURCE = 4;
	private static final int MAX_RECORDS = 100;
	private static final int DEFAULT_DELAY_MS = 2000;
	private static final int POLL_DELAY_MS = 2000;
	private static final int STATUS_POLL_DELAY_MS = 5000;
	private static final int MAX_HOST_CACHE = 100;
	/**
	 * Upper bound on the standby map, enforced by parkTask.
	 */
	private static final int MAX_PENDING_TASKS = 5;
	private static final int MAX_CONCURRENT = 20;

	/**
	 * Maximum HEAD requests per resolveRedirects call.
	 */
	private static final int MAX_REDIRECTS = 5;
	private static final int CONNECT_TIMEOUT_MS = 5000;
	private static final int READ_TIMEOUT_MS = 5000;

	/**
	 * Hosts resolved on a background task during init, so the host-to-IP map is filled early.
	 */
	private static final String[] PRELOAD_HOSTS = {
		"assets.example",
		"mirror.example"
	};

	/** 保存运行中的任务 */
	private final Map<Integer, TaskEntry> mActiveTasks;
	/** 保存待机中的任务 */
	private final Map<Integer, TaskEntry> mStandbyTasks;

	/**
	 * Null before init and after uninit.
	 */
	private cn.uc.downloadlib.DownloadManager mEngine;

	public DownloadManager() {
		super(THREAD_NAME);
		mAppKey = null;
		mContext = null;
		// Load factor 0.9; concurrency level 1 sizes the map for one updating thread at a time.
		mActiveTasks = new ConcurrentHashMap<Integer, TaskEntry>(16, 0.9f, 1);
		mStandbyTasks = new ConcurrentHashMap<Integer, TaskEntry>(16, 0.9f, 1);
		mHost2IP = new ConcurrentHashMap<String, String>();
		mTimeoutMs = DEFAULT_DELAY_MS;
	}

	/**
	 * 取得已经下载的记录数，包含当前正在下载的任务
	 */
	public synchronized int getTaskCount() {
		// Includes stopped tasks parked in standby, of which there are at most MAX_PENDING_TASKS.
		return mActiveTasks.size() + mStandbyTasks.size();
	}

	/**
	 * 检查指定id的任务是否处于下载状态
	 * 
	 * @param taskId
	 *            指定的任务id
	 * @return 下载状态为true，否则false
	 */
	public synchronized boolean isRunning(int taskId) {
		// Only the active map counts, so a stopped or failed task parked in standby reports false.
		TaskEntry task = mActiveTasks.get(taskId);
		return task != null;
	}

	/**
	 * 取得指定id的DownloadCallback对象
	 * 
	 * @param taskId
	 * @return DownloadCallback对象
	 */
	public synchronized DownloadCallback getCallback(int taskId) {
		TaskEntry task = mActiveTasks.get(taskId);
		if (task != null) {
			return task.callback;
		}
		// Falls back to standby so the callbacks of paused tasks can still be reached.
		task = mStandbyTasks.get(taskId);
		if (task != null) {
			return task.callback;
		}
		return null;
	}

	private Context mContext;
	private String mAppKey;

	/** 初始化下载库 */
	public synchronized void init(Context context, String key, UrlMapper urlMapper) {
		LOG.debug("init.");

		// A repeated init is ignored, and the earlier context, key and engine stay in place.
		if (mEngine != null) {
			LOG.error("DownloadManager has initalized already.");
			return;
		}

		mContext = context;
		mAppKey = key;
		// mAppKey is later passed as config.md5 for every created task.
		mEngine = DownloadHelper2.getDownloadManager(context, urlMapper);

		mEngine.setTraceEnabled(false);

		// 全局HTTP头
		mEngine.setGlobalHeaders(HijackDefense.getInstance().getHostMapping());

		if (mEngine != null) {
			// Thread.start may run only once per thread, so it is skipped while the thread is
			// alive.
			if (!super.isAlive()) {
				super.start();
			}
			// getLooper waits until the started thread has prepared its looper; until this
			// assignment, sendMessage and sendMessageDelayed drop messages.
			mHandler = new WorkHandler(getLooper());
			scheduleTimers();
		}

		// preload
		TaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				// One try covers the whole loop, so an exception on one host skips the remaining
				// hosts.
				try {
					for (String host : PRELOAD_HOSTS) {
						resolveHostIp(host);
					}
				} catch (Exception e) {
					LOG.errorThrowable(e);
				}
			}
		});
	}

	/** 反初始化下载库 */
	public synchronized void uninit() {
		LOG.debug("uninit.");

		mContext = null;
		mAppKey = null;

		// The engine is released first, then both maps are cleared, then the timers are removed
		// and the looper stops.
		if (mEngine != null) {
			mEngine.uninit2();
			mEngine = null;
		}
		mStandbyTasks.clear();
		mActiveTasks.clear();
		if (mHandler != null) {
			// cancelTimers dereferences mHandler, so it stays inside the null check.
			cancelTimers();
			getLooper().quit();
			mHandler = null;
		}
	}

	/**
	 * Both timers repost themselves after each run, so one call keeps them going until
	 * cancelTimers.
	 */
	private void scheduleTimers() {
		scheduleTaskPoll();
		scheduleStatusCheck();
	}

	private void cancelTimers() {
		// Only the timer messages are removed; queued add-server and resource messages are left
		// for the looper.
		mHandler.removeMessages(MSG_POLL_TASKS);
		mHandler.removeMessages(MSG_CHECK_STATUS);
	}

	/**
	 * Keys are record ids, while task.taskId is the engine id. An active task is reset and then
	 * released; a standby task is only released. An unknown id does nothing.
	 */
	public synchronized void killTask(int taskId) {
		LOG.debug("killDownload id=" + taskId);
		TaskEntry task = mActiveTasks.get(taskId);
		if (task != null) {
			mEngine.resetTask2(task.taskId);
			mEngine.releaseTask2(task.taskId);
			mActiveTasks.remove(taskId);
			return;
		}
		task = mStandbyTasks.get(taskId);
		if (task != null) {
			mEngine.releaseTask2(task.taskId);
			mStandbyTasks.remove(taskId);
			return;
		}
	}

	public synchronized void stopTask(int taskId) {
		LOG.debug("stopDownload id=" + taskId);
		final TaskEntry task = mActiveTasks.get(taskId);
		if (task != null) {
			mEngine.stopTask2(task.taskId);
			// The stopped entry is parked, so a later startDownload with the same record id
			// resumes it instead of creating a new task.
			parkTask(taskId, task);
			mActiveTasks.remove(taskId);
		}
	}

	/**
	 * When standby is full, the first entry the map's iterator yields is released in the engine
	 * and evicted. That entry is not necessarily the oldest. Example: five tasks are parked and a
	 * sixth stops; one is evicted, so the count stays five.
	 */
	private void parkTask(int taskId, TaskEntry task) {
		if (mStandbyTasks.size() < MAX_PENDING_TASKS) {
			mStandbyTasks.put(taskId, task);
		} else {
			// 删除一个停止任务，保证最多有MAX_PENDING_TASKS个停止任务
			Iterator<Map.Entry<Integer, TaskEntry>> it = mStandbyTasks.entrySet().iterator();
			if (it.hasNext()) {
				Map.Entry<Integer, TaskEntry> entry = it.next();
				TaskEntry curTask = entry.getValue();
				// 释放资源
				mEngine.releaseTask2(curTask.taskId);
				mStandbyTasks.remove(entry.getKey());
			}
			mStandbyTasks.put(taskId, task);
		}
	}

	/**
	 * 开始下载任务
	 */
	public synchronized boolean startDownload(DownloadRecord record, DownloadCallback callback) {

		if (record == null) {
			return false;
		}
		LOG.debug("startDownload id=" + record.id);

		// A parked task is resumed. The result of startTask does not change the flow, and the
		// entry still moves to the active map.
		TaskEntry task = mStandbyTasks.remove(record.id);
		if (task != null) {
			// 重启
			startTask(task);
		} else {
			// 创建下载任务
			TaskOptions options = new TaskOptions();
			options.totalSize = record.fileLength;
			options.chunkCount = record.hashSize;
			options.etag = record.headMd5;
			options.lastModified = record.tailCrc;
			options.startOffset = record.gameId;
			options.endOffset = record.id;
			options.priority = record.type;
			// createTask also starts the engine task. It returns null for a malformed URL, a path
			// without '/', or an engine failure.
			task = createTask(record.appUrl, record.appDestPath, callback, options);
		}

		if (task == null) {
			LOG.warn("startDownload error. task is null");
			return false;
		}
		// onStart fires for new and resumed tasks alike.
		mActiveTasks.put(record.id, task);
		if (task.callback != null) {
			task.callback.onStart();
		}
		return true;
	}

	private boolean startTask(TaskEntry task) {
		int result = mEngine.startTask2(task.taskId);
		// 10000 表示成功
		if (result == 10000) {
			return true;
		}
		LOG.warn("startDownload error. result=" + result);
		return false;
	}

	private TaskEntry createTask(String url, String path, DownloadCallback callback,
			TaskOptions options) {
		URL appUrl = null;
		try {
			appUrl = new URL(url);
		} catch (MalformedURLException e) {
			LOG.warnThrowable(e);
		}
		if (appUrl == null) {
			return null;
		}
		// The path is split at its last '/'. For example, "/sdcard/a/game.apk" gives savePath
		// "/sdcard/a/" and fileName "game.apk".
		int index = path.lastIndexOf("/");
		if (index == -1) {
			return null;
		}

		DownloadConfig config = new DownloadConfig();
		config.url = url;
		config.savePath = path.substring(0, index + 1);
		config.fileName = path.substring(index + 1);
		config.options = options;
		config.md5 = mAppKey;

		// Serves as an out-parameter; its getBytes value becomes the engine task id.
		ProgressCounter taskId = new ProgressCounter();
		int ret = mEngine.createTask2(config, taskId);
		if (ret != 10000) {
			return null;
		}
		TaskEntry task = new TaskEntry();
		task.taskId = taskId.getBytes();
		task.callback = callback;

		// Queues the extra-source setup on the worker thread.
		sendAddServer(task.taskId, appUrl);

		if (mEngine.startTask2(task.taskId) == 10000) {
			return task;
		}

		// A task that was created but did not start is released, so no engine task is left without
		// an entry.
		mEngine.releaseTask2(task.taskId);

		return null;
	}

	/***********************************************************************************************
	 * 构建https
	 **********************************************************************************************/

	class RedirectResult {
		/** 请求成功，请求URL有效 */
		public final static int STATUS_OK = 1;
		/** 请求成功，需要重定向 */
		public final static int STATUS_REDIRECT = 2;
		/** 请求成功，HTTP服务器返回错误 */
		public final static int STATUS_HTTP_ERROR = 3;
		/** 请求失败，请求URL无效 */
		public final static int STATUS_ERROR = 4;

		/**
		 * Starts as STATUS_ERROR, so an exception thrown before a status is set reports an error.
		 */
		public int status = STATUS_ERROR;
		public URL redirectUrl;
	}

	/**
	 * Checks the DNS cache first and falls back to a blocking lookup. The map and the engine's
	 * global cookies are updated only when the IP changes; a null result leaves any previous
	 * entry.
	 */
	private String resolveHostIp(String host) {
		// 先从缓存取IP，取不到再解析
		String ip = NGDns.getInstance().resolveSingleIpFromCache(host);
		if (ip == null) {
			ip = NGDns.getInstance().resolveSingleIp(host);
		}
		// 更新IP
		String oldip = mHost2IP.get(host);
		if (ip != null && !ip.equals(oldip)) {
			mHost2IP.put(host, ip);
			mEngine.setGlobalCookies(mHost2IP);
			LOG.debug("updateHost2IP mHost2IP:%s", mHost2IP.toString());
		}
		return ip;
	}

	/** 构造无DNS URL */
	private URL buildNoDnsUrl(URL url) {
		// Keeps the protocol, port and file and swaps the host for its resolved IP. Returns null
		// when the URL is null, the host does not resolve, or the URL cannot be built.
		if (url != null) {
			String host = url.getHost();
			String ip = resolveHostIp(host);
			if (ip != null) {
				URL ipURL = null;
				try {
					ipURL = new URL(url.getProtocol(), ip, url.getPort(), url.getFile());
					LOG.debug("getNoDNSIPURL url:%s", ipURL.toString());
					return ipURL;
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 发送HEAD请求，检查URL是否重定向(30X)
	 */
	private RedirectResult requestRedirect(URL url) {
		RedirectResult result = new RedirectResult();

		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			// Redirects are not followed automatically, so each Location hop is seen and counted
			// by resolveRedirects.
			conn.setInstanceFollowRedirects(false);
			conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
			conn.setReadTimeout(READ_TIMEOUT_MS);
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.setRequestProperty("User-Agent", "DownloadClient/android");
			// HEAD returns the status and headers without the body.
			conn.setRequestMethod("HEAD");

			int httpResponseCode = conn.getResponseCode();
			switch (httpResponseCode) {
			case HttpURLConnection.HTTP_MOVED_PERM:
			case HttpURLConnection.HTTP_MOVED_TEMP:
			case HttpURLConnection.HTTP_SEE_OTHER: {
				String location = conn.getHeaderField("Location");
				// Location is resolved against the current URL, so relative targets work.
				URL newURL = new URL(url, location);
				LOG.debug("DownloadManager###redirecting to: " + newURL.toString());

				result.status = RedirectResult.STATUS_REDIRECT;
				result.redirectUrl = newURL;
			}
				break;

			case HttpURLConnection.HTTP_OK:
				LOG.debug("DownloadManager###getRedirectUrl success");
				result.status = RedirectResult.STATUS_OK;
				result.redirectUrl = url;
				break;

			default:
				LOG.debug("DownloadManager###redirecting error httpResponseCode: "
						+ httpResponseCode);
				// Any other code is an HTTP error, including 307 and 308, which are not in the
				// redirect cases.
				result.status = RedirectResult.STATUS_HTTP_ERROR;
			}
		} catch (Exception e) {
			result.status = RedirectResult.STATUS_ERROR;
			LOG.error("DownloadManager###redirecting error : " + e.toString());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	/** 重定向URL */
	@Nullable
	private URL resolveRedirects(URL url, int maxRedirects) {
		// Each pass sends one HEAD request. A redirect moves to the target, 200 returns the URL,
		// and an error retries the same URL while still using up a pass. Example with maxRedirects
		// 5: A redirects to B and B answers 200, giving B after two requests. If B errors four
		// times, the loop ends and B is returned.
		if (url != null) {
			int count = 0;
			while (count++ < maxRedirects) {
				RedirectResult result = requestRedirect(url);
				switch (result.status) {
				case RedirectResult.STATUS_REDIRECT:
					url = result.redirectUrl;
					continue;
				case RedirectResult.STATUS_OK:
					return result.redirectUrl;
				case RedirectResult.STATUS_HTTP_ERROR:
				case RedirectResult.STATUS_ERROR:
				default:
					// 出错时用同一URL重试
					break;
				}
			}
		}
		return url;
	}

	/***********************************************************************************************
	 * URL调整
	 **********************************************************************************************/

	private final Map<String, String> mHost2IP;
	private int mTimeoutMs;

	WorkHandler mHandler;

	private class ResourceRequest {
		public long taskId;
		public URL url;

		ResourceRequest(long taskId, URL url) {
			this.taskId = taskId;
			this.url = url;
		}
	}

	/**
	 * 后台获取重定向
	 */
	private void resolveInBackground(final URL oriUrl, final ResourceRequest request) {
		// Each call starts a new thread, so the blocking HEAD requests stay off the worker looper.
		new Thread() {
			@Override
			public void run() {
				URL url = oriUrl;
				if (url != null) {
					int index = 0;
					boolean success = false;
					// Up to three rounds, each of up to five requests. Success needs a final URL
					// that differs from the original, so a URL answering 200 directly gets no
					// https source.
					while (index++ < 3) {
						LOG.debug("DownloadManager###getRedirectUrl retry count:" + index);
						URL redirectUrl = resolveRedirects(url, MAX_REDIRECTS);
						if (redirectUrl != null && !redirectUrl.equals(url)) {
							success = true;
							url = redirectUrl;
							break;
						}
					}

					if (success) {
						// The request object is reused. Its url becomes the https URL, which may
						// be null, and it goes back to the worker thread.
						request.url = buildHttpsUrl(url);
						sendResourceUpdate(request);
					}
				}
			}
		}.start();
	}

	/**
	 * Resolves the IP only to refresh the host map. The returned URL uses the mapped host with the
	 * https scheme and the original port and file; it is null when the host has no mapping.
	 */
	private URL buildHttpsUrl(URL url) {
		if (url != null) {
			String host = url.getHost();
			resolveHostIp(host);
			String mapHost = HijackDefense.getInstance().resolveHost(host);
			if (!TextUtils.isEmpty(mapHost)) {
				URL mapUrl = null;
				try {
					mapUrl = new URL("https", mapHost, url.getPort(), url.getFile());
					LOG.debug("getHttpsURL url:%s", mapUrl.toString());
					return mapUrl;
				} catch (MalformedURLException e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		return null;
	}

	/***********************************************************************************************
	 * 任务的排队，轮询，保存
	 **********************************************************************************************/

	private class TaskEntry {
		/**
		 * Engine task id, distinct from the record-id keys of the maps.
		 */
		public long taskId;
		public DownloadCallback callback;
	}

	// 工作消息
	private class WorkHandler extends Handler {

		WorkHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Exceptions are logged inside the handler, so one failing message does not end the
			// looper thread.
			try {
				switch (msg.what) {
				case MSG_ADD_SERVER:
					handleAddServer(msg);
					break;
				case MSG_POLL_TASKS:
					pollTaskStatus();
					break;

				case MSG_CHECK_STATUS:
					processPendingResources();
					break;

				case MSG_SEND_RESOURCE:
					handleHttpsResource(msg);
					break;

				default:
					LOG.error("default msg error. msg=" + msg.toString());
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				LOG.errorThrowable(e);
			}
		}
	}

	private void sendMessage(Message msg) {
		// handler可能尚未初始化
		if (mHandler != null) {
			mHandler.sendMessage(msg);
		}
	}

	private void sendMessageDelayed(Message msg, long delay) {

		if (mHandler != null) {
			mHandler.sendMessageDelayed(msg, delay);
		}
	}

	/** 在后台循环轮询 */
	private void scheduleTaskPoll() {
		Message msg = Message.obtain();
		msg.what = MSG_POLL_TASKS;
		sendMessageDelayed(msg, POLL_DELAY_MS);
	}

	private void sendResourceUpdate(ResourceRequest request) {
		Message msg = Message.obtain();
		msg.what = MSG_SEND_RESOURCE;
		msg.obj = request;
		sendMessage(msg);
	}

	/** 只有在开始任务时候，才需要发消息过来 */
	private void sendAddServer(long taskId, URL appUrl) {
		Message msg = Message.obtain();
		msg.what = MSG_ADD_SERVER;
		ResourceRequest request = new ResourceRequest(taskId, appUrl);
		msg.obj = request;
		sendMessage(msg);
	}

	/** 在后台循环轮询 */
	private void scheduleStatusCheck() {
		Message msg = Message.obtain();
		msg.what = MSG_CHECK_STATUS;
		sendMessageDelayed(msg, STATUS_POLL_DELAY_MS);
	}

	// 拉取任务统计
	private void processPendingResources() {

		// The stats list is cleared after each pass. The repost comes after the try, so it happens
		// even when the engine call throws.
		ParamList stats = new ParamList();
		try {
			mEngine.getAllStat2(stats);
			if (stats.tasks.size() > 0) {
				for (Map stat : (List<Map>) stats.tasks) {
					isHostMapValid(stat);
				}
				stats.tasks.clear();
			}
		} catch (Exception e) {
			LOG.warnThrowable(e);
		}

		scheduleStatusCheck();
	}

	private boolean isHostMapValid(Map<String, String> stat) {
		return false;
	}

	// 无DNS后台, 异步线程回调HTTPS重定向
	private void handleHttpsResource(Message msg) {
		ResourceRequest request = (ResourceRequest) msg.obj;
		// The https source is added only when buildHttpsUrl produced a URL.
		if (request == null) {
			return;
		}
		URL url = request.url;
		long taskId = request.taskId;
		if (url != null){
			// 设置https重定向
			ResourceInfo httpsResource = new ResourceInfo();
			httpsResource.name = url.toString();
			httpsResource.type = Constant.ResourceType.RES_TYPE_HTTPS;
			mEngine.addServerResource(taskId, httpsResource);
		}
	}

	// 同步到DM线程
	private void handleAddServer(Message msg) {
		ResourceRequest request = (ResourceRequest) msg.obj;
		if (request == null) {
			return;
		}
		long beginCount = System.currentTimeMillis();
		long taskId = request.taskId;
		URL appUrl = request.url;
		// Runs on the worker thread because resolveHostIp may block on DNS. The IP source is added
		// only when the host resolves.
		URL ipUrl = buildNoDnsUrl(appUrl);
		if (ipUrl != null){
			// 设置无DNS
			ResourceInfo ipResource = new ResourceInfo();
			ipResource.name = ipUrl.toString();
			ipResource.type = Constant.ResourceType.RES_TYPE_IP_NO_DNS;
			mEngine.addServerResource(taskId, ipResource);
		}

		// 设置https重定向
		resolveInBackground(appUrl, request);

		long endCount = System.currentTimeMillis();
		LOG.debug("handleAddServerResource tickcount=" + (endCount - beginCount));
	}

	/**
	 * 轮询任务状态
	 */
	private synchronized void pollTaskStatus() {

		// Failed tasks are collected and parked after the loop, because parkTask can evict from
		// and add to maps. Finished tasks are removed through the iterator.
		Iterator<Map.Entry<Integer, TaskEntry>> it = mActiveTasks.entrySet().iterator();
		ArrayList<Integer> removes = new ArrayList<Integer>();

		while (it.hasNext()) {
			Map.Entry<Integer, TaskEntry> entry = it.next();
			final int recordId = entry.getKey();

			TaskEntry task = entry.getValue();
			DownloadCallback callback = task.callback;
			if (task == null || callback == null) {
				continue;
			}

			TaskInfo info = new TaskInfo();
			int ret = mEngine.getTaskInfo2(task.taskId, info);
			if (10000 == ret) {
				if (info.mTaskStatus == 1) {
					// 下载中
					if (info.mDownloadBytes >= info.mFileSize) {
						callback.onProgress(info.mFileSize - 1, info.mFileSize, info.mDownloadSpeed);
					} else {
						callback.onProgress(info.mDownloadBytes, info.mFileSize, info.mDownloadSpeed);
					}
				} else if (info.mTaskStatus == 2) {
					// 下载完成
					callback.onProgress(info.mDownloadBytes, info.mFileSize, info.mDownloadSpeed);
					callback.onComplete(info.mFileSize, info.mFileSize, info.mDownloadDuration,
							info.mDownloadUrl);

					// Finished tasks are released and dropped, not parked.
					mEngine.stopTask2(task.taskId);
					mEngine.releaseTask2(task.taskId);
					it.remove();
				} else if (info.mTaskStatus == 3) {
					// 下载出错
					callback.onError(info.mDownloadBytes, info.mErrorCode, info.mHttpCode);
					// Failed tasks are stopped and parked after the loop, so startDownload can
					// resume them.
					removes.add(recordId);
				}

			} else {
				// On any result other than 10000, the task stays active and is polled again next
				// time.
				LOG.warn("[error] getTaskInfo taskId:%d, result:%d", task.taskId, ret);
			}
		}
		// 停止任务
		for (Integer id : removes) {
			TaskEntry task = mActiveTasks.remove(id);
			if (task != null) {
				mEngine.stopTask2(task.taskId);
				parkTask(id, task);
			}
		}
		// Reposts itself, so polling repeats every 2 s until cancelTimers.
		scheduleTaskPoll();
	}

	/**
	 * Deletes the file and its ".dat" and ".cfg" siblings. For example, /a/x.apk also removes
	 * /a/x.apk.dat and /a/x.apk.cfg.
	 */
	public static synchronized void deleteDownloadFiles(String path) {
		// 删除下载相关的文件
		FileUtils2.deleteFile(path);
		FileUtils2.deleteFile(path + ".dat");
		FileUtils2.deleteFile(path + ".cfg");
	}

	private boolean isTaskIdValid(long taskId) {
		return false;
	}

}
