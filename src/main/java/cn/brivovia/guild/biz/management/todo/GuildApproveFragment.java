/*
 * Shows a paged list of requests to join the guild, with multiple selection, and shows it only
 * when the privilege in the fragment arguments has the member code. checkPrivilegeAndLoad decides
 * between a first-page load through loadJoinRecords and a no-privilege empty view. loadNextPage
 * continues from pageInfo as the list reaches its bottom. Both loads get the guild id through the
 * "guild_info_get_id" message, query GuildApproveRepository, and pass the result through
 * handleData and appendPage. Notifications with approve_page_type 0 report approval outcomes or
 * open the batch screen, then reload.
 */
package cn.brivovia.guild.biz.management.todo;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.management.todo.adapter.JoinGuildAdapter;
import cn.brivovia.guild.biz.management.todo.biz.ApproveConfirmListener;
import cn.brivovia.guild.biz.management.todo.biz.ApproveDialogHelper;
import cn.brivovia.guild.biz.management.todo.biz.GuildApproveRepository;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.generic.BottomLoadListView;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.NetErrorViewUtil;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.PrivilegeInfo;
import cn.brivovia.modules.guild.model.management.todo.pojo.JoinGuildApproveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * These are the same ids GiftApproveFragment handles; approve_page_type 0 selects this fragment in
 * onNotify.
 */
@NotifyEvent(notifications = {"guild_approve_join_guild_success", "guild_approve_batch_mode"})
public class GuildApproveFragment extends GuildBaseFragmentWrapper implements View.OnClickListener, NotificationListener{

    private static final int pageSize = 20;

    private BottomLoadListView listView;
    // Reassigned by handleData to the list in each response, so it holds the latest page, not all
    // the rows shown.
    private List<JoinGuildApproveInfo> dataList = Collections.EMPTY_LIST;
    private JoinGuildAdapter adapter;
    // Paging cursor set by appendPage; null stops loadNextPage.
    private PageInfo pageInfo;
    // First page asked for on every reload by loadJoinRecords; it stays 1 in this class.
    private int pageIndex = 1;
    private Privilege privilege;

    private View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestFragmentFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setContentView(GuildResources.layout.guild_todo_approve);
        initView();
        checkPrivilegeAndLoad();
    }

    private void initView() {
        // Looks the list up from mRootView directly; the other views come from findViewById.
        listView = (BottomLoadListView) mRootView.findViewById(android.R.id.list);
        listView.setOnBottomStyle(true);
        listView.setAutoLoadOnBottom(true);
        listView.setShowFooterWhenNoMore(true);
        listView.setFooterNoMoreText(getString(GuildResources.string.add_settled_game_search_no_more));
        listView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadNextPage();
            }
        });

        loadingView = findViewById(GuildResources.id.loading);
        loadingView.setOnClickListener(this);
        listView.setChoiceMode(BottomLoadListView.CHOICE_MODE_MULTIPLE);
        dataList = new ArrayList<JoinGuildApproveInfo>();
        adapter = new JoinGuildAdapter(getContext(), getEnvironment(), 1);
        adapter.setItems(dataList);
        listView.setAdapter(adapter);
        // No paging until the first request; checkPrivilegeAndLoad sets hasMore to true before
        // loading.
        listView.setHasMore(false);
    }

    // Requests currPage + 1 once the guild id is known. On failure it toasts and ends the loading
    // state so the bottom can trigger again.
    private void loadNextPage() {
        if (pageInfo != null) {
            sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (bundle == null) {
                        return;
                    }
                    // A missing key gives 0 from getLong, so only an explicit -1 shows the guild
                    // error.
                    Long guildId = bundle.getLong("guildId");
                    if (-1 == guildId) {
                        ToastUtil.showToast(GuildResources.string.add_settled_game_check_guild_error);
                        return;
                    }

                    GuildApproveRepository.getInstance().loadJoinGuildApproveList(guildId, pageInfo.currPage + 1, pageSize, new DataCallback<Bundle>() {
                        @Override
                        public void onSuccess(Bundle resultData) {
                            // Lets the Bundle unparcel the page info and the JoinGuildApproveInfo
                            // entries.
                            resultData.setClassLoader(JoinGuildApproveInfo.class.getClassLoader());
                            handleData(resultData);
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            ToastUtil.showToast("出错了");
                            listView.finishLoad();
                        }
                    });
                }
            });

        }
    }

    // nextPage of -1 ends paging; an empty last page clears pageInfo and returns, emptying the
    // adapter only when it is page 1.
    private void appendPage(PageInfo pageInfo, List<JoinGuildApproveInfo> data) {
        if (pageInfo != null) {
            this.pageInfo = pageInfo;
            // 最后一页
            if (-1 == pageInfo.nextPage) {
                listView.setHasMore(false);
                // 无数据
                if (data == null || data.size() == 0) {
                    this.pageInfo = null;
                    // On an empty first page it clears only when the adapter has a list. Unlike
                    // GiftApproveFragment, no empty view is shown here.
                    if (1 == pageInfo.currPage && adapter.getItems() != null) {
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                    }
                    listView.setShowFooterWhenNoMore(false);
                    listView.finishLoad();
                    return;
                } else {
                    listView.setShowFooterWhenNoMore(false);
                }
            }
        }

        if (adapter.getItems() == null) {
            adapter.setItems(new ArrayList<JoinGuildApproveInfo>());
        }

        // Page 1 replaces the current rows, so a reload after approval does not stack duplicates.
        if (pageInfo != null && 1 == pageInfo.currPage) {
            adapter.clear();
        }

        // Data can be null here, because handleData passes a null list whenever page info is
        // present. For example, a null list with currPage 3 and nextPage 4 appends nothing but
        // keeps pageInfo, so the next bottom load asks for page 4.
        if (data != null) {
            adapter.getItems().addAll(data);
        }
        adapter.notifyDataSetChanged();

        this.pageInfo = pageInfo;
        listView.finishLoad();
    }

    // The empty view shows only when both the list and the page info are missing. Any other mix
    // goes to appendPage.
    private void handleData(Bundle bundle) {
        PageInfo pi = bundle.getParcelable("page");
        dataList = bundle.getParcelableArrayList("dataList");
        if (dataList == null && pi == null) {
            // The stub inflates only once; on a second call it is already gone, so this returns
            // before clearing the adapter.
            ViewStub viewStub = (ViewStub) findViewById(GuildResources.id.empty_view_stub);
            if (viewStub == null) {
                return;
            }
            // No text is set here, so the view shows whatever the stub's layout holds.
            viewStub.inflate().setVisibility(View.VISIBLE);
            if (adapter != null && adapter.getItems() != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            findViewById(GuildResources.id.view_divider).setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            appendPage(pi, dataList);
        }
    }

    private boolean hasPrivileges(Privilege pi) {
        // True only when the privilege and its info list exist and the list has entries.
        return !(null == pi || null == pi.privilegeInfoList || 0 >= pi.privilegeInfoList.size());
    }

    // Expects a non-null privilegeInfoList, which the && in checkPrivilegeAndLoad ensures by
    // calling hasPrivileges first.
    private boolean hasPrivilegeCode(Privilege privilege, String veriCode) {
        for (PrivilegeInfo pi : privilege.privilegeInfoList) {
            if (veriCode.equals(pi.code)) {
                return true;
            }
        }
        return false;
    }

    // Turns paging on and hides the footer, then reads the privilege from the arguments again on
    // each call.
    private void checkPrivilegeAndLoad() {
        listView.setHasMore(true);
        listView.setShowFooterWhenNoMore(false);
        privilege = getBundleArguments().getParcelable("privilege");
        // The member code comes from the value_member string resource.
        if (hasPrivileges(privilege) && hasPrivilegeCode(privilege, getString(GuildResources.string.value_member))) {
            loadJoinRecords();
        } else {
            ViewStub viewStub = (ViewStub) findViewById(GuildResources.id.empty_view_stub);
            if (viewStub == null) {
                return;
            }
            View emptyView = viewStub.inflate();
            emptyView.setVisibility(View.VISIBLE);

            TextView textView = (TextView) emptyView.findViewById(GuildResources.id.tv_empty_prompt);
            // Sets the text through the setText overload that takes a resource id.
            textView.setText(GuildResources.string.guild_approve_no_member_privilege);

            TextView texto = (TextView) emptyView.findViewById(GuildResources.id.tv_empty_prom_descr);
            texto.setVisibility(View.GONE);
            findViewById(GuildResources.id.view_divider).setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    }

    // Shows the loading view during the guild id lookup and again during the list request. A
    // failed request turns it into an error view, and clicking that view reloads through onClick.
    private void loadJoinRecords() {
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
                GuildApproveRepository.getInstance().loadJoinGuildApproveList(guildId, pageIndex, pageSize, new DataCallback<Bundle>() {
                    @Override
                    public void onSuccess(Bundle resultData) {
                        NetErrorViewUtil.setNetErrorVisible(loadingView, false);
                        resultData.setClassLoader(JoinGuildApproveInfo.class.getClassLoader());
                        GuildApproveFragment.this.handleData(resultData);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        NetErrorViewUtil.setNetErrorVisible(loadingView, false);
                        NetErrorViewUtil.showLoadErrorView(loadingView, GuildApproveFragment.this);
                    }

                });
            }
        });

    }

    // Replaces a null list from a response with an empty list, so callers never get null.
    public List<JoinGuildApproveInfo> getDataList() {
        if (dataList == null) {
            dataList = new ArrayList<JoinGuildApproveInfo>();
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

    // Only the loading or error view is registered as a click source.
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == GuildResources.id.loading) {
            checkPrivilegeAndLoad();
        }
    }

    // The handlers act only when the notification has data and the fragment is attached. A success
    // always reloads but toasts only for join type 1. A failure shows a dialog only for join type
    // 1 and reloads only when it is confirmed; other types do nothing.
    @Override
    public void onNotify(Notification2 notification2) {
        Bundle data = notification2.bundleData;
        if (data != null && isAdded())
        {
            if ("guild_approve_join_guild_success".equals(notification2.id)) {
                if (data.getInt("approve_page_type") == 0) {
                    boolean isSucess = data.getBoolean("result");
                    if(isSucess){
                        int approveJoinGuildType = data.getInt("approve_join_guild_type");
                        if(approveJoinGuildType == 1) {
                            ApproveDialogHelper.showApproveToast(getContext(), data.getInt("approve_opinion"));
                        }
                        checkPrivilegeAndLoad();
                    }else{
                        int requestError =  data.getInt("result_failed_error_code");
                        String requestErrMsg = data.getString("result_failed_error_msg");
                        int approveJoinGuildType = data.getInt("approve_join_guild_type");
                        if (approveJoinGuildType == 1) {
                            // The numeric error code becomes the text String.valueOf gives, so
                            // 5000 is passed as "5000".
                            ApproveDialogHelper.showTitledConfirmDialog(getContext(), String.valueOf(requestError), requestErrMsg, new ApproveConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    checkPrivilegeAndLoad();
                                }
                            });
                        }
                    }

                }
            } else if ("guild_approve_batch_mode".equals(notification2.id)) {
                if (data.getInt("approve_page_type") == 0) {
                    // Adds the adapter's rows to the notification bundle and uses that bundle as
                    // the batch fragment's arguments; any result from it reloads the list.
                    data.putParcelableArrayList("approve_batch_data", (ArrayList<? extends Parcelable>) adapter.getItems());
                    startFragmentForResult(JoinGuildApproveBatchListFragment.class, data, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            checkPrivilegeAndLoad();
                        }
                    });
                }
            }
            return;
        }
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {

    }
}
