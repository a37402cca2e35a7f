/*
 * Carries a created task's id in the inherited byte-count field.
 */
package cn.uc.downloadlib.parameter;

/**
 * 创建任务时返回任务ID。
 */
public class GetTaskId extends ProgressCounter {

	public long getTaskId() {
		return getBytes();
	}

	public void setTaskId(long taskId) {
		setBytes(taskId);
	}
}
