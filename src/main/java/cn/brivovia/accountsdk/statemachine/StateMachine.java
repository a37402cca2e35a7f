/*
 * Runs each machine on a HandlerThread of its own, whose looper the base machine uses. onQuitting
 * ends that thread with quitSafely, and unhandled messages are logged only after setDbg(true).
 */
package cn.brivovia.accountsdk.statemachine;

import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import cn.brivovia.im.statemachine.BaseStateMachine;

/**
 * The account SDK's state machines: a BaseStateMachine on a thread of its own, which quit() stops.
 */
public class StateMachine extends BaseStateMachine {
    private final HandlerThread thread;
    private boolean dbg;

    protected StateMachine(String name) {
        // The thread must be running before super receives its looper, so a static helper starts
        // it inside the this(...) call, the only place code can run before super.
        this(name, startThread(name));
    }

    private StateMachine(String name, HandlerThread thread) {
        super(name, thread.getLooper());
        this.thread = thread;
    }

    private static HandlerThread startThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }

    public void setDbg(boolean dbg) {
        this.dbg = dbg;
    }

    @Override
    protected void onQuitting() {
        thread.quitSafely();
    }

    @Override
    protected void unhandledMessage(Message msg) {
        if (dbg) {
            Log.d(getName(), "unhandled message " + msg.what + " in " + (getCurrentState() != null ? getCurrentState().getName() : null));
        }
    }
}
