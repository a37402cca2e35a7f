/*
 * Describes one download: URL, target path and name, creation mode, extras and state listener.
 */
package cn.uc.downloadlib.parameter;

/**
 * 创建任务参数。
 */
public class TaskParam {
	public String mUrl;
	public String mFilePath;
	public String mFileName;
	public int mCreateMode;
	public TaskParamExtra mExtra;
	public ITaskStateEvent mTaskStateEvent;
}
