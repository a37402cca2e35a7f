/*
 * Coordinates a single in-flight request for the device id. requestNgdid starts one through the
 * service layer only when storage holds no id and no request is running. NgdidRequestCallback
 * later updates requestState and hands the outcome to the stored listener. State is shared through
 * package-visible fields that the request and callback classes read and write.
 */
package cn.brivovia.library.ngdid;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.library.core.ServiceManager;
import cn.brivovia.library.stat.log.StatLogger;

public class NgdidManager {
    private NgdidManager() {

    }

    private static NgdidManager instance;

    public static NgdidManager getInstance() {
        if (instance == null) {
            synchronized (NgdidManager.class) {
                if (instance == null) {
                    instance = new NgdidManager();
                }
            }
        }
        return instance;
    }

    Context context = null;

    String cachedNgdid;
    String tempNgdid;

    NgdidResultListener listener;

    /**
     * Volatile because the callback writes it from outside this synchronized method; ERROR or
     * FINISH lets a new request start.
     */
    volatile RequestState requestState = RequestState.NGDID_REQUEST_STATE_UNKNOWN;

    enum RequestState {
        NGDID_REQUEST_STATE_UNKNOWN,
        NGDID_REQUEST_STATE_REQUESTING,
        NGDID_REQUEST_STATE_FINISH,
        NGDID_REQUEST_STATE_ERROR
    }

    /**
     * NGDID请求结果监听
     */
    public interface NgdidResultListener {
        public void onSuccess(String ngdid);

        public void onError(int requestType, int errCode, String errDesc);
    }

    /**
     * 发起NGDID请求
     *
     * @param ngdidResultListener 请求结果监听
     * @return true 已发起请求
     * false 未发起请求（已有NGDID、请求进行中或未设置Context）
     */
    public synchronized boolean requestNgdid(NgdidResultListener ngdidResultListener) {
        StatLogger.log("requestNGDID");
        if (context == null) {
            return false;
        }
        // Stored before the checks, so a call made while a request is running replaces the earlier
        // listener and only the latest one is notified.
        this.listener = ngdidResultListener;
        boolean requested = false;

        if (TextUtils.isEmpty(NgdidStorage.getInstance().getNgdid())
                && requestState != RequestState.NGDID_REQUEST_STATE_REQUESTING) {
            // Set before generateNgdid so that a re-entrant call sees the request as running.
            requestState = RequestState.NGDID_REQUEST_STATE_REQUESTING;
            ServiceManager.getNgdidService().generateNgdid(new NgdidRequestCallback(this));
            requested = true;
        }
        return requested;
    }
}
