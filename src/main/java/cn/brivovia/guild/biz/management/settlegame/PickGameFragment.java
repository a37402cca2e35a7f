/*
 * Lets the user pick games, either from a recommended list or from paged keyword search results,
 * all shown in one shared list view and adapter. It gets a PickGameDelegate from the
 * PickGameManager singleton, which supplies the requests, bundle keys, title, button texts and
 * selection limits, and handles selection, confirm and submit. Every request runs through
 * BrivoViaRequestManager with this fragment as listener, and onRequestFinished sends each response
 * by request type to the recommend, search or submit handler. Those handlers fill recommendList or
 * searchList and rebind the adapter. The recommendMode flag decides what reload requests and
 * whether the load-more footer pages, and the last search PageInfo kept in a field drives loading
 * the next page.
 */
package cn.brivovia.guild.biz.management.settlegame;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.management.settlegame.adapter.SectionedGameAdapter;
import cn.brivovia.guild.biz.management.settlegame.model.PickGameDelegate;
import cn.brivovia.guild.biz.management.settlegame.model.PickGameManager;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uilib.adapter.listadapter.Selectable;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;
import cn.brivovia.library.uilib.generic.LoadMoreFooter;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.pojo.GuildGameInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link PickGameFragment} for searching games on server.
 * The delegate that drives this page is provided by {@link PickGameManager}.
 * <p/>
 */
@NotifyEvent("im_pick_game_canceled")
public class PickGameFragment<T extends GuildGameInfo> extends GuildBaseFragmentWrapper
        implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        RequestManager.RequestListener, Selectable.OnLimitListener {
    private final static String TAG = "";

    private EditText searchEdit = null;
    private ImageButton searchButton = null;
    private NGBorderButton confirmButton = null;
    ListView listView = null;
    private TextView retryView = null;
    private View searchNoResult = null;
    private View recommendNoResult = null;

    /**
     * Wraps the list view and drives search paging; it is switched off in recommend mode by
     * setRecommendMode.
     */
    private LoadMoreFooter loadMoreFooter;

    /**
     * Created on the first bindList call that gets a non-null list, then reused; both lists are
     * swapped into this one adapter.
     */
    private SectionedGameAdapter<T> adapter = null;

    /**
     * Paging state from the last search response; while null, loadMoreSearch sends nothing.
     */
    private PageInfo pageInfo;

    private PickGameDelegate delegate = null;

    /**
     * flag show recommon data in listView ,false then show search result as data
     */
    private boolean recommendMode = true;
    /**
     * Filled in place by each recommend response; stays null until the first one arrives.
     */
    private List<T> recommendList = null;
    /**
     * Built up page by page by onSearchLoaded; set back to null when a new keyword search starts.
     */
    private List<T> searchList = null;

    public boolean isRecommendMode() {
        return recommendMode;
    }

    public void setRecommendMode(boolean recommendMode) {
        // Recommend mode reports no more pages, turns off auto-load and hides the no-more footer;
        // search mode turns all three on. loadMoreFooter must already exist, so this works only
        // after initViews.
        this.recommendMode = recommendMode;
        loadMoreFooter.setHasMore(!recommendMode);
        loadMoreFooter.setAutoLoadEnabled(!recommendMode);
        loadMoreFooter.setShowWhenNoMore(!recommendMode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFragmentFeature(4);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan mode keeps the keyboard from resizing this layout; onDetach restores resize when the
        // page goes away.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(GuildResources.LayoutRes.guild_settle_game_pick_fragment);
        // The order matters: views and the footer must exist before initPickDelegate uses them,
        // and the delegate must be fetched before the header reads its title and reload builds
        // requests. Listeners are bound last.
        initViews();
        delegate = PickGameManager.getInstance().getDelegate();
        if (delegate == null) {
            onBackPressed();
        }
        initPickDelegate();
        initHeader();
        reload();
        bindListeners();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        // Tapping the header title scrolls the list back to the top.
        headerBar.setActionListener(new SubFragmentWrapper.ActionListener() {
            @Override
            public void onTitleClick() {
                if (listView != null) {
                    listView.setSelection(0);
                }
            }
        });
        headerBar.setMoreVisible(false);
    }

    @Override
    protected void setupStateView(NGStateSwitcher stateView) {
        // Retry from the error state calls reload, so it repeats a recommend load or a keyword
        // search, depending on the current mode.
        stateView.setRetryListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    private void reload() {
        if (isRecommendMode()) {
            // The response comes back in onRequestFinished under the delegate's
            // recommendRequestType.
            loadRecommend();
        } else {
            searchByKeyword();
        }
    }

    private void loadRecommend() {
        getStateSwitcher().showLoading();
        BrivoViaRequestManager.getInstance().execute(delegate.getRecommendListRequest(), this);
    }

    /** Initialization views. */
    private void initViews() {
        View searchBar = findViewById(GuildResources.IdRes.layout_search_bar);
        searchEdit = (EditText) searchBar.findViewById(GuildResources.IdRes.et_search_bar_content);
        searchButton = (ImageButton) searchBar.findViewById(GuildResources.IdRes.btn_search_bar_search);
        confirmButton = (NGBorderButton) findViewById(GuildResources.IdRes.btn_guild_confirm);
        listView = (ListView) findViewById(GuildResources.IdRes.lv_guild_settle_game_pick_games);
        // The search no-result view is inflated on its own and added as a list header, so it
        // scrolls with the list and sits at position 0. The recommend empty view is part of the
        // page layout.
        View view = LayoutInflater.from(getContext()).inflate(GuildResources.LayoutRes.guild_search_no_result_header_view_layout, null);
        searchNoResult = view.findViewById(GuildResources.IdRes.rl_guild_settle_game_search_no_result);
        recommendNoResult = findViewById(GuildResources.IdRes.rl_guild_settle_game_recommend_no_result);
        retryView = (TextView) findViewById(GuildResources.IdRes.iv_guild_settle_game_recommend_retry);

        listView.addHeaderView(view);
        // Built after the header is added, so the footer follows the header rows.
        loadMoreFooter = new LoadMoreFooter(listView);
    }

    private void initPickDelegate() {
        // The delegate gets the list view before the page starts in recommend mode.
        delegate.init(listView);
        setRecommendMode(true);
        loadMoreFooter.setFooterNoMoreText(getContext().getString(GuildResources.StringRes.add_settled_game_search_no_more));
    }

    private void initHeader() {
        if (getHeaderBar() != null) {
            getHeaderBar().setTitle(getContext().getString(delegate.pageTitle));
        }
        // On first setup no search has run, so the recommended list is shown. bindList ignores it
        // while it is still null, until the recommend response arrives.
        if (searchList == null) {
            /**
             * 如果显示推荐列表
             */
            showRecommend();
        }
    }

    /** show dataList as content in listview. */
    private void bindList(List<T> dataList) {
        // A null list leaves the adapter as it is, so nothing is bound before the first response.
        if (dataList == null) {
            return;
        }
        if (adapter == null) {
            // The first bind sets the adapter up from the delegate: selection mode, max count,
            // initially checked id and the category title and tip maps. Later binds only swap
            // items and reapply the max count and checked id, so the maps and the check listener
            // stay in place.
            adapter = new SectionedGameAdapter<T>(dataList, getContext(),delegate.selectedMode);
            adapter.setMaxCount(delegate.maxSelectNum);
            adapter.setCheckedId(delegate.initSelectedId);
            adapter.setCatalogTitleMap(delegate.getCategoryMap(getContext()));
            adapter.setCatalogIntroMap(delegate.getCategoryTipsMap(getContext()));

            listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            listView.setAdapter(adapter);
            registerAdapterListener();
        } else {
            adapter.setMaxCount(delegate.maxSelectNum);
            adapter.setItems(dataList);
            adapter.setCheckedId(delegate.initSelectedId);
        }
    }

    private void showSearchResult() {
        // Order matters here: the list is bound first, so updateConfirmButton counts the checks of
        // the new items.
        bindList(searchList);
        setRecommendMode(false);
        updateEmptyViews(false);
        updateConfirmButton();
    }

    private void showRecommend() {
        bindList(recommendList);
        setRecommendMode(true);
        updateEmptyViews(false);
        updateConfirmButton();
    }

    private void updateConfirmButton() {
        int checkedCount = 0;
        int limitNum = 0;
        if (adapter != null) {
            checkedCount = adapter.getCheckedCount();
            limitNum = adapter.getMaxCount();
        }
        String title;
        // selectedMode 1: single selection, the text has no counts
        if (delegate.selectedMode == 1) {
            title = getContext().getString(delegate.confirmBtnText);
        } else {
            // Outside single mode the string is a format with two placeholders, for example 2
            // checked with a limit of 5 fills in 2 and 5. With no adapter both are 0.
            title = String.format(getContext().getString(delegate.confirmBtnText), checkedCount, limitNum);
        }
        confirmButton.setText(title);
        // With no adapter, or nothing checked, the button is disabled.
        confirmButton.setEnabled(adapter != null && adapter.getCheckedCount() > 0);
        // 如果是单选模式，选中的时候按钮不可用
        if (adapter != null && adapter.isSingleMode()) {
            confirmButton.setEnabled(!adapter.isCurrentChecked());
        }
    }

    private void bindListeners() {
        // 键盘回车，搜索
        searchEdit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter starts a search, so one press sends one request;
                // returning true consumes it, and other keys pass through.
                if (KeyEvent.KEYCODE_ENTER == keyCode && KeyEvent.ACTION_UP == event.getAction()) {
                    //隐藏输入法
                    KeyboardUtil.hideSoftInput(getContext(), searchEdit.getWindowToken());
                    searchByKeyword();
                    return true;
                }
                return false;
            }
        });
        searchButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        loadMoreFooter.setScrollListener(this);
        // The footer's button loads the next search page.
        loadMoreFooter.setFooterButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreSearch();
            }
        });

        // Clicks on the no-result header and on the page root reach onClick only to hide the
        // keyboard.
        searchNoResult.setOnClickListener(this);
        findViewById(GuildResources.IdRes.fragment_guild_settle_game_pick).setOnClickListener(this);
    }

    private void registerAdapterListener() {
        if (adapter != null) {
            adapter.setOnItemCheckListener(this);
        }
    }

    private void updateEmptyViews(boolean isNoSearchResult) {
        // true shows the search no-result header and hides the recommend empty view. false hides
        // the header and lets updateNoResultView decide the recommend empty view.
        searchNoResult.setVisibility(isNoSearchResult ? View.VISIBLE : View.GONE);
        recommendNoResult.setVisibility(isNoSearchResult ? View.GONE : View.VISIBLE);
        if (!isNoSearchResult) {
            updateNoResultView();
        }
    }

    private void updateNoResultView() {
        // 搜索或推荐列表有数据时，EmptyView设为不可见
        if ((recommendList != null && recommendList.size() != 0) || (searchList !=null && searchList.size() != 0)) {
            searchNoResult.setVisibility(View.GONE);
            recommendNoResult.setVisibility(View.GONE);
        } else {
            retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateEmptyViews(false);
                    loadRecommend();
                }
            });
            recommendNoResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * get the PageInfo for search data, this is should be set when lastrequest done or add new page,
     * and to save the last PageInfo until this last request done, pageInfo should be
     * null when reset search request such research by click the search button.
     */
    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * save the server return value for next page info.
     */
    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /** clear the save pageInfo to load search data form first page on server */
    public void clearPageInfo() {
        this.pageInfo = null;
    }

    /** 通过关键字搜索 */
    private void searchByKeyword() {
        // A keyword that is empty after trimming only shows a toast. Otherwise a fresh search
        // starts and the footer's paging is reset.
        String key = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtil.showToast(GuildResources.StringRes.add_settled_game_search_no_key);
        } else {
            searchKeyword(key);
            loadMoreFooter.reset();
        }
    }

    /**
     * search data form server on key of searchTitle.
     *
     * @param searchTitle key word
     */
    private void searchKeyword(String searchTitle) {
        // Starting a search drops the old results, so the response rebuilds searchList from
        // scratch.
        updateEmptyViews(false);
        getStateSwitcher().showLoading();
        searchList = null;
        // The request asks for page 0 with 10 items and passes true, unlike loadMoreSearch, which
        // passes false. The paging field is cleared, so load-more stays idle until the response
        // sets it again.
        PageInfo pageInfo = new PageInfo();
        pageInfo.currPage = 0;
        pageInfo.size = 10;
        clearPageInfo();
        getStateSwitcher().showLoading();
        Request searchRequest = delegate.getSearchListRequest(searchTitle, pageInfo, true);
        BrivoViaRequestManager.getInstance().execute(searchRequest, this);

        // The adapter loses its checks and takes searchList, which is null at this point. The
        // delegate's initial checked id is then restored, and the button is refreshed to the new
        // count.
        if (adapter != null) {
            adapter.clearChecked();
            adapter.setItems(searchList);
            adapter.setCheckedId(delegate.initSelectedId);
        }
        updateConfirmButton();
    }

    private void loadMoreSearch() {
        // Uses the current text of the search box together with the PageInfo saved from the last
        // response. Nothing is sent before a first search has answered.
        String key = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (pageInfo != null) {
            Request searchRequest = delegate.getSearchListRequest(key, pageInfo, false);
            BrivoViaRequestManager.getInstance().execute(searchRequest, this);
        }
    }

    @Override
    public void onClick(View view) {
        // Every click hides the keyboard first, including clicks that do nothing else.
        KeyboardUtil.hideSoftInput(getContext(), searchEdit.getWindowToken());
        int id = view.getId();
        if (id == GuildResources.IdRes.btn_guild_confirm) {// 如果选中了有条目，调用确定实现，否则Toast提示必须选中一项
            // Confirm goes to the delegate only when something is checked; the delegate gets the
            // activity, this fragment, the state view, the adapter and the button. Otherwise the
            // delegate's toast is shown.
            if (adapter.getCheckedCount() > 0) {
                delegate.onConfirmBtnClicked(getActivity(), this, getNGStateView(),adapter,confirmButton);
            } else {
                ToastUtil.showToast(delegate.noSelectedToast);
            }
        } else if (id == GuildResources.IdRes.btn_search_bar_search) {
            searchByKeyword();
        } else if (id == GuildResources.IdRes.et_search_bar_content) {
            KeyboardUtil.showSoftInput(getContext(), searchEdit);
        } else if (id == GuildResources.IdRes.fragment_guild_settle_game_pick) {
            // 不需要处理
        }
    }

    @Override
    public void onItemChecked(View view, int position, boolean isChecked) {
        // The button is refreshed before the delegate hears about the change, so its count already
        // includes this check.
        KeyboardUtil.hideSoftInput(getContext(), searchEdit.getWindowToken());
        updateConfirmButton();
        delegate.onSelected(adapter, view, position, isChecked);
    }

    @Override
    public void onLimitExceeded(int MaxNum) {
        // When a check goes past the adapter's limit, the delegate decides the response.
        delegate.onSelectedOverFlow(adapter,MaxNum);
    }

    @Override
    public void onDetach() {
        // 离开页面时，恢复为resize
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onDetach();
    }

    private void onSearchLoaded(PageInfo pageInfo, List<T> dataList) {
        // A page the footer reports as newer is added to the existing results.
        if (loadMoreFooter.isNewerPage(pageInfo)) {
            if (searchList == null) {
                searchList = new ArrayList<T>();
            }
            searchList.addAll(dataList);
        } else {
            if (searchList == null) {
                searchList = new ArrayList<T>();
            }
            // An empty or missing result, or no PageInfo, returns to the recommended list and
            // marks the search as empty. updateEmptyViews(true) must follow showRecommend, because
            // showRecommend hides the no-result header. The paging field is then cleared, and the
            // footer gets null.
            if (dataList == null || dataList.size() == 0 || pageInfo == null) {
                // 进推荐列表
                showRecommend();
                // 内容页为空提示
                updateEmptyViews(true);
                clearPageInfo();
                loadMoreFooter.onPageLoaded(this.pageInfo);
                return;
            } else {
                // Here a page 1 replaces the results. Other pages that are not newer leave the
                // list as it is but still show it.
                if (pageInfo.currPage == 1) {
                    searchList.clear();
                    searchList.addAll(dataList);
                }
            }

        }
        // 显示搜索列表
        showSearchResult();
        // Saving the response's PageInfo is what lets loadMoreSearch ask for the following page.
        setPageInfo(pageInfo);
        loadMoreFooter.onPageLoaded(pageInfo);

    }

    private void handleRecommendResult(Bundle bundle) {
        // The recommend response's parcelable list, read under the delegate's key, replaces the
        // contents of recommendList, and the same list object is kept.
        ArrayList<T> result = bundle.getParcelableArrayList(delegate.bundleRecommendList);
        if (recommendList == null) {
            recommendList = new ArrayList<T>();
        }
        recommendList.clear();
        recommendList.addAll(result);
        // 显示推荐游戏
        showRecommend();

        NgLog.dc("", new Object[]{});
    }

    private void handleSearchResult(Bundle bundle) {
        // The search response carries its paging under "page" and its items under the delegate's
        // key.
        PageInfo pageInfo = bundle.getParcelable("page");
        ArrayList<T> dataList = bundle.getParcelableArrayList(delegate.bundleSearchList);
        onSearchLoaded(pageInfo, dataList);
    }

    private void handleSubmitResult(Request request, Bundle bundle) {
        // The delegate handles the submit response with the adapter's selection, then the page
        // closes.
        delegate.onSubmitRequestFinished(request,bundle,adapter);
        onBackPressed();
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        // The loading state ends for any finished request, whatever its code.
        getStateSwitcher().showContent();
        NgLog.dc("", new Object[]{});
        // The delegate first sets the class loader its own parcelable types need, and then the
        // PageInfo loader is set.
        delegate.loadClassLoaderOnFinished(bundle);
        // set the classloader for pageInfo. otherWise it will meet error
        // when loading data form PageInfo.
        bundle.setClassLoader(PageInfo.class.getClassLoader());
        // If "code" is absent, Bundle.getLong returns 0, so the code falls back to the int under
        // "result_state_code".
        long code = bundle.getLong("code");
        if (code < 1) {
            code = bundle.getInt("result_state_code");
        }
        // Only this code value is dispatched, by request type; any other code just leaves the
        // content shown.
        if (code == 2000000) {
            if (request.getRequestType() == delegate.searchRequestType) {
                handleSearchResult(bundle);
            } else if (request.getRequestType() == delegate.recommendRequestType) {
                handleRecommendResult(bundle);
            } else if (request.getRequestType() == delegate.submitRequestType) {
                handleSubmitResult(request, bundle);
            }
        }
    }

    @Override
    public void onRequestError(Request request, Bundle bundle, int errorCode, int resultCode, String errorMsg) {
        getStateSwitcher().showContent();
        // When the lookup returns a message a toast is shown. Otherwise the error state is shown,
        // and a failed search first switches to search mode so that retry searches again.
        String responseMessage = ResponseCode.getMsgForErrorCode(errorCode, errorMsg);
        if (!TextUtils.isEmpty(responseMessage)) {
            ToastUtil.showToast(errorMsg);
        } else {
            if (request.getRequestType() == delegate.searchRequestType) {
                setRecommendMode(false);
            }
            getStateSwitcher().showErrorState();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The keyboard is hidden as soon as the user starts dragging the list.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            KeyboardUtil.hideSoftInput(getContext(), searchEdit.getWindowToken());
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // While the no-result header is visible, the empty views are reset once the first visible
        // row is 1, that is, once the header at position 0 has scrolled out of view.
        if (searchNoResult.getVisibility() == View.VISIBLE) {
            if (firstVisibleItem == 1) {
                updateEmptyViews(false);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KeyboardUtil.hideSoftInput(getContext(), searchEdit.getWindowToken());
        // The item comes from the parent's adapter, which for a list view with header views counts
        // the header in the position.
        delegate.toggleDetailPage(parent.getAdapter().getItem(position));
    }

    @Override
    public boolean goBack() {
        if (PickGameManager.isReleased()) {
            PickGameManager.release();
        }
        return super.goBack();
    }

    @Override
    public void onNotify(final Notification2 notification) {
        super.onNotify(notification);
        // This name matches the class's @NotifyEvent annotation; the notification closes the page.
        if ("im_pick_game_canceled".equals(notification.name)) {
            onBackPressed();
        }
    }
}
