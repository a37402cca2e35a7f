package cn.uc.downloadlib.parameter;

/**
 * 创建任务时返回任务ID（同 GetTaskId）。
 */
public class TaskIdHolder extends GetTaskId {
}
