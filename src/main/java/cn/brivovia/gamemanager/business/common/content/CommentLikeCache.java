package cn.brivovia.gamemanager.business.common.content;

import java.util.HashSet;
import java.util.Set;

/**
 * Likes made without a login are kept here, by content, comment and reply id, so that the
 * screens show them as liked while the server knows no user for them.
 */
public class CommentLikeCache {
    private static final CommentLikeCache INSTANCE = new CommentLikeCache();

    private final Set<String> likedIds = new HashSet<>();
    private final Set<String> likedReplyIds = new HashSet<>();

    public static CommentLikeCache getInstance() {
        return INSTANCE;
    }

    /** Content or comment id liked while logged out. */
    public synchronized boolean isLiked(String id) {
        return id != null && likedIds.contains(id);
    }

    public boolean hasLiked(String id) {
        return isLiked(id);
    }

    public boolean isContentLiked(String contentId) {
        return isLiked(contentId);
    }

    public synchronized boolean isReplyLiked(String replyId) {
        return replyId != null && likedReplyIds.contains(replyId);
    }

    public synchronized void setLiked(String id, boolean liked) {
        if (id == null) {
            return;
        }
        if (liked) {
            likedIds.add(id);
        } else {
            likedIds.remove(id);
        }
    }

    public synchronized void setReplyLiked(String replyId, boolean liked) {
        if (replyId == null) {
            return;
        }
        if (liked) {
            likedReplyIds.add(replyId);
        } else {
            likedReplyIds.remove(replyId);
        }
    }
}
