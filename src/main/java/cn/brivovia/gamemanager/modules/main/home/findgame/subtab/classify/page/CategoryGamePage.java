/*
 * Shows a navigation's game list under a filter header holding sort, statement options and a
 * category tag. Two header instances exist: topHeader from the layout, and stickyHeader, which is
 * inserted into the list adapter as a header at position 1. Once headerShown is set, scrolling
 * decides whether topHeader is visible, and a change made in either header is copied to the other.
 * A sort or statement change stores the new criteria and reloads the first page. Until topHeader
 * holds statement data the base full-page loading path runs; after that the list stays in place
 * under a loading popup, and a failed load only shows a toast.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.norrirel.adapter.HeaderFooterAdapter;

import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryNavigationList;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryRankTagList;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryStatementData;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.RequestCategoryGameList;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.FindGameAdapter;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.FindGameCallback;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.list.CategoryDetailHeaderView;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.list.CategoryGameList;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.list.CategoryGameListLoader;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.view.RankRecyclerView;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类-游戏列表tab
 */
public class CategoryGamePage extends BaseCategoryPage<RequestCategoryGameList, CategoryGameList, CategoryGameListLoader> implements CategoryDetailHeaderView.OnStateChangedListener {
    
    private RankRecyclerView recyclerView;
    /**
     * Built in onStatementChanged and null until then; buildRequest sends it as it stands.
     */
    private List<RequestCategoryGameList.Option> statementOptions;
    /**
     * Created on the first showLoadingPopup call and reused after that.
     */
    private PopupWindow loadingPopup;
    private NGStateView loadingView;
    /**
     * Inner state view from the layout, separate from the base wrapper; it marks empty results of
     * filtered reloads, and its buttons also route to onClick.
     */
    private NGStateView stateView3;
    private CategoryDetailHeaderView topHeader;
    private CategoryDetailHeaderView stickyHeader;
    
    /**
     * Set once stickyHeader has been inserted into the list; it gates header syncing and the
     * scroll-driven visibility of topHeader.
     */
    private boolean headerShown = false;
    /**
     * Starts at 1 and is replaced by onSortChanged.
     */
    private int sortType = 1;// 排序筛选条件

    public CategoryGamePage(Context context) {
        // Inflated with no parent; the base constructor then wraps it in its own state view.
        super(LayoutInflater.from(context).inflate(MainResources.LayoutRes.find_game_category_list_content, null, false),
                new CategoryGameListLoader());
        
        topHeader = (CategoryDetailHeaderView) getRootView2().findViewById(MainResources.IdRes.header);
        stickyHeader = new CategoryDetailHeaderView(context);
        
        stateView3 = (NGStateView) getRootView2().findViewById(MainResources.IdRes.content_stateview);
        // Starts as content so that during the first load only the outer base wrapper shows a
        // state.
        stateView3.setState(NGStateView.ContentState.CONTENT);
        stateView3.setOnErrorToRetryClickListener(this);
        stateView3.setOnEmptyViewBtnClickListener(this);
        
        recyclerView = (RankRecyclerView) getRootView2().findViewById(MainResources.IdRes.recycler_view);
        loadMoreView = ((FindGameAdapter) recyclerView.getAdapter()).enableLoadMore(new OnRetryListener() {
            @Override
            public void onRetry() {
                loadNextPage(navigation);
            }
        });
        
        topHeader.setOnStateChangedListener(this);
        stickyHeader.setOnStateChangedListener(this);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only after stickyHeader is in the list: a first visible position of 0 hides
                // topHeader, and a position of 1 or more shows it.
                if (headerShown) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int startPos = layoutManager.findFirstVisibleItemPosition();
                    if (startPos >= 1) {
                        topHeader.setVisibility(View.VISIBLE);
                    } else {
                        topHeader.setVisibility(View.GONE);
                    }
                }
            }
            
        });
        
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
    
    protected RequestCategoryGameList buildRequest() {
        // Combines the current navigation, sortType and statementOptions, which may still be null.
        return new RequestCategoryGameList(navigation, sortType, statementOptions);
    }
    
    @Override
    public void loadFirstPage(final CategoryNavigationList.Navagation navigation) {
        // While topHeader has no statement data, the base path runs with its full-page loading,
        // error and empty states.
        if (topHeader.getStatementData().isEmpty()) {
            super.loadFirstPage(navigation);
        }
        else {
            showLoadingPopup();

            // Calls loadCategoryGames directly instead of the base load, and shows the popup
            // instead of the loading state.
            dataModel.loadCategoryGames(buildRequest(), new FindGameCallback<CategoryGameList>() {
                @Override
                public void onLoaded(final CategoryGameList pojo) {
                    TaskRunner.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The popup is dismissed before the stale check, so it closes even
                            // when the reply is then discarded; errors from dismissing are
                            // swallowed so the reply is still handled.
                            try {
                                if (loadingPopup.isShowing()) {
                                    loadingPopup.dismiss();
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                            if (CategoryGamePage.this.navigation.equals(navigation)) {
                                if (pojo == null) {
                                    // On failure the current list stays on screen and only a toast
                                    // appears; no state view changes.
                                    ToastUtil.showToast("网络异常，请稍后重试");
                                } else if (pojo.isEmpty()) {
                                    stateView3.setState(NGStateView.ContentState.EMPTY);
                                } else {
                                    // Clears an empty state left by an earlier filtered reload
                                    // before the new list is shown.
                                    if (stateView3.getState() != null && stateView3.getState() == NGStateView.ContentState.EMPTY) {
                                        stateView3.setState(NGStateView.ContentState.CONTENT);
                                    }
                                    showGameList(pojo);
                                    
                                    if (loadMoreView != null) {
                                        loadMoreView.showReady();
                                    }
                                }
                            }
                        }
                    });
                }
            });
        }
    }
    
    protected void showGameList(CategoryGameList pojo) {
        // A rank tag carrying the ad game list, with type 1 and needDivide set, is passed to
        // setData together with cateTag and the games, replacing the list contents.
        CategoryRankTagList.CategoryRankTag tag = new CategoryRankTagList.CategoryRankTag();
        tag.setAdGameList(pojo.getAdpGamesInfoDTO());
        tag.needDivide = true;
        tag.setType(1);
        recyclerView.setData(pojo.cateTag, tag, pojo.getList(), false);

        // Header data is refreshed when the model has a statement or stickyHeader is already in
        // the list.
        if (dataModel.getStatement() != null || headerShown) {
            if (dataModel.getStatement() != null && dataModel.getStatement().getOptions().size() > 0) {
                topHeader.setStatementData(dataModel.getStatement().getOptions());
            } else {
                // stickyHeader 默认填空数据
                List<CategoryStatementData.CategoryStatementItemData> statement = new ArrayList<CategoryStatementData.CategoryStatementItemData>(2);
                statement.add(CategoryStatementData.CategoryStatementItemData.build("", new ArrayList<>(), 0, ""));
                statement.add(CategoryStatementData.CategoryStatementItemData.build("", new ArrayList<>(), 0, ""));
                stickyHeader.setStatementData(statement);
            }
            // topHeader 设置分类标签
            topHeader.setCateTag(navigation.getCateTag());
        }
        
        // With no ad games and no sticky header yet, the list gets 30dp of top padding and
        // headerShown stays false.
        if (pojo.getAdpGamesInfoDTO() == null && !headerShown) {
            if (headerShown) {
                topHeader.setVisibility(View.VISIBLE);
            }
            recyclerView.setPadding(0, BackgroundHelper.dp2px(getRootView2().getContext(), 30.0F), 0, 0);
            headerShown = false;
        }
        else {
            // Otherwise topHeader is hidden if the sticky header is new, then stickyHeader is
            // filled, tagged and inserted as header 1, and headerShown becomes true.
            if (!headerShown) {
                topHeader.setVisibility(View.GONE);
            }
            
            if (dataModel.getStatement() != null && dataModel.getStatement().getOptions().size() > 0) {
                stickyHeader.setStatementData(dataModel.getStatement().getOptions());
            } else {
                // stickyHeader 默认填空数据
                List<CategoryStatementData.CategoryStatementItemData> statement = new ArrayList<CategoryStatementData.CategoryStatementItemData>(2);
                statement.add(CategoryStatementData.CategoryStatementItemData.build("", new ArrayList<>(), 0, ""));
                statement.add(CategoryStatementData.CategoryStatementItemData.build("", new ArrayList<>(), 0, ""));
                stickyHeader.setStatementData(statement);
            }
            // stickyHeader 设置分类标签
            stickyHeader.setCateTag(navigation.getCateTag());
            
            ((HeaderFooterAdapter) recyclerView.getAdapter()).insertHeaderView(1, stickyHeader);
            headerShown = true;
        }
    }

    protected void appendGameList(CategoryGameList pojo) {
        super.appendData(pojo);
        // Later pages are appended with cateTag and view type itemViewType(1); the ad tag from the
        // first page is not added again.
        recyclerView.addData(pojo.cateTag, pojo.getList(), false, false, RankRecyclerView.itemViewType(1));
    }

    @Override
    public void onSortChanged(CategoryDetailHeaderView v, int sortType) {
        // 同步topHeader & stickyHeader内容
        if (headerShown) {
            // Syncs the other header before reloading, so both show the same criteria.
            syncHeaderContent(v);
        }
        
        this.sortType = sortType;
        // Reloads with the new sort; statementOptions from earlier changes are kept.
        loadFirstPage(navigation);
    }

    @Override
    public BaseCategoryPage resetLoadMore() {
        // Clears the model's statement before the base re-arms the footer.
        dataModel.clearStatement();
        return super.resetLoadMore();
    }
    
    @Override
    public void onStatementChanged(CategoryDetailHeaderView v, List<CategoryStatementData.CategoryStatementItemData> statementData) {
        // 同步topHeader & stickyHeader内容
        if (headerShown) {
            syncHeaderContent(v);
        }
        
        // 转化
        statementOptions = new ArrayList<RequestCategoryGameList.Option>();
        if (statementData != null) {
            for (CategoryStatementData.CategoryStatementItemData data : statementData) {
                RequestCategoryGameList.Option option = new RequestCategoryGameList.Option();
                option.setConditionFlag(data.getConditionFlag());
                option.setOptionFlag(data.optionFlag);
                statementOptions.add(option);
            }
        }
        loadFirstPage(navigation);
    }

    private void syncHeaderContent(CategoryDetailHeaderView v) {
        // topHeader 与 stickyHeader参数同步，只更新展示不刷新列表
        if (v == topHeader) {
            stickyHeader.setContentText(v.getContentText());
            stickyHeader.setSizeText(v.getSizeText());
            stickyHeader.setSortText(v.getSortText());
            stickyHeader.setStatementData(v.getStatementData());
        } else {
            topHeader.setContentText(v.getContentText());
            topHeader.setSizeText(v.getSizeText());
            topHeader.setSortText(v.getSortText());
            topHeader.setStatementData(v.getStatementData());
        }
    }

    private void showLoadingPopup() {
        // The popup is sized from the state view's root view on the first call, and that size is
        // kept for later shows.
        if (loadingPopup == null) {
            loadingView = new NGStateView(getRootView2().getContext());
            loadingView.setBackgroundColor(Color.parseColor("#66000000"));
            loadingView.setState(NGStateView.ContentState.LOADING);
            
            loadingPopup = new PopupWindow();
            loadingPopup.setWidth(getStateView().getRootView().getWidth());
            loadingPopup.setHeight(getStateView().getRootView().getHeight());
            loadingPopup.setFocusable(false);
            loadingPopup.setOutsideTouchable(false);
            // Touchable but not focusable, so the popup takes touches while it is showing.
            loadingPopup.setTouchable(true);
            loadingPopup.setBackgroundDrawable(new ColorDrawable());
            loadingPopup.setContentView(loadingView);
        }
        // Shown with bottom gravity in the window of the state view's root view.
        loadingPopup.showAtLocation(getStateView().getRootView(), Gravity.BOTTOM, -1, -1);
    }

    @Override
    protected void bindData(CategoryGameList pojo) {
        showGameList(pojo);
    }

    @Override
    protected RequestCategoryGameList createRequestParams() {
        return buildRequest();
    }

    @Override
    protected void appendData(CategoryGameList pojo) {
        appendGameList(pojo);
    }
}
