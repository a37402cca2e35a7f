package cn.brivovia.library.adapter;

import android.view.View;

import cn.brivovia.gamemanager.business.common.global.PageType;

/**
 * The error page's back-to-home action: opens the home page.
 */
final class BackToHomeClickListener implements View.OnClickListener {
    final ErrorViewAdapter owner;

    BackToHomeClickListener(ErrorViewAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        PageType.HOME.jumpTo();
    }
}
