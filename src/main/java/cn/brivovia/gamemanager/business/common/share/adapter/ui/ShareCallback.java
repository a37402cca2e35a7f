package cn.brivovia.gamemanager.business.common.share.adapter.ui;

import android.os.Bundle;

/**
 * Receives the share info of a platform (title, summary, image, url... under the share_info_
 * keys), or null when there is none; the three names callers use all deliver to onShare.
 */
public interface ShareCallback {

    void onShare(Bundle shareInfo);

    default void onShareInfo(Bundle shareInfo) {
        onShare(shareInfo);
    }

    default void onShareInfoLoaded(Bundle shareInfo) {
        onShare(shareInfo);
    }

    default void onResult(Bundle shareInfo) {
        onShare(shareInfo);
    }
}
