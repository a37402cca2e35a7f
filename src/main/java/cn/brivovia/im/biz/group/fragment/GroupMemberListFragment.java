/*
 * Lists the members of one group, fetched by a message request, with search, sorting, @-member
 * selection and removal by privileged members. loadMembers replaces memberList and hands that same
 * list object to MemberAdapter. Search swaps the adapter over to filteredMemberList, and clearing
 * the search swaps it back. Notifications and result callbacks edit these shared lists in place
 * and then call notifyDataSetChanged. The caller's role, found once in the loaded list, decides
 * whether a long click may remove a member. Each row's section header is decided by comparing the
 * row with the one above it, so headers depend on the list already being in the order set by
 * sortOrder.
 */
package cn.brivovia.im.biz.group.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.group.model.GroupManager;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.chat.ChatFragment;
import cn.brivovia.im.biz.chat.adapter.item.util.GroupTitleUtil;
import cn.brivovia.im.biz.chat.adapter.item.util.NicknameUtil;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.uilib.adapter.title.TitleMenuPopup;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.uilib.generic.label.LabelDrawableFactory;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;
import cn.brivovia.modules.im.common.timing.Stopwatch;
import cn.brivovia.modules.im.common.timing.TimingManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 群成员列表页
 * 
 */
@NotifyEvent(value = {
        "im_group_quit_group_success",
        "group_member_list_changed",
        "base_biz_user_remark_changed"
})
public class GroupMemberListFragment extends IMSubFragmentWrapper implements TextWatcher, View.OnClickListener, View.OnTouchListener, ListView.OnItemClickListener, ListView.OnItemLongClickListener, NotificationListener,
        TitleMenuPopup.OnMenuItemClickListener {

    // Sort keys double as the dropdown item ids, so onMenuItemClick switches directly on
    // item.id.
    private static final int SORT_BY_DEFAULT = 0;

    // Sort key 1, sent as "sort_order" when loading and mapped to RELATED_THEN_LEVEL_COMPARATOR in
    // sortMembers.
    private static final int SORT_BY_LEVEL = 1;// 按等级排序

    // Sent with every load request and read by getView to choose between identity labels and level
    // headers; only onMenuItemClick changes it.
    protected int sortOrder = SORT_BY_DEFAULT; // 0:按角色排序,之后按等级排序 1:按等级排序

    // Used as the load and removal target, and to ignore member-list notifications about other
    // groups.
    protected long groupId;

    // A value of 4 makes item clicks open GameGroupMemberInfoFragment instead of
    // GroupMemberInfoFragment.
    protected int groupType;

    // Chooses the official-group load message and is forwarded to the member info page.
    protected boolean displayRoleInfo;

    // In selected mode a click returns the member as a result instead of opening details, the
    // caller is left out of the list, and game-group related/unrelated headers are suppressed.
    protected boolean selectedMode;

    // The full list; starts as an immutable empty list, is replaced on each successful load and
    // reset to empty on failure. Removals, remark edits and sorting all act on it in place.
    protected List<GroupMemberInfo> memberList = Collections.emptyList();

    private TitleMenuPopup sortMenu;

    protected ListView listView;

    protected MemberAdapter adapter;

    protected EditText searchEditText;

    // Reused for every search: cleared and refilled on each non-empty query, and shown by the
    // adapter while the query is non-empty. It holds the same objects as memberList.
    protected List<GroupMemberInfo> filteredMemberList = new ArrayList<GroupMemberInfo>();

    // Set to the clicked row before the info page opens; it stays -1 until the first click, and
    // the result callback checks it.
    protected int selectedPosition = -1;

    private Stopwatch perfTracer;

    private long myUcid;

    // Stays 0 until the caller is found in a loaded list. A value of 1 lets a long click remove
    // anyone else, 2 only members with roleType 3 or 4, and anything else removes nothing.
    private int myRoleType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFragmentFeature(4);
        // The tracer laps "T0" once setup reaches loading and "T1" when the load result arrives,
        // then finishes.
        perfTracer = TimingManager.getInstance().getTracerFor(this);
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(ImResourceIds.layout.im_group_member_list);
        setHeaderTitle(getString(ImResourceIds.string.group_member_list));
        setHeaderTitleRes(ImResourceIds.drawable.ng_toolbar_sort_icon);

        // Read before loadMembers so the result callback can find the caller's own entry.
        myUcid = AccountFacade.getService().getUcid();

        adapter = new MemberAdapter();
        listView = (ListView) findViewById(ImResourceIds.ResourceIds.lv_member_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        Bundle bundle = getBundleArguments();
        if (bundle != null) {
            groupId = BundleArgs.getLong(bundle, "group_id");
            // Accepts either argument key; "groupId" is consulted only when "group_id" gives no
            // positive id.
            if (groupId <= 0) {
                groupId = BundleArgs.getLong(bundle, "groupId");
            }
            groupType = BundleArgs.getInt(bundle, "group_type");
            displayRoleInfo = BundleArgs.getBoolean(bundle, "group_is_display_role_info");
            selectedMode = BundleArgs.getBoolean(bundle, "is_selected_mode");
            if (groupType == 0) {
                groupType = BundleArgs.getInt(bundle, "group_type");
            }
        }
        if (selectedMode) {
            setHeaderTitle(getString(ImResourceIds.string.search_at_member));
        } else {
            setHeaderTitle(getString(ImResourceIds.string.group_member_list));
        }
        perfTracer.lap("T0");

        loadMembers();

        searchEditText = (EditText) getViewById(ImResourceIds.ResourceIds.et_search);
        searchEditText.addTextChangedListener(this);
        searchEditText.setOnTouchListener(this);
    }

    @Override
    protected void setupStateView(NGStateSwitcher switcher) {
        switcher.setOnRetryClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadMembers();
            }
        });
    }

    // Shows the loading state and requests the members for groupId in the current sortOrder, using
    // the official-group message when displayRoleInfo is set. A result with "list" replaces
    // memberList and shows content. A result without it empties the list, shows the error state
    // and toasts "error_message" when that is non-empty. The tracer is finished either way.
    protected void loadMembers() {
        getStateSwitcher().showLoading();
        sendMessageForResult(displayRoleInfo ? "im_offical_group_get_member_list" : "im_group_get_member_list"
                , new BundleBuilder().putLong("group_id", groupId).putInt("sort_order", sortOrder).create(), new IResultListener() {

                    @Override
                    public void onResult(Bundle bundle) {
                        ArrayList<GroupMemberInfo> list = bundle.getParcelableArrayList("list");
                        if (null != list) {
                            memberList = list;
                            // The role must be resolved before removeSelfFromList runs, otherwise
                            // the caller's entry would already be gone in selected mode.
                            updateMyRoleType(memberList);
                            getStateSwitcher().showContent();
                            if (selectedMode) {
                                removeSelfFromList();
                            }
                            // The adapter is pointed back at the full list after every load, even
                            // if search text is still present.
                            adapter.setMembers(memberList);
                        } else {
                            memberList = Collections.emptyList();
                            getStateSwitcher().showError();
                            String msg = bundle.getString("error_message");
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.showToast(msg);
                            }
                        }
                        perfTracer.lap("T1");
                        perfTracer.finish();
                    }

                });
    }

    // Takes the roleType of the first member whose ucid equals myUcid. Once a positive role is
    // stored, later loads skip the scan.
    private void updateMyRoleType(List<GroupMemberInfo> memberList) {
        if (myRoleType > 0) {
            return;
        }
        int size = memberList.size();
        for (int i = 0; i < size; ++i) {
            GroupMemberInfo info = memberList.get(i);
            if (myUcid == info.ucid) {
                myRoleType = info.roleType;
                break;
            }
        }
    }

    /**
     * 在模拟艾特时，需要从列表中移除自己
     */
    protected void removeSelfFromList() {
        // Breaking right after the removal keeps the for-each loop from advancing over the
        // modified list.
        for (GroupMemberInfo info : memberList) {
            if (info.ucid == myUcid) {
                memberList.remove(info);
                break;
            }
        }
    }

    @Override
    public void onNotify(Notification2 msg) {
        if ("im_group_quit_group_success".equals(msg.id)) {
            // Leaving the group makes this page meaningless, so the stack is popped back to the
            // chat page.
            popFragmentsTo(ChatFragment.class, true);
        } else if ("group_member_list_changed".equals(msg.id)) {
            handleMemberListChanged(msg);
        } else if ("base_biz_user_remark_changed".equals(msg.id)) {
            updateRemark(msg.bundle.getLong("targetUcid", 0), msg.bundle.getString("remark"));
        }
    }

    // For example, if the bundle has a matching group_id and need_remove_ucId 123, only member 123
    // is dropped locally; with 0 or no such key the list is reloaded. A different group_id is
    // ignored. A missing bundle or missing group_id always reloads.
    private void handleMemberListChanged(Notification2 msg) {
        if (msg.bundle != null && msg.bundle.containsKey("group_id")) {
            if (msg.bundle.getLong("group_id") != groupId) {
                return;
            }
            long removeUcId = msg.bundle.getLong("need_remove_ucId");
            if (removeUcId > 0) {
                removeMemberByUcid(removeUcId);
            } else {
                loadMembers();
            }
        } else {
            loadMembers();
        }
    }

    // Removes only the first member with that ucid from memberList; filteredMemberList is not
    // touched, so the change shows when the adapter displays the full list.
    private void removeMemberByUcid(long ucId) {
        if (memberList == null) {
            return;
        }
        int size = memberList.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (memberList.get(i).ucid == ucId) {
                index = i;
                break;
            }
        }

        if (index >= 0 && size >= index) {
            memberList.remove(index);
            adapter.notifyDataSetChanged();
        }
    }

    // Sets the remark on the first matching member object. Search results hold the same objects,
    // so they pick up the new remark on the next redraw.
    private void updateRemark(long targetUcid, String remark) {
        if (memberList == null) {
            return;
        }

        for (GroupMemberInfo info : memberList) {
            if (info != null && info.ucid == targetUcid) {
                info.remark = remark;
                break;
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The item comes from the adapter, so the position refers to whichever list is on screen,
        // full or filtered.
        final GroupMemberInfo info = (GroupMemberInfo) parent.getItemAtPosition(position);
        if (null == info) {
            return;
        }

        if (selectedMode) {
            String name = NicknameUtil.resolveDisplayName(info, false);
            Bundle bundle = new Bundle();
            // user_name prefers the member's remark and falls back to the resolved display name,
            // while at_target_name always carries the display name.
            bundle.putString("user_name", TextUtils.isEmpty(info.remark) ? name : info.remark);
            bundle.putString("at_target_name", name);
            bundle.putLong("uc_id", info.ucid);
            setResultBundle(bundle);
            popCurrentFragment();
        } else {
            StatManager.getInstance().track("pg_imgrpcard`ptqcylb_all``");

            // Only checked against -1 in the result callback, so any earlier click enables the
            // removal below.
            selectedPosition = position;
            Bundle bundle = new Bundle();
            bundle.putLong("group_id", groupId);
            bundle.putLong("ucid", info.ucid);
            bundle.putInt("group_type", groupType);
            bundle.putBoolean("group_is_display_role_info", displayRoleInfo);
            bundle.putParcelable("group_member_info", info);
            String fragmentName = groupType == 4 ? "cn.brivovia.im.biz.group.fragment.GameGroupMemberInfoFragment" : "cn.brivovia.im.biz.group.fragment.GroupMemberInfoFragment";
            getEnvironment().startFragmentForResult(fragmentName, bundle, new IResultListener() {

                @Override
                public void onResult(Bundle bundle) {
                    // Any non-null result is treated as this member having left. It is removed, by
                    // equals, from both lists so the full and filtered views stay consistent.
                    if (null == bundle) {
                        return;
                    }
                    // The clicked member is removed from both the full list and the filtered list.
                    if (selectedPosition != -1) {
                        memberList.remove(info);
                        filteredMemberList.remove(info);
                        adapter.notifyDataSetChanged();
                    }
                }
            }, false, false);
        }
    }

    // Returns false for a missing item or the caller's own row, so the long click is not consumed.
    // For example, with myRoleType 2 a target of roleType 3 gets the confirm dialog, while a
    // target of roleType 1 gets none, yet the event is still consumed.
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final GroupMemberInfo info = (GroupMemberInfo) parent.getItemAtPosition(position);
        if (null == info) {
            return false;
        }
        if (info.ucid == myUcid) {
            return false;
        }

        // 只有群主或管理员有权限踢人
        switch (myRoleType) {
            case 1 :
                confirmRemoveMember(info);
                return true;
            case 2 :
                if (4 == info.roleType || 3 == info.roleType) {
                    confirmRemoveMember(info);
                }
                return true;
            default :
                return false;
        }
    }

    private void confirmRemoveMember(final GroupMemberInfo info) {
        // The dialog names the member by group nickname, falling back to the user name.
        String nickname = TextUtils.isEmpty(info.groupNickname) ? info.userName : info.groupNickname;
        new NGDialog2.Builder(getActivity())
                .setTitleVisible(false)
                .setMessage(getString(ImResourceIds.string.group_remove_member, nickname))
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setNegativeText(getString(ImResourceIds.string.cancel))
                .setPositiveText(getString(ImResourceIds.string.confirm))
                .twoButtons()
                .setConfirmCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        removeMemberRemote(info);
                    }
                })
                .create()
                .show();
    }

    // Blocks the screen with a non-cancelable wait dialog while the removal request runs. On the
    // result it dismisses the dialog and toasts either the success string or the returned "msg".
    // memberList is not edited here.
    private void removeMemberRemote(final GroupMemberInfo info) {
        if (info == null) {
            return;
        }

        final LegacyDialog pd = new LegacyDialog(getContext(), getString(ImResourceIds.string.please_wait), false);
        pd.showDialog();
        sendMessageForResult("im_group_member_remove",
                new BundleBuilder().putLong("group_id", groupId).putLong("ucid", info.ucid).create(),
                new IResultListener() {
                    @Override
                    public void onResult(Bundle data) {
                        pd.dismissDialog();
                        if (data.getBoolean("result")) {
                            ToastUtil.showToast(ImResourceIds.string.group_operation_succeeded);
                        } else {
                            ToastUtil.showToast(data.getString("msg"));
                        }
                    }
                });
    }

    // Displays whatever list reference setMembers last received. Item ids are simply positions.
    class MemberAdapter extends BaseAdapter {

        private List<GroupMemberInfo> members = Collections.emptyList();

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public GroupMemberInfo getItem(int position) {
            return getMember(position);
        }

        /**
         * The list is stored by reference, so later in-place edits to it appear after the next
         * notifyDataSetChanged.
         */
        public void setMembers(List<GroupMemberInfo> members) {
            this.members = members;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return members.size();
        }

        public GroupMemberInfo getMember(int location) {
            return members.get(location);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are inflated once and their child views cached in a ViewHolder tag; recycled
            // rows reuse the cached holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(ImResourceIds.layout.im_group_listview_member_item, parent, false);
                viewHolder.titleView = (TextView) convertView.findViewById(ImResourceIds.ResourceIds.tv_group_title);
                viewHolder.logoView = (NGImageView) convertView.findViewById(ImResourceIds.ResourceIds.iv_member_logo);
                viewHolder.nicknameView = (TextView) convertView.findViewById(ImResourceIds.ResourceIds.tv_member_nickname);
                viewHolder.identityView = (TextView) convertView.findViewById(ImResourceIds.ResourceIds.tv_member_identity);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            GroupMemberInfo info = getMember(position);

            // Both branches set the same image; only the nickname colour differs, grey for
            // unrelated members of a game group.
            if (GroupMemberListFragment.this instanceof GameGroupMemberListFragment && !info.isRelated) {

                viewHolder.logoView.setImageURL(info.logoUrl);
                viewHolder.nicknameView.setTextColor(GroupMemberListFragment.this.getResources().getColor(ImResourceIds.color.color_999999));
            } else {
                viewHolder.logoView.setImageURL(info.logoUrl);
                viewHolder.nicknameView.setTextColor(GroupMemberListFragment.this.getResources().getColor(ImResourceIds.color.color_33));
            }

            // The row text is "zone | nickname", for example zone "S1" and nickname "Tom" give "S1
            // | Tom". Either part is omitted when empty, and the separator appears only with a
            // zone.
            String nickname = NicknameUtil.displayName(info);
            String zoneName = NicknameUtil.zoneName(info);

            TouchSpanBuilder touchSpan = new TouchSpanBuilder(getContext());
            touchSpan.reset();
            if (!TextUtils.isEmpty(zoneName)) {
                touchSpan.append((CharSequence) zoneName);
                touchSpan.append((CharSequence) " | ");
            }
            if (!TextUtils.isEmpty(nickname)) {
                touchSpan.append((CharSequence) nickname);
            }
            viewHolder.nicknameView.setText(touchSpan.build());

            GroupMemberInfo previousInfo = getPreviousMember(position);

            // In default order each row shows an identity label instead of a level header. The
            // header is hidden first, and may be re-shown below only for game groups.
            if (sortOrder == SORT_BY_DEFAULT) { // 按角色排序的显示角色
                viewHolder.titleView.setVisibility(View.GONE);

                // pair.first is the title text and pair.second its label colour; a null pair
                // clears the identity text.
                Pair<String, Integer> pair = GroupTitleUtil.buildTitleWithColor(getContext(), 1, info);
                if (pair != null) {
                    TouchSpanBuilder touchSpanBuilder = new TouchSpanBuilder(GroupMemberListFragment.this.getActivity());
                    touchSpanBuilder.reset();
                    String levelName = null;
                    // In army guild lists, members whose roleType is neither 2 nor 4 show their
                    // guild level name instead of the title text.
                    if (GroupMemberListFragment.this instanceof ArmyGuildGroupMemberListFragment) {
                        if (info.roleType != 2 && info.roleType != 4) {
                            levelName = info.guildLevelName;
                        } else {
                            levelName = pair.first;
                        }
                    } else {
                        levelName = pair.first;
                    }
                    // A GM label is placed before the title label when gmRole is 1.
                    if (info.gmRole == 1) {//显示gm
                        String gmStr = getString(ImResourceIds.string.gm);
                        touchSpanBuilder.appendSpan(LabelDrawableFactory.createLabel(gmStr, ImResourceIds.color.label_blue), 1, gmStr);
                    }

                    touchSpanBuilder.append(' ')
                            .appendSpan(LabelDrawableFactory.createLabel(levelName, pair.second), 1, levelName);

                    viewHolder.identityView.setText(touchSpanBuilder.build());
                } else {
                    viewHolder.identityView.setText(null);
                }

                // 游戏群中未关联的成员（roleType 为 1 的除外）不显示身份
                if (info.isRelated || !(GroupMemberListFragment.this instanceof GameGroupMemberListFragment) || info.roleType == 1) {
                    viewHolder.identityView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.identityView.setVisibility(View.GONE);
                }

                // Headers mark where related and unrelated members meet. Row 0 always gets one,
                // and a row whose isRelated equals the previous row's gets none.
                if (GroupMemberListFragment.this instanceof GameGroupMemberListFragment && !selectedMode) {
                    if (previousInfo != null && previousInfo.isRelated == info.isRelated) {
                        viewHolder.titleView.setVisibility(View.GONE);
                    } else {
                        viewHolder.titleView.setVisibility(View.VISIBLE);
                        viewHolder.titleView.setText(getResources().getString(info.isRelated ? ImResourceIds.string.has_related : ImResourceIds.string.no_related));
                    }
                }
            } else {
                // In level order the identity label is hidden and headers group consecutive rows
                // by level, so row 0 or a level change shows "level + name".
                viewHolder.identityView.setVisibility(View.GONE);
                if (GroupMemberListFragment.this instanceof ArmyGuildGroupMemberListFragment) {
                    // Army guild lists group by guildMemberLevel and its origin name, not by
                    // memberLevel.
                    if (previousInfo != null && previousInfo.guildMemberLevel == info.guildMemberLevel) {
                        viewHolder.titleView.setVisibility(View.GONE);
                    } else {
                        viewHolder.titleView.setVisibility(View.VISIBLE);
                        viewHolder.titleView.setText(getResources().getString(ImResourceIds.string.group_member_group_level, info.guildMemberLevel, info.guildMemberLevelOriginName));
                    }

                } else if (GroupMemberListFragment.this instanceof GameGroupMemberListFragment) {
                    // Related members get a level header at row 0 or on a level change, and no
                    // header otherwise. An unrelated member shows the "no related" header only at
                    // row 0 or right after a related member; further unrelated rows show nothing.
                    if ((previousInfo != null && previousInfo.memberLevel == info.memberLevel) || !info.isRelated) {

                        if (info.isRelated || (previousInfo != null && previousInfo.isRelated == info.isRelated)) {
                            viewHolder.titleView.setVisibility(View.GONE);
                        } else {
                            viewHolder.titleView.setVisibility(View.VISIBLE);
                            viewHolder.titleView.setText(getResources().getString(info.isRelated ? ImResourceIds.string.has_related : ImResourceIds.string.no_related));
                        }
                    } else {
                        viewHolder.titleView.setVisibility(View.VISIBLE);
                        viewHolder.titleView.setText(getResources().getString(ImResourceIds.string.group_member_group_level, info.memberLevel, info.levelName));
                    }
                } else {
                    if (previousInfo != null && previousInfo.memberLevel == info.memberLevel) {
                        viewHolder.titleView.setVisibility(View.GONE);
                    } else {
                        viewHolder.titleView.setVisibility(View.VISIBLE);
                        viewHolder.titleView.setText(getResources().getString(ImResourceIds.string.group_member_group_level, info.memberLevel, info.levelName));
                    }
                }
            }
            return convertView;
        }

        /**
         * Returns null for row 0, so the first row always gets a header wherever one applies.
         */
        private GroupMemberInfo getPreviousMember(int position) {
            if (position == 0) {
                return null;
            }
            return members.get(position - 1);
        }

        class ViewHolder {

            TextView titleView;

            NGImageView logoView;

            TextView nicknameView;

            TextView identityView;
        }

    }

    @Override
    protected void onHeaderAction() {
        // Built on first use only. Item ids 0 and 1 equal the sort keys, and the second label
        // comes from the overridable getSortText.
        if (sortMenu == null) {
            sortMenu = new TitleMenuPopup(getContext());
            sortMenu.addItem(0, getString(ImResourceIds.string.group_member_sort_by_default), 0);
            sortMenu.addItem(1, getSortText(), 0);
            sortMenu.setItemClickListener(this);
        }
        sortMenu.showAsDropDown(getHeaderView());
    }

    @Override
    public void onMenuItemClick(TitleMenuPopup menu, TitleMenuPopup.MenuEntry item) {

        // Choosing the order already in use does nothing. Otherwise memberList is re-sorted in
        // place and redrawn, so the headers follow the new order.
        switch (item.id) {
            case SORT_BY_DEFAULT :
                if (sortOrder != SORT_BY_DEFAULT) {
                    sortOrder = SORT_BY_DEFAULT;
                    sortMembers(sortOrder);
                    adapter.notifyDataSetChanged();
                }
                break;
            case SORT_BY_LEVEL :
                if (sortOrder != SORT_BY_LEVEL) {
                    sortOrder = SORT_BY_LEVEL;
                    sortMembers(sortOrder);
                    adapter.notifyDataSetChanged();
                }
                break;
            default :
                break;
        }
    }

    // Label of the level-sort menu entry; subclasses can replace it.
    protected String getSortText() {
        return getContext().getString(ImResourceIds.string.group_member_sort_text);
    }

    @Override
    public void onClick(View v) {
        // Every click routed to this listener simply navigates back.
        onBackPressed();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A member matches when the query is a case-sensitive substring of its group nickname,
        // user name or zone game nickname. For example "Al" matches "Alice" but not "alice". Empty
        // text shows the full list again.
        if (memberList != null && !TextUtils.isEmpty(s)) {
            filteredMemberList.clear();
            for (GroupMemberInfo matchMember : memberList) {
                if ((!TextUtils.isEmpty(matchMember.groupNickname) && matchMember.groupNickname.contains(s)) ||
                        (!TextUtils.isEmpty(matchMember.userName) && matchMember.userName.contains(s)) ||
                        (matchMember.zoneInfo != null && !TextUtils.isEmpty(matchMember.zoneInfo.gameNickName) && matchMember.zoneInfo.gameNickName.contains(s))) {
                    filteredMemberList.add(matchMember);
                }
            }
            adapter.setMembers(filteredMemberList);
        } else {
            adapter.setMembers(memberList);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // 按下搜索框时上报统计
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Reports "jtq" for army guild lists and "ptq" otherwise. Returning false lets the
            // EditText still handle the touch for focus and the cursor.
            String from = this instanceof ArmyGuildGroupMemberListFragment ? "jtq" : "ptq";
            StatManager.getInstance().track("btn_searchgrpmbr", "qcylb_all", from);
        }
        return false;
    }

    // Sorts memberList in place, related-then-level for SORT_BY_LEVEL and role-then-level
    // otherwise. filteredMemberList keeps its own order.
    protected void sortMembers(int sortOrder) {
        Collections.sort(this.memberList, sortOrder == SORT_BY_LEVEL ? GroupManager.RELATED_THEN_LEVEL_COMPARATOR : GroupManager.ROLE_THEN_LEVEL_COMPARATOR);
    }
}
