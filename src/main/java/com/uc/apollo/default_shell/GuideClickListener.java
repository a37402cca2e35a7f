/*
 * Click listener for the guide image: a tap hides the guide before its timed auto-hide.
 */
package com.uc.apollo.default_shell;

import android.view.View;

import com.uc.apollo.default_shell.GestureController.GuideView;

final class GuideClickListener implements View.OnClickListener {
    final GuideView guideView;

    GuideClickListener(final GuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void onClick(final View view) {
        guideView.hide();
    }
}
