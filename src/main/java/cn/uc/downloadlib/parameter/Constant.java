/*
 * Enums for the download service: manager state, server resource type, new or continued task
 * creation, and breakpoint config file use.
 */
package cn.uc.downloadlib.parameter;

/**
 * 下载服务使用的常量。
 */
public class Constant {

	/** 下载服务状态 */
	public enum ManagerStatus {
		MANAGER_UNINIT, MANAGER_RUNNING, MANAGER_INIT_FAIL
	}

	/** 服务器资源类型 */
	public enum ResourceType {
		RES_TYPE_ORIGINAL, RES_TYPE_HTTPS, RES_TYPE_IP_NO_DNS
	}

	/** 创建任务方式：新建或续传 */
	public enum CreateTaskMode {
		NEW_TASK, CONTINUE_TASK
	}

	/** 是否使用断点配置文件 */
	public enum DownloadCfgFileType {
		NO_CFG_FILE, CFG_FILE
	}
}
