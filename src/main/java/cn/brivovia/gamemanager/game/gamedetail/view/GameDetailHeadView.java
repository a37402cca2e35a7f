/*
 * Builds the top of the game detail page and fills it from a Game, an optional GamePreview and an
 * optional GameIntroduce. setData sets up the parts in turn: the 16:9 video preview area, or a
 * spacer the height of the toolbar when there is no preview image; then the logo, name, category
 * and status; then the score, the reserve activity view and the price block. It also records the
 * video and reserve layout heights in public fields. Clicks on the score open the comment tab
 * through a framework notification, and clicks on the video start playback. While the view is
 * attached it listens for reserve-success notifications and updates the follow/reserve button when
 * the game id matches. setData has to run first, because playVideo and onNotify rely on the
 * preview and gameId it stores.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.model.game.GamePreview;
import cn.brivovia.gamemanager.game.gamedetail.model.GameHeadTipInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GameIntroduce;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.uilib.generic.RTRoundImageView;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.FontUtil;
import cn.brivovia.library.util.StringUtils2;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.videoplayer.VideoPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;

import elritia.wk.R;

/**
 * 游戏详情head
 */
public class GameDetailHeadView extends LinearLayout implements View.OnClickListener, NotifyListener {

    /**
     * Container that playVideo passes to the video player; it is public so callers outside this
     * view can reach it.
     */
    public FrameLayout videoView;
    /**
     * Assigned only in setData when the preview has an image URL, and not cleared when a later
     * call has none; playVideo returns at once while it is null.
     */
    public GamePreview preview;
    public NGBorderButton followReserveButton;
    private Game game;
    /**
     * A negative count hides the subscriber text; setTvSub changes this value by one and
     * re-renders it.
     */
    private int subscribeCount;

    private RTRoundImageView logoImage;
    private TextView gameNameText;
    private TextView categoryText;
    private View opDivider;
    private TextView opText;
    private View subDivider;
    private TextView subText;
    private TextView scoreText;
    private View scoreContainer;
    private GameDetailActiveView activeView;
    private View videoTopShape;
    private FrameLayout videoMainLayout;
    private NGImageView videoImage;
    private View videoButton;
    private View videoStatusBar;

    private String versionName = "";
    /**
     * Set only on the path without a preview, where it equals the toolbar height (plus the status
     * bar on API 19 and above); it stays 0 otherwise.
     */
    public int statusBarHeight = 0;
    /**
     * 0 when there is no preview image, otherwise screen width * 9 / 16, e.g. 1080 px wide gives
     * 9720 / 16 = 607 px.
     */
    public int videoHeight = 0;

    /**
     * Copied from the game in setData; used in stat records and matched against the ids in
     * onNotify.
     */
    private int gameId;
    private GameIntroduce introduce;

    private DownLoadItemDataWrapper downloadWrapper;
    /**
     * The last reserve mode passed to updateFollowReserveButton; onNotify changes the button only
     * while this is false.
     */
    private boolean isReserved = false;
    /**
     * When true, setData does not post the delayed auto-play runnable.
     */
    private boolean autoPlayDisabled;
    private GameCostLayout costLayout;

    public GameDetailHeadView(Context context) {
        super(context);
        initView();
    }

    public GameDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public GameDetailHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GameDetailHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * The layout is inflated into this view, so every findViewById below searches its children;
     * the video image, video button and score container send clicks to onClick.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.game_detail_info_head, this);
        setOrientation(LinearLayout.VERTICAL);
        videoTopShape = findViewById(R.id.video_top_shape);
        videoMainLayout = findViewById(R.id.video_main_ly);
        videoImage = findViewById(R.id.video_image);
        videoImage.setOnClickListener(this);
        videoButton = findViewById(R.id.video_btn);
        videoButton.setOnClickListener(this);
        videoView = findViewById(R.id.video_view);
        videoStatusBar = findViewById(R.id.video_status_bar);
        //预约/关注按钮
        followReserveButton = findViewById(R.id.game_detail_follow_reserve);

        logoImage = findViewById(R.id.game_detail_image_logo);

        gameNameText = findViewById(R.id.game_detail_text_game_name);
        categoryText = findViewById(R.id.game_category_tv);

        opDivider = findViewById(R.id.game_op_div);
        opText = findViewById(R.id.game_op_tv);
        subDivider = findViewById(R.id.game_sub_div);
        subText = findViewById(R.id.game_sub_tv);
        scoreText = findViewById(R.id.game_detail_text_score);
        scoreContainer = findViewById(R.id.score_container);
        scoreContainer.setOnClickListener(this);
        activeView = findViewById(R.id.game_active_view);
        costLayout = findViewById(R.id.game_cost_container);
    }

    /**
     * Forwards the status to the activity view and does nothing if the view was not found.
     */
    public void setReserveStatus(int status) {
        if (activeView != null) {
            activeView.setReserveStatus(status);
        }
    }

    public void setIconImage(Bitmap bitmap) {
        logoImage.setImageBitmap(bitmap);
    }

    /**
     * Returns without changing anything when game is null. The preview and introduce arguments may
     * be null, and each part of the header falls back to a hidden or placeholder state when its
     * data is missing.
     */
    public void setData(DownLoadItemDataWrapper downloadWrapper, final Game game, GamePreview preview, GameIntroduce introduce,
                        GameHeadTipInfo barData, String statSource, boolean autoPlayDisabled) {
        if (game == null) {
            return;
        }
        this.downloadWrapper = downloadWrapper;
        this.game = game;
        this.autoPlayDisabled = autoPlayDisabled;
        this.gameId = game.getGameId();
        this.versionName = game.pkgBase != null ? game.pkgBase.versionName : "";
        this.introduce = introduce;
        int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_height);

        // On API 19 and above the status bar height is added, so the spacer or top shape covers
        // both the toolbar and the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            toolbarHeight += UiUtils.getStatusBarHeight(getContext().getResources());
        }

        // With no preview or no image URL, the whole video area is removed and only the status-bar
        // spacer is sized.
        if (preview == null || TextUtils.isEmpty(preview.imgUrl)) {
            videoHeight = 0;
            videoTopShape.setVisibility(View.GONE);
            videoMainLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = videoStatusBar.getLayoutParams();
            layoutParams.height = toolbarHeight;
            statusBarHeight = layoutParams.height;
            videoStatusBar.setLayoutParams(layoutParams);

            // INVISIBLE rather than GONE, so the spacer keeps its height and pushes the content
            // below it clear of the toolbar.
            videoStatusBar.setVisibility(View.INVISIBLE);
        } else {
            this.preview = preview;
            videoTopShape.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = videoTopShape.getLayoutParams();
            layoutParams.height = toolbarHeight;
            videoTopShape.setLayoutParams(layoutParams);

            videoMainLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams1 = videoMainLayout.getLayoutParams();
            layoutParams1.height = getContext().getResources().getDisplayMetrics().widthPixels * 9 / 16;
            // If the screen width reads as 0, the layout params are not applied and videoHeight
            // keeps its previous value.
            if (layoutParams1.height > 0) {
                videoHeight = layoutParams1.height;
                videoMainLayout.setLayoutParams(layoutParams1);
            }

            videoStatusBar.setVisibility(View.GONE);

            videoImage.setImageURL(preview.imgUrl);

            // The play button appears only when there is a video URL, and a player_show event is
            // then recorded with the page and game id.
            if (!TextUtils.isEmpty(preview.videoUrl)) {
                videoButton.setVisibility(View.VISIBLE);
                if (this.game != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pag_col", "game_detail");
                    map.put("game_id", String.valueOf(this.game.getGameId()));
                    StatManager.getInstance().recordWithMap("player_show", null, null, null, map);
                }
            } else {
                videoButton.setVisibility(View.GONE);
            }
            // Auto-play needs both an available network and autoPlayDisabled false; it is posted
            // one second later on a Handler built with no arguments, which uses the calling
            // thread's looper.
            if (NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).isNetworkAvailable()) {
                if (!this.autoPlayDisabled) {
                    new Handler().postDelayed(new HeadViewShowRunnable(this), 1000);
                }
            }
        }

        logoImage.setImageURL(game.getIconUrl(), R.drawable.default_icon_9u);
        // The promotion is appended only when it is not empty, e.g. name "Foo" with promotion "
        // beta " becomes "Foo(beta)" after trim and promotionFormat.
        gameNameText.setText(game == null || game.getGameName() == null ? "" : TextUtils.isEmpty(game.detail.promotion) ? game.getGameName() :
                game.getGameName() + promotionFormat(game.detail.promotion.trim()));

        // A TextView set to marquee ellipsizing scrolls only while it is selected.
        gameNameText.setSelected(true);
        categoryText.setText(game.getCategory());

        // The status text and its divider are shown or hidden together, depending only on whether
        // the status string is empty.
        boolean hasOp = !TextUtils.isEmpty(game.getStatus());

        opText.setVisibility(hasOp ? VISIBLE : GONE);
        opDivider.setVisibility(hasOp ? VISIBLE : GONE);
        if (hasOp) {
            opText.setText(game.getStatus());
        }

        // Games flagged isBreak show no score block at all.
        if (game.base.isBreak) {
            scoreContainer.setVisibility(View.GONE);
        } else {
            scoreContainer.setVisibility(View.VISIBLE);
            TextPaint paint = scoreText.getPaint();
            // Both branches set the text size and fake-bold flag, so a second setData call does
            // not keep the look of the previous branch; e.g. an expert score shows at 28dp bold,
            // and the placeholder at 11dp plain.
            if (introduce != null && !TextUtils.isEmpty(introduce.expertScore)) {
                scoreText.setTypeface(FontUtil.NumberFont.getInstance().numberTypeface);
                scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                scoreText.setText(introduce.expertScore);
                paint.setFakeBoldText(true);
            } else {
                scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                scoreText.setText(getContext().getString(R.string.no_average_score));
                paint.setFakeBoldText(false);
            }
        }

        // The active view is shown only when the reserve record has gifts; the literal 3 and
        // introduce.gameEvent are passed as they are, with null passed when introduce is null.
        if (game.reserve != null && game.reserve.giftInfoList.size() > 0) {
            activeView.setReserveData(game,
                    3,
                    introduce != null ? introduce.gameEvent : null);
            activeView.setVisibility(VISIBLE);
            StatManager.getInstance().recordWithSub("reservation_show", "zq_yy", String.valueOf(gameId));
        } else {
            activeView.setVisibility(GONE);
        }
        // The stat source is set even when the activity view is hidden.
        activeView.statSource = statSource;

        updateCostLayout(game);

        // post queues the stat runnable on the view's message queue, so it runs after setData
        // returns rather than inside it.
        post(new HeadViewStatRunnable(this));
    }

    /**
     * Does nothing for games that are not pay-first, so the cost block's visibility is left
     * unchanged for them. It is hidden when there is no sale or when the discount text and sale
     * content are both blank.
     */
    public final void updateCostLayout(Game game) {
        if (game == null || !game.isPayFirst()) {
            return;
        }
        if (game.getSale() == null || (StringUtils2.isBlank(game.getDiscountText()) && StringUtils2.isBlank(game.getSaleContent()))) {
            costLayout.setVisibility(View.GONE);
        } else {
            costLayout.setVisibility(View.VISIBLE);
            if (game != null) {
                costLayout.subLabel = game.getGameIdStr();
                // A blank discount text hides only the discount label; the prices and sale content
                // are still filled in.
                if (StringUtils2.isBlank(game.getDiscountText())) {
                    costLayout.discountTextView.setVisibility(View.GONE);
                } else {
                    costLayout.discountTextView.setText(game.getDiscountText());
                }
                // The selling price is formatted with the cost layout's priceFormat and shown
                // after a fixed prefix character.
                costLayout.discountPriceView.setText("\uffe5" + costLayout.priceFormat.format(game.getSellingPrice()));
                // The original price is inserted into a resource format string before the
                // strikethrough span is applied.
                String originalPrice = String.format(costLayout.getContext().getString(R.string.original_price_format),
                        costLayout.priceFormat.format(game.getOriginalPrice()));
                SpannableStringBuilder builder = new SpannableStringBuilder(originalPrice);
                // strike through the price, leaving the first and last character unmarked
                builder.setSpan(new StrikethroughSpan(), 1, originalPrice.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                costLayout.originalPriceView.setText(builder);
                costLayout.saleContentView.setText(game.getSaleContent());
                // subLabel holds the game id string and label holds the sale URL; this method only
                // stores them on the cost layout.
                costLayout.label = game.getSaleUrl();
            }
        }
    }

    /**
     * For a count of zero or more, the text is the formatted count followed by a resource suffix,
     * and the count part is colored. Because the count comes first, indexOf returns 0; e.g. a
     * countText of length 2 colors the span [0, 2).
     */
    public void setSubscribeCount(int count) {
        this.subscribeCount = count;
        boolean visibility = subscribeCount >= 0;

        subText.setVisibility(visibility ? VISIBLE : GONE);
        subDivider.setVisibility(visibility ? VISIBLE : GONE);

        if (visibility) {
            String countText = DensityUtil.formatCount(subscribeCount);
            String subFormatString = countText + getContext().getString(R.string.text_gzone_subscribe_count);
            SpannableString spannableString = new SpannableString(subFormatString);
            ForegroundColorSpan subCountSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.mygame_upgrade_btn_stroke));
            int startIndex = subFormatString.indexOf(countText);
            int endIndex = subFormatString.indexOf(countText) + countText.length();
            spannableString.setSpan(subCountSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            subText.setText(spannableString);
        }
        subText.setVisibility(View.GONE);
        subDivider.setVisibility(View.GONE);
    }

    /**
     * Adding needs a count of zero or more, and removing needs a count above zero, so this path
     * never takes the count below 0. A count of -1 stays unchanged in both cases.
     */
    public void setTvSub(boolean add) {
        if (subscribeCount >= 0 && add) {
            // The pre-increment updates the field before the call, so setSubscribeCount stores the
            // same new value again.
            setSubscribeCount(++subscribeCount);
        } else if (subscribeCount > 0 && !add) {
            setSubscribeCount(--subscribeCount);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.score_container:
                Bundle bundle = new Bundle();
                bundle.putString("action", "zq_comment");
                // The comment tab is reached indirectly: a game_tab_jump_to notification carrying
                // action zq_comment is sent through the framework environment, and a click stat is
                // recorded.
                GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("game_tab_jump_to", bundle));
                StatManager.getInstance().recordWithSub("btn_checkcomment", "zq_yxpl", String.valueOf(gameId));
                break;
            case R.id.video_image:
            case R.id.video_btn:
                // A click always starts playback with autoplay false.
                playVideo(false);
                break;
        }
    }

    /**
     * 播放视频
     */
    public final void playVideo(boolean autoplay) {
        // Returns without playing when setData never stored a preview. recVideoUrl is used when it
        // is not empty, videoUrl otherwise, and nothing plays when both are empty.
        if (preview == null || videoView == null) {
            return;
        }
        String url;
        if (TextUtils.isEmpty(preview.recVideoUrl)) {
            url = preview.videoUrl;
        } else {
            url = preview.recVideoUrl;
        }
        if (!TextUtils.isEmpty(url)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("pag_col", "game_detail");
            String gameName = "";
            // With no game, or a game with an empty name, the player gets an empty title and the
            // stat map has no game_id.
            if (game != null) {
                if (!TextUtils.isEmpty(game.getGameName())) {
                    gameName = game.getGameName();
                }
                map.put("game_id", String.valueOf(game.getGameId()));
            }
            VideoPlayerManager.getInstance(getContext())
                    .startPlayInternal(
                            258,
                            videoView,
                            gameName,
                            url,
                            preview.imgUrl,
                            "mp4",
                            null,
                            0,
                            autoplay,
                            map,
                            "",
                            String.valueOf(preview.recFeedId),
                            "");
        }
    }

    /**
     * When isReserved is true the button shows the subscribe or subscribed text and style
     * depending on followSuccess, and its enabled state is left as it was. Otherwise it shows the
     * reserve or reserved text depending on isSucceed and is disabled once isSucceed is true. Both
     * paths make the button visible.
     */
    public final void updateFollowReserveButton(boolean isReserved, boolean followSuccess, boolean isSucceed) {
        if (followReserveButton != null) {
            this.isReserved = isReserved;
            if (isReserved) {
                followReserveButton.setVisibility(View.VISIBLE);
                followReserveButton.setText(followSuccess ? R.string.text_subscribed : R.string.text_subscribe);
                followReserveButton.setStyle(followSuccess ? R.style.NGBorderButton_WeakStyle : R.style.NGBorderButton_NormalStyle);
            } else {
                followReserveButton.setVisibility(View.VISIBLE);
                followReserveButton.setText(isSucceed ? R.string.reserve_already : R.string.reserve);
                followReserveButton.setStyle(isSucceed ? R.style.NGBorderButton_WeakStyle : R.style.NGBorderButton_NormalStyle);
                followReserveButton.setEnabled(!isSucceed);
            }
        }
    }

    /**
     * Only toggles enabled; text and style are not changed.
     */
    public void setFollowReserveBtnEnable(boolean enable) {
        if (followReserveButton != null) {
            followReserveButton.setEnabled(enable);
        }
    }

    /**
     * 格式化备注
     */
    private String promotionFormat(String s) {
        String result;
        if (s.startsWith("(") || s.startsWith("（")) {
            result = s;
        } else {
            result = "(" + s + ")";
        }
        return result;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers the same two message ids that onDetachedFromWindow removes; the pair must stay
        // in step, or this view keeps receiving notifications after it is detached.
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_game_reserve_success", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("game_reserve_success", this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_game_reserve_success", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("game_reserve_success", this);
    }

    @Override
    public void onNotify(BizMessage message) {
        // Either reserve-success id is handled. For each id in the gameIds list that equals
        // gameId, and only while the button is not in subscribe mode, the button switches to the
        // disabled reserved state. A duplicate id in the list repeats the same update.
        if (message.messageId.equals("base_biz_game_reserve_success")
                || "game_reserve_success".equals(message.messageId)) {
            ArrayList<Integer> ids = message.data.getIntegerArrayList("gameIds");
            if (ids != null && !ids.isEmpty()) {
                for (int id : ids) {
                    if (id == gameId) {
                        if (!isReserved) {
                            updateFollowReserveButton(isReserved, false, true);
                        }
                    }
                }
            }
        }
    }
}
