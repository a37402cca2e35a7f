package cn.brivovia.framework.ipc;

import cn.brivovia.library.ipc.IIPCCallback;

/**
 * Base of the callbacks that keep their own state and receive the result Bundle of an IPC
 * business call through {@link IIPCCallback#onCallback}.
 */
public abstract class IPCCallback implements IIPCCallback {
}
