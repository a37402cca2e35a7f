/*
 * Reports the download-button stat when a pull-up download request returns; the result bundle is
 * not read.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.download.util.DownloadStatReporter;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

class PullUpDownloadResultListener extends IResultListener {
    final GameDetailPullUpBusiness outer;
    final DownLoadItemDataWrapper itemWrapper;
    final String recId;

    PullUpDownloadResultListener(final GameDetailPullUpBusiness outer, final DownLoadItemDataWrapper itemWrapper, final String str) {
        super();
        this.outer = outer;
        this.itemWrapper = itemWrapper;
        this.recId = str;
    }

    @Override
    public void onResult(Bundle bundle) {
        // Without statInfo, or with an empty a1, only the basic wrapper report is sent. Otherwise
        // the report carries statInfo.a3, and a non-empty recId also records "rec_down" against
        // the game id.
        if (this.outer.statInfo == null || TextUtils.isEmpty(this.outer.statInfo.a1)) {
            DownloadStatReporter.reportWrapperError("btn_down", this.itemWrapper, "");
        } else {
            DownloadStatReporter.reportWrapperErrorFrom("btn_down", this.itemWrapper, "", this.outer.statInfo.a3);
            if (!TextUtils.isEmpty(this.recId)) {
                StatManager.getInstance().recordWithSub("rec_down", this.recId, String.valueOf(this.outer.gameId));
            }
        }
    }
}
