package cn.brivovia.library.mem;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;

/**
 * A deque of weak references to fragments, oldest first; cleared references count in the size
 * until they are removed.
 */
final class SizedDeque<T> {
    final ArrayDeque<WeakReference<T>> deque = new ArrayDeque<WeakReference<T>>();

    int size() {
        return deque.size();
    }
}
