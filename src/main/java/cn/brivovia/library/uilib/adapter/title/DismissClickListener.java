/*
 * Click listener that dismisses the given TitleMenuPopup whenever its view is clicked.
 */
package cn.brivovia.library.uilib.adapter.title;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final TitleMenuPopup menu;

    DismissClickListener(TitleMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        menu.dismiss();
    }
}
