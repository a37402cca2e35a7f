/*
 * Shows the reply count and the reply sort order for a comment, bound to a CommentDetailPresenter
 * rather than to a list item. A tap on the order view flips the presenter's order between 0 and 1
 * and redraws the icon and label. It then reports the new order and the comment to the
 * OrderChangeListener set through setListener.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.detail.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.norrirel.adapter.viewholder.BaseViewHolder;

import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.GameResources.GameId;
import cn.brivovia.gamemanager.modules.game.GameResources.NGMipmapRes;
import cn.brivovia.gamemanager.modules.game.detail.comment.detail.CommentDetailPresenter;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameComment;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.NGTextView;
import cn.elravo.svg.SvgDrawables;

/**
 * 评论回复的数量和排列顺序
 *
 */
public class GameReplySummaryViewHolder extends BaseViewHolder implements View.OnClickListener {

    private TextView replyCount;
    private NGTextView orderView;
    /**
     * Set only when the listener passed to setListener is an OrderChangeListener. While it is
     * null, a tap still flips the order but tells no one.
     */
    private OrderChangeListener orderListener;

    public static final int LAYOUT = GameResources.GameLayout.layout_game_comment_reply_summary;

    public GameReplySummaryViewHolder(View convertView) {
        super(convertView);

        replyCount = (TextView) findView(GameId.tv_reply_count);
        orderView = (NGTextView) findView(GameId.tv_order);

        orderView.setOnClickListener(this);
    }

    @Override
    public void setListener(Object listener) {
        super.setListener(listener);
        if (listener instanceof OrderChangeListener) {
            orderListener = (OrderChangeListener) listener;
        }
    }

    @Override
    public void onRecycle(Object data) {
        final CommentDetailPresenter item = (CommentDetailPresenter) data;
        bindSummary(item);
    }

    public void bindSummary(CommentDetailPresenter detailData) {
        super.onRecycle(detailData);
        // With no comment or a reply count of 0 or below, both views are hidden and the order
        // controls are not drawn.
        if (detailData.getComment() == null || detailData.getComment().replyCount <= 0) {
            replyCount.setVisibility(View.GONE);
            orderView.setVisibility(View.GONE);
            return;
        }
        // A count of 12 is shown as "(12)".
        replyCount.setText(String.format("(%s)", detailData.getComment().replyCount));
        replyCount.setVisibility(View.VISIBLE);
        // Order 1 is drawn as ascending ("正序"); every other value is drawn as descending ("倒序").
        updateOrderIcon(detailData.getReplyOrder() == 1);
        orderView.setVisibility(View.VISIBLE);
    }

    public void updateOrderIcon(boolean isAsc) {
        Drawable orderIcon;
        if (isAsc) {
            orderIcon = SvgDrawables.loadVector(NGMipmapRes.ng_comment_detailpage_sequence_icon);

        } else {
            orderIcon = SvgDrawables.loadVector(NGMipmapRes.ng_comment_detailpage_sequence_inverted_icon);
        }
        // The 15dp bounds are required because setCompoundDrawables does not size the drawable
        // itself.
        int size = BackgroundHelper.dpToPx(getContext(), 15);
        orderIcon.setBounds(0, 0, size, size);
        orderView.setCompoundDrawables(orderIcon, null, null, null);
        orderView.setText(isAsc ? "正序" : "倒序");
    }

    @Override
    public void onClick(View v) {
        if (v == orderView) {
            ((CommentDetailPresenter) getData()).setReplyOrder((((CommentDetailPresenter) getData()).getReplyOrder() + 1) % 2);
            updateOrderIcon(((CommentDetailPresenter) getData()).getReplyOrder() == 1);
            if (orderListener != null) {
                // The listener is called after the presenter and icon are updated, so it receives
                // the new order.
                orderListener.onOrderChanged(v, ((CommentDetailPresenter) getData()).getReplyOrder(),
                        ((CommentDetailPresenter) getData()).getComment());
            }
        }
    }

    public interface OrderChangeListener {
        void onOrderChanged(View v, int order, GameComment comment);
    }
}
