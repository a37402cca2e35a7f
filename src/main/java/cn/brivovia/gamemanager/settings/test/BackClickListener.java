/*
 * Header back button for any BrivoviaBizFragment; a click is passed to that fragment's
 * handleBackPress.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;

import cn.brivovia.gamemanager.BrivoviaBizFragment;

/**
 * Header back button of a test page.
 */
final class BackClickListener implements View.OnClickListener {
    final BrivoviaBizFragment page;

    /**
     * It takes the base fragment type, so pages other than TestPage, such as the storage test
     * page, can use it.
     */
    BackClickListener(BrivoviaBizFragment page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.handleBackPress();
    }
}
