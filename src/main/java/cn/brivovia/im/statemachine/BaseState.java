package cn.brivovia.im.statemachine;

import android.os.Message;

/**
 * One state of a BaseStateMachine. processMessage returns true when handled; otherwise the
 * message goes on to the parent state.
 */
public abstract class BaseState {

    public void enter() {
    }

    public void exit() {
    }

    public boolean processMessage(Message msg) {
        return false;
    }

    public String getName() {
        return getClass().getSimpleName();
    }
}
