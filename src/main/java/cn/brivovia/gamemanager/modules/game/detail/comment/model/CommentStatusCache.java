/*
 * Process-wide store of per-comment attitude status and like count, keyed by comment id and
 * reached through getInstance.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommentStatusCache {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CommentStatusCache instance;
    private Map<String, Integer> attitudeStatuses = new LinkedHashMap<>();
    private Map<String, Integer> likeCounts = new LinkedHashMap<>();

    public static CommentStatusCache getInstance() {
        // 先检查实例是否存在，如果不存在才进入下面的同步块
        if (instance == null) {
            synchronized (CommentStatusCache.class) {
                // 再次检查实例是否存在，如果不存在才真正的创建实例
                if (instance == null) {
                    instance = new CommentStatusCache();
                }
            }
        }
        return instance;
    }

    public void putAttitude(String commentId, int attitudeStatus) {
        // Zero is never stored; it removes the entry, so an absent id and zero read the same.
        if (attitudeStatus == 0) {
            attitudeStatuses.remove(commentId);
        } else {
            attitudeStatuses.put(commentId, attitudeStatus);
        }
    }

    public int getAttitude(String commentId) {
        Integer status = attitudeStatuses.get(commentId);
        // Unknown ids read as 0, for example after putAttitude(id, 0).
        if (status == null) {
            return 0;
        } else {
            return status;
        }
    }

    public void putLikeCount(String commentId, int likeCount) {
        // Same rule as for attitudes: a count of 0 deletes the entry, and getLikeCount then
        // returns 0.
        if (likeCount == 0) {
            likeCounts.remove(commentId);
        } else {
            likeCounts.put(commentId, likeCount);
        }
    }

    public int getLikeCount(String commentId) {
        Integer count = likeCounts.get(commentId);
        if (count == null) {
            return 0;
        } else {
            return count;
        }
    }
}
