/*
 * Binds one content item of a video feed to an overlay of author, title, topics, like and comment
 * counters, template labels, a game card and an activity entry. setData stores the ContentDetail
 * that most other methods read, resets per-item state, binds each section and requests the item's
 * activities, dropping replies that come back after the view holds another content id. onEnterPage
 * runs when the item becomes current: it allows the small activity icon and, five seconds later,
 * checks the game's download state, which may slide in the game card under a daily limit. While
 * attached, framework notifications update the comment count and may show an activity image.
 */
package cn.brivovia.moment.videoflow.fragment;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.DownloadBizManager;
import cn.brivovia.gamemanager.InstallStateCallback;
import cn.brivovia.gamemanager.GameStatusButton;
import cn.brivovia.gamemanager.StatusListener;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.adapter.lottie.RTLottieAnimationView;
import cn.brivovia.gamemanager.business.common.content.ContentFollowManager;
import cn.brivovia.gamemanager.business.common.content.ContentLikeManager;
import cn.brivovia.gamemanager.business.common.content.ContentActions;
import cn.brivovia.gamemanager.business.common.global.BundleHelper;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.user.CircleFollowButton;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.content.moment.MomentSceneCode;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.community.util.CountFormatter;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.FrameworkListener;
import cn.brivovia.genericframework.basic.FrameworkMessage;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.imageload.ImageLoader.LoadCallback;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.stat.tracking.StatEvent;
import cn.brivovia.library.stat.log.StatLog;
import cn.brivovia.library.storage.sharedpref.SharedPrefsHelper;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.uikit.animation.BezierInterpolator;
import cn.brivovia.library.uikit.animation.ViewPulseAnimator;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.ExpandTextView;
import cn.brivovia.library.uikit.generic.NGLineBreakLayout;
import cn.brivovia.library.uikit.generic.NGTextView;
import cn.brivovia.library.util.ScreenUtils;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.moment.videoflow.model.VideoFlowRepository;
import cn.brivovia.moment.videoflow.model.pojo.RankInfo;
import cn.brivovia.moment.videoflow.model.pojo.VideoActivityDetail;
import cn.brivovia.moment.videoflow.model.pojo.VideoActivityListResp;
import cn.brivovia.moment.videoflow.model.pojo.VideoGameItmeShowInfo;
import cn.brivovia.library.uilib.adapter.span.CenteredImageSpan;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * The view is its own click listener for the author, game, card, like, comment and template views.
 * It also listens for the framework notifications it registers in onAttachedToWindow.
 */
public class VideoDetailInfoView extends LinearLayout implements View.OnClickListener, FrameworkListener {

    private CardView cardView;
    private TextView titleView;
    private TextView descView;
    private GameStatusButton gameStatusButton;
    private LinearLayout contentLayout;
    /**
     * Milliseconds that onEnterPage waits before running delayedRefreshTask, which checks the
     * game's download state.
     */
    private static final int autoHideDelay = 5000;
    /**
     * Daily show record for the game card. canShowGameEntry reloads it and recordGameShow writes
     * it back, so recordGameShow needs canShowGameEntry to have run first.
     */
    private VideoGameItmeShowInfo showInfo;
    /**
     * Count for the current scene, captured by canShowGameEntry and handed back to
     * addShowCountByScene by recordGameShow.
     */
    private int sceneShowCount;
    private Handler handler;
    private Context context;
    /**
     * Runnable that onEnterPage posts on the main thread. hideActivity removes it, so a page that
     * is left before the delay ends does not check the game state.
     */
    private Runnable delayedRefreshTask;
    /**
     * Duration in milliseconds of the two fade animations built in initView.
     */
    private static final int animationDuration = 1000;
    /**
     * First entry of contentDetail.gameInfoList, or null when the content has no game.
     * bindGameInfo sets it, and the game-card steps check it before using it.
     */
    private Game game;
    private boolean gameBound;
    private int gameId;
    /**
     * Scene code passed to setData. isShowableScene tests its prefix to decide whether per-scene
     * show limits apply, and onClick compares it to decide how an author tap opens the profile.
     */
    private String sceneCode;
    /**
     * Ad values from setData. They are copied into the bundles given to the game status button and
     * the game detail page.
     */
    private int adMaterial;
    private int adPosition;
    private Vibrator vibrator;
    private RelativeLayout contentInfoLayout;
    private ExpandTextView descriptionView;
    /**
     * Last state applied by applyHiddenState. setData resets it to false because setData makes the
     * info layout visible again.
     */
    private boolean contentHidden;
    /**
     * Action string from setData. Any non-empty value opens the comment panel once, through a
     * posted click.
     */
    private String pendingAction;

    private TopicTagAdapter topicAdapter;

    private ContentDetail contentDetail;

    private NGLineBreakLayout tagLayout;
    private ImageLoadView smallAdImage;
    private ImageLoadView authorAvatar;
    private TextView authorName;
    private TextView authorHonor;
    private CircleFollowButton followButton;
    private TextView collapseView;
    private SVGImageView likeIcon;
    private ImageLoadView gameIcon;
    private RTLottieAnimationView likeAnimationView;
    private RTLottieAnimationView secondLikeAnimationView;
    private TextView likeCountView;
    private View likeButton;
    private TextView commentCountView;
    private View commentButton;
    private ImageLoadView activityImage;
    private View closeButton;
    /**
     * Sent as "type" with the notify_video_frame_personal message when an author is tapped outside
     * the recommended-video scene.
     */
    private int frameType;
    /**
     * Sends like and unlike requests for the bound content id.
     */
    private VideoFlowRepository likeModel;
    private NGTextView templateNameView;
    private NGTextView templateTagView;
    /**
     * Stat key/values rebuilt by buildStatParams on each setData and merged into block and game
     * events through getStatHashMap.
     */
    private HashMap<String, String> statParams;
    /**
     * Latest activity-list reply for the bound content, or null when there is none or the request
     * failed. Its rankInfo supplies the card subtitle when no activity applies.
     */
    private VideoActivityListResp activityListResp;
    private String activeVideoId;
    private int unusedCounter;
    /**
     * Covers the area around the text while the description is expanded. A tap on it collapses the
     * text.
     */
    private FrameLayout outerMaskLayout;
    /**
     * True between onEnterPage and hideActivity. While it is false, showActivityEntry does
     * nothing, so an activity reply for an off-screen item stays hidden until its page is entered.
     */
    private boolean activityVisible;

    /**
     * SharedPrefs key that showQpydActivity sets to 1 after the activity image loads.
     */
    private static final String springFestivalActiveStatusKey = "springFestivalActiveStatus";

    /**
     * First activity of the latest reply. It drives the small ad icon, that icon's tap target, and
     * the activity branch of the game card and its tap.
     */
    private VideoActivityDetail activityDetail;

    private void releaseResources() {
    }

    /**
     * Span over the source name appended to the title. contentDetail is read at tap time, so the
     * link follows whatever content is bound when it is tapped.
     */
    ClickableSpan linkSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            // 点击跳转原始链接
            if (!TextUtils.isEmpty(contentDetail.originalUrl)) {
                Navigation.jumpTo(contentDetail.originalUrl, null);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Drops the default link underline and sets the link to 13dp text in the flow's link
            // color.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setTextSize(BackgroundHelper.dpToPx(getContext(), 13));
            ds.setColor(getContext().getResources().getColor(R.color.moment_flow_link_color));
        }
    };

    /**
     * Each constructor ends in initView, so the child views exist before setData or any other
     * method runs.
     */
    public VideoDetailInfoView(Context context) {
        super(context);
        initView();
    }

    public VideoDetailInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoDetailInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VideoDetailInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Inflates the layout into this LinearLayout, looks up the child views and wires their
     * listeners. Most other methods use these fields directly, so this must run first.
     */
    private void initView() {
        handler = new Handler();
        likeModel = new VideoFlowRepository();
        context = getContext();
        // The vibrator may be null. The like paths check for that before vibrating.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_detail_info, this);
        setOrientation(VERTICAL);

        likeAnimationView = findViewById(R.id.lt_like_yx);
        contentInfoLayout = findViewById(R.id.real_content_info);
        outerMaskLayout = findViewById(R.id.frame_outer_area);
        descriptionView = findViewById(R.id.tv_content_desc);
        // The collapsed description shows two lines with no close control. The collapse listener
        // below returns it to the same two-line limit.
        descriptionView.setMaxLines(2);
        descriptionView.setmHasClose(false);
        descriptionView.setLayoutWidth(ScreenUtils.getScreenWidth());
        // This empty listener still makes the description clickable, so taps on the text land on
        // it and do nothing.
        descriptionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Expanding shows the collapse control, darkens the info area and shows the outer mask.
        // The collapse listener undoes each of these three changes.
        descriptionView.setOnExpandListener(new ExpandTextView.OnExpandListener() {
            @Override
            public void onExpand() {
                collapseView.setVisibility(VISIBLE);
                contentInfoLayout
                    .setBackgroundColor(getContext().getResources().getColor(R.color.expand_text_bg_99000000));
                outerMaskLayout.setVisibility(VISIBLE);
            }
        });

        collapseView = findViewById(R.id.tv_collapse);
        // Shared by the collapse text and the outer mask. It restores the two-line limit and
        // re-sets the collapsed text from contentDetail.title when content is bound.
        final OnClickListener collapseListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                descriptionView.setMaxLines(2);
                collapseView.setVisibility(GONE);
                if (contentDetail != null) {
                    descriptionView.setCloseText(contentDetail.title);
                }
                outerMaskLayout.setVisibility(GONE);
                contentInfoLayout.setBackgroundColor(getResources().getColor(R.color.transparent_00));
            }
        };
        collapseView.setOnClickListener(collapseListener);
        outerMaskLayout.setOnClickListener(collapseListener);

        tagLayout = findViewById(R.id.ly_items);
        // Topic tags wrap onto at most two lines, aligned to the start edge.
        tagLayout.setMaxLine(2);
        tagLayout.setGravity(Gravity.START);

        authorAvatar = findViewById(R.id.iv_video_author_icon);
        authorName = findViewById(R.id.tv_video_author);
        authorHonor = findViewById(R.id.tv_video_author_honor);
        followButton = findViewById(R.id.btn_follow);
        // Enlarges the tap area of the small follow button beyond its drawn bounds.
        BackgroundHelper.expandTouchArea(followButton, 10, 10, 30, 30);

        // The avatar, name and honor views share one onClick branch that opens the author's
        // profile.
        authorAvatar.setOnClickListener(this);
        authorName.setOnClickListener(this);
        authorHonor.setOnClickListener(this);

        likeIcon = findViewById(R.id.svg_like);

        gameIcon = findViewById(R.id.iv_video_game_icon);
        // Enlarges the game icon's tap area, which opens the game detail page.
        BackgroundHelper.expandTouchArea(gameIcon, 12, 0, 20, 20);
        gameIcon.setOnClickListener(this);

        cardView = findViewById(R.id.card_view);

        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);

        contentLayout = findViewById(R.id.ll_tv_content);
        // Tapping the game card's text area opens the activity page or the game detail page; see
        // onClick.
        contentLayout.setOnClickListener(this);

        gameStatusButton = findViewById(R.id.btn_game_status);

        AlphaAnimation hide = new AlphaAnimation(1.0f, 0.0f);
        hide.setDuration(animationDuration);

        AlphaAnimation show = new AlphaAnimation(0.0f, 1.0f);
        show.setDuration(animationDuration);

        // The like button's click starts the like or unlike request, and triggerLike reuses this
        // click.
        likeButton = findViewById(R.id.ll_video_like);
        likeCountView = findViewById(R.id.tv_like_count);
        likeButton.setOnClickListener(this);

        commentButton = findViewById(R.id.ll_video_comment);
        commentCountView = findViewById(R.id.tv_comment_count);
        commentButton.setOnClickListener(this);

        initSmallAdView();

        templateTagView = findViewById(R.id.tv_template_tag);
        templateNameView = findViewById(R.id.tv_template_name);

        closeButton = findViewById(R.id.v_btn_close);
        activityImage = findViewById(R.id.iv_activity);
    }

    /**
     * The small ad icon starts hidden for each item; refreshActivity hides it and
     * showActivityEntry shows it.
     */
    private void initSmallAdView() {
        smallAdImage = findViewById(R.id.small_image_ad);
        setSmallAdClickListener();
    }

    private void setSmallAdClickListener() {
        smallAdImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until an activity is applied. After that, a tap opens the activity
                // URL and logs block_click with the activity id and the shared stat params.
                if (activityDetail != null) {
                    Navigation.jumpTo(activityDetail.activityUrl, new Bundle());

                    StatEvent.make("block_click").put("column_name", "gg").put("k1", activityDetail.id)
                        .putAll(getStatHashMap()).commit();
                }
            }
        });
    }

    /**
     * Requests the activities tied to the bound content. The content id is captured before the
     * call, and both callbacks return early when contentDetail now holds another id, so a slow
     * reply for a reused view cannot overwrite the newer item's activity.
     */
    private void requestActivityList() {
        final String contentId = contentDetail.contentId;
        NGRequest ngRequest = NGRequest.createMtop().setApiName("mtop.brivovia.cscore.videoactivity.listVideoActivity")
            .put("contentId", contentDetail.contentId);

        NGNetwork.getInstance().asyncMtopCall(ngRequest, new DataCallback<VideoActivityListResp>() {
            @Override
            public void onSuccess(VideoActivityListResp resp) {
                if (!contentId.equals(contentDetail.contentId)) {
                    return;
                }

                activityListResp = resp;

                // A null reply or one without activities clears both activity fields, so the game
                // card falls back to rank or game text.
                if (resp == null || !resp.hasActivity) {

                    activityListResp = null;
                    activityDetail = null;
                } else {
                    applyActivityList(resp);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (!contentId.equals(contentDetail.contentId)) {
                    return;
                }

                // A failed request clears the activity state in the same way as an empty reply.
                activityListResp = null;
                activityDetail = null;
            }
        });
    }

    /**
     * Uses only the first activity in the list. A null or empty list returns before activityDetail
     * is set, so activityDetail keeps its earlier value.
     */
    private void applyActivityList(VideoActivityListResp resp) {
        if (resp == null || resp.list == null || resp.list.isEmpty()) {
            return;
        }

        activityDetail = resp.list.get(0);
        showActivityEntry();
    }

    /**
     * True when the current time lies within the activity's start and end, both ends included. The
     * times are compared with System.currentTimeMillis, so they are epoch milliseconds. Example:
     * start 1000, end 2000, now 2000 gives true, and now 2001 gives false. updateGameEntry checks
     * activityDetail for null before calling this.
     */
    public boolean isInActivityTime() {
        long currentTime = System.currentTimeMillis();
        {


            if (currentTime < activityDetail.activityStartTime || currentTime > activityDetail.activityEndTime) {
                StatLog.debug((Object) "not show time");
                return false;
            }
            return true;
        }
    }

    /**
     * Called from onEnterPage and again when an activity reply is applied. The icon therefore
     * appears only after both have happened, whichever comes second.
     */
    public void showActivityEntry() {

        if (!activityVisible || activityDetail == null) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Outside the activity window nothing is shown, even though activityDetail stays set and
        // can still be opened by a card tap.
        if (currentTime < activityDetail.activityStartTime || currentTime > activityDetail.activityEndTime) {
            StatLog.debug((Object) "not show time");
            return;
        }

        // Without a small icon URL the icon stays hidden. Each time the icon is shown, a
        // block_show event is logged.
        if (!TextUtils.isEmpty(activityDetail.smallActivityIconUrl)) {
            smallAdImage.setVisibility(VISIBLE);
            ImageLoader.display(smallAdImage, activityDetail.smallActivityIconUrl);
            StatEvent.make("block_show").put("column_name", "gg").put("k1", activityDetail.id)
                .putAll(getStatHashMap()).commit();
        }
    }

    /**
     * Rebuilds the map from scratch for each bound content. When contentDetail is null the
     * previous map stays in place.
     */
    public void buildStatParams() {
        if (contentDetail != null) {
            statParams = new HashMap<>();

            statParams.put("content_id", contentDetail.contentId);
            if (contentDetail.topicList != null && !contentDetail.topicList.isEmpty()) {
                // Only the first topic is logged. Appending an empty string turns the numeric id
                // into text.
                statParams.put("topic_id", contentDetail.topicList.get(0).topicId + "");
            }
            if (contentDetail.board != null) {
                statParams.put("forum_id", contentDetail.board.boardId + "");
            }
            // A game id of 0 means no game, so game_id is left out.
            if (contentDetail.getGameId() != 0) {
                statParams.put("game_id", contentDetail.getGameId() + "");
            }
        }
    }

    public HashMap<String, String> getStatHashMap() {
        return statParams;
    }

    /**
     * Binds one content item to this reused view. Scene and ad values are stored before the null
     * check. Both like animations are stopped and the info layout is moved back to its resting
     * offset, so nothing from the previous item stays on screen.
     */
    public void setData(int frameType, ContentDetail contentDetail, String action, String sceneCode, int adPosition,
            int adMaterial) {
        this.sceneCode = sceneCode;
        this.adPosition = adPosition;
        this.adMaterial = adMaterial;

        contentHidden = false;
        contentInfoLayout.setTranslationY(0);
        if (likeAnimationView != null) {
            likeAnimationView.cancelAnimation();
            likeAnimationView.setVisibility(GONE);
        }
        if (secondLikeAnimationView != null) {
            secondLikeAnimationView.cancelAnimation();
            secondLikeAnimationView.setVisibility(GONE);
        }

        this.contentDetail = contentDetail;
        pendingAction = action;
        buildStatParams();
        // Posted so the click runs after the current call finishes. The comment click branch
        // itself ignores a null contentDetail.
        if (!TextUtils.isEmpty(pendingAction)) {
            post(new Runnable() {
                @Override
                public void run() {
                    commentButton.performClick();
                }
            });
        }
        // A null item stops binding here, after the stat params and the pending action have been
        // updated.
        if (this.contentDetail == null) {
            return;
        }
        setCommentCount(this.contentDetail.commentCount);

        // attention_ucid falls back to "0" when the content has no user. forum_id is added only
        // when a board exists.
        HashMap<String, Object> stat = new HashMap<>();
        stat.put("attention_ucid",
            String.valueOf(this.contentDetail.user != null ? this.contentDetail.user.ucid : 0));
        if (this.contentDetail.board != null) {
            stat.put("forum_id", String.valueOf(this.contentDetail.board.boardId));
        }

        CircleFollowButton.FollowCallback followListener = new CircleFollowButton.FollowCallback() {
            @Override
            public void onFollowed() {
            }

            @Override
            public void onUnfollowed() {
            }
        };
        followButton.setData(this.contentDetail.user, followListener, stat, 2);

        // Clears the author texts and the follow button's running animation before the new item's
        // values are applied.
        authorName.setText("");
        authorHonor.setText("");
        followButton.cancelAnimation();
        // Puts the follow button's progress back to 0 through TaskExecutor's UI-thread runner,
        // after the cancel above.
        TaskExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                followButton.setProgress(0);
            }
        });

        // An author counts as present only with a positive ucid. Otherwise the avatar, name, honor
        // and follow button are all hidden.
        if (this.contentDetail.user != null && this.contentDetail.user.ucid > 0) {
            authorAvatar.setVisibility(VISIBLE);
            authorName.setVisibility(VISIBLE);
            authorName.setText(this.contentDetail.user.nickName);
            ImageLoader.displayRounded(authorAvatar, this.contentDetail.user.avatarUrl);
            // The follow button is hidden on the signed-in user's own content and for authors
            // already followed.
            followButton.setVisibility(
                this.contentDetail.user.ucid != AccountFacade.getInstance().getUcid() && !this.contentDetail.user.followed
                    ? VISIBLE : GONE);
            // Only the first honor title is shown, and it opens the profile like the name does.
            if (this.contentDetail.user.honorList != null && !this.contentDetail.user.honorList.isEmpty()) {
                authorHonor.setVisibility(VISIBLE);
                authorHonor.setText(this.contentDetail.user.honorList.get(0).honorTitle);
                authorHonor.setOnClickListener(this);
            } else {
                authorHonor.setVisibility(GONE);
            }
        } else {
            authorAvatar.setVisibility(GONE);
            authorName.setVisibility(GONE);
            authorHonor.setVisibility(GONE);
            followButton.setVisibility(GONE);
        }

        // Returns the description to its collapsed look, since the previous item may have left it
        // expanded.
        collapseView.setVisibility(GONE);
        outerMaskLayout.setVisibility(GONE);
        contentInfoLayout.setBackgroundColor(getResources().getColor(R.color.transparent_00));
        if (!TextUtils.isEmpty(this.contentDetail.title)) {
            descriptionView.setVisibility(VISIBLE);
            // The do/while(false) lets break skip the link-span branch when the source name or URL
            // is missing. In that case plain title text is shown.
            do {
                if (TextUtils.isEmpty(this.contentDetail.originalName) || TextUtils
                    .isEmpty(this.contentDetail.originalUrl)) {
                    descriptionView.setCloseText(this.contentDetail.title);
                    break;
                }

                // Example: title "Hi" and originalName "Src" give prefix "Hi   #" (length 6),
                // suffix " Src" (length 4) and content "Hi   # Src" (length 10). The icon span
                // replaces the '#' at index 5, and linkSpan covers indexes 6 to 10.
                final String prefix = this.contentDetail.title + "   #";
                final String suffix = " " + this.contentDetail.originalName;
                final String content = prefix + suffix;

                final SpannableStringBuilder sb = new SpannableStringBuilder(content);
                Drawable linkIconDrawable = getContext().getResources().getDrawable(R.drawable.ng_link_icon);
                linkIconDrawable.setBounds(0, 0, linkIconDrawable.getMinimumWidth(),
                    linkIconDrawable.getMinimumHeight());
                CenteredImageSpan linkIconSpan = new CenteredImageSpan(linkIconDrawable, android.text.style.DynamicDrawableSpan.ALIGN_BASELINE);
                sb.setSpan(linkIconSpan, prefix.length() - 1, prefix.length(), 1);
                sb.setSpan(linkSpan, content.length() - suffix.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Applied through a post on the description view, whereas the plain-title branch
                // sets its text at once. LinkMovementMethod is what routes taps to the
                // ClickableSpan.
                descriptionView.post(new Runnable() {
                    @Override
                    public void run() {
                        descriptionView.setCloseText(sb);
                        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                });

            } while (false);
        } else {
            descriptionView.setVisibility(GONE);
        }

        // bindGameInfo clears the game card before refreshActivity starts a new request, so the
        // card is not shown with data from the previous item.
        bindTopics(this.contentDetail);
        bindGameInfo(this.contentDetail);
        bindLikeState(this.contentDetail);
        bindTemplateTag(this.contentDetail);
        bindQuickShear(this.contentDetail);

        // refreshActivity hides the small icon at once. It comes back only if the new reply and
        // onEnterPage both allow it.
        refreshActivity();
        setContentViewVisbility(VISIBLE);
    }

    private void refreshActivity() {
        smallAdImage.setVisibility(GONE);
        requestActivityList();
    }

    private VideoActivityListResp buildMockActivityResp() {
        VideoActivityListResp resp = new VideoActivityListResp();
        resp.list = new ArrayList<>();
        resp.hasActivity = true;
        VideoActivityDetail detail = new VideoActivityDetail();

        detail.activityName = "闪耀大活动";
        detail.activityIconUrl = "http://image.example/o/g/2015/11/8/11320786.png";
        detail.smallActivityIconUrl =
            "http://image.example/o/g/2020/1/12/134409304.gif;;3,180x180";
        detail.activityGuideIconUrl = "http://bbs.example/attachments/forum/201907/22/175556vao1kdqjjlqqq78o.jpg";
        detail.id = 1;
        detail.activityUrl = "htpp://www.baidu.com";

        resp.list.add(detail);

        resp.rankInfo = new RankInfo();
        resp.rankInfo.desc = "新品榜第一哦";

        if (new Random().nextInt(10) % 2 == 0) {
            resp.hasActivity = false;
            resp.list = null;
        }

        activityListResp = resp;
        applyActivityList(resp);

        return resp;
    }

    /**
     * The adapter is created once and only that first call attaches it to tagLayout. Later items
     * just replace its data.
     */
    private void bindTopics(final ContentDetail contentDetail) {
        if (contentDetail.topicList != null && !contentDetail.topicList.isEmpty()) {
            tagLayout.setVisibility(VISIBLE);
            if (topicAdapter == null) {
                topicAdapter = new TopicTagAdapter(getContext());
                topicAdapter.setData(contentDetail.topicList);
                tagLayout.setAdapter(topicAdapter);

            } else {
                topicAdapter.setData(contentDetail.topicList);
            }
        } else {
            tagLayout.setVisibility(GONE);
        }
    }

    /**
     * A zero or negative count shows a fixed text label in place of a number. Larger counts go
     * through CountFormatter.
     */
    public void setCommentCount(int commentCount) {
        if (commentCountView != null) {
            if (commentCount <= 0) {
                commentCountView.setText("评论");
            } else {
                commentCountView.setText(CountFormatter.formatCount(commentCount));
            }
        }
    }

    /**
     * Reverses onEnterPage: showActivityEntry is blocked, the pending game-state check is removed,
     * and the activity image with its close button is hidden. The small ad icon is not touched
     * here.
     */
    public void hideActivity() {
        activityVisible = false;
        TaskExecutor.removeMainCallbacks(delayedRefreshTask);
        activityImage.setVisibility(GONE);
        closeButton.setVisibility(View.GONE);
    }

    /**
     * Sends a framework message carrying 60dp converted to pixels as "width".
     */
    public void onEnterPage() {
        FrameworkContext.getInstance().getEnvironment().sendNotification(FrameworkMessage.createWithBundle(
            "CHANGE_TABLE_LAYOUT_WIDTH",
            new BundleBuilder().putInt("width", BackgroundHelper.dpToPx(context, 60)).create()
        ));

        activityVisible = true;
        showActivityEntry();

        // The game-state check is scheduled only for items with a game. The task reads
        // contentDetail when it fires, five seconds later.
        if (cardView != null && game != null) {

            delayedRefreshTask = new Runnable() {
                @Override
                public void run() {
                    String id = contentDetail.contentId;
                    refreshGameStatus(id);
                }
            };
            TaskExecutor.postMainDelayed(autoHideDelay, delayedRefreshTask);
        }

        // Logs one game_show event on each page entry for items that have a game.
        if (contentDetail != null && game != null) {
            StatEvent.make("game_show")
                .put("content_id", contentDetail.contentId)
                .put("forum_id", contentDetail.getBoardId())
                .put("recid", contentDetail.getRecId()) // 这里监测的是内容流的recId
                .put("game_id", gameId)
                .put("recid", game.getRecId())
                .commit();
        }
    }

    /**
     * Ignores ids that do not match the bound content. The game is captured before the call, and
     * the callback drops the result if the bound game's id has changed in the meantime. It then
     * moves to the UI thread to update the card.
     */
    public void refreshGameStatus(String id) {
        if (TextUtils.isEmpty(id) || !id.equals(contentDetail.contentId)) {
            return;
        }

        if (game != null) {
            final Game current = game;
            DownloadBizManager.getInstance().checkDownloadState(current, new InstallStateCallback() {
                @Override
                public void onStateChanged(final int status) {
                    if (game == null || game.getGameId() != current.getGameId()) {
                        return;
                    }
                    TaskExecutor.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateGameButtonState(status);
                        }
                    });
                }

                @Override
                public void onReady() {
                }
            });
        }
    }

    /**
     * Status 1, or a game that shouldShowGame rejects, shows the card with showImmediately false;
     * status 2 uses true; other statuses do nothing. In each case the card is skipped if this game
     * id is already in ContentFollowManager or the daily limit refuses it. The && order means
     * canShowGameEntry runs only for game ids that are not yet marked.
     */
    private void updateGameButtonState(int buttonStatus) {
        if (game == null) {
            return;
        }

        if (buttonStatus == 1 || !shouldShowGame(game)) {
            if (!ContentFollowManager.getInstance().contains(game.getGameId() + "") && canShowGameEntry()) {
                updateGameEntry(false);
            }
        } else if (buttonStatus == 2) {
            if (!ContentFollowManager.getInstance().contains(game.getGameId() + "") && canShowGameEntry()) {
                updateGameEntry(true);
            }
        }
    }

    /**
     * True for a nonzero game type, when this.game allows attention, or when the argument's
     * reserve status is 1. The middle test reads the field rather than the argument, and the
     * caller passes that same field.
     */
    public boolean shouldShowGame(Game game) {
        return game.getGameType() != 0 || this.game.isAttentionEnable() || (game.reserve != null && game.reserve.status == 1);
    }

    /**
     * Which subtitle source the last game card used. getScenesString maps it to a stat code, and
     * it keeps its value across setData calls until updateGameEntry sets it again.
     */
    private int sceneType = STATUS_SCENE_NONE;
    public static final int STATUS_SCENE_NONE = 0;
    public static final int STATUS_SCENE_GAME = 1;
    public static final int STATUS_SCENE_ACTIVITY = 2;
    public static final int STATUS_SCENE_BD = 3; // 榜单

    /**
     * Records the show first, then picks the subtitle. An activity inside its time window gives
     * its name plus "  >" and the activity scene. Otherwise rank text gives the rank scene, and
     * otherwise the game's evaluation text gives the game scene. When showImmediately is true, the
     * card appears only for the activity scene; otherwise it needs game.base. If no branch
     * matches, sceneType keeps its earlier value.
     */
    private void updateGameEntry(boolean showImmediately) {
        recordGameShow();
        String title = "";
        if (activityDetail != null && isInActivityTime()) {
            title = activityDetail.activityName + "  >";
            sceneType = STATUS_SCENE_ACTIVITY;
        } else if (activityListResp != null && activityListResp.rankInfo != null && !TextUtils
            .isEmpty(activityListResp.rankInfo.desc)) {
            title = activityListResp.rankInfo.desc;
            sceneType = STATUS_SCENE_BD;
        } else {
            if (game != null && game.detail != null) {
                sceneType = STATUS_SCENE_GAME;
                if (game.evaluation != null) {
                    title = game.evaluation.instruction;
                }
            }
        }

        if (showImmediately) {
            if (sceneType == STATUS_SCENE_ACTIVITY) {
                showGameEntry(game.getGameName(), title, sceneType);
            }
        } else {
            if (game.base != null) {
                showGameEntry(game.getGameName(), title, sceneType);
            }
        }
    }

    /**
     * Marks the game id in ContentFollowManager first, which updateGameButtonState checks, so
     * later checks for the same id skip the card. The subtitle uses one color for the game scene
     * and another for activity or rank text.
     */
    private void showGameEntry(final String title, final String desc, int sceneType) {
        ContentFollowManager.getInstance().add(game.getGameId() + "");
        cardView.setVisibility(VISIBLE);
        if (sceneType == STATUS_SCENE_GAME) {
            descView.setTextColor(Color.parseColor("#FFC2C5CC"));
        } else {
            descView.setTextColor(Color.parseColor("#FFF96432"));
        }
        // An empty title or subtitle hides that text view.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        } else {
            descView.setVisibility(View.GONE);
        }
        // Logs block_show with the scene code and passes the same scene code and ad values to the
        // status button's stat bundle.
        StatEvent.make("block_show")
            .put("column_element_name", getScenesString())
            .put("recid", game.getRecId())
            .putAll(getStatHashMap())
            .commit();
        gameStatusButton.setData(game,
            new BundleBuilder(getGameStatBundle())
                .putInt("ad_position", adPosition)
                .putInt("ad_material", adMaterial)
                .putString("column_element_name", getScenesString())
                .putString("recid", game.getRecId())
                .create(), new StatusListener()
            {
                @Override
                public void onStatusText(int buttonState, CharSequence text) {
                }

                @Override
                public void onToggle(boolean enable) {
                }
            });

        // 显示动画
        cardView.animate().alpha(1.0f).setDuration(320).start();
        // Slides the text in from 60dp to the right, overshoots to -3dp over 320ms, then settles
        // at 0 over 160ms, while the card fades to full opacity.
        contentLayout.setTranslationX(BackgroundHelper.dpToPixel(context, 60));
        contentLayout.animate().translationX(BackgroundHelper.dpToPixel(context, -3)).setDuration(320)
            .setInterpolator(new BezierInterpolator(0.42f, 0.0f, 1.0f, 1.0f)).withEndAction(new Runnable() {
            @Override
            public void run() {
                contentLayout.animate().translationX(BackgroundHelper.dpToPixel(context, 0)).setDuration(160)
                    .setInterpolator(new BezierInterpolator(0.0f, 0.0f, 0.58f, 1.0f)).start();
            }
        }).start();

    }

    /**
     * Reloads the stored record. On a new day it returns true. On the same day it needs fewer than
     * 3 total shows, and in a showable scene this scene must also have no show yet. Example: same
     * day, total 2, scene count 0 gives true; total 3 gives false in any scene. It also stores
     * sceneShowCount for recordGameShow.
     */
    public boolean canShowGameEntry() {
        showInfo = VideoGameItmeShowInfo.buildInstance();

        long currentTime = System.currentTimeMillis();

        // 是否为同一天
        if (DateUtil.isSameDay(showInfo.lastshowTime, currentTime)) {
            if (showInfo.showCount < 3) {
                if (isShowableScene(sceneCode)) {
                    // 记录前状态
                    sceneShowCount = showInfo.getShowCountByScene(sceneCode);
                    // 进入详情或者列表,没显示过才能显示
                    if (sceneShowCount < 1) {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Uses the showInfo loaded by canShowGameEntry, so it must follow that call. On the same day
     * it raises the total and, in a showable scene, the scene count. On a new day it clears scene
     * data and restarts the total at 1. Then it stamps the time and saves.
     */
    public void recordGameShow() {
        long currentTime = System.currentTimeMillis();
        boolean inSceneCode = isShowableScene(sceneCode);

        if (DateUtil.isSameDay(showInfo.lastshowTime, currentTime)) {
            // 追加显示次数
            if (inSceneCode) {
                showInfo.addShowCountByScene(sceneCode, sceneShowCount);
            }
            showInfo.showCount = showInfo.showCount + 1;
        } else {
            // 清空之前数据，不在可用场景则不保存sceneCode
            if (inSceneCode) {
                showInfo.clearSceneAndAddShowCount(sceneCode);
            } else {
                showInfo.clearScene();
            }
            showInfo.showCount = 1;
        }
        showInfo.lastshowTime = currentTime;
        showInfo.saveGameItemShowInfo();
    }

    /**
     * Null or empty codes are not showable. Otherwise the code must start with the game-detail or
     * discovery-channel scene prefix.
     */
    public boolean isShowableScene(String sceneCode) {
        return !TextUtils.isEmpty(sceneCode) && (sceneCode.startsWith(MomentSceneCode.SCENECODE_GAME_DETAIL) || sceneCode
            .startsWith(MomentSceneCode.SCENECODE_INDEX_DISCOVERY_CHANNEL));
    }

    /**
     * Clears all game state and hides the card, icon and status button before looking at the new
     * item, so an item without games shows none of them. Only the first game in the list is used,
     * and the card itself stays hidden until showGameEntry.
     */
    private void bindGameInfo(ContentDetail contentDetail) {
        gameBound = false;
        gameIcon.setTranslationY(0);
        gameId = 0;
        game = null;
        cardView.setVisibility(GONE);
        gameIcon.setVisibility(GONE);
        gameStatusButton.setVisibility(GONE);

        if (contentDetail != null && contentDetail.gameInfoList != null && !contentDetail.gameInfoList.isEmpty()) {
            game = contentDetail.gameInfoList.get(0);
            gameId = game.getGameId();

            gameIcon.setVisibility(VISIBLE);
            gameStatusButton.setVisibility(VISIBLE);
            // The game icon is drawn with 8dp rounded corners.
            ImageLoader.display(gameIcon, game.getIconUrl(),
                ImageLoader.getDefaultOptions().setRadius(BackgroundHelper.dpToPx(getContext(), 8)));
            gameStatusButton.setData(game,
                new BundleBuilder(getGameStatBundle()).putString("recid", game.getRecId()).create(), new StatusListener()
                {
                    @Override
                    public void onStatusText(int buttonState, CharSequence text) {
                    }

                    @Override
                    public void onToggle(boolean enable) {
                    }
                });
        }

    }

    /**
     * Mirrors buildStatParams as a Bundle, except that game_id comes from the bound game as an
     * int. With no content, the bundle is empty.
     */
    public Bundle getGameStatBundle() {
        Bundle statBundle = new Bundle();

        if (contentDetail != null) {
            statBundle.putString("content_id", contentDetail.contentId);
            if (contentDetail.topicList != null && !contentDetail.topicList.isEmpty()) {
                statBundle.putString("topic_id", contentDetail.topicList.get(0).topicId + "");
            }
            if (contentDetail.board != null) {
                statBundle.putString("forum_id", contentDetail.board.boardId + "");
            }
            if (game != null) {
                statBundle.putInt("game_id", game.getGameId());
            }
        }

        return statBundle;
    }

    /**
     * Dispatches on the id of the tapped child view.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.tv_video_author || id == R.id.tv_video_author_honor || id == R.id
            .iv_video_author_icon) {
            if (contentDetail != null && contentDetail.user != null) {
                // In the recommended-video scene the profile page opens directly. Elsewhere a
                // framework message carrying frameType asks the host to show the profile, and only
                // the stat event is logged here.
                if (sceneCode.equals(MomentSceneCode.SCENECODE_INDEX_REC_VIDEO)) {
                    StatEvent.make("btn_user")
                        .put("content_id", contentDetail.contentId)
                        .put("forum_id", contentDetail.getBoardId())
                        .put("recid", contentDetail.getRecId())
                        .put("attention_ucid", contentDetail.user != null ? contentDetail.user.ucid + "" : "0")
                        .commit();
                    PageType.USER_HOME.open(new BundleBuilder().putLong("ucid", contentDetail.user.ucid).create());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", frameType);
                    FrameworkContext.getInstance().getEnvironment()
                        .sendNotification(FrameworkMessage.createWithBundle("notify_video_frame_personal", bundle));

                    StatEvent.make("btn_user")
                        .put("content_id", contentDetail.contentId)
                        .put("forum_id", contentDetail.getBoardId())
                        .put("recid", contentDetail.getRecId())
                        .put("attention_ucid", contentDetail.user != null ? contentDetail.user.ucid + "" : "0")
                        .commit();
                }
            }
        } else if (id == R.id.ll_video_like) {
            if (contentDetail == null) {
                return;
            }
            // The like button stays disabled until the request finishes, so a second tap cannot
            // send another request. Both callbacks enable it again.
            likeButton.setEnabled(false);
            if (isLiked(contentDetail)) {
                likeModel.unlikeContent(contentDetail.contentId, new ContentActions.ContentActionCallback() {
                    @Override
                    public void onSuccess(String businessKey) {
                        likeButton.setEnabled(true);
                        // The unlike path does not let the count drop below 0.
                        if (contentDetail.likeCount > 0) {
                            contentDetail.likeCount -= 1;
                        }
                        contentDetail.liked = false;
                        bindLikeState(contentDetail);
                    }

                    @Override
                    public void onFailure(String errorMsg, String businessKey) {
                        likeButton.setEnabled(true);
                    }
                });
                trackClick("btn_like_cancel");
            } else {
                likeModel.likeContent(contentDetail.contentId, new ContentActions.ContentActionCallback() {
                    @Override
                    public void onSuccess(String businessKey) {
                        likeButton.setEnabled(true);
                        // A successful like raises the count, plays the pulse and mascot
                        // animation, and redraws the like state.
                        contentDetail.likeCount += 1;
                        contentDetail.liked = true;

                        playLikeFeedback(v);

                        bindLikeState(contentDetail);
                    }

                    @Override
                    public void onFailure(String errorMsg, String businessKey) {
                        likeButton.setEnabled(true);
                    }
                });

                // Vibrates for 30ms at the tap, before the server has answered.
                if (vibrator != null) {
                    vibrator.vibrate(30);
                }
                trackClick("btn_like");
            }
        } else if (id == R.id.ll_video_comment) {
            if (contentDetail != null) {
                FrameworkContext.getInstance().getEnvironment()
                    .sendNotification(FrameworkMessage.create("notify_open_comment"));
                trackClick("btn_comlist");
            }
        } else if (id == R.id.iv_video_game_icon) {
            if (game != null) {
                StatEvent.make("game_click").put("recid", game.getRecId()).putAll(getStatHashMap()).commit();
                // The extra block_click is logged only after a game card has set a scene at least
                // once.
                if (sceneType != STATUS_SCENE_NONE) {
                    StatEvent.make("block_click").put("column_name", "yx_item").put("column_element_name", getScenesString()).put("recid", game.getRecId()).putAll(getStatHashMap()).commit();

                }
                PageType.GAME_DETAIL.open(new BundleBuilder(getGameStatBundle()).putInt("gameId", game.getGameId()).create());
            }
        } else if (id == R.id.ll_tv_content) {
            // A card tap opens the activity page when an activity is bound. Otherwise it opens the
            // game detail page with the ad fields.
            if (activityDetail != null) {
                StatEvent.make("block_click").put("column_name", "yx_hd").put("column_element_name", getScenesString()).put("recid", game.getRecId()).putAll(getStatHashMap()).commit();
                Navigation.jumpTo(activityDetail.activityUrl, null);
            } else {
                StatEvent.make("block_click").put("column_name", "yx_item").put("column_element_name", getScenesString()).put("recid", game.getRecId()).putAll(getStatHashMap()).commit();
                PageType.GAME_DETAIL.open(createBundle());
            }
        } else if (id == R.id.tv_template_tag) {
            // The template tag is clickable only after bindTemplateTag finds a positive template
            // id.
            Bundle bundle = new Bundle();
            bundle.putLong("template_id", contentDetail.templateVideo.templateVideoId);
            PageType.MOMENT_TEMPLATE_HOME.open(bundle);

            StatEvent.make("block_click")
                .put("column_name", "jykjtemplate")
                .put("content_id", contentDetail.contentId)
                .put("game_id", contentDetail.getGameId())
                .put("templete_id", contentDetail.templateVideo.templateVideoId)
                .commit();
        }
    }

    /**
     * Logs a click event with the bound content's id, board and recommendation id.
     */
    private void trackClick(String spm) {
        StatEvent.make(spm)
            .put("content_id", contentDetail.contentId)
            .put("forum_id", contentDetail.getBoardId())
            .put("recid", contentDetail.getRecId())
            .commit();
    }

    private void trackTopicEvent(String spm, long topicId) {
        StatEvent.make(spm)
            .put("content_id", contentDetail.contentId)
            .put("forum_id", contentDetail.getBoardId())
            .put("recid", contentDetail.getRecId())
            .put("topic_id", topicId)
            .commit();
    }

    /**
     * Game stat bundle plus the game id and both ad values. The game must be non-null.
     */
    private Bundle createBundle() {
        return new BundleBuilder(getGameStatBundle()).putInt("gameId", game.getGameId()).putInt("ad_position", adPosition).putInt("ad_material", adMaterial).create();
    }

    /**
     * Maps sceneType to its stat code. STATUS_SCENE_NONE and unknown values give an empty string.
     */
    public String getScenesString() {
        if (sceneType == STATUS_SCENE_GAME) {
            return "jj";
        } else if (sceneType == STATUS_SCENE_ACTIVITY) {
            return "hd";
        } else if (sceneType == STATUS_SCENE_BD) {
            return "bd";
        }
        return "";
    }

    /**
     * Handles a like requested from outside the button. An item that is already liked replays the
     * animation and vibrates without a request, so this path never unlikes. Otherwise it clicks
     * the like button, which sends the request. The work is posted to the like button's queue.
     */
    @SuppressLint("MissingPermission")
    public void triggerLike() {
        if (contentDetail == null) {
            return;
        }

        likeButton.post(new Runnable() {
            @Override
            public void run() {
                if (isLiked(contentDetail)) {
                    playLikeAnimation();

                    if (vibrator != null) {
                        vibrator.vibrate(30);
                    }
                } else {
                    likeButton.callOnClick();
                }
            }
        });
    }

    /**
     * Clears the count first, so a null item shows no text. Zero likes show a fixed label. A liked
     * item gets the selected SVG and the orange text color.
     */
    private void bindLikeState(ContentDetail contentDetail) {
        likeCountView.setText("");
        if (contentDetail == null) {
            return;
        }
        if (contentDetail.likeCount > 0) {
            likeCountView.setText(CountFormatter.formatCount(contentDetail.likeCount));
        } else {
            likeCountView.setText("赞");
        }

        if (isLiked(contentDetail)) {
            SvgDrawable svg = SvgDrawables.loadVector(R.raw.ng_like_sel_icon);
            likeIcon.setSVGDrawable(svg);
            likeCountView.setTextColor(getResources().getColor(R.color.color_main_orange));
        } else {
            SvgDrawable svg = SvgDrawables.loadVector(R.raw.ng_shortvideo_like_icon_large);
            likeIcon.setSVGDrawable(svg);
            likeCountView.setTextColor(getResources().getColor(R.color.color_b3ffffff));
        }
    }

    /**
     * Signed-in users use the liked flag on the content. Users who are not signed in use the local
     * ContentLikeManager record for the content id.
     */
    private boolean isLiked(ContentDetail contentDetail) {
        return AccountFacade.getInstance().isLogin() ? contentDetail.liked : ContentLikeManager.getInstance().isLiked(contentDetail.contentId);
    }

    /**
     * Shown only for a positive template id. A block_show event is logged on every bind of such an
     * item.
     */
    private void bindTemplateTag(ContentDetail contentDetail) {
        if (contentDetail.templateVideo != null && contentDetail.templateVideo.templateVideoId > 0) {
            templateTagView.setVisibility(VISIBLE);
            templateTagView.setText(contentDetail.templateVideo.templateVideoName);
            templateTagView.setOnClickListener(this);

            StatEvent.make("block_show")
                .put("column_name", "jykjtemplate")
                .put("content_id", contentDetail.contentId)
                .put("game_id", contentDetail.getGameId())
                .put("templete_id", contentDetail.templateVideo.templateVideoId)
                .commit();
        } else {
            templateTagView.setVisibility(GONE);
        }
    }

    /**
     * Shows a fixed label that opens the video SDK home page, and logs block_show on each bind.
     * The click handler uses the contentDetail passed in here.
     */
    private void bindQuickShear(final ContentDetail contentDetail) {
        if (contentDetail != null && contentDetail.quickShear) {
            templateNameView.setVisibility(VISIBLE);
            templateNameView.setText("乐玩剪辑出品");
            templateNameView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigation.openPage(PageType.VIDEO_REC_SDK_HOME, null);
                    StatEvent.make("block_click")
                        .put("column_name", "jykj")
                        .put("content_id", contentDetail.contentId)
                        .put("game_id", contentDetail.getGameId())
                        .commit();
                }
            });

            StatEvent.make("block_show")
                .put("column_name", "jykj")
                .put("content_id", contentDetail.contentId)
                .put("game_id", contentDetail.getGameId())
                .commit();
        } else {
            templateNameView.setVisibility(GONE);
        }
    }

    /**
     * State 0 hides the info layout and any other value shows it. A repeated state returns early:
     * 0 then 0 hides once, and a following 1 shows it again.
     */
    public void applyHiddenState(int newState) {
        boolean hidden = newState == 0;
        if (contentHidden == hidden) {
            return;
        }
        contentHidden = hidden;
        if (hidden) {
            setContentViewVisbility(GONE);
        } else {
            setContentViewVisbility(VISIBLE);
        }
    }

    /**
     * Pulses the tapped view, then plays the mascot animation.
     */
    public void playLikeFeedback(View v) {
        ViewPulseAnimator.pulse(v);
        playLikeAnimation();
    }

    /**
     * Restarts the one-shot animation from its asset. The listener is added on every play and
     * removes itself in onAnimationEnd, so listeners do not pile up.
     */
    private void playLikeAnimation() {
        if (likeAnimationView != null) {
            likeAnimationView.setVisibility(VISIBLE);
            likeAnimationView.loop(false);
            likeAnimationView.cancelAnimation();
            likeAnimationView.setAnimation("lottie/ng_like_mascot.json");
            likeAnimationView.addAnimatorListener(likeAnimListener);
            likeAnimationView.playAnimation();
        }
    }

    /**
     * Runs on detach to stop any like animation still playing.
     */
    private void stopAnimations() {
        if (likeAnimationView != null) {
            likeAnimationView.cancelAnimation();
        }
        if (secondLikeAnimationView != null) {
            secondLikeAnimationView.cancelAnimation();
        }
        if (handler != null) {
            handler.removeCallbacks(null);
        }
    }

    private Animator.AnimatorListener likeAnimListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        // Hides the animation view when it finishes and detaches this listener.
        @Override
        public void onAnimationEnd(Animator animator) {
            likeAnimationView.cancelAnimation();
            likeAnimationView.setVisibility(GONE);
            likeAnimationView.removeAnimatorListener(this);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };

    private Animator.AnimatorListener secondLikeAnimListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            secondLikeAnimationView.cancelAnimation();
            secondLikeAnimationView.setVisibility(GONE);
            secondLikeAnimationView.removeAnimatorListener(this);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };

    /**
     * Handles the three messages registered in onAttachedToWindow. The comment branches act only
     * when the message's content_id matches the bound content.
     */
    @Override
    public void onNotify(FrameworkMessage frameworkMessage) {
        switch (frameworkMessage.messageName) {
            case "forum_thread_comment_deleted":
                String deleteContentId = BundleHelper.getString(frameworkMessage.messageBundle, "content_id");
                if (!TextUtils.isEmpty(contentDetail.contentId) && contentDetail.contentId
                    .equals(deleteContentId) && commentCountView != null) {
                    TaskExecutor.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The deleted-comment count is floored at 0; for example, a count of 0
                            // stays 0. The change runs on the UI thread.
                            contentDetail.commentCount = Math.max(contentDetail.commentCount - 1, 0);
                            setCommentCount(contentDetail.commentCount);
                        }
                    });
                }
                break;
            case "forum_new_thread_comment":
                String contentId = BundleHelper.getString(frameworkMessage.messageBundle, "content_id");
                if (!TextUtils.isEmpty(contentDetail.contentId) && contentDetail.contentId.equals(contentId)) {
                    if (commentCountView != null) {
                        TaskExecutor.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Shows the stored count again without changing it.
                                setCommentCount(contentDetail.commentCount);
                            }
                        });
                    }
                }
                break;
            case "spring_festival_active":
                String url = BundleHelper.getString(frameworkMessage.messageBundle, "active_status_url");
                activeVideoId = BundleHelper.getString(frameworkMessage.messageBundle, "active_video");
                // The image is shown only on the item whose content id equals active_video.
                if (activeVideoId != null && activeVideoId.equals(contentDetail.contentId)) {
                    showQpydActivity(url);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The image and its close button appear together only after a successful load, and a failure
     * hides both. A successful load also stores 1 under the key.
     */
    private void showQpydActivity(String url) {
        ImageLoader.loadImage(url, new LoadCallback() {
            @Override
            public void onFailure(String s, Exception e) {
                activityImage.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String url, Drawable drawable) {
                StatEvent.make("block_show_qpyd").commit();
                closeButton.setVisibility(View.VISIBLE);
                activityImage.setVisibility(View.VISIBLE);
                activityImage.setImageDrawable(drawable);
                closeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatEvent.make("btn_close_qpyd").commit();
                        activityImage.setVisibility(android.view.View.GONE);
                        closeButton.setVisibility(View.GONE);
                    }
                });
                SharedPrefsHelper.put(springFestivalActiveStatusKey, Integer.valueOf(1));
            }
        });
    }

    /**
     * Registration is tied to window attachment, so a reused view that is detached stops getting
     * these messages.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        FrameworkContext.getInstance().getEnvironment().registerNotification("forum_new_thread_comment", this);
        FrameworkContext.getInstance().getEnvironment().registerNotification("forum_thread_comment_deleted", this);
        FrameworkContext.getInstance().getEnvironment().registerNotification("spring_festival_active", this);
    }

    /**
     * Stops animations and unregisters the same three messages that onAttachedToWindow registered.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimations();
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("forum_new_thread_comment", this);
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("forum_thread_comment_deleted", this);
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("spring_festival_active", this);
    }

    /**
     * Calls setVisibility only when the value actually changes.
     */
    public void setContentViewVisbility(int visbility) {
        if (contentInfoLayout.getVisibility() != visbility) {
            contentInfoLayout.setVisibility(visbility);
        }
    }
}
