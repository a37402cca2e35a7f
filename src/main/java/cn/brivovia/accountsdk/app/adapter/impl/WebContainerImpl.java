/*
 * Opens WebActivity for a URL and returns its outcome to a JsonCallback. open registers a
 * local-broadcast receiver, passes the receiver's action to the page as finish_action, and starts
 * the page. When a broadcast with that action arrives, the receiver turns its exit_params into
 * JSON, hands the result to the stored callback and unregisters itself. Each container has one
 * receiver and one callback field, so a second open on the same instance replaces the callback the
 * receiver will use.
 */
package cn.brivovia.accountsdk.app.adapter.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.base.env.AppContextHolder;
import cn.brivovia.accountsdk.base.iface.JsonCallback;
import cn.brivovia.accountsdk.base.iface.PageLauncher;
import cn.brivovia.accountsdk.webview.ui.WebActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WebContainerImpl implements PageLauncher {

    /**
     * 维护一个唯一标示
     */
    private static int sequence = 10000;

    private JsonCallback callback;
    private WebFinishReceiver finishReceiver = new WebFinishReceiver();

    @Override
    public void open(String url, Bundle paramBundle, JsonCallback callback) {
        this.callback = callback;
        // 注册接收该Activity结束的广播
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).registerReceiver(finishReceiver, finishReceiver.getIntentFilter());

        Intent intent = new Intent(AppContextHolder.getContext(), WebActivity.class);

        // 默认不允许点击返回键关闭
        intent.putExtra("close_by_back_key", false);

        // This copy runs after the default above, so a close_by_back_key in paramBundle overrides
        // it. _url and finish_action are set after the copy, so they win over bundle keys with the
        // same names.
        intent.putExtras(paramBundle);
        intent.putExtra("_url", url);
        intent.putExtra("finish_action", finishReceiver.getIntentFilter().getAction(0));

        // paramBundle must be non-null. These keys are already copied by putExtras. Reading them
        // again with getBoolean or getString turns a value of the wrong type into the default,
        // false or an empty string.
        if (!paramBundle.isEmpty()) {
            if (paramBundle.containsKey("close_by_back_key")) {
                boolean closeByBackKey = paramBundle.getBoolean("close_by_back_key", false);
                intent.putExtra("close_by_back_key", closeByBackKey);
            }
            if (paramBundle.containsKey("show_top_bar")) {
                boolean showTopBar = paramBundle.getBoolean("show_top_bar", false);
                intent.putExtra("show_top_bar", showTopBar);
            }
            if (paramBundle.containsKey("cancelable")) {
                boolean cancelable = paramBundle.getBoolean("cancelable", false);
                intent.putExtra("cancelable", cancelable);
            }

            if (paramBundle.containsKey("view_title")) {
                String scene = paramBundle.getString("view_title", "");
                intent.putExtra("view_title", scene);
            }
        }
        Activity activity = AccountContext.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            // 没有当前Activity时，以新任务方式启动
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getContext().startActivity(intent);
        }
    }

    public class WebFinishReceiver extends BroadcastReceiver {
        private IntentFilter filter;

        public IntentFilter getIntentFilter() {
            // Built lazily, once, from the shared static sequence. This receiver therefore keeps
            // one action, such as WebFinishAction_10000, and the next receiver to build a filter
            // gets 10001. The same action is used both for registration and for the finish_action
            // extra.
            if (filter == null) {
                String action = "WebFinishAction_" + (sequence++);
                filter = new IntentFilter(action);
            }
            return filter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                JSONObject json;
                String exitParams = intent.getStringExtra("exit_params");
                // If exit_params is present, the result is that JSON plus success true. If it is
                // absent, or fails to parse in the catch below, the result is an object holding
                // only success false.
                if (null != exitParams) {
                    json = new JSONObject(exitParams);
                    json.put("success", true);
                } else {
                    json = new JSONObject();
                    json.put("success", false);
                }

                WebContainerImpl.this.callback.onResult(json);
            } catch (JSONException e) {
                e.printStackTrace();
                try {
                    JSONObject failed = new JSONObject();
                    failed.put("success", false);
                    WebContainerImpl.this.callback.onResult(failed);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            // 取消注册
            LocalBroadcastManager.getInstance(AppContextHolder.getContext()).unregisterReceiver(this);
        }
    }

}
