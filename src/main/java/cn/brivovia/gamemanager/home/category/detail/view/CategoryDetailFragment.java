/*
 * Runs a category's game list page by reading its settings from the fragment extras, filling the
 * toolbar and header, and handing list loading to a CategoryStatementController created in
 * onCreate. onCreateView builds the views only once, records a page stat and fires two network
 * requests: one for the option data and, when neither category data nor a title was passed, one
 * for the category itself. The controller reports back through the load callbacks, which switch
 * the NGStateView between loading, error and empty and post list updates to the recycler view.
 * onDestroy removes the controller, header and statement view from the framework notifications
 * before the fragment is torn down.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.home.category.detail.model.AdpGamesInfo;
import cn.brivovia.gamemanager.home.category.detail.request.CategoryOptionRequest;
import cn.brivovia.gamemanager.home.category.detail.request.CategorySelectRequest;
import cn.brivovia.gamemanager.home.category.detail.request.CategoryStatementController;
import cn.brivovia.gamemanager.home.category.surface.model.CategorySelectItemData;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.ImageLoadScrollListener;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * Fragment of Category Detail.
 */
public class CategoryDetailFragment extends BrivoviaBizFragment implements CategoryStatementController.StatementCallback {

    String cateTag;
    String option;

    CategoryDetailGameRecyclerView gameRecyclerView;
    CategoryDetailHeaderView headerView;
    CategoryStatementController presenter;
    CategorySelectItemData categoryData;
    private SubToolBar toolBar;
    /**
     * Page view tag
     */
    private String pageFrom;
    /**
     * Only ever reset to false in the code here; together with reloadRequested it keeps
     * onLoadStart from covering the list with the loading state.
     */
    private boolean refreshing = false;
    boolean reloadRequested = false;

    @Override
    public final RecyclerView getRecyclerView() {
        return gameRecyclerView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The extras Bundle is stored whole under "fragment_state" so onCreate can restore it
        // after the fragment is recreated.
        super.onSaveInstanceState(outState);
        final Bundle extras = getExtras();
        if (extras != null) {
            outState.putParcelable("fragment_state", extras);
            // Setting the app's class loader lets parcelable values inside the saved extras be
            // unmarshalled, not only framework types.
            outState.setClassLoader(getClass().getClassLoader());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("fragment_state")) {
            // Restored before the controller is made, so onCreateView reads the same extras as the
            // first instance did.
            extras = savedInstanceState.getBundle("fragment_state");
        }
        this.presenter = new CategoryStatementController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The rootView check makes the setup below run once per fragment, so requests and
        // listeners are not registered again when the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_category_detail, container, false);
            gameRecyclerView = (CategoryDetailGameRecyclerView) rootView.findViewById(R.id.recyclerview);
            stateView = (NGStateView) rootView.findViewById(R.id.ng_state_view);
            headerView = (CategoryDetailHeaderView) rootView.findViewById(R.id.header);
            toolBar = (SubToolBar) findRootViewById(R.id.header_bar);

            Bundle arguments = getExtras();
            // With "hide_title_bar" set the toolbar is hidden and gets no listener or buttons; it
            // is still used later for setTitle calls.
            if (arguments != null && arguments.getBoolean("hide_title_bar", false)) {
                toolBar.setVisibility(View.GONE);
            } else {
                toolBar.showSearchButton(true);
                toolBar.showDownloadButton(true);
                toolBar.showMessageButton(false);
                toolBar.setWhite();
                toolBar.setActionListener(new CategoryToolBarListener(this));
            }

            final Bundle args = getExtras();
            if (args != null) {
                categoryData = args.getParcelable("bundle_data");
                cateTag = args.getString("cateTag", "");
                option = args.getString("option");
                pageFrom = args.getString("from");
                gameRecyclerView.setCateStatId(cateTag);
                gameRecyclerView.setPageForm(pageFrom);
                presenter.sortType = args.getInt("", -1);
                presenter.categoryTag = args.getString("cateName");

                // Without category data, use the title argument or request the category by its tag.
                if (categoryData == null) {
                    String cateTitle = args.getString("cateTitle");
                    if (!TextUtils.isEmpty(cateTitle)) {
                        toolBar.setTitle(cateTitle);
                    } else {
                        String cateId = cateTag;
                        // The toolbar title and header are filled later, when this request answers
                        // and the listener supplies the category data.
                        NetworkRequestManager.getInstance().sendRequest(new CategorySelectRequest(cateId), new CategoryRequestListener(this));
                    }
                } else {
                    // A new CategorySelectItemData built from the passed one replaces it before
                    // onCategoryDataLoaded adds an entry to its sub-category list.
                    categoryData = new CategorySelectItemData(categoryData);
                    onCategoryDataLoaded();
                }
            }
            // Sent on every first view creation; when the category still has to be fetched,
            // categoryData is null here, so "0" is sent instead of a statFlag.
            NetworkRequestManager.getInstance().sendRequest(new CategoryOptionRequest(categoryData == null ? "0" : categoryData.statFlag), new StatementDataCallback(this));
            gameRecyclerView.setOnLoadMoreListener(new CategoryLoadMoreListener(this));
            gameRecyclerView.addOnScrollListener(new ImageLoadScrollListener(ImageLoaderManager.getInstance(), true, true));
            stateView.setOnErrorToRetryClickListener(new CategoryFilterClickListener(this));
            stateView.setViewState(NGStateView.ViewState.LOADING);

            // The controller is told the category tag only when no "option" extra was given.
            if (TextUtils.isEmpty(option)) {
                presenter.selectTag(cateTag);
            }
            StatManager.getInstance().recordWithSub("pg_categorylist", "" + cateTag, pageFrom);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Needs categoryData set; it is called directly from onCreateView and also after the category
     * request answers, and does nothing while the data is null.
     */
    final void onCategoryDataLoaded() {
        if (categoryData != null) {
            if (categoryData.subCategorys == null) {
                categoryData.subCategorys = new ArrayList<>();
            }
            // Notice: insert an entry for the whole category at the head of subCategories
            if (categoryData.subCategorys.size() == 0 || categoryData.subCategorys.get(0).cateId != categoryData.cateId
                    ) {
                CategorySelectItemData.SubCategory allCategory = new CategorySelectItemData.SubCategory();
                allCategory.cateId = categoryData.cateId;
                allCategory.statFlag = categoryData.statFlag;
                allCategory.name = "";
                categoryData.subCategorys.add(0, allCategory);
            }
            // Marks the sub-category whose tag was passed in as the selected one before the header
            // draws the tags.
            categoryData.selectSubCateFlag = cateTag;
            headerView.setTagData(categoryData);
            toolBar.setTitle(categoryData.name);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            GenericFramework.getInstance().getEnvironment().unregisterNotification("category_statement_switch", presenter);
        }
        if (this.headerView != null) {
            CategoryDetailHeaderView headerView = this.headerView;
            if (headerView.statementView != null) {
                CategoryStatementView statementView = headerView.statementView;
                GenericFramework.getInstance().getEnvironment().unregisterNotification("category_option_change", statementView);
            }
            GenericFramework.getInstance().getEnvironment().unregisterNotification("category_option_change", headerView);
        }
        super.onDestroy();
    }

    @Override
    public final boolean interceptsBack() {
        // A pending change in the header swallows the back press; only when there is none does the
        // base fragment decide.
        return (headerView != null && headerView.consumePendingChange()) || super.interceptsBack();
    }

    /**
     * Both flags are cleared on every start, so each one suppresses the loading state for a single
     * load only.
     */
    @Override
    public final void onLoadStart() {
        if (!refreshing && !reloadRequested) {
            stateView.setViewState(NGStateView.ViewState.LOADING);
        }
        reloadRequested = false;
        refreshing = false;
    }

    @Override
    public final void onLoadSuccess(final List<DownLoadItemDataWrapper> data, final AdpGamesInfo topGame, final boolean byPageView,
                                    final String statIdSelected, final int sourceType, final String option, final String cateName) {
        // Stopping the scroll first, then posting, makes the adapter change run from the view's
        // message queue rather than inside this callback while the list may be moving.
        gameRecyclerView.stopScroll();
        gameRecyclerView.post(new GameListUpdateTask(this, byPageView, data, statIdSelected, sourceType, option, cateName, topGame));
    }

    /**
     * 仅复杂的运营标签中，选中的subSection的statFlag值发生变化，
     * 原statFlag代表所有数据，它的statFlag与cateTag相等
     */
    final String getSelectedStatFlag() {
        // Returns categoryData's own statFlag when it equals cateTag, otherwise the first
        // sub-category statFlag equal to cateTag; with no match, or when any exception is thrown
        // (for example categoryData or subCategorys still null), the result is the empty string.
        try {
            if (!categoryData.statFlag.equals(cateTag)) {
                for (CategorySelectItemData.SubCategory test : categoryData.subCategorys) {
                    if (test.statFlag.equals(cateTag)) {
                        return test.statFlag;
                    }
                }
            } else {
                return categoryData.statFlag;
            }
        } catch (Exception e) {

        }
        return "";
    }

    @Override
    public final void onLoadError(boolean moreItems) {
        // A failed page after the first keeps the shown games and only flags the load-more footer;
        // a failed first load replaces the page with the error state, whose retry click was set in
        // onCreateView.
        if (moreItems) {
            gameRecyclerView.loadMoreView.showError();
        } else {
            stateView.setViewState(NGStateView.ViewState.ERROR);
        }
    }

    @Override
    public final void onLoadEmpty() {
        if (stateView != null) {
            stateView.setViewState(NGStateView.ViewState.EMPTY);
        }
    }

    @Override
    public final void onLoadEnd() {
        if (gameRecyclerView != null) {
            gameRecyclerView.loadMoreView.showNoMore();
        }
    }
}
