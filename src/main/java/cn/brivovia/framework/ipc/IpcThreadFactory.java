/*
 * Thread factory for ForeProcessProxy's connect work. Thread names carry the owner's hash code,
 * and the threads are daemons so they do not hold up JVM exit.
 */
package cn.brivovia.framework.ipc;

import java.util.concurrent.ThreadFactory;

/**
 * Names the thread that runs ForeProcessProxy's connect tasks.
 */
final class IpcThreadFactory implements ThreadFactory {

    private final ForeProcessProxy owner;

    IpcThreadFactory(ForeProcessProxy owner) {
        this.owner = owner;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "ipc-connect-" + owner.hashCode());
        thread.setDaemon(true);
        return thread;
    }
}
