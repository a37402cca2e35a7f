package cn.brivovia.gamemanager.business.common.content;

/**
 * Like state of contents for a logged-out user; kept in {@link CommentLikeCache}.
 */
public class ContentLikeManager {
    private static final ContentLikeManager INSTANCE = new ContentLikeManager();

    public static ContentLikeManager getInstance() {
        return INSTANCE;
    }

    public boolean isLiked(String contentId) {
        return CommentLikeCache.getInstance().isLiked(contentId);
    }
}
