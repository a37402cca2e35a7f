package cn.brivovia.gamemanager.business.common.share.adapter.ui;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItemViewUpdater;

/**
 * Starts a share on the given platform, one of the ShareHelper.PLATFORM_ constants; each overload
 * takes a different way to receive the result or supply the data.
 */
public interface ShareDispatcher {

    // Implementations give each of the three calls one of several names; each default hands on to
    // the next name, so the one an implementation overrides receives the call.

    default void share(String platform, ShareCallback callback) {
        prepareShareInfo(platform, callback);
    }

    default void prepareShareInfo(String platform, ShareCallback callback) {
        onShareItemClick(platform, callback);
    }

    default void onShareItemClick(String platform, ShareCallback callback) {
        fetchShare(platform, callback);
    }

    default void fetchShare(String platform, ShareCallback callback) {
        onCallback(platform, callback);
    }

    default void onCallback(String platform, ShareCallback callback) {
        // no share info: the platform shares nothing
        callback.onShare(null);
    }

    default void updateItemView(String platform, ShareItemViewUpdater shareItemViewUpdater) {
        share(platform, shareItemViewUpdater);
    }

    default void share(String platform, ShareItemViewUpdater shareItemViewUpdater) {
        onShareFinished(platform, shareItemViewUpdater);
    }

    default void onShareFinished(String platform, ShareItemViewUpdater shareItemViewUpdater) {
        onOperationClick(platform, shareItemViewUpdater);
    }

    default void onOperationClick(String platform, ShareItemViewUpdater shareItemViewUpdater) {
        onItemClick(platform, shareItemViewUpdater);
    }

    default void onItemClick(String platform, ShareItemViewUpdater shareItemViewUpdater) {
    }

    void share(String platform, Bundle data);

    default void notifyResult(String platform, Bundle result) {
        share(platform, result);
    }
}
