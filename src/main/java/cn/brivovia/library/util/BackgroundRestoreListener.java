/*
 * Restores a view's background to a drawable captured earlier, once a CommonDialog reports that it
 * was dismissed.
 */
package cn.brivovia.library.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.base.CommonDialog;

final class BackgroundRestoreListener implements CommonDialog.OnDismissListener {
    final Drawable background;
    final View view;

    BackgroundRestoreListener(View view, Drawable background) {
        this.view = view;
        this.background = background;
    }

    @Override
    public final void onDismiss() {
        // setBackground only exists from API 16, so older devices take the setBackgroundDrawable
        // path below; both install the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.view.setBackground(this.background);
            return;
        }

        this.view.setBackgroundDrawable(this.background);
    }
}
