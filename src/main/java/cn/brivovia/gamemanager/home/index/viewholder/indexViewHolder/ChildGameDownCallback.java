/*
 * Continues a child game download click once the pay check reports a status. Pay-first games are
 * marked as bought and bound, then DownloadButtonClickHelper performs the click using the stat
 * fields captured by ChildGameClickListener. Its result listener stores the fly animation start
 * point in the holder. onError does nothing.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Status;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPanelGame;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class ChildGameDownCallback implements DownloadButtonClickHelper.PayCallback {

    /**
     * Gives access to both the holder and the tapped item view.
     */
    final ChildGameClickListener outer;

    final DownLoadItemDataWrapper wrapper;
    private final View view;

    private final String actionName;
    private final ChildPanelGame game;
    private final String algorithmId;

    ChildGameDownCallback(ChildGameClickListener childGameClickListener, DownLoadItemDataWrapper wrapper, View view, String push, ChildPanelGame panel, String algorithmId) {
        this.outer = childGameClickListener;
        this.wrapper = wrapper;
        this.view = view;
        // Holds the push value chosen by the click listener, such as recsys_down or rec_down.
        this.actionName = push;
        this.game = panel;
        this.algorithmId = algorithmId;
    }

    @Override
    public final void onStatusChanged(int status) {
        // 如果是先付后玩的游戏，更新为绑定状态
        if (this.wrapper.getGame().isPayFirst()) {
            // This updates the shared game object so later binds show it as bought and bound. The
            // status argument is not read.
            wrapper.getGame().setUcIdBought(true);
            wrapper.getGame().setBindStatus(Status.EQUAL_CURRENT_UT);
        }
        DownloadButtonClickHelper.handleClickByStatFields(
                this.view, this.wrapper,
                this.actionName,
                this.game.getPanelStatA1(),
                this.game.getRecStatA1(),
                "",
                "",
                this.algorithmId,
                this.outer.holder.itemView.getContext(), new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        // 记录下载飞行动画的起点
                        outer.holder.locationX = (int) (outer.itemView.getWidth() * 0.8f);
                        outer.holder.locationY = (int) (outer.itemView.getHeight() * 0.5f);
                    }
                });
    }

    @Override
    public final void onError(String message) {
    }
}
