/*
 * Keeps up to 20 opened forum ids in an IdStore and moves a reopened forum to the front; ids of
 * zero or below are ignored.
 */
package cn.brivovia.gamemanager.business.common.content;

import java.util.List;

/**
 * Forums (boards) the user opened, most recent first.
 */
public class RecentForums {
    private static final RecentForums INSTANCE = new RecentForums();

    private final IdStore forums = new IdStore("recent_forum_ids", 20);

    public static RecentForums getInstance() {
        return INSTANCE;
    }

    public void add(int forumId) {
        if (forumId > 0) {
            forums.add(String.valueOf(forumId));
        }
    }

    public List<Integer> getRecentForumIds() {
        return forums.getInts();
    }
}
