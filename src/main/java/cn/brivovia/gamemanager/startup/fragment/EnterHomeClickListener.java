/*
 * Each click calls finishGuide on the guide fragment. SkipClickListener and the back-key listener
 * make the same call.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.view.View;

/**
 * Leaves the guide for home.
 */
final class EnterHomeClickListener implements View.OnClickListener {
    final GuideFragment fragment;

    EnterHomeClickListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.finishGuide();
    }
}
