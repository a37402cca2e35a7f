/*
 * Shows a horizontal strip of recommended content for one game, with a tips line, an optional
 * board link and a "more" entry. It shows news and video cards when there are enough of them and
 * game cards otherwise. initView inflates the layout, sets up a multi-type adapter and installs
 * the pull-to-more handling; setData then builds the item list and replaces the adapter's data.
 * The content layout starts fully transparent and appears only when animateContent(true) fades it
 * in, directly or through setLoading(false). The more button, the pull past the strip's end and
 * the board link all navigate away, and each sends a stat event tagged with the current game's id.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.view.recommend;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.adapter.lottie.RTLottieAnimationView;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.GameDownloadRecContent;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.GameDownloadRecVideoVO;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.view.HorizontalRecSubGameItemViewHolder;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.view.HorizontalRecSubNewsItemViewHolder;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.view.HorizontalRecSubVideoItemViewHolder;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.controlbar.ControlBar;
import cn.brivovia.library.uikit.generic.controlbar.ControlBarCallback;
import cn.brivovia.library.uikit.generic.controlbar.ControlBarHelper;
import cn.brivovia.library.uikit.generic.controlbar.ControlBarItem;
import cn.brivovia.library.uikit.recyclerview.NestScrollRecyclerview;
import cn.brivovia.library.uikit.recyclerview.decoration.ColorDivider;
import cn.brivovia.library.uikit.recyclerview.decoration.DividerItemDecoration;
import cn.brivovia.library.util.KeyboardUtil;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HorizontalRecVideoChildView extends FrameLayout {
    protected HeaderFooterAdapter adapter;
    private RTLottieAnimationView loadingView;
    private View moreLayout;

    /**
     * View type ids. The type passed to ItemWrapper.of in setData must match the type registered
     * for the intended holder in initView.
     */
    private static final int TYPE_NEWS = 0;
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_GAME = 2;


    private NestScrollRecyclerview recyclerView;
    private View contentLayout;
    private ObjectAnimator contentAnimator;
    private RTLottieAnimationView moreIcon;
    private TextView tipsView;
    private TextView boardView;
    private String pendingText;

    private Game game;
    /**
     * Starts empty and keeps the last non-empty tips string, so a later setData call with empty
     * tips reuses the previous text.
     */
    private String tipsText = "";

    public HorizontalRecVideoChildView(Context context) {
        super(context);
        initView();
    }

    public HorizontalRecVideoChildView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HorizontalRecVideoChildView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(MainResources.LayoutRes.horizontal_rec_videos_child, this, true);
        moreIcon = findViewById(MainResources.IdRes.iv_recommend_more);
        moreLayout = findViewById(MainResources.IdRes.iv_recommend_more_2);
        moreIcon.setProgress(0);
        moreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same stat and makes the same navigation as the pull gesture in
                // initScrollListeners, and reads game, which only setData assigns.
                sendClickStat("btn_more", "sfck");
                Navigation.jumpTo(PageType.CONTENT_LIST,
                        new BundleBuilder()
                                .putInt("gameId", game.getGameId())
                                .putInt("content_lite_type", 3)
                                .putInt("category_id", 0)
                                .putString("gameName", game.getGameName())
                                .create());
            }
        });
        loadingView = findViewById(MainResources.IdRes.iv_recommend_loading);
        loadingView.setVisibility(View.GONE);
        tipsView = findViewById(MainResources.IdRes.tv_recommend_tips);
        contentLayout = findViewById(MainResources.IdRes.ll_recommend_content);
        boardView = findViewById(MainResources.IdRes.game_board);


        // The content stays invisible after inflation until animateContent(true) fades it in.
        ViewCompat.setAlpha(contentLayout, 0.f);
        recyclerView = findViewById(MainResources.IdRes.recycler_view);
        recyclerView.o(0);

        MultiTypeAdapter<ItemWrapper> typeAdapter = new MultiTypeAdapter<ItemWrapper>(
                new MultiTypeAdapter.ViewTypeResolver<ItemWrapper>() {
                    @Override
                    public int getItemViewType(List<ItemWrapper> list, int index) {
                        // Each ItemWrapper carries its own item type, so the TYPE_ value chosen in
                        // setData decides which registered holder renders it.
                        return list.get(index).getItemType();
                    }
                });

        typeAdapter.register(TYPE_NEWS, HorizontalRecSubNewsItemViewHolder.LAYOUT_ID,
                HorizontalRecSubNewsItemViewHolder.class);
        typeAdapter.register(TYPE_VIDEO, HorizontalRecSubVideoItemViewHolder.LAYOUT_ID,
                HorizontalRecSubVideoItemViewHolder.class);
        typeAdapter.register(TYPE_GAME, HorizontalRecSubGameItemViewHolder.LAYOUT_ID, HorizontalRecSubGameItemViewHolder.class);
        adapter = new HeaderFooterAdapter<ItemWrapper>(getContext(), new ArrayList<>(), typeAdapter);
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A null item animator turns off RecyclerView's default item animations when setData swaps
        // the whole list.
        recyclerView.setItemAnimator(null);
        ColorDivider divider = new ColorDivider(getContext().getResources().getColor(MainResources.ColorRes.dark_color_bg_1), KeyboardUtil.dpToPx(getContext(), 8), 1);
        // The bounds repeat the 8dp width and 1px height the divider was built with.
        divider.setBounds(0, 0, KeyboardUtil.dpToPx(getContext(), 8), 1);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(divider, false, false);
        recyclerView.addItemDecoration(itemDecoration);
        // Must run after recyclerView is assigned, because the control bar and the scroll listener
        // attach to it.
        initScrollListeners();
    }

    /**
     * A null recContent leaves the view unchanged. Otherwise game must be non-null, since its id
     * is read while building every item.
     */
    public void setData(GameDownloadRecContent recContent, String tips, Game game, Bundle bundle) {
        if (recContent == null) {
            return;
        }
        this.game = game;
        // An empty tips argument keeps whatever tipsText already held.
        if (!TextUtils.isEmpty(tips)) {
            tipsText = tips;
        }
        tipsView.setText(Html.fromHtml(tipsText));
        List<ItemWrapper> itemWrappers = new ArrayList<>();
        // The news item goes first and counts toward the three-item limit.
        if (recContent.newsInfo != null) {
            GameDownloadRecVideoVO newsInfo = new GameDownloadRecVideoVO();
            newsInfo.newsInfo = recContent.newsInfo;
            newsInfo.boardId = recContent.boardId;
            newsInfo.gameId = game.getGameId();
            itemWrappers.add(ItemWrapper.of(newsInfo, TYPE_NEWS));
        }
        if (recContent.contentDtoList != null && recContent.contentDtoList.size() > 0) {
            for (Content content : recContent.contentDtoList) {
                GameDownloadRecVideoVO videoVO = new GameDownloadRecVideoVO();
                videoVO.content = content;
                videoVO.boardId = recContent.boardId;
                videoVO.gameId = game.getGameId();
                itemWrappers.add(ItemWrapper.of(videoVO, TYPE_VIDEO));
                // The limit counts the news item too. With news and five videos, the list stops at
                // news plus two videos; without news, it stops at three videos.
                if (itemWrappers.size() >= 3) {
                    break;
                }
            }
        }
        if (recContent.boardId > 0) {
            boardView.setVisibility(VISIBLE);
            // The listener captures this call's recContent, so a tap opens the board id from the
            // most recent setData that had a positive board id.
            boardView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendClickStat("block_click", "yxqz");
                    PageType.BOARD_HOME.navigate(new BundleBuilder().putInt("board_id", recContent.boardId).create());
                }
            });
        } else {
            boardView.setVisibility(GONE);
        }
        // Fewer than three items, for example no news and two videos, discards them all and falls
        // back to game cards. The fallback uses a headline built from the game name and hides the
        // more and board controls.
        if (itemWrappers.size() < 3) {
            itemWrappers.clear();
            tipsText = String.format("玩 <font color='#F96432'>%s</font> 的人都在看", game.getGameName());
            tipsView.setText(Html.fromHtml(tipsText));
            moreIcon.setVisibility(View.GONE);
            moreLayout.setVisibility(View.GONE);
            boardView.setVisibility(GONE);
            GameDownloadRecVideoVO game1 = new GameDownloadRecVideoVO();
            game1.gameId = game.getGameId();
            game1.boardId = recContent.boardId;
            // The type 1 card is always added, and a type 2 card only with a positive board id, so
            // the fallback shows one or two items.
            game1.type = 1;
            itemWrappers.add(ItemWrapper.of(game1, TYPE_GAME));
            if (recContent.boardId > 0) {
                GameDownloadRecVideoVO game2 = new GameDownloadRecVideoVO();
                game2.gameId = game.getGameId();
                game2.boardId = recContent.boardId;
                game2.type = 2;
                itemWrappers.add(ItemWrapper.of(game2, TYPE_GAME));
            }
        }
        adapter.setData(itemWrappers);
        // The show event is sent on every non-null setData call, whichever list was built.
        sendClickStat("block_show", "yxqz");
    }

    /**
     * The game id is logged as 0 when no game has been set yet.
     */
    private void sendClickStat(String eventName, String columnName) {
        BizLogBuilder.ofStat(eventName)
                .put("column_element_name", columnName)
                .put("game_id", game != null ? game.getGameId() : 0)
                .commit();
    }


    /**
     * Ending the load also starts the content fade-in, while starting it only shows the spinner.
     */
    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        if (!loading) {
            animateContent(true);
        }
    }

    /**
     * Unlike setLoading(false), this hides the spinner without fading the content in.
     */
    public void hideLoading() {
        loadingView.setVisibility(GONE);
    }


    /**
     * Callers asking this view for its root get the inner content layout rather than the
     * hierarchy's top view.
     */
    @Override
    public View getRootView() {
        return contentLayout;
    }

    public void animateContent(boolean show) {
        if (contentAnimator == null) {
            // The animator is created once and reused on later calls.
            contentAnimator = ObjectAnimator.ofFloat(contentLayout, "alpha", show ? 0 : 1, show ? 1 : 0);
            contentAnimator.setDuration(250);
        }
        // Each start resets the values, so show fades alpha from exactly 0 to 1 and hide from 1 to
        // 0, whatever the current alpha is.
        contentAnimator.setFloatValues(show ? 0 : 1, show ? 1 : 0);
        contentAnimator.start();
    }

    public void openGameDetail(Game game, String columnName) {
        if (game == null) {
            return;
        }
        // The column name gets a fixed prefix before it goes into from_column.
        columnName = "xlyx_" + columnName;
        // 跳转到游戏详情
        Bundle bundle = new Bundle();
        bundle.putInt("gameId", game.getGameId());
        bundle.putString("from_column", columnName);
        // The ad position and material ids are added only when the game carries ad data.
        if (game.adm != null) {
            bundle.putInt("ad_position", game.adm.adpId);
            bundle.putInt("ad_material", game.adm.admId);
        }

        Navigation.jumpTo(PageType.GAME_DETAIL, bundle);
    }

    /**
     * True while a pull may still open the content list. It is cleared after one navigation and
     * set again whenever the control bar reports a position other than 3, so each pull navigates
     * at most once.
     */
    private boolean moreArmed;

    private void initScrollListeners() {
        moreArmed = true;
        // Both thresholds are in pixels. An offset beyond 12dp triggers the jump, and 72dp is the
        // offset at which the more icon reaches full progress.
        final int armThreshold = BackgroundHelper.dipToPx(getContext(), 12);
        final int moreActionThreshold = BackgroundHelper.dipToPx(getContext(), 72);
        ControlBar controlBar = new ControlBar(recyclerView);
        ControlBarHelper helper = new ControlBarHelper(controlBar);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling settles, the more button is shown with a show stat if the more
                // icon is out of view, and hidden otherwise. The stat fires on every idle while
                // the icon stays out of view.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!BackgroundHelper.isViewVisible(moreIcon)) {
                        sendClickStat("block_show", "sfck");
                        moreLayout.setVisibility(VISIBLE);
                    } else {
                        moreLayout.setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        helper.setCallback(new ControlBarCallback() {
            @Override
            public void onUpdate(ControlBarItem item, int position, float offset) {
                if (position == 3) {
                    // pulled past the threshold: open the full content list once per pull
                    if (moreArmed && offset < -armThreshold) {
                        moreIcon.setProgress(0.f);
                        moreArmed = false;
                        sendClickStat("btn_more", "sfck");
                        Navigation.jumpTo(PageType.CONTENT_LIST,
                                new BundleBuilder()
                                        .putInt("gameId", game.getGameId())
                                        .putInt("content_lite_type", 3)
                                        .putInt("category_id", 0)
                                        .putString("gameName", game.getGameName())
                                        .create());
                    }
                    // Progress is also cleared at position 3 without navigating, so the icon shows
                    // no partial progress there.
                    if (moreIcon.getProgress() > 0) {
                        moreIcon.setProgress(0);
                    }
                } else if (position != 3) {
                    moreArmed = true;
                    // Negative offsets map to progress: -36dp gives 0.5 and -72dp gives 1.
                    // Positive offsets and pulls past 72dp leave the previous progress in place.
                    float progress = -offset / (float) moreActionThreshold;
                    if (progress > 0 && progress <= 1.f) {
                        moreIcon.setProgress(progress);
                    }
                }
            }
        });
    }
}
