package cn.brivovia.gamemanager.game.mygame;

import cn.brivovia.gamemanager.download.DownloadHelper;

import java.util.ArrayList;

/**
 * Once the download state is ready, the list is rebuilt: cleared, package state updated, then the
 * saved list added back. Pull-to-refresh is switched back on and a running refresh ended at the end.
 */
final class MyBoughtGameDownloadCallback implements DownloadHelper.Callback {
    final MyBoughtGameFragment fragment;
    final ArrayList list;

    MyBoughtGameDownloadCallback(MyBoughtGameFragment myBoughtGameFragment, ArrayList arrayList) {
        this.fragment = myBoughtGameFragment;
        this.list = arrayList;
    }

    @Override // cn.brivovia.gamemanager.download.DownloadHelper.Callback
    public final void onCompleted() {
        this.fragment.adapter.clearData();
        this.fragment.adapter.notifyChanged();
        this.fragment.updatePackageState();
        this.fragment.adapter.addAll(this.list);
        this.fragment.stateController.showContent();
        this.fragment.ptrHeaderConfig.setEnabled(true);
        this.fragment.ptrHeaderConfig.onRefreshComplete(true);
    }
}
