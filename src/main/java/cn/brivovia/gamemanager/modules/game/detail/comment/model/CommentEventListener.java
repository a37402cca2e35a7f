/*
 * Keeps the model's item list in step with comment events broadcast through the framework
 * environment: new comments, deleted comments, new and deleted replies, and like changes. register
 * must be called to start receiving these five message ids, and unregister with the same ids stops
 * delivery. Each handler finds GameComment entries in the shared AdapterList, changes them or the
 * list directly, and asks the list to refresh the changed comment. When no comment of the model's
 * type is left, the model's state item is put back as the empty placeholder.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.model;

import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameComment;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameCommentReply;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;

import com.alibaba.fastjson.JSON;
import com.norrirel.adapter.model.AdapterList;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.model.TypedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论事件处理
 */
public class CommentEventListener implements NotificationListener {

    private final AdapterList<TypedItem> items;
    private final BaseCommentListModel model;

    /**
     * Holds the very AdapterList returned by model.getItems, so every change below shows up in the
     * model.
     */
    public CommentEventListener(BaseCommentListModel model) {
        items = model.getItems();
        this.model = model;
    }

    public void register() {
        Framework.getInstance().getEnvironment().registerNotification("game_new_comment", this);
        Framework.getInstance().getEnvironment().registerNotification("game_comment_deleted", this);
        Framework.getInstance().getEnvironment().registerNotification("game_reply_deleted", this);
        Framework.getInstance().getEnvironment().registerNotification("game_new_reply", this);
        Framework.getInstance().getEnvironment().registerNotification("game_like_comment", this);
    }

    public void unregister() {
        Framework.getInstance().getEnvironment().unregisterNotification("game_new_comment", this);
        Framework.getInstance().getEnvironment().unregisterNotification("game_comment_deleted", this);
        Framework.getInstance().getEnvironment().unregisterNotification("game_reply_deleted", this);
        Framework.getInstance().getEnvironment().unregisterNotification("game_new_reply", this);
        Framework.getInstance().getEnvironment().unregisterNotification("game_like_comment", this);
    }

    /**
     * Dispatches by message id and reads the arguments from bundleData. data carries JSON for new
     * comments and replies, comment_id and replyId identify what to delete, and attitude_status
     * carries the new like state; any other id is ignored.
     */
    @Override
    public void onNotify(Notification2 notification) {
        if ("game_new_comment".equals(notification.messageId)) {
            addComment(notification.bundleData.getString("data"));
        } else if ("game_comment_deleted".equals(notification.messageId)) {
            removeComment(notification.bundleData.getString("comment_id"));
        } else if ("game_reply_deleted".equals(notification.messageId)) {
            removeReply(notification.bundleData.getString("comment_id"), notification.bundleData.getString("replyId"));
        } else if ("game_new_reply".equals(notification.messageId)) {
            addReply(notification.bundleData.getString("data"));
        } else if ("game_like_comment".equals(notification.messageId)) {
            updateLikeStatus(notification.bundleData.getString("comment_id"), notification.bundleData.getInt("attitude_status"));
        }
    }

    protected void addComment(String jsonText) {
        // A negative offset from the model turns off live insertion entirely, before any parsing.
        int offset = model.getInitialOffset();
        if (offset < 0) {
            return;
        }

        GameComment gameComment = null;
        // Null or empty text, or JSON that fastjson turns into null, is ignored.
        if (!TextUtils.isEmpty(jsonText)) {
            gameComment = JSON.parseObject(jsonText, GameComment.class);
        }
        if (gameComment == null) {
            return;
        }

        // The empty placeholder is removed first, so offset counts only real rows. With offset 0
        // and a list holding only the state item, the new comment becomes the sole row.
        items.remove(model.getStateItem());
        items.add(offset, ItemWrapper.of(gameComment, 102));
    }

    /**
     * Unlike updateLikeStatus, the loop does not stop at the first match; matching items are
     * collected first and removed after the loop.
     */
    protected void removeComment(String commentId) {
        // Matches are collected first so that items is not changed while it is being iterated.
        List<GameComment> matches = new ArrayList<>();
        for (TypedItem item : items) {
            if (!(item.getEntry() instanceof GameComment)) {
                continue;
            }

            GameComment entry = (GameComment) item.getEntry();
            if (entry.commentId.equals(commentId)) {
                matches.add(entry);
            }
        }
        for (GameComment entry : matches) {
            removeCommentItem(entry);
        }
    }

    protected void removeReply(String commentId, String replyId) {
        // Both ids are required; if either is missing, nothing is touched.
        if (TextUtils.isEmpty(commentId) || TextUtils.isEmpty(replyId)) {
            return;
        }

        // There is no break, so every comment entry with this id is searched for the reply.
        for (TypedItem item : items) {
            if (!(item.getEntry() instanceof GameComment)) {
                continue;
            }

            GameComment entry = (GameComment) item.getEntry();
            if (entry.commentId.equals(commentId)) {
                GameCommentReply reply = findReply(entry.replyList, replyId);
                if (reply != null) {
                    // The count and the list change together; for example, replyCount 3 with two
                    // shown replies becomes 2 with one.
                    entry.replyCount--;
                    entry.replyList.remove(reply);
                    items.notifyItemRangeChanged(ItemWrapper.of(entry, 102));
                }
            }
        }
    }

    protected void addReply(String jsonText) {
        GameCommentReply reply = null;
        if (!TextUtils.isEmpty(jsonText)) {
            reply = JSON.parseObject(jsonText, GameCommentReply.class);
        }
        if (reply == null) {
            return;
        }

        // The reply goes to every comment whose id matches reply.commentId and is appended after
        // its existing replies; a missing reply list is created first.
        for (TypedItem item : items) {
            if (!(item.getEntry() instanceof GameComment)) {
                continue;
            }

            GameComment entry = (GameComment) item.getEntry();
            if (entry.commentId.equals(reply.commentId)) {
                if (entry.replyList == null) {
                    entry.replyList = new ArrayList<>();
                }
                entry.replyCount++;
                entry.replyList.add(reply);
                items.notifyItemRangeChanged(ItemWrapper.of(entry, 102));
            }
        }
    }

    protected void updateLikeStatus(String commentId, int attitudeStatus) {
        for (TypedItem item : items) {
            if (!(item.getEntry() instanceof GameComment)) {
                continue;
            }

            GameComment gameComment = (GameComment) item.getEntry();
            if (!gameComment.commentId.equals(commentId)) {
                continue;
            }

            // A repeated event with the same status is a no-op, so the count never shifts twice.
            // Status 1 adds a like and any other value removes one: going from 0 to 1 turns
            // likeCount 5 into 6, and going back to 0 returns it to 5.
            if (gameComment.attitudeStatus != attitudeStatus) {
                gameComment.attitudeStatus = attitudeStatus;
                gameComment.likeCount += attitudeStatus == 1 ? 1 : -1;
                items.notifyItemRangeChanged(ItemWrapper.of(gameComment, 102));
            }

            // Only the first comment with this id is updated.
            break;
        }
    }

    /**
     * Returns the first non-null reply whose replyId matches, or null for a null list or no match.
     */
    private GameCommentReply findReply(List<GameCommentReply> items, String replyId) {
        if (items == null) {
            return null;
        }

        for (GameCommentReply reply : items) {
            if (reply != null && reply.replyId.equals(replyId)) {
                return reply;
            }
        }

        return null;
    }

    private void removeCommentItem(GameComment comment) {
        // The wrapper uses item type 102, as addComment does, but the check that follows looks at
        // the model's own itemType to decide that no comments are left.
        items.remove(ItemWrapper.of(comment, 102));

        // 没有评论了，加一个empty view
        if (!model.containsItemType()) {
            if (!items.contains(model.getStateItem())) { // 避免重复添加
                items.add(model.getStateItem());
            }
        }
    }
}
