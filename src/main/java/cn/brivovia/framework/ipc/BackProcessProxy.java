/*
 * Service side of a two-process link. A client binds to it, and onBind hands out a new
 * ProcessPipe. The static send and sendSync methods then forward requests through the
 * RemoteService that this pipe exposes as mRemote, naming each request by its class's canonical
 * name. All state is static, so code anywhere in this process can call send or sendSync without a
 * reference to the service. They fail until onBind has run, and onUnbind clears the state again.
 */
package cn.brivovia.framework.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.LogTags;

/**
 * 进程间连接的服务端代理，由ForeProcessProxy绑定
 */
public class BackProcessProxy extends Service {

    /**
     * Set by onBind and cleared by onUnbind; remotePipe is taken lazily from it.
     */
    private static IBinder serviceBinder;
    private static RemoteService remotePipe;

    private static boolean connected = false;   // 是否已被连接

    public static boolean send(Class<? extends IpcRequest> target, IpcCallback callback, Bundle params) {

        // Read again on each call while remotePipe is still null, so a pipe whose mRemote is
        // filled in after onBind is picked up later; once found it is kept until onUnbind.
        if (remotePipe == null && serviceBinder != null)
            remotePipe = ((ProcessPipe) serviceBinder).mRemote;
        if (remotePipe != null) {
            try {
                remotePipe.send(target.getCanonicalName(), params, callback);
                return true;
            } catch (Throwable e) {
            }
        } else {
            StatLogger.info("BackProcessProxy# mForeProcessPipe == null");
        }

        // False covers both cases, no pipe yet and a remote call that threw; the exception itself
        // is discarded.
        return false;
    }

    public static Bundle sendSync(Class<? extends IpcRequest> target, Bundle params) {

        Bundle bundle = null;
        if (remotePipe == null && serviceBinder != null)
            remotePipe = ((ProcessPipe) serviceBinder).mRemote;
        if (remotePipe != null) {
            try {
                bundle = remotePipe.sendSync(target.getCanonicalName(), params);
            } catch (Throwable e) {
                // Failures give a Bundle with ipc_error set to true instead of throwing; the
                // remote result is returned unchanged.
                bundle = new Bundle();
                bundle.putBoolean("ipc_error", true);
            }
        } else {
            StatLogger.info("BackProcessProxy# mForeProcessPipe == null");
            bundle = new Bundle();
            bundle.putBoolean("ipc_error", true);
        }
        return bundle;
    }

    /**
     * 检测是否已经建立了Service连接。
     *
     * @return true: 已连接。 false: 没有连接上。
     */
    public static boolean isConnected() {
        return connected;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {

        LogTags.isDebugEnabled();

        serviceBinder = new ProcessPipe();
        // Only records that a bind happened; it does not show whether mRemote is usable yet.
        connected = true;
        return serviceBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {

        StatLogger.info("IPC#BackProcessProxy onUnbind");
        serviceBinder = null;
        remotePipe = null;
        connected = false;

        return super.onUnbind(intent);
    }

}
