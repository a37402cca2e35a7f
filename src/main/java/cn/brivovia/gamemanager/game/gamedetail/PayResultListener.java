/*
 * Reacts to a payment status change for the page's game. It logs an ad_pay stat for any status
 * other than 0, 1 and 4, then marks the first download item's game as bought with bind status
 * EQUAL_CURRENT_UT. Next it runs the download button click again for that item, and finally it
 * switches to the recommend tab.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import cn.brivovia.gamemanager.game.base.pojo.Status;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class PayResultListener implements DownloadButtonClickHelper.PayCallback {

    final SubGameDetailNativePage page;

    PayResultListener(SubGameDetailNativePage page) {
        this.page = page;
    }

    @Override
    public final void onStatusChanged(int status) {
        // For example, status 2 is logged, while 0, 1 and 4 are not.
        if (status != 1
                && status != 4
                && status != 0) {
            StatManager.getInstance().addStat("ad_pay", page.statFrom,
                    page.gameDetail.game.getGameIdStr(), "", page.statInfo.anMap);
        }

        // Assumes downloadItems already holds at least one wrapper, such as the one
        // UpdateDownloadUiTask adds.
        DownLoadItemDataWrapper wrapper = page.downloadItems.get(0);
        wrapper.getGame().setUcIdBought(true); // 表示以购买
        wrapper.getGame().setBindStatus(Status.EQUAL_CURRENT_UT);
        page.getContext();
        // The click helper receives the item now marked as bought, a new ActionButtonHandler built
        // with statFrom, and null as its last argument.
        DownloadButtonClickHelper.handleButtonClick(
                page.downloadBtn,
                page.downloadItems.get(0),
                page.downloadBtn.new ActionButtonHandler(page.statFrom),
                null
        );
        SubGameDetailNativePage.switchToTab(page, "zq_recommend");
    }

    /**
     * Payment errors are ignored, and nothing on the page changes.
     */
    @Override
    public final void onError(String s) { }
}
