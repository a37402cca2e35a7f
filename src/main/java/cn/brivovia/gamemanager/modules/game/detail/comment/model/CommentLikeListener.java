/*
 * Applies like and unlike events to comments in the model's shared item list. After register it
 * receives only the game_like_comment message, reads comment_id and attitude_status from the
 * bundle, and updates the first GameComment with that id; unregister stops delivery.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.model;

import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameComment;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;

import com.norrirel.adapter.model.AdapterList;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.model.TypedItem;

/**
 * 点赞事件处理，会更新点赞的数量
 */
public class CommentLikeListener implements NotificationListener {

    private final AdapterList<TypedItem> items;
    private final BaseCommentListModel model;

    /**
     * Keeps the model's AdapterList itself, so updates land directly in the model.
     */
    public CommentLikeListener(BaseCommentListModel model) {
        items = model.getItems();
        this.model = model;
    }

    public void register() {
        Framework.getInstance().getEnvironment().registerNotification("game_like_comment", this);
    }

    public void unregister() {
        Framework.getInstance().getEnvironment().unregisterNotification("game_like_comment", this);
    }

    @Override
    public void onNotify(Notification2 notification) {
        if ("game_like_comment".equals(notification.messageId)) {
            updateLikeStatus(notification.bundleData.getString("comment_id"), notification.bundleData.getInt("attitude_status"));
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

            // Only a real change moves the count. Status 1 adds one like and any other status
            // removes one; for example, likeCount 3 with the status going from 1 to 0 becomes 2,
            // and repeating the same status does nothing.
            if (gameComment.attitudeStatus != attitudeStatus) {
                gameComment.attitudeStatus = attitudeStatus;
                gameComment.likeCount += attitudeStatus == 1 ? 1 : -1;
                // A new wrapper of type 102 identifies the changed comment row to the list.
                items.notifyItemRangeChanged(ItemWrapper.of(gameComment, 102));
            }

            // Stops after the first comment with a matching id, whether or not it changed.
            break;
        }
    }
}
