/*
 * Shows a paged list of gift approval requests for the current guild, with multiple selection, and
 * shows it only when the privilege in the fragment arguments has the storage code.
 * checkPrivilegeAndLoad either starts a first-page load through loadGiftRecords or swaps the list
 * for an empty view. loadNextPage asks for the page after the one held in pageInfo when the list
 * reaches its bottom. Both paths fetch the guild id with the "guild_info_get_id" message, then
 * call GiftApproveLoader, and pass the result through handleData into appendPage, which keeps
 * pageInfo as the paging cursor. Batch-mode and approval-result notifications with
 * approve_page_type 1 open the batch screen or report the outcome, then reload from the start.
 */
package cn.brivovia.guild.biz.management.todo;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.gift.adapter.SpinnerTextAdapter;
import cn.brivovia.guild.biz.management.todo.adapter.GiftApproveAdapter;
import cn.brivovia.guild.biz.management.todo.biz.ApproveDialogHelper;
import cn.brivovia.guild.biz.management.todo.biz.GiftApproveLoader;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.generic.BottomLoadListView;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.NetErrorViewUtil;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.PrivilegeInfo;
import cn.brivovia.modules.guild.model.management.todo.pojo.ApplyGiftApproveInfo;
import cn.brivovia.modules.guild.model.management.todo.pojo.GiftApproveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * onNotify compares against these two ids; GuildApproveFragment handles the same ids and tells
 * them apart by approve_page_type 0 instead of 1.
 */
@NotifyEvent(notifications = {"guild_approve_batch_mode", "guild_approve_join_guild_success"})
public class GiftApproveFragment extends GuildBaseFragmentWrapper implements View.OnClickListener, NotificationListener {

    // Sent as the page size with both first-page and next-page requests.
    private static final int pageSize = 20;

    private BottomLoadListView listView;
    // initView replaces this with a mutable list, and handleData reassigns it to the list in each
    // response, so after a load it holds only the latest page rather than everything shown.
    private List<GiftApproveInfo> dataList = Collections.EMPTY_LIST;
    private GiftApproveAdapter adapter;
    // Paging cursor taken from the latest response by appendPage; while it is null, loadNextPage
    // does nothing.
    private PageInfo pageInfo;
    // Page asked for by loadGiftRecords on every full reload; it stays 1 in this class, so each
    // reload starts at the first page.
    private int pageIndex = 1;
    private Privilege privilege;

    // Loading and error view; clicking it reruns checkPrivilegeAndLoad through onClick.
    private View loadingView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestFragmentFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before checkPrivilegeAndLoad, which calls methods on listView straight
        // away.
        setContentView(GuildResources.layout.guild_todo_approve);
        initView();
        checkPrivilegeAndLoad();
    }

    // A null "dataList" in resultData means nothing failed: for gift type 1 it toasts the opinion,
    // and for every type it reloads. A non-null list means some entries failed: for type 1 a
    // dialog shows the failure, and the reload waits for its right button. For other types with
    // failures, nothing is shown and nothing reloads.
    private void handleApproveResult(Bundle resultData, int approveOpinion, int approveGiftType) {
        List<ApplyGiftApproveInfo> failedDataList = resultData.getParcelableArrayList("dataList");
        if (failedDataList == null) {
            if (approveGiftType == 1) {
                ApproveDialogHelper.showApproveToast(getContext(), approveOpinion);
            }
            checkPrivilegeAndLoad();
        } else {
            if (approveGiftType == 1) {
                // Only the first failed entry's name goes into the dialog's list, so three
                // failures still show one name.
                List<String> userName = new ArrayList<>();
                userName.add(failedDataList.get(0).userName);

                NGDialog2.Builder builder = new NGDialog2.Builder(getContext());
                View contentView = LayoutInflater.from(getContext()).inflate(GuildResources.layout.guild_gift_assign_error_data_item, null);
                builder.setCustomView(contentView);
                TextView textView = (TextView) contentView.findViewById(GuildResources.id.tv_prompt_info);
                textView.setText(String.format(getContext().getString(GuildResources.string.guild_approve_fail_member_name_tips), failedDataList.get(0).userName));

                TextView tvErrorInfo = (TextView) contentView.findViewById(GuildResources.id.tv_prompt_infos);
                tvErrorInfo.setVisibility(View.VISIBLE);
                tvErrorInfo.setText(getContext().getString(GuildResources.string.guild_approve_fail_name));
                ListView errorListView = (ListView) contentView.findViewById(GuildResources.id.lv_error_name);

                SpinnerTextAdapter errorNameAdapter = new SpinnerTextAdapter(getContext());
                errorNameAdapter.setItems(userName);
                errorListView.setAdapter(errorNameAdapter);

                // Only the right button's callback reloads; closing the dialog any other way
                // leaves the list as it was.
                builder.setTitle(getContext().getString(GuildResources.string.friendly_tips))
                        .setCloseButton(true)
                        .hideLeftButton(false)
                        .setRightButtonText(getContext().getString(GuildResources.string.know))
                        .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                checkPrivilegeAndLoad();
                            }
                        })
                        .build().show();
            }
        }
    }

    // Sets up the bottom-loading list: reaching the bottom calls loadNextPage, and rows allow
    // multiple selection.
    private void initView() {
        listView = (BottomLoadListView) findViewById(android.R.id.list);
        listView.setOnBottomStyle(true);
        listView.setAutoLoadOnBottom(true);
        listView.setShowFooterWhenNoMore(true);
        listView.setFooterNoMoreText(getContext().getString(GuildResources.string.add_settled_game_search_no_more));
        listView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadNextPage();
            }
        });
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        dataList = new ArrayList<GiftApproveInfo>();
        loadingView = findViewById(GuildResources.id.loading);
        loadingView.setOnClickListener(this);

        adapter = new GiftApproveAdapter(getContext(), getEnvironment(), 1);
        adapter.setItems(dataList);
        listView.setAdapter(adapter);
        // Paging stays off until the first request, because checkPrivilegeAndLoad sets hasMore to
        // true before it loads.
        listView.setHasMore(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Fetches the guild id, then asks for currPage + 1, so after page 2 it requests page 3. On
    // failure it only ends the list's loading state and shows no error view.
    private void loadNextPage() {
        if (pageInfo != null) {
            sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (bundle == null) {
                        return;
                    }
                    // Bundle.getLong returns 0 for a missing key, so only an explicit -1 from the
                    // handler brings up the guild error toast.
                    Long guildId = bundle.getLong("guildId");
                    if (-1 == guildId) {
                        ToastUtil.showToast(GuildResources.string.add_settled_game_check_guild_error);
                        return;
                    }

                    GiftApproveLoader.getInstance().loadGiftApproveList(guildId, pageInfo.currPage + 1, pageSize, new DataCallback<Bundle>() {
                        @Override
                        public void onSuccess(Bundle resultData) {
                            // The class loader lets handleData unparcel the page and the
                            // GiftApproveInfo entries from this Bundle.
                            resultData.setClassLoader(GiftApproveInfo.class.getClassLoader());
                            handleData(resultData);
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            // finishLoad clears the loading state so another bottom load can
                            // start.
                            listView.finishLoad();
                        }
                    });
                }
            });

        }
    }

    // pageInfo.nextPage of -1 marks the last page. An empty last page also clears pageInfo, which
    // stops loadNextPage; on page 1 it also empties the adapter and shows the empty view.
    private void appendPage(PageInfo pageInfo, List<GiftApproveInfo> data) {
        if (pageInfo != null) {
            this.pageInfo = pageInfo;
            // 最后一页
            if (-1 == pageInfo.nextPage) {
                listView.setHasMore(false);
                // 无数据
                if (data == null || data.size() == 0) {
                    if (1 == pageInfo.currPage) {
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        showEmptyView();
                    }
                    this.pageInfo = null;
                    listView.setShowFooterWhenNoMore(false);
                    listView.finishLoad();
                    return;
                } else {
                    // A non-empty last page hides the footer and still falls through so its rows
                    // get appended.
                    listView.setShowFooterWhenNoMore(false);
                }
            }
        }

        // Gives clear and addAll below a list to work on.
        if (adapter.getItems() == null) {
            adapter.setItems(new ArrayList<GiftApproveInfo>());
        }

        // Page 1 replaces the rows instead of adding to them, so a reload after an approval does
        // not duplicate entries.
        if (pageInfo != null && 1 == pageInfo.currPage) {
            adapter.clear();
        }

        // handleData calls this only with a non-null list. For example, page 1 with 20 rows and
        // then page 2 with 5 rows and nextPage -1 leaves 25 rows and the footer hidden.
        adapter.getItems().addAll(data);
        adapter.notifyDataSetChanged();

        // If the response had no page info this becomes null, and later bottom loads do nothing.
        this.pageInfo = pageInfo;
        listView.finishLoad();
    }

    // With a null list, it shows the empty view when page info is missing or the page is 1. A null
    // list on a later page changes nothing on screen.
    private void handleData(Bundle bundle) {
        PageInfo pi = bundle.getParcelable("page");
        dataList = bundle.getParcelableArrayList("dataList");
        if (dataList == null) {
            if (pi == null) {
                showEmptyView();
            } else {
                if (pi.currPage == 1) {
                    showEmptyView();
                }
            }
        } else {
            appendPage(pi, dataList);
        }
    }

    // A ViewStub inflates only once and then leaves the hierarchy, so later calls find null and
    // return. The texts are set only the first time, and checkPrivilegeAndLoad shares the same
    // stub.
    private void showEmptyView() {
        ViewStub viewStub = (ViewStub) findViewById(GuildResources.id.empty_view_stub);
        if (viewStub == null) {
            return;
        }
        View emptyView = viewStub.inflate();
        emptyView.setVisibility(View.VISIBLE);

        // Looks these texts up from the fragment root, while checkPrivilegeAndLoad searches inside
        // the inflated view.
        TextView textView = (TextView) findViewById(GuildResources.id.tv_empty_prompt);
        textView.setText(getContext().getString(GuildResources.string.guild_approve_no_gift_records));

        TextView texto = (TextView) findViewById(GuildResources.id.tv_empty_prom_descr);
        texto.setText(getContext().getString(GuildResources.string.guild_approve_no_gift));
        findViewById(GuildResources.id.view_divider).setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    // True only for a non-null privilege whose info list is non-null and non-empty.
    private boolean hasPrivileges(Privilege pi) {
        return !(null == pi || null == pi.privilegeInfoList || 0 >= pi.privilegeInfoList.size());
    }

    // Needs a non-null privilegeInfoList; the && in checkPrivilegeAndLoad makes hasPrivileges run
    // first.
    private boolean hasPrivilegeCode(Privilege privilege, String veriCode) {
        for (PrivilegeInfo pi : privilege.privilegeInfoList) {
            if (veriCode.equals(pi.code)) {
                return true;
            }
        }
        return false;
    }

    // Turns paging on and hides the footer before each load. It also reads the privilege again
    // from the arguments each time, so a reload always uses the code held there.
    private void checkPrivilegeAndLoad() {
        listView.setHasMore(true);
        listView.setShowFooterWhenNoMore(false);
        privilege = getBundleArguments().getParcelable("privilege");
        // The required code is the value_storage string resource; this fragment checks no other
        // code.
        if (hasPrivileges(privilege) && hasPrivilegeCode(privilege, getContext().getString(GuildResources.string.value_storage))) {
            loadGiftRecords();
        } else {
            ViewStub viewStub = (ViewStub) findViewById(GuildResources.id.empty_view_stub);
            if (viewStub == null) {
                return;
            }
            View emptyView = viewStub.inflate();
            emptyView.setVisibility(View.VISIBLE);

            TextView textView = (TextView) emptyView.findViewById(GuildResources.id.tv_empty_prompt);
            textView.setText(GuildResources.string.guild_approve_no_storage_privilege);

            TextView texto = (TextView) emptyView.findViewById(GuildResources.id.tv_empty_prom_descr);
            texto.setVisibility(View.GONE);
            findViewById(GuildResources.id.view_divider).setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    }

    // The loading view shows while the guild id is fetched, hides, and shows again for the list
    // request. On failure it becomes the error view, and a click on that view reloads through
    // onClick.
    private void loadGiftRecords() {
        NetErrorViewUtil.setNetErrorVisible(loadingView, true);
        sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle == null) {
                    return;
                }

                Long guildId = bundle.getLong("guildId");
                NetErrorViewUtil.setNetErrorVisible(loadingView, false);
                if (-1 == guildId) {
                    ToastUtil.showToast(GuildResources.string.add_settled_game_check_guild_error);
                    return;
                }

                NetErrorViewUtil.setNetErrorVisible(loadingView, true);
                GiftApproveLoader.getInstance().loadGiftApproveList(guildId, pageIndex, pageSize, new DataCallback<Bundle>() {
                    @Override
                    public void onSuccess(Bundle resultData) {
                        NetErrorViewUtil.setNetErrorVisible(loadingView, false);
                        resultData.setClassLoader(GiftApproveInfo.class.getClassLoader());
                        handleData(resultData);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        NetErrorViewUtil.setNetErrorVisible(loadingView, false);
                        NetErrorViewUtil.showLoadErrorView(loadingView, GiftApproveFragment.this);
                    }

                });
            }
        });

    }

    // Turns a null list, left by a response without one, into an empty list, so callers never get
    // null.
    public List<GiftApproveInfo> getDataList() {
        if (dataList == null) {
            dataList = new ArrayList<GiftApproveInfo>();
        }
        return dataList;
    }

    public ListAdapter getListAdapter() {
        return adapter;
    }

    public void refreshAdapter() {
        ListAdapter adapter = getListAdapter();
        if (adapter != null) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    // Only the loading or error view is registered with this listener.
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == GuildResources.id.loading) {
            checkPrivilegeAndLoad();
        }
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {

    }

    // Returns early when the fragment is detached, because the handlers need getContext and start
    // fragments.
    @Override
    public void onNotify(Notification2 notification) {
        if (!isAdded()) {
            return;
        }

        Bundle bundle = notification.bundleData;
        if (bundle != null && isAdded()) {
            if ("guild_approve_batch_mode".equals(notification.id)) {
                if (bundle.getInt("approve_page_type") == 1) {
                    // Adds the adapter's current rows to the notification's own bundle, which then
                    // becomes the arguments of the batch fragment; any result from it reloads.
                    bundle.putParcelableArrayList("approve_batch_data", (ArrayList<? extends Parcelable>) adapter.getItems());
                    startFragmentForResult(GiftApproveBatchListFragment.class, bundle, new IResultListener() {

                        @Override
                        public void onResult(Bundle resultData) {
                            checkPrivilegeAndLoad();
                        }
                    });
                }
            } else if ("guild_approve_join_guild_success".equals(notification.id)) {
                if (bundle.getInt("approve_page_type") == 1) {
                    boolean isSuccess = bundle.getBoolean("result");
                    Bundle resultData = bundle.getBundle("bundle_data");

                    // On failure, a non-empty message from ResponseCode is toasted and triggers a
                    // reload; an empty one shows the timeout toast and does not reload.
                    if (isSuccess) {
                        handleApproveResult(resultData, bundle.getInt("approve_opinion"), bundle.getInt("approve_gift_type"));
                    } else {
                        int errorCode = bundle.getInt("result_failed_error_code");
                        String errorMsg = bundle.getString("result_failed_error_msg");

                        String msg = ResponseCode.getMsgForErrorCode(errorCode, errorMsg);
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showToast(msg);
                            checkPrivilegeAndLoad();
                        } else {
                            ToastUtil.showToast(cn.brivovia.guild.GuildResources.string.request_timeout_msg);
                        }
                    }
                }
            }
            return;
        }
    }
}
