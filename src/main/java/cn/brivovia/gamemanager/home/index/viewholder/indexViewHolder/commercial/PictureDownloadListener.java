/*
 * Records statistics when the download or reserve button on a picture panel is tapped, and adds
 * recommendation records once a download result reports that a download started. The panel data
 * are fixed at construction. The adapter position is read from the holder only when the reserve
 * button is tapped. Both click handlers return true without any other work.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.text.TextUtils;

import cn.brivovia.gamemanager.game.view.DownloadButtonListener;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelPicture;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * 图片背景 下载
 */
final class PictureDownloadListener extends DownloadButtonListener {
    /**
     * 视图持有者 holder 引用
     */
    final IndexPictureViewHolder holder;

    /**
     * 视图模型引用
     */
    final PanelPicture panelData;

    /**
     * 构造方法
     *
     * @param holder   视图持有者
     * @param panelData 视图模型
     */
    PictureDownloadListener(IndexPictureViewHolder holder, PanelPicture panelData) {
        this.holder = holder;
        this.panelData = panelData;
    }

    @Override
    public final boolean onDownloadClick(DownLoadItemDataWrapper item) {

        // The item argument is not used; the game ID comes from the panel's own wrapper, so that
        // wrapper must be non-null here and in onReserveClick.
        StatManager.getInstance().recordWithSub("btn_down", holder.getDisplayName(panelData), panelData.downLoadItemDataWrapper.getGameIdStr());

        // 统计
        String panelName = holder.getDisplayName(panelData);
        // The ad download record carries the panel's own ad IDs, turned into strings.
        StatManager.getInstance().recordFields("ad_down", panelName, panelData.downLoadItemDataWrapper.getGameIdStr(), "", String.valueOf(panelData.admId), String.valueOf(panelData.adpId));

        return true;
    }

    @Override
    public final boolean onReserveClick() {
        // 预约
        StatManager.getInstance().recordWithThree("btn_bookgame", holder.getDisplayName(panelData), panelData.downLoadItemDataWrapper.getGameIdStr(), String.valueOf(holder.getAdapterPosition()));
        return true;
    }

    @Override
    public final void onDownloadResult(boolean isDown) {
        if (isDown) {
            // Recommendation events are sent only when isDown is true and the panel has a
            // non-empty recommendation ID, and both events carry that same ID.
            if (!TextUtils.isEmpty(panelData.recId)) {
                StatManager.getInstance().recordArgs("recsys_down", panelData.recId);
                StatManager.getInstance().recordArgs("recsys_click", panelData.recId);
            }
        }
    }
}
