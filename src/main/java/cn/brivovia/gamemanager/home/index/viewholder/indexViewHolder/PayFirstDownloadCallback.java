/*
 * Pay callback created for each download-button click. When the payment status changes, it marks
 * pay-first games as bought. It then passes the click to DownloadButtonClickHelper with the
 * button, wrapper and stat key taken from the originating DownloadButtonClickListener.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.tracking.StatManager;

final class PayFirstDownloadCallback implements DownloadButtonClickHelper.PayCallback {
    final DownloadButtonClickListener holder;
    final View view;

    PayFirstDownloadCallback(DownloadButtonClickListener holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onStatusChanged(int status) {
        // The status value is not inspected; any status change leads to the download attempt
        // below.
        if (holder.wrapper.getGame().isPayFirst()) {
            holder.wrapper.getGame().setUcIdBought(true);
        }
        DownloadButtonClickHelper.handleClickByKeysWithListener(holder.holder.gameItemView.itemButton, holder.wrapper, holder.statKey, "", "",
                view.getContext(), new IResultListener() {
                    @Override
                    public void onResult(Bundle data) {
                        // Recommendation stats are recorded only when the result bundle reports a
                        // successful download task check and the video has a non-empty recId.
                        if (data != null && data.getBoolean("bundle_download_task_check_success")
                                && !TextUtils.isEmpty(holder.video.recId)) {
                            StatManager.getInstance().recordArgs("recsys_down", holder.video.recId);
                            StatManager.getInstance().recordArgs("recsys_click", holder.video.recId);
                        }
                    }
                });
    }

    /**
     * Errors are dropped: no download is attempted and no stat is recorded.
     */
    @Override
    public final void onError(String msg) {
    }
}
