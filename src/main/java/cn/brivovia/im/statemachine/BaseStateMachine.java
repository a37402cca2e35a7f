/*
 * Every enter, exit and processMessage call runs inside handleMessage on the given looper's
 * thread. Call addState and setInitialState before start, whose init message jumps to the head of
 * the queue so the states are entered before anything already queued. A processMessage may call
 * transitionTo or deferMessage; the switch happens only after it returns. quit is queued behind
 * pending messages, and once it is handled the handler drops everything after it.
 */
package cn.brivovia.im.statemachine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A hierarchical state machine on a given looper. A message the current state does not handle
 * goes to its parent, and so on up. A transition exits the states up to the common parent of the
 * two states and enters the states down to the destination; deferred messages are then replayed.
 */
public class BaseStateMachine {

    /**
     * Both are recognised only when obj is this machine, so a user message with the same what
     * still reaches the states.
     */
    private static final int MSG_INIT = -1;
    private static final int MSG_QUIT = -2;

    private final String name;
    private final SmHandler handler;
    /**
     * Child to parent; a null value marks a root, and a state never added also acts as a root in
     * pathFromRoot.
     */
    private final HashMap<BaseState, BaseState> parents = new HashMap<>();
    /**
     * Copies made by deferMessage, replayed at the head of the queue after the next transition
     * only.
     */
    private final List<Message> deferred = new ArrayList<>();
    private BaseState initialState;
    /**
     * Volatile for reads off the looper thread; null before init and after quit.
     */
    private volatile BaseState currentState;
    private BaseState destState;

    protected BaseStateMachine(String name, Looper looper) {
        this.name = name;
        handler = new SmHandler(looper);
    }

    public final String getName() {
        return name;
    }

    protected final void addState(BaseState state) {
        addState(state, null);
    }

    protected final void addState(BaseState state, BaseState parent) {
        if (parent != null && !parents.containsKey(parent)) {
            addState(parent, null);
        }
        parents.put(state, parent);
    }

    protected final void setInitialState(BaseState state) {
        initialState = state;
    }

    /** Enters the initial state; messages sent before are handled after that. */
    public void start() {
        handler.sendMessageAtFrontOfQueue(handler.obtainMessage(MSG_INIT, this));
    }

    protected final BaseState getCurrentState() {
        return currentState;
    }

    /**
     * Only records the target; if called twice while one message is handled, the last call wins.
     */
    protected final void transitionTo(BaseState state) {
        destState = state;
    }

    protected final void deferMessage(Message msg) {
        // The copy is needed because the looper recycles the original once handleMessage returns.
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

    public final void sendMessageDelayed(int what, long delayMillis) {
        handler.sendMessageDelayed(obtainMessage(what), delayMillis);
    }

    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }

    /** Leaves the current states; later messages are dropped. */
    public final void quit() {
        handler.sendMessage(handler.obtainMessage(MSG_QUIT, this));
    }

    /**
     * Runs on the machine's thread once every state has been left after quit().
     */
    protected void onQuitting() {
    }

    protected void unhandledMessage(Message msg) {
        Log.d(name, "unhandled message " + msg.what + " in " + (currentState != null ? currentState.getName() : null));
    }

    /**
     * Example: with R the parent of C and C the parent of G, pathFromRoot(G) is [R, C, G]; null
     * gives an empty list.
     */
    private List<BaseState> pathFromRoot(BaseState state) {
        ArrayList<BaseState> path = new ArrayList<>();
        for (BaseState s = state; s != null; s = parents.get(s)) {
            path.add(0, s);
        }
        return path;
    }

    private void performTransitions() {
        // Loops because an enter or exit may call transitionTo again; that target is taken in the
        // next round.
        while (destState != null) {
            BaseState dest = destState;
            destState = null;
            List<BaseState> from = pathFromRoot(currentState);
            List<BaseState> to = pathFromRoot(dest);
            int common = 0;
            // Example: from [R, C, G] to [R, D], common is 1, so G then C exit and D enters; going
            // to C instead exits G and enters nothing.
            while (common < from.size() && common < to.size() && from.get(common) == to.get(common)) {
                common++;
            }
            // A transition to the current state itself exits and enters it again.
            if (dest == currentState && common > 0) {
                // With common one smaller, only the state itself is left and entered; its parents
                // stay.
                common--;
            }
            for (int i = from.size() - 1; i >= common; i--) {
                from.get(i).exit();
            }
            currentState = dest;
            for (int i = common; i < to.size(); i++) {
                to.get(i).enter();
            }
            // Pushed to the front in reverse, so deferred A then B run as A, B ahead of everything
            // else queued.
            for (int i = deferred.size() - 1; i >= 0; i--) {
                handler.sendMessageAtFrontOfQueue(deferred.get(i));
            }
            deferred.clear();
        }
    }

    private final class SmHandler extends Handler {
        private boolean quitted;

        SmHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops every later message, even another init.
            if (quitted) {
                return;
            }
            if (msg.what == MSG_INIT && msg.obj == BaseStateMachine.this) {
                destState = initialState;
            } else if (msg.what == MSG_QUIT && msg.obj == BaseStateMachine.this) {
                quitted = true;
                // Exits from the leaf up to the root; the early return skips performTransitions,
                // so a transitionTo made in an exit is not acted on.
                List<BaseState> path = pathFromRoot(currentState);
                for (int i = path.size() - 1; i >= 0; i--) {
                    path.get(i).exit();
                }
                currentState = null;
                deferred.clear();
                onQuitting();
                return;
            } else {
                BaseState state = currentState;
                // A state returning false hands the message to its parent; with no current state
                // the message goes straight to unhandledMessage.
                while (state != null && !state.processMessage(msg)) {
                    state = parents.get(state);
                }
                if (state == null) {
                    unhandledMessage(msg);
                }
            }
            performTransitions();
        }
    }
}
