/*
 * Handles a click on a VerticalGameItemViewStyle1's download button, without the debouncing the
 * other item listeners inherit. The click helper acts on the style's downloadItem, using the stat
 * info's slot id and a3. Its callback broadcasts a download-recommend notification carrying the
 * game id and records ad or recommendation fields. The style's download listener is then told of
 * the item.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * 处理按钮点击和条目下载按钮下载(包括统计)
 */
public final class StyleClickListener implements View.OnClickListener {

    final VerticalGameItemViewStyle1 style;
    final StatInfo info;

    public StyleClickListener(VerticalGameItemViewStyle1 style, StatInfo info) {
        this.style = style;
        this.info = info;
    }

    @Override
    public final void onClick(final View view) {
        IResultListener callback = new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // The notification goes out before any stat is recorded, and it goes out for every
                // item, ad or not.
                Bundle bundle1 = new Bundle();
                bundle1.putInt("game_id", style.downloadItem.getGameId());
                BizMessage msg = new BizMessage("base_biz_home_page_download_recommend");
                msg.data = bundle1;
                GenericFramework.getInstance().getEnvironment().sendNotification(msg);

                // Ad items take priority over rec stats. The ad pair passes an empty string in the
                // slot that other listeners fill with a game id or "0".
                if (StatInfo.isAdStat(info, style.downloadItem.getGame())) {
                    StatManager.getInstance().recordFields("ad_down", info.a1, style.downloadItem.getGameIdStr(), "", info.admId, info.adPosId);
                    StatManager.getInstance().recordFields("ad_click", info.a1, style.downloadItem.getGameIdStr(), "", info.admId, info.adPosId);
                } else if (StatInfo.isRecStat(info)) {
                    StatManager.getInstance().recordFields("rec_down", info.slotId, style.downloadItem.getGameIdStr(), info.a3, info.admId, info.adPosId);
                    StatManager.getInstance().recordFields("rec_click", info.slotId, style.downloadItem.getGameIdStr(), info.a3, info.admId, info.adPosId);
                }
            }
        };
        // The stat info supplies both the page title (slotId) and the position (a3).
        DownloadButtonClickHelper.handleClickByStatInfoPair(view, this.style.downloadItem, this.info, this.info.slotId, this.info.a3 + "", BrivoViaClientApplication.getUpgradedApplication(), callback);
        // Only the item is reported here; unlike the VerticalGameItemView listeners, no
        // before-and-after text types are passed.
        if (this.style.downloadListener != null) {
            this.style.downloadListener.onDownload(this.style.downloadItem);
        }
    }
}
