/*
 * Shows a checkable, paged list of guild members in one of three modes (regular members,
 * blacklist, unactivated members), chosen by the page_type argument, and removes the picked
 * entries after a confirmation dialog. Every network call first asks for the guild id through the
 * "guild_info_get_id" message, then sends a list or delete request with this fragment as listener.
 * onRequestFinished routes list replies through applyPage, and successful deletes through
 * reloadFirstPage plus a notification. applyPage is the one place that builds the adapter, appends
 * or replaces rows, and keeps pageInfo, the select-all label and the delete button in step. The
 * unactivated mode takes its first page from the arguments bundle, while its retries and later
 * pages use the member-list request.
 */
package cn.brivovia.guild.biz.management.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.gamemanager.activity.GameDialogManager;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.management.member.adapter.GuildMemberPickAdapter;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionListener;
import cn.brivovia.library.uilib.generic.LoadMoreFooter;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量操作
 */
@NotifyEvent(value = "group_member_list_changed")
public class BatchProcessingFragment extends GuildBaseFragmentWrapper implements View.OnClickListener, AdapterView.OnItemClickListener, NotificationListener, GuildMemberPickAdapter.OnItemCheckedListener, RequestManager.RequestListener, cn.brivovia.library.uilib.generic.MessageBox.Callback2 {
    //普通成员
    public static final int TYPE_MEMBER = 1;
    //管理黑名单
    public static final int TYPE_BLACKLIST = 2;
    //未激活成员
    public static final int TYPE_UNACTIVATED_MEMBER = 3;
    //每页数据条数
    private static final int PAGE_SIZE = 10;
    //传入的参数
    public static final String PAGE_TYPE_KEY = "page_type";
    /**
     * Bundle key for the sort option string; it is read once in setupHeaderBar and passed
     * unchanged to every member-list request.
     */
    public static final String SORT_ICON_KEY = "ng_toolbar_sort_icon";

    /**
     * Made visible only when a replacing (non-appended) page leaves the adapter with zero rows.
     */
    private View emptyView;
    private ListView memberListView;

    /**
     * Footer helper whose button loads the next page; its isNewerPage result decides whether
     * applyPage appends or replaces.
     */
    private LoadMoreFooter listHelper;
    /**
     * Created lazily in applyPage on the first replacing page, so it is null until a first page
     * arrives; the back, option and select-all handlers check for that.
     */
    private GuildMemberPickAdapter memberAdapter;
    /**
     * Last page applied; loadNextPage asks for currPage + 1 of it.
     */
    private PageInfo pageInfo;
    private TextView selectAllView;
    private TextView deleteButton;
    /**
     * One of the TYPE_ constants, read from arguments in setupHeaderBar; until then, or with no
     * arguments, it keeps the default 0, which matches no case in the switches.
     */
    private int listType;
    private String sortIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFragmentFeature(4);
    }

    /**
     * Builds views and the bottom bar only; the page type and the first load are handled later in
     * setupHeaderBar.
     */
    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(GuildResources.LayoutRes.guild_batch_processing_page);
        emptyView = findViewById(GuildResources.IdRes.empty_view);

        memberListView = (ListView) mRootView.findViewById(GuildResources.IdRes.lv_batch_processing);
        memberListView.setOnItemClickListener(this);

        // The same footer helper later tells applyPage whether an incoming page extends the
        // current list.
        listHelper = new LoadMoreFooter(memberListView);
        listHelper.setFooterButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNextPage();
            }
        });

        // Must run before any page is applied, because applyPage writes to selectAllView and
        // deleteButton.
        initBottomBar();

        // 标题栏最基本的文字
        updateTitle(0);
    }

    /**
     * Besides configuring the bar, reads the page type and sort option from arguments and starts
     * the first load, so the title and request both depend on listType set here.
     */
    @Override
    protected void setupHeaderBar(final HeaderBar headerBar) {
        // Back and the option button ("complete") both leave the page and then clear every check
        // when the list has rows.
        headerBar.setActionListener(new ToolBarActionListener() {
            @Override
            public void onBackClick() {
                BatchProcessingFragment.this.onBackPressed();
                if (memberAdapter != null && memberAdapter.getCount() > 0) {
                    memberAdapter.uncheckAll();
                }
            }

            @Override
            public void onTitleClick() {
                if (memberListView == null) {
                    return;
                }
                // Tapping the title jumps the list back to its first row.
                memberListView.setSelection(0);

            }

            @Override
            public void onOptionClick() {
                BatchProcessingFragment.this.onBackPressed();
                if (memberAdapter != null && memberAdapter.getCount() > 0) {
                    memberAdapter.uncheckAll();
                }
            }
        });
        headerBar.setOptionText(getContext().getString(GuildResources.StringRes.complete));
        headerBar.setOptionVisible(true);
        headerBar.setMoreVisible(false);

        // Loading stays visible until onRequestFinished, onRequestError or loadFromArguments
        // switches the state.
        getStateSwitcher().showLoading();
        Bundle in = getBundleArguments();
        if (in != null) {
            listType = BundleArgs.getInt(in, PAGE_TYPE_KEY);
            sortIcon = BundleArgs.getString(in, SORT_ICON_KEY);

            switch (listType) {
                case TYPE_MEMBER://批量成员
                    // Each branch checks isAdded first because the title text needs getContext().
                    if (!isAdded()) return;
                    headerBar.setTitle(getContext().getString(GuildResources.StringRes.batch_processing));
                    // 获取家族信息，然再根据家族id去获取成员列表

                    sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            if (bundle == null) {
                                return;
                            }
                            Long guildId = bundle.getLong("guildId");
                            // Requests page 1 with PAGE_SIZE rows; the reply comes back to
                            // onRequestFinished under the regular member list type.
                            BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getGuildMemberListCombinRequest(guildId, 2, true, sortIcon, 1, PAGE_SIZE), BatchProcessingFragment.this);
                        }
                    });
                    break;
                case TYPE_BLACKLIST://黑名单
                    if (!isAdded()) return;
                    headerBar.setTitle(getContext().getString(GuildResources.StringRes.black_list));
                    sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            if (bundle == null) {
                                return;
                            }
                            Long guildId = bundle.getLong("guildId");
                            // Blacklist page 1; its reply is handled under the member list type
                            // and read from "member_list".
                            BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getBlackListRequest(guildId, 1, PAGE_SIZE), BatchProcessingFragment.this);
                        }
                    });
                    break;
                case TYPE_UNACTIVATED_MEMBER://未激活成员
                    if (!isAdded()) return;
                    headerBar.setTitle(getContext().getString(GuildResources.StringRes.unactivated_member));
                    // No request here: the first unactivated page was handed over in the
                    // arguments.
                    loadFromArguments();
                    break;

            }
        }
    }

    /**
     * Retry after an error state reloads page 1 for the current type.
     */
    @Override
    protected void setupStateView(NGStateSwitcher switcher) {
        switcher.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadFirstPage();
            }
        });
    }

    /**
     * 从 argument 中取得数据显示
     */
    private void loadFromArguments() {
        // Content is shown at once since the data is already local.
        getStateSwitcher().showContent();

        // Uses the same keys, "commonUserList" and "page", that applyCommonUserList reads from a
        // network reply.
        ArrayList<GuildMemberInfo> memberList = getBundleArguments().getParcelableArrayList("commonUserList");
        pageInfo = getBundleArguments().getParcelable("page");

        applyPage(pageInfo, memberList);

        // Title count is the page's total, or 0 when no page info was passed.
        updateTitle(pageInfo == null ? 0 : pageInfo.total);
    }

    /**
     * Builds the header label as the type name followed by member_count_include formatted with
     * total; for a total of 25 the count text is formatted with 25, and with listType 0 only the
     * count part appears.
     */
    private void updateTitle(int total) {

        // 标题栏文字提示
        StringBuilder title = new StringBuilder();
        switch (listType) {
            case TYPE_MEMBER:
                title.append(getContext().getString(GuildResources.StringRes.common_member));
                break;
            case TYPE_BLACKLIST:
                title.append(getContext().getString(GuildResources.StringRes.blacklist));
                break;
            case TYPE_UNACTIVATED_MEMBER:
                title.append(getContext().getString(GuildResources.StringRes.unactivated_member));
                break;
        }
        title.append(String.format(getContext().getString(GuildResources.StringRes.member_count_include), total));

        ((TextView) findViewById(GuildResources.IdRes.tv_top_left)).setText(title);
    }

    /**
     * Handles the two bottom-bar buttons: the right one opens a confirm dialog for the checked
     * rows, the left one toggles select-all.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == GuildResources.IdRes.tv_bottom_right) {
            // Names of the checked members are only used to build the dialog text.
            List<GuildMemberInfo> list = memberAdapter.getCheckedMembers();
            List<String> names = new ArrayList<>(list.size());
            for (GuildMemberInfo info : list) {
                names.add(info.userName);
            }

            CharSequence message = "";
            GameDialogManager dialogManager = new GameDialogManager();
            // Message is picked by count: none gives the generic text, one gives that name, and
            // several give the first name and the count, so three checked rows produce the multi
            // text with the first name and 3.
            if (listType == TYPE_MEMBER || listType == TYPE_UNACTIVATED_MEMBER) {
                if (names.size() < 1) {
                    message = getContext().getString(GuildResources.StringRes.delete_guild_member_list_msg);
                } else if (names.size() == 1) {
                    message = getContext().getString(GuildResources.StringRes.guild_member_list_msg_delete_single, names.get(0));
                } else {
                    message = getContext().getString(GuildResources.StringRes.guild_member_list_msg_delete_multi, names.get(0), names.size());
                }
                // The first name is highlighted in orange; when nothing is checked the plain
                // message is shown instead of the span.
                TouchSpanBuilder spanBuilder = new TouchSpanBuilder(getContext())
                        .text(message)
                        .color(GuildResources.ColorRes.orange_text)
                        .highlight(names.size() > 0 ? names.get(0) : "");
                // The checkbox text shown in this dialog comes back as isCheck in onConfirm, where
                // it is passed on to the delete request.
                dialogManager.showConfirmDialog(getContext(), this, getContext().getString(GuildResources.StringRes.delete_guild_member_title), names.size() != 0 ? spanBuilder.build() : message, getContext().getString(GuildResources.StringRes.delete_guild_member_checkbox), getContext().getString(GuildResources.StringRes.del_member_confirm));
            } else if (listType == TYPE_BLACKLIST) {
                if (names.size() < 1) {
                    message = getContext().getString(GuildResources.StringRes.guild_blacklist_msg_delete);
                } else if (names.size() == 1) {
                    message = getContext().getString(GuildResources.StringRes.guild_blacklist_msg_delete_single, names.get(0));
                } else {
                    message = getContext().getString(GuildResources.StringRes.guild_blacklist_msg_delete_multi, names.get(0), names.size());
                }
                TouchSpanBuilder spanBuilder = new TouchSpanBuilder(getContext())
                        .text(message)
                        .color(GuildResources.ColorRes.orange_text)
                        .highlight(names.get(0));

                // Same dialog callback as the member case, so confirming also lands in onConfirm.
                dialogManager.showUnblacklistDialog(this, getContext(), names.size() != 0 ? spanBuilder.build() : message);
            }
        } else if (vId == GuildResources.IdRes.tv_bottom_left) {
            if (memberAdapter == null) return;
            String selectAll = getString(GuildResources.StringRes.selectAll);
            // The label text itself is the toggle state: it reads select-all means check
            // everything, anything else means clear everything.
            if (TextUtils.equals(selectAll, selectAllView.getText().toString())) {
                memberAdapter.checkAll();
                updateDeleteButton(memberAdapter.getCheckedCount());

                selectAllView.setText(GuildResources.StringRes.un_selectAll);
            } else {
                memberAdapter.uncheckAll();
                updateDeleteButton(0);

                selectAllView.setText(GuildResources.StringRes.selectAll);
            }
        }

    }

    /**
     * The delete button starts with its base label and disabled, since nothing is checked yet.
     */
    private void initBottomBar() {
        selectAllView = (TextView) findViewById(GuildResources.IdRes.tv_bottom_left);
        selectAllView.setOnClickListener(this);
        selectAllView.setText(GuildResources.StringRes.selectAll);

        deleteButton = (TextView) mRootView.findViewById(GuildResources.IdRes.tv_bottom_right);
        deleteButton.setOnClickListener(this);
        updateDeleteButton(0);
    }

    /**
     * Shows unselect only when every row is checked; with an empty adapter both counts are 0, so
     * it also shows unselect.
     */
    private void updateSelectAllText() {
        if (memberAdapter != null && memberAdapter.getCount() == memberAdapter.getCheckedCount()) {
            selectAllView.setText(GuildResources.StringRes.un_selectAll);
        } else {
            selectAllView.setText(GuildResources.StringRes.selectAll);
        }
    }

    /**
     * Base label depends on the type; with a positive count the formatted people_count text is
     * added through the span builder, so 3 checked rows give the label followed by people_count
     * formatted with 3, and the button is enabled only for counts above 0.
     */
    private void updateDeleteButton(int checkedCount) {
        CharSequence title = "";
        switch (listType) {
            case TYPE_MEMBER:
            case TYPE_UNACTIVATED_MEMBER:
                title = getContext().getString(GuildResources.StringRes.delete_from_guild_btn_text);
                break;
            case TYPE_BLACKLIST:
                title = getContext().getString(GuildResources.StringRes.cancel_black_list_btn_text);
                break;
        }

        if (checkedCount > 0) {
            String countText = getContext().getString(GuildResources.StringRes.people_count);
            title = new TouchSpanBuilder(getContext())
                    .text(title)
                    .color(GuildResources.ColorRes.color_fb7217)
                    .text(String.format(countText, checkedCount))
                    .build();
        }

        deleteButton.setText(title);
        deleteButton.setEnabled(checkedCount > 0);
    }

    /**
     * 加载第一页
     */
    private void reloadFirstPage() {
        // Unactivated members reload through the regular member-list request, because the
        // arguments only ever held their first page.
        switch (listType) {
            case TYPE_MEMBER:
            case TYPE_UNACTIVATED_MEMBER:
                sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        if (bundle == null) {
                            return;
                        }
                        Long guildId = bundle.getLong("guildId");
                        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getGuildMemberListCombinRequest(guildId, 2, true, sortIcon, 1, PAGE_SIZE), BatchProcessingFragment.this);
                    }
                });
                break;
            case TYPE_BLACKLIST:
                sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        if (bundle == null) {
                            return;
                        }
                        Long guildId = bundle.getLong("guildId");
                        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getBlackListRequest(guildId, 1, PAGE_SIZE), BatchProcessingFragment.this);
                    }
                });
                break;
        }

        // Loading is shown after dispatch; the finish or error handler switches it back.
        getStateSwitcher().showLoading();
    }

    /**
     * Requests the page after the last applied one, so after page 2 it asks for page 3; applyPage
     * then appends because the footer sees a newer page.
     */
    private void loadNextPage() {
        switch (listType) {
            case TYPE_MEMBER:
            case TYPE_UNACTIVATED_MEMBER:
                sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        if (bundle == null) {
                            return;
                        }
                        Long guildId = bundle.getLong("guildId");
                        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getGuildMemberListCombinRequest(guildId, 2, true, sortIcon, pageInfo.currPage + 1, PAGE_SIZE), BatchProcessingFragment.this);
                    }
                });
                break;
            case TYPE_BLACKLIST:
                sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        if (bundle == null) {
                            return;
                        }
                        Long guildId = bundle.getLong("guildId");
                        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getBlackListRequest(guildId, pageInfo.currPage + 1, PAGE_SIZE), BatchProcessingFragment.this);
                    }
                });
                break;
        }
    }

    /**
     * Besides toggling visibility, sets the empty text that matches the current list type.
     */
    private void updateEmptyView(boolean isEmpty) {
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        switch (listType) {
            case TYPE_MEMBER:
                TextView emptyText = (TextView) emptyView.findViewById(GuildResources.IdRes.tv_empty);
                emptyText.setText(GuildResources.StringRes.empty_text_list_batch_member);
                break;
            case TYPE_BLACKLIST:
                TextView emptyBlackText = (TextView) emptyView.findViewById(GuildResources.IdRes.tv_empty);
                emptyBlackText.setText(GuildResources.StringRes.empty_text_list_batch_blacklist);
                break;
            case TYPE_UNACTIVATED_MEMBER:
                TextView emptyUnActtext = (TextView) emptyView.findViewById(GuildResources.IdRes.tv_empty);
                emptyUnActtext.setText(GuildResources.StringRes.empty_text_list_batch_unactivated_member);
                break;
        }
    }

    /**
     * Reply shape for the regular member list: rows under "commonUserList".
     */
    private void applyCommonUserList(Bundle bundle) {
        PageInfo info = bundle.getParcelable("page");
        applyPage(info, bundle.<GuildMemberInfo>getParcelableArrayList("commonUserList"));
        updateTitle(info == null ? 0 : info.total);
    }

    /**
     * Reply shape for the blacklist: the same handling but with rows under "member_list".
     */
    private void applyMemberList(Bundle bundle) {
        PageInfo info = bundle.getParcelable("page");
        applyPage(info, bundle.<GuildMemberInfo>getParcelableArrayList("member_list"));
        updateTitle(info == null ? 0 : info.total);
    }

    private void applyPage(PageInfo page, List<GuildMemberInfo> data) {
        // A newer page is appended; otherwise the list is replaced, and only that branch creates
        // the adapter, so appending relies on an earlier first page.
        if (listHelper.isNewerPage(page)) {
            memberAdapter.appendData(data);
        } else {
            if (memberAdapter == null) {
                memberAdapter = new GuildMemberPickAdapter(getContext(), this, listType);
                memberListView.setAdapter(memberAdapter);
            }
            memberAdapter.setData(data);
            // Select-all and the empty view are only updated on replace, since an appended page
            // cannot empty the list.
            selectAllView.setEnabled(memberAdapter.getCount() > 0);
            updateEmptyView(memberAdapter.getCount() == 0);
        }
        //切换页面，把选择全部给还原回来
        selectAllView.setText(GuildResources.StringRes.selectAll);
        // The button shows whatever count remains checked in the adapter after the new rows are
        // set.
        updateDeleteButton(memberAdapter.getCheckedCount());
        // The footer records the page so it can compare the next one and show its more or end
        // state.
        listHelper.onPageLoaded(page);
        memberAdapter.notifyDataSetChanged();
        // Stored last so loadNextPage builds on the page just applied.
        pageInfo = page;
    }

    /**
     * Routes replies by request type: list replies feed the adapter, and delete replies close the
     * wait dialog, reload page 1 and notify other screens; the isAdded guard drops replies that
     * arrive after the fragment is detached.
     */
    @Override
    public void onRequestFinished(Request request, Bundle bundleData) {
        if (!isAdded()) return;
        switch (request.getRequestType()) {
            case 50014: //普通用户列表
                //有数据
                getStateSwitcher().showContent();
                // The class loader must be set before reading the parcelable rows so
                // GuildMemberInfo entries can be unmarshalled from the bundle.
                bundleData.setClassLoader(GuildMemberInfo.class.getClassLoader());
                applyCommonUserList(bundleData);
                break;

            case 50011: //删除黑名单
                dismissWaitDialog();
                ToastUtil.showToast(GuildResources.StringRes.delete_blacklist_success);
                // 删除成功后要重新执行请求，更新列表
                reloadFirstPage();
                // 发送通知去更新家族成员列表
                sendNotification("guild_member_blacklist_delete", null);
                break;

            case 50010: //成员列表
                getStateSwitcher().showContent();
                bundleData.setClassLoader(GuildMemberInfo.class.getClassLoader());
                applyMemberList(bundleData);
                break;

            case 50012: //删除成员
                dismissWaitDialog();
                ToastUtil.showToast(GuildResources.StringRes.delete_member_success);
                // 删除成功后要重新执行请求，更新列表
                reloadFirstPage();
                // Each type sends its own notification; the blacklist case has its own in the
                // branch above.
                switch (listType) {
                    case TYPE_MEMBER:
                        // 发送通知去更新家族成员列表
                        sendNotification("guild_member_refresh_member_list", null);
                        break;
                    case TYPE_UNACTIVATED_MEMBER:
                        // 发送通知去更新未激活成员列表
                        sendNotification("guild_member_unactivated_member_delete", null);
                        break;
                }
                break;
        }
    }

    /**
     * List failures switch to the error state, whose retry reloads page 1; delete failures only
     * close the wait dialog and toast, leaving the list and checks as they were.
     */
    @Override
    public void onRequestError(Request request, Bundle bundleData, int errorCode, int msgCode, String errorMsg) {
        if (!isAdded()) {
            return;
        }
        switch (request.getRequestType()) {
            case 50014: //普通用户列表
            case 50010: //成员列表
                getStateSwitcher().showErrorState();
                break;
            case 50011: //删除黑名单
                dismissWaitDialog();
                ToastUtil.showToast(GuildResources.StringRes.delete_blacklist_failure);
                break;
            case 50012: //删除成员
                dismissWaitDialog();
                ToastUtil.showToast(GuildResources.StringRes.delete_member_failure);
                break;
        }

    }

    /**
     * Cancelling the dialog keeps all current checks.
     */
    @Override
    public void onCancel(boolean isCheck) {

    }

    /**
     * Scrolls to the top, gathers the ucId of each checked member, then looks up the guild id and
     * sends the matching delete request; the wait dialog shown here is closed by the finish or
     * error handler for that request type.
     */
    @Override
    public void onConfirm(final boolean isCheck) {
        //选择了之后就把ListView选择到0
        memberListView.setSelection(0);

        final List<GuildMemberInfo> memberList = memberAdapter.getCheckedMembers();
        final List<Long> userIds = new ArrayList<>(memberList.size());
        for (GuildMemberInfo info : memberList) {
            userIds.add(info.ucId);
        }
        // Determine delete type
        if (listType == TYPE_MEMBER || listType == TYPE_UNACTIVATED_MEMBER) {
            sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (bundle == null) {
                        return;
                    }
                    Long guildId = bundle.getLong("guildId");
                    // isCheck is the dialog checkbox state, forwarded as-is to the member delete
                    // request.
                    BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getDelGuildMemberRequest(guildId, userIds, isCheck), BatchProcessingFragment.this);
                }
            });

            showWaitDialog(GuildResources.StringRes.deleting_member);
        } else if (listType == TYPE_BLACKLIST) {
            sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (bundle == null) {
                        return;
                    }
                    Long guildId = bundle.getLong("guildId");
                    BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getDelBlackListRequest(guildId, userIds), BatchProcessingFragment.this);
                }
            });
            showWaitDialog(GuildResources.StringRes.deleting_blacklist);
        }

    }


    /**
     * Adapter callback when a row checkbox changes; refreshes the delete button count and the
     * select-all label.
     */
    @Override
    public void onItemChecked(int position) {
        updateDeleteButton(memberAdapter.getCheckedCount());
        updateSelectAllText();
    }

    /**
     * Toggles the row's checkbox view, copies the new state into the member at that position, then
     * reuses onItemChecked to refresh the bottom bar.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox checkBox = (CheckBox) view.findViewById(GuildResources.IdRes.member_common_member_pick_item_cb);
        checkBox.setChecked(!checkBox.isChecked());
        memberAdapter.getMember(position).isChecked = checkBox.isChecked();
        onItemChecked(position);
    }

    /**
     * Registered for "group_member_list_changed" by the class annotation; any such change
     * elsewhere reloads page 1 of the current list.
     */
    @Override
    public void onNotify(Notification2 notification) {
        if ("group_member_list_changed".equals(notification.name)) {
            //在其他地方改变了数据之后，重新加载第一页
            reloadFirstPage();

        }

    }

}
