package cn.brivovia.gamemanager.business.common.share.adapter.ui;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItemViewUpdater;

/**
 * Starts a share on the given platform, one of the ShareHelper.PLATFORM_ constants; each overload
 * takes a different way to receive the result or supply the data.
 */
public interface ShareDispatcher {

    void share(String platform, ShareCallback callback);

    void share(String platform, ShareItemViewUpdater shareItemViewUpdater);

    void share(String platform, Bundle data);
}
