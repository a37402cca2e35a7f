/*
 * Activity base that relays onStart, onStop and onDestroy to registered listeners after the
 * superclass handles each event. The copy-on-write list lets a listener add or remove listeners
 * while a dispatch is running, without breaking the loop. LifecycleAdapter gives empty defaults,
 * so a listener overrides only the events it needs.
 */
package cn.brivovia.library.crop;

import android.os.Bundle;

import cn.brivovia.framework.adapter.SimpleActivityWrapper;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

abstract class LifecycleActivity extends SimpleActivityWrapper {
    private final CopyOnWriteArrayList<LifecycleListener> listeners = new CopyOnWriteArrayList();

    public static class LifecycleAdapter implements LifecycleListener {
        public void onActivityStopped() {
        }

        public void onActivityStarted() {
        }

        public void onActivityDestroyed() {
        }
    }

    public interface LifecycleListener {
        void onActivityDestroyed();

        void onActivityStarted();

        void onActivityStopped();
    }

    /**
     * Adding a listener that is already registered does nothing, so no listener gets an event
     * twice.
     */
    public void addListener(LifecycleListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(LifecycleListener listener) {
        this.listeners.remove(listener);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // listeners have no create callback
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // The superclass runs first, then each listener in the order it was registered; the loop
        // works on a snapshot, so removals made during it take effect from the next event.
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((LifecycleListener) it.next()).onActivityDestroyed();
        }
    }

    public void onStart() {
        super.onStart();
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((LifecycleListener) it.next()).onActivityStarted();
        }
    }

    public void onStop() {
        super.onStop();
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((LifecycleListener) it.next()).onActivityStopped();
        }
    }
}
