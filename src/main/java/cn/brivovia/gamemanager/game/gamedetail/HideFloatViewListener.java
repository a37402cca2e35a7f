package cn.brivovia.gamemanager.game.gamedetail;

import android.view.View;

final class HideFloatViewListener extends com.d.a.b {

    final SubGameDetailNativePage page;

    HideFloatViewListener(SubGameDetailNativePage page) {
        this.page = page;
    }

    @Override
    public final void b(com.d.a.a_2 animation) {
        // The mask view may never have been created.
        if (page.maskLoadingView != null) {
            page.maskLoadingView.setVisibility(View.GONE);
        }
    }
}
