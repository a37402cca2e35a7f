/*
 * Keeps an adapter list of comments and reply rows in step with reply events that other screens
 * post through the framework environment. The constructor captures the presenter's item list once;
 * registerListeners must be called before events can arrive, and unregisterListeners with the same
 * three message ids stops delivery. onNotify reads the bundle keys the sender wrote and hands them
 * to one of three handlers. Each handler edits the entry objects in place or adds and removes
 * rows, then tells the adapter which wrapped item changed. The presenter supplies reply row types,
 * the insert offset and the placeholder "state" item shown when no rows of its type remain.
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

public class CommentReplyUpdater implements NotificationListener {

    /**
     * The same list instance the presenter returns from getItems(); every handler reads and edits
     * it directly, so the presenter sees the changes without a copy.
     */
    private final AdapterList<TypedItem> adapterList;
    private final BaseCommentListModel presenter;

    public CommentReplyUpdater(BaseCommentListModel presenter) {
        this.adapterList = presenter.getItems();
        this.presenter = presenter;
    }

    /**
     * The three ids must match those used when posting; GameCommentRepository posts
     * game_reply_deleted, game_new_reply and game_like_reply with the same strings.
     */
    public void registerListeners() {
        Framework.getInstance().getEnvironment().registerNotification("game_reply_deleted", this); // 删除回复
        Framework.getInstance().getEnvironment().registerNotification("game_new_reply", this); // 添加回复
        Framework.getInstance().getEnvironment().registerNotification("game_like_reply", this);// 点赞
    }

    public void unregisterListeners() {
        Framework.getInstance().getEnvironment().unregisterNotification("game_reply_deleted", this);
        Framework.getInstance().getEnvironment().unregisterNotification("game_new_reply", this);
        Framework.getInstance().getEnvironment().unregisterNotification("game_like_reply", this);
    }

    @Override
    public void onNotify(Notification2 notification) {
        if ("game_reply_deleted".equals(notification.messageId)) {
            // Both keys come from the repository's notifyReplyDeleted bundle; the handler ignores
            // the event unless both are non-empty.
            onReplyDeleted(notification.bundleData.getString("comment_id"), notification.bundleData.getString("replyId"));
        } else if ("game_new_reply".equals(notification.messageId)) {
            // The reply arrives as a JSON string under "data" and is parsed back into a
            // GameCommentReply by onReplyAdded.
            onReplyAdded(notification.bundleData.getString("data"));
        } else if ("game_like_reply".equals(notification.messageId)) {
            // game_like_reply bundles carry no comment_id, so commentId is null here. The match
            // below then goes by replyId alone.
            onReplyLiked(notification.bundleData.getString("comment_id"), notification.bundleData.getString("replyId"), notification.bundleData.getInt("attitude_status"));
        }
    }

    /**
     * Updates the parent comment (count and embedded reply list) and removes the reply's own rows
     * from the adapter list, then restores the state item if the list has no rows of the
     * presenter's type left.
     */
    protected void onReplyDeleted(String commentId, String replyId) {
        if (!TextUtils.isEmpty(commentId) && !TextUtils.isEmpty(replyId)) {
            boolean updatedComment = false;
            List<TypedItem> matches = new ArrayList<>();
            // Only the first matching comment is updated, guarded by updatedComment; matching
            // reply rows are collected and removed after the loop.
            for (TypedItem itemType : adapterList) {
                if (itemType.getEntry() instanceof GameComment && !updatedComment) {
                    GameComment comment = (GameComment) itemType.getEntry();
                    if (comment.commentId.equals(commentId)) {
                        // The count is decremented even when the reply is not found in replyList,
                        // because that list may hold only part of the replies.
                        comment.replyCount--;

                        // 同时更新评论内的回复列表
                        GameCommentReply copy = findReply(comment.replyList, replyId);
                        if (copy != null) {
                            comment.replyList.remove(copy); // 从评论的回复列表移除
                        }

                        // The comment is wrapped with view type 102 so the adapter can locate and
                        // redraw that comment row.
                        adapterList.notifyItemRangeChanged(ItemWrapper.of(comment, 102));
                        updatedComment = true;
                    }
                } else {
                    if (itemType.getEntry() instanceof GameCommentReply) {
                        GameCommentReply item = (GameCommentReply) itemType.getEntry();
                        // Both ids must match, so a reply id repeated under another comment is not
                        // removed.
                        if (TextUtils.equals(item.commentId, commentId) && TextUtils.equals(item.replyId, replyId)) {
                            matches.add(ItemWrapper.of(item, presenter.getItemType()));
                        }
                    }
                }
            }
            // Removal happens after the for-each loop rather than inside it, so the list is not
            // changed while it is being iterated.
            for (TypedItem match : matches) {
                adapterList.remove(match);
            }

            // 清空后添加 stateItem
            if (!presenter.containsItemType()) {
                adapterList.add(presenter.getStateItem());
            }
        }
    }

    /**
     * Parses the posted reply, bumps the first comment whose id matches, and inserts a new reply
     * row; an empty or null string, or a parse that yields null, leaves the list untouched.
     */
    protected void onReplyAdded(String dataString) {
        GameCommentReply reply = !TextUtils.isEmpty(dataString) ? JSON.parseObject(dataString, GameCommentReply.class) : null;
        if (reply != null) {
            // When no rows of the presenter's type exist, the state placeholder is showing; it is
            // taken out before the real reply row is added.
            if (!presenter.containsItemType()) {
                adapterList.remove(presenter.getStateItem());
            }
            // 更新回复数量
            for (TypedItem itemType : adapterList) {
                if (itemType.getEntry() instanceof GameComment) {
                    GameComment comment = (GameComment) itemType.getEntry();
                    if (comment.commentId.equals(reply.commentId)) {
                        // A comment loaded without replies may have a null list; it is created
                        // here so the add below can proceed.
                        if (comment.replyList == null) {
                            comment.replyList = new ArrayList<>();
                        }
                        comment.replyCount++;
                        comment.replyList.add(reply);

                        adapterList.notifyItemRangeChanged(ItemWrapper.of(comment, 102));
                        // Stops at the first matching comment, so only one comment's count grows
                        // per event.
                        break;
                    }
                }
            }
            // The reply row is always inserted at the presenter's offset with view type 103, even
            // when no parent comment was found in the list.
            adapterList.add(presenter.getInitialOffset(), ItemWrapper.of(reply, 103));
        }
    }

    /**
     * Updates the first reply row whose ids match; a null commentId matches any comment, as posted
     * by like events.
     */
    protected void onReplyLiked(String commentId, String replyId, int status) {
        for (TypedItem itemType : adapterList) {
            if (itemType.getEntry() instanceof GameCommentReply) {
                GameCommentReply item = (GameCommentReply) itemType.getEntry();
                if ((commentId == null || TextUtils.equals(item.commentId, commentId)) && TextUtils.equals(item.replyId, replyId)) {
                    // Comparing first makes a repeated event with the same status a no-op, so the
                    // count is not adjusted twice; e.g. status 0 to 1 turns likeCount 5 into 6,
                    // and a second event with 1 leaves it at 6.
                    if (item.attitudeStatus != status) {
                        // 设置点赞状态
                        item.attitudeStatus = status;
                        // 更新点赞数
                        item.likeCount += status == 1 ? 1 : -1;
                        adapterList.notifyItemRangeChanged(ItemWrapper.of(item, 103));
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns the first non-null reply with an equal id, or null when the list is null or nothing
     * matches; the caller then skips the removal.
     */
    private GameCommentReply findReply(List<GameCommentReply> replyList, String replyId) {
        if (replyList == null) return null;
        for (GameCommentReply item : replyList) {
            if (item != null && item.replyId.equals(replyId)) {
                return item;
            }
        }
        return null;
    }
}
