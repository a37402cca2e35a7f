/*
 * Runs the process-wide download manager: a lazily created singleton that keeps DownloadTask
 * objects in a map keyed by ids counted up from 1000, and reports each outcome as one of the
 * numeric codes listed in the class comment. init installs the executor, looper and connection
 * factory, registers a connectivity receiver and sets the status to running. Most other calls
 * return 10001 unless the status is running. Task calls look the id up in the map and forward to
 * the task. uninit2 undoes init: it unregisters the receiver, shuts the executor, stops active
 * tasks, clears the map and resets the shared statistics and URL rewriter.
 */
package cn.uc.downloadlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import cn.uc.downloadlib.logic.DownloadTask;
import cn.uc.downloadlib.logic.UrlRewriter;
import cn.uc.downloadlib.parameter.Constant.ManagerStatus;
import cn.uc.downloadlib.parameter.Constant.ResourceType;
import cn.uc.downloadlib.parameter.DownloadConfig;
import cn.uc.downloadlib.parameter.InitParams;
import cn.uc.downloadlib.parameter.ParamList;
import cn.uc.downloadlib.parameter.ProgressCounter;
import cn.uc.downloadlib.parameter.ResourceInfo;
import cn.uc.downloadlib.parameter.StringHolder;
import cn.uc.downloadlib.parameter.TaskInfo;
import cn.uc.downloadlib.util.ConnectionManager;
import cn.uc.downloadlib.util.DownloadStat;
import cn.uc.downloadlib.util.IoUtil;
import cn.uc.downloadlib.util.NgLogger;
import cn.uc.downloadlib.util.WorkLooper;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * APKSDK主逻辑控制类。
 * 
 * <p>负责管理、调度Task，维护Task存根。</p>
 * <p>返回码：10000 成功，10001 失败，10002 已初始化，10003 任务已存在，10004 任务ID无效，
 * 10005 任务未运行，10006 任务已运行，10007 任务数已满，10008 参数无效，10009 URL无效。</p>
 */
public class DownloadManagerImpl implements DownloadManager {

	// Logger和其会使用的utilites
	private static final NgLogger LOG = NgLogger.getLogger(DownloadManagerImpl.class.getName());
	/**
	 * Shared statistics store; init fills in the app identity and uninit2 destroys it.
	 */
	private DownloadStat taskStore = DownloadStat.getInstance();
	private static DownloadManagerImpl instance = null;

	public Context context = null; //context
	/**
	 * Starts as MANAGER_UNINIT; init sets RUNNING or INIT_FAIL, and uninit2 sets it back to UNINIT
	 * from either of those states.
	 */
	ManagerStatus status = ManagerStatus.MANAGER_UNINIT;
	/**
	 * Raw map from boxed Long task id to DownloadTask; put and get both autobox a long, so lookups
	 * by the same numeric id match.
	 */
	Map tasks = new HashMap(); 
	private NetworkChangeReceiver networkReceiver;
	/**
	 * nextTaskId is handed out and then incremented, so the first task gets 1000 and the next gets
	 * 1001. networkType stays -1 until init reads it, and the receiver refreshes it afterwards.
	 */
	private int nextTaskId = 1000, networkType = -1; //type of network

	private DownloadManagerImpl() {
		LOG.info("new UCDownloadManagerImpl()");
	}

	/**
	 * 获取APK SDK实例。
	 */
	public synchronized static DownloadManagerImpl getInstance() {
		// The method is synchronized, so concurrent first calls still create only one instance.
		if (instance == null)
			instance = new DownloadManagerImpl();

		return instance;
	}

	/**
	 * 获取初始化状态
	 */
	@Override
	public ManagerStatus getStatus() {
		return status;
	}

	/**
	 * apksdk初始化入口
	 * 接口调用顺序是：init-createTask, {...,}-releaseTask-uninit。
	 */
	@Override
	public synchronized int init(Context context, InitParams param) {
		if(context == null || param == null)
			return 10008;

		// The context is replaced before the running check, so a repeated call while running still
		// swaps in the new context and returns 10002.
		this.context = context;
		if (status == ManagerStatus.MANAGER_RUNNING)
			return 10002;
		// executor
		DownloadUtils.setExecutor(param.executor);
		// looper
		WorkLooper.setLooper(param.looper);
		// http connection factory
		ConnectionManager.setFactory(param.connectionOpener);

		// getExecutor creates a cached pool when setExecutor rejected param.executor, so a null or
		// shut-down executor in the params does not by itself lead to INIT_FAIL.
		boolean isOK = DownloadUtils.getExecutor() != null;
		if (isOK) {
			networkType = IoUtil.getNetworkType(this.context);
			LOG.info("doMonitorNetworkChange()");
			try {
				if (this.context != null) {
					networkReceiver = new NetworkChangeReceiver();
					IntentFilter filter = new IntentFilter();
					filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
					// A failure to register is only logged; init still goes on to running.
					this.context.registerReceiver(networkReceiver, filter);
				}
			} catch (Exception ex) {
				LOG.warnThrowable(ex);
			}
			taskStore.init(param.appName, param.appVersion, param.partnerId);
			status = ManagerStatus.MANAGER_RUNNING;
		} else {
			status = ManagerStatus.MANAGER_INIT_FAIL;
		}// end else

		return isOK ? 10000 : 10001;
	}

	/**
	 * 反初始化
	 */
	@Override
	public synchronized int uninit2() {
		// Stays 10001 when the manager was never initialised or was already uninitialised.
		int resultCode = 10001;
		if (status != ManagerStatus.MANAGER_UNINIT) {
			LOG.info("undoMonitorNetworkChange()");
			try {
				if ((context != null) && (this.networkReceiver != null)) {
					context.unregisterReceiver(networkReceiver);
					networkReceiver = null;
				}
			} catch (Exception ex) {
				LOG.warnThrowable(ex);
			}
			// The context is cleared only after it was used to unregister the receiver above.
			context = null;
			// release resource
			DownloadUtils.shutdownExecutor();
			// 停止并释放所有运行中的Task
			LOG.debug("stopAllTask()", new Object[0]);
			// Only tasks that report active are stopped and released; inactive ones are just
			// dropped by the clear below.
			for(DownloadTask task : (Collection<DownloadTask>) tasks.values()){
				if(task != null && task.isActive()){
					task.stop();
					task.release();
				}
			}
			// The looper quits only after the active tasks have been stopped.
			WorkLooper.quitLooper();
			tasks.clear();

			status = ManagerStatus.MANAGER_UNINIT;
			taskStore.destroy();
			// Resets the shared URL rewriter, whose host maps are filled by setGlobalHeaders and
			// setGlobalCookies.
			UrlRewriter.resetInstance();
			resultCode = 10000;
		}
		
		LOG.debug("uninit()----- ret=" + resultCode, new Object[0]);
		return resultCode;
	}

	/**
	 * 创建下载任务。
	 * 
	 */
	@Override
	public synchronized int createTask2(DownloadConfig option,
			ProgressCounter taskId) {
		// 参数检查
		if (option == null || taskId == null 
				|| option.url == null
				|| option.url.length() == 0
				|| option.savePath == null 
				|| option.savePath.length() == 0 
				|| option.fileName == null
				|| option.fileName.length() == 0) {
			return 10008;
		}
		// Runs before the status check, so a bad URL gives 10009 even when the manager is not
		// running.
		if(!IoUtil.isValidUrl(option.url)){
			return 10009;
		}
		int resultCode = 10001;
		if (status == ManagerStatus.MANAGER_RUNNING) {
			// The limit check happens before the insert. With 6 tasks a seventh is still created,
			// and with 7 the call returns 10007.
			if(tasks.size() > 6){
				return 10007;
			}
			LOG.info("mUrl=" + option.url + ", length=" + option.url.length());
			LOG.info("mFilePath=" + option.savePath + ", length=" + option.savePath.length());
			LOG.info("mFileName=" + option.fileName + ", length=" + option.fileName.length());
			
			// 同一下载路径下同名文件只能存在一个Task
			String filePath = option.savePath+option.fileName;
			// Compares against the file name each existing task reports, so two tasks never write
			// the same file.
			if(hasTaskWithFileName(filePath))
				return 10003;
			
			// 创建task
			DownloadTask t = new DownloadTask(
					option.url,
					filePath,
					option.options,
					option.listener);

			// add original resource 
			ResourceInfo originRes = new ResourceInfo(
					option.url,
					option.cookie,
					option.referer,
					option.md5,
					ResourceType.RES_TYPE_ORIGINAL,
					0);
			// The caller's URL, cookie, referer and md5 become the task's ORIGINAL server
			// resource. Further resources come later from addServerResource.
			t.addServerResource(originRes);
			t.setMd5(option.md5); 
			
			// Held weakly, so the task does not keep the caller's looper reachable.
			if(option.looper != null)
				t.looperRef = new WeakReference<Looper>(option.looper);
			if(option.cfgFileType != null)
				t.cfgFileType = option.cfgFileType;

			// ready to add into tasks queue
			t.init();
			// Ids are consumed only after every check has passed, so failed calls leave no gaps.
			long newTaskId = nextTaskId++;
			tasks.put(newTaskId, t);
			// The new id goes back to the caller through the ProgressCounter holder.
			taskId.setBytes(newTaskId);
			resultCode = 10000;
		}
		LOG.info("createTask()----- ret=" + resultCode + ", taskid=" + taskId.getBytes());
		return resultCode;
	}

	/**
	 * 检查是否已有下载到同一文件的任务。
	 */
	private boolean hasTaskWithFileName(String filePath) {
		// Linear scan that builds a fresh TaskInfo for each task and lets the task fill in its
		// file name.
		for(DownloadTask t : (Collection<DownloadTask>) tasks.values()){
			if(t == null)
				continue;
			TaskInfo tinfo = new TaskInfo();
			t.getInfo(tinfo);
			if(filePath.equals(tinfo.mFileName))
				return true;
		}
		return false;
	}

	@Override
	public synchronized int releaseTask2(long taskId) {
		int ret = 10001;
		if(status == ManagerStatus.MANAGER_RUNNING){
			DownloadTask task = (DownloadTask) tasks.get(taskId);
			// task release
			if (task != null) {
				// An active task is stopped before it is released.
				if (task.isActive())
					task.stop();
				
				task.release();
				tasks.remove(taskId);
				ret = 10000;
			} else {
				ret = 10004;
			}
		}
		LOG.info("releaseTask()----- ret=" + ret);
		return ret;
	}

	/**
	 * 开始当前下载任务。
	 */
	@Override
	public synchronized int startTask2(long taskId) {
		int ret = 10001;
		if(status == ManagerStatus.MANAGER_RUNNING){
			DownloadTask task = (DownloadTask) tasks.get(taskId);
			if (task != null) {
				// prepare runs before start, and start gets the last known network type. A task
				// that is already active returns 10006 unchanged.
				if(!task.isActive()){
					task.prepare();
					task.start(networkType);
					ret = 10000;
				}else{
					ret = 10006;
				}
			} else {
				ret = 10004;
			}
		}
		
		LOG.info("startTask()----- ret=" + ret);
		return ret;
	}

	/**
	 * 停止当前任务。
	 */
	@Override
	public synchronized int stopTask2(long taskId) {
		int ret = 10001;
		if(status == ManagerStatus.MANAGER_RUNNING){
			DownloadTask task = (DownloadTask) tasks.get(taskId);
			if (task != null) {
				// Stopping a task that is not active gives 10005, not success.
				if(task.isActive()){
					task.stop();
					ret = 10000;
				}else{
					ret = 10005;
				}
			} else {
				ret = 10004;
			}
		}
		LOG.info("stopTask()----- ret=" + ret);
		return ret;
	}

	/**
	 * 获取任务信息。
	 */
	@Override
	public synchronized int getTaskInfo2(long taskId, TaskInfo tinfo){
		if(tinfo == null)
			return 10008;
		int ret = 10001;
		if(status == ManagerStatus.MANAGER_RUNNING){
			DownloadTask task = (DownloadTask) tasks.get(taskId);
			if(task != null){
				// The id is written first, and the task then fills in the remaining fields.
				tinfo.mTaskId = taskId;
				task.getInfo(tinfo);
				ret = 10000;
			} else {
				ret = 10004;
			}
		}
		LOG.info("getTaskInfo()----- ret=" + ret);
		return ret;
	}

	@Override
	public synchronized int getTaskStat2(long taskId, Map listStat) {
		if(listStat == null)
			return 10008;
		int ret = 10001;
		if(status == ManagerStatus.MANAGER_RUNNING){
			DownloadTask task = (DownloadTask) tasks.get(taskId);
			if(task != null){
				// The caller's map is emptied first, so it holds only this task's statistics.
				listStat.clear();
				task.getStat(listStat);
				ret = 10000;
			} else {
				ret = 10004;
			}
		}
		LOG.info("getTaskStat()----- ret=" + ret);
		return ret;
	}
	
	@Override
	public int setContentTypeBlacklist2(long taskId, List contentTypeList) {
		// A null list gives 10008 even when the manager is not running.
		if (contentTypeList == null) {
			return 10008;
		}
		
		int ret = 10001;
		if (status == ManagerStatus.MANAGER_RUNNING) {
			DownloadTask task = (DownloadTask) tasks.get(taskId);
			if (task != null) {
				task.setContentTypeBlacklist(contentTypeList);
				ret = 10000;
			} else {
				ret = 10004;
			}
		}
		LOG.info("setContentTypeBlacklist()----- ret=" + ret);
		return ret;
	}

	@Override
	public synchronized int resetTask2(long taskId) {
		int ret = 10001;
		if(status == ManagerStatus.MANAGER_RUNNING){
			DownloadTask task = (DownloadTask) tasks.get(taskId);
			if(task != null){
				// Resets the task whether or not it is active.
				task.reset();
				ret = 10000;
			} else {
				ret = 10004;
			}
		}
		LOG.info("resetTask()----- ret=" + ret);
		return ret;
	}

	@Override
	public synchronized int deleteTaskFiles(String fileName) {
		// Deletes the file and its companion ".dat" file. There is no status check, and the result
		// is always 10000.
		IoUtil.deleteFile(fileName);
		IoUtil.deleteFile(fileName+".dat");
		return 10000;
	}

	@Override
	public int getAllStat2(ParamList paramList) {
		if(paramList == null)
			return 10008;
		int ret = 10001;
		if(status == ManagerStatus.MANAGER_RUNNING){
			// Copies the finished-task statistics from the shared store into the caller's list.
			taskStore.collectFinished(paramList.tasks);
			ret = 10000;
		}
		LOG.info("getAllStat()----- ret=" + ret);
		return ret;
	}

	@Override
	public int setGlobalHeaders(Map httpHeaders) {
		if(httpHeaders == null)
			return 10008;
		int ret = 10001;
		if(status == ManagerStatus.MANAGER_RUNNING){
			UrlRewriter rw = UrlRewriter.getInstance();
			// The entries are merged into the rewriter's httpsHosts map while that map is locked,
			// so concurrent writers do not interleave.
			synchronized (rw.httpsHosts) {
				rw.httpsHosts.putAll(httpHeaders);
				ret = 10000;
			}
		}
		return ret;
	}

	@Override
	public int setGlobalCookies(Map domains) {
		if(domains == null)
			return 10008;
		int ret = 10001;
		if(status == ManagerStatus.MANAGER_RUNNING){
			UrlRewriter rw = UrlRewriter.getInstance();
			// The entries are merged into the rewriter's noDnsHosts map under that map's own lock.
			synchronized (rw.noDnsHosts) {
				rw.noDnsHosts.putAll(domains);
				ret = 10000;
			}
		}
		return ret;
	}

	@Override
	public int setTraceEnabled(boolean stdout) {
		int ret = 10001;
		if(status == ManagerStatus.MANAGER_RUNNING){
			Map params = new HashMap();
			// Raises the logger level for the whole package name prefix to TRACE.
			params.put("cn.uc.downloadlib", "TRACE");
			NgLogger.configure(params);
			ret = 10000;
		}
		return ret;
	}

	@Override
	public int addServerResource(long taskId, ResourceInfo res) {
		if(res == null)
			return 10008;
		int ret = 10001;
		if (status == ManagerStatus.MANAGER_RUNNING){
			LOG.info("respara.mUrl=" + res.url + ", respara.length=" + res.url.length());
			DownloadTask task = (DownloadTask) tasks.get(taskId);
			if(task != null){
				task.addServerResource(res);
				ret = 10000;
			} else {
				ret = 10004;
			}
		}
		LOG.info("addTaskServerResource()----- ret=" + ret);
		return ret;
	}

	@Override
	public int removeServerResource2(long taskId, ResourceType type) {
		int ret = 10001;
		if(status == ManagerStatus.MANAGER_RUNNING){
			DownloadTask task = (DownloadTask) tasks.get(taskId);
			if (task != null) {
				task.removeServerResource(type);
				ret = 10000;
			}else{
				ret = 10004;
			}
		}
		LOG.info("removeServerResource()----- ret=" + ret);
		return ret;
	}

	@Override
	public int getVersion(StringHolder version) {
		if(version == null){
			return 10008;
		}
		if(status == ManagerStatus.MANAGER_RUNNING) {
			// The version is given only while running; otherwise the holder is left untouched and
			// 10001 is returned.
			version.value = DownloadManagerFactory.VERSION_NAME;
			return 10000;
		}
		return 10001;
	}

	// 监听网络类型的变化
	final class NetworkChangeReceiver extends BroadcastReceiver{
		/**
		 * Explicit reference to the enclosing manager whose fields the receiver updates.
		 */
		private DownloadManagerImpl outer = DownloadManagerImpl.this;
		
		@Override
		public final void onReceive(Context context, Intent intent) {
			try {
				// 网络连接发生变化
		        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
		        	// networkType is refreshed on every connectivity broadcast, even when the
		        	// manager is not running.
		        	outer.networkType = IoUtil.getNetworkType(context);//获取网络类型
		        	DownloadManagerImpl manager = outer;
		        	int nt = outer.networkType;
					// 管理器运行中
					if (manager.status == ManagerStatus.MANAGER_RUNNING){
						// 向所有运行中的task通知新的网络类型
						for(DownloadTask t : (Collection<DownloadTask>) manager.tasks.values()){
							if(t != null && t.isActive()){
								// Each active task is started again with the new network type.
								t.start(nt);
							}
						}
					}
					LOG.debug("TAG_DownloadReceiver", "onReceive nettype=" + outer.networkType + ", bssid=" + null);
		        }
			} catch (Exception e) {
				// Any exception while handling the broadcast is logged and not rethrown.
				LOG.warnThrowable(e);
			}
		}// end onReceive()
	} // end NetworkChangeReceiver
}
