/*
 * Shows a game's comment card: an average rating, a comment count with a link to all comments, a
 * recommendation percentage, a comment button and up to three comment previews. initViews first
 * finds the header views, puts tinted icons on them, and adds one row and one divider to the
 * container for each visible comment. updateContent then fills that text and sets the click
 * listeners. It also hands each cached row its comment. Both methods read the same
 * GameCommentInfo, which initViews caches from data2, so initViews must run first.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.GameCommentInfo;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.uilib.generic.base.NGTextView;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.modules.comment.view.CommentItemView;
import cn.elravo.svg.SvgDrawables;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * 评论的ViewHolder
 *
 */
public class GameCommentsViewHolder extends GameDetailBaseViewHolder {

    /**
     * Built once in the constructor and shared by every row and divider added to the container.
     * The divider is one pixel tall and inset by size_10 on both sides.
     */
    private final LinearLayout.LayoutParams itemParams;
    private final LinearLayout.LayoutParams dividerParams;
    private final int dividerColor;
    private LinearLayout commentContainer;
    private GameCommentInfo commentInfo;
    private List<CommentItemView> commentItems = new ArrayList<>();
    /**
     * Caps both how many rows initViews creates and how many rows updateContent fills.
     */
    private int maxVisibleCount = 3;
    private TextView commentRateView;
    private TextView commentCountView;
    private TextView recommendRateView;
    private NGBorderButton commentButton;
    private NGTextView checkAllView;

    public GameCommentsViewHolder(View itemView) {
        super(itemView);
        int horizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.size_10);
        itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        dividerParams.rightMargin = horizontalMargin;
        dividerParams.leftMargin = horizontalMargin;
        dividerColor = context.getResources().getColor(R.color.color_ededed);
    }

    @Override
    public final void initViews() {
        // data2 has to be set through setData2 before this runs, because every field read later
        // comes from this cached commentInfo.
        commentInfo = (GameCommentInfo) data2.data;
        int commentCount = ((GameCommentInfo) data2.data).commentList.size();
        // Clamps the number of rows to the cap. Five comments give three rows; two comments give
        // two rows.
        int visibleCount = commentCount > maxVisibleCount ? maxVisibleCount : commentCount;

        commentRateView = (TextView) rootView.findViewById(R.id.tvCommentRate);
        commentCountView = (TextView) rootView.findViewById(R.id.tvCommentCount);
        recommendRateView = (TextView) rootView.findViewById(R.id.tvRecommendRate);
        // The icon gets explicit bounds because setCompoundDrawables draws a drawable at the
        // bounds it already has. A null result just leaves the view without an icon.
        Drawable rightDrawable = SvgDrawables.createTintedDrawable(context,R.raw.ng_more_icon, R.color.color_666666);
        if (null != rightDrawable) {
            rightDrawable.setBounds(0, 0, KeyboardUtil.dipToPx(context, 6.0F), KeyboardUtil.dipToPx(context, 11.0F));
            commentCountView.setCompoundDrawables(null, null, rightDrawable, null);
        }
        commentButton = (NGBorderButton) rootView.findViewById(R.id.btnComment);
        Drawable leftDrawable = SvgDrawables.createTintedDrawable(context,R.raw.ng_comment_reply_icon, R.color.color_333333);
        if (null != leftDrawable) {
            leftDrawable.setBounds(0, 0, KeyboardUtil.dipToPx(context, 16.0F), KeyboardUtil.dipToPx(context, 16.0F));
            commentButton.setCompoundDrawables(leftDrawable, null, null, null);
        }

        checkAllView = (NGTextView) rootView.findViewById(R.id.check_all_comment);
        Drawable rightInnerDrawable = SvgDrawables.createTintedDrawable(context,R.raw.ng_more_icon, R.color.color_f67B29);
        if (null != rightInnerDrawable) {
            rightInnerDrawable.setBounds(0, 0, KeyboardUtil.dipToPx(context, 6.0F), KeyboardUtil.dipToPx(context, 11.0F));
            checkAllView.setCompoundDrawables(null, null, rightInnerDrawable, null);
        }
        commentContainer = (LinearLayout) rootView.findViewById(R.id.comment_container);
        // Each pass adds a row and then a divider, so the last row also gets a divider. Two
        // comments give four children in the container.
        for (int i = 0; i < visibleCount; i++) {
            CommentItemView itemView = new CommentItemView(this.itemView.getContext());
            commentItems.add(itemView);
            // The rows are kept in commentItems so that updateContent can later fill them by
            // index.
            commentContainer.addView(itemView, LinearLayout.LayoutParams.MATCH_PARENT, itemParams);

            View divider = new View(context);
            divider.setBackgroundColor(dividerColor);
            commentContainer.addView(divider, LinearLayout.LayoutParams.MATCH_PARENT, dividerParams);
        }
    }

    @Override
    public final void updateContent() {
        // A positive rate is shown as its value; only zero or a negative value
        // shows the no-comment string.
        double commentRate = commentInfo.commentRate;
        if (commentRate > 0) {
            commentRateView.setText(String.valueOf(commentRate));
        } else {
            commentRateView.setText(context.getString(R.string.text_game_detail_no_comment));
        }
        // The count line and the check-all link are shown or hidden together. A count of zero or
        // below hides both.
        int commentCount = commentInfo.commentCount;
        if (commentCount > 0) {
            commentCountView.setVisibility(View.VISIBLE);
            checkAllView.setVisibility(View.VISIBLE);
            // The formatted resource is parsed as HTML, so any markup in it is shown as styling
            // rather than as literal text.
            commentCountView.setText(Html.fromHtml(context.getString(R.string.txt_game_detail_comment_count, DensityUtil.formatCount(commentCount))));
            commentCountView.setOnClickListener(new GameCommentsWriteClickListener(this));

            checkAllView.setText(itemView.getContext().getResources().getString(R.string.text_gzone_check_all_comment, DensityUtil.formatCount(commentCount)));
            checkAllView.setOnClickListener(new GameCommentsEntryClickListener(this));
        } else {
            checkAllView.setVisibility(View.GONE);
            commentCountView.setVisibility(View.GONE);
        }
        String userRecommendRate = commentInfo.userRecommendRate;
        if (!TextUtils.isEmpty(userRecommendRate)) {
            recommendRateView.setVisibility(View.VISIBLE);
            // The percentage is wrapped in a bold, coloured font tag after the label. A rate of
            // "85" shows as the label followed by a bold "85%".
            String recommendFormat = context.getString(R.string.txt_game_detail_recommend) + "<font color='#f67b29'><b>%s</b></font>";
            recommendRateView.setText(Html.fromHtml(String.format(recommendFormat, userRecommendRate + "%")));
        } else {
            recommendRateView.setVisibility(View.GONE);
        }

        commentButton.setOnClickListener(new GameCommentsShareClickListener(this));
        // This uses the same clamp as initViews, so as long as commentList has not changed, get(i)
        // stays inside the rows created there.
        int itemCount = Math.min(commentInfo.commentList.size(), maxVisibleCount);
        for (int i = 0; i < itemCount; i++) {
            commentItems.get(i).setData(commentInfo.commentList.get(i));
        }
    }
}
