package cn.brivovia.accountsdk.statemachine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * A flat state machine on its own thread: messages go to the current state; a state may
 * transitionTo another (exit, then enter, after the message) and defer messages, which are handled
 * again, first, after the next transition.
 */
public class StateMachine {
    private final String name;
    private final HandlerThread thread;
    private final SmHandler handler;
    private final List<State> states = new ArrayList<>();
    private final List<Message> deferred = new ArrayList<>();
    private State initialState;
    private volatile State currentState;
    private State destState;
    private boolean dbg;

    protected StateMachine(String name) {
        this.name = name;
        thread = new HandlerThread(name);
        thread.start();
        handler = new SmHandler(thread.getLooper());
    }

    public final String getName() {
        return name;
    }

    protected final void addState(State state) {
        if (!states.contains(state)) {
            states.add(state);
        }
    }

    protected final void setInitialState(State state) {
        initialState = state;
    }

    public void setDbg(boolean dbg) {
        this.dbg = dbg;
    }

    /**
     * Enters the initial state; messages sent before are handled after that.
     */
    public void start() {
        handler.sendMessageAtFrontOfQueue(handler.obtainMessage(SmHandler.MSG_INIT, this));
    }

    protected final State getCurrentState() {
        return currentState;
    }

    protected final void transitionTo(State state) {
        destState = state;
    }

    protected final void deferMessage(Message msg) {
        Message copy = handler.obtainMessage();
        copy.copyFrom(msg);
        deferred.add(copy);
    }

    public final Message obtainMessage(int what) {
        return handler.obtainMessage(what);
    }

    public final Message obtainMessage(int what, Object obj) {
        return handler.obtainMessage(what, obj);
    }

    public final void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    public final void sendMessage(int what) {
        handler.sendMessage(obtainMessage(what));
    }

    public final void sendMessage(int what, Object obj) {
        handler.sendMessage(obtainMessage(what, obj));
    }

    /**
     * Leaves the current state and stops the thread; later messages are dropped.
     */
    public final void quit() {
        handler.sendMessage(handler.obtainMessage(SmHandler.MSG_QUIT, this));
    }

    protected void unhandledMessage(Message msg) {
        if (dbg) {
            Log.d(name, "unhandled message " + msg.what + " in " + (currentState != null ? currentState.getName() : null));
        }
    }

    private void performTransitions() {
        while (destState != null) {
            State dest = destState;
            destState = null;
            if (currentState != null) {
                currentState.onExit();
            }
            currentState = dest;
            if (dbg) {
                Log.d(name, "enter " + dest.getName());
            }
            dest.onEnter();
            for (int i = deferred.size() - 1; i >= 0; i--) {
                handler.sendMessageAtFrontOfQueue(deferred.get(i));
            }
            deferred.clear();
        }
    }

    private final class SmHandler extends Handler {
        static final int MSG_INIT = -1;
        static final int MSG_QUIT = -2;
        private boolean quitted;

        SmHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (quitted) {
                return;
            }
            if (msg.what == MSG_INIT && msg.obj == StateMachine.this) {
                destState = initialState;
            } else if (msg.what == MSG_QUIT && msg.obj == StateMachine.this) {
                quitted = true;
                if (currentState != null) {
                    currentState.onExit();
                }
                deferred.clear();
                thread.quitSafely();
                return;
            } else if (currentState == null || !currentState.processMessage(msg)) {
                unhandledMessage(msg);
            }
            performTransitions();
        }
    }
}
