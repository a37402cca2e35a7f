/*
 * Declares the services the host app implements for the SDK. ActionDispatcher.init wraps an
 * implementation in HostAdapterStub, and initEngine hands that stub to the engine under the key
 * "hostAdapter", so every method here is reached from the engine side, not called directly by the
 * app.
 */
package com.norrirel.cloudgamesdk.api;

import android.os.Bundle;

/**
 * What the host app does for the SDK: navigation, account, cache, video player and encryption.
 */
public interface HostAdapter {

    void openUrl(String url, Bundle bundle);

    void followUser(String userId, ActionCallback callback);

    Class getCloudGameActivityClass();

    Class getCloudGameServiceClass();

    AccountAdapter getAccountAdapter();

    AnimateView getAnimateView();

    void jumpToUserHome(String userId, Bundle bundle);

    void putCache(boolean persist, String cacheKey, Object cacheValue);

    Object getCache(boolean persist, String cacheKey, Object cacheDefaultValue);

    void openCloudGamePage(String pageType, Bundle bundle);

    void getVideoPlayer(ResultCallback<Object> callback);

    void getVideoPlayerByType(String videoType, ResultCallback<Object> callback);

    String getVideoPlayerVersionName();

    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);
}
