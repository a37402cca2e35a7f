/*
 * Exposes a HostAdapter through the generic invoke(action, param) entry point, with one branch per
 * action name. Arguments are pulled from the map with MapUtil and cast where the adapter expects a
 * Bundle or a byte[]. Callback objects are wrapped in ActionCallbackProxy or ResultCallbackProxy,
 * and nested adapters are returned as stubs so the caller keeps talking through invoke. Actions
 * with no result, and unknown actions, return null.
 */
package com.norrirel.cloudgamesdk.shell.apiporxy;

import android.os.Bundle;

import com.norrirel.cloudgamesdk.api.HostAdapter;
import com.norrirel.cloudgamesdk.api.Invoker;
import com.norrirel.cloudgamesdk.api.util.MapUtil;

import java.util.Map;

public class HostAdapterStub implements Invoker {
    private HostAdapter mHostAdapter;
    /**
     * Created on the first getAccountAdapter action and reused after that.
     */
    private AccountAdapterStub mAccountAdapterStub;

    public HostAdapterStub(HostAdapter hostAdapter) {
        mHostAdapter = hostAdapter;
    }

    @Override
    public Object invoke(String action, Map<String, Object> param) {
        if ("openUrl".equals(action)) {
            mHostAdapter.openUrl(MapUtil.getString(param, "url"), (Bundle) MapUtil.getObject(param, "bundle"));
        } else if ("followUser".equals(action)) {
            mHostAdapter.followUser(MapUtil.getString(param, "userId"),
                    new ActionCallbackProxy(MapUtil.getObject(param, "actionCallback")));
        } else if ("getCloudGameActivityClass".equals(action)) {
            return mHostAdapter.getCloudGameActivityClass();
        } else if ("getCloudGameServiceClass".equals(action)) {
            return mHostAdapter.getCloudGameServiceClass();
        } else if ("getAccountAdapter".equals(action)) {
            // Because the stub is reused, the adapter returned by the first getAccountAdapter call
            // is the one used from then on.
            if(mAccountAdapterStub == null) {
                mAccountAdapterStub = new AccountAdapterStub(mHostAdapter.getAccountAdapter());
            }
            return mAccountAdapterStub;
        } else if ("getAnimateView".equals(action)) {
            // Unlike the account stub, a new wrapper is made on every call.
            return new AnimateViewStub(mHostAdapter.getAnimateView());
        } else if ("jumpToUserHome".equals(action)) {
            mHostAdapter.jumpToUserHome(MapUtil.getString(param, "userId"),
                    (Bundle) MapUtil.getObject(param, "bundle"));
        } else if ("putCache".equals(action)) {
            // persist is false when absent, or when it is neither a Boolean nor a true/false
            // string.
            mHostAdapter.putCache(
                    MapUtil.getBoolean(param, "persist"),
                    MapUtil.getString(param, "cacheKey"),
                    MapUtil.getObject(param, "cacheValue"));
        } else if ("getCache".equals(action)) {
            // The caller's default value is handed to the adapter unchanged, and whatever the
            // adapter returns is passed back as is.
            return mHostAdapter.getCache(
                    MapUtil.getBoolean(param, "persist"),
                    MapUtil.getString(param, "cacheKey"),
                    MapUtil.getObject(param, "cacheDefaultValue"));
        } else if ("openCloudGamePage".equals(action)) {
            mHostAdapter.openCloudGamePage(MapUtil.getString(param, "pageType"),
                    (Bundle) MapUtil.getObject(param, "bundle"));
        } else if ("getVideoPlayer".equals(action)) {
            // The player comes back later through the wrapped callback, not as this call's return
            // value.
            mHostAdapter.getVideoPlayer(new ResultCallbackProxy(MapUtil.getObject(param, "resultCallback")));
        } else if ("getVideoPlayerVersionName".equals(action)) {
            return mHostAdapter.getVideoPlayerVersionName();
        } else if ("encrypt".equals(action)) {
            // data must be a byte[] or null, otherwise the cast throws.
            return mHostAdapter.encrypt((byte[]) MapUtil.getObject(param, "data"));
        } else if ("decrypt".equals(action)) {
            return mHostAdapter.decrypt((byte[]) MapUtil.getObject(param, "data"));
        } else if ("getVideoPlayerByType".equals(action)) {
            mHostAdapter.getVideoPlayerByType(MapUtil.getString(param, "videoType"), 
                    new ResultCallbackProxy(MapUtil.getObject(param, "resultCallback")));
        }
        return null;
    }
}
