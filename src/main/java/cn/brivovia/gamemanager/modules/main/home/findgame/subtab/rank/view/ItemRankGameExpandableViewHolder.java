/*
 * Renders one ranked game row in a list and, beneath it, a recommendation panel that can be opened
 * and closed. bind copies a GameItemData into the avatar, name, score, rank number, tags, gift,
 * rank-rise and hot icons, and wires the status button to the row. The panel is inflated from a
 * ViewStub on the first expand call and animates between 0 and expandHeight pixels; once it is
 * open, it loads up to three related games. expand toggles the panel rather than only opening it,
 * and the animating flag drops further toggles until the animation ends. Rows coordinate through
 * one shared notification: a status button toggle broadcasts its game id, the row showing that
 * game toggles, and any other open row closes.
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
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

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
import cn.brivovia.gamemanager.model.game.RecommendColumn;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.AbstractFindGameItemViewHolder;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.opentest.pojo.GameItemData;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.view.recommend.HorizontalRecGameChildView;
import cn.brivovia.gamemanager.recommend.RecommendColumnLoader;
import cn.brivovia.gamemanager.recommend.pojo.RecommendContext;
import cn.brivovia.gamemanager.recommend.pojo.RecommendPage;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.NGImageView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.loopviewpager.LoopItem;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 排行榜列表里的游戏 Item ViewHolder
 */
public class ItemRankGameExpandableViewHolder extends AbstractFindGameItemViewHolder implements LoopItem {
    /**
     * Notification name shared by all rows: the status button listener in bind sends it and
     * onNotify receives it, from notifyAttached until notifyDetached.
     */
    private static final String NOTIFY_DOWNLOAD_EXPAND = "notify_download_expand";
    protected final View noRankHolder;
    protected final View gameLayout;
    protected final NGImageView avatar;
    protected final TextView scoreText;
    protected final View scoreIcon;
    protected final TextView descriptText;
    protected final OneLineTagLayout tagLayout;
    protected final View bigEvent;
    protected final TextView nameText;
    protected final TextView rankText;
    protected final View giftIcon;
    protected final NGImageView hotIcon;
    protected final View secondLine;
    protected final TextView upCount;
    protected final View recommendIcon;
    protected final View upCountContainer;
    protected final GameStatusButton statusButton;
    protected final View gameInfoContainer;
    protected final SVGImageView downloadIcon;
    protected final TextView gameInfoText;
    protected final ViewStub expandViewStub;
    /**
     * Panel height in pixels when fully open, derived from 266.5 dp; it is the end value of the
     * opening animation and the start value of the closing one.
     */
    protected int expandHeight;
    private ItemRankGameExpandableViewHolder.ExpandListener expandListener;
    /**
     * Cleared and refilled on each recommendation result, holding at most three games.
     */
    public ArrayList<Game> recommendGames = new ArrayList<Game>();
    /**
     * Stays null until expand inflates the stub; while it is null, expand does not animate.
     */
    protected HorizontalRecGameChildView recGameView;
    protected GameItemData itemData;
    /**
     * Created on the first toggle and reused afterwards, with new from and to values set before
     * each start.
     */
    protected ValueAnimator expandAnimator;
    /**
     * True from animation start to animation end; expand returns early while it is set, so a tap
     * during an animation is dropped.
     */
    protected boolean animating = false;
    /**
     * When false, expand and collapse both return immediately.
     */
    protected boolean expandable = true;
    /**
     * Holds the state the panel is moving toward; it flips right after the animator starts, so it
     * already reads false during a closing animation.
     */
    protected boolean expanded = false;
    private Game game;
    /**
     * Added to the status button bundle under "postion" only when greater than 0; the one-argument
     * constructor passes 0, so no position is sent in that case.
     */
    protected int position;

    public ItemRankGameExpandableViewHolder(View itemView) {
        this(itemView, 0);
    }

    public ItemRankGameExpandableViewHolder(View itemView, int position) {
        super(itemView);
        this.position = position;

        itemView.setBackgroundResource(MainResources.color.color_bg);

        noRankHolder = itemView.findViewById(MainResources.id.no_rank_holder);
        gameLayout = itemView.findViewById(MainResources.id.game_ly);

        avatar = (NGImageView) itemView.findViewById(MainResources.id.avatar);

        scoreText = (TextView) itemView.findViewById(MainResources.id.tv_game_score);
        scoreIcon = itemView.findViewById(MainResources.id.iv_game_score);
        scoreText.setTypeface(FontManager.getInstance().getTypeface());

        descriptText = (TextView) itemView.findViewById(MainResources.id.game_descript);
        tagLayout = (OneLineTagLayout) itemView.findViewById(MainResources.id.oneline_tags);
        bigEvent = itemView.findViewById(MainResources.id.big_event);
        nameText = (TextView) itemView.findViewById(MainResources.id.tv_game_name);
        rankText = (TextView) itemView.findViewById(MainResources.id.tv_rank);
        giftIcon = itemView.findViewById(MainResources.id.game_has_gift_icon);
        hotIcon = (NGImageView) itemView.findViewById(MainResources.id.hot_icon);
        secondLine = itemView.findViewById(MainResources.id.second_line);
        upCount = (TextView) itemView.findViewById(MainResources.id.up_count);
        upCount.setTypeface(FontManager.getInstance().getTypeface());
        recommendIcon = itemView.findViewById(MainResources.id.game_recommend_icon);
        recommendIcon.setVisibility(View.GONE);
        upCountContainer = itemView.findViewById(MainResources.id.up_count_container);
        statusButton = (GameStatusButton) itemView.findViewById(MainResources.id.btn_game_status);
        gameInfoContainer = itemView.findViewById(MainResources.id.app_game_info_container2);
        downloadIcon = (SVGImageView) itemView.findViewById(
                MainResources.id.iv_game_download_icon);
        gameInfoText = (TextView) itemView.findViewById(MainResources.id.tv_game_info);

        expandViewStub = (ViewStub) findView(MainResources.id.expand_view_stub);
        // Converted once here; for example, at a density of 3, 266.5 dp is about 800 px.
        expandHeight = BackgroundHelper.dpToPx(getContext(), 266.5f);

        bigEvent.setVisibility(View.GONE);
        // The null check lets a layout without game_ly still bind, just without row clicks.
        if (gameLayout != null) {
            gameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemData != null) {
                        Game game = itemData.game;
                        openGameDetail(game, itemData.cateTag);
                        // In the logged game_status, 2 means downloadable and 1 means not
                        // downloadable or no game; a missing game is logged with id 0.
                        BizLogBuilder.ofStat("game_click")
                                .put("column_name", itemData.cateTag)
                                .put("game_id", game == null ? 0 : game.getGameId())
                                .put("game_status", game == null ? 1 : (game.isDownloadAble() ? 2 : 1))
                                .commit();
                    }
                }
            });
        }
    }

    /**
     * Any exception, such as a null game or a null tag list, counts as having no tags.
     */
    private static boolean hasTags(Game game) {
        boolean hasTags = false;
        try {
            hasTags = game.getTags().size() > 0;
        } catch (Exception e) {
        }
        return hasTags;
    }

    /**
     * A null evaluation, a null score or non-numeric text all give false, as do "0" and negative
     * scores.
     */
    private static boolean hasExpertScore(Game game) {
        boolean hasScore = false;
        try {
            hasScore = Float.parseFloat(game.evaluation.expertScore) > 0;
        } catch (Throwable e) {
        }
        return hasScore;
    }

    public Game getGame() {
        return this.game;
    }

    /**
     * Decides whether the second line shows; bind also uses it to pick the name text size.
     */
    private boolean hasTagOrScore(Game game) {
        boolean hasTagOrScore = hasTags(game) || hasExpertScore(game);
        return hasTagOrScore;
    }


    @Override
    public void notifyAttached() {
        super.notifyAttached();
        Framework.getInstance().getNotificationCenter().registerNotification(NOTIFY_DOWNLOAD_EXPAND, this);
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        // Unregistering keeps detached rows from reacting to toggles on other rows.
        Framework.getInstance().getNotificationCenter().unregisterNotification(NOTIFY_DOWNLOAD_EXPAND, this);
        // 如果处于展开状态，收起展示
        if (isExpanded()) {
            // Because expand toggles, calling it on an expanded row runs the closing animation; if
            // an animation is already running, the call is dropped and the row stays marked
            // expanded.
            expand();
        }
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        GameItemData itemData = this.itemData;
        if (itemData != null) {
            // Impressions are logged only once data is bound; a null column falls back to "all"
            // here, while the click log sends it as is.
            BizLogBuilder.ofStat("game_show")
                    .put("column_name", itemData.cateTag == null ? "all" : itemData.cateTag)
                    .put("game_id", game == null ? 0 : game.getGameId())
                    .put("game_status", game == null ? 1 : (game.isDownloadAble() ? 2 : 1))
                    .commit();
        }
    }

    /**
     * data.game must be non-null, since it is read without checks here and later by onNotify and
     * loadRecommend.
     */
    public void bind(GameItemData data) {
        itemData = data;
        int rankValue = data.rankValue;
        this.game = data.game;
        Bundle bundle = new BundleBuilder().putString("column_name", data.cateTag == null ? "all" : data.cateTag).create();
        if (position > 0) {
            bundle.putString("postion", position + "");
        }
        // onToggle broadcasts this game's id so the matching row toggles its panel and the others
        // close; onStatusText swaps the description line for download progress text.
        statusButton.setData(game, bundle, new StatusListener() {
            @Override
            public void onToggle(boolean show) {
                // 发送展开指令
                Framework.getInstance().getNotificationCenter().sendNotification(Notification2.create(NOTIFY_DOWNLOAD_EXPAND,
                        new BundleBuilder().putInt("gameId", game.getGameId()).create()));

                if (show) {
                    // Only a toggle with show true also sends game_download_anim_btn, with an
                    // empty bundle.
                    Framework.getInstance().getNotificationCenter().sendNotification(Notification2.create("game_download_anim_btn",
                            new BundleBuilder().create()));
                }
            }

            @Override
            public void onStatusText(int downloadNetType, CharSequence downloadInfo) {
                if (TextUtils.isEmpty(downloadInfo)) {
                    gameInfoContainer.setVisibility(View.GONE);
                    descriptText.setVisibility(View.VISIBLE);
                } else {
                    gameInfoContainer.setVisibility(View.VISIBLE);
                    descriptText.setVisibility(View.GONE);

                    // A downloadNetType of -1 hides the network icon, 0 shows the wifi icon, and
                    // any other value shows the mobile data icon.
                    downloadIcon.setVisibility(
                            downloadNetType == -1 ? View.GONE : View.VISIBLE);

                    downloadIcon.setSVGDrawable(
                            downloadNetType == 0
                                    ? MainResources.raw.ng_list_download_net_wifi_icon
                                    : MainResources.raw.ng_list_download_net_mobiledate_icon);
                    gameInfoText.setText(downloadInfo);
                }
            }
        });

        // The avatar's tag caches the last loaded URL, so rebinding the same game skips a reload;
        // an empty URL leaves whatever image was shown before.
        if (!TextUtils.isEmpty(game.getIconUrl()) && !game.getIconUrl().equals(avatar.getTag())) {
            ImageLoader.display(avatar, game.getIconUrl(), ImageLoader.getDefaultOptions()
                    .setRadius(BackgroundHelper.dpToPx(getContext(), 12.5f)));
            avatar.setTag(game.getIconUrl());
        }

        nameText.setText(game.getGameName());
        // Selection is delayed by 1.5 s; a TextView set to marquee ellipsizing scrolls only while
        // it is selected.
        nameText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (nameText != null) {
                    nameText.setSelected(true);
                }
            }
        }, 1500);

        // The name is 13 dip when the tag and score line shows, and 14 dip when it is hidden.
        if (hasTagOrScore(game)) {
            secondLine.setVisibility(View.VISIBLE);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        } else {
            secondLine.setVisibility(View.GONE);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }

        descriptText.setText(game.evaluation == null ? "" : game.evaluation.instruction);
        // For example, "8.6" shows the score text and its icon, while "0", "" or "abc" hide both,
        // because parseScore returns 0 for them.
        if (TextUtils.isEmpty(game.getExpertScore())
                || parseScore(game.getExpertScore()) <= 0) {
            scoreText.setVisibility(View.GONE);
            scoreIcon.setVisibility(View.GONE);
        } else {
            scoreText.setText(game.getExpertScore());
            scoreText.setVisibility(View.VISIBLE);
            scoreIcon.setVisibility(View.VISIBLE);
        }
        // A negative rank means unranked: the number is hidden and the placeholder shown. Values
        // up to 3, including 0, get the custom italic font in orange; 4 and above use the default
        // typeface in grey.
        if (rankValue < 0) {
            rankText.setVisibility(View.GONE);
            if (noRankHolder != null) {
                noRankHolder.setVisibility(View.VISIBLE);
            }
        } else {
            if (rankValue <= 3) {
                rankText.setTypeface(FontManager.getInstance().getTypeface(), Typeface.ITALIC);
                rankText.setTextColor(rankText.getResources().getColor(MainResources.color.color_main_orange));
            } else {
                rankText.setTypeface(Typeface.DEFAULT);
                rankText.setTextColor(rankText.getResources().getColor(MainResources.color.color_999999));
            }
            rankText.setText(String.valueOf(rankValue));
            rankText.setVisibility(View.VISIBLE);
            if (noRankHolder != null) {
                noRankHolder.setVisibility(View.GONE);
            }
        }

        // Converts each GameTag into the ContentTag form the tag layout takes, turning the numeric
        // id into a string.
        List<ContentTag> contentTags = new ArrayList<ContentTag>();
        if (game.getTags() != null) {
            for (GameTag tag : game.getTags()) {
                ContentTag contentTag = new ContentTag();
                contentTag.tagId = tag.tagId + "";
                contentTag.tagValue = tag.tagName;
                contentTags.add(contentTag);
            }
        }
        if (contentTags.size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            tagLayout.setData(contentTags);
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        giftIcon.setVisibility(game.hasGift() ? View.VISIBLE : View.GONE);
        // The rank-rise badge shows only for a positive rise; for example, 5 shows "5", while 0 or
        // below hides it.
        if (game.getRaise() > 0) {
            upCountContainer.setVisibility(View.VISIBLE);
            upCountContainer.setBackground(SvgDrawables.loadVector(
                    MainResources.raw.ng_rankup_bg_img));

            upCount.setText(game.getRaise() + "");
        } else {
            upCountContainer.setVisibility(View.GONE);
        }
        if (game.statRank != null && !TextUtils.isEmpty(game.statRank.hotIcon)) {
            hotIcon.setVisibility(View.VISIBLE);
            // The hot icon's tag caches its last URL in the same way as the avatar, so an
            // unchanged icon is not reloaded.
            if (game.statRank != null && !TextUtils.isEmpty(game.statRank.hotIcon) && !game.statRank.hotIcon.equals(hotIcon.getTag())) {
                ImageLoader.display(hotIcon, game.statRank.hotIcon);
                hotIcon.setTag(game.statRank.hotIcon);
            }
        } else {
            hotIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 0 for empty or unparsable text, which callers treat as having no score.
     */
    private float parseScore(String expertScore) {
        if (TextUtils.isEmpty(expertScore)) {
            return 0;
        }
        try {
            return Float.parseFloat(expertScore);
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public View getView() {
        return itemView;
    }

    @Override
    public Object getItemTag() {
        // The loop item tag is stored on the row's root view.
        return itemView.getTag();
    }

    @Override
    public void setItemTag(Object object) {
        itemView.setTag(object);
    }

    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);
        // With row A open, tapping B's button sends B's id: B toggles open, and A sees a different
        // id while expanded, so it closes.
        if (notification.bundle != null && NOTIFY_DOWNLOAD_EXPAND.equals(notification.name)) {
            int gameId = BundleArgs.getInt(notification.bundle, "gameId");
            if (game.getGameId() == gameId) {
                expand();
            } else if (isExpanded()) {
                // 如果处于展开状态，收起展示
                expand();
            }
        }
    }

    private void loadRecommend(String pageType) {
        // Asks for page 1 with one column of three items related to the current game id, passing
        // pageType as the current page.
        RecommendColumnLoader loader = new RecommendColumnLoader("9app_i2i");
        RecommendPage page = new RecommendPage();
        page.columnPage = 1;
        page.columnSize = 1;
        page.itemSize = 3;
        RecommendContext context = new RecommendContext();
        context.currentPage = pageType;
        context.game = String.valueOf(game.getGameId());
        loader.setContext(context);
        loader.setPage(page);
        loader.load(false, new ListDataCallback() {
            // Keeps at most the first three games of the first column; the tip comes from the
            // column's "tip" extra, or else from an HTML-like default that names the game. With no
            // games it shows the error state, and since onFailure does nothing, a failed request
            // leaves the loading state showing.
            public void handleColumns(ArrayList<RecommendColumn> columns, Void aVoid) {
                recommendGames.clear();
                String tip = null;
                if (columns != null && columns.size() > 0) {
                    RecommendColumn recommendColumn = columns.get(0);
                    List<Game> games = recommendColumn.getList();
                    if (games != null) {
                        // The i <= 2 bound caps the list at three games even when the column
                        // returns more.
                        for (int i = 0; i <= 2 && i < games.size(); i++) {
                            recommendGames.add(games.get(i));
                        }
                    }
                    Map<String, String> extendsInfo = recommendColumn.getExt();
                    if (extendsInfo != null) {
                        tip = extendsInfo.get("tip");
                    }
                    // The default tip is built only when a column exists; with no columns the tip
                    // stays null, but the list is empty too, so the error path runs.
                    if (TextUtils.isEmpty(tip)) {
                        tip = String.format("<span  color=\"#F67B29\"><font color=\"#666666\">下载了</font> <font color=\"#F67B29\">%s</font> <font color=\"#666666\">的人还会下载:</font></span >", game.getGameName());
                    }
                }
                if (recommendGames.size() == 0) {
                    showErrorAndRetry();
                } else {
                    recGameView.setLoadingVisible(false);
                    Bundle bundle = new BundleBuilder().putString("column_name", itemData.cateTag).putString("column_element_name", "xlyx").create();
                    recGameView.setData(recommendGames, tip, game.getGameId(), bundle);
                }
            }

            @Override
            public void onSuccess(Object data, Object extra) {
                handleColumns((ArrayList<RecommendColumn>) data, (Void) extra);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Toggles the panel. It does nothing when the row is not expandable or an animation is
     * running; otherwise it inflates the stub the first time and then animates.
     */
    public void expand() {
        if (!expandable) {
            return;
        }
        if (animating) {
            return;
        }
        // The stub has a parent only until it is inflated, so inflation and the lookup of
        // recGameView happen once.
        if (expandViewStub.getParent() != null) {
            expandViewStub.inflate();
            recGameView = (HorizontalRecGameChildView) findView(MainResources.id.rec_game_view);
            recGameView.setBackgroundResource(MainResources.color.color_f8f8f8);
        }
        if (recGameView != null) {
            animateToggle();
        }
    }

    private void animateToggle() {
        if (expandAnimator == null) {
            // The values 0, 0 are placeholders; the real range is set just before each start
            // below.
            expandAnimator = ValueAnimator.ofInt(0, 0);
            expandAnimator.setDuration(300);
            expandAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    // Writing the height on each frame is what grows or shrinks the panel; the
                    // values run from 0 to expandHeight or back.
                    recGameView.getLayoutParams().height = animatedValue;
                    recGameView.requestLayout(); // Update of height does not trigger layout automatically.
                }
            });
            expandAnimator.removeAllListeners();
            expandAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                // After opening, shows the loading state and fetches recommendations for this
                // game. After closing, only the root view's alpha is reset.
                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    // expanded was already flipped when the animation started, so here it tells
                    // which direction just finished.
                    if (expanded) {
                        recGameView.setLoadingVisible(true);
                        loadRecommend("fl");
                    } else {
                        // The alpha is set on recGameView's root view, not on recGameView itself.
                        ViewCompat.setAlpha(recGameView.getRootView(), 0);
                    }
                }
            });
        }
        // For example, from the closed state this animates 0 to expandHeight; from the open state,
        // expandHeight to 0.
        int from = expanded ? expandHeight : 0;
        int to = expanded ? 0 : expandHeight;
        expandAnimator.setIntValues(from, to);
        // Cancelling first means start always runs from the new from value.
        if (expandAnimator.isRunning()) {
            expandAnimator.cancel();
        }
        expandAnimator.start();

        // The flip comes after start, so the end listener sees the new state.
        expanded = !expanded;
        if (expandListener != null) {
            expandListener.onToggle(expanded);
        }
    }

    /**
     * Closes the panel at once, without animation or a recommendation load: alpha 0, height 0,
     * expanded false, and the listener is told.
     */
    public void collapse() {
        if (!expandable) {
            return;
        }
        if (recGameView != null && recGameView.getRootView() != null) {
            ViewCompat.setAlpha(recGameView.getRootView(), 0);
            recGameView.getLayoutParams().height = 0;
            recGameView.requestLayout();
        }
        expanded = false;
        if (expandListener != null) {
            expandListener.onToggle(expanded);
        }
    }

    /**
     * Shows the error view; if the panel is still marked open 3 s later, it calls expand, which on
     * an open panel runs the closing animation.
     */
    private void showErrorAndRetry() {
        recGameView.showError();
        recGameView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (expanded) {
                    expand();
                }
            }
        }, 3000);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * A null game is ignored; the ad position and material ids are added only when ad data is
     * present.
     */
    public void openGameDetail(Game game, String cateName) {
        if (game == null) {
            return;
        }
        Bundle bundle = new Bundle();

        bundle.putInt("gameId", game.getGameId());
        bundle.putString("from_column", cateName);

        if (game.adm != null) {
            bundle.putInt("ad_position", game.adm.adpId);
            bundle.putInt("ad_material", game.adm.admId);
        }

        Navigation.navigate(PageType.GAME_DETAIL, bundle);
    }

    @Override
    public void bind(Object data) {
        // A non-GameItemData argument throws ClassCastException here.
        bind((GameItemData) data);
    }

    /**
     * Receives the new expanded value after each animated toggle and after collapse.
     */
    public interface ExpandListener {
        void onToggle(boolean expanded);
    }
}
