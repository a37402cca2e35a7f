package cn.uc.downloadlib;

import android.content.Context;

import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.parameter.DownloadConfig;
import cn.uc.downloadlib.parameter.InitParams;
import cn.uc.downloadlib.parameter.ParamList;
import cn.uc.downloadlib.parameter.ProgressCounter;
import cn.uc.downloadlib.parameter.ResourceInfo;
import cn.uc.downloadlib.parameter.StringHolder;
import cn.uc.downloadlib.parameter.TaskInfo;

import java.util.List;
import java.util.Map;

/**
 * 下载服务管理器。
 */
public interface DownloadManager {

	/**
	 * 初始化下载服务，成功后进入运行状态<code>MANAGER_RUNNING</code>。
	 * 
	 * @see InitParams
	 * @see #getStatus()
	 * @see #uninit2()
	 */
	public int init(Context context, InitParams InitParams);

	/**
	 * 获取下载服务当前状态。
	 * 
	 * @return 当前状态
	 * @see #init(Context, InitParams)
	 * @see #uninit2()
	 */
	public Constant.ManagerStatus getStatus();

	/**
	 * 消除下载服务初始化信息。
	 * 
	 * @see #init(Context, InitParams)
	 */
	public int uninit2();

	/**
	 * 创建任务。
	 * 
	 * @see DownloadConfig
	 * @see #releaseTask2(long)
	 */
	public int createTask2(DownloadConfig option,
			ProgressCounter taskId);

	/**
	 * 释放任务。
	 * 
	 * @see #createTask2(DownloadConfig, ProgressCounter)
	 * @see #deleteTaskFiles(String)
	 */
	public int releaseTask2(long taskId);

	/**
	 * 开始任务。
	 * 
	 * @see #stopTask2(long)
	 * @see #resetTask2(long)
	 */
	public int startTask2(long taskId);

	/**
	 * 获取任务统计信息。
	 */
	public int getTaskStat2(long taskId, Map listStat);

	/**
	 * 获取全部统计信息。
	 */
	public int getAllStat2(ParamList paramList);

	/**
	 * 为任务添加服务器资源。
	 * 
	 * @see #removeServerResource2(long, Constant.ResourceType)
	 */
	public int addServerResource(long taskId, ResourceInfo serverResObject);

	/**
	 * 删除当前任务指定类型的服务器资源。
	 * 
	 * @see #addServerResource(long, ResourceInfo)
	 * @see Constant.ResourceType
	 */
	public int removeServerResource2(long taskId, Constant.ResourceType targetResourceType);

	/**
	 * 获取任务信息。
	 * 
	 * @see TaskInfo
	 */
	public int getTaskInfo2(long taskId, TaskInfo taskInfo);

	/**
	 * 停止任务。
	 * 
	 * @see #startTask2(long)
	 */
	public int stopTask2(long taskId);

	/**
	 * 重置任务。
	 * 
	 * @see #startTask2(long)
	 */
	public int resetTask2(long taskId);

	/**
	 * 设置自定义http请求头。
	 * 
	 * @see #setGlobalCookies(Map)
	 */
	public int setGlobalHeaders(Map httpHeaders);

	/**
	 * 设置全局Cookie。
	 * 
	 * @see #setGlobalHeaders(Map)
	 */
	public int setGlobalCookies(Map domains);

	/**
	 * 开启TRACE级别的日志输出。
	 */
	public int setTraceEnabled(boolean stdout);

	public int deleteTaskFiles(String fileName);

	/**
	 * 获取SDK版本。
	 * 
	 * @see #init(Context, InitParams)
	 */
	public int getVersion(StringHolder version);

	public int setContentTypeBlacklist2(long taskId, List contentTypeList);

}
