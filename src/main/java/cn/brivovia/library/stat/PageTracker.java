package cn.brivovia.library.stat;

import android.text.TextUtils;

import java.util.LinkedList;

/**
 * The names of the last pages whose views were created, oldest first; pages add themselves and
 * drop the oldest when the history is full. Crash and diagnostics reports show the path.
 */
public final class PageTracker {

    private static final PageTracker INSTANCE = new PageTracker();

    public final PageHistory history = new PageHistory(10);

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    /**
     * The page names joined by "->", oldest first.
     */
    public String getPagePath() {
        synchronized (history.pages) {
            return TextUtils.join("->", history.pages);
        }
    }

    public static final class PageHistory {
        public final LinkedList<String> pages = new LinkedList<>();
        public final int maxSize;

        PageHistory(int maxSize) {
            this.maxSize = maxSize;
        }
    }
}
