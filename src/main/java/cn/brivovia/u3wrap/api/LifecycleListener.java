/*
 * Listener contract with one no-argument notification for creation and one for destruction.
 */
package cn.brivovia.u3wrap.api;

public interface LifecycleListener {

    void onCreate();

    void onDestroy();
}
