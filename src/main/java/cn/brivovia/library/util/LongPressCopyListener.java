/*
 * Handles a long press by running an optional chained long-click listener, tinting the view with
 * the color_fe color and opening a copy popup for its text. The view's previous background is
 * captured before tinting and handed to ClipboardUtil.showCopyPopup along with the text and popup
 * items.
 */
package cn.brivovia.library.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupItem;
import cn.brivovia.library.uilib.adapter.span.LinkTouchMethod;

import elritia.wk.R;

final class LongPressCopyListener implements View.OnLongClickListener {
    final PopupItem[] items;
    final View.OnLongClickListener longPressListener;
    final CharSequence text;
    final View view;

    LongPressCopyListener(View.OnLongClickListener longPressListener, View view, CharSequence text, PopupItem[] items) {
        this.longPressListener = longPressListener;
        this.view = view;
        this.text = text;
        this.items = items;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        // a link inside the text is being pressed, let it handle the long press
        if (LinkTouchMethod.getInstance().pressed) {
            return false;
        }

        if (this.longPressListener != null) {
            // The chained listener's return value is ignored; this listener decides on its own
            // whether the press is consumed.
            this.longPressListener.onLongClick(clickedView);
        }

        // This is captured before the tint replaces it, because afterwards getBackground would
        // return the tint.
        Drawable drawable = this.view.getBackground();
        if (Build.VERSION.SDK_INT >= 16) {
            this.view.setBackground(new ColorDrawable(BrivoViaClientApplication.getUpgradedApplication().getResources().getColor(R.color.color_fe)));
        } else {
            this.view.setBackgroundDrawable(new ColorDrawable(BrivoViaClientApplication.getUpgradedApplication().getResources().getColor(R.color.color_fe)));
        }

        ClipboardUtil.showCopyPopup(this.view, this.text, drawable, this.items);
        // Returning true consumes the long press, so the view's click handling does not also treat
        // it as a tap.
        return true;
    }
}
