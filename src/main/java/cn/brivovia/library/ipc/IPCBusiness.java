package cn.brivovia.library.ipc;

import android.os.Bundle;

/**
 * A business that another process calls; the same contract as {@link IIPCBusiness}.
 */
public interface IPCBusiness {
    Bundle handleBusiness(Bundle params, IIPCCallback callback);

    IPCBusiness getBusiness();
}
