/*
 * Acts on a reserve prompt's answer: a true "result" flag fires the listener's pause click and
 * then reserves the game under the listener's button label.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

class ReservePromptResultListener extends IResultListener {
    final ReserveStatusCallback parent;

    ReservePromptResultListener(ReserveStatusCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Bundle bundle) {
        if (bundle != null && bundle.getBoolean("result")) {
            parent.buttonListener.onPauseClick(parent.wrapper);
            DownloadButtonClickHelper.reserveGame(parent.wrapper, parent.buttonListener.getButtonLabel());
        }
        // This runs whether or not the prompt returned true, and it reports true either way.
        if (parent.fallbackCallback != null) {
            parent.fallbackCallback.onResult(true);
        }
    }
}
