/*
 * Handles a click on the result page's download tip. It acts on the owner's current download
 * record according to its state, records a click stat and removes the tip's header from the list
 * adapter.
 */
package cn.brivovia.library.moneyshield.ui.result;

import android.view.View;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * The tip's button retries a failed download or installs a finished one, then the tip goes away.
 */
final class TipButtonClickListener implements View.OnClickListener {
    final CleanResultModule.TipViewHolder holder;

    TipButtonClickListener(CleanResultModule.TipViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        CleanResultModule owner = holder.owner;
        DownloadRecord record = owner.downloadRecord;
        // Only the error and complete states start an action. In any other state the click still
        // logs and removes the tip.
        if (record.downloadState == DownloadRecord.STATE_ERROR) {
            DownloadHelper.resumeDownload(record, "qd_result_tip");
        } else if (record.downloadState == DownloadRecord.STATE_COMPLETE) {
            DownloadHelper.installApp(record, "qd_result_tip");
        }
        StatManager.getInstance().recordArgs("btn_click", "qd_result_tip");
        owner.adapter.removeHeader(holder);
    }
}
