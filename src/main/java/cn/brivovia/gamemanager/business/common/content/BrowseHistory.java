package cn.brivovia.gamemanager.business.common.content;

import java.util.List;

/**
 * Topics the user opened, most recent first.
 */
public class BrowseHistory {
    private static final int MAX_TOPICS = 50;
    private static final int RECENT_TOPICS = 10;
    private static final BrowseHistory INSTANCE = new BrowseHistory();

    private final IdStore topics = new IdStore("browse_topic_ids", MAX_TOPICS);

    public static BrowseHistory getInstance() {
        return INSTANCE;
    }

    public void add(long topicId) {
        if (topicId > 0) {
            topics.add(String.valueOf(topicId));
        }
    }

    /** Every kept topic id, most recent first. */
    public List<Long> getTopicIds() {
        return topics.getLongs();
    }

    /** The last few topic ids opened, most recent first. */
    public List<Long> getRecentTopicIds() {
        List<Long> ids = topics.getLongs();
        return ids.size() > RECENT_TOPICS ? ids.subList(0, RECENT_TOPICS) : ids;
    }
}
