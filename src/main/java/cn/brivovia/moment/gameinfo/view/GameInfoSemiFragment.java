/*
 * Shows a single game as a bottom half-screen panel. Arguments supply the game and an optional
 * video detail; the game fills a one-row RecyclerView, and the download button gets tracking
 * fields from the video. updateAnimInfo sets up the expand layout's touch handling and slide-in
 * animation, sized from the heights computed in initSizes, while the state view moves from loading
 * to content around that animation. Closing scrolls the expand layout down, and a status change to
 * 2 finishes the page through onBackPressed.
 */
package cn.brivovia.moment.gameinfo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.brivovia.gamemanager.GameStatusButton;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.ExpandSwitchLayoutFragment;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.view.switchlayout.AbsViewOffsetLayout;
import cn.brivovia.gamemanager.business.common.ui.view.switchlayout.AnimInfo;
import cn.brivovia.gamemanager.business.common.ui.view.switchlayout.ExpandSwitchLayout;
import cn.brivovia.gamemanager.business.common.ui.view.switchlayout.PtrHandler;
import cn.brivovia.gamemanager.business.common.ui.view.switchlayout.PtrIndicator;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.moment.gameinfo.GameInfoSemiViewHolder;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用信息半屏
 */

public class GameInfoSemiFragment extends ExpandSwitchLayoutFragment {
    private GameStatusButton downloadButton;
    private NGStateView stateView;

    /**
     * Id of the passed game, 0 when no game argument was given.
     */
    int gameId;
    /**
     * Optional video detail; when it is null the download button is not configured, and row clicks
     * skip the content fields and the click stat.
     */
    ContentDetail contentDetail;

    private RecyclerView recyclerView;
    private HeaderFooterAdapter<Game> adapter;
    private Game game;
    private final List<Game> gameList = new ArrayList<>();

    /**
     * Pixel heights from initSizes; together they form the panel's content height in
     * updateAnimInfo, and recyclerHeight also fixes the list's height.
     */
    private int titleBarHeight;
    private int recyclerHeight;
    private int bottomHeight;

    /**
     * 数据来源
     */
    private long itemSource;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_semi_gameinfo, container, false);
    }

    @Override
    public void initViews() {
        stateView = findView(R.id.state_view);
        downloadButton = findView(R.id.btnDownload);
        Bundle bundle = getBundleArguments();
        // Any exception while reading arguments or setting up the button is only logged, so setup
        // continues with whatever fields were assigned before it.
        try {
            game = bundle.getParcelable("game");
            gameId = game == null ? 0 : game.getGameId();

            contentDetail = bundle.getParcelable("video");
            itemSource = bundle.getLong("itemsource");
            // The download button gets its tracking bundle only when a video detail came in; the
            // bundle also reads game.adm, so a null game at this point ends in the catch below.
            if (contentDetail != null) {
                downloadButton.setData(game, new BundleBuilder()
                        .put("content_id", contentDetail.contentId)
                        .put("forum_id", contentDetail.board == null ? 0 : contentDetail.board.boardId)
                        .put("ad_position", game.adm == null ? 0 : game.adm.adpId)
                        .put("ad_material", game.adm == null ? 0 : game.adm.admId)
                        .put("rec_id", contentDetail.getRecId())
                        .put("content_id", contentDetail.contentId)
                        .build(), null);
            }
        } catch (Exception e) {
            NgLog.warn(e);
        }

        // Sizes must be computed before recyclerHeight is applied to the list below and before
        // updateAnimInfo builds the content height.
        initSizes();

        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(null);

        // 添加视图类型适配逻辑
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<Game>() {
            @Override
            public int resolveType(List<Game> list, int pos) {
                return 0;
            }
        });
        // 简略游戏信息
        multiTypeAdapter.registerWithListener(0, GameInfoSemiViewHolder.layoutId, GameInfoSemiViewHolder.class, new GameInfoSemiViewHolder.OnGameClickListener() {
            @Override
            public void onGameClick(View v, Game game) {
                if (game != null) {
                    // The content fields are only added when a "video" argument was passed.
                    BundleBuilder builder = new BundleBuilder()
                            .put("gameId", game.getGameId())
                            .put("ad_position", game.adm == null ? 0 : game.adm.adpId)
                            .put("ad_material", game.adm == null ? 0 : game.adm.admId);
                    if (contentDetail != null) {
                        builder.put("rec_id", contentDetail.getRecId())
                                .put("content_id", contentDetail.contentId);
                    }
                    Bundle bundle = builder.build();
                    PageType.GAME_DETAIL.jumpTo(bundle);
                    if (contentDetail != null) {
                        // The stat needs the video's content, board and recommendation ids, so it
                        // is skipped when no video detail was passed.
                        BizLogBuilder.ofStat("game_click")
                                .put("content_id", contentDetail.contentId)
                                .put("forum_id", contentDetail.getBoardId())
                                .put("recid", contentDetail.getRecId())
                                .put("game_id", game.getGameId())
                                .put("ad_position", game.adm == null ? 0 : game.adm.adpId)
                                .put("ad_material", game.adm == null ? 0 : game.adm.admId)
                                .commit();
                    }
                }
            }
        });
        // The list holds the argument game alone, or nothing when none was passed; clearing first
        // keeps a repeated initViews from adding it twice.
        gameList.clear();
        if(game != null){
            gameList.add(game);
        }
        adapter = new HeaderFooterAdapter<>(getContext(), gameList, multiTypeAdapter);

        // 设置高度
        recyclerView.getLayoutParams().height = recyclerHeight;
        recyclerView.setAdapter(adapter);
        initHeaderBar();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化尺寸数据
     */
    private void initSizes() {
        Context context = getContext();
        titleBarHeight = BackgroundHelper.dpToPx(context, 50);
        recyclerHeight = BackgroundHelper.dpToPx(context, 92);
        bottomHeight = BackgroundHelper.dpToPx(context, 72);
    }

    /**
     * 头部栏处理
     */
    private void initHeaderBar() {
        View headerBar = findView(R.id.header_bar);
        if (getContext() != null) {
            headerBar.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePanel();
                }
            });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void updateAnimInfo() {
        // Nothing is configured without the expand layout or a context, since the touch slop and
        // corner radius below both need the context.
        if (expandLayout == null || getContext() == null) {
            return;
        }
        expandLayout.setInterceptTouch(true);
        expandLayout.setSwitchListener(new AbsViewOffsetLayout.SwitchListener() {
            @Override
            public void onStatusChanged(int status) {
                // Status 2 finishes the page through onBackPressed with the exit animation
                // skipped.
                if (status == 2) {
                    setSkipAnimation(true);
                    onBackPressed();
                }
            }

            @Override
            public void onStatusChanged(int status, boolean move) {
            }
        });

        // 列表在顶部时，点击标题栏以上的区域关闭面板
        expandLayout.setOnTouchListener(new View.OnTouchListener() {
            // Touch slop and the down position live in the listener, shared between the DOWN and
            // UP events of one gesture.
            int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            float downY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float y = event.getY();
                        // A tap counts only when the finger moved less than the slop vertically;
                        // with the list on its first item and the touched view not an ImageView, a
                        // release above the header bar's on-screen top closes the panel and
                        // consumes the event. Example: header top at 300 and release y 120 closes;
                        // release y 400 falls through to false.
                        if (Math.abs(y - downY) < touchSlop) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                                if (v instanceof ImageView) {
                                    return false;
                                }
                                int[] gc = {0, 0};
                                findView(R.id.header_bar).getLocationOnScreen(gc);
                                // 当前点击是否在标题栏之上
                                if (gc[1] > y) {
                                    closePanel();
                                    return true;
                                }
                            }
                        }
                        break;
                }
                return false;
            }
        });
        expandLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean shouldInterceptTouch(AbsViewOffsetLayout layout, View child) {
                // In content state the layout takes over the drag only once the list cannot scroll
                // further up, so the list keeps the gesture while it is scrolled down.
                if (stateView.getState() == NGStateView.ContentState.CONTENT) {
                    if (recyclerView.canScrollVertically(-1)) {
                        // 列表还能向上滚动，不拦截
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    // 如果都不在加载中、也没有数据，那么就拦截Touch事件，禁止滚动。
                    // unable to scroll, intercept touch event
                    return true;
                }
            }

            @Override
            public void onIndicatorSet(PtrIndicator indicator) {

            }

            @Override
            public void onSwitchStart() {
            }

            @Override
            public void onLayoutBound(AbsViewOffsetLayout layout) {

            }
        });
        expandLayout.setAnimationListener(new ExpandSwitchLayout.SwitchAnimationListener() {
            // Loading shows while the panel animates in, and the animation's end hands off to
            // restoreContentIfNeeded.
            @Override
            public void onAnimationStart2() {
                showLoadingState();
            }

            @Override
            public void onAnimationEnd2() {
                restoreContentIfNeeded();
            }
        });
        AnimInfo info = new AnimInfo();
        // The panel height covers header, one list row and bottom bar, from the 50, 92 and 72 dp
        // inputs, 214 dp in all before conversion.
        info.contentHeight = titleBarHeight + recyclerHeight + bottomHeight;
        info.type = 3;
        int cornerDp = 12;
        expandLayout.setTopCorners(BackgroundHelper.dpToPx(getContext(), cornerDp));
        expandLayout.setNeedExpandAlphaAnim(true); // 添加透明度渐变
        expandLayout.startAnimation(info);
    }

    /**
     * 显示加载中状态
     */
    private void showLoadingState() {
        // A hidden expand layout has its status reset before the switch to loading; showContent
        // does the same before showing content.
        if (expandLayout != null && expandLayout.isHidden()) {
            expandLayout.resetStatus();
        }
        stateView.setState(NGStateView.ContentState.LOADING);
    }

    /**
     * 恢复Content状态
     */
    private void restoreContentIfNeeded() {
        // An empty or error state that is already set is left alone, so only other states are
        // replaced by content once the animation ends.
        if (stateView.getState() == NGStateView.ContentState.EMPTY || stateView.getState() == NGStateView.ContentState.ERROR) {
            // 已经显示状态
        } else {
            showContent();
        }
    }

    /**
     * 显示内容状态
     */
    private void showContent() {
        if (expandLayout != null && expandLayout.isHidden()) {
            expandLayout.resetStatus();
        }
        stateView.setState(NGStateView.ContentState.CONTENT);
    }

    /**
     * 显示空的状态
     */
    private void showEmpty() {
        stateView.setState(NGStateView.ContentState.EMPTY);
    }

    /**
     * 显示错误状态
     *
     * @param msg
     */
    private void showError(String msg) {
        // The message replaces the state view's empty text only when it is non-empty; otherwise
        // the existing text stays.
        stateView.setState(NGStateView.ContentState.ERROR);
        if (!TextUtils.isEmpty(msg)) {
            stateView.setEmptyTxt(msg);
        }
    }

    /*
     * 当回退键被回退时，调用此方法。<br> 默认情况下，关闭当前页面（finish）。<br> 需要覆盖默认行为，实现此方法并返回true.
     */
    @Override
    public boolean goBack() {
        // With the panel at status 1 and no swipe-back drag in progress, back scrolls the panel
        // down and consumes the key instead of leaving at once; every other case defers to the
        // parent.
        if (swipeBackLayout2 != null && !swipeBackLayout2.isDragging() && expandLayout != null && expandLayout.getStatus() == 1) {
            expandLayout.scrollToBottom();
            return true;
        }
        return super.goBack();
    }

    /**
     * 关闭当前页面
     */
    public void closePanel() {
        // Without an expand layout there is nothing to slide away, so the page is left directly
        // through onBackPressed.
        if (expandLayout != null) {
            expandLayout.scrollToBottom();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNotify(Notification2 notification) {

    }
}
