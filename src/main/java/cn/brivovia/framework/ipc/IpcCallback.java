/*
 * The three calls a request handler can make back to the caller. RemoteService carries them across
 * processes through a callback binder.
 */
package cn.brivovia.framework.ipc;

import android.os.Bundle;

/**
 * 跨进程请求的结果回调
 */
public interface IpcCallback {

    void onResult(boolean isSuccess, String errorNo, String errorMsg, Bundle bundle);

    void onProgress(Bundle bundle);

    void onFinished(Bundle bundle);
}
