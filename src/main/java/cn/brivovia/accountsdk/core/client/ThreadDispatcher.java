/*
 * Lets the host decide how actions are run on the main thread or on a worker.
 */
package cn.brivovia.accountsdk.core.client;

public interface ThreadDispatcher {

    void runOnMain(Runnable action);

    void runOnWorker(Runnable action);

}
