/*
 * State that creates the page: on entry, after the base enter, it loads by POST when the web
 * view's loadType is 2 and by GET otherwise.
 */
package cn.brivovia.u3wrap.widget;

final class CreatingState extends NGWebView.StateMachine.BaseState {
    final NGWebView.StateMachine owner;

    CreatingState(NGWebView.StateMachine stateMachine) {
        // BaseState is an inner class of StateMachine, so its constructor has to be called on the
        // owning machine instance.
        stateMachine.super();
        this.owner = stateMachine;
    }

    @Override
    public final String getName() {
        return "creating state";
    }

    @Override
    public final void enter() {
        super.enter();
        if (this.owner.webView.loadType == 2) {
            this.owner.webView.loadPost();
        } else {
            this.owner.webView.loadGet();
        }
    }
}
