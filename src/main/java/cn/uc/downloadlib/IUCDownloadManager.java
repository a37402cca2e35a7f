/*
 * Declares the download service: initialise the manager, then create, start, stop and release
 * tasks by the id given back through GetTaskId, read task statistics into a Map and delete files.
 */
package cn.uc.downloadlib;

import android.content.Context;

import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.parameter.GetTaskId;
import cn.uc.downloadlib.parameter.InitParam;
import cn.uc.downloadlib.parameter.TaskParam;

import java.util.Map;

/**
 * 下载服务接口（TaskParam/GetTaskId 形式）。
 */
public interface IUCDownloadManager {

	public int init(Context context, InitParam param);

	public Constant.ManagerStatus getManagerStatus();

	public int createTask(TaskParam param, GetTaskId taskId);

	public int startTask(long taskId);

	public int stopTask(long taskId);

	public int releaseTask(long taskId);

	public int getTaskStat(long taskId, Map stat);

	public int deleteDownloadFile(String fileName);
}
