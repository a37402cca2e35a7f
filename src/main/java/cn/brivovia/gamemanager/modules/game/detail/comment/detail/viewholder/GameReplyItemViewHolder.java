/*
 * Shows one reply to a game comment: the author with honor and comment-author tag, the text with
 * an optional clickable "@name：" prefix, the date, the like state and the delete button. Data
 * binding (onRecycle → bindReply → bindDetails) fills the views. Entry binding
 * (onBindEntryWithArgs → bindReplyWithExtra) installs click listeners that capture that reply and
 * forward to the GameReplyActionListener set through setListener. Like changes go through
 * changeAttitude, which edits the bound reply, redraws the like view and can play the vote
 * animation on the wrapping container.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.detail.viewholder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrirel.adapter.viewholder.BaseViewHolder;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.text.TextFormatter;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpan.TouchSpanCallback;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.model.user.UserHonor;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.GameResources.GameColor;
import cn.brivovia.gamemanager.modules.game.GameResources.GameId;
import cn.brivovia.gamemanager.modules.game.GameResources.NGMipmapRes;
import cn.brivovia.gamemanager.modules.game.detail.comment.CommentConstants;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.CommentStatusCache;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameCommentReply;
import cn.brivovia.gamemanager.modules.game.detail.comment.publish.reply.PublishWindow;
import cn.brivovia.gamemanager.modules.game.detail.comment.viewholder.VoteAnimationContainerForViewHolder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.ContentTextView;
import cn.brivovia.library.util.ToastUtil;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

/**
 * 评论回复详情项
 * <pre>
 * 头像 | 若是楼主，显示楼主标签
 * 用户名、等级标记
 * 回复内容：@xxx: xxxxxxxxxxxxxxxxxx
 * 时间 | 赞 | 删除 点击回复内容回复该用户
 * </pre>
 *
 */
public class GameReplyItemViewHolder extends BaseViewHolder {

    private ImageView userIcon; // 用户头像
    private TextView userName; // 用户昵称
    private View authorIcon;// 楼主标识
    private ImageView honorIcon; // 荣誉标识
    private TextView honorName; // 用户荣誉
    private ContentTextView content; // 评论内容

    private TextView likeCount;// 赞
    private TextView expandAll; // 展开全文
    private TextView date;// 时间

    /**
     * Tapping the user info area is treated the same as tapping the avatar.
     */
    private View userInfo;
    private View deleteButton;
    private View replyButton;
    /**
     * Loaded once in bindView with 16dp bounds. Both like icons are swapped into likeCount by
     * updateLikeView.
     */
    private SvgDrawable likeIcon;
    private SvgDrawable likeSelectedIcon;
    /**
     * Set only through setListener. While it is null, every click handler here does nothing.
     */
    private GameReplyActionListener<GameReplyItemViewHolder, GameCommentReply> replyListener;

    public static final int LAYOUT = GameResources.GameLayout.layout_game_comment_reply_item;
    /**
     * Only stored and returned by this holder.
     */
    private PublishWindow publishWindow;

    public GameReplyItemViewHolder(View itemView) {
        // The item view is wrapped in a vote animation container; playLikeAnimation relies on this
        // for its instanceof check.
        super(new VoteAnimationContainerForViewHolder(itemView));
    }

    @Override
    public void bindView(View itemView) {
        super.bindView(itemView);

        userIcon = (ImageView) findView(GameId.iv_user_icon);
        userName = (TextView) findView(GameId.tv_user_name);
        authorIcon = findView(GameId.iv_author_icon);
        honorIcon = (ImageView) findView(GameId.iv_honor_icon);
        honorName = (TextView) findView(GameId.tv_honor_name);
        expandAll = (TextView) findView(GameId.tv_expand_all);
        content = (ContentTextView) findView(GameId.tv_content);
        // Links the content view to the "expand all" view, so the content view can control it.
        content.setTvExpandAll(expandAll);
        likeCount = (TextView) findView(GameId.tv_like_count);
        date = (TextView) findView(GameId.tv_date);
        userInfo = findView(GameId.ll_user_info);
        deleteButton = findView(GameId.btn_delete);
        replyButton = findView(GameId.btn_reply);

        // setCompoundDrawables draws with the drawable's existing bounds, so each icon gets
        // explicit 16dp bounds here or it would not show at the intended size.
        int size = BackgroundHelper.dpToPx(getContext(), 16);
        likeIcon = SvgDrawables.loadVector(NGMipmapRes.ng_like_icon);
        likeIcon.setBounds(0, 0, size, size);
        likeSelectedIcon = SvgDrawables.loadVector(NGMipmapRes.ng_like_sel_icon);
        likeSelectedIcon.setBounds(0, 0, size, size);

    }

    @Override
    public void onRecycle(Object data) {
        final GameCommentReply reply = (GameCommentReply) data;
        // bindUser later reads getData() for the author check, so bindReply runs the base
        // onRecycle before bindDetails.
        bindReply(reply);
    }

    public void bindReply(GameCommentReply data) {
        super.onRecycle(data);
        bindDetails(data);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindEntryWithArgs(Object data, Object args) {
        bindReplyWithExtra((GameCommentReply) data, args);
    }

    /**
     * 绑定回复并设置各控件的点击事件
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindReplyWithExtra(final GameCommentReply reply, Object args) {
        // Listeners are installed again on each bind so that they capture the reply now shown, not
        // a reply from an earlier row this holder was reused for.
        super.onBindEntryWithArgs(reply, args);

        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyListener != null) {
                    replyListener.onAvatarClick(reply);
                }
            }
        });
        userInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyListener != null) {
                    replyListener.onAvatarClick(reply);
                }
            }
        });

        // The content is made selectable in bindContent, so taps on the "@name" span are found by
        // hand here and dispatched.
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean ret = false;
                TextView widget = (TextView) v;
                CharSequence text = widget.getText();
                // The text is wrapped in a Spannable so its ClickableSpans can be looked up by
                // character offset.
                Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.requestFocus();
                }
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Turns the touch point into layout coordinates by removing the padding and
                    // adding the scroll. For example, x=50 with paddingLeft 10 and scrollX 0 gives
                    // 40.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();
                    x += widget.getScrollX();
                    y += widget.getScrollY();
                    Layout layout = widget.getLayout();
                    // The vertical position picks the line and the horizontal position picks the
                    // character offset on it. getSpans(off, off) then returns the spans that cover
                    // that character.
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);
                    // 只有抬起时点中链接才消费事件
                    if (link.length != 0 && action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                        ret = true;
                    }
                }
                // Returning false, for a down event or a tap off the link, leaves the view's
                // normal handling, such as selection and click, in place.
                return ret;
            }
        });

        likeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyListener != null) {
                    replyListener.onLikeClick(GameReplyItemViewHolder.this, reply);
                    return;
                }
            }
        });

        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the text is passed on to the row, so it replies just as a tap on the
                // row does.
                itemView.performClick();
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyListener != null) {
                    // getPosition() is read at click time, not at bind time, so it reflects the
                    // holder's current position.
                    replyListener.onReplyClick(GameReplyItemViewHolder.this, reply, getPosition());
                }
            }
        });

        // The reply and delete buttons may not exist in the layout, which is why they are
        // null-checked before use.
        if (replyButton != null) {
            replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (replyListener != null) {
                        replyListener.onReplyClick(GameReplyItemViewHolder.this, reply, getPosition());
                    }
                }
            });
        }

        if (deleteButton != null) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (replyListener != null) {
                        replyListener.onDeleteClick(GameReplyItemViewHolder.this, reply, getPosition());
                    }
                }
            });
        }
    }

    public void bindDetails(GameCommentReply reply) {
        // With a null reply nothing is rebound, and the views keep what they showed before.
        if (reply == null) {
            return;
        }
        bindUser(reply.user);
        bindContent(reply.replyTo, reply.content);
        bindDate(reply.publishTime);
        updateAttitude(reply);
        // Like bindUser, this tolerates a null reply.user, which hides the delete button. The
        // delete button shows only on the current account's own replies.
        setDeleteVisible(reply.user != null && reply.user.ucid == AccountFacade.getService().getUcid());
    }

    public void bindUser(User user) {
        // With a null user the avatar, name, honor and author tag keep their earlier values.
        if (user != null) {
            // An empty avatar URL leaves the current image untouched.
            if (!TextUtils.isEmpty(user.avatarUrl)) {
                ImageLoader.displayRounded(userIcon, user.avatarUrl);
            }
            userName.setText(user.nickName);

            // honor
            honorIcon.setVisibility(View.GONE);
            honorName.setVisibility(View.GONE);
            UserHonor honor = null;
            if (user.honorList != null && !user.honorList.isEmpty()) {
                // Only the first honor in the list is shown.
                honor = user.honorList.get(0);
            }
            if (honor != null) {
                honorIcon.setVisibility(View.VISIBLE);
                honorName.setVisibility(View.VISIBLE);
                honorName.setText(honor.honorTitle);

                // certificateType 1 and 2 pick an icon; any other type keeps resId 0, and
                // setImageResource(0) shows no image.
                int resId = 0;
                if (honor.certificateType == 1) {
                    resId = GameResources.GameDrawable.honor_appreciate;
                } else if (honor.certificateType == 2) {
                    resId = GameResources.GameDrawable.honor_b_client;
                }
                honorIcon.setImageResource(resId);
            }

            // The author tag and tinted background appear when this user's ucid equals the
            // commentAuthorId of the bound reply, which getData() returns after bindReply's base
            // call.
            boolean showAuthorTag = user.ucid == ((GameCommentReply) getData()).commentAuthorId;
            authorIcon.setVisibility(showAuthorTag ? View.VISIBLE : View.GONE);
            itemView.setBackgroundColor(showAuthorTag ? Color.parseColor("#0FF96432") : Color.WHITE);
        }
    }

    public void bindContent(User parent, String comment) {
        Spannable html = new SpannableString(comment);

        content.setLinkTextColor(Color.parseColor("#1C78DF"));
        content.setTextIsSelectable(true);

        // The prefix is added only when the replied-to user has a positive ucid and a non-empty
        // nickname. For a nickname "Ann", "@Ann：" in link color comes before the content.
        if (parent != null && parent.ucid > 0 && !TextUtils.isEmpty(parent.nickName)) {
            html = new TouchSpanBuilder(getContext()).colorRes(GameColor.comment_content_text_color)
                    .clickable(String.format("@%s：", parent.nickName), new TouchSpanCallback() {
                        @Override
                        public void onSpanClick(Object data) {
                            // The span's data is parent.ucid, passed as the third argument to
                            // clickable. Here it is cast to Long and unboxed into
                            // onMentionClicked.
                            onClickMention((Long) data);
                        }

                        public void onClickMention(Long data) {
                            onMentionClicked(data);
                        }
                    }, parent.ucid)
                    .colorRes(GameColor.comment_content_text_color).append(html)
                    .build();
        }
        content.setText(html);
    }

    /**
     * 更新点赞控件
     */
    public void updateLikeView(GameCommentReply reply) {
        // A count above 0 is formatted by TextFormatter; 0 or below shows the word "赞". The view
        // is made visible only in the first case and is never hidden here.
        if (reply.likeCount > 0) {
            likeCount.setText(TextFormatter.formatPlayCount(reply.likeCount));
            likeCount.setVisibility(View.VISIBLE);
        } else {
            likeCount.setText("赞");
        }
        // Only status 1 shows the selected icon; 2 and every other value show the plain icon.
        switch (reply.attitudeStatus) {
            case 1:
                likeCount.setCompoundDrawables(likeSelectedIcon, null, null, null);
                break;
            case 2:
                likeCount.setCompoundDrawables(likeIcon, null, null, null);
                break;
            default:
                likeCount.setCompoundDrawables(likeIcon, null, null, null);
                break;
        }
    }

    /**
     * 更新点赞数据
     */
    public void updateAttitude(GameCommentReply reply) {
        // For a logged-out user, the value CommentStatusCache holds for this replyId is applied
        // through changeUserAttitude before drawing.
        if (!AccountFacade.getService().isLoggedIn()) {
            reply.changeUserAttitude(CommentStatusCache.getInstance().getLikeCount(reply.replyId));
        }
        updateLikeView(reply);
    }

    /**
     * 更改点赞状态（列表点赞直接使用）
     */
    public void changeAttitude(int newStatus, boolean fromClick) {
        // Works on the bound reply from getData(), not on the object the caller passed to the
        // listener.
        final GameCommentReply item = (GameCommentReply) getData();
        if (item == null) {
            return;
        }
        // A change to the same status is ignored, so the like count is not applied twice.
        if (item.attitudeStatus == newStatus) {
            return;
        }
        int likeCountBeforeChange = item.likeCount;
        item.changeUserAttitude(newStatus);
        updateLikeView(item);
        // The animation plays only for a tap that raised the count. For example 4→5 plays it and
        // 5→4 does not.
        if (fromClick && (likeCountBeforeChange < item.likeCount)) {
            playLikeAnimation(newStatus);
        }
    }

    public void bindDate(long time) {
        date.setText(TextFormatter.formatTime(time));
    }

    public void setDeleteVisible(boolean visible) {
        if (deleteButton == null) {
            return;
        }
        deleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showLikeToast(@CommentConstants.ActionDef int newStatus, boolean success) {
        // Status 1 with success shows "点赞成功"; any other status with failure shows "取消点赞失败".
        String toast = (newStatus == 1 ? "点赞" : "取消点赞") + (success ? "成功" : "失败");
        ToastUtil.showToast(getContext(), toast);
    }

    public void playLikeAnimation(@CommentConstants.ActionDef int newStatus) {
        // Plays only for a like, and only when the item view is the container the constructor
        // wrapped around it.
        if (newStatus == 1 && itemView instanceof VoteAnimationContainerForViewHolder) {
            ((VoteAnimationContainerForViewHolder) itemView).recycleView(likeCount);
        }
    }

    public void showDeleteToast(boolean success) {
        ToastUtil.showToast(getContext(), success ? "删除成功" : "删除失败");
    }

    public void showReportToast(boolean success) {
        ToastUtil.showToast(getContext(), success ? "举报成功" : "举报失败");
    }

    public PublishWindow getPublishWindow() {
        return publishWindow;
    }

    public void setPublishWindow(PublishWindow publishWindow) {
        this.publishWindow = publishWindow;
    }

    public void setActionListener(GameReplyActionListener listener) {
        // Routes through setListener so the typed reply listener is captured as well.
        setListener(listener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setListener(Object listener) {
        // A listener of another type still goes to the base class, but replyListener keeps its old
        // value.
        if (listener instanceof GameReplyActionListener) {
            this.replyListener = (GameReplyActionListener<GameReplyItemViewHolder, GameCommentReply>) listener;
        }
        super.setListener(listener);
    }

    /**
     * Empty here. Mention taps from bindContent end in this method.
     */
    public void onMentionClicked(long authorUcid) {
    }

}
