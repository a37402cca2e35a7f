/*
 * Recycler item that shows a video's author row, its description with topic tags and a source
 * link, and an embedded interactive bar, and decides which first-use guide to pop. bindView finds
 * the views and inflates the VideoInteractiveViewHolder layout into the item. bindData then
 * renders the author and description, binds the interactive widget and posts a guide check. While
 * attached, the holder listens for four framework notifications and passes like and favourite
 * changes to the widget. A Lottie like animation overlays the like icon; dispatchVisibility
 * cancels and hides it from several paths, and likeGuideShown stops notify_play_5s from replaying
 * it after the like guide.
 */
package cn.brivovia.moment.videodetail.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.adapter.lottie.RTLottieAnimationView;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.popwindow.ViewDropPopWindow;
import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpan;
import cn.brivovia.gamemanager.business.common.user.NormalFollowButton;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.gamemanager.popup.PopupManager;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.pref.PrefStore;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uikit.generic.ExpandTextView;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.moment.videodetail.fragment.VideoCommentListFragment;
import cn.brivovia.moment.videodetail.model.pojo.VideoAuthInfoVO;
import cn.brivovia.moment.videodetail.model.pojo.VideoInteractiveVO;
import cn.brivovia.library.uilib.adapter.span.CenteredImageSpan;

import com.sina.weibo.sdk.utils.UIUtils;

import java.util.HashMap;
import java.util.List;

public class VideoAuthViewHolder extends BizLogItemViewHolder implements NotificationListener {
    public final static int viewType = 1102;
    public static final int layoutId = R.layout.layout_video_auth_info_vh;
    /**
     * Holds the last bound value. bindData compares the new value against it by reference before
     * replacing it, and notifyAttached reads its mVideoInteractiveVO.
     */
    private VideoAuthInfoVO authInfo;
    private ImageView avatarView;
    private TextView nameView;
    private TextView honorView;
    private NormalFollowButton followButton;
    private TextView postNumView, fansNumView;
    private LinearLayout infoLayout;
    private ExpandTextView descView;
    private RTLottieAnimationView likeAnimView;
    /**
     * Set to true once showLikeGuide has shown the like pop-up, which makes isFragmentForeground
     * return at once. bindData clears it on every bind.
     */
    private boolean likeGuideShown;
    private VideoInteractiveViewHolder interactiveWidget;
    private ViewGroup container;
    private boolean authChanged;

    @Override
    public void setData2(Object data) {
        // data must be a VideoAuthInfoVO, or the cast throws.
        bindData((VideoAuthInfoVO) data);
    }

    public VideoAuthViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        avatarView = (ImageView) findView(R.id.iv_author_avatar);
        nameView = (TextView) findView(R.id.tv_author_name);
        followButton = (NormalFollowButton) findView(R.id.btn_follow);
        honorView = (TextView) findView(R.id.tv_video_author_honor);
        infoLayout = (LinearLayout) findView(R.id.ll_author_info);
        postNumView = (TextView) findView(R.id.tv_author_post_num);
        fansNumView = (TextView) findView(R.id.tv_author_fans_num);
        descView = (ExpandTextView) findView(R.id.tv_content_desc);
        likeAnimView = (RTLottieAnimationView) findView(R.id.like_anim_guide_2);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each level is null-checked, so a click before any bind, or on content without a
                // user, does nothing.
                if (getData() != null && ((VideoAuthInfoVO) getData()).mContentDetail != null && ((VideoAuthInfoVO) getData()).mContentDetail.user != null) {
                    // The avatar and the title row share this listener. It posts
                    // notify_video_frame_personal through the framework and logs btn_user with
                    // element dj.
                    Framework.getInstance().getEnvironment().sendNotification(Notification2.create("notify_video_frame_personal", null));
                    BizLogBuilder.ofStat("btn_user").put("column_element_name", "dj").putMap(((VideoAuthInfoVO) getData()).buildStatMap()).put("attention_ucid", ((VideoAuthInfoVO) getData()).mContentDetail.contentId).commit();
                }
            }
        };
        avatarView.setOnClickListener(listener);
        findView(R.id.ll_author_title).setOnClickListener(listener);

        // The description collapses to two lines and is measured against the full screen width.
        // Its expand listener only logs.
        descView.setMaxLines(2);
        descView.setmHasClose(false);
        descView.setLayoutWidth(KeyboardUtil.getScreenWidth());
        descView.setOnExpandListener(new ExpandTextView.OnExpandListener() {
            @Override
            public void onExpand() {
                BizLogBuilder.ofStat("block_click").put("column_name", "gdms").putMap(((VideoAuthInfoVO) getData()).buildStatMap()).commit();
            }
        });

        container = itemView.findViewById(R.id.ll_vid_auth_main);
        // attachToRoot is true, so the interactive layout becomes a child of ll_vid_auth_main. The
        // widget is then built on the whole itemView and finds its views there, which works only
        // after this inflate.
        LayoutInflater.from(itemView.getContext()).inflate(VideoInteractiveViewHolder.LAYOUT_ID, container, true);
        interactiveWidget = new VideoInteractiveViewHolder( itemView);
        interactiveWidget.bindViews(itemView);
    }

    public void bindData(final VideoAuthInfoVO info) {
        super.setData2(info);
        if (authInfo != info) {
            authChanged = true;
        } else {
            authChanged = false;
        }
        this.authInfo = info;
        // info and its mContentDetail must be non-null here. A null user is allowed, and
        // renderAuthor handles it by hiding the author row.
        renderAuthor(info.mContentDetail.user);
        renderDesc(info.mContentDetail);
        if (interactiveWidget != null) {
            // The interactive VO is created lazily and kept on the info, so rebinding the same
            // object reuses it. Its content detail is reassigned on every bind.
            if (authInfo.mVideoInteractiveVO == null) {
                authInfo.mVideoInteractiveVO = new VideoInteractiveVO(info.mContentDetail);
            }
            authInfo.mVideoInteractiveVO.mContentDetail = authInfo.mContentDetail;
            interactiveWidget.bindData(authInfo.mVideoInteractiveVO);
            // The guide check is posted to the main thread rather than run inline in bind: its
            // pop-ups need the UI thread and an attached anchor. It captures the info bound here.
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    maybeShowGuide(info.mContentDetail);
                }
            });
        }
        // Stops and hides any like animation left from a previous binding before this one shows.
        dispatchVisibility();
        likeGuideShown = false;
    }

    private void renderDesc(ContentDetail info) {
        // An empty title hides the whole description, even when topics or a source link exist.
        if (!TextUtils.isEmpty(info.title)) {
            descView.setVisibility(View.VISIBLE);
            setDescText(info);
        } else {
            descView.setVisibility(View.GONE);
        }
    }

    private void setDescText(ContentDetail info) {
        SpannableStringBuilder spanBuilder = null;
        // Topic tags, when present, come first, and the title and source link are appended after
        // them.
        if (!CollectionUtils.isEmpty(info.topicList)) {
            spanBuilder = buildTopicSpans(info.topicList);
        }
        if (spanBuilder == null) {
            spanBuilder = new SpannableStringBuilder();
        }
        // The source link is added only when both the name and the URL are present. Example with
        // no topics, title Hi and name Src: the text is Hi, three spaces, #, a space and Src, 10
        // chars long. start is 10 - 4 = 6, the link icon replaces the # at index 5, and the
        // clickable span covers indices 6 to 10.
        if (!TextUtils.isEmpty(info.originalName) && !TextUtils.isEmpty(info.originalUrl)) {
            String tip = "   #";
            String text = " " + info.originalName;
            spanBuilder.append(info.title + tip).append(text);
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.ng_link_icon);
            // An image span can only draw its drawable once bounds are set; here they come from
            // the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            CenteredImageSpan span = new CenteredImageSpan(drawable, android.text.style.ImageSpan.ALIGN_BASELINE);
            int start = spanBuilder.length() - text.length();
            spanBuilder.setSpan(span, start - 1, start, 1);
            int end = start + text.length();
            // originalUrlSpan is one shared instance per holder. It reads the currently bound data
            // when clicked and does not capture this info.
            spanBuilder.setSpan(originalUrlSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spanBuilder.append(info.title);
        }
        final SpannableStringBuilder content = spanBuilder;
        // The text and movement method are applied on a later pass of the view's queue, not during
        // the bind itself. LinkMovementMethod is what lets taps reach the clickable spans.
        descView.post(new Runnable() {
            @Override
            public void run() {
                descView.setCloseText(content);
                descView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }

    private SpannableStringBuilder buildTopicSpans(final List<Topic> topicList) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (topicList != null) {
            // Each topic becomes a coloured, tappable #name# tag followed by an extra space.
            for (final Topic topic : topicList) {
                TouchSpanBuilder builder = new TouchSpanBuilder(getContext());
                spannableStringBuilder.append(builder.setColor(Color.parseColor("#FF3F75C0")).append("#" + topic.topicName + "# ", new TouchSpan.TouchSpanCallback() {
                    @Override
                    public void onSpanClick(Object data) {
                        // A tap opens the topic detail page by topic_id and logs topic_click for
                        // the content bound at the time of the tap.
                        PageType.TOPIC_DETAIL.jumpTo(new BundleBuilder().putLong("topic_id", topic.topicId).create());
                        BizLogBuilder.ofStat("topic_click").put("content_id", ((VideoAuthInfoVO) getData()).mContentDetail.contentId).put("forum_id", ((VideoAuthInfoVO) getData()).mContentDetail.getBoardId()).put("topic_id", topic.topicId).commit();
                    }
                }).build()).append(" ");
                // topic_show is logged every time the spans are built, so each rebind of the same
                // content logs it again.
                BizLogBuilder.ofStat("topic_show").put("content_id", ((VideoAuthInfoVO) getData()).mContentDetail.contentId).put("forum_id", ((VideoAuthInfoVO) getData()).mContentDetail.getBoardId()).put("topic_id", topic.topicId).commit();
            }
        }
        return spannableStringBuilder;
    }

    private void renderAuthor(User user) {
        // A missing user, or a ucid of zero or less, hides every author view, including the counts
        // row.
        if (user == null || user.ucid <= 0) {
            avatarView.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
            honorView.setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            postNumView.setVisibility(View.GONE);
            fansNumView.setVisibility(View.GONE);
        } else {
            nameView.setText(user.nickName);
            nameView.setVisibility(View.VISIBLE);
            ImageLoader.displayRounded(avatarView, user.avatarUrl);

            // The follow button is hidden on the viewer's own content. Otherwise it gets the user
            // plus stat extras, with forum_id added only when the board is known.
            boolean isMine = user.ucid == AccountFacade.getService().getUcid();
            if (!isMine) {
                HashMap<String, Object> followExtra = new HashMap<>();
                followExtra.put("attention_ucid", String.valueOf(user.ucid));
                if (getData() != null && ((VideoAuthInfoVO) getData()).mContentDetail != null && ((VideoAuthInfoVO) getData()).mContentDetail.board != null) {
                    followExtra.put("forum_id", String.valueOf(((VideoAuthInfoVO) getData()).mContentDetail.board.boardId));
                }
                followButton.setData(user, followExtra);
                followButton.setVisibility(View.VISIBLE);
            } else {
                followButton.setVisibility(View.GONE);
            }

            // Only the first honor title is shown.
            if (user.honorList != null && !user.honorList.isEmpty()) {
                honorView.setVisibility(View.VISIBLE);
                honorView.setText(user.honorList.get(0).honorTitle);
            } else {
                honorView.setVisibility(View.GONE);
            }

            boolean hasVideoNum = user.videoCount > 0;
            // Counts that are zero are set to GONE here, so nothing from a previous binding stays
            // visible.
            if (hasVideoNum) {
                postNumView.setText(String.format("%d视频", user.videoCount));
            }
            postNumView.setVisibility(hasVideoNum ? View.VISIBLE : View.GONE);
            boolean hasFansNum = user.fansCount > 0;
            if (hasFansNum) {
                fansNumView.setText(String.format("%d粉丝", user.fansCount));
            }
            fansNumView.setVisibility(hasFansNum ? View.VISIBLE : View.GONE);
            // Example: 3 videos and 12 fans show 3视频 and 12粉丝, each with a 6 dp margin toward the
            // other and a grey divider between them. If either count is zero, the margins go to 0
            // and the divider is removed.
            if (hasFansNum && hasVideoNum) {
                setCountMargins(UIUtils.dip2px(6, getContext()));
                Drawable drawable = infoLayout.getResources().getDrawable(R.color.color_main_grey_4);
                infoLayout.setDividerDrawable(drawable);
                infoLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            } else {
                setCountMargins(0);
                infoLayout.setDividerDrawable(null);
            }

            infoLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setCountMargins(int rightMargin) {
        // Edits the existing layout params in place and skips a view that has none. One value sets
        // the right margin of the post count and the left margin of the fans count.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) postNumView.getLayoutParams();
        if (params != null) {
            params.rightMargin = rightMargin;
        }
        params = (LinearLayout.LayoutParams) fansNumView.getLayoutParams();
        if (params != null) {
            params.leftMargin = rightMargin;
        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        // Favourite and upvote changes go to the interactive widget and also hide the like
        // animation.
        if ("forum_favorite_change".equals(notification.messageName)) {
            if (interactiveWidget != null) {
                interactiveWidget.handleEvent(notification);
            }
            dispatchVisibility();
        } else if ("notify_select_personal_page".equals(notification.messageName)) {
            dispatchVisibility();

            // Logs btn_user with element zh when the personal page is selected, matching the dj
            // click logging in bindView.
            if (((VideoAuthInfoVO) getData()).mContentDetail != null && ((VideoAuthInfoVO) getData()).mContentDetail.user != null) {
                BizLogBuilder.ofStat("btn_user").put("column_element_name", "zh").putMap(((VideoAuthInfoVO) getData()).buildStatMap()).put("attention_ucid", ((VideoAuthInfoVO) getData()).mContentDetail.contentId).commit();
            }
        } else if ("forum_post_upvote".equals(notification.messageName)) {
            if (interactiveWidget != null) {
                interactiveWidget.handleEvent(notification);
            }
            dispatchVisibility();
        } else if ("notify_play_5s".equals(notification.messageName) && interactiveWidget != null) {
            isFragmentForeground();
        }
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
              // Each time the item is attached, this re-syncs the interactive VO with the bound
              // content and refreshes the like view.
              if(interactiveWidget!=null&&getData()!=null&&((VideoAuthInfoVO) getData()).mContentDetail!=null){
            authInfo.mVideoInteractiveVO.mContentDetail = ((VideoAuthInfoVO) getData()).mContentDetail;

                  interactiveWidget.updateLikeView(authInfo.mVideoInteractiveVO.mContentDetail);
        }
        // These four registrations must match the unregistrations in notifyDetached, so the holder
        // stops getting events once detached.
        Framework.getInstance().getEnvironment().registerNotification("forum_favorite_change", this);
        Framework.getInstance().getEnvironment().registerNotification("notify_select_personal_page", this);
        Framework.getInstance().getEnvironment().registerNotification("forum_post_upvote", this);
        Framework.getInstance().getEnvironment().registerNotification("notify_play_5s", this);
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        Framework.getInstance().getEnvironment().unregisterNotification("forum_favorite_change", this);
        Framework.getInstance().getEnvironment().unregisterNotification("notify_select_personal_page", this);
        Framework.getInstance().getEnvironment().unregisterNotification("forum_post_upvote", this);
        Framework.getInstance().getEnvironment().unregisterNotification("notify_play_5s", this);
    }

    @Override
    protected void onVisibilityStarted() {
        super.onVisibilityStarted();
    }

    @Override
    protected void onVisibilityEnded() {
        super.onVisibilityEnded();
        // Leaving visibility stops and hides any running like animation.
        dispatchVisibility();
    }

    // Tries the like guide for content that is not liked yet; otherwise falls back to the slide-left guide
    private void maybeShowGuide(ContentDetail content) {
        // Liked or missing content goes straight to the slide-left guide. showLikeGuide returns
        // true both when it shows the like guide and when a guide was already shown for this data,
        // and in both cases the slide-left guide is not tried.
        boolean canShowLikeGuide = content != null && !VideoInteractiveViewHolder.isLiked(content);
        if (!canShowLikeGuide || !showLikeGuide()) {
            resolveFragment();
        }
    }

    private void resolveFragment() {
        // mHasAlreadyShowGuide lives on the bound data and both guide paths check and set it, so
        // at most one guide pops per VideoAuthInfoVO.
        if (((VideoAuthInfoVO) getData()).mHasAlreadyShowGuide) {
            NgLog.debug("current page has already show guide");
            return;
        }

        PrefStore prefStore = GlobalContext.getInstance().getStorage();
        // A true flag is consumed once: it is cleared, and the current time is stored under the
        // key that is then passed to shouldShow and showDropDown.
        boolean needShow = prefStore.getBoolean("prefs_key_video_show_guide", false);
        if (needShow) {
            prefStore.putBoolean("prefs_key_video_show_guide", false);
            prefStore.putLong("VIDEO_DETAIL_LEFT_SLIDE_GUIDE_TIME", System.currentTimeMillis());
        }

        // The data is marked before the guide is shown, so later binds of the same info skip both
        // guides.
        if (PopupManager.getInstance().shouldShow("VIDEO_DETAIL_LEFT_SLIDE_GUIDE_TIME")) {
            ((VideoAuthInfoVO) getData()).mHasAlreadyShowGuide = true;
            HashMap<Object, Object> statMap = ((VideoAuthInfoVO) getData()).buildStatMap();
            statMap.put("column_name", "zhyd");
            if (((VideoAuthInfoVO) getData()).mContentDetail != null && ((VideoAuthInfoVO) getData()).mContentDetail.user != null) {
                statMap.put("attention_ucid", ((VideoAuthInfoVO) getData()).mContentDetail.user.ucid);
            }
            ViewDropPopWindow viewDropPopWindow = GuidePopFactory.createSlideLeftGuide(getContext(), VideoCommentListFragment.class.getName());
            // Drops the slide-left guide from the avatar, with offsets of -2 dp and 6 dp converted
            // to pixels.
            PopupManager.getInstance().showDropDown(avatarView, statMap, "VIDEO_DETAIL_LEFT_SLIDE_GUIDE_TIME", viewDropPopWindow, 2, -BackgroundHelper.dpToPxInt(getContext(), 2.0F), BackgroundHelper.dpToPxInt(getContext(), 6.0F));
        }
    }

    private void isFragmentForeground() {
        if (likeGuideShown) {
            return;
        }
        // The view is made visible so it can be positioned. Its left margin is the like icon's x
        // in the window minus 2 dp.
        likeAnimView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) likeAnimView.getLayoutParams();
        int[] location = new int[2];
        interactiveWidget.getLikeIcon().getLocationInWindow(location);
        params.leftMargin = location[0] - BackgroundHelper.dpToPxInt(getContext(), 2.0F);
        // The listener and playback are set in a post, so they run after the new margin is
        // applied. Calling cancel then play restarts the animation, and the end callback hides it
        // again.
        likeAnimView.post(new Runnable() {
            @Override
            public void run() {
                likeAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        dispatchVisibility();
                    }
                });
                likeAnimView.cancelAnimation();
                likeAnimView.playAnimation();
            }
        });
    }


    private void dispatchVisibility() {
        // likeAnimView stays null until bindView has run.
        if (likeAnimView != null) {
            likeAnimView.cancelAnimation();
            likeAnimView.setVisibility(View.GONE);
        }
    }

    private boolean showLikeGuide() {
        // Returns true when a guide was already shown, so maybeShowGuide does not fall back to the
        // slide-left guide.
        if (((VideoAuthInfoVO) getData()).mHasAlreadyShowGuide) {
            NgLog.debug("current page has already show guide");
            return true;
        }
        PrefStore prefStore = GlobalContext.getInstance().getStorage();
        boolean needShow = prefStore.getBoolean("prefs_key_video_show_like_guide", false);
        if (needShow) {
            prefStore.putBoolean("prefs_key_video_show_like_guide", false);
            prefStore.putLong("video_detail_like_guide_time", System.currentTimeMillis());
        }

        // Uses the same one-shot flag and timestamp handling as resolveFragment, under the like
        // guide keys.
        if (PopupManager.getInstance().shouldShow("video_detail_like_guide_time")) {
            ((VideoAuthInfoVO) getData()).mHasAlreadyShowGuide = true;
            HashMap<Object, Object> statMap = ((VideoAuthInfoVO) getData()).buildStatMap();
            statMap.put("column_name", "dzyd");
            ViewDropPopWindow viewDropPopWindow = GuidePopFactory.createLikeGuide(getContext(), VideoCommentListFragment.class.getName());
            // Anchored on the like layout. The like animation then plays once, and likeGuideShown
            // blocks replays from notify_play_5s until the next bind.
            PopupManager.getInstance().showDropDown(interactiveWidget.getLikeLayout(), statMap, "video_detail_like_guide_time", viewDropPopWindow, 3, 0, 0);
            isFragmentForeground();
            likeGuideShown = true;
            return true;
        }
        return false;
    }

    /**
     * Shared clickable span for the source name. A tap navigates to the current data's originalUrl
     * when one is set, and the span draws without underline at 13 dp in the link colour.
     */
    private final ClickableSpan originalUrlSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            VideoAuthInfoVO info = (VideoAuthInfoVO) VideoAuthViewHolder.this.getData();
            if (info != null) {
                ContentDetail content = info.mContentDetail;
                if (content != null && !TextUtils.isEmpty(content.originalUrl)) {
                    Navigation.navigate(content.originalUrl, (Bundle) null);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            textPaint.setUnderlineText(false);
            // setTextSize here takes pixels, so the 13 dp value is converted first.
            textPaint.setTextSize(BackgroundHelper.dpToPxInt(getContext(), 13.0F));
            textPaint.setColor(getContext().getResources().getColor(R.color.moment_flow_link_color));
        }
    };
}
