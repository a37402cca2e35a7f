/*
 * Records statistics when the download button on a video panel is tapped: first a button record,
 * then two ad records. The game ID comes from the wrapper that the button passes in, not from a
 * stored one, and the method returns true in every case.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import cn.brivovia.gamemanager.game.view.DownloadButtonListener;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelVideo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * 视频区域 下载
 */
final class VideoDownloadListener extends DownloadButtonListener {
    /**
     * 视图持有者 holder 引用
     */
    final IndexVideoViewHolder holder;

    /**
     * 视频区域视图模型引用
     */
    final PanelVideo panelVideo;

    /**
     * 构造方法
     *
     * @param holder        视频区域视图持有者
     * @param videoPanelData 视频区域视图模型
     */
    VideoDownloadListener(IndexVideoViewHolder holder, PanelVideo videoPanelData) {
        this.holder = holder;
        this.panelVideo = videoPanelData;
    }

    @Override
    public final boolean onDownloadClick(DownLoadItemDataWrapper wrapper) {
        // 数据点击统计
        String panelName = holder.getDisplayName(panelVideo);
        // This record is written outside the try block, so it is kept even when the ad records
        // below fail.
        StatManager.getInstance().recordWithThree("btn_down", panelName, wrapper.getGameIdStr(), String.valueOf(holder.getAdapterPosition()));
        // Any exception from the ad records, for example a null game or ad object, is caught and
        // dropped. Because both records share one try block, a failure in the first also skips the
        // second.
        try {
            // This ad_click record uses the ad IDs of the wrapper's game, while the ad_down record
            // below uses the panel's own ad IDs.
            StatManager.getInstance().recordFields("ad_click", panelName, wrapper.getGameIdStr(), "", String.valueOf(wrapper.getGame().adm.admId), String.valueOf(wrapper.getGame().adm.adpId));

            // 统计
            StatManager.getInstance().recordFields("ad_down", panelName, wrapper.getGameIdStr(), "", String.valueOf(panelVideo.admId), String.valueOf(panelVideo.adpId));
        } catch (Exception e) {
        }

        return true;
    }
}
