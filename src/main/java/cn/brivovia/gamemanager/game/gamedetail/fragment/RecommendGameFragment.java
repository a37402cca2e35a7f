/*
 * Shows the recommended-games tab of a game detail page in a recycler view, with header rows built
 * from play-list data in the extras followed by recommendation columns fetched from the network in
 * pages of five. The extras bundle is saved in onSaveInstanceState and restored in onCreate,
 * because onCreateView reads the game detail, download state, source and gzone data from it. The
 * automatic first request goes out only once, after both the user-visible hint and view creation
 * have happened, in either order. RecommendRequestCallback, built with this fragment, receives the
 * response, and updateViewState picks the content or empty state from what the adapter holds.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.GameDetail;
import cn.brivovia.gamemanager.game.gamedetail.DetailActionCallback;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailData;
import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayTitleInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GzoneData;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameRecommendPlayItemViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameRecommendPlayTitleViewHolder;
import cn.brivovia.gamemanager.home.category.FlyAnimationRelativeLayout;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.gamemanager.home.index.model.request.RecommendColumnRequest;
import cn.brivovia.gamemanager.home.index.view.ScrollSpeedLinearLayoutManger;
import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationStarter;
import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.NGStateRecyclerView;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.uilib.adapter.webFragment.WebTabPage;
import cn.brivovia.library.uilib.generic.animation.InterceptUpdateAnimatorRecycleView;
import cn.brivovia.library.uilib.generic.recommend.adapter.RCTitleViewHolder;
import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;
import cn.brivovia.modules.base.pojo.PlayListGameListItem;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.SimpleItemViewHolder;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class RecommendGameFragment extends BrivoviaBizFragment implements WebTabPage {

    /**
     * Paging for the column request; loadRecommend resets columnPage to 1, and requestRecommend
     * sends whatever page is currently set.
     */
    RecommendPage recommendPage;
    /**
     * Sent with each request: page tag, source page, download state and game id.
     */
    RecommendContext recommendContext;
    /**
     * Footer attached to recommendAdapter in onCreateView; hidden when the empty state is shown.
     */
    LoadMoreView loadMoreView;

    private NGStateRecyclerView recyclerView;
    RecyclerAdapter<RecommendItem> recommendAdapter;
    private List<RecommendItem> recommendList;
    /**
     * Stays 0 when the extras hold no game detail; copied into recommendContext before every
     * request.
     */
    private int gameId;

    public DetailActionCallback gameDetailHelper;
    private Game game;

    private FlyAnimationStarter animationHelper;
    private FlyAnimationRelativeLayout flyAnimationLayout;
    private View flyTargetView;

    private String tabName;
    boolean hasLoaded;

    /**
     * Lazy-load gate: dataRequested records that the first request went out, viewCreated that
     * onCreateView ran, userVisible the latest visibility hint.
     */
    private boolean dataRequested = false;
    private boolean viewCreated = false;
    private boolean userVisible = false;

    /**
     * Sets hasLoaded whatever the argument is and always returns true.
     */
    boolean markLoaded(boolean loaded) {
        hasLoaded = true;
        return true;
    }

    // shows the content when there are headers or items, otherwise the empty state
    void updateViewState() {
        if (getStateView3() != null) {
            List headers = recommendAdapter.headers;
            // && binds tighter than ||, so content shows when there is a non-empty header list or
            // any data item; three play-list headers with no columns still count as content.
            if (headers != null && headers.size() > 0 || recommendAdapter.getDataCount() > 0) {
                getStateView3().setViewState(NGStateView.ViewState.CONTENT);
            } else {
                // The empty state hides the load-more footer and shows the no-recommendation
                // subtitle.
                loadMoreView.hide();
                getStateView3().setViewState(NGStateView.ViewState.EMPTY);
                getStateView3().setEmptySubTitle(getContext().getString(R.string.no_recommend));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the extras across recreation; the class loader is set so the parcelables inside
        // the saved bundle can be read back.
        Bundle brivoviaBundle = getExtras();

        if (brivoviaBundle != null) {
            outState.putParcelable("fragment_state", brivoviaBundle);
            outState.setClassLoader(getClass().getClassLoader());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null
                && savedInstanceState.containsKey("fragment_state")) {

            // Restored here because onCreate runs before onCreateView, which reads the extras.
            this.extras = savedInstanceState.getBundle("fragment_state");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from super; a visible hint triggers the first load only if the view
        // exists, otherwise onCreateView does it later.
        if (getUserVisibleHint()) {
            userVisible = true;
            loadIfReady();
        } else {
            userVisible = false;
        }
    }

    private void loadIfReady() {
        // All three must hold, and dataRequested is set before sending, so later hints or view
        // creations send nothing more. Example: a true hint before the view exists waits, and the
        // call at the end of onCreateView then loads.
        if (userVisible && viewCreated && !dataRequested) {
            dataRequested = true;
            loadRecommend();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            this.rootView = inflater.inflate(R.layout.game_detail_recommend_game, container, false);
            hasLoaded = false;
            this.recommendList = new ArrayList<>();
            recyclerView = (NGStateRecyclerView) findRootViewById(R.id.ng_state_view);

            //加速滚动
            recyclerView.setLayoutManager(new ScrollSpeedLinearLayoutManger(getContext()));
            initRefreshLayout(this.recyclerView);

            InterceptUpdateAnimatorRecycleView itemAnimator = new InterceptUpdateAnimatorRecycleView();
            // Item change animations are turned off on this animator.
            itemAnimator.setSupportsChangeAnimations(false);
            recyclerView.setItemAnimator(itemAnimator);

            // RecommendItemTypeResolver picks a view type per item: type 1 uses the column title
            // layout with RecommendStatViewBinder, while types 3 and 2 come from the horizontal
            // and vertical holder factories.
            ViewTypeRegistry<RecommendItem> registry = new ViewTypeRegistry<RecommendItem>(new RecommendItemTypeResolver(this));
            registry.registerLayout(1, R.layout.recommend_column_title_view, RCTitleViewHolder.class, new RecommendStatViewBinder(this));
            registry.registerFactory(3, new RecommendHorizontalHolderFactory(this));
            registry.registerFactory(2, new RecommendVerticalHolderFactory(this));

            recommendAdapter = new RecyclerAdapter<>(getActivity(), recommendList, registry);
            // The load-more footer is added to the adapter just built.
            loadMoreView = LoadMoreView.createWithNoMore(recommendAdapter, new RecommendLoadMoreListener(this));
            // Fly animation views passed in before the adapter existed are applied now, because
            // setFlyAnimationViews only stores them while the adapter is null.
            if (flyAnimationLayout != null && flyTargetView != null) {
                setFlyAnimationViews(flyAnimationLayout, flyTargetView);
            }
            recyclerView.setAdapter(recommendAdapter);

            Bundle bundle = this.getExtras();
            // Without a game detail, gameId stays 0 and game stays null.
            GameDetail gameDetail = bundle.getParcelable("bundle_game_base_data");
            if (gameDetail != null && gameDetail.game != null) {
                gameId = gameDetail.game.getGameId();
                game = gameDetail.game;
            }

            if (getStateView3() != null) {
                getStateView3().setViewState(NGStateView.ViewState.LOADING);
            }
            // The first request asks for page 1 with 5 columns.
            recommendPage = new RecommendPage();
            recommendPage.columnPage = 1;
            recommendPage.columnSize = 5;
            Bundle pageBundle = this.getExtras();
            // Bundle.getInt gives 0 when download_state is absent.
            int downloadState = pageBundle.getInt("download_state");
            String from = pageBundle.getString("from");
            recommendContext = new RecommendContext();
            recommendContext.currentPage = "xqy_rec_tab";
            recommendContext.fromPage = from;
            recommendContext.downloadState = downloadState;
            recommendContext.game = String.valueOf(gameId);
            // Play-list headers are built from the extras before any network data arrives.
            bindGzoneData((GzoneData) pageBundle.getParcelable("bundle_gzone_data"));
        }
        if (this.paused) {
            paused = false;
        }
        // Marks the view ready and runs the gate again, for the case where the visibility hint
        // came first.
        this.viewCreated = true;
        loadIfReady();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Rebuilds the header rows from gzone data; clearHeaders runs first, so each call replaces
     * earlier headers, and null or empty data leaves none. A later GamePlayTitleInfo overrides an
     * earlier one, play items keep their order after PlayListGameListItem.reverse, and other data
     * kinds are skipped. Headers are added only when there is at least one play item, and the
     * title may then be null.
     */
    public final void bindGzoneData(GzoneData gzoneData) {
        GamePlayTitleInfo gamePlayTitleInfo = null;
        List<PlayListGameListItem> playListGameListItemList = new ArrayList<>();
        List<GameDetailData> gameDetailDataList = gzoneData != null ? gzoneData.gameDetailDataList : null;
        if (gameDetailDataList != null && !gameDetailDataList.isEmpty()) {
            for (GameDetailData gameDetailData : gameDetailDataList) {
                if (gameDetailData.data instanceof GamePlayTitleInfo) {
                    gamePlayTitleInfo = (GamePlayTitleInfo) gameDetailData.data;
                } else if (gameDetailData.data instanceof PlayListGameListItem) {
                    playListGameListItemList.add(PlayListGameListItem.reverse((PlayListGameListItem) gameDetailData.data));
                }
            }
        }
        recommendAdapter.clearHeaders();
        if (!playListGameListItemList.isEmpty()) {
            // Row layout: the title, then the items with a small divider between neighbours; 3
            // items give title, item, divider, item, divider, item, six headers.
            GameRecommendPlayTitleViewHolder titleViewHolder = new GameRecommendPlayTitleViewHolder(recyclerView);
            titleViewHolder.playTitleInfo = gamePlayTitleInfo;
            titleViewHolder.game = this.game;
            titleViewHolder.bindData(gamePlayTitleInfo);
            recommendAdapter.addHeader(titleViewHolder);

            for (int i = 0; i < playListGameListItemList.size(); i++) {
                GameRecommendPlayItemViewHolder itemViewHolder = new GameRecommendPlayItemViewHolder(recyclerView);
                PlayListGameListItem item = playListGameListItemList.get(i);
                itemViewHolder.playListItem = item;
                // position receives the page's game id, or 0 without a game.
                itemViewHolder.position = this.game != null ? this.game.getGameId() : 0;
                itemViewHolder.bindData(item);
                recommendAdapter.addHeader(itemViewHolder);
                if (i < playListGameListItemList.size() - 1) {
                    recommendAdapter.addHeader(new SimpleItemViewHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.layout_game_detail_divider_small, recyclerView, false)));
                }
            }
        }
    }

    /**
     * Always stores the views, but starts the animation only once the adapter exists; the helper
     * is created once and reused.
     */
    public final void setFlyAnimationViews(FlyAnimationRelativeLayout relativeLayout, View targetView) {
        this.flyAnimationLayout = relativeLayout;
        this.flyTargetView = targetView;
        if (recommendAdapter != null) {
            if (this.animationHelper == null) {
                this.animationHelper = new FlyAnimationStarter();
            }
            this.animationHelper.startFromView(this.flyAnimationLayout, this.flyTargetView);
        }
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public final void onPageHidden() {
    }

    @Override
    public final String getTitle2() {
        // Returns the fixed tab name and records it in tabName.
        tabName = "zq_recommend";
        return "zq_recommend";
    }

    @Override
    public final boolean canHandleBack() {
        // Back is never handled by this tab.
        return false;
    }

    @Override
    public void setOwerFragment(BaseTabFragment baseTabFragment) {
    }

    /**
     * Restarts from the first page and sends the request.
     */
    public final void loadRecommend() {
        this.recommendPage.columnPage = 1;
        requestRecommend();
    }

    final void requestRecommend() {
        // Copies gameId again so the context matches the game at send time; the response goes to
        // RecommendRequestCallback built with this fragment.
        recommendContext.game = String.valueOf(gameId);
        NetworkRequestManager.getInstance().sendRequest(new RecommendColumnRequest(recommendPage, "9app_gamezone_related", recommendContext), new RecommendRequestCallback(this));
    }
}
