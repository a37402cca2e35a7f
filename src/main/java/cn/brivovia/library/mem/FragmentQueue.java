/*
 * A first-in, first-out queue of weak references to fragments, oldest at the head, that
 * MemRecycler uses to choose which fragments to release. enqueue appends at the tail, poll takes
 * from the head, removeLastOccurrence searches from the tail, and trimToSize walks from the head,
 * releasing and dropping entries. Weak references let queued fragments be garbage-collected; their
 * cleared entries stay in the deque until polled, trimmed or matched. Every method that changes
 * the deque synchronizes on the queue, but dumpInfo does not.
 */
package cn.brivovia.library.mem;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import cn.brivovia.library.stat.log.StatLogger;

/**
 * Fragment队列
 */
public final class FragmentQueue {

    private SizedDeque<BaseMemOptWrapperFragment> fragments = new SizedDeque<>();

    public final synchronized int size() {
        return fragments.size();
    }

    public final synchronized void enqueue(BaseMemOptWrapperFragment fragment) {
        if (fragment != null) {
            // A null fragment is not queued, but the size is still logged.
            fragments.deque.addLast(new WeakReference<>(fragment));
        }
        if (StatLogger.isEnabled()) {
            StatLogger.log("mem#deque#size " + fragments.size() + " - addLast -- " + dumpInfo());
        }
    }

    /**
     * Walks from the tail so the newest matching entry is removed, compared with equals; a null
     * argument removes the newest cleared reference.
     */
    public final synchronized boolean removeLastOccurrence(BaseMemOptWrapperFragment fragment) {
        boolean result = false;
        Iterator<WeakReference<BaseMemOptWrapperFragment>> iterator = fragments.deque.descendingIterator();
        if (iterator != null) {
            while (iterator.hasNext()) {
                WeakReference<BaseMemOptWrapperFragment> fragmentWeakReference = iterator.next();
                if (fragmentWeakReference != null) {
                    BaseMemOptWrapperFragment referent = fragmentWeakReference.get();
                    if (fragment == null ? referent == null : fragment.equals(referent)) {
                        iterator.remove();
                        result = true;
                        break;
                    }
                }
            }
        }
        if (StatLogger.isEnabled()) {
            StatLogger.log("mem#deque#removeLastOccurrence -- " + dumpInfo());
        }
        return result;
    }

    /**
     * 获取Fragment
     */
    public final synchronized BaseMemOptWrapperFragment poll() {
        WeakReference<BaseMemOptWrapperFragment> reference = fragments.deque.pollFirst();
        // Returns null both for an empty queue and for a cleared reference; in the second case the
        // head entry is still removed.
        return reference == null ? null : reference.get();
    }

    /**
     * Lists simple class names from head to tail, writing " null - " for cleared references; its
     * only use in this code is log text.
     */
    public final String dumpInfo() {
        StringBuilder stringBuilder = new StringBuilder("dumpInfo:");
        for (WeakReference<BaseMemOptWrapperFragment> ref : fragments.deque) {
            if (ref != null) {
                BaseMemOptWrapperFragment fragment = ref.get();
                if (fragment != null) {
                    stringBuilder.append(fragment.getClass().getSimpleName()).append(" - ");
                } else {
                    stringBuilder.append(" null - ");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Examines at most size minus desired entries from the head. Example: size 8 and desired 5
     * examine the first 3. Hidden fragments are released and removed, cleared references are
     * removed, and visible fragments are skipped but still count, so the queue can stay above
     * desired. Any exception ends the trim silently.
     */
    public final void trimToSize(int desired) {
        int idx = 0;
        try {
            StatLogger.log("mem#MemRecycler#trimToSize " + desired);
            if (fragments.size() > desired) {
                int diff = fragments.size() - desired;
                synchronized (this) {
                    final Iterator<WeakReference<BaseMemOptWrapperFragment>> iterator = fragments.deque.iterator();
                    while (iterator.hasNext() && idx++ < diff) {
                        WeakReference<BaseMemOptWrapperFragment> next = iterator.next();
                        BaseMemOptWrapperFragment retrieved = next.get();
                        if (retrieved != null) {
                            boolean isVisibleToUser = retrieved.isShownToUser();
                            if (StatLogger.isEnabled()) {
                                StatLogger.log("mem#MemRecycler#trim " + retrieved.getClass().getSimpleName() + " isVisibleToUser:" + isVisibleToUser);
                            }
                            if (!isVisibleToUser) {
                                // The release result is ignored: the entry is removed even when
                                // the fragment had nothing to release.
                                next.get().tryReleaseRes();
                            } else {
                                // Skipping the remove keeps a visible fragment queued for a later
                                // trim.
                                continue;
                            }
                        }
                        iterator.remove();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
