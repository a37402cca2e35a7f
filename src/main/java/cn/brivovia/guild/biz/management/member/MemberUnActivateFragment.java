/*
 * Shows a guild's not-yet-activated members as a paged, expandable list with a running total, and
 * lets managers act on single members or open batch processing. Every load first asks the
 * environment for the guild id through "guild_info_get_id", then requests one page of members
 * sorted by the notActivated key in ascending order. Replies come back to onRequestFinished, which
 * routes by request type to the list, privilege-dialog, refresh, delete and designation handlers.
 * memberList and pageInfo are the shared state: onMemberListLoaded replaces or extends them, and
 * the load-more footer, header option, batch page and count text all read them. Menu actions go
 * through MemberMenuPresenter, except vice-president appointment, which fetches positions first
 * and opens PositionDialogFragment.
 */
package cn.brivovia.guild.biz.management.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.management.authority.PositionDialogFragment;
import cn.brivovia.guild.biz.management.authority.model.ListOptionalPositionTask;
import cn.brivovia.guild.biz.management.authority.model.PositionInfo;
import cn.brivovia.guild.biz.management.member.adapter.MemberListAdapter;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.uilib.generic.LoadMoreFooter;
import cn.brivovia.library.uilib.generic.expandable.ActionSlideExpandableListView;
import cn.brivovia.library.uilib.generic.expandable.ExpandItemEventListener;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.GuildManageMenuBuilder;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 未激活成员
 */
@NotifyEvent(events = {
        "guild_privilege_set_vice_prisident",
        "guild_member_unactivated_member_delete"
})
public class MemberUnActivateFragment extends GuildBaseFragmentWrapper
        implements NotificationListener, MemberListAdapter.ItemClickCallback, RequestManager.RequestListener {

    // Argument key for the int array of role types; initListeners reads it and passes the array to
    // the adapter unchanged, null included.
    public static final String MY_ROLE_TYPES = "myRoleTypes";

    private static final String TAG = "MemberUnActivateFragment";

    // 成员列表
    private ActionSlideExpandableListView listView;

    // 成员列表适配器
    private MemberListAdapter adapter;

    // Loaded members. A first-page reply replaces the whole list and a later-page reply appends to
    // it. The batch page is given this same list.
    ArrayList<GuildMemberInfo> memberList;

    // Paging info from the latest list reply. The next reply's currPage is compared against it to
    // choose between replace and append, and loadNextPage adds one to its currPage.
    PageInfo pageInfo;

    private TextView countView;
    private GuildManageMenuBuilder roleSelector;
    // Read from the "ismanager" argument, defaulting to true. It turns item expansion on or off
    // and decides whether the batch option can show.
    private boolean isManager;
    private LoadMoreFooter loadMoreController;
    private MemberMenuPresenter requester;
    private int[] roleTypes;
    private View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFragmentFeature(4);
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initListeners uses the adapter and list view built by initViews and
        // starts the first load, so it has to run last.
        setContentView(GuildResources.LayoutRes.guild_member_by_type_page);
        initViews();
        bindAdapterListener();
        initListeners();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setActionListener(new SubFragmentWrapper.ActionListener() {
            @Override
            public void onOptionClick() {
                Bundle bundle = new Bundle();
                // The batch page gets the loaded members, the current page info and the same sort
                // string that requestMemberList sends.
                bundle.putParcelableArrayList("commonUserList", memberList);
                bundle.putParcelable("page", pageInfo);
                bundle.putInt("page_type", 3);
                String joinStr = MemberSortKeys.joinKeyAndOrder("notActivated", "asc");
                bundle.putString("ng_toolbar_sort_icon", joinStr);
                startFragment(BatchProcessingFragment.class, bundle);
            }
        });

        headerBar.setTitle(getContext().getString(GuildResources.StringRes.member_unactive));
        headerBar.setOptionText(getContext().getString(GuildResources.StringRes.manage_batch));
        headerBar.setOptionVisible(true);
    }


    @Override
    protected void setupStateView(NGStateSwitcher stateSwitcher) {
        stateSwitcher.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error state repeats the full first-page load, guild-id lookup
                // included.
                loadFirstPage();
            }
        });
    }

    @Override
    public void scrollToTop() {
        listView.setSelection(0);
    }

    private void initViews() {
        isManager = BundleArgs.getBoolean(getBundleArguments(), "ismanager", true);

        listView = (ActionSlideExpandableListView) findViewById(GuildResources.IdRes.alv_member);

        initCountView();

        emptyView = findViewById(GuildResources.IdRes.empty_view);
        adapter = new MemberListAdapter(getContext(), isManager);
        adapter.setMembers(memberList);
        listView.setAdapter(adapter);

        // The footer button asks for the page after pageInfo.currPage.
        loadMoreController = new LoadMoreFooter(listView);
        loadMoreController.setFooterButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNextPage();
            }
        });
    }

    private void initCountView() {
        countView = (TextView) findViewById(GuildResources.IdRes.tv_top_left);
        // The count reads "0" until the first list reply replaces it with pageInfo.total.
        countView.setText(String.format(getContext().getString(GuildResources.StringRes.guild_member_un_activate), "0"));
    }

    private void bindAdapterListener() {
        adapter.setClickCallback(this);

    }

    private void initListeners() {
        roleTypes = getBundleArguments().getIntArray(MY_ROLE_TYPES);

        // Non-managers cannot expand an item to reach its action menu. A tap instead opens the
        // member's business card with that member's ucid and the groupId argument.
        if (!isManager) {
            listView.setItemCanExpand(false);
            listView.setOnItemEventWithoutExpand(new ExpandItemEventListener() {

                @Override
                public void onItemEvent(int position) {
                    // Guards taps that happen before any page has loaded.
                    if (memberList == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putLong("ucid", memberList.get(position).ucId);
                    bundle.putLong("groupId", getBundleArguments().getLong("groupId"));

                    // 用户点击进入后，跳转打个人名片页面
                    GuildBusinessCardFragment.class.getName();

                    Framework.getInstance().getEnvironment().startFragment(GuildBusinessCardFragment.class.getName(),
                            bundle);
                }
            });
        }

        requester = new MemberMenuPresenter(getContext(), this);
        // On success the presenter leaves the loading state, shows a toast and reloads page one.
        // It then broadcasts both guild_member_refresh_member_list and guild_member_manage_event.
        requester.setCallback(new MemberMenuPresenter.ResultCallback2() {

            @Override
            public void onSuccess(Request request, Bundle resultData) {
            	setViewState(NGStateView.ContentState.CONTENT);
                ToastUtil.showToast(GuildResources.StringRes.success_to_cancel_position);
                loadFirstPage();
            	sendNotification("guild_member_refresh_member_list", null);
            	notifyMemberListChanged();
            }

            @Override
            public void onFailure(Request request, Bundle resultData, int errCode, int subErrorCode, String msg) {
            	setViewState(NGStateView.ContentState.CONTENT);
            	// Uses the ResponseCode text for the error code; when that comes back empty, a
            	// timeout message is shown instead.
            	String errMsg = ResponseCode.getMsgForErrorCode(errCode, msg);
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtil.showToast(errMsg);
                } else {
                	// 请求超时，请重试
                    ToastUtil.showToast(GuildResources.StringRes.request_timeout_msg);
                }
            }

        });

        roleSelector = new GuildManageMenuBuilder(getContext());
        adapter.setActionProvider(roleSelector);

        adapter.setRoleTypes(roleTypes);

        // 触发列表加载
        // 首次加载时显示正在加载的状态
        loadFirstPage();

    }

    /**
     * 首次加载第一页
     */
    private void loadFirstPage() {
        // Shows the loading state, gets the guild id, and stores it in the presenter so later menu
        // requests target this guild. Then it asks for page 1. If the reply bundle is null,
        // nothing is requested and the loading state stays.
        setViewState(NGStateView.ContentState.LOADING);
        sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle == null)
                    return;
                // Bundle.getLong returns 0 when the key is absent, so a bundle without guildId
                // requests guild 0.
                Long guildId = bundle.getLong("guildId");
                requester.setGuildId(guildId);
                requestMemberList(guildId, 1);
            }
        });
    }

    private void requestMemberList(long guildId, int pageNum) {
        // Results and errors for this request return to this fragment through onRequestFinished
        // and onRequestError.
        BrivoViaRequestManager.getInstance().execute(
                BrivoViaRequestFactory.getGuildMemberListCombinRequest(guildId, 2, false,
                        MemberSortKeys.joinKeyAndOrder("notActivated", "asc"), pageNum, 10), this);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Every finished request switches to the content state before dispatch. Types not listed
        // below do nothing further.
        setViewState(NGStateView.ContentState.CONTENT);
        switch (request.getRequestType()) {
            case 50002:
                // 获取权限
                resultData.setClassLoader(Privilege.class.getClassLoader());
                getEnvironment().showDialogFragment(PrivilegeDialogFragment.class.getName(), resultData);
                break;
            case 50014:
                // 请求成员列表完成
                onMemberListLoaded(resultData);
                break;
            case 50003:
                // 刷新成员列表
                onRefreshDone(resultData);
                break;
            case 50012:
                // 踢/删除成员
                loadFirstPage();
            	sendNotification("guild_member_refresh_member_list", null);
                ToastUtil.showToast(GuildResources.StringRes.delete_member_success);
                break;
            case 50027:
            	onDesignationSet(resultData);
            	sendNotification("guild_member_refresh_member_list", null);
                break;
            default:
                break;
        }
    }

    private void onRefreshDone(Bundle data) {
        loadFirstPage();
    }

    private void onDesignationSet(Bundle data) {
        ToastUtil.showToast(GuildResources.StringRes.set_success);
        // Finds the loaded member with the reply's ucid and updates its designation in place. If
        // that member is not in memberList, only the toast appears.
        long ucId = data.getLong("ucid");

        GuildMemberInfo targetInfo = findMemberByUcId(memberList, ucId);

        if (targetInfo != null) {
            targetInfo.designation = data.getString("designation");
            adapter.notifyDataSetChanged();
        }
    }

    // Linear scan that returns the first entry with a matching ucId. It returns null for a null
    // list or when nothing matches.
    private GuildMemberInfo findMemberByUcId(List<GuildMemberInfo> list, long ucId) {
        if (list == null) {
            return null;
        }

        int count = list.size();
        for (int i = 0; i < count; ++i) {
            GuildMemberInfo info = list.get(i);
            if (info.ucId == ucId) {
                return info;
            }
        }

        return null;
    }

    private void onMemberListLoaded(Bundle resultData) {
        // Replies that arrive after the fragment is detached are dropped, so no views are touched.
        if (!isAdded()) {
            return;
        }

        resultData.setClassLoader(GuildMemberInfo.class.getClassLoader());
        ArrayList<GuildMemberInfo> newPageList = resultData.getParcelableArrayList("commonUserList");
        PageInfo newPage = resultData.getParcelable("page");

        // 0. 根据页号判断是否要追加
        if (newPage == null || pageInfo == null || newPage.currPage <= pageInfo.currPage) {

            // -- a. 返回页号较小，或无返回页号，表示加载第一页。替换当前数据，重置列表滚动位置
            memberList = newPageList;
            adapter.setMembers(memberList);
            adapter.notifyDataSetChanged();
            listView.closeOpenItem();
            listView.setSelection(0);
        } else {

            // -- b. 返回页号较大，表示追加下一页。再判断是否已无下一页
            // 追加数据
            memberList.addAll(newPageList);
            if (newPage.nextPage == -1) {

                // --  a) 无下一页，表示全部记录已被加载。重新设置列表数据
                adapter.setMembers(memberList);
            }

            adapter.notifyDataSetChanged();
        }

        // Stored even when null, which makes the next reply replace the list.
        pageInfo = newPage;

        // 2. 更新加载更多控件显示
        loadMoreController.onPageLoaded(pageInfo);

        // 3. 空列表
        if (memberList == null || memberList.size() == 0) {
            // An empty list hides the batch option. A non-empty list shows it only to managers.
            showEmptyView(true);
            if (getHeaderBar() != null) {
                getHeaderBar().setOptionVisible(false);
            }
        } else {
            showEmptyView(false);
            if (getHeaderBar() != null) {
                getHeaderBar().setOptionVisible(isManager);
            }
        }

        // Shows the server total from pageInfo, not the number of loaded rows, or "0" when there
        // is no page info.
        countView.setText(String.format(getContext().getString(GuildResources.StringRes.guild_member_un_activate),
                pageInfo == null ? "0" : String.valueOf(pageInfo.total)));
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errCode, int subErrorCode, String msg) {
        // Every failed request, deletes included, switches to the error state. Delete failures get
        // their own toast. Other failures show the code's message, or a list-failed message when
        // that is empty.
        getStateSwitcher().showErrorState();

        if (request.getRequestType() != 50012) {
            String errMsg = ResponseCode.getMsgForErrorCode(errCode, msg);
            if (!TextUtils.isEmpty(errMsg)) {
                ToastUtil.showToast(errMsg);
            } else {
                ToastUtil.showToast(GuildResources.StringRes.guild_member_list_failed);
            }
        } else {
            ToastUtil.showToast(GuildResources.StringRes.delete_member_failure);
        }
    }

    private void loadNextPage() {
        // Unlike loadFirstPage, this shows no loading state. It asks for pageInfo.currPage + 1, so
        // after page 2 it requests page 3. It relies on pageInfo having been set by an earlier
        // reply.
        sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle == null)
                    return;
                Long guildId = bundle.getLong("guildId");
                requestMemberList(guildId, pageInfo.currPage + 1);
            }
        });
    }

    @Override
    public void onMenuItemClick(View view, final int position, final int menuId) {
        // The member is resolved before any async work and captured as final, so the later
        // callbacks act on this member.
        final GuildMemberInfo member = adapter.getMember(position);

        // 任命副会长的特殊处理
        if (menuId == getContext().getResources()
                .getInteger(GuildResources.IntegerRes.guild_manage_menu_set_vice_president)) {
            showWaitDialog(GuildResources.StringRes.loading_position_info, true);

            sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (bundle == null)
                        return;
                    final Long guildId = bundle.getLong("guildId");
                    requester.setGuildId(guildId);

                    // The resulting PositionInfo list is passed, with the member's ucid and the
                    // guild id, to PositionDialogFragment.
                    new ListOptionalPositionTask(guildId, member.ucId).setForceRequest(true)
                            .execute(new BrivoViaRequestTask.ResponseArrayCallback<PositionInfo>() {
                                @Override
                                public void onFinish(Request request, ArrayList<PositionInfo> responses) {
                                    // The wait dialog is dismissed before the isAdded check, so it
                                    // closes even if the fragment is gone.
                                    dismissWaitDialog();
                                    if (!isAdded()) {
                                        return;
                                    }

                                    Bundle b = new Bundle();
                                    b.putLong("ucid", member.ucId);
                                    b.putLong("guildId", guildId);
                                    b.putParcelableArrayList("list", responses);
                                    getEnvironment().showDialogFragment(PositionDialogFragment.class.getName(), b);

                                }

                                @Override
                                public void onError(Request request, long errorCode, int resultCodeSource,
                                        String errorMsg) {
                                    dismissWaitDialog();
                                    ToastUtil.showToast(errorMsg);
                                }
                            });
                }
            });

        } else {
            // All other menu ids go to the presenter, which reports back through the
            // ResultCallback2 set in initListeners.
            requester.onMenuItemSelected(member, menuId);
        }

    }

    private void showEmptyView(boolean visible) {
        // Each call also resets the empty-view text.
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        ((TextView) emptyView.findViewById(GuildResources.IdRes.tv_empty))
                .setText(GuildResources.StringRes.empty_text_list_batch_unactivated_member);
    }

    private void notifyMemberListChanged() {
		Framework.getInstance().getEnvironment().sendNotification(Notification2.create("guild_member_manage_event"));
    }

    @Override
    public void onNotify(Notification2 notification) {
        // Both events listed in @NotifyEvent trigger a full reload. PrivilegeDialogFragment sends
        // the first one after a successful privilege update.
        if ("guild_privilege_set_vice_prisident".equals(notification.id) ||
                "guild_member_unactivated_member_delete".equals(notification.id)) {
            loadFirstPage();
        }
    }
}
