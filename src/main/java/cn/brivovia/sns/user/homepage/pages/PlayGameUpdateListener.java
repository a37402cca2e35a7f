/*
 * Handles the reply to a submit of played-game visibilities for UserInfoEditFragment. Both paths
 * return early when the fragment is detached or has no activity, and otherwise dismiss its loading
 * dialog. On success, the adapter's games are copied into the page info and the fragment's dirty
 * flag is set. On failure, a toast is shown and initPlayGames is called.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.util.DialogUtil;
import cn.brivovia.library.util.ToastUtil;

// 玩过的游戏可见性提交后的回调: on success the shown visibilities become the stored ones
final class PlayGameUpdateListener implements RequestManager.RequestListener {
    final UserInfoEditFragment fragment;

    PlayGameUpdateListener(UserInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // This check runs before any view work, so a reply that arrives after the page has closed
        // changes nothing.
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        DialogUtil.dismissDialog(fragment.loadingDialog);
        // If either the adapter or the played-game info is null, the copy is skipped, but dirty is
        // still set below.
        if (fragment.playGameAdapter != null && fragment.homePageInfo.userPlayGameInfo != null) {
            fragment.homePageInfo.userPlayGameInfo.userPlayGameList = fragment.playGameAdapter.getGames();
        }
        fragment.dirty = true;
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorType, int errorCode, String msg) {
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        DialogUtil.dismissDialog(fragment.loadingDialog);
        ToastUtil.showToastRes(elritia.wk.R.string.txt_homepage_content_submit_fail);
        // back to the stored visibilities
        fragment.initPlayGames();
    }
}
