/*
 * Records an ad download stat for one index banner when its download button is clicked. The game
 * id comes from the banner's own wrapper rather than the wrapper passed to onDownloadClick.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import cn.brivovia.gamemanager.game.view.DownloadButtonListener;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo.IndexBanner;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class AdDownloadListener extends DownloadButtonListener {
    
    private final IndexBannerItemHolder owner;
    private final IndexBanner banner;

    AdDownloadListener(IndexBannerItemHolder owner, IndexBanner banner) {
        this.owner = owner;
        this.banner = banner;
    }

    @Override
    public final boolean onDownloadClick(DownLoadItemDataWrapper downLoadItemDataWrapper) {
        // Logs ad_down with the banner stat tag, the game id, and the admId and adpId converted to
        // text.
        StatManager.getInstance().recordFields(
                "ad_down",
                this.banner.getStatA1(),
                this.banner.downLoadItemDataWrapper.getGameIdStr(),
                "",
                String.valueOf(this.banner.admId),
                String.valueOf(this.banner.adpId));
        // Always returns false to the caller.
        return false;
    }
}
