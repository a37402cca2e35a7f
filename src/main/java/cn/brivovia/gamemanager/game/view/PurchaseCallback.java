/*
 * Answers the pay check started by a download click, reading the row's hooks and button holder
 * from the DownloadClickListener it was made with. On success it calls the click hook that matches
 * the button's current text type. It then hands the button, its item and a stat reporter tagged
 * with the listener's tag to DownloadButtonClickHelper.
 */
package cn.brivovia.gamemanager.game.view;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.DownloadButtonTextType;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.gamemanager.home.main.home.DownloadStatReporter;
import cn.brivovia.genericframework.basic.IResultListener;

/**
 * After the pay-first check passes, tells the row's hooks which action the button stands for and
 * runs the normal button handling; a failed check only reports a false result.
 */
final class PurchaseCallback implements DownloadButtonClickHelper.PayCallback {
    final DownloadClickListener clickListener;

    PurchaseCallback(DownloadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onError(String msg) {
        // With no target, a failed check reaches no one.
        if (clickListener.target != null) {
            clickListener.target.onResult(false);
        }
    }

    @Override
    public final void onStatusChanged(int status) {
        // Kept in a final local so that the anonymous result listener below can read it.
        final DownloadStateListener target = clickListener.target;
        DownloadButtonHolder holder = clickListener.holder;
        if (target != null) {
            target.onResult(true);
            // The text type is read before handleButtonClick runs, so the hook matches the button
            // as it was when tapped.
            DownloadButtonTextType textType = holder.progressButton.textType;
            if (textType == DownloadButtonTextType.RESERVE_BTN_NOT_RESERVE) {
                target.onReserveClick();
            } else if (textType == DownloadButtonTextType.FOLLOW_BTN_TEXT_FOLLOW) {
                target.onBookClick();
            } else if (textType == DownloadButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD
                    || textType == DownloadButtonTextType.DOWNLOAD_BTN_TEXT_UPGRADE
                    || textType == DownloadButtonTextType.DOWNLOAD_BTN_TEXT_RETRY
                    || textType == DownloadButtonTextType.DOWNLOAD_BTN_TEXT_RESUME) {
                // Any text type not matched here calls no click hook, but the click is still
                // handled below.
                target.onDownloadClick(holder.item);
            }
        }
        // Runs even when target is null; in that case no result listener is passed.
        DownloadButtonClickHelper.handleButtonClick(holder.progressButton, holder.item,
                new DownloadStatReporter(clickListener.tag), target == null ? null : new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        // A null bundle counts as success; only download_error set to true reports
                        // false.
                        target.onDownloadResult(bundle == null || !bundle.getBoolean("download_error"));
                    }
                });
    }
}
