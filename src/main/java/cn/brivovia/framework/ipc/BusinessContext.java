package cn.brivovia.framework.ipc;

/**
 * 跨进程业务请求的结果回调，同{@link IpcCallback}
 */
public interface BusinessContext extends IpcCallback {
}
