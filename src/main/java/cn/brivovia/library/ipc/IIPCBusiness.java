package cn.brivovia.library.ipc;

import android.os.Bundle;

/**
 * A business that another process calls through {@link IPCManager}: it handles the params
 * (a "cmd" and its arguments) and returns the result Bundle.
 */
public interface IIPCBusiness {
    Bundle handleBusiness(Bundle params, IIPCCallback callback);

    IIPCBusiness getBusiness();
}
