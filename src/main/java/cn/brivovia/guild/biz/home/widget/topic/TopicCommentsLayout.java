/*
 * Renders a topic's comment preview as one TextView per comment, at most two, optionally followed
 * by a show-all row, and forwards taps to the registered OnCommentClickListener. Each row's text
 * is a span from buildCommentText with clickable names; a name click reports the user and then
 * blocks the row's own click for a second through the shared suppressClick flag. A long press
 * notifies the listener and opens a copy dialog with reply and, for the topic owner on another
 * user's comment, delete. The formatter must be set before setCommentsData, which attaches it to
 * each row without a null check, and the listener before any row is tapped.
 */
package cn.brivovia.guild.biz.home.widget.topic;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpan;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uilib.adapter.ngdialog.menu.DialogItem;
import cn.brivovia.library.util.TextCopyHelper;
import cn.brivovia.library.util.link.LinkTextFormatter;
import cn.brivovia.modules.feed.feedlist.model.pojo.GuildUserInfo;
import cn.brivovia.modules.feed.feedlist.model.pojo.TopicComment;
import cn.brivovia.modules.feed.feedlist.model.pojo.TopicInfo;

import java.util.List;

public class TopicCommentsLayout extends LinearLayout {
    /**
     * Maximum number of comments rendered; the rest of the list is left out, so five comments
     * yield two rows.
     */
    public static final int PREVIEW_COUNT = 2;
    private static final int COMMENT_LIMIT = 2;
    /**
     * How long, in milliseconds, a name-span click keeps suppressClick set so that the row's click
     * is ignored.
     */
    private static final int CLICK_DELAY_MS = 1000;
    /**
     * Bottom spacing between comment rows, converted to pixels for each row in setCommentsData.
     */
    private static final int ITEM_MARGIN_DP = 5;

    /**
     * Dereferenced inside every click handler without a null check, so it must be set before the
     * user can tap a row.
     */
    private OnCommentClickListener commentClickListener;
    /**
     * Attached to each row and used by formatText for comment bodies, so it must be non-null when
     * setCommentsData runs.
     */
    private LinkTextFormatter spannableTextHelper;
    /**
     * Shared by all rows: any name-span click sets it and a delayed runnable clears it, so a tap
     * on a name does not also fire the row's onCommentClick.
     */
    boolean suppressClick = false;

    public TopicCommentsLayout(Context context) {
        super(context);
    }

    public TopicCommentsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicCommentsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnCommentClickListener {
        void onUserClick(GuildUserInfo user, TopicComment comment);

        void onShowAllComments(TopicInfo topic);

        void onCommentClick(CommentClickInfo clickInfo, View itemView, TopicComment comment, TopicInfo topic);

        void onCommentReply(TopicComment comment, TopicInfo topic);

        void onCommentDelete(TopicComment comment, TopicInfo topic);

        void onCommentLongClick(TopicComment comment, TopicInfo topicInfo);
    }

    public void setOnCommentClickListener(OnCommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    public void setTopicSpannableTextHelper(LinkTextFormatter spannableTextHelper) {
        this.spannableTextHelper = spannableTextHelper;
    }

    /**
     * Rebuilds all rows from topicInfo.comments; showMore appends a row that opens the full list,
     * and info is passed unchanged to onCommentClick.
     */
    public void setCommentsData(final CommentClickInfo info, final TopicInfo topicInfo, final boolean showMore) {
        // With no comments, the layout is hidden and returns before removeAllViews, so rows from a
        // previous call stay attached but invisible.
        if (topicInfo == null || topicInfo.comments == null || topicInfo.comments.size() == 0) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);
        final List<TopicComment> comments = topicInfo.comments;
        int count = comments.size();
        if (count > PREVIEW_COUNT) {
            count = PREVIEW_COUNT;
        }

        // Clears rows from a previous call before adding new ones, so reusing this layout for
        // another topic does not stack rows.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            final TopicComment comment = comments.get(i);

            LayoutParams textParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Every row gets the bottom margin except the last one when a show-more row follows;
            // with two comments and showMore true only the first row gets it, while with showMore
            // false both do.
            if (i != count - 1 || !showMore) {
                textParam.bottomMargin = BackgroundHelper.dpToPx(getContext(), ITEM_MARGIN_DP);
            }
            // draw item
            final TextView commentView = new TextView(getContext());
            commentView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            commentView.setTextColor(getResources().getColor(GuildResources.ColorRes.color_333333));
            commentView.setLayoutParams(textParam);
            commentView.setText(buildCommentText(comment));
            commentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(GuildResources.DimenRes.content_size));
            // A formatter that was never set makes this line throw.
            spannableTextHelper.attach(commentView);

            // handle the click event
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (suppressClick) {
                        return;
                    }
                    commentClickListener.onCommentClick(info, commentView, comment, topicInfo);
                }
            });

            // handle the longclick event
            commentView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The listener hears about the long press before the menu is shown, and the
                    // topic author's ucid decides whether delete is offered. Returning true
                    // consumes the press, so no ordinary click follows it.
                    commentClickListener.onCommentLongClick(comment, topicInfo);
                    showCommentMenu(view, topicInfo.author.getUcid(), comment, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commentClickListener.onCommentReply(comment, topicInfo);
                        }
                    }, new DialogItem.ItemListener() {
                        @Override
                        public void onSelected(DialogItem item) {
                            commentClickListener.onCommentDelete(comment, topicInfo);
                        }
                    });
                    return true;
                }
            });

            styleItem(commentView);

            addView(commentView);
        }

        if (showMore) {
            // display more
            TextView showMoreView = new TextView(getContext());
            LayoutParams moreParam = new LayoutParams(LayoutParams.MATCH_PARENT, BackgroundHelper.dpToPx(getContext(), 32));
            // The count comes from topicInfo.commentCount, not the list size, so the total shown
            // is independent of how many comments were loaded.
            showMoreView.setText(String.format(getResources().getString(GuildResources.StringRes.show_all_n_comments), topicInfo.commentCount));
            showMoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(GuildResources.DimenRes.small_text_size));
            showMoreView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            showMoreView.setTextColor(getResources().getColor(GuildResources.ColorRes.guild_topic_comment_content_color));
            showMoreView.setLayoutParams(moreParam);
            showMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TopicComment firstComment = comments.get(0);
                    String topicId = firstComment.topicId;
                    commentClickListener.onShowAllComments(topicInfo);
                }
            });
            addView(showMoreView);
        }
    }

    /**
     * Uses the reply layout only when replyTo is present with a non-empty name; a replyTo whose
     * name is empty falls back to the author layout.
     */
    private Spannable buildCommentText(final TopicComment comment) {
        if (comment.replyTo != null && !TextUtils.isEmpty(comment.replyTo.getName())) {
            return buildReplyText(comment);
        }

        return buildAuthorText(comment);
    }

    /**
     * Produces "commenter 回复target:body": both names are clickable in the author color, 回复 is in
     * color_333333, and the body is appended after clearStyle.
     */
    private Spannable buildReplyText(final TopicComment comment) {
        TouchSpanBuilder spanBuilder = new TouchSpanBuilder(getContext());

        // 评论回复者点击事件
        TouchSpan.TouchSpanCallback userClickCallback = new TouchSpan.TouchSpanCallback() {
            @Override
            public void onSpanClick(Object o) {
                // block the item click briefly so the name click does not also trigger it
                suppressClick = true;
                commentClickListener.onUserClick(comment.commenter, comment);
                // The no-argument Handler is bound to the thread handling the click, so the reset
                // runs on the same thread that set the flag.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        suppressClick = false;
                    }
                }, CLICK_DELAY_MS);
            }
        };
        // 回复评论者
        TouchSpan.TouchSpanCallback replyClickCallback = new TouchSpan.TouchSpanCallback() {

            @Override
            public void onSpanClick(Object o) {
                // block the item click briefly so the name click does not also trigger it
                suppressClick = true;

                // Reports the replied-to user rather than the commenter.
                commentClickListener.onUserClick(comment.replyTo, comment);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        suppressClick = false;
                    }
                }, CLICK_DELAY_MS);
            }
        };

        // 评论者姓名
        GuildUserInfo user = comment.commenter;
        // A missing commenter yields an empty name, and its callback would pass null to
        // onUserClick.
        spanBuilder.setColor(GuildResources.ColorRes.guild_topic_comment_author_color)
                .appendClickable(user == null ? "" : user.getName(), userClickCallback)
                .append(" ");

        // 回复字样
        spanBuilder.setColor(GuildResources.ColorRes.color_333333)
                .append("回复");

        // 回复内容者
        spanBuilder.setColor(GuildResources.ColorRes.guild_topic_comment_author_color)
                .appendClickable(comment.replyTo.getName(), replyClickCallback)
                .append(":");

        // 评论内容
        CharSequence textWithEmotions = formatText(getContext(), comment.text);
        // The body text goes through the LinkTextFormatter before it is appended.
        spanBuilder.clearStyle().append(textWithEmotions);

        return spanBuilder.build();
    }

    private CharSequence formatText(Context context, CharSequence text) {
        return spannableTextHelper.format(context, text);
    }

    /**
     * 显示评论的菜单
     *
     * @param itemView   点击View
     * @param topicOwnerUcId 帖子拥有者的ucId
     * @param comment    评论
     * @param replyClick 回复的回调
     */
    private void showCommentMenu(View itemView, long topicOwnerUcId, TopicComment comment, View.OnClickListener replyClick, DialogItem.ItemListener deleteListener) {
        // A topic owner viewing another user's comment gets an extra delete item; in the other
        // cases (own comment, or not the topic owner) the dialog gets only the comment text and
        // the reply action.
        if (isCurrentUser(topicOwnerUcId)) {
            // deletable
            if (isOwnComment(comment)) {
                TextCopyHelper.showCopyDialogWithClick(itemView, comment.text, replyClick);
            } else {
                // The delete item carries the comment as its payload, and its listener calls
                // onCommentDelete.
                DialogItem<TopicComment> deleteDialogItem = new DialogItem<>(
                        GuildResources.StringRes.delete,
                        GuildResources.ColorRes.copy_dialog_text_color, comment,
                        deleteListener);
                TextCopyHelper.showCopyDialogWithClick(itemView, comment.text, replyClick, deleteDialogItem);
            }
        } else {
            TextCopyHelper.showCopyDialogWithClick(itemView, comment.text, replyClick);
        }
    }

    /**
     * Returns false for a comment with no commenter, so such a comment is never treated as the
     * current user's own.
     */
    private boolean isOwnComment(TopicComment comment) {
        return comment.commenter != null && comment.commenter.getUcid() == AccountFacade.getService().getCurrentUcid();
    }

    /**
     * Compares any ucid against the signed-in account; setCommentsData passes in the topic
     * author's ucid to decide whether the current user owns the topic.
     */
    public static boolean isCurrentUser(long commenterUcId) {
        return commenterUcId == AccountFacade.getService().getCurrentUcid();
    }

    /**
     * Produces "commenter:body" with the name clickable in the author color, using the same click
     * suppression as the reply layout.
     */
    private Spannable buildAuthorText(final TopicComment comment) {
        TouchSpanBuilder spanBuilder = new TouchSpanBuilder(getContext());

        // 评论者点击事件
        TouchSpan.TouchSpanCallback userClickCallback = new TouchSpan.TouchSpanCallback() {
            @Override
            public void onSpanClick(Object o) {
                // block the item click briefly so the name click does not also trigger it
                suppressClick = true;
                commentClickListener.onUserClick(comment.commenter, comment);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        suppressClick = false;
                    }
                }, CLICK_DELAY_MS);
            }
        };

        // 评论者姓名
        GuildUserInfo user = comment.commenter;
        spanBuilder.setColor(GuildResources.ColorRes.guild_topic_comment_author_color)
                .appendClickable(user == null ? "" : user.getName(), userClickCallback)
                .append(":");

        // 评论内容
        CharSequence textWithEmotions = formatText(getContext(), comment.text);
        spanBuilder.clearStyle().append(textWithEmotions);

        return spanBuilder.build();
    }

    private void styleItem(TextView referenceView) {
    }

    /**
     * Carried unchanged from setCommentsData to onCommentClick; this layout never reads its
     * fields.
     */
    public static class CommentClickInfo {
        public int group;
        public int row;
        public int column;
    }
}
