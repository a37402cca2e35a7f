package cn.brivovia.library.uilib.adapter;

import android.view.View;

/**
 * A tap on the gift popup closes it.
 */
final class GiftPopupClickListener implements View.OnClickListener {

    final GiftPopupWindow popup;

    GiftPopupClickListener(GiftPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
    }
}
