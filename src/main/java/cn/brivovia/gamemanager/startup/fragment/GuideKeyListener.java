package cn.brivovia.gamemanager.startup.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * The back key on the guide leaves it for home, as the skip button does.
 */
final class GuideKeyListener implements View.OnKeyListener {
    final GuideFragment fragment;

    GuideKeyListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            fragment.finishGuide();
        }
        return true;
    }
}
