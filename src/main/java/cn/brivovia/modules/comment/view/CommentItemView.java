/*
 * Binds one comment entry to an inflated item layout: author avatar and name, honor badge, rating,
 * recommendation and play-time labels, expandable content, like and dislike counts, and up to two
 * replies. initView inflates the layout and wires every listener once. setData then stores the
 * entry in commentEntry and rewrites each child, setting both the shown and the hidden case so
 * nothing from an earlier entry remains. The listener classes in this package hold this view and
 * read commentEntry and the package-private views when an event fires. attitudeStatus drives the
 * like and dislike colors and the like animation's frame.
 */
package cn.brivovia.modules.comment.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.home.usercenter.util.LevelHelper;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.lottie.adapter.RTLottieAnimationView;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.span.CenteredImageSpan;
import cn.brivovia.library.uilib.generic.ExpandableTextView;
import cn.brivovia.library.uilib.generic.base.DrawableHelper;
import cn.brivovia.library.uilib.generic.base.NGTextView;
import cn.brivovia.library.uilib.generic.base.ViewUtils;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.modules.comment.pojo.CommentEntry;
import cn.brivovia.modules.navigation.ModuleStatSender;
import cn.brivovia.modules.comment.pojo.CommentMember;
import cn.brivovia.modules.comment.pojo.HonourInfo;
import cn.brivovia.modules.comment.pojo.ReplyEntry;
import cn.brivovia.modules.comment.pojo.UserSimpleInfo;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import elritia.wk.R;

/**
 * Description: 评论列表项
 */

public class CommentItemView extends LinearLayout {

    private NGImageView userIcon;
    private TextView userName;
    private TextView honorText;
    private RatingBar ratingBar;
    private TextView gameUserRecText;
    private View gameUserRecLine;
    private TextView gameTimeText;
    private SVGImageView tagIcon;
    private TextView myCommentText;
    /**
     * Package-private, together with expandText, collapseText and likeAnimation, so listener
     * classes in this package can reach them; ExpandStateListener switches expandText and
     * collapseText.
     */
    ExpandableTextView contentText;
    TextView expandText;
    TextView collapseText;
    private TextView timeText;
    private TextView deleteText;
    RTLottieAnimationView likeAnimation;
    private TextView likeCountText;
    private NGTextView dislikeCountText;
    private TextView commentCountText;

    private View replyContainer;
    private View officialReplyContainer;
    private TextView reply1Text;
    private TextView reply2Text;
    private TextView officialReply1Text;
    private TextView officialReply2Text;
    private TextView allReplyText;
    private TextView officialText;

    /**
     * The CommentDetailClickListener made in initView, shared by the item, the content text and
     * the reply texts' touch listeners.
     */
    OnClickListener itemClickListener;
    /**
     * The entry last passed to setData. It is null until then, and listener classes must expect
     * null before the first bind; setData(null) returns without touching the children, so they
     * keep the previous entry's content.
     */
    CommentEntry commentEntry;

    /**
     * Static bridge to the private updateLikeView; it redraws only the like count and its color,
     * not the animation.
     */
    static void refreshLikeView(CommentItemView view, CommentEntry entry) {
        view.updateLikeView(entry);
    }

    /**
     * Like the other stat helpers, this does nothing when no entry is bound, and it sends the game
     * id as text.
     */
    static void statShowAll(CommentItemView view) {
        if (view.commentEntry != null) {
            StatManager.getInstance().recordWithSub("btn_showall", view.commentEntry.a1, String.valueOf(view.commentEntry.gameId));
        }
    }

    /**
     * The event name comes from the entry's current isLiked(): btn_liked when true,
     * btn_cancelliked otherwise. The extra value is "1" when an account is logged in, else "0".
     */
    static void statLike(CommentItemView view) {
        if (view.commentEntry != null) {
            StatManager.getInstance().recordWithSubAndExtra(view.commentEntry.isLiked() ? "btn_liked" : "btn_cancelliked",
                    view.commentEntry.a1, String.valueOf(view.commentEntry.gameId),
                    AccountManagerProvider.getInstance().isLoggedIn() ? "1" : "0");
        }
    }

    /**
     * Same pattern as statLike but with isDisLiked(): it records btn_dislike or btn_canceldislike
     * plus the login flag.
     */
    static void statDislike(CommentItemView view) {
        if (view.commentEntry != null) {
            StatManager.getInstance().recordWithSubAndExtra(view.commentEntry.isDisLiked() ? "btn_dislike" : "btn_canceldislike",
                    view.commentEntry.a1, String.valueOf(view.commentEntry.gameId),
                    AccountManagerProvider.getInstance().isLoggedIn() ? "1" : "0");
        }
    }

    static void statDelete(CommentItemView view) {
        if (view.commentEntry != null) {
            StatManager.getInstance().recordWithSub("btn_delete", view.commentEntry.a1, String.valueOf(view.commentEntry.gameId));
        }
    }

    /**
     * Redraws both the like and the dislike counts of the entry.
     */
    final void updateSupportView(CommentEntry entry) {
        updateLikeView(entry);
        updateDislikeView(entry);
    }

    /**
     * Shows the expand or the collapse button to match the entry's isExpand, as the text view's
     * state listener does.
     */
    final void refreshVisibilityState() {
        // A fresh listener behaves like the registered one, since its only state is this view. It
        // is passed the content's current expandState, so any state other than 2 or 3 hides both
        // buttons.
        new ExpandStateListener(this).onStateChanged(this.contentText.expandState, this.commentEntry != null && this.commentEntry.isExpand);
    }

    /**
     * Opens the home page of the comment's author.
     */
    final void clickAvatarAndNick(int ucid) {
        // Does nothing for a ucid of zero or less; otherwise it calls sendStat with 36, as
        // UserNameClickListener does for reply authors.
        if (ucid > 0) {
            ModuleStatSender.sendStat(ucid, 36, null, null);
        }
    }

    public CommentItemView(Context context) {
        super(context);
        initView();
    }

    public CommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommentItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Looks up the children and attaches listeners once per view; setData only changes content, so
     * binding again never adds listeners.
     */
    private void initView() {
        setOrientation(VERTICAL);
        // Lets children draw past this layout's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_view, this, true);
        userIcon = findViewById(R.id.iv_user_icon);
        userName = findViewById(R.id.tv_user_name);
        honorText = findViewById(R.id.tv_honor);
        ratingBar = findViewById(R.id.rb_rating_score);
        gameUserRecText = findViewById(R.id.tv_game_user_rec);
        gameUserRecLine = findViewById(R.id.v_game_user_rec_line);
        gameTimeText = findViewById(R.id.tv_game_time);
        tagIcon = findViewById(R.id.iv_tag);
        myCommentText = findViewById(R.id.tv_my_comment);
        contentText = findViewById(R.id.tv_content);
        expandText = findViewById(R.id.tv_expand);
        collapseText = findViewById(R.id.tv_collapse);
        timeText = findViewById(R.id.tv_time);
        deleteText = findViewById(R.id.tv_delete);
        likeAnimation = findViewById(R.id.lt_like);
        likeCountText = findViewById(R.id.tv_like_count);
        dislikeCountText = findViewById(R.id.tv_dislike_count);
        commentCountText = findViewById(R.id.tv_comment_count);

        replyContainer = findViewById(R.id.ll_reply_container);
        officialReplyContainer = findViewById(R.id.ll_official_reply_container);
        reply1Text = findViewById(R.id.tv_reply_1);
        reply2Text = findViewById(R.id.tv_reply_2);
        officialReply1Text = findViewById(R.id.tv_official_replay_1);
        officialReply2Text = findViewById(R.id.tv_official_replay_2);
        allReplyText = findViewById(R.id.tv_all_reply);
        // Puts an SVG icon from createAltTintedDrawable with color_f67b29 into the right-hand
        // drawable slot of the all-replies text.
        allReplyText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                SvgDrawables.createAltTintedDrawable(getContext(), R.raw.ng_comment_title_more_icon, R.color.color_f67b29), null);
        officialText = findViewById(R.id.tv_official);

        likeAnimation.setUseHardwareLayer(false);
        contentText.setMax(5, 5);
        contentText.setMaxLines(5);
        // LinkMovementMethod lets taps reach the ClickableSpan names that buildReplyText places in
        // these four reply texts.
        reply1Text.setMovementMethod(LinkMovementMethod.getInstance());
        reply2Text.setMovementMethod(LinkMovementMethod.getInstance());
        officialReply1Text.setMovementMethod(LinkMovementMethod.getInstance());
        officialReply2Text.setMovementMethod(LinkMovementMethod.getInstance());
        // Registered through setOnPreDrawListener; refreshVisibilityState uses the same class to
        // apply the same button rule on demand.
        contentText.setOnPreDrawListener(new ExpandStateListener(this));
        contentText.setOnLongClickListener(new ContentLongClickListener(this));

        // Created before the listeners below because the item, the content text and the four reply
        // touch listeners all share this one instance.
        itemClickListener = new CommentDetailClickListener(this);
        expandText.setOnClickListener(new ExpandClickListener(this));
        collapseText.setOnClickListener(new CollapseClickListener(this));
        setOnClickListener(itemClickListener);
        contentText.setOnClickListener(itemClickListener);
        likeCountText.setOnClickListener(new SupportClickListener(this));
        dislikeCountText.setOnClickListener(new DislikeClickListener(this));
        deleteText.setOnClickListener(new DeleteClickListener(this));
        // One listener serves both the avatar and the name.
        UserClickListener userClickListener = new UserClickListener(this);
        userIcon.setOnClickListener(userClickListener);
        userName.setOnClickListener(userClickListener);
        commentCountText.setOnClickListener(new CommentCountClickListener(this));
        // Each reply text gets a SpanTouchListener that holds the item listener, in addition to
        // the span clicks enabled above.
        reply1Text.setOnTouchListener(new SpanTouchListener(itemClickListener));
        reply2Text.setOnTouchListener(new SpanTouchListener(itemClickListener));
        officialReply1Text.setOnTouchListener(new SpanTouchListener(itemClickListener));
        officialReply2Text.setOnTouchListener(new SpanTouchListener(itemClickListener));
    }

    /**
     * Every check below sets both its visible and its hidden state, so calling setData again with
     * another entry leaves nothing from the earlier one.
     */
    public void setData(CommentEntry commentEntry) {
        this.commentEntry = commentEntry;
        if (this.commentEntry == null)
            return;
        // 内容信息
        UserSimpleInfo user = this.commentEntry.userSimpleInfo;
        if (user != null) {
            userIcon.setAvatarURL(user.logoUrl);
            userName.setText(user.name);
            // Marks the comment as the reader's own only when someone is logged in and the account
            // ucid equals the author's ucid. The delete action also requires canShowDelete.
            if (AccountManagerProvider.getInstance().isLoggedIn() && AccountManagerProvider.getInstance().getUcid() == user.ucid) {
                myCommentText.setVisibility(VISIBLE);
                deleteText.setVisibility(this.commentEntry.canShowDelete ? VISIBLE : GONE);
                int touchPadding = ViewUtils.dipToPxRounded(getContext(), 10f);
                ViewUtils.expandTouchArea(deleteText, touchPadding, touchPadding, 0, 0);
            } else {
                myCommentText.setVisibility(View.GONE);
                deleteText.setVisibility(View.GONE);
            }
            if (user.memberInfo != null) {
                // Member status 1 gets red color_f34c48 and a level icon chosen by grade. Any
                // other status, or no member info, gets grey color_666666 and no icon, because
                // resource id 0 clears the drawable.
                if (user.memberInfo.status == 1) {
                    userName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f34c48));
                    userName.setCompoundDrawablesWithIntrinsicBounds(LevelHelper.getLevelIcon(user.memberInfo.grade), 0, 0, 0);
                } else {
                    userName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                    userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                userName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Only the first honor is shown. certificateType 1 or 2 picks an icon; any other type
            // leaves iconRes at 0, so the title shows without an icon.
            if (user.honorInfos != null && user.honorInfos.size() > 0) {
                honorText.setVisibility(VISIBLE);
                HonourInfo honourInfo = user.honorInfos.get(0);
                honorText.setText(honourInfo.honorTitle);
                int iconRes = honourInfo.certificateType == 1 ? R.drawable.honor_appreciate :
                        honourInfo.certificateType == 2 ? R.drawable.honor_b_client :
                                0;
                honorText.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
            } else {
                honorText.setVisibility(View.GONE);
            }
        } else {
            // With no author: empty avatar and name, the default grey style, and no own-comment,
            // delete or honor views.
            userIcon.setAvatarURL("");
            userName.setText("");
            userName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            myCommentText.setVisibility(View.GONE);
            deleteText.setVisibility(GONE);
            honorText.setVisibility(View.GONE);
        }
        // isOfficial 1 shows the official label and makes replyContainer transparent (color 0);
        // any other value keeps the light grey 0xFFF8F8F8 background.
        if (commentEntry.isOfficial == 1) {
            officialText.setVisibility(VISIBLE);
            replyContainer.setBackgroundColor(0);
        } else {
            officialText.setVisibility(View.GONE);
            replyContainer.setBackgroundColor(0xFFF8F8F8);
        }
        // The rating bar appears only for a positive score; a score of 0 or less hides it.
        if (this.commentEntry.score > 0) {
            ratingBar.setVisibility(VISIBLE);
            ratingBar.setRating(this.commentEntry.score);
        } else {
            ratingBar.setVisibility(View.GONE);
        }
        // isUserRecommend 1 and 0 each show their own text; any other value hides the label.
        if (commentEntry.isUserRecommend == 1) {
            gameUserRecText.setVisibility(View.VISIBLE);
            gameUserRecText.setText(getContext().getResources().getString(R.string.comment_userrec));
        } else if (commentEntry.isUserRecommend == 0) {
            gameUserRecText.setVisibility(View.VISIBLE);
            gameUserRecText.setText(getContext().getResources().getString(R.string.comment_no_userrec));
        } else {
            gameUserRecText.setVisibility(View.GONE);
        }
        // Bought takes precedence over play time. Play time needs a non-empty playedTimeDesc,
        // which is formatted into personal_game_play_time_simple.
        if (commentEntry.isBought) {
            gameTimeText.setVisibility(VISIBLE);
            gameTimeText.setText(getContext().getResources().getString(R.string.text_bought));
        } else if (!TextUtils.isEmpty(commentEntry.playedTimeDesc)) {
            gameTimeText.setVisibility(View.VISIBLE);
            gameTimeText.setText(getContext().getResources().getString(R.string.personal_game_play_time_simple, commentEntry.playedTimeDesc));
        } else {
            gameTimeText.setVisibility(View.GONE);
        }
        // Must run after both checks above: the separator shows only when both labels are visible,
        // for example with isUserRecommend 0 and isBought true.
        if (gameUserRecText.getVisibility() == VISIBLE && gameTimeText.getVisibility() == VISIBLE) {
            gameUserRecLine.setVisibility(VISIBLE);
        } else {
            gameUserRecLine.setVisibility(GONE);
        }
        // isRecommend 1 shows the tag icon; any other value hides it.
        if (commentEntry.isRecommend == 1) {
            tagIcon.setVisibility(VISIBLE);
        } else {
            tagIcon.setVisibility(View.GONE);
        }
        // Reset before the new text is set, so an earlier entry's state 2 or 3 can't show the
        // expand or collapse button; ExpandStateListener shows them only for states 2 and 3.
        this.contentText.expandState = 0;
        this.contentText.setText(this.commentEntry.comment);
        this.contentText.setExpanded(this.commentEntry.isExpand);
        this.timeText.setText(DateTimeUtil.formatParsedTime(this.commentEntry.createTime));

        // A positive replyCount shows the number; 0 or less shows the reply label instead.
        if (this.commentEntry.replyCount > 0) {
            commentCountText.setText(String.valueOf(this.commentEntry.replyCount));
        } else {
            commentCountText.setText(getContext().getResources().getString(R.string.reply));
        }
        // A like animation still running from an earlier bind is stopped first, so it can't move
        // away from the frame set just below.
        if (likeAnimation.isAnimating()) {
            likeAnimation.cancelAnimation();
        }
        // attitudeStatus 1 puts the animation on its last frame (progress 1); any other value puts
        // it on the first frame.
        if (this.commentEntry.attitudeStatus == 1) {
            likeAnimation.setProgress(1);
        } else {
            likeAnimation.setProgress(0);
        }
        // Only the like count is redrawn here; the dislike count is redrawn at the very end of
        // setData, after the replies.
        updateLikeView(this.commentEntry);
        // 回复内容最多展示两条，如果多余两条，显示查看全部回复
        if (this.commentEntry.replyInfo != null && this.commentEntry.replyInfo.replyEntryList.size() > 0) {
            // The first reply decides, and a second reply must match it. isFirstOfficial means
            // every shown reply has isOfficial 1, and isFirstNormal means every one has 0. A pair
            // such as 1 then 0, or any other isOfficial value, leaves both false and falls through
            // to the mixed branch.
            boolean isFirstOfficial = this.commentEntry.replyInfo.replyEntryList.get(0).isOfficial == 1;
            boolean isFirstNormal = this.commentEntry.replyInfo.replyEntryList.get(0).isOfficial == 0;
            if (this.commentEntry.replyInfo.replyEntryList.size() > 1) {
                isFirstOfficial &= this.commentEntry.replyInfo.replyEntryList.get(1).isOfficial == 1;
                isFirstNormal &= this.commentEntry.replyInfo.replyEntryList.get(1).isOfficial == 0;
            }
            if (isFirstOfficial) {  //前两条均为官方
                officialReplyContainer.setVisibility(VISIBLE);
                replyContainer.setVisibility(GONE);
                officialReply1Text.setText(buildReplyText(this.commentEntry.replyInfo.replyEntryList.get(0)));
                if (this.commentEntry.replyInfo.replyEntryList.size() > 1) {
                    officialReply2Text.setVisibility(VISIBLE);
                    officialReply2Text.setText(buildReplyText(this.commentEntry.replyInfo.replyEntryList.get(1)));
                } else {
                    officialReply2Text.setVisibility(GONE);
                }
                // The player reply texts are hidden here because the replyCount check below can
                // make replyContainer visible again.
                reply1Text.setVisibility(GONE);
                reply2Text.setVisibility(GONE);
            } else if (isFirstNormal) { //前两条均为玩家
                replyContainer.setVisibility(VISIBLE);
                officialReplyContainer.setVisibility(GONE);
                reply1Text.setVisibility(VISIBLE);
                reply1Text.setText(buildReplyText(this.commentEntry.replyInfo.replyEntryList.get(0)));
                if (this.commentEntry.replyInfo.replyEntryList.size() > 1) {
                    reply2Text.setVisibility(VISIBLE);
                    reply2Text.setText(buildReplyText(this.commentEntry.replyInfo.replyEntryList.get(1)));
                } else {
                    reply2Text.setVisibility(GONE);
                }
            } else {
                // In the mixed case with two replies, the first reply goes to the official slot if
                // its isOfficial is positive and the second reply fills the other slot. With one
                // reply, its flag alone picks the slot. Example: flags [0, 1] give normal = first
                // reply and official = second.
                ReplyEntry officialReply = null, normalReply = null;
                if (this.commentEntry.replyInfo.replyEntryList.size() > 1) {
                    if (this.commentEntry.replyInfo.replyEntryList.get(0).isOfficial > 0) {
                        officialReply = this.commentEntry.replyInfo.replyEntryList.get(0);
                        normalReply = this.commentEntry.replyInfo.replyEntryList.get(1);
                    } else {
                        normalReply = this.commentEntry.replyInfo.replyEntryList.get(0);
                        officialReply = this.commentEntry.replyInfo.replyEntryList.get(1);
                    }
                } else {
                    if (this.commentEntry.replyInfo.replyEntryList.get(0).isOfficial > 0) {
                        officialReply = this.commentEntry.replyInfo.replyEntryList.get(0);
                    } else {
                        normalReply = this.commentEntry.replyInfo.replyEntryList.get(0);
                    }
                }
                // Each slot shows one reply in its first text view and hides the second, so the
                // mixed case shows at most one official and one player reply.
                if (officialReply != null) {
                    officialReplyContainer.setVisibility(VISIBLE);
                    officialReply1Text.setText(buildReplyText(officialReply));
                    officialReply2Text.setVisibility(GONE);
                } else {
                    officialReplyContainer.setVisibility(GONE);
                }
                if (normalReply != null) {
                    replyContainer.setVisibility(VISIBLE);
                    reply1Text.setVisibility(VISIBLE);
                    reply1Text.setText(buildReplyText(normalReply));
                    reply2Text.setVisibility(GONE);
                } else {
                    replyContainer.setVisibility(GONE);
                }
            }
            // More than two replies adds the all-replies text with the count and makes
            // replyContainer visible even if a branch above hid it. For example, two official
            // replies with replyCount 5 still show replyContainer.
            if (this.commentEntry.replyCount > 2) {
                allReplyText.setVisibility(VISIBLE);
                allReplyText.setText(getContext().getResources().getString(R.string.text_comment_all_reply, this.commentEntry.replyCount));
                replyContainer.setVisibility(VISIBLE);
            } else {
                allReplyText.setVisibility(View.GONE);
            }
        } else {
            // A null replyInfo or an empty reply list hides both containers.
            replyContainer.setVisibility(View.GONE);
            officialReplyContainer.setVisibility(View.GONE);
        }
        updateDislikeView(this.commentEntry);
    }

    /**
     * Shows supportCount when it is positive, otherwise the txt_like label. The text is orange
     * color_f67b29 only for attitudeStatus 1 and grey otherwise. A null entry changes nothing.
     */
    private void updateLikeView(CommentEntry entry) {
        if (entry == null)
            return;
        if (entry.supportCount > 0) {
            likeCountText.setText(String.valueOf(entry.supportCount));
        } else {
            likeCountText.setText(getContext().getResources().getString(R.string.txt_like));
        }
        if (entry.attitudeStatus == 1) {
            likeCountText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f67b29));
        } else {
            likeCountText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        }
    }

    /**
     * Mirrors updateLikeView for downs: attitudeStatus 2 gives blue text and the selected icon.
     * Because attitudeStatus is a single field, like and dislike can't both be highlighted.
     */
    final void updateDislikeView(CommentEntry entry) {
        if (entry == null)
            return;
        if (entry.downs > 0) {
            dislikeCountText.setText(String.valueOf(entry.downs));
        } else {
            dislikeCountText.setText(getContext().getResources().getString(R.string.txt_down));
        }
        Drawable dislikeDrawable;
        if (entry.attitudeStatus == 2) {
            dislikeCountText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_3a92f3));
            dislikeDrawable = SvgDrawables.createSvgDrawable(R.raw.ng_gamezone_bad_icon_sel);
        } else {
            dislikeCountText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
            dislikeDrawable = SvgDrawables.createSvgDrawable(R.raw.ng_gamezone_bad_icon);
        }
        // setCompoundDrawables needs bounds already set, so they are set to the drawable's minimum
        // size first. If createSvgDrawable returns null, the previous icon stays.
        if (dislikeDrawable != null) {
            dislikeDrawable.setBounds(0, 0, dislikeDrawable.getMinimumWidth(), dislikeDrawable.getMinimumHeight());
            dislikeCountText.setCompoundDrawables(dislikeDrawable, null, null, null);
        }
    }

    /**
     * Builds the author name, then an optional "回复" plus the target's name, then "：" and the
     * comment. For example, author A answering B with "hi" gives "A回复B：hi", with name spans from
     * buildUserNameText. A null entry gives an empty string.
     */
    private CharSequence buildReplyText(ReplyEntry replyEntry) {
        if (replyEntry == null)
            return "";
        SpannableStringBuilder replyBuilder = new SpannableStringBuilder();
        if (replyEntry.userSimpleInfo != null) {
            replyBuilder.append(buildUserNameText(replyEntry.userSimpleInfo, true));
        }
        if (replyEntry.targetUserInfo != null) {
            replyBuilder.append("回复");
            replyBuilder.append(buildUserNameText(replyEntry.targetUserInfo, false));
        }
        replyBuilder.append("：").append(replyEntry.comment);
        return replyBuilder;
    }

    private CharSequence buildUserNameText(UserSimpleInfo userSimpleInfo, boolean isStart) {
        SpannableStringBuilder nameBuilder = new SpannableStringBuilder(userSimpleInfo.name);
        int nameEnd = nameBuilder.length();
        boolean isBitmap;
        // At this point bold and the member color cover only the name; UiUtils.isInRange guards
        // each setSpan call.
        if (UiUtils.isInRange(0, nameEnd, nameBuilder.length())) {
            nameBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CommentMember memberInfo = userSimpleInfo.memberInfo;
            if (memberInfo != null && memberInfo.status == 1) {
                nameBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_f34c48)), 0, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                isBitmap = true;
                // The image span replaces the placeholder text "[bitmap]", and a name that is not
                // at the start gets a space before it to separate it from "回复". For the name "Tom"
                // not at the start, the text becomes " [bitmap] Tom" and the icon covers indices 1
                // to 9. The spans set above stay on the name because they are exclusive at their
                // start.
                nameBuilder.insert(0, (isStart ? "" : " ") + "[bitmap] ");
                // The level icon keeps its intrinsic size, unlike the honor icon below.
                Drawable drawable = DrawableHelper.getDrawable(getContext(), LevelHelper.getLevelIcon(memberInfo.grade));
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                CenteredImageSpan imageSpan = new CenteredImageSpan(drawable, 1);
                int startIndex = isStart ? 0 : 1;
                int endIndex = startIndex + "[bitmap]".length();
                if (UiUtils.isInRange(startIndex, endIndex, nameBuilder.length())) {
                    nameBuilder.setSpan(imageSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                isBitmap = false;
            }
        } else {
            isBitmap = false;
        }
        // Recomputed after the insert so the click span covers the icon and the name together.
        // isBitmap picks the span's color to match the red member name.
        nameEnd = nameBuilder.length();
        if (UiUtils.isInRange(0, nameEnd, nameBuilder.length())) {
            UserNameClickListener userNameClick = new UserNameClickListener(this, ContextCompat.getColor(getContext(), isBitmap ? R.color.color_f34c48 : R.color.color_666666), userSimpleInfo);
            nameBuilder.setSpan(userNameClick, 0, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (UiUtils.isInRange(0, nameBuilder.length(), nameBuilder.length()) &&
                userSimpleInfo.honorInfos != null && userSimpleInfo.honorInfos.size() > 0) {
            HonourInfo honourInfo = userSimpleInfo.honorInfos.get(0);
            if (honourInfo != null && (honourInfo.certificateType == 1 || honourInfo.certificateType == 2)) {
                int iconRes = honourInfo.certificateType == 1 ? R.drawable.honor_appreciate :
                        honourInfo.certificateType == 2 ? R.drawable.honor_b_client :
                                0;
                // startIndex skips the space appended with the placeholder. For " [bitmap] Tom"
                // (13 characters), the append makes 22 characters and the honor icon covers 14 to
                // 22. The icon lies outside the click span, which is exclusive at its end.
                int startIndex = nameBuilder.length() + 1;
                nameBuilder.append(" [bitmap]");
                Drawable drawable = DrawableHelper.getDrawable(getContext(), iconRes);
                // Honor icons are drawn as a fixed 12dp square, not at their intrinsic size.
                int drawableSize = ViewUtils.dipToPxRounded(getContext(), 12.0F);
                drawable.setBounds(0, 0, drawableSize, drawableSize);
                CenteredImageSpan imageSpan = new CenteredImageSpan(drawable, 1);
                int endIndex = startIndex + "[bitmap]".length();
                if (UiUtils.isInRange(startIndex, endIndex, nameBuilder.length())) {
                    nameBuilder.setSpan(imageSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return nameBuilder;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Records btn_scorecommentshow once per entry: hasStatShow is stored on the entry, so
        // another view showing the same entry won't record it again.
        if (commentEntry != null && !commentEntry.hasStatShow) {
            StatManager.getInstance().recordWithSub("btn_scorecommentshow", commentEntry.a1, String.valueOf(commentEntry.gameId));
            commentEntry.hasStatShow = true;
        }
        // Re-applies the like animation's frame from attitudeStatus on every attach, using the
        // same rule as setData.
        if (commentEntry == null || likeAnimation == null) return;
        if (commentEntry.attitudeStatus == 1) {
            likeAnimation.setProgress(1);
        } else {
            likeAnimation.setProgress(0);
        }
    }

}
