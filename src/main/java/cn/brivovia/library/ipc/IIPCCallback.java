package cn.brivovia.library.ipc;

import android.os.Bundle;

/**
 * Receives the result Bundle of an IPC business call.
 */
public interface IIPCCallback {
    void onCallback(Bundle result);
}
