package cn.brivovia.moment.videoflow.fragment;

import android.util.SparseArray;

/**
 * Play statistics of the open video flows, one session a flow key: the pages of one flow add up
 * their clicks and play starts, and the frame reads and removes its session when it closes.
 */
public class VideoFlowSessionManager {

    public static class SessionStats {
        public int clickCount;
        public String clickSource;
        public int playBeginCount;
        public String statSource;
        public int statCount;
    }

    private static final VideoFlowSessionManager INSTANCE = new VideoFlowSessionManager();

    private final SparseArray<SessionStats> sessions = new SparseArray<>();

    public static VideoFlowSessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized SessionStats getSession(int key) {
        SessionStats stats = sessions.get(key);
        if (stats == null) {
            stats = new SessionStats();
            sessions.put(key, stats);
        }
        return stats;
    }

    public synchronized void removeSession(int key) {
        sessions.remove(key);
    }

    public synchronized void reset() {
        sessions.clear();
    }
}
