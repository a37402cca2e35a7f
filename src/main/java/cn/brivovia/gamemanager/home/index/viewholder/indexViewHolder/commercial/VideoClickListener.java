/*
 * Opens the native game detail page for the video panel's game when the panel is tapped, and
 * records a button click. The game ID comes from the download wrapper given at construction. The
 * panel name and ad IDs come from the video panel, and the adapter position is read from the
 * holder at tap time.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelVideo;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * 视频区域 点击
 */
final class VideoClickListener implements View.OnClickListener {
    /**
     * 视图持有者 holder 引用
     */
    final IndexVideoViewHolder holder;

    /**
     * 视频区域视图模型引用
     */
    final PanelVideo panelVideo;

    /**
     * 下载按钮数据模型引用
     */
    final DownLoadItemDataWrapper wrapper;

    /**
     * 构造方法
     *
     * @param holder        视频区域视图持有者
     * @param videoPanelData 视频区域视图模型
     * @param wrapper       下载按钮数据模型
     */
    VideoClickListener(IndexVideoViewHolder holder, PanelVideo videoPanelData, DownLoadItemDataWrapper wrapper) {
        this.holder = holder;
        this.panelVideo = videoPanelData;
        this.wrapper = wrapper;
    }

    @Override
    public final void onClick(View v) {
        String panelName = holder.getDisplayName(panelVideo);
        String admId = String.valueOf(panelVideo.admId);
        String adpId = String.valueOf(panelVideo.adpId);

        // There is no URL check here: every tap goes to the detail page, with the display name in
        // two slots and empty strings in the rest.
        Bundle b = GameDetailBundles.forGameStatExtended(wrapper.getGameId(), "", "", panelName, String.valueOf(holder.getAdapterPosition()), "", holder.getDisplayName(panelVideo), adpId, admId, "");
        GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), b);
        // The record is written after the fragment start is requested, using the wrapper's game ID
        // string.
        StatManager.getInstance().recordWithThree("btn_click", holder.getDisplayName(panelVideo), wrapper.getGameIdStr(), String.valueOf(holder.getAdapterPosition()));
    }
}
