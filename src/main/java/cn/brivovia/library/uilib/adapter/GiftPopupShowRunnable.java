/*
 * Delayed job that starts a background gift check for the holder's popup, but only when the toast
 * queue is empty; otherwise this run does nothing.
 */
package cn.brivovia.library.uilib.adapter;

import cn.brivovia.library.uilib.adapter.toast.ToastQueue;

final class GiftPopupShowRunnable implements Runnable {

    private final GiftPopupHolder holder;

    GiftPopupShowRunnable(GiftPopupHolder giftPopupHolder) {
        holder = giftPopupHolder;
    }

    @Override
    public final void run() {
        if (ToastQueue.getInstance().queue.isEmpty()) {
            GiftPopupWindow.checkGiftInBackground(holder.popup);
        }
    }
}
