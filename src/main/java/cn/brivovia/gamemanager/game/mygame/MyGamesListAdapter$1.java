/*
 * Receives a download-task check result for one list row. If the check succeeded and the adapter
 * has a fly animator, it starts the fly animation from that row's app icon.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.brivovia.genericframework.basic.IResultListener;

import elritia.wk.R;

class MyGamesListAdapter$1 extends IResultListener {
    final    ViewGroup itemView;
    final MyGamesListAdapter adapter;
    MyGamesListAdapter$1( final MyGamesListAdapter adapter, ViewGroup ViewGroup) {
        this.adapter = adapter;
        this.itemView = ViewGroup;
    }

    @Override
    public void onResult(Bundle result) {
        // A missing key reads as false, so no animation runs.
        boolean sucees = result.getBoolean("bundle_download_task_check_success");
        ImageView ivAppIcon = (ImageView) itemView.findViewById(R.id.ivAppIcon);
        if (sucees) {
            if (adapter.flyAnimator != null) {
                adapter.flyAnimator.startFlyAnimation(ivAppIcon);
            }
        }
    }
}
