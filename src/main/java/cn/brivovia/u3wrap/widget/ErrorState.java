/*
 * State of the web view's state machine for a failed load. Entering it logs a warning with the
 * current URL when H5Log is ready, shows the error view, and passes errorCode to errorListener
 * when one is set and to errorReporter in every case. Message 12 is the only message it handles,
 * moving the machine to retryState.
 */
package cn.brivovia.u3wrap.widget;

import android.os.Message;

import cn.brivovia.im.statemachine.BaseState;
import cn.brivovia.u3wrap.log.H5Log;

final class ErrorState extends BaseState {

    final NGWebView.StateMachine owner;

    ErrorState(NGWebView.StateMachine stateMachine) {
        owner = stateMachine;
    }

    @Override
    public final String getName() {
        return "error state";
    }

    @Override
    public final void enter() {

        if (H5Log.isReady()) {
            H5Log.warn("cycle",
                    owner.webView.getCurrentUrl() + " 进入Error状态");
        }

        owner.webView.showErrorView();

        if (owner.webView.errorListener != null) {
            owner.webView.errorListener.onError(null, owner.webView.errorCode);
        }

        // errorReporter is not null-checked, so it has to be set before this state is entered.
        owner.webView.errorReporter.onError(-1, owner.webView.errorCode);
    }

    @Override
    public final boolean processMessage(Message message) {
        boolean z;
        switch (message.what) {
            case 12:
                owner.changeState((BaseState) owner.retryState);
                z = true;
                break;
            default:
                z = false;
                break;
        }
        return z;
    }
}
