package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;

/**
 * After the pay step reports a status, marks pay-first games as bought and continues with the
 * normal download click.
 */
final class PayFirstDownloadCallback implements DownloadButtonClickHelper.PayCallback {
    final DownloadButtonClickListener holder;
    final View view;

    PayFirstDownloadCallback(DownloadButtonClickListener holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onStatusChanged(int status) {
        // Only pay-first games are marked bought locally, so the download button no longer asks
        // for payment.
        if (holder.wrapper.getGame().isPayFirst()) {
            holder.wrapper.getGame().setUcIdBought(true);
        }
        DownloadButtonClickHelper.handleClickByKeysWithListener(holder.holder.gameItemView.itemButton, holder.wrapper, holder.statKey, "", "",
                view.getContext(), new IndexVideoViewHolder$7$1$1(this));
    }

    @Override
    public final void onError(String msg) {
    }
}
