/*
 * Relays fragment lifecycle events, reported by callers through the onFragment methods, to
 * registered listeners. Start and stop also keep a set of fragment names, so containsFragment can
 * tell whether a fragment with a given name is currently started. A single instance is shared
 * through getInstance.
 */
package cn.brivovia.library.status;

import cn.brivovia.genericframework.ui.BaseFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public class FragmentStatusManager {

    private static FragmentStatusManager instance;

    /**
     * Names of fragments between start and stop. Because it is a set, two started fragments with
     * the same name share one entry, and stopping either one removes it.
     */
    private Set<String> fragmentNames = new HashSet<>();

    /**
     * Keys are weak, so unreferenced listeners drop out. Iteration below is over a copy of the key
     * set, so a listener may add or remove a listener during a callback.
     */
    private final WeakHashMap<FragmentStatusListener, Void> listeners = new WeakHashMap<>();

    public interface FragmentStatusListener {

        void onResumed(BaseFragment fragment);

        void onPaused(BaseFragment fragment);

        void onStarted(BaseFragment fragment);

        void onStopped(BaseFragment fragment);
    }

    private FragmentStatusManager() {

    }

    /**
     * Lazy creation with a second null check inside the lock, so concurrent first calls build only
     * one instance.
     */
    public static FragmentStatusManager getInstance() {
        if (instance == null) {
            synchronized (FragmentStatusManager.class) {
                if (instance == null) {
                    instance = new FragmentStatusManager();
                }
            }
        }
        return instance;
    }

    public void onFragmentResumed(BaseFragment fragment) {
        notifyResumed(fragment);
    }

    public void onFragmentPaused(BaseFragment fragment) {
        notifyPaused(fragment);
    }

    public void onFragmentStarted(BaseFragment fragment) {
        // The name is added before notifying, so containsFragment is already true inside
        // onStarted.
        fragmentNames.add(fragment.getName());
        notifyStarted(fragment);
    }

    public void onFragmentStopped(BaseFragment fragment) {
        // The name is removed before notifying, so containsFragment is already false inside
        // onStopped.
        fragmentNames.remove(fragment.getName());
        notifyStopped(fragment);
    }

    public void addListener(FragmentStatusListener listener) {
        if (listener == null) {
            return;
        }

        // Adding a listener that is already present leaves the single existing entry unchanged.
        if (listeners.containsKey(listener)) {
            return;
        }

        listeners.put(listener, null);
    }

    public void removeListener(FragmentStatusListener listener) {
        if (listener == null) {
            return;
        }

        listeners.remove(listener);
    }

    private void notifyResumed(BaseFragment fragment) {
        for (FragmentStatusListener listener : new ArrayList<>(listeners.keySet())) {
            listener.onResumed(fragment);
        }
    }

    private void notifyPaused(BaseFragment fragment) {
        for (FragmentStatusListener listener : new ArrayList<>(listeners.keySet())) {
            listener.onPaused(fragment);
        }
    }

    private void notifyStarted(BaseFragment fragment) {
        for (FragmentStatusListener listener : new ArrayList<>(listeners.keySet())) {
            listener.onStarted(fragment);
        }
    }

    private void notifyStopped(BaseFragment fragment) {
        for (FragmentStatusListener listener : new ArrayList<>(listeners.keySet())) {
            listener.onStopped(fragment);
        }
    }

    public boolean containsFragment(String fragmentName) {
        // Exact match against the names that BaseFragment.getName returned at start.
        return fragmentNames.contains(fragmentName);
    }
}
