package cn.brivovia.library.uilib.adapter;

/**
 * The delayed step of a gift popup: after the wait, the gift check runs (see
 * GiftPopupShowRunnable).
 */
final class GiftPopupHolder implements Runnable {

    final GiftPopupWindow popup;

    GiftPopupHolder(GiftPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        new GiftPopupShowRunnable(this).run();
    }
}
