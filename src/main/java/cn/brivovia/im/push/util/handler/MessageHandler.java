/*
 * Runs a message loop on its own HandlerThread and dispatches each message id and parameter object
 * to the subclass's handle method. start creates the thread and handler. The send, sendAtFront,
 * sendDelayed and removeMessages methods pass through isAcceptable, which admits ids only while
 * running and not stopping. stop quits the looper. An optional LifecycleListener hears start,
 * stop, destroy, queued and rejected events. Subclasses supply handle, getMessageIds and usually
 * getName, and may override the onStart and onStop hooks.
 */
package cn.brivovia.im.push.util.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.brivovia.im.push.MessageContext;

public abstract class MessageHandler<T extends Params> {
    /**
     * Stays null until start succeeds; the send methods check it, so nothing is posted before
     * then.
     */
    protected Handler handler;
    private HandlerThread thread;

    private int priority;

    private MessageContext client;
    private LifecycleListener listener;

    private boolean running;
    private boolean starting;
    /**
     * True only while stop is running, so messages sent during shutdown are rejected.
     */
    private boolean stopping;

    public MessageHandler(MessageContext client) {
        this(client, 0);
    }

    public MessageHandler(MessageContext client, int priority) {
        this.client = client;
        this.priority = priority;
    }

    public MessageContext getClient() {
        return this.client;
    }

    /**
     * The listener's onStart fires on every call, even when the handler is already running and
     * before any thread exists.
     */
    public synchronized void start() {
        if (listener != null) {
            listener.onStart();
        }
        this.starting = true;

        if (isRunning()) {
            return;
        }
        thread = new HandlerThread(getName(), priority);
        thread.start();

        // getLooper blocks until the new thread has prepared its looper and returns null if the
        // thread is not alive; in that case running stays false and onStart is skipped.
        Looper looper = thread.getLooper();
        if (looper == null) {
            setRunning(false);
            return;
        }

        initHandler(looper);
        starting = false;
        setRunning(true);

        onStart();
    }

    /**
     * Each message's what and obj go to handle. obj is cast to T without a check, so only T or
     * null may be posted as obj.
     */
    protected void initHandler(Looper looper) {
        handler = new NamedHandler(getName(), looper, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                MessageHandler.this.handle(msg.what, (T) msg.obj);
                return true;
            }
        });
    }

    public void sendDelayed(int what, long delay) {
        if (!isAcceptable(what)) {
            return;
        }
        // No parameter object is attached, so handle receives null params; the listener's onQueued
        // is not called on this path.
        Message message = Message.obtain(handler, what);
        if (handler != null) {
            handler.sendMessageDelayed(message, delay);
        }
    }

    public void send(int what) {
        send(what, null);
    }

    public void send(int what, T params) {
        if (!isAcceptable(what)) {
            return;
        }
        if (listener != null) {
            listener.onQueued(what);
        }

        // params travels as obj; arg1 and arg2 are unused and set to 0.
        Message message = Message.obtain(handler, what, 0, 0, params);
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    public void sendAtFront(int what) {
        sendAtFront(what, null);
    }

    public void sendAtFront(int what, T params) {
        if (!isAcceptable(what)) {
            return;
        }
        if (listener != null) {
            listener.onQueued(what);
        }

        Message message = Message.obtain(handler, what, 0, 0, params);
        if (handler != null) {
            // The message jumps ahead of everything already queued, including delayed messages
            // that are due.
            handler.sendMessageAtFrontOfQueue(message);
        }
    }

    public void removeMessages(int what) {
        if (!isAcceptable(what)) {
            return;
        }
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    /**
     * Used by every send and removeMessages call; each refused id is reported to the listener's
     * onRejected.
     */
    public boolean isAcceptable(int what) {
        if (isRunning() && !stopping) {
            return true;
        }

        if (listener != null) {
            listener.onRejected(what);
        }

        return false;
    }

    public void quit2() {
        stop();
    }

    /**
     * The onStop hook and the listener's onStop run before the running check, so they fire even
     * for a handler that never started. onDestroy fires only when a running loop was actually
     * quit.
     */
    public synchronized void stop() {
        if (listener != null) {
            listener.onStop();
        }
        onStop();
        stopping = true;

        if (!isRunning()) {
            stopping = false;
            return;
        }

        if (this.handler != null) {
            try {
                if (this.handler.getLooper() != null) {
                    // Looper.quit ends the loop and drops messages still queued without handling
                    // them.
                    this.handler.getLooper().quit();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        stopping = false;
        setRunning(false);

        if (listener != null) {
            listener.onDestroy();
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setListener(LifecycleListener listener) {
        this.listener = listener;
    }

    /**
     * Names both the thread and the NamedHandler; subclasses override it to tell their threads
     * apart.
     */
    public String getName() {
        return "AbstractHandler";
    }

    public abstract void handle(int what, T params);

    public void onStart() {
    }

    protected void onStop() {
    }

    /**
     * These ids are the keys RouterHandler maps to this handler in register and unregister.
     */
    public abstract int[] getMessageIds();

    public interface LifecycleListener {
        public void onStart();

        public void onRejected(int what);

        public void onQueued(int what);

        public void onStop();

        public void onDestroy();
    }
}
