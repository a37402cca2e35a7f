/*
 * Shows a paged list of approval requests matching a search keyword, either join-guild requests or
 * gift requests, chosen by the "search_type" argument. onViewCreated calls startSearch, which
 * reads the keyword and type and attaches the matching adapter. loadSearchResult then asks the
 * framework for the guild id, builds a page loader from GuildApproveRepository, and calls
 * loadNextPage. loadNextPage updates the state view, the footer, the total-count text and the
 * no-result view, and records search stats. The pageLoader field is shared by paging, the footer
 * button, retry and the two refresh methods, so loadSearchResult must have created it before any
 * of them runs. onNotify handles approval results by reloading the matching list and showing
 * toasts or dialogs for failures.
 */
package cn.brivovia.guild.biz.management.todo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.gift.adapter.SpinnerTextAdapter;
import cn.brivovia.guild.biz.management.todo.adapter.ApproveDataSource;
import cn.brivovia.guild.biz.management.todo.adapter.GiftApproveAdapter;
import cn.brivovia.guild.biz.management.todo.adapter.JoinGuildAdapter;
import cn.brivovia.guild.biz.management.todo.biz.ApproveDialogHelper;
import cn.brivovia.guild.biz.management.todo.biz.GuildApproveRepository;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.library.network.net.model.paging.RequestPageDataLoader;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;
import cn.brivovia.library.uilib.generic.LoadMoreFooter;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.management.todo.pojo.ApplyGiftApproveInfo;
import cn.brivovia.modules.guild.model.management.todo.pojo.ApproveBaseInfo;
import cn.brivovia.modules.guild.model.management.todo.pojo.GiftApproveInfo;
import cn.brivovia.modules.guild.model.management.todo.pojo.JoinGuildApproveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索审批结果页面
 */
@NotifyEvent(value = "guild_approve_join_guild_success")
public class SearchApproveResultFragment extends GuildBaseFragmentWrapper {
    /**
     * One list serves both search types: startSearch attaches whichever adapter matches
     * searchType, and a tap on the header title scrolls it back to the top.
     */
    ListView listView;
    /**
     * 搜索关键字
     */
    private String keyword;
    /**
     * 搜索结果
     */
    private TextView resultTextView;
    /**
     * 无搜索结果View
     */
    private View noResultView;
    /**
     * 接口数据请求类
     */
    private RequestPageDataLoader pageLoader;

    /**
     * Only one of the two adapters is created per page, chosen by searchType in startSearch; the
     * other stays null.
     */
    private JoinGuildAdapter guildAdapter;
    private GiftApproveAdapter giftAdapter;
    /**
     * 申请gift列表adapter的数据源
     */
    private List<GiftApproveInfo> giftList = new ArrayList<>();
    /**
     * 申请加入帮会的列表adapter的数据源
     */
    private List<JoinGuildApproveInfo> guildList = new ArrayList<>();
    /**
     * Expected values of the "search_type" argument; any other value leaves both adapters null,
     * and loadSearchResult then creates no loader.
     */
    public static final int SEARCH_TYPE_GUILD = 1;
    public static final int SEARCH_TYPE_GIFT = 2;
    /**
     * 搜索类型 1: SEARCH_TYPE_GUILD 帮会、玩家 2: SEARCH_TYPE_GIFT 礼包
     */
    private int searchType;
    /**
     * Footer under the list that shows the paging state reported after each loaded page and has a
     * button that asks for the next page.
     */
    private LoadMoreFooter listHelper;

    /**
     * Only inflates the layout and binds views; the search starts later, in onViewCreated, so
     * listView already exists when an adapter is attached.
     */
    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(GuildResources.layout.search_result_page);
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startSearch();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setActionListener(new SubFragmentWrapper.ActionListener() {
            @Override
            public void onTitleClick() {
                // listView is only set by initViews, so a title tap before that point does
                // nothing.
                if (listView != null) {
                    listView.setSelection(0);
                }
            }
        });
        headerBar.setTitle(getContext().getString(GuildResources.string.search_result));
    }

    @Override
    protected void setupStateView(NGStateSwitcher stateSwitcher) {
        stateSwitcher.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error state reruns the whole lookup: guild id, a new page loader,
                // then the first page.
                loadSearchResult();
            }
        });
    }

    /**
     * 初始化View
     */
    private void initViews() {
        listView = (ListView) findViewById(GuildResources.id.lv_search);
        noResultView = findViewById(GuildResources.id.rl_search_noting);
        ((TextView) findViewById(GuildResources.id.tv_tips_1)).setText(GuildResources.string.guild_approve_search_none);

        resultTextView = (TextView) findViewById(GuildResources.id.tv_search_result);
        // The footer is bound to listView here, and every page result is later reported to it
        // through onPageLoaded.
        listHelper = new LoadMoreFooter(listView);
        listHelper.setFooterButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The footer continues with the adapter for the current type; pageLoader keeps the
                // paging position, so each click asks nextPage for the following page.
                if (searchType == SEARCH_TYPE_GUILD) {
                    loadNextPage(guildAdapter);
                } else if (searchType == SEARCH_TYPE_GIFT) {
                    loadNextPage(giftAdapter);
                }
            }
        });
    }

    /**
     * 开始搜索
     */
    private void startSearch() {
        Bundle args = getBundleArguments();
        // The keyword is passed unchanged to the repository loader and to every stats call.
        keyword = args.getString("keyword");
        searchType = BundleArgs.getInt(args, "search_type");
        // The adapter is attached with an empty backing list before any data arrives, so the list
        // is empty until the first page loads.
        if (searchType == SEARCH_TYPE_GUILD) {
            setupGuildAdapter(guildList);
        } else if (searchType == SEARCH_TYPE_GIFT) {
            setupGiftAdapter(giftList);
        }
        // 加载数据
        loadSearchResult();
    }

    /**
     * 加载搜索结果数据
     */
    private void loadSearchResult() {
        // The guild id arrives asynchronously through a framework message, and the loader needs
        // it, so all paging for a search starts inside this callback.
        sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // A null reply ends the lookup with no loader created and no message shown.
                if (null == bundle) {
                    return;
                }

                long guildId = bundle.getLong("guildId");
                // A guild id of -1 is treated as an error: a toast is shown and no loader is
                // created.
                if (-1L == guildId) {
                    ToastUtil.showToast(GuildResources.string.add_settled_game_check_guild_error);
                    return;
                }

                if (searchType == SEARCH_TYPE_GUILD) {
                    // The new loader replaces any previous loader along with its paging position,
                    // so a retry does not continue an older search.
                    pageLoader = GuildApproveRepository.newJoinGuildLoader(guildId, keyword);
                    loadNextPage(guildAdapter);
                } else if (searchType == SEARCH_TYPE_GIFT) {
                    pageLoader = GuildApproveRepository.newApplyGiftLoader(guildId, keyword);
                    loadNextPage(giftAdapter);
                }
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadNextPage(final ApproveDataSource dataSource) {
        // A page index below 1 is treated as the first request, so only then is the full loading
        // state shown; later pages load under the footer.
        if (pageLoader.getPageIndexPaging().getPageIndex() < 1) { // 加载第一页时显示loading
            showLoading();
        }

        pageLoader.nextPage(new ListDataCallback<List<ApproveBaseInfo>, Bundle>() {
            @Override
            public void onSuccess(List<ApproveBaseInfo> data, Bundle bundle) {
                handleResult(data, bundle);
            }

            public void handleResult(List<ApproveBaseInfo> data, Bundle ext) {
                // If the fragment is no longer attached, all UI updates are skipped, but the
                // search stats below are still recorded.
                if (isAdded()) {
                    // 更新 state view
                    showContent();

                    // 调用 helper 更新列表底部分页信息
                    listHelper.onPageLoaded(pageLoader.getPageIndexPaging().getPageInfo());
                    // With no data source, only the state view and footer are updated; rows, empty
                    // view and count text stay as they were.
                    if (dataSource == null) {
                        return;
                    }
                    // 刷新列表数据
                    dataSource.updateData(data, pageLoader.getPageIndexPaging().isLoadMorePage());
                    // 设置无搜索结果View显示
                    if (!pageLoader.getPageIndexPaging().isLoadMorePage() && !dataSource.hasData()) {
                        // This branch runs only for a first page (not a load-more page) that
                        // leaves the adapter empty; a later page that adds nothing keeps the rows
                        // already shown.
                        setEmptyVisible(true);
                    } else {
                        // The text shows the server's total from the page info, not the number of
                        // rows loaded so far, formatted into the search-result string.
                        resultTextView.setText(String.format(getContext().getString(GuildResources.string.guild_member_search_result), pageLoader.getPageIndexPaging().getPageInfo().total));
                    }
                }
                // 只在加载第一页时统计搜索结果
                if (pageLoader.getPageIndexPaging().getPageIndex() < 0 || pageLoader.getPageIndexPaging().isFirstPage()) {
                    // Stats are recorded only for the first page: a null list counts as a search
                    // with no result ("0"); any non-null list, even an empty one, counts as a hit
                    // ("1").
                    if (data == null) {
                        trackSearchStat();
                    } else {
                        // 搜索有结果统计
                        if (searchType == SEARCH_TYPE_GUILD) {
                            StatManager.getInstance().track("btn_searchguildapplication", "swgl_ss", keyword, "1");
                        } else if (searchType == SEARCH_TYPE_GIFT) {
                            StatManager.getInstance().track("btn_searchgiftapplication", "swgl_ss", keyword, "1");
                        }

                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // A detached fragment gets no UI change and no stat here, unlike the success path.
                if (!isAdded()) {
                    return;
                }
                // The loading state is left first. Rows loaded earlier stay visible, and only an
                // empty adapter switches to the error state, whose retry reruns loadSearchResult.
                getStateSwitcher().showContent();
                if (!dataSource.hasData()) { // 列表无数据时显示错误状态
                    setEmptyVisible(false);
                }
                ToastUtil.showToast(GuildResources.string.get_list_failed);
                // A failed load is recorded the same way as a search with no result.
                trackSearchStat();
            }
        });
    }

    /**
     * Records a "0" (no result) stat for the current type with the keyword; a searchType that
     * matches neither constant records nothing.
     */
    private void trackSearchStat() {
        if (searchType == SEARCH_TYPE_GUILD) {
            StatManager.getInstance().track("btn_searchguildapplication", "swgl_ss", keyword, "0");
        } else if (searchType == SEARCH_TYPE_GIFT) {
            StatManager.getInstance().track("btn_searchgiftapplication", "swgl_ss", keyword, "0");
        }
    }

    /**
     * 搜索申请加入帮会
     */
    private void setupGuildAdapter(List<JoinGuildApproveInfo> guildList) {
        guildAdapter = new JoinGuildAdapter(getContext(), getEnvironment(), 2);
        // The adapter receives the field list as its items; later loads change its contents
        // through updateData or replaceData.
        guildAdapter.setItems(guildList);
        listView.setAdapter(guildAdapter);
    }

    /**
     * 搜索申请礼包
     */
    private void setupGiftAdapter(List<GiftApproveInfo> giftList) {
        giftAdapter = new GiftApproveAdapter(getContext(), getEnvironment(), 2);
        giftAdapter.setItems(giftList);
        listView.setAdapter(giftAdapter);
    }

    /*---------------------------------------- 界面状态返回 -----------------------------------------*/
    /**
     * 显示内容
     */
    private void showContent() {
        // Hides the no-result view whenever content is shown, so it never sits over rows left from
        // an earlier state.
        getStateSwitcher().showContent();
        noResultView.setVisibility(View.GONE);
    }

    /**
     * 显示loading
     */
    private void showLoading() {
        getStateSwitcher().showLoading();
        noResultView.setVisibility(View.GONE);
    }

    /**
     * 设置无搜索结果View是否可见
     *
     * @param isEmpty true 显示无结果 false 显示错误状态
     */
    private void setEmptyVisible(boolean isEmpty) {
        // Both branches set the state switcher and the no-result view together, so the two never
        // disagree.
        if (isEmpty) {
            getStateSwitcher().showContent();
            noResultView.setVisibility(View.VISIBLE);
        } else {
            getStateSwitcher().showErrorState();
            noResultView.setVisibility(View.GONE);
        }
    }

    // 处理审批结果的通知
    @Override
    public void onNotify(Notification2 notification) {
        // A notification without a data bundle is ignored, and only the approval-success event
        // name is handled.
        Bundle bundle = notification.data;
        if (bundle == null) {
            return;
        }

        if ("guild_approve_join_guild_success".equals(notification.name)) {
            if (bundle.getInt("approve_page_type") == 1) { // 礼包申请的处理结果
                // For gifts, "result" tells whether the approval call succeeded; per-user failures
                // inside a successful call come in the "dataList" of "bundle_data".
                boolean isSuccess = bundle.getBoolean("result");
                Bundle ext = bundle.getBundle("bundle_data");
                if (isSuccess) {
                    handleApproveResult(ext, bundle.getInt("approve_gift_type"),
                        bundle.getInt("approve_opinion"));
                } else {
                    int errorCode = bundle.getInt("result_failed_error_code");
                    String errorMsg = bundle.getString("result_failed_error_msg");
                    // The server error is mapped to a message. Only when a message is found is it
                    // shown and the gift list reloaded; otherwise a timeout toast appears and the
                    // list is left as it is.
                    String tips = ResponseCode.getMsgForErrorCode(errorCode, errorMsg);
                    if (!TextUtils.isEmpty(tips)) {
                        ToastUtil.showToast(tips);
                        refreshGiftList();
                    } else {
                        ToastUtil.showToast(GuildResources.string.request_timeout_msg);
                    }
                }
            } else if (bundle.getInt("approve_page_type") == 0) { // 加入帮会的处理结果
                boolean isSuccess = bundle.getBoolean("result");
                // A successful join approval always reloads the list; the toast and the failure
                // handling apply only when approve_join_guild_type is 2.
                if (isSuccess) {
                    // 刷新列表 显示成功的toast
                    refreshGuildList();
                    if (bundle.getInt("approve_join_guild_type") == 2) {
                        ApproveDialogHelper.showApproveToast(getContext(), bundle.getInt("approve_opinion"));
                    }
                } else {
                    if (bundle.getInt("approve_join_guild_type") == 2) {
                        handleApproveError(bundle.getInt("result_failed_error_code"), bundle.getString("result_failed_error_msg"));
                    }
                }
            }
        }
    }

    /**
     * 刷新页面
     */
    private void refreshGiftList() {
        // Reloads the gift results through the current loader's refresh and replaces the adapter
        // contents rather than appending, so pageLoader must already exist from loadSearchResult.
        showLoading();
        pageLoader.refresh(new ListDataCallback<List<GiftApproveInfo>, Bundle>() {
            @Override
            public void onSuccess(List<GiftApproveInfo> data, Bundle bundle) {
                handleResult(data, bundle);
            }

            public void handleResult(List<GiftApproveInfo> data, Bundle ext) {
                if (!isAdded()) {
                    return;
                }
                // 更新 state view
                showContent();
                // 调用 helper 更新列表底部分页信息
                listHelper.onPageLoaded(pageLoader.getPageIndexPaging().getPageInfo());
                // Without a gift adapter (for example, a join-type search), the reload stops after
                // the state view and footer are updated.
                if (giftAdapter == null) {
                    return;
                }
                // 刷新列表数据
                giftAdapter.replaceData(data);
                // 设置无搜索结果View显示
                if (!pageLoader.getPageIndexPaging().isLoadMorePage() && !giftAdapter.hasData()) {
                    // As in loadNextPage, the empty view appears only for a non-load-more page
                    // that leaves the adapter empty; otherwise the server total is shown.
                    setEmptyVisible(true);
                } else {
                    resultTextView.setText(String.format(getContext().getString(GuildResources.string.guild_member_search_result), pageLoader.getPageIndexPaging().getPageInfo().total));
                }

            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (!isAdded()) {
                    return;
                }
                // A failed reload only leaves the loading state: existing rows stay and no toast
                // or error state is shown.
                getStateSwitcher().showContent();
            }
        }, false);
    }

    /**
     * 刷新页面
     */
    private void refreshGuildList() {
        // Same flow as refreshGiftList, but it replaces the contents of the join-request adapter.
        showLoading();
        pageLoader.refresh(new ListDataCallback<List<JoinGuildApproveInfo>, Bundle>() {
            @Override
            public void onSuccess(List<JoinGuildApproveInfo> data, Bundle bundle) {
                handleResult(data, bundle);
            }

            public void handleResult(List<JoinGuildApproveInfo> data, Bundle ext) {
                if (!isAdded()) {
                    return;
                }
                // 更新 state view
                showContent();
                // 调用 helper 更新列表底部分页信息
                listHelper.onPageLoaded(pageLoader.getPageIndexPaging().getPageInfo());
                // Without a join adapter (for example, a gift-type search), the reload stops after
                // the state view and footer are updated.
                if (guildAdapter == null) {
                    return;
                }
                // 刷新列表数据
                guildAdapter.replaceData(data);
                // 设置无搜索结果View显示
                if (!pageLoader.getPageIndexPaging().isLoadMorePage() && !guildAdapter.hasData()) {
                    setEmptyVisible(true);
                } else {
                    resultTextView.setText(String.format(getContext().getString(GuildResources.string.guild_member_search_result), pageLoader.getPageIndexPaging().getPageInfo().total));
                }

            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (!isAdded()) {
                    return;
                }
                // As with gifts, a failed reload only leaves the loading state and keeps the rows.
                getStateSwitcher().showContent();
            }
        }, false);
    }

    /**
     * dataList holds the gift requests that failed within an approval that succeeded overall. A
     * missing list counts as size 0, which means every request went through.
     */
    private void handleApproveResult(Bundle bundle, int giftType, int opinion) {
        ArrayList<ApplyGiftApproveInfo> dataList = bundle.getParcelableArrayList("dataList");
        int errorDataSize = dataList != null ? dataList.size() : 0;
        if (errorDataSize == 0) {
            // The toast appears only for giftType 2, but the list reloads for every type.
            if (giftType == 2) {
                ApproveDialogHelper.showApproveToast(getContext(), opinion);
            }
            refreshGiftList();
        } else if (giftType == 2) {
            int size = dataList.size();
            List<String> data = new ArrayList<>();

            for (int i = 0; i < size; i++) {
                data.add(dataList.get(i).userName);
            }
            // The check comes after the names are collected and before getContext is used to build
            // the dialog.
            if (!isAdded()) {
                return;
            }
            NGDialog2.Builder dialog = new NGDialog2.Builder(getContext());
            // The dialog layout is inflated without a parent because NGDialog2 hosts it as a
            // custom view.
            View customView = LayoutInflater.from(getContext()).inflate(GuildResources.layout.guild_gift_assign_error_data_item, null);
            dialog.setCustomView(customView);
            ((TextView) customView.findViewById(GuildResources.id.tv_prompt_info)).setText(String.format(getContext().getString(GuildResources.string.guild_approve_fail_member_name_tips), dataList.get(0).userName));

            TextView errorInfoHint = (TextView) customView.findViewById(GuildResources.id.tv_prompt_infos);
            errorInfoHint.setVisibility(View.VISIBLE);
            errorInfoHint.setText(getContext().getString(GuildResources.string.guild_approve_fail_name));

            ListView lv = (ListView) customView.findViewById(GuildResources.id.lv_error_name);
            SpinnerTextAdapter textAdapter = new SpinnerTextAdapter(getContext());

            textAdapter.setItems(data);
            lv.setAdapter(textAdapter);
            dialog.setTitle(getContext().getString(GuildResources.string.friendly_tips))
                .setCloseButton(true)
                .hideLeftButton(false)
                .setRightButtonText(getContext().getString(GuildResources.string.know))
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // The gift list reloads only when the user confirms the dialog.
                        refreshGiftList();
                    }
                }).build().show();
        }
    }

    /**
     * The four listed codes show the server message in a dialog whose confirm reloads the join
     * list. Any other code goes through ResponseCode, shows a toast only if a message results, and
     * never reloads.
     */
    private void handleApproveError(int code, String message) {
        switch (code) {
            case 5002702:
                showErrorDialog(message);
                break;
            case 5002703:
                showErrorDialog(message);
                break;
            case 5002704:
                showErrorDialog(message);
                break;
            case 5002705:
                showErrorDialog(message);
                break;
            default:
                String tips = ResponseCode.getMsgForErrorCode(code, message);
                if (!TextUtils.isEmpty(tips)) {
                    ToastUtil.showToast(tips);
                }
                break;
        }
    }

    /**
     * The dialog shows the server's message unchanged as its content; confirming reloads the
     * join-request list.
     */
    private void showErrorDialog(String message) {
        new NGDialog2.Builder(getContext())
            .setTitle(getContext().getString(GuildResources.string.dialog_title_brivovia_office))
            .setCloseButton(true)
            .setContent(message)
            .hideLeftButton(false)
            .setRightButtonText(getString(GuildResources.string.confirm))
            .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    refreshGuildList();
                }
            })
            .build().show();
    }
}
