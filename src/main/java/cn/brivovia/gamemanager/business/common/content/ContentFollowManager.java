package cn.brivovia.gamemanager.business.common.content;

/**
 * Ids (games of a content) the user has already followed from a content page.
 */
public class ContentFollowManager {
    private static final ContentFollowManager INSTANCE = new ContentFollowManager();

    private final IdStore ids = new IdStore("content_follow_ids", 500);

    public static ContentFollowManager getInstance() {
        return INSTANCE;
    }

    public void add(String id) {
        ids.add(id);
    }

    public void remove(String id) {
        ids.remove(id);
    }

    public boolean contains(String id) {
        return ids.contains(id);
    }
}
