/*
 * Routes each message id to the MessageHandler registered for it, using a SparseArray keyed by id.
 * When nothing is registered, the router handles every id itself on the main looper through the
 * base class. Once any handler is registered, an id with no entry is dropped silently. start and
 * stop only create the main-looper handler and call the hooks; no thread is created or quit.
 */
package cn.brivovia.im.push.util.handler;

import android.os.Looper;
import android.util.SparseArray;

import cn.brivovia.im.push.MessageContext;

public abstract class RouterHandler<T extends Params> extends MessageHandler<T> {
    protected SparseArray<MessageHandler<T>> handlers;

    public RouterHandler(MessageContext client) {
        super(client);
        handlers = new SparseArray<MessageHandler<T>>();
        // Marks itself running at construction, so the base isAcceptable admits ids even before
        // start. The handler stays null until start, and the base send methods skip posting while
        // it is null.
        setRunning(true);
    }

    public void register(MessageHandler<T> handler) {
        if (handler == null) {
            return;
        }
        int[] msgIds = handler.getMessageIds();
        register(msgIds, handler);
    }

    /**
     * SparseArray.append falls back to put for an existing key, so a later registration of the
     * same id replaces the earlier handler.
     */
    public void register(int[] msgIds, MessageHandler<T> handler) {
        for (int i = 0; i < msgIds.length; i++) {
            handlers.append(msgIds[i], handler);
        }
    }

    public void unregister(MessageHandler<T> handler) {
        if (handler == null) {
            return;
        }

        int[] msgIds = handler.getMessageIds();
        for (int i = 0; i < msgIds.length; i++) {
            // Removes each id outright, even if another handler registered that id later.
            handlers.remove(msgIds[i]);
        }
    }

    /**
     * With no registrations the router itself handles every id. Otherwise an unregistered id
     * yields null and the call is dropped; for example, with only id 5 registered, send(7, p) does
     * nothing.
     */
    private MessageHandler findHandler(int what) {
        if (handlers == null || handlers.size() <= 0) {
            return this;
        }
        return handlers.get(what);
    }

    @Override
    public void sendDelayed(int what, long delay) {
        MessageHandler handler = findHandler(what);
        if (handler == null) {
            return;
        }
        if (handler != this) {
            handler.sendDelayed(what, delay);
        } else {
            super.sendDelayed(what, delay);
        }
    }

    @Override
    public void send(int what, T params) {
        MessageHandler handler = findHandler(what);
        if (handler == null) {
            return;
        }
        if (handler != this) {
            handler.send(what, params);
        } else {
            super.send(what, params);
        }
    }

    @Override
    public void sendAtFront(int what, T params) {
        MessageHandler handler = findHandler(what);
        if (handler == null) {
            return;
        }
        if (handler != this) {
            handler.sendAtFront(what, params);
        } else {
            super.sendAtFront(what, params);
        }
    }

    @Override
    public final void removeMessages(int what) {
        MessageHandler handler = findHandler(what);
        if (handler == null) {
            return;
        }
        if (handler != this) {
            handler.removeMessages(what);
        } else {
            super.removeMessages(what);
        }
    }

    @Override
    public void start() {
        // Uses the main looper and starts no thread; unlike the base start, the listener is not
        // notified.
        initHandler(Looper.getMainLooper());
        onStart();
    }

    @Override
    public void stop() {
        // Only the hook runs; the main looper is never quit and running stays true.
        onStop();
    }
}
