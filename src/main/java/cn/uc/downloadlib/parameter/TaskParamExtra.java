/*
 * Per-task extras: a package id, a content type and a file size.
 */
package cn.uc.downloadlib.parameter;

/**
 * 任务附加信息。
 */
public class TaskParamExtra {
	public int packageId;
	public int contentType;
	public long fileSize;
}
