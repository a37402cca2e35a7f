/*
 * Binds one ranked game row in the find-game list: icon, name, expert score, rank number, tags,
 * raise count, hot icon and a download or reserve status button, and it logs show and click stats.
 * Below the row sits a recommended-video panel that is inflated from a stub on first use and
 * opened or closed by a height animation. A toggle on the status button, or certain button states,
 * broadcasts a notification carrying the game ID. Each attached holder listening on that key
 * either toggles its own panel when the ID matches or closes its panel if open. When an opening
 * animation ends, recommended content is requested from the network and handed to the panel.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import cn.brivovia.download.fore.view.DownloadBtnConstant;
import cn.brivovia.gamemanager.DownloadBtnListener;
import cn.brivovia.gamemanager.GameStatusButton;
import cn.brivovia.gamemanager.StatusListener;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.ui.font.FontManager;
import cn.brivovia.gamemanager.business.common.ui.tag.OneLineTagLayout;
import cn.brivovia.gamemanager.model.content.ContentTag;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.game.GameTag;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.GameDownloadRecContent;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.AbstractFindGameItemViewHolder;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.opentest.pojo.GameItemData;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.view.recommend.HorizontalRecVideoChildView;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.NGImageView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.loopviewpager.LoopViewPagerItem;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LoopViewPagerItem through getView, getItemTag and setItemTag, which expose the row
 * view and its tag.
 */
public class ItemRankGameRecVideoViewHolder extends AbstractFindGameItemViewHolder implements LoopViewPagerItem {

    /**
     * One key shared by every instance: holders both send on it and, while attached, receive on
     * it.
     */
    private static final String NOTIFY_DOWNLOAD_REC_VIDEO_EXPAND_KEY = "notify_download_rec_video_expand";
    /**
     * Height of the open panel in dp; converted once in the constructor into expandHeight pixels.
     */
    private static final int EXPAND_HEIGHT_DP = 183;

    /**
     * Scene ID sent with every recommendation request.
     */
    private static final int SCENE_ID = 1;

    /**
     * Set by bindData; the click listener and stat logging read it and skip their work while it is
     * still null.
     */
    protected GameItemData itemData;
    /**
     * Bound game, read by the notification handler, the status callbacks and the recommendation
     * request, so they expect bindData to have run first.
     */
    private Game game;

    /**
     * Null-checked on every use, so the layout may leave this view out.
     */
    protected final View noRankHolder;

    protected final View gameLayout;
    protected final NGImageView avatar;
    protected final TextView gameScore;
    protected final View gameScoreIcon;
    protected final TextView description;
    protected final OneLineTagLayout tagLayout;
    protected final View bigEvent;
    protected final TextView gameName;
    protected final TextView rank;
    protected final View giftIcon;
    protected final NGImageView hotIcon;
    protected final View secondLine;

    protected final TextView upCount;
    protected final View recommendIcon;

    protected final View upCountContainer;

    protected final GameStatusButton statusButton;
    protected final View downloadInfoContainer;
    protected final SVGImageView downloadIcon;
    protected final TextView downloadInfo;

    protected final ViewStub expandViewStub;
    /**
     * Null until the stub is inflated on the first toggle; afterwards the same panel is reused.
     */
    protected HorizontalRecVideoChildView recVideoView;
    /**
     * Created lazily on the first animated toggle and reused for every later one.
     */
    protected ValueAnimator expandAnimator;
    protected boolean animating = false;
    /**
     * When false, both the animated toggle and the instant collapse return at once.
     */
    protected boolean expandEnabled = true;
    /**
     * Flipped as soon as an animation starts, not when it ends, so it already holds the target
     * state while the panel is moving.
     */
    protected boolean expanded = false;

    /**
     * Stays zero when the single-argument constructor is used; only positive values are passed on
     * to the status button.
     */
    protected int position;
    protected int expandHeight;

    /**
     * Casts blindly, so anything other than a GameItemData throws ClassCastException.
     */
    @Override
    public void bind(Object data) {
        bindData((GameItemData) data);
    }

    public ItemRankGameRecVideoViewHolder(View itemView) {
        this(itemView, 0);
    }

    public ItemRankGameRecVideoViewHolder(View itemView, int position) {
        super(itemView);

        this.position = position;

        itemView.setBackgroundResource(MainResources.ColorRes.color_bg);
        noRankHolder = itemView.findViewById(MainResources.IdRes.no_rank_holder);

        gameLayout = itemView.findViewById(MainResources.IdRes.game_ly);
        avatar = (NGImageView) itemView.findViewById(MainResources.IdRes.avatar);
        gameScore = (TextView) itemView.findViewById(MainResources.IdRes.tv_game_score);
        gameScoreIcon = itemView.findViewById(MainResources.IdRes.iv_game_score);

        gameScore.setTypeface(FontManager.getInstance().getTypeface());
        description = (TextView) itemView.findViewById(MainResources.IdRes.game_descript);
        tagLayout = (OneLineTagLayout) itemView.findViewById(MainResources.IdRes.oneline_tags);
        bigEvent = itemView.findViewById(MainResources.IdRes.big_event);
        gameName = (TextView) itemView.findViewById(MainResources.IdRes.tv_game_name);
        rank = (TextView) itemView.findViewById(MainResources.IdRes.tv_rank);
        giftIcon = itemView.findViewById(MainResources.IdRes.game_has_gift_icon);
        hotIcon = (NGImageView) itemView.findViewById(MainResources.IdRes.hot_icon);
        secondLine = itemView.findViewById(MainResources.IdRes.second_line);

        upCount = (TextView) itemView.findViewById(MainResources.IdRes.up_count);
        upCount.setTypeface(FontManager.getInstance().getTypeface());
        recommendIcon = itemView.findViewById(MainResources.IdRes.game_recommend_icon);
        recommendIcon.setVisibility(View.GONE);
        upCountContainer = itemView.findViewById(MainResources.IdRes.up_count_container);

        statusButton = (GameStatusButton) itemView.findViewById(MainResources.IdRes.btn_game_status);
        downloadInfoContainer = itemView.findViewById(MainResources.IdRes.app_game_info_container2);
        downloadIcon = (SVGImageView) itemView.findViewById(MainResources.IdRes.iv_game_download_icon);
        downloadInfo = (TextView) itemView.findViewById(MainResources.IdRes.tv_game_info);

        expandViewStub = (ViewStub) findView(MainResources.IdRes.expand_view_stub);

        // Converts the dp height to pixels for the current screen density once, so the animation
        // can work in pixels.
        expandHeight = BackgroundHelper.dpToPx(getContext(), EXPAND_HEIGHT_DP);

        bigEvent.setVisibility(View.GONE);

        // Tapping the game area opens its detail page and logs a click; game_status is 1 when the
        // game is missing or not downloadable and 2 otherwise.
        if (gameLayout != null) {
            gameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemData != null) {
                        Game game = itemData.game;
                        openGameDetail(game, itemData.cateTag);

                        BizLogBuilder.ofStat("game_click")
                                .put("column_name", itemData.cateTag).put("game_id", game == null ? 0 : game.getGameId())
                                .put("game_status", game == null || !game.isDownloadAble() ? 1 : 2)
                                .commit();
                    }
                }
            });
        }
    }

    /**
     * Any exception, such as a null game or null tag list, counts as having no tags.
     */
    private static boolean hasTags(Game game) {
        boolean hasTags = false;
        try {
            hasTags = game.getTags().size() > 0;
        } catch (Exception ignored) {
        }
        return hasTags;
    }

    /**
     * A missing evaluation, null score or non-numeric text counts as no score; for example "8.5"
     * gives true and "0" gives false.
     */
    private static boolean hasExpertScore(Game game) {
        try {
            return Float.parseFloat(game.evaluation.expertScore) > 0;
        } catch (Throwable ignore) {
        }
        return false;
    }

    /**
     * Returns the game from the last bindData call, or null before any bind.
     */
    public Game resolveFragment() {
        return this.game;
    }

    /**
     * Decides whether the second info line is shown and which size the name text uses.
     */
    private boolean hasTagsOrScore(Game game) {
        return hasTags(game) || hasExpertScore(game);
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();

        // Registers only while attached, so detached holders receive no expand notifications.
        Framework.getInstance().getEnvironment().registerNotification(NOTIFY_DOWNLOAD_REC_VIDEO_EXPAND_KEY, this);
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();

        Framework.getInstance().getEnvironment().unregisterNotification(NOTIFY_DOWNLOAD_REC_VIDEO_EXPAND_KEY, this);
        // An open panel is closed with the normal animated toggle when the row leaves the screen.
        if (isExpanded()) {
            isFragmentForeground();
        }
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        // Logs an exposure with column "all" when the item has no category tag.
        if (itemData != null) {
            BizLogBuilder.ofStat("game_show")
                    .put("column_name", itemData.cateTag == null ? "all" : itemData.cateTag)
                    .put("game_id", game == null ? 0 : game.getGameId())
                    .put("game_status", game == null || !game.isDownloadAble() ? 1 : 2)
                    .commit();
        }
    }

    /**
     * Holders are reused, so every part is either set or hidden here to avoid showing stale data
     * from a previous game; gameItemData.game must not be null, since it is dereferenced directly.
     */
    public void bindData(GameItemData gameItemData) {
        this.itemData = gameItemData;
        int rankValue = gameItemData.rankValue;

        this.game = gameItemData.game;

        Bundle extras = new BundleBuilder()
                .putString("column_name", gameItemData.cateTag == null ? "all" : gameItemData.cateTag)
                .build();

        // The position goes into the status button extras under the key "postion" as spelled, and
        // only when above zero.
        if (position > 0) {
            extras.putString("postion", position + "");
        }

        statusButton.setData(game, extras, new StatusListener() {
            @Override
            public void onToggle(boolean isDownload) {
                Framework.getInstance().getEnvironment().sendNotification(Notification2.create(NOTIFY_DOWNLOAD_REC_VIDEO_EXPAND_KEY, new BundleBuilder().putInt("gameId", game.getGameId()).build()));

                if (isDownload) {
                    Framework.getInstance().getEnvironment().sendNotification(Notification2.create("game_download_anim_btn", new BundleBuilder().build()));
                }
            }

            @Override
            public void onStatusText(int netType, CharSequence recommendText) {
                if (TextUtils.isEmpty(recommendText)) {
                    downloadInfoContainer.setVisibility(View.GONE);
                    description.setVisibility(View.VISIBLE);
                } else {
                    downloadInfoContainer.setVisibility(View.VISIBLE);
                    description.setVisibility(View.GONE);

                    downloadIcon.setVisibility(netType == -1 ? View.GONE : View.VISIBLE);
                    downloadIcon.setSVGDrawable(netType == 0 ? MainResources.Drawable2.ng_list_download_net_wifi_icon : MainResources.Drawable2.ng_list_download_net_mobiledate_icon);

                    downloadInfo.setText(recommendText);
                }
            }
        });

        statusButton.setOnButtonClickListener(new DownloadBtnListener() {
            @Override
            public void onButtonStateChanged(DownloadBtnConstant state) {
                // Upgrade and not-reserved button states also broadcast the game ID, which toggles
                // the panel like a status toggle does.
                if (state != null && (DownloadBtnConstant.DOWNLOAD_BTN_TEXT_UPGRADE == state || DownloadBtnConstant.RESERVE_BTN_NOT_RESERVE == state)) {
                    Framework.getInstance().getEnvironment().sendNotification(Notification2.create(NOTIFY_DOWNLOAD_REC_VIDEO_EXPAND_KEY, new BundleBuilder().putInt("gameId", game.getGameId()).build()));
                }
            }
        });

        // The avatar tag remembers the loaded URL, so rebinding the same game skips reloading the
        // image; corners are rounded at 12.5 dp.
        if (!TextUtils.isEmpty(game.getIconUrl())) {
            if (!game.getIconUrl().equals(avatar.getTag())) {
                ImageLoader.display(avatar, game.getIconUrl(), ImageLoader.getDefaultOptions().setRadius(BackgroundHelper.dpToPx(getContext(), 12.5f)));
                avatar.setTag(game.getIconUrl());
            }
        }

        gameName.setText(game.getGameName());

        // Marks the name selected after 1.5 s, rechecking the view first since the row may have
        // been recycled by then.
        gameName.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gameName != null) {
                    gameName.setSelected(true);
                }
            }
        }, 1500);

        // With tags or a score the name shrinks from 14 to 13 dp to make room for the second line.
        if (hasTagsOrScore(game)) {
            secondLine.setVisibility(View.VISIBLE);
            gameName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        } else {
            secondLine.setVisibility(View.GONE);
            gameName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }

        description.setText(game.evaluation == null ? "" : game.evaluation.instruction);

        // The score shows only when it parses above zero; for example "abc" parses to 0 and hides
        // both score and icon.
        if (!TextUtils.isEmpty(game.getExpertScore()) && parseScore(game.getExpertScore()) > 0) {
            gameScore.setText(game.getExpertScore());
            gameScore.setVisibility(View.VISIBLE);
            gameScoreIcon.setVisibility(View.VISIBLE);
        } else {
            gameScore.setVisibility(View.GONE);
            gameScoreIcon.setVisibility(View.GONE);
        }

        // A negative rank shows the placeholder instead; ranks up to 3, including 0, get the
        // italic custom font in orange, and higher ranks use the default font in grey.
        if (rankValue < 0) {
            rank.setVisibility(View.GONE);
            if (noRankHolder != null) {
                noRankHolder.setVisibility(View.VISIBLE);
            }
        } else {
            if (rankValue <= 3) {
                rank.setTypeface(FontManager.getInstance().getTypeface(), Typeface.ITALIC);
                rank.setTextColor(rank.getResources().getColor(MainResources.ColorRes.color_main_orange));
            } else {
                rank.setTypeface(Typeface.DEFAULT);
                rank.setTextColor(rank.getResources().getColor(MainResources.ColorRes.color_999999));
            }
            rank.setText(String.valueOf(rankValue));

            rank.setVisibility(View.VISIBLE);
            if (noRankHolder != null) {
                noRankHolder.setVisibility(View.GONE);
            }
        }

        // Game tags are converted into content tags, with the numeric tag ID turned into a string;
        // an empty or null list hides the tag row.
        List<ContentTag> tags = new ArrayList<>();
        if (game.getTags() != null) {
            for (GameTag gameTag : game.getTags()) {
                ContentTag contentTag = new ContentTag();
                contentTag.tagId = "" + gameTag.tagId;
                contentTag.tagValue = gameTag.tagName;
                tags.add(contentTag);
            }
        }
        if (tags.size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            tagLayout.setData(tags);
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        giftIcon.setVisibility(game.hasGift() ? View.VISIBLE : View.GONE);

        // The rank-up badge shows only for a positive raise, for example 5 shows "5", and zero or
        // less hides it.
        if (game.getRaise() > 0) {
            upCountContainer.setVisibility(View.VISIBLE);
            upCountContainer.setBackground(SvgDrawables.loadVector(MainResources.Drawable2.ng_rankup_bg_img));
            upCount.setText("" + game.getRaise());
        } else {
            upCountContainer.setVisibility(View.GONE);
        }

        // As with the avatar, the view tag caches the hot icon URL so the same icon is not loaded
        // again.
        if (game.statRank != null && !TextUtils.isEmpty(game.statRank.hotIcon)) {
            hotIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(game.statRank.hotIcon) && !game.statRank.hotIcon.equals(hotIcon.getTag())) {
                ImageLoader.display(hotIcon, game.statRank.hotIcon);
                hotIcon.setTag(game.statRank.hotIcon);
            }
        } else {
            hotIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 0 for empty or unparseable text, so callers can treat anything not above zero as no
     * score.
     */
    private float parseScore(String scoreText) {
        float score = 0;
        if (TextUtils.isEmpty(scoreText)) {
            return 0;
        }
        try {
            score = Float.parseFloat(scoreText);
        } catch (Exception error) {
        }
        return score;
    }

    @Override
    public View getView() {
        return this.itemView;
    }

    @Override
    public Object getItemTag() {
        return this.itemView.getTag();
    }

    @Override
    public void setItemTag(Object o) {
        itemView.setTag(o);
    }

    /**
     * Only notifications with a bundle on the expand key are handled: a matching game ID toggles
     * this panel, while a different ID closes it only if it is open.
     */
    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);
        if (notification.bundle != null && NOTIFY_DOWNLOAD_REC_VIDEO_EXPAND_KEY.equals(notification.key)) {
            int gameId = BundleArgs.getInt(notification.bundle, "gameId");
            if (game.getGameId() == gameId) {
                isFragmentForeground();
            } else if (isExpanded()) {
                isFragmentForeground();
            }
        }
    }

    /**
     * On success with content, builds a title that highlights the game name and a stat bundle,
     * then fills the panel; loading is cleared after every success, even with null content, while
     * a failure does nothing.
     */
    private ListDataCallback newDownloadRecCallBack() {
        return new ListDataCallback<GameDownloadRecContent, Object>() {

            @Override
            public void onSuccess(GameDownloadRecContent content, Object pageInfo) {
                if (content != null) {
                    String title = null;
                    if (TextUtils.isEmpty(title)) {
                        title = String.format("为您推荐 <font color='#F96432'>%s</font> 的精选内容", game.getGameName());
                    }
                    Bundle bundle = new BundleBuilder()
                            .putString("column_name", itemData.cateTag)
                            .putString("column_element_name", "xlyx")
                            .build();
                    recVideoView.setData(content, title, game, bundle);
                }
                recVideoView.setLoading(false);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }
        };
    }

    /**
     * Requests recommendations for the bound game with the fixed scene ID.
     */
    private void loadRecommendContent(String contentType) {
        requestDownloadRec(game.getGameId(), SCENE_ID, newDownloadRecCallBack());
    }

    /**
     * @param gameId  游戏ID
     * @param sceneId 场景ID
     */
    private void requestDownloadRec(int gameId, int sceneId, final ListDataCallback callBack) {
        // Forwards the typed result to the list callback with null page info; a null callback is
        // simply skipped.
        NGRequest.createMtop("mtop.brivovia.cscore.content.getDownloadRecContent")
                .put("gameId", gameId)
                .put("sceneId", sceneId)
                .execute(new DataCallback<GameDownloadRecContent>() {
                    @Override
                    public void onSuccess(GameDownloadRecContent data) {
                        if (callBack != null) {
                            callBack.onSuccess(data, null);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        if (callBack != null) {
                            callBack.onFailure(code, message);
                        }
                    }
                });
    }

    // 展开或收起推荐内容，首次调用时先加载推荐视图
    public void isFragmentForeground() {
        // Calls made while the feature is disabled or while an animation runs are dropped, so a
        // tap during the 300 ms animation has no effect.
        if (!expandEnabled) {
            return;
        }

        if (animating) {
            return;
        }

        // A ViewStub has a parent only until it is inflated, so this block runs once and later
        // calls reuse the panel.
        if (expandViewStub.getParent() != null) {
            expandViewStub.inflate();

            recVideoView = (HorizontalRecVideoChildView) findView(MainResources.IdRes.rec_game_view);

            recVideoView.setBackgroundResource(MainResources.ColorRes.dark_color_bg_1);
        }

        if (this.recVideoView != null) {
            animateExpand();
        }
    }

    /**
     * 以高度动画切换推荐内容的展开与收起，展开结束后加载推荐内容
     */
    private void animateExpand() {
        // One animator serves both directions; its values are overwritten by setIntValues before
        // every start.
        if (expandAnimator == null) {
            expandAnimator = ValueAnimator.ofInt(0, 0);
            expandAnimator.setDuration(300);
            expandAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame writes the animated height straight into the panel's layout
                    // params and asks for a new layout.
                    int height = (Integer) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = recVideoView.getLayoutParams();
                    layoutParams.height = height;
                    recVideoView.requestLayout();
                }
            });
            expandAnimator.removeAllListeners();
            expandAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Since expanded was flipped when the animation started, true here means the
                    // panel has just opened and content is loaded; otherwise the panel's root view
                    // is made fully transparent.
                    animating = false;

                    if (expanded) {
                        recVideoView.setLoading(true);
                        loadRecommendContent("fl");
                    } else {
                        ViewCompat.setAlpha(recVideoView.getRootView(), 0f);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

            });
        }

        // Closed panels run from 0 to expandHeight and open ones from expandHeight back to 0, for
        // example 0 to the pixel value of 183 dp when opening.
        int from = (expanded ? expandHeight : 0);
        int to = (expanded ? 0 : expandHeight);
        expandAnimator.setIntValues(from, to);

        if (expandAnimator.isRunning()) {
            expandAnimator.cancel();
        }
        expandAnimator.start();

        // The state flips right after start, and the listener hears the new state at once rather
        // than when the animation ends.
        expanded = !expanded;
        if (expandListener != null) {
            expandListener.onExpandChanged(expanded);
        }
    }

    // 与 animateExpand 不同之处是没有动画，直接收起
    public void dispatchVisibility() {
        // Unlike the animated toggle this ignores the animating flag, sets height 0 and alpha 0 at
        // once, and always reports the collapsed state, even if the panel was already closed.
        if (!expandEnabled) {
            return;
        }

        if (recVideoView != null && recVideoView.getRootView() != null) {
            ViewCompat.setAlpha(recVideoView.getRootView(), 0f);

            ViewGroup.LayoutParams layoutParams = recVideoView.getLayoutParams();
            layoutParams.height = 0;
            recVideoView.requestLayout();
        }

        expanded = false;
        if (expandListener != null) {
            expandListener.onExpandChanged(expanded);
        }
    }

    /**
     * Hides the loading view, then after 3 s toggles the panel closed only if it is still open at
     * that moment.
     */
    private void scheduleAutoCollapse() {
        recVideoView.hideLoading();

        recVideoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (expanded) {
                    isFragmentForeground();
                }
            }
        }, 3 * 1000);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * A null game is ignored; ad position and material IDs are added only when the game carries ad
     * data.
     */
    public void openGameDetail(Game game, String columnName) {
        if (game == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("gameId", game.getGameId());

        bundle.putString("from_column", columnName);

        if (game.adm != null) { // 广告相关
            bundle.putInt("ad_position", game.adm.adpId); // 广告位ID
            bundle.putInt("ad_material", game.adm.admId); // 广告素材ID
        }

        Navigation.jumpTo(PageType.GAME_DETAIL, bundle);

    }

    /**
     * Null-checked before every call, so no listener needs to be set.
     */
    private ExpandListener expandListener;

    /**
     * Receives the new state after each animated toggle or instant collapse.
     */
    public interface ExpandListener {

        void onExpandChanged(boolean expanded);
    }
}
