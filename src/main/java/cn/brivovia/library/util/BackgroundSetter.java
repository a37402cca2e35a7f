/*
 * When a popup window is dismissed, sets the given drawable back as the view's background. It uses
 * setBackground from API 16 and the older setBackgroundDrawable before that.
 */
package cn.brivovia.library.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

final class BackgroundSetter implements cn.brivovia.library.uilib.adapter.popup.window.CustomPopupWindow.OnDismissListener {
    final Drawable drawable;
    final View view;

    BackgroundSetter(View view, Drawable drawable) {
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public final void onDismiss() {
        if (Build.VERSION.SDK_INT >= 16) {
            this.view.setBackground(this.drawable);
        } else {
            this.view.setBackgroundDrawable(this.drawable);
        }
    }
}
