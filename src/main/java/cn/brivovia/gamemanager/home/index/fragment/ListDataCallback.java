/*
 * Receives the task runner's result, which must be an ArrayList or the cast fails, and hands it,
 * together with the fragment, to the static showMyGameIcons.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.library.task.TaskRunner;

import java.util.ArrayList;

final class ListDataCallback implements TaskRunner.Callback {
    final UserCenterFragment fragment;

    ListDataCallback(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override // cn.brivovia.library.task.TaskRunner.Callback
    public final void onResult(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        UserCenterFragment.showMyGameIcons(this.fragment, arrayList);
    }
}
