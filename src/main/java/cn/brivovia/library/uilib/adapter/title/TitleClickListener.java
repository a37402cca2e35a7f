/*
 * A click listener that closes the host menu through dismissSafely, whichever view was clicked.
 */
package cn.brivovia.library.uilib.adapter.title;

import android.view.View;

/**
 * 点击后关闭菜单
 */
final class TitleClickListener implements View.OnClickListener {

    final TitleMoreMenu host;

    TitleClickListener(TitleMoreMenu atmm) {
        host = atmm;
    }

    @Override
    public final void onClick(View v) {
        host.dismissSafely();
    }

}
