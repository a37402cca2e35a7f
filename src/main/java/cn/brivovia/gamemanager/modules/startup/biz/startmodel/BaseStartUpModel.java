/*
 * Base for the two ways of getting startup parameters. Subclasses implement loadParams and share a
 * network fetch. The fetch serializes the response to JSON and stores it under one preference key,
 * and a helper signals completion. StartModelLoader later reads that stored string to choose
 * between the first-launch and cached subclasses.
 */
package cn.brivovia.gamemanager.modules.startup.biz.startmodel;

import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.startup.biz.APPActiveBean;
import cn.brivovia.gamemanager.modules.startup.biz.StartupApi;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.JsonUtils;

/**
 * 启动参数加载模式
 */
public abstract class BaseStartUpModel {

    /**
     * 加载启动参数
     */
    protected abstract void loadParams(IResultListener listener);

    /**
     * 拉取启动参数
     */
    protected void requestActiveData(final DataCallback<String> callback) {
        // A null response goes to this same callback's onFailure, so callers see it as a failed
        // request. On success the JSON is stored before the caller's callback runs, so storage is
        // already updated when onSuccess arrives. The callback may be null for a background
        // refresh.
        StartupApi.fetchAppActiveData(new DataCallback<APPActiveBean>() {
            @Override
            public void onSuccess(APPActiveBean appActiveBean) {
                if (appActiveBean == null) {
                    onFailure("", "null data");
                    return;
                }
                String data = JsonUtils.toJsonString(appActiveBean);
                saveActiveParams(data);
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * 缓存启动信息
     */
    protected void saveActiveParams(String data) {
        StatLogger.i("#BaseStartUpModel#saveStartUpParams#", data);
        if (!TextUtils.isEmpty(data)) {
            GlobalContext.getInstance().getStorage().putString("pref_key_app_active_data", data);
        }
    }

    /**
     * 回调方法
     */
    protected void dispatchResult(final IResultListener listener) {
        // Completion carries no data: the listener always receives null and must read the stored
        // parameters itself.
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(null);
                }
            }
        });
    }
}
