/*
 * Binds a single game comment row: author, honor badge, rating, recommend label, play time, text,
 * publish time, like and dislike state, and reply count. bindComment runs these steps in order
 * from the GameComment. Taps and exposure reports go to the typed CommentItemCallback stored by
 * setListener; without one they are ignored. Long text is limited to five lines after layout, with
 * an expand control that removes the limit. changeAttitude and bindAttitude keep the like and
 * dislike views in step with the comment's attitudeStatus and counts. The row view is wrapped in a
 * VoteAnimationContainerForViewHolder, which a gain in likes asks to animate the like view.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.viewholder;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.text.TextFormatter;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.model.user.UserHonor;
import cn.brivovia.gamemanager.modules.game.GameResources.GameColor;
import cn.brivovia.gamemanager.modules.game.GameResources.GameDrawable;
import cn.brivovia.gamemanager.modules.game.GameResources.GameId;
import cn.brivovia.gamemanager.modules.game.GameResources.GameMipmapRes;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.CommentStatusCache;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameComment;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.DensityUtils;
import cn.brivovia.library.util.ToastUtil;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

public class GameCommentItemViewHolder extends BizLogItemViewHolder implements View.OnClickListener {

    private ImageView userIconView;

    private View userInfoView;

    private TextView userNameView;

    private SVGImageView honorIconView;

    private TextView honorNameView;

    protected TextView contentView;

    private TextView expandAllView;

    private RatingBar ratingBar;

    private TextView publishTimeView;

    private ImageView recommendIconView;

    private TextView userRecommendView;

    private TextView playTimeView;

    private TextView likeCountView;

    private TextView dislikeCountView;

    private TextView replyCountView;

    /**
     * Set only when the listener passed to setListener implements CommentItemCallback; clicks and
     * exposure reports are skipped while it is null.
     */
    protected CommentItemCallback<GameCommentItemViewHolder, GameComment> listener3;

    @SuppressLint("ClickableViewAccessibility")
    public GameCommentItemViewHolder(View itemView) {
        // The row is wrapped in a VoteAnimationContainerForViewHolder unless it already is one, so
        // itemView is always that container and resolveFragment can cast it.
        super(!(itemView instanceof VoteAnimationContainerForViewHolder) ? new VoteAnimationContainerForViewHolder(itemView) : itemView);

        userIconView = (ImageView) findViewById(GameId.iv_user_icon);
        userInfoView = findViewById(GameId.ll_user_info);
        userNameView = (TextView) findViewById(GameId.tv_user_name);
        honorIconView = (SVGImageView) findViewById(GameId.iv_honor_icon);
        honorNameView = (TextView) findViewById(GameId.iv_honor_name);
        ratingBar = (RatingBar) findViewById(GameId.rb_five_star_rating);
        recommendIconView = (ImageView) findViewById(GameId.iv_recommend);
        userRecommendView = (TextView) findViewById(GameId.tv_user_recommend);
        playTimeView = (TextView) findViewById(GameId.tv_user_play_time);
        contentView = (TextView) findViewById(GameId.tv_content);
        expandAllView = (TextView) findViewById(GameId.tv_expand_all);
        publishTimeView = (TextView) findViewById(GameId.tv_publish_time);
        likeCountView = (TextView) findViewById(GameId.tv_like_count);
        dislikeCountView = (TextView) findViewById(GameId.tv_dislike_count);
        replyCountView = (TextView) findViewById(GameId.tv_reply_count);

        // Each of these views sends its tap to onClick, which tells them apart by reference.
        likeCountView.setOnClickListener(this);
        dislikeCountView.setOnClickListener(this);
        replyCountView.setOnClickListener(this);
        contentView.setOnClickListener(this);
        userIconView.setOnClickListener(this);
        userInfoView.setOnClickListener(this);
        // The touch handler finds a ClickableSpan under the finger by itself because the text is
        // made selectable later, and the handler fires the span's onClick on release.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                TextView widget = (TextView) v;
                CharSequence text = widget.getText();
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);

                int action = event.getAction();

                // Focus is requested on press so the selectable text can take the following touch
                // events.
                if (action == MotionEvent.ACTION_DOWN) {
                    v.requestFocus();
                }

                boolean ret = false;
                if (action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Touch coordinates are relative to the view. Padding is subtracted and scroll
                    // added to get a position in the text layout; for example, a touch at x 40
                    // with 16 px left padding and no scroll is x 24 in the layout.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    // The y position picks the line, then x picks the character offset within that
                    // line; the spans found at that offset are the ones tapped.
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    ClickableSpan[] link = spannable.getSpans(off, off,
                            ClickableSpan.class);

                    // The span fires only on release. A press over a link or any touch outside one
                    // returns false so the TextView still handles selection and the click
                    // listener.
                    if (link.length != 0 && action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                        ret = true;
                    }
                }
                // 只有抬起时点中链接才消费事件，其余交给 TextView 自身处理
                return ret;
            }
        });
    }

    @Override
    public void setListener(Object listener) {
        super.setListener(listener);
        if (listener instanceof CommentItemCallback) {
            // A listener that does not implement CommentItemCallback leaves listener3 with its
            // earlier value.
            listener3 = (CommentItemCallback<GameCommentItemViewHolder, GameComment>) listener;
        }
    }


    @Override
    public void onRecycle(Object data) {
        bindComment((GameComment) data);
    }

    /**
     * The base onRecycle stores the comment first, so getData() in the click and attitude handlers
     * returns this comment.
     */
    public void bindComment(GameComment data) {
        super.onRecycle(data);
        bindUser(data.user);
        bindRecommend(data);
        setContent(data.content);
        setPublishTime(data.publishTime);
        bindAttitude(data);
        bindReply(data);
    }

    @Override
    public void onBindEntryWithArgs(Object data, Object args) {
        bindCommentWithExtra((GameComment) data, args);
    }

    public void bindCommentWithExtra(GameComment entry, Object extra) {
        super.onBindEntryWithArgs(entry, extra);
        // The row itself gets this holder as click listener here, which is what lets a tap on the
        // content reach onContentClick through performClick.
        itemView.setOnClickListener(this);
    }

    private void setPublishTime(long publishTime) {
        // The raw publish time is passed to TextFormatter.formatTime and the view shows its
        // result.
        publishTimeView.setText(TextFormatter.formatTime(publishTime));
    }

    protected void setContent(String content) {
        // Comments taller than five lines are collapsed behind the expand control.
        int maxLines = 5;
        setContentWithLineLimit(content, maxLines);
    }

    private void setContentWithLineLimit(String content, final int maxLines) {
        // Empty content hides both the text and the expand control, so no blank area or stray
        // button is left.
        if (!TextUtils.isEmpty(content)) {
            contentView.setTextIsSelectable(true);
            contentView.setVisibility(View.VISIBLE);
            expandAllView.setVisibility(View.VISIBLE);
            // The line count exists only after the TextView has been laid out. The check is posted
            // and runs after setText below, once the new text has its layout.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = contentView.getLayout();
                    if (layout != null) {
                        // For example, content that lays out to 8 lines with maxLines 5 is cut to
                        // 5 lines and keeps the expand control; 3 lines hide the control.
                        if (layout.getLineCount() > maxLines) {
                            contentView.setMaxLines(maxLines);
                            if (expandAllView != null) {
                                expandAllView.setVisibility(View.VISIBLE);
                                expandAllView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Expanding removes the line limit and hides the control,
                                        // so the full comment shows.
                                        contentView.setMaxLines(Integer.MAX_VALUE);
                                        expandAllView.setVisibility(View.GONE);
                                    }
                                });
                            }
                        } else if (expandAllView != null) {
                            expandAllView.setVisibility(View.GONE);
                        }
                    }
                }
            });
            contentView.setText(content);
        } else {
            // The expand control is hidden along with the text view.
            expandAllView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
        }
    }

    private void bindRecommend(GameComment entry) {
        // The rating bar shows the comment's score as it is.
        ratingBar.setRating(entry.score);

        //显示精华标签
        recommendIconView.setVisibility(entry.isRecommend > 0 ? View.VISIBLE : View.GONE);

        // isUserRecommend 1 shows "推荐" in orange, 0 shows "不推荐" in grey, and any other value hides
        // the label.
        if (entry.isUserRecommend == 1) {
            userRecommendView.setVisibility(View.VISIBLE);
            userRecommendView.setText("推荐");
            userRecommendView.setTextColor(getContext().getResources().getColor(GameColor.color_main_orange));
        } else if (entry.isUserRecommend == 0) {
            userRecommendView.setVisibility(View.VISIBLE);
            userRecommendView.setText("不推荐");
            userRecommendView.setTextColor(getContext().getResources().getColor(GameColor.color_main_grey_4));
        } else {
            userRecommendView.setVisibility(View.GONE);
        }

        // Play time is shown only when playInfo exists and its description is not empty, for
        // example "游戏时长" followed by that description.
        if (entry.playInfo == null || TextUtils.isEmpty(entry.playInfo.getPlayedTimeDesc())) {
            playTimeView.setVisibility(View.GONE);
        } else {
            playTimeView.setText(String.format("游戏时长%s", entry.playInfo.getPlayedTimeDesc()));
            playTimeView.setVisibility(View.VISIBLE);
        }

    }

    private void bindUser(User user) {
        // A null user returns at once, so the avatar, name and honor views are not touched.
        if (user == null) {
            return;
        }
        ImageLoader.displayRounded(userIconView, user.avatarUrl);

        // 显示用户名称
        userNameView.setText(user.nickName);

        UserHonor honor = user.getHonor();
        if (honor == null || honor.certificateType == 0) {     // 无徽章
            honorIconView.setVisibility(View.GONE);
            honorNameView.setVisibility(View.GONE);
        } else {
            Drawable honorDrawable = null;
            // certificateType 1 and 2 pick a badge drawable. Any other nonzero type leaves it
            // null, which hides the icon but can still show the honor title.
            if (honor.certificateType == 1) {
                honorDrawable = getContext().getResources().getDrawable(GameDrawable.honor_appreciate);
            } else if (honor.certificateType == 2) {
                honorDrawable = getContext().getResources().getDrawable(GameDrawable.honor_b_client);
            }
            if (honorDrawable == null) {
                honorIconView.setVisibility(View.GONE);
            } else {
                honorIconView.setSVGSelectorDrawable(honorDrawable, null, null);
                honorIconView.setVisibility(View.VISIBLE);
            }

            // The honor title is shown or hidden on its own, whatever happened with the icon.
            if (TextUtils.isEmpty(honor.honorTitle)) {
                honorNameView.setVisibility(View.GONE);
            } else {
                honorNameView.setText(honor.honorTitle);
                honorNameView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindReply(GameComment entry) {
        // With replies the view shows the count with a 16 dp comment icon; with none it shows
        // empty text.
        if (entry.replyCount > 0) {
            Drawable drawableLeft = SvgDrawables.loadVector(GameMipmapRes.ng_comment_icon);
            int iconSize = DensityUtils.dipToPx(getContext(), 16.0F);
            // setCompoundDrawables draws a drawable at its set bounds, so the bounds are set first
            // to make the icon 16 dp square.
            drawableLeft.setBounds(0, 0, iconSize, iconSize);
            replyCountView.setCompoundDrawables(drawableLeft, null, null, null);
            replyCountView.setText(String.valueOf(entry.replyCount));
        } else {
            replyCountView.setText("");
        }
    }

    /**
     * Hands the like view to the row container's recycleView; changeAttitude calls it when a
     * change raised the like count.
     */
    public void resolveFragment() {
        if (itemView instanceof VoteAnimationContainerForViewHolder) {
            VoteAnimationContainerForViewHolder container = (VoteAnimationContainerForViewHolder) itemView;
            container.recycleView(likeCountView);
        }
    }

    /**
     * Returns without change when no comment is bound or the status is already current. Otherwise
     * it applies the new status through changeUserAttitude and redraws both vote views.
     */
    public void changeAttitude(int status, boolean playAnim) {
        GameComment data = (GameComment) getData();
        if (data == null) {
            return;
        }
        if (data.attitudeStatus == status) {
            return;
        }
        // The like count is saved before the change so a gain can be detected. For example, 10
        // before and 11 after with playAnim true calls resolveFragment; 10 before and 10 after
        // does not.
        int likeNum = data.likeCount;
        data.changeUserAttitude(status);
        if (playAnim && likeNum < data.likeCount) {
            this.resolveFragment();
        }
        // 更新UI
        bindLikeState(data);
        bindDislikeState(data);
    }

    private void bindAttitude(GameComment data) {
        // When no user is logged in, the attitude comes from CommentStatusCache for this
        // commentId. The cached value is applied before the vote views are drawn.
        if (!AccountFacade.getService().isLogin()) {
            data.changeUserAttitude(CommentStatusCache.getInstance().getAttitude(data.commentId));
        }
        bindLikeState(data);
        bindDislikeState(data);
    }

    public void bindLikeState(GameComment entry) {
        // A positive count is formatted with TextFormatter.formatPlayCount; zero or less shows the
        // label "赞" instead.
        if (entry.likeCount > 0) {
            likeCountView.setText(TextFormatter.formatPlayCount(entry.likeCount));
        } else {
            likeCountView.setText("赞");
        }
        Drawable drawableLeft;
        // attitudeStatus 1 draws the like in orange with the selected icon; every other status
        // draws it grey with the plain icon.
        if (entry.attitudeStatus == 1) {
            likeCountView.setTextColor(ContextCompat.getColor(getContext(), GameColor.color_main_orange));
            drawableLeft = SvgDrawables.loadVector(GameMipmapRes.ng_like_sel_icon);
        } else {
            likeCountView.setTextColor(ContextCompat.getColor(getContext(), GameColor.color_main_grey_4));
            drawableLeft = SvgDrawables.loadVector(GameMipmapRes.ng_like_icon);
        }
        // Bounds are set explicitly because setCompoundDrawables uses them as given; the icon is
        // 16 dp square.
        int iconSize = BackgroundHelper.dpToPx(getContext(), 16.0F);
        drawableLeft.setBounds(0, 0, iconSize, iconSize);
        likeCountView.setCompoundDrawables(drawableLeft, null, null, null);
    }

    public void bindDislikeState(GameComment entry) {
        // A positive dislike count is formatted the same way as likes; zero or less shows the
        // label "踩".
        if (entry.downs > 0) {
            dislikeCountView.setText(TextFormatter.formatPlayCount(entry.downs));
        } else {
            dislikeCountView.setText("踩");
        }
        Drawable drawableLeft;
        // attitudeStatus 2 highlights the dislike view in orange with the selected icon; any other
        // status leaves it grey.
        if (entry.attitudeStatus == 2) {
            dislikeCountView.setTextColor(ContextCompat.getColor(getContext(), GameColor.color_main_orange));
            drawableLeft = SvgDrawables.loadVector(GameMipmapRes.ng_dislike_sel_icon);
        } else {
            dislikeCountView.setTextColor(ContextCompat.getColor(getContext(), GameColor.color_main_grey_4));
            drawableLeft = SvgDrawables.loadVector(GameMipmapRes.ng_dislike_icon);
        }
        int iconSize = BackgroundHelper.dpToPx(getContext(), 16.0F);
        drawableLeft.setBounds(0, 0, iconSize, iconSize);
        dislikeCountView.setCompoundDrawables(drawableLeft, null, null, null);
    }

    public void notifyChildren(boolean isFollowed) {
        // Shows "删除成功" when isFollowed is true and "删除失败" when it is false.
        ToastUtil.showToast(getContext(), isFollowed ? "删除成功" : "删除失败");
    }

    @Override
    protected void onStayVisible() {
        // Each time the row stays visible it reports an exposure.
        super.onStayVisible();
        if (listener3 != null) {
            listener3.onExposure(this, (GameComment) getData());
        }
    }

    /**
     * Each view reports through its own callback: reply opens the detail, like and dislike vote.
     */
    @Override
    public void onClick(View v) {
        // Without a typed callback every tap is ignored, including taps that reach here from
        // performClick on the row.
        if (listener3 == null) {
            return;
        }
        if (replyCountView == v) {
            listener3.onCommentDetailClick(this, (GameComment) getData());
        } else if (dislikeCountView == v) {
            listener3.onDislikeClick(this, (GameComment) getData());
        } else if (likeCountView == v) {
            listener3.onLikeClick(this, (GameComment) getData());
        } else if (v == userIconView || v == userInfoView) {
            listener3.onUserClick(this, (GameComment) getData());
        } else if (v == contentView) {
            // A tap on the text is passed to the row. Once bindCommentWithExtra has made this
            // holder the row's listener, onClick runs again with itemView and reaches the last
            // branch, onContentClick.
            itemView.performClick();
        } else {
            listener3.onContentClick(this, (GameComment) getData());
        }
    }
}
