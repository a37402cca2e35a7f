/*
 * State that starts a page load on entry, by POST when the web view's loadType is 2 and by GET
 * otherwise. While the web view is paused, entering this state loads nothing.
 */
package cn.brivovia.u3wrap.widget;

final class LoadingState extends NGWebView.StateMachine.BaseState {
    final NGWebView.StateMachine owner;

    LoadingState(NGWebView.StateMachine stateMachine) {
        stateMachine.super();
        this.owner = stateMachine;
    }

    @Override
    public final String getName() {
        return "loading state";
    }

    @Override
    public final void enter() {
        super.enter();
        if (!this.owner.webView.paused) {
            if (this.owner.webView.loadType == 2) {
                this.owner.webView.loadPost();
            } else {
                this.owner.webView.loadGet();
            }
        }
    }
}
