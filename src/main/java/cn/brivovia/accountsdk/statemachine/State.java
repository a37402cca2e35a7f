package cn.brivovia.accountsdk.statemachine;

import android.os.Message;

import cn.brivovia.im.statemachine.BaseState;

/**
 * One state of a StateMachine. A state handles a message in processMessage (or handleMessage) and
 * returns HANDLED; onEnter/onExit (or enter/exit) run on transitions.
 */
public abstract class State extends BaseState {
    public static final boolean HANDLED = true;
    public static final boolean NOT_HANDLED = false;

    public void onEnter() {
    }

    public void onExit() {
    }

    @Override
    public void enter() {
        onEnter();
    }

    @Override
    public void exit() {
        onExit();
    }

    @Override
    public boolean processMessage(Message msg) {
        return handleMessage(msg);
    }

    public boolean handleMessage(Message msg) {
        return NOT_HANDLED;
    }
}
