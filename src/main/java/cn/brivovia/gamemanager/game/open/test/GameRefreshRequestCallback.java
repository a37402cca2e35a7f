/*
 * Takes the result of a refresh request. Unlike the first load, it closes the fragment's loading
 * dialog and reports failure with a "加载失败" toast instead of switching the state view. A result
 * with no list gives the toast. An empty list becomes items right away on the calling thread. A
 * non-empty one goes through RefreshProcessTask and then RefreshApplyTask.
 */
package cn.brivovia.gamemanager.game.open.test;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.toast.AnimatedToast;
import cn.brivovia.library.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class GameRefreshRequestCallback implements RequestManager.RequestListener2 {
    final OpenTestFragment fragment;

    GameRefreshRequestCallback(OpenTestFragment openTestFragment) {
        this.fragment = openTestFragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        if (this.fragment.isAdded() && this.fragment.getActivity() != null) {
            // The dialog is dismissed only after the attachment check, while the error callback
            // below dismisses it without that check.
            KeyboardUtils.dismissLoadingDialog(this.fragment.loadingDialog5);
            bundle.setClassLoader(Game.class.getClassLoader());
            ArrayList parcelableArrayList = bundle.getParcelableArrayList("result_list");
            if (parcelableArrayList == null) {
                AnimatedToast.makeToast(this.fragment.getContext(), "加载失败", 0).show();
            } else if (parcelableArrayList.size() == 0) {
                // An empty result skips sorting and the background step, but buildItems still
                // runs, so the old rows are replaced by whatever items it builds for zero games.
                List items = this.fragment.buildItems(parcelableArrayList);
                this.fragment.adapter.clearData();
                this.fragment.adapter.addAll((Collection) items);
                this.fragment.setupTabs(0);
                this.fragment.scrollToSection(0);
            } else {
                // Non-empty results are sorted and built on a non-UI thread, and
                // RefreshProcessTask posts the UI update afterwards.
                TaskExecutor.execute(new RefreshProcessTask(this, "OpenTestFragment[onRequestFinished]", ThreadType.OTHER, parcelableArrayList));
            }
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String errorMessage) {
        KeyboardUtils.dismissLoadingDialog(this.fragment.loadingDialog5);
        AnimatedToast.makeToast(this.fragment.getContext(), "加载失败", 0).show();
    }
}
