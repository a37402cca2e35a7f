package cn.brivovia.accountsdk.statemachine;

import android.os.Message;

/**
 * One state of a StateMachine. A state handles a message in processMessage (or handleMessage) and
 * returns HANDLED; onEnter/onExit run on transitions.
 */
public abstract class State {
    public static final boolean HANDLED = true;
    public static final boolean NOT_HANDLED = false;

    public void onEnter() {
    }

    public void onExit() {
    }

    public boolean processMessage(Message msg) {
        return handleMessage(msg);
    }

    public boolean handleMessage(Message msg) {
        return NOT_HANDLED;
    }

    public String getName() {
        return getClass().getSimpleName();
    }
}
