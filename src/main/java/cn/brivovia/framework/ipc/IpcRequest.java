/*
 * Contract for the request class that the receiving process creates by name, plus the bundle key
 * for progress values.
 */
package cn.brivovia.framework.ipc;

import android.os.Bundle;

/**
 * 跨进程请求的处理者：在接收进程中按类名创建，处理请求bundle；异步结果通过callback返回
 */
public interface IpcRequest {

    /**
     * 进度值在结果bundle中的key
     */
    String PROGRESS = "ipc_progress";

    Bundle handleBusiness(Bundle bundle, IpcCallback callback);
}
