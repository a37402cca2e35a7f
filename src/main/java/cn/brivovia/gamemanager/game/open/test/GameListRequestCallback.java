/*
 * Takes the result of the first game request and picks the screen state. No "result_list" in the
 * bundle shows the error view, and a list with zero games shows the empty view. Any other result
 * goes to ProcessListTask on a non-UI thread, which later posts ApplyListTask back to the UI
 * thread.
 */
package cn.brivovia.gamemanager.game.open.test;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;

final class GameListRequestCallback implements RequestManager.RequestListener2 {
    final OpenTestFragment fragment;

    GameListRequestCallback(OpenTestFragment openTestFragment) {
        this.fragment = openTestFragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        if (this.fragment.isAdded() && this.fragment.getActivity() != null) {
            // The class loader must be set before reading the Parcelable list, or the Game objects
            // in the bundle cannot be unmarshalled.
            bundle.setClassLoader(Game.class.getClassLoader());
            ArrayList parcelableArrayList = bundle.getParcelableArrayList("result_list");
            if (parcelableArrayList == null) {
                this.fragment.stateController.showError();
            } else if (parcelableArrayList.size() == 0) {
                this.fragment.stateController.showEmpty();
            } else {
                // Sorting and item building are kept off the UI thread, and the fragment is
                // checked again when the result comes back.
                TaskExecutor.execute(new ProcessListTask(this, "OpenTestFragment[onRequestFinished]", ThreadType.OTHER, parcelableArrayList));
            }
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String errorMessage) {
        this.fragment.stateController.showError();
    }
}
