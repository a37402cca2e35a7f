/*
 * Searches guild gifts by keyword and shows the results page by page, with a load-more footer and
 * a result count. onFirstTimeInitialize sets the layout, finds the views, asks for the guild id
 * and binds the search button and keyboard action. onViewCreated then copies the keyword and type
 * arguments into the fields and input box, and onActivityCreated builds the adapter and runs the
 * first search. Each search makes a new loader, and loadNextPage pulls its pages while switching
 * between loading, content, no-result and error states.
 */
package cn.brivovia.guild.biz.gift;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.common.link.InputChecker;
import cn.brivovia.guild.biz.gift.adapter.GuildGiftAdapter;
import cn.brivovia.guild.biz.gift.model.GuildGiftManager;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.uilib.generic.LoadMoreFooter;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.gift.pojo.GuildGiftInfo;

import java.util.List;

public class GiftSearchFragment extends GuildBaseFragmentWrapper implements View.OnClickListener, View.OnTouchListener,
    GuildGiftAdapter.DataRefreshListener {

    private static final String PAGE_TAG = "GiftSearchPage";

    /**
     * Keys read in readArguments; the keyword pre-fills the search box and the type goes through
     * resolveSearchType.
     */
    public static final String ARG_KEYWORD = "keyword";

    public static final String ARG_SEARCH_TYPE = "searchType";

    public static final int PAGE_SIZE = 10;

    /**
     * 公会id
     */
    private long guildId;

    /**
     * Raw type from the arguments; every use passes it through resolveSearchType first.
     */
    private int searchType;

    private String keyword;

    private EditText searchInput;

    private NGBorderButton searchButton;

    /**
     * 公会礼包列表
     */
    private ListView resultList;

    /**
     * 显示搜索结果数量的textview
     */
    private TextView resultCountText;

    /**
     * 列表为空时显示的view
     */
    private View emptyView;

    /**
     * 搜索到的礼包列表
     */
    private GuildGiftAdapter giftAdapter;

    /**
     * Replaced on each new search, so load-more pages always continue the latest keyword.
     */
    private GuildGiftManager.SearchGuildGiftLoader searchModel;

    /**
     * Footer under the list; its button loads the next page and it is updated with each page's
     * info.
     */
    private LoadMoreFooter stateHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFragmentFeature(4);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // readArguments writes into searchInput, so the views must already exist from
        // onFirstTimeInitialize.
        readArguments();
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(GuildResources.layout.guild_gift_search_page);

        initViews();
        // The guild id arrives through a message callback; a null reply leaves guildId at its
        // previous value.
        fetchGuildId();
        bindListeners();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(getContext().getString(GuildResources.string.guild_gift_search_title));
    }

    @Override
    protected void setupStateView(NGStateSwitcher switcher) {
        // Retry from the error state repeats the search with whatever the input box holds.
        switcher.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });
    }

    /**
     * 在{@link #onViewCreated(android.view.View, android.os.Bundle)}中调用
     */
    private void readArguments() {
        Bundle args = getBundleArguments();
        keyword = BundleArgs.getString(args, ARG_KEYWORD);
        searchInput.setText(keyword);
        searchType = BundleArgs.getInt(args, ARG_SEARCH_TYPE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter gets the resolved type, as does the search loader.
        int searchType = resolveSearchType(this.searchType);
        // guildId is whatever fetchGuildId has set by this point.
        giftAdapter = new GuildGiftAdapter(getContext(), getEnvironment(), searchType, guildId, this);
        resultList.setAdapter(giftAdapter);

        // Runs the first search with the pre-filled keyword; an empty box stops at the input
        // check.
        performSearch();
    }

    /**
     * 搜索,显示加载页面
     */
    private void performSearch() {
        // Only continues when the input check passes; the trimmed text then becomes the keyword.
        if (InputChecker.checkNotEmpty(searchInput, GuildResources.string.search_string_not_null)) {
            keyword = searchInput.getText().toString().trim();

            // A fresh loader restarts paging, so pages from an earlier keyword are never
            // continued.
            searchModel = GuildGiftManager.newSearchGuildGiftLoader(keyword, resolveSearchType(searchType));
            loadNextPage();
        }
    }

    private void loadNextPage() {
        // Asks the current loader for its next page; the callback either fills or extends the
        // list.
        int requestCode = searchModel.nextPage(new DataCallback<List<GuildGiftInfo>>() {
            @Override
            public void onSuccess(List<GuildGiftInfo> models) {
                showResultList();
                stateHelper.onPageLoaded(searchModel.getPageInfo());

                // Load-more pages are appended and a first page replaces the list; an empty first
                // page shows the no-result view, otherwise the count text shows the server total,
                // not the rows loaded so far.
                giftAdapter.updateGifts(models, searchModel.isLoadMorePage());
                if (!searchModel.isLoadMorePage() && !giftAdapter.hasGifts()) {
                    showEmptyState(true);
                } else {
                    resultCountText.setText(String.format(getContext().getString(GuildResources.string.guild_member_search_result), searchModel.getPageInfo().total));
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                // Rows already shown are kept on failure; only with no gifts at all does the error
                // state appear. The toast is shown either way.
                getStateSwitcher().showContent();

                if (!giftAdapter.hasGifts()) {
                    showEmptyState(false);
                }

                ToastUtil.showToast(GuildResources.string.get_list_failed);
            }
        });

        // 1 表示请求已发出
        if (requestCode == 1) {
            showLoading();
        }
    }

    private void fetchGuildId() {
        sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle == null) {
                    return;
                }
                guildId = BundleArgs.getLong(bundle, "guildId");
            }
        });
    }

    /**
     * 点击加载更多
     */
    private View.OnClickListener loadMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadNextPage();
        }
    };

    /**
     * 获取字段，初始化view
     */
    private void initViews() {
        resultList = (ListView) findViewById(GuildResources.id.lv_gift_list);
        // Touching the list hides the keyboard through onTouch.
        resultList.setOnTouchListener(this);
        searchInput = (EditText) findViewById(GuildResources.id.et_search);
        searchButton = (NGBorderButton) findViewById(GuildResources.id.btn_search_guild_gift);

        emptyView = findViewById(GuildResources.id.rl_search_noting);
        TextView emptyHint = (TextView) findViewById(GuildResources.id.tv_tips_1);
        emptyHint.setText(GuildResources.string.guild_gift_search_none);

        resultCountText = (TextView) findViewById(GuildResources.id.tv_search_result);

        stateHelper = new LoadMoreFooter(resultList);
        stateHelper.setFooterButtonClickListener(loadMoreClickListener);
    }

    @Override
    public void scrollToTop() {
        if (resultList != null) {
            resultList.setSelection(0);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard2() {
        KeyboardUtil.hideSoftInput(getContext(), searchInput.getWindowToken());
    }

    /**
     * 绑定Listener
     */
    private void bindListeners() {
        searchButton.setOnClickListener(this);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a search; returning false leaves the event
                // unconsumed for other handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == GuildResources.id.btn_search_guild_gift) {
            hideKeyboard2();
            performSearch();
        } else if (id == GuildResources.id.loading) {
            performSearch();
        }
    }

    private void showResultList() {
        getStateSwitcher().showContent();
        emptyView.setVisibility(View.GONE);
    }

    private void showLoading() {
        getStateSwitcher().showLoading();
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 显示无数据信息
     */
    private void showEmptyState(boolean showNoResultView) {
        // true shows the no-result view over the content; false switches to the error state, whose
        // retry reruns the search.
        if (showNoResultView) {
            getStateSwitcher().showContent();
            emptyView.setVisibility(View.VISIBLE);
        } else {
            getStateSwitcher().showErrorState();
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新相应数据
     */
    @Override
    public void refreshData() {
        // The adapter's refresh request restarts the search from the first page.
        performSearch();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideKeyboard2();
        // Returns false so the list still handles the touch and scrolls.
        return false;
    }

    private int resolveSearchType(int searchType) {
        // Only 1 and 2 are kept as given; any other value, such as 0 or 5, becomes 1.
        if (searchType == 1) {
            return 1;
        } else if (searchType == 2) {
            return 2;
        }
        return 1;
    }
}
