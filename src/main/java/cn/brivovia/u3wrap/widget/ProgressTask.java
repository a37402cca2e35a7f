/*
 * Runnable that acts only while the web view is still loading. It sets the progress view, if there
 * is one, to progress state 3, and moves the state machine to loadingState when isProgressAllowed
 * returns true.
 */
package cn.brivovia.u3wrap.widget;

import cn.brivovia.im.statemachine.BaseState;

final class ProgressTask implements Runnable {

    final NGWebView.StateMachine.BaseState owner;

    ProgressTask(NGWebView.StateMachine.BaseState baseState) {
        owner = baseState;
    }

    @Override
    public final void run() {
        if (owner.stateMachine.webView.loading) {
            if (owner.stateMachine.webView.progressView != null) {
                owner.stateMachine.webView.progressView.setProgressState(3);
            }

            if (owner.stateMachine.webView.isProgressAllowed()) {
                owner.stateMachine.changeState((BaseState) owner.stateMachine.loadingState);
            }
        }
    }
}
