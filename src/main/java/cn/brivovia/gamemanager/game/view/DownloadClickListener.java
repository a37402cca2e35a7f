/*
 * Debounced click handler for the holder's progress button. While the button is not GONE, it
 * starts payment for whatever item the holder has bound at that moment. It passes the page path as
 * the tag and a PurchaseCallback wrapping this listener.
 */
package cn.brivovia.gamemanager.game.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;

final class DownloadClickListener extends DebouncedClickListener {
    final DownloadButtonHolder holder;

    final String tag;

    final DownloadStateListener target;

    DownloadClickListener(DownloadButtonHolder holder, String tag, DownloadStateListener target) {
        this.holder = holder;
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void onDebouncedClick(View v) {
        // A hidden (GONE) button ignores clicks, and so does an INVISIBLE one? No: only GONE is
        // filtered, so INVISIBLE and VISIBLE buttons both proceed.
        if (holder.progressButton.getVisibility() != View.GONE) {
            DownloadButtonClickHelper.payGame(holder.item, new PurchaseCallback(this), tag);
        }
    }
}
