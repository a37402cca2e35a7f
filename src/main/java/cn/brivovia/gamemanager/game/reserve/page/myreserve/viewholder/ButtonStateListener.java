/*
 * Download-button listener for a my-reserve row. Each open, download or update click records one
 * stat event with the action btn_open, btn_down or btn_update, the list label grzy_wdyx_list, the
 * row's game id as a string and the source yy.
 */
package cn.brivovia.gamemanager.game.reserve.page.myreserve.viewholder;

import cn.brivovia.gamemanager.home.main.home.DownloadActionAdapter;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * Records open, download and update clicks on a reserved game row with the source "yy".
 */
final class ButtonStateListener extends DownloadActionAdapter {
    final MyReserveGameItemDownloadClickListener clickListener;

    ButtonStateListener(MyReserveGameItemDownloadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onOpenClick(DownLoadItemDataWrapper wrapper) {
        StatManager.getInstance().recordWithThree("btn_open", "grzy_wdyx_list", wrapper.getGameIdStr(), "yy");
    }

    @Override
    public final void onDownloadClick(DownLoadItemDataWrapper wrapper) {
        StatManager.getInstance().recordWithThree("btn_down", "grzy_wdyx_list", wrapper.getGameIdStr(), "yy");
    }

    @Override
    public final void onUpdateClick(DownLoadItemDataWrapper wrapper) {
        StatManager.getInstance().recordWithThree("btn_update", "grzy_wdyx_list", wrapper.getGameIdStr(), "yy");
    }

    @Override
    public final String getButtonLabel() {
        // The same label that every click event passes as its second argument.
        return "grzy_wdyx_list";
    }
}
