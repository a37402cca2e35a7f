package cn.brivovia.library.stat.tracking;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Which stat actions are uploaded first (priority 2); all others wait for the low-priority
 * upload (priority 3).
 */
final class StatPriority {
    private static final Set<String> HIGH_PRIORITY_ACTIONS = Collections.synchronizedSet(new HashSet<String>());

    private StatPriority() {
    }

    static void setHighPriorityActions(Set<String> actions) {
        synchronized (HIGH_PRIORITY_ACTIONS) {
            HIGH_PRIORITY_ACTIONS.clear();
            HIGH_PRIORITY_ACTIONS.addAll(actions);
        }
    }

    static boolean isHighPriority(String action) {
        return HIGH_PRIORITY_ACTIONS.contains(action);
    }
}
