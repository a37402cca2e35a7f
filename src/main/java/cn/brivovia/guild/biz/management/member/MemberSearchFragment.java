/*
 * Searches guild members by keyword and shows the results as a paged list, with per-member menu
 * actions for managers and a pick-one mode for callers. searchMembers reads and checks the
 * keyword, asks for the guild id through the "guild_info_get_id" message, then requests page 1
 * with this fragment as the request listener. onRequestFinished dispatches on request type:
 * member-list results go to handleMemberList, which appends or replaces the shared members list
 * according to pageInfo. Other result types and notifications lead back to searchMembers.
 * onFirstTimeInitialize must run before onActivityCreated, because the adapter, views and argument
 * flags it sets up are used there.
 */
package cn.brivovia.guild.biz.management.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.common.link.InputChecker;
import cn.brivovia.guild.biz.management.authority.PositionDialogFragment;
import cn.brivovia.guild.biz.management.authority.model.ListOptionalPositionTask;
import cn.brivovia.guild.biz.management.authority.model.PositionInfo;
import cn.brivovia.guild.biz.management.member.adapter.MemberListAdapter;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.uilib.generic.LoadMoreFooter;
import cn.brivovia.library.uilib.generic.expandable.ActionSlideExpandableListView;
import cn.brivovia.library.uilib.generic.expandable.ExpandItemEventListener;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.GuildManageMenuBuilder;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 成员搜索页面
 */
@NotifyEvent(value = {
        "guild_privilege_set_vice_prisident"
})
public class MemberSearchFragment extends GuildBaseFragmentWrapper implements View.OnClickListener, NotificationListener, MemberListAdapter.ItemClickCallback, RequestManager.RequestListener {
    private static final String PAGE_NAME = "HomeMemberSearchPage";
    // Argument keys. The keyword only prefills the search box, and the role types are handed to
    // the adapter in onActivityCreated.
    public static final String KEY_KEYWORD = "keyword";
    public static final String KEY_MY_ROLE_TYPES = "myRoleTypes";
    public static final String KEY_MEMBER_COUNT = "memberCount";
    // Its trimmed text becomes the keyword field each time validateKeyword runs.
    private EditText searchInput;
    private ImageButton searchButton;
    /**
     * 搜索结果数
     */
    private TextView resultCountView;
    /**
     * 成员列表
     */
    private ActionSlideExpandableListView memberListView;
    /**
     * 列表适配器
     */
    private MemberListAdapter memberAdapter;
    /**
     * 成员列表
     */
    private List<GuildMemberInfo> members;
    /**
     * 页信息
     */
    private PageInfo pageInfo;
    /**
     * 空页面
     */
    private View emptyView;
    /**
     * 菜单辅助工具
     */
    private GuildManageMenuBuilder memberModel;
    /**
     * 操作帮助类（menu item click）
     */
    private MemberMenuPresenter operationHelper;
    /**
     * 我的权限类型
     */
    private int[] myRoleTypes;
    /**
     * 搜索关键字
     */
    private String keyword;
    /**
     * 列表分页
     */
    private LoadMoreFooter listPager;
    /**
     * 是否是管理员在搜索，默认true
     */
    private boolean isManager;
    /**
     * 是否是"选择"模式
     */
    private boolean isSelectMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFragmentFeature(4);
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must come first: it sets isManager and creates the adapter and list view,
        // which bindListeners and initArguments then use.
        setContentView(GuildResources.layout.guild_member_search_page);
        initViews();
        bindListeners();
        initArguments();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        // Select mode is checked last, so its title replaces the manager or member title whenever
        // both apply.
        headerBar.reset();
        // 标题文本
        if (!isManager) {
            headerBar.setTitle(getContext().getString(GuildResources.string.member_list_title));
        } else {
            headerBar.setTitle(getContext().getString(GuildResources.string.member_manager_title));
        }
        if (isSelectMode) {
            headerBar.setTitle(getContext().getString(GuildResources.string.search_at_member));
        }
    }

    @Override
    protected void setupStateView(NGStateSwitcher stateSwitcher) {
        stateSwitcher.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through the full search path, so the keyword is re-read and
                // re-checked from the current input.
                searchMembers();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter's request results arrive in the callback below, not in onRequestFinished.
        operationHelper = new MemberMenuPresenter(getContext(), this);
        operationHelper.setCallback(new MemberMenuPresenter.ResultCallback2() {

            @Override
            public void onSuccess(Request request, Bundle resultData) {
                // After the presenter reports success, the list is searched again, other pages are
                // told to refresh, and a guild_member_manage_event is broadcast.
                getStateSwitcher().showContent();
                ToastUtil.showToast(GuildResources.string.success_to_cancel_position);
                searchMembers();

                sendNotification("guild_member_refresh_member_list", null);

                notifyMemberListChanged();
            }

            @Override
            public void onFailure(Request request, Bundle resultData, int errorCode, int stateCode, String msg) {

                // The reply can arrive after the fragment is detached, and getStateSwitcher and
                // the toasts need it to still be attached.
                if (!isAdded()) { // 如果没加载就return
                    return;
                }

                getStateSwitcher().showContent();

                // Falls back to the generic timeout text when no message is mapped for the error
                // code and the server text is empty.
                String errorMsg = ResponseCode.getMsgForErrorCode(errorCode, msg);
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showToast(errorMsg);
                } else {
                    ToastUtil.showToast(GuildResources.string.request_timeout_msg);
                }
            }
        });

        memberModel = new GuildManageMenuBuilder(getContext());

        // memberAdapter was created in initViews during onFirstTimeInitialize, so it exists by
        // now.
        memberAdapter.setActionProvider(memberModel);

        memberAdapter.setRoleTypes(myRoleTypes);

        searchMembers();    // 初始化搜索
    }

    // Always asks for page 1. A result for page 1 replaces the list because 1 is never greater
    // than a stored currPage of 1 or more, so a re-search never appends.
    private void searchMembers() {
        // 验证关键字
        if (validateKeyword()) {
            // 先把空页面去掉，成功时会判断并重新显示
            emptyView.setVisibility(View.GONE);
            // Shown only when the keyword passes, so an empty input leaves the current screen as
            // it is.
            getStateSwitcher().showLoading();

            sendMessageForResult("guild_info_get_id", null, new IResultListener() {

                @Override
                public void onResult(Bundle resultData) {
                    if (resultData == null) {
                        return;
                    }
                    // Bundle.getLong yields 0 when the key is absent, so a reply without guildId
                    // still issues a request for guild 0.
                    Long guildId = resultData.getLong("guildId");
                    operationHelper.setGuildId(guildId);
                    // Uses the keyword field that validateKeyword just refreshed from the input.
                    requestMembers(guildId, keyword, 1);
                }
            });
        }
    }

    // Page size is fixed at 10. The result returns through onRequestFinished or onRequestError on
    // this fragment.
    private void requestMembers(long guildId, String keyword, int pageNo) {
        BrivoViaRequestManager.getInstance().execute(
                BrivoViaRequestFactory.getSearchGuildMemberRequest(guildId, keyword, pageNo, 10), this
        );
    }

    private void initArguments() {
        Bundle args = getBundleArguments();

        // This local shadows the keyword field, which stays unset until validateKeyword reads the
        // input text.
        String keyword = args.getString(KEY_KEYWORD);
        myRoleTypes = args.getIntArray(KEY_MY_ROLE_TYPES);
        searchInput.setText(keyword);

        // The pick behaviour below is installed only when isManager is false, so select mode has
        // no item handler in the manager list.
        isSelectMode = BundleArgs.getBoolean(args, "selected_mode", false);
        if (!isManager) {
            // 没有菜单
            memberListView.setItemCanExpand(false);
            memberListView.setOnItemEventWithoutExpand(new ExpandItemEventListener() {
                @Override
                public void onItemEvent(int position) {

                    //在“选择”模式下，点击列表的某一项相当于“确定”按钮
                    if (isSelectMode) {
                        // The tapped position indexes straight into members, the list last set by
                        // handleMemberList.
                        String userName = members.get(position).userName;
                        long ucId = members.get(position).ucId;
                        Bundle b = new Bundle();
                        b.putString("user_name", userName);
                        b.putLong("uc_id", ucId);
                        // Hands user_name and uc_id back to the opener and closes this page, so no
                        // business card is opened.
                        setResultBundle(b);
                        popCurrentFragment();
                        return;
                    }

                    Bundle arg = new Bundle();
                    arg.putLong("ucid", members.get(position).ucId);
                    // groupId is passed through from this fragment's own arguments unchanged.
                    arg.putLong("groupId", getBundleArguments().getLong("groupId"));
                    Framework.getInstance().getEnvironment().startFragment(GuildBusinessCardFragment.class.getName(), arg);

                }
            });
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // Read here rather than in initArguments because the adapter constructor below needs it.
        Bundle args = getBundleArguments();
        // 查看是成员列表还是管理员列表，默认管理员列表
        isManager = BundleArgs.getBoolean(args, "ismanager", true);

        memberListView = (ActionSlideExpandableListView) findViewById(GuildResources.id.alv_member);

        searchInput = (EditText) findViewById(GuildResources.id.et_search);
        searchButton = (ImageButton) findViewById(GuildResources.id.ib_search);

        emptyView = findViewById(GuildResources.id.rl_search_noting);

        // 创建行头
        View headerView = LayoutInflater.from(getContext()).inflate(GuildResources.layout.guild_member_search_list_header, memberListView, false);
        resultCountView = (TextView) headerView.findViewById(GuildResources.id.tv_search_result);
        memberListView.addHeaderView(headerView);


        memberAdapter = new MemberListAdapter(getContext(), isManager);
        // members is still null here. The first search result supplies the real list.
        memberAdapter.setMembers(members);
        memberListView.setAdapter(memberAdapter);

        // 列表分页
        listPager = new LoadMoreFooter(memberListView);
        // The footer button triggers loadNextPage, which depends on pageInfo from a previous
        // result.
        listPager.setFooterButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNextPage();
            }
        });

        hideSearchKeyboard();
    }

    @Override
    public void scrollToTop() {
        memberListView.setSelection(0);
    }

    private void hideSearchKeyboard() {
        KeyboardUtil.hideSoftInput(getContext(), searchInput.getWindowToken());
    }

    private void bindListeners() {
        memberAdapter.setClickCallback(this);
        searchButton.setOnClickListener(this);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a search. Returning false leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    searchMembers();
                }
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Unlike the keyboard path, the button clears pageInfo and resets the footer before
        // searching.
        if (v.getId() == GuildResources.id.ib_search) {
            hideSearchKeyboard();
            pageInfo = null;    // 清空页信息，搜索重新置页信息
            listPager.reset();
            searchMembers();
        }
    }


    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Runs for every request type, so a finished request always clears the loading state and
        // the keyboard.
        getStateSwitcher().showContent();

        hideKeyboard();

        switch (request.getRequestType()) {
            case 50027:
                // Updates the member in place, then tells other pages to refresh their member
                // lists.
                handleDesignationSet(resultData);
                sendNotification("guild_member_refresh_member_list", null);
                break;

            case 50003:
                refreshMembers(resultData);
                break;

            case 50002:
                // The bundle carries Privilege parcelables, which need this class loader to be
                // read back in the dialog.
                resultData.setClassLoader(Privilege.class.getClassLoader());
                getEnvironment().startDialogFragment(PrivilegeDialogFragment.class.getName(), resultData);
                return;

            case 50013:
                handleMemberList(resultData);
                break;

            case 50012:
                // Handled as a full re-search from page 1, followed by a refresh broadcast and the
                // success toast.
                searchMembers();
                sendNotification("guild_member_refresh_member_list", null);
                ToastUtil.showToast(GuildResources.string.delete_member_success);
                break;

            default:
                break;
        }
    }

    private void refreshMembers(Bundle resultData) {
        searchMembers();
    }

    private void handleDesignationSet(Bundle resultData) {
        // Toasts success even when the member is not in the loaded pages. In that case nothing
        // else changes.
        ToastUtil.showToast(GuildResources.string.set_success);

        long ucid = resultData.getLong("ucid");
        GuildMemberInfo member = findMember(members, ucid);
        if (member != null) {
            member.designation = resultData.getString("designation");
            memberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据ucId在列表中查找对应的对象
     */
    private GuildMemberInfo findMember(List<GuildMemberInfo> members, long ucid) {
        if (members == null) {
            return null;
        }

        int N = members.size();
        for (int i = 0; i < N; i++) {
            GuildMemberInfo member = members.get(i);
            if (member.ucId == ucid) {
                return member;
            }
        }

        return null;
    }

    private void handleMembersKicked(Bundle resultData) {
        String arrJSON = resultData.getString("ucidArr");
        try {
            JSONArray arr = new JSONArray(arrJSON);
            long ucid = arr.optInt(0);

            removeMemberByUcid(members, ucid);
            memberAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            NgLog.warn(e);
        }
    }

    /**
     * 移除列表中ucId对应的对象
     */
    private boolean removeMemberByUcid(List<GuildMemberInfo> members, long ucid) {
        if (members == null) {
            return false;
        }

        boolean removedSome = false;

        int N = members.size();
        for (int i = 0; i < N; i++) {
            GuildMemberInfo member = members.get(i);
            if (member.ucId == ucid) {
                members.remove(i);
                removedSome = true;
                break;
            }
        }

        return removedSome;
    }

    private void handleMemberList(Bundle resultData) {
        // The class loader has to be set before getParcelableArrayList so GuildMemberInfo items
        // can be rebuilt.
        resultData.setClassLoader(GuildMemberInfo.class.getClassLoader());

        List<GuildMemberInfo> list = resultData.getParcelableArrayList("memberList");

        // “选择”模式下需要去掉自己
        if (isSelectMode) {
            // Removes the current account from the page itself, so it cannot be picked, while the
            // header still shows the server's total.
            removeSelfFromList(list);
        }

        PageInfo retPage = resultData.getParcelable("page");

        // 更多
        if (retPage != null &&
                pageInfo != null &&
                retPage.currPage > pageInfo.currPage) {
            members.addAll(list);

            if (retPage.nextPage == -1) {
                memberAdapter.setMembers(members);
            }

            memberAdapter.notifyDataSetChanged();
        } else {
            // A fresh result replaces the list, closes any expanded item menu and scrolls to the
            // top.
            members = list;
            memberAdapter.setMembers(members);
            memberAdapter.notifyDataSetChanged();
            memberListView.closeOpenItem();
            memberListView.setSelection(0);
        }

        // The returned page info is stored for the next append check and for loadNextPage, and the
        // footer gets it to update its state.
        pageInfo = retPage;
        listPager.onPageLoaded(pageInfo);

        if (pageInfo != null) {
            // The count comes from the page info's total, not from the size of the loaded list.
            resultCountView.setText(String.format(getContext().getString(GuildResources.string.guild_member_search_result), pageInfo.total));
        }

        // A null or empty list hides the list and shows the empty view. Otherwise the reverse.
        if (members == null || (members.size() == 0)) {
            showEmptyView(true);
        } else {
            showEmptyView(false);
        }
    }

    /**
     * “选择”模式下，需要对列表中的“自己”去除，不能选择自己
     */
    private void removeSelfFromList(List<GuildMemberInfo> list) {
        // Reads the account's ucid and drops at most one matching entry.
        if (list == null) {
            return;
        }
        long ucId = AccountFacade.getService().getUcid();
        for (GuildMemberInfo guildMemberInfo : list) {
            if (guildMemberInfo.ucId == ucId) {
                list.remove(guildMemberInfo);
                // Stopping right after remove keeps the for-each iterator from advancing over the
                // changed list, which would throw ConcurrentModificationException.
                break;
            }
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, final int errorCode, int stateCode, final String msg) {
        // Every failed request, including a failed delete, hides both list and empty view behind
        // the error state.
        getStateSwitcher().showContent();

        showLoadError();

        // Type 50012, whose success path shows the delete toast, gets a fixed delete-failure
        // message. Other types use the mapped error text or the list-failure text.
        if (request.getRequestType() != 50012) {
            String errMsg = ResponseCode.getMsgForErrorCode(errorCode, msg);
            if (!TextUtils.isEmpty(errMsg)) {
                ToastUtil.showToast(errMsg);
            } else {
                ToastUtil.showToast(GuildResources.string.guild_member_list_failed);
            }
        } else {
            ToastUtil.showToast(GuildResources.string.delete_member_failure);
        }
    }

    // The two views are shown one at a time and never together.
    private void showEmptyView(boolean show) {
        if (show) {
            emptyView.setVisibility(View.VISIBLE);
            memberListView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            memberListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检查是否设置了搜索关键字
     */
    private boolean validateKeyword() {
        // The keyword is stored even when it is empty. Only the check result decides whether
        // searchMembers continues.
        keyword = searchInput.getText().toString().trim();
        return InputChecker.checkNotEmpty(searchInput, GuildResources.string.search_string_not_null);
    }

    // Requires pageInfo from an earlier result. It reuses the last checked keyword, not what is
    // currently in the input, and shows no loading state.
    private void loadNextPage() {

        sendMessageForResult("guild_info_get_id", null, new IResultListener() {

            @Override
            public void onResult(Bundle data) {
                if (data == null) {
                    return;
                }
                Long guildId = data.getLong("guildId");
                // Example: after page 2 loaded, pageInfo.currPage is 2, so page 3 is requested and
                // the result is appended.
                requestMembers(guildId, keyword, pageInfo.currPage + 1);
            }
        });

    }


    @Override
    public void onMenuItemClick(View convertView, int itemPosition, final int menuItemId) {
        // The member is taken from the adapter by the item position the list reports.
        final GuildMemberInfo member = memberAdapter.getMember(itemPosition);

        // 设置副会长
        if (menuItemId == getContext().getResources().getInteger(GuildResources.integer.guild_manage_menu_set_vice_president)) {
            showWaitDialog(GuildResources.string.loading_position_info);

            sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                @Override
                public void onResult(Bundle resultData) {
                    if (resultData == null) {
                        return;
                    }
                    final Long guildId = resultData.getLong("guildId");
                    operationHelper.setGuildId(guildId);
                    // Loads the positions this member can be given, with forced reloading, then
                    // opens the position dialog with ucid, guildId and the list.
                    new ListOptionalPositionTask(guildId, member.ucId).setForceRequest(true).execute(new BrivoViaRequestTask.ResponseArrayCallback<PositionInfo>() {
                        @Override
                        public void onFinish(Request request, ArrayList<PositionInfo> result) {
                            // The wait dialog is dismissed before the isAdded check, so it closes
                            // even when the page is already gone.
                            dismissWaitDialog();

                            if (!isAdded()) { // 防止回调回来时界面已经finish
                                return;
                            }

                            Bundle b = new Bundle();
                            b.putLong("ucid", member.ucId);
                            b.putLong("guildId", guildId);
                            b.putParcelableArrayList("list", result);
                            getEnvironment().startDialogFragment(PositionDialogFragment.class.getName(), b);
                        }

                        @Override
                        public void onError(Request request, long errorCode, int stateCode, String msg) {
                            dismissWaitDialog();
                            // Shows the server message as is, with no error-code mapping.
                            ToastUtil.showToast(msg);
                        }
                    });
                }
            });
        } else {
            operationHelper.onMenuItemSelected(member, menuItemId);
        }

    }

    /**
     * 请求失败时调用，隐藏列表和空页面并显示错误状态
     */
    private void showLoadError() {

        // Both views are hidden so that only the state switcher's error view remains visible.
        emptyView.setVisibility(View.GONE);
        memberListView.setVisibility(View.GONE);

        getStateSwitcher().showErrorState();
    }

    private void notifyMemberListChanged() {
        // Broadcast through the framework environment, unlike the sendNotification calls used for
        // the list refresh.
        Notification notification = Notification.create("guild_member_manage_event");
        Framework.getInstance().getEnvironment().sendNotification(notification);
    }

    // Receives the ids declared in the class's @NotifyEvent annotation. A vice-president change
    // triggers a fresh search from page 1.
    @Override
    public void onNotify(Notification notification) {
        if ("guild_privilege_set_vice_prisident".equals(notification.id)) {
            searchMembers();
        }
    }

}
