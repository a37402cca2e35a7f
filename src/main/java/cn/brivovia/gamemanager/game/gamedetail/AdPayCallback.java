/*
 * Pay callback for a download button: every status change starts the detail page's download, and
 * some statuses first record an "ad_pay" stat event; errors are dropped.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.stat.tracking.StatManager;

final class AdPayCallback implements DownloadButtonClickHelper.PayCallback {

    final GameDetailPullUpBusiness detailPage;

    AdPayCallback(GameDetailPullUpBusiness detailPage) {
        this.detailPage = detailPage;
    }

    @Override
    public final void onStatusChanged(int status) {
        // Only statuses other than 1, 4 and 0 are logged; for example, status 2 records the event
        // and status 0 does not, but both still start the download.
        if (status != 1
                && status != 4
                && status != 0) {
            StatManager.getInstance().recordFields("ad_pay", detailPage.buildStatPrefix(), detailPage.gameDetail.game.getGameIdStr(), "", "", "");
        }
        detailPage.startDownload();
    }

    @Override
    public final void onError(String message) {
    }
}
