/*
 * State named "init state". It logs its entry with the web view's log tag and reacts only to
 * message 12, which moves the machine to its creating state.
 */
package cn.brivovia.u3wrap.widget;

import android.os.Message;

import cn.brivovia.im.statemachine.BaseState;
import cn.brivovia.u3wrap.log.H5Log;

final class InitState extends BaseState {
    final NGWebView.StateMachine owner;

    InitState(NGWebView.StateMachine stateMachine) {
        this.owner = stateMachine;
    }

    @Override
    public final String getName() {
        return "init state";
    }

    @Override
    public final void enter() {
        super.enter();
        if (H5Log.isReady()) {
            H5Log.warn("cycle", this.owner.webView.getLogTag() + " 进入init state");
        }
    }

    @Override
    public final boolean processMessage(Message msg) {
        boolean handled;
        switch (msg.what) {
            case 12:
                this.owner.transitionTo(this.owner.creatingState);
                handled = true;
                break;
            // Every other message returns false, so this state leaves it unhandled.
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
