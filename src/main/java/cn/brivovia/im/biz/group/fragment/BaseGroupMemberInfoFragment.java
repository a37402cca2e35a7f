/*
 * Shows one group member's profile page. Arguments supply the group id, the member's ucid, the
 * group type and an optional member snapshot. onFirstTimeInitialize wires the views, then
 * refreshMemberInfo asks the IM layer for both the viewer's and the target's GroupMemberInfo, and
 * bindMemberInfo fills the page from them. The header action builds a menu that depends on both
 * roleType values; its MenuActionListener runs report, ban, admin, remove and quit actions, mostly
 * through manageGroupMember, then patches the cached member objects in place and broadcasts change
 * notifications. Subscribed notifications patch the name, avatar or VIP badge without a reload,
 * and subclasses hook in through onInfoBound and the protected helpers.
 */
package cn.brivovia.im.biz.group.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.model.ChatGroupModel;
import cn.brivovia.im.base.model.LoadCallback;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.chat.ChatFragment;
import cn.brivovia.im.biz.chat.adapter.item.util.NicknameUtil;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.IMRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.uilib.adapter.title.model.MenuItemsHolder;
import cn.brivovia.library.uilib.adapter.title.model.MenuMore;
import cn.brivovia.library.uilib.adapter.title.model.TitleMenuModel;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.uilib.generic.label.LabelDrawableFactory;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.TitlePopupManager;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.presenter.FollowActionListener;
import cn.brivovia.modules.im.biz.presenter.FollowButtonPresenter;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;
import cn.brivovia.modules.im.biz.prefs.BubbleViewHelper;
import cn.brivovia.modules.im.common.timing.Stopwatch;
import cn.brivovia.modules.im.common.timing.TimingManager;
import cn.brivovia.sns.user.info.model.pojo.UserEditInfo;

/**
 * 群成员详情
 */
@NotifyEvent(value = {"im_group_quit_group_success", "im_user_info_edit", "base_biz_user_remark_changed", "usercenter_member_status_change"})
public class BaseGroupMemberInfoFragment extends IMSubFragmentWrapper implements View.OnClickListener {
    // Profile being viewed, filled by refreshMemberInfo; null until the first successful load, so
    // handlers that read it guard against null first. Menu callbacks change gagedState and
    // roleType in place, so the next menu build matches the server.
    public GroupMemberInfo targetMemberInfo;
    // The viewer's own membership in the same group, loaded together with targetMemberInfo. Its
    // roleType decides which menu items are offered, and its ucid tells whether the page shows the
    // viewer.
    public GroupMemberInfo selfMemberInfo;
    public TextView nickNameTitleView;
    // Lazily built popup menu model. It stays null until the header action first runs and is reset
    // to null after every menu click, so each opening rebuilds the items from the current roles
    // and ban state.
    protected TitleMenuModel menuModel;
    // Items chosen by onHeaderAction. If no branch of the role table matches, the previous array
    // is kept, which is null before any assignment.
    public MenuMore[] menuItems = null;
    // groupId, memberUcid, groupType and displayRoleInfo come only from the fragment arguments in
    // onCreate. They stay 0 or false when no arguments are given.
    protected long groupId;
    protected int groupType;
    protected boolean displayRoleInfo;
    protected long memberUcid;
    private View nicknameLayout;
    private View levelLayout;
    private View joinTimeLayout;
    private NGImageView logoView;
    private TextView nameView;
    private TextView basicInfoView;
    private TextView groupNicknameView;
    private TextView levelView;
    private TextView joinTimeView;
    private TextView addFriendButton;
    private NGImageView vipView;
    private View nicknameIndicator;
    // Snapshot handed in by the caller, compared with the fresh load to decide whether others must
    // be told that the member changed.
    private GroupMemberInfo passedMemberInfo;
    //群成员 followAPI
    private FollowButtonPresenter memberPresenter = new FollowButtonPresenter();
    // Timing tracer for this page, lapped at T0 before the request and at T1 when the result
    // arrives.
    private Stopwatch loadTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tracer is taken before any view work so that the T0 lap in onFirstTimeInitialize has
        // a tracer to record on.
        loadTracker = TimingManager.getInstance().getTracerFor(this);
        Bundle arguments = this.getBundleArguments();
        if (arguments != null) {
            groupId = arguments.getLong("group_id");
            memberUcid = arguments.getLong("ucid");
            groupType = arguments.getInt("group_type", 0);
            displayRoleInfo = arguments.getBoolean("group_is_display_role_info", false);
            // getParcelable returns null when the caller passed no snapshot, which turns off
            // notifyMemberInfoChanged.
            passedMemberInfo = arguments.getParcelable("group_member_info");
        }
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(ImResourceIds.layout.im_group_member_info);
        setHeaderTitle(getString(ImResourceIds.string.group_member_info));

        // Views must be looked up before the request goes out, because the result callback writes
        // straight into them.
        initViews();

        loadTracker.lap("T0");
        refreshMemberInfo();

        // The follow layout is bound before refresh, because refresh works on the bound view and
        // target ucid.
        initFollowButton();
        memberPresenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here drops the presenter's hold on views that are being torn down. A later
        // onFirstTimeInitialize binds it again.
        memberPresenter.unbind();
    }

    @Override
    protected void setupStateView(NGStateSwitcher stateSwitcher) {
        // Retry repeats both loads, the member info and the follow state, because the error view
        // covers the whole page.
        stateSwitcher.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshMemberInfo();
                memberPresenter.refresh();
            }
        });
    }

    private void initViews() {
        nicknameLayout = findViewById(ImResourceIds.id.layout_member_nickname);
        levelLayout = findViewById(ImResourceIds.id.layout_member_level);
        joinTimeLayout = findViewById(ImResourceIds.id.layout_member_join_time);

        nickNameTitleView = (TextView) findViewById(ImResourceIds.id.tv_member_nick_name_title);
        logoView = (NGImageView) findViewById(ImResourceIds.id.iv_member_logo);
        nameView = (TextView) findViewById(ImResourceIds.id.tv_member_name);
        basicInfoView = (TextView) findViewById(ImResourceIds.id.tv_member_basic_info);
        groupNicknameView = (TextView) findViewById(ImResourceIds.id.tv_member_nickname);
        levelView = (TextView) findViewById(ImResourceIds.id.tv_member_level);
        joinTimeView = (TextView) findViewById(ImResourceIds.id.tv_member_join_time);
        vipView = (NGImageView) findViewById(ImResourceIds.id.iv_vip);
        nicknameIndicator = findViewById(ImResourceIds.id.indicator_member_nickname);
        /**
         * “群昵称”（我的详情页，可编辑 去掉“好友関係”）
         * （别人的详情页 不可编辑）
         */

        findViewById(ImResourceIds.id.layout_group_member).setOnClickListener(this);
        addFriendButton = (TextView) findViewById(ImResourceIds.id.btn_add_as_friend_or_send_message);
        addFriendButton.setOnClickListener(this);
        // Only when the page shows the viewer does the nickname row get a click listener and a
        // visible edit indicator; for other members the row is inert.
        if (memberUcid == AccountFacade.getService().getUcid()) {
            nicknameLayout.setOnClickListener(this);
            nicknameIndicator.setVisibility(View.VISIBLE);
        } else {
            nicknameIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化关注按钮，复用 FollwButtonPresenter
     */
    private void initFollowButton() {
        View layout = findViewById(ImResourceIds.id.layout_follow);
        // Binds with the member's ucid and the page's stat code. Every follow or unfollow action
        // from the button is reported with the action name and target code.
        memberPresenter.bind(getContext(), layout, memberUcid, "imqmp_all", new FollowActionListener() {
            @Override
            public void onFollowAction(String action, String targetCode) {
                StatManager.getInstance().track("btn_attention", "im_ptqmp", action, targetCode);
            }
        });
    }

    /**
     * 请求与刷新视图数据
     */
    public void refreshMemberInfo() {
        // Shows the loading state first; each result branch below replaces it with content or an
        // error, except the missing-data branch, which leaves the page.
        getStateSwitcher().showLoading();
        sendMessageForResult("im_group_get_member_info",
                new BundleBuilder().put("group_id", groupId).put("ucid", memberUcid).build(),
                new IResultListener() {
                    @Override
                    public void onResult(Bundle resultData) {
                        // The reply can arrive after the fragment has been removed; touching views
                        // or the state switcher then would work on a detached fragment, so the
                        // result is dropped.
                        if (!isAdded()) {
                            return;
                        }

                        // Android bundles unparcel custom types only when given a class loader
                        // that can see them; without this line the getParcelable calls below could
                        // fail to find GroupMemberInfo.
                        resultData.setClassLoader(GroupMemberInfo.class.getClassLoader());

                        // Only code 2000000 takes the content path; any other code shows the
                        // server's msg on the error view, and that msg may be null.
                        if (resultData.getLong("code") == 2000000L) {
                            selfMemberInfo = resultData.getParcelable("mine");
                            targetMemberInfo = resultData.getParcelable("target");
                            // 取到的没有数据
                            if (selfMemberInfo == null || targetMemberInfo == null) {
                                ToastUtil.showToast("获取群用户信息失败");
                                BaseGroupMemberInfoFragment.this.onBackPressed();
                                return;
                            }
                            // Runs before binding, so listeners learn about a changed member even
                            // if binding later throws.
                            notifyMemberInfoChanged();

                            bindMemberInfo();
                            getStateSwitcher().showContent();
                        } else {
                            String msg = resultData.getString("msg");
                            getStateSwitcher().showError(msg);
                        }
                        // T1 closes the interval opened by T0 in onFirstTimeInitialize, covering
                        // request plus binding.
                        loadTracker.lap("T1");
                        loadTracker.finish();
                    }
                });
    }

    /**
     * 绑定数据
     */
    private void bindMemberInfo() {

        // The relationship row and the chat button are shown only for another member; on the
        // viewer's own page they keep their layout default.
        if (selfMemberInfo.ucid != targetMemberInfo.ucid) {
            // 是不是自己, 自己的显示不同
            findViewById(ImResourceIds.id.layout_relationship).setVisibility(View.VISIBLE);
            addFriendButton.setVisibility(View.VISIBLE);
            addFriendButton.setText(ImResourceIds.string.group_friend_for_chat);
        }

        logoView.setImageURL(targetMemberInfo.logoUrl);

        // Builds the name line as spans, so a label drawable can follow the text.
        TouchSpanBuilder spanBuilder = new TouchSpanBuilder(getContext());

        spanBuilder.clear();

        // Name precedence is remark, then userName, then nothing. Example: remark "" and userName
        // "Lee" shows "Lee"; with both empty only the GM label can appear.
        String name = "";
        if (!TextUtils.isEmpty(targetMemberInfo.remark)) {
            name = targetMemberInfo.remark;
        } else if (!TextUtils.isEmpty(targetMemberInfo.userName)) {
            name = targetMemberInfo.userName;
        }
        if (!TextUtils.isEmpty(name)) {
            spanBuilder.append((CharSequence) name);
        }

        // gmRole 1 adds a space and a blue GM label after the name. The same pattern is rebuilt in
        // onNotify when the name changes.
        if (targetMemberInfo.gmRole == 1) {
            spanBuilder.append((CharSequence) " ");
            spanBuilder.appendLabel(LabelDrawableFactory.createLabel(getString(ImResourceIds.string.gm), ImResourceIds.color.label_blue), 1);
        }
        nameView.setText(spanBuilder.build());

        bindGroupNickname();
        levelView.setText(targetMemberInfo.levelName);

        // joinTime is passed to DateUtil.normalizeDay as received; the empty-row hiding below uses
        // the same field.
        joinTimeView.setText(DateUtil.normalizeDay(targetMemberInfo.joinTime));

        // Only for group types not listed by isSupportedGroupType are empty nickname, level and
        // join-time rows hidden; supported types always keep the three rows.
        if (!BaseGroupInfo.isSupportedGroupType(groupType)) {
            if (TextUtils.isEmpty(targetMemberInfo.groupNickname)) {
                nicknameLayout.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(targetMemberInfo.levelName)) {
                levelLayout.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(targetMemberInfo.joinTime)) {
                joinTimeLayout.setVisibility(View.GONE);
            }
        }

        // 基本信息: "性别 年龄 省份 城市"
        StringBuilder sb = new StringBuilder();
        if (targetMemberInfo.gender != 2) {
            sb.append(targetMemberInfo.gender == 0 ? "男" : "女");
        }
        // Zero or negative ages are left out.
        if (targetMemberInfo.age > 0) {
            sb.append(' ').append(targetMemberInfo.age);
        }
        if (!TextUtils.isEmpty(targetMemberInfo.province)) {
            sb.append(' ').append(targetMemberInfo.province);
        }
        if (!TextUtils.isEmpty(targetMemberInfo.city)) {
            sb.append(' ').append(targetMemberInfo.city);
        }
        if (sb.length() > 0) {
            basicInfoView.setText(sb.toString());
        } else {
            basicInfoView.setText("");
        }

        //会员icon
        BubbleViewHelper.setAvatarImage(vipView, targetMemberInfo.mbStatus, targetMemberInfo.mbGrade);

        // The header's more icon is set only after binding, tying it to the point where
        // onHeaderAction has the data it needs.
        setHeaderTitleRes(ImResourceIds.mipmap.ng_toolbar_more_icon);
        //子类中重写，根据情况设置数据
        onInfoBound();
    }

    /**
     * 绑定群昵称
     * <p/>
     * 有区服与游戏昵称时展示“区服 | 游戏昵称”，否则展示群昵称，均为空时展示“未设置群内昵称”的提示
     */
    protected void bindGroupNickname() {
        // Also called from updateGroupNickname after a save, so it guards against running before
        // any load.
        if (targetMemberInfo == null) {
            return;
        }
        // All four parts must hold for the zone form: zoneInfo present, marked displayed, and both
        // names non-empty. Otherwise the code falls back to groupNickname, then to the placeholder
        // string.
        if ((targetMemberInfo.zoneInfo != null) && (targetMemberInfo.zoneInfo.isDisplayed) && !TextUtils.isEmpty(targetMemberInfo.zoneInfo.zoneName) && !TextUtils.isEmpty(targetMemberInfo.zoneInfo.gameNickName)) {
            // Each part goes through its own NicknameUtil truncation before the two are joined
            // with " | ".
            String zoneName = NicknameUtil.truncateShortName(targetMemberInfo.zoneInfo.zoneName);
            String gameNickName = NicknameUtil.truncateZoneName(targetMemberInfo.zoneInfo.gameNickName);
            groupNicknameView.setText(zoneName + " | " + gameNickName);
        } else if (!TextUtils.isEmpty(targetMemberInfo.groupNickname)) {
            // 用户修改后 groupNickName会有值
            groupNicknameView.setText(targetMemberInfo.groupNickname);
        } else {
            groupNicknameView.setText(getString(ImResourceIds.string.group_nick_name_empth));
        }
    }

    /**
     * 群成员信息有变化
     */
    private void notifyMemberInfoChanged() {
        // Sends only when a snapshot was passed and it differs by equals from the fresh target, so
        // an unchanged member causes no broadcast. The payload carries the fresh object under
        // "groupMemberInfo".
        if (passedMemberInfo != null && targetMemberInfo != null
                && !passedMemberInfo.equals(targetMemberInfo)) {
            Bundle data = new Bundle();
            data.putParcelable("groupMemberInfo", targetMemberInfo);
            sendNotification("im_group_member_info_changed_by_info", data);
        }
    }

    /**
     * 功能列表
     */
    @Override
    protected void onHeaderAction() {
        // Until a load has succeeded there is nothing to base the menu on, so tapping the header
        // does nothing.
        if (selfMemberInfo == null || targetMemberInfo == null) {
            return;
        }

        StatManager.getInstance().track("btn_more`imqmp_all``");

        // The menu is built once per opening. MenuActionListener.addMenuItem sets menuModel back
        // to null after any click, so roles or ban state changed by that click show on the next
        // opening.
        if (menuModel == null) {
            //buildmenuItems
            if (!BaseGroupInfo.isSupportedGroupType(groupType)) {
                menuItems = new MenuMore[]{MenuMore.GROUP_MEMBER_REPORT};
            } else if (selfMemberInfo.ucid == targetMemberInfo.ucid) {
                //自己角色管理
                if (groupType != 4) {
                    menuItems = new MenuMore[]{MenuMore.QUIT_GROUP};
                }
            } else {
                // The ban entry switches to unban when gagedState is 1. showBanDialog sets
                // gagedState to 1 and the unban callback sets it to 0.
                MenuMore ban_or_unban = MenuMore.GROUP_MEMBER_BAN;
                if (targetMemberInfo.gagedState == 1) {
                    ban_or_unban = MenuMore.GROUP_MEMBER_UNBAN;
                }
                // Viewer roleType 1 gets the widest set. Target 2 can lose admin; target 4 can
                // lose temporary admin or be promoted; target 3 can be made temporary admin or
                // admin. All of them can also be reported, banned and removed.
                if (selfMemberInfo.roleType == 1) {
                    //群/社区群主
                    if (targetMemberInfo.roleType == 2) {
                        menuItems = new MenuMore[]{MenuMore.GROUP_MEMBER_REPORT, ban_or_unban, MenuMore.REVOKE_ADMIN_PRIVILEGE, MenuMore.REMOVE_MEMBER_FROM_GROUP};
                    } else if (targetMemberInfo.roleType == 4) {
                        menuItems = new MenuMore[]{MenuMore.GROUP_MEMBER_REPORT, ban_or_unban, MenuMore.REVOKE_TEMPORARY_ADMIN_PRIVILEGE, MenuMore.GRANT_ADMIN_PRIVILEGE, MenuMore.REMOVE_MEMBER_FROM_GROUP};
                    } else if (targetMemberInfo.roleType == 3) {
                        menuItems = new MenuMore[]{MenuMore.GROUP_MEMBER_REPORT, ban_or_unban, MenuMore.GRANT_TEMPORARY_ADMIN_PRIVILEGE, MenuMore.GRANT_ADMIN_PRIVILEGE, MenuMore.REMOVE_MEMBER_FROM_GROUP};
                    }
                } else if (selfMemberInfo.roleType == 2) {
                    //群/社区管理员
                    if (targetMemberInfo.roleType == 1 || targetMemberInfo.roleType == 2) {
                        menuItems = new MenuMore[]{MenuMore.GROUP_MEMBER_REPORT};
                    } else if (targetMemberInfo.roleType == 4) {
                        menuItems = new MenuMore[]{MenuMore.GROUP_MEMBER_REPORT, ban_or_unban, MenuMore.REVOKE_TEMPORARY_ADMIN_PRIVILEGE, MenuMore.REMOVE_MEMBER_FROM_GROUP};
                    } else if (targetMemberInfo.roleType == 3) {
                        menuItems = new MenuMore[]{MenuMore.GROUP_MEMBER_REPORT, ban_or_unban, MenuMore.GRANT_TEMPORARY_ADMIN_PRIVILEGE, MenuMore.REMOVE_MEMBER_FROM_GROUP};
                    }
                } else if (selfMemberInfo.roleType == 4) {
                    //群/社区临时管理员
                    if (targetMemberInfo.roleType == 1 || targetMemberInfo.roleType == 4 || targetMemberInfo.roleType == 2) {
                        menuItems = new MenuMore[]{MenuMore.GROUP_MEMBER_REPORT};
                    } else if (targetMemberInfo.roleType == 3) {
                        menuItems = new MenuMore[]{MenuMore.GROUP_MEMBER_REPORT, ban_or_unban, MenuMore.TRANSFER_TEMPORARY_ADMIN_PRIVILEGE};
                    }
                } else if (selfMemberInfo.roleType == 3) {
                    //群/社区群成员
                    menuItems = new MenuMore[]{MenuMore.GROUP_MEMBER_REPORT};
                }
            }

            // The listener keeps this array as its item list and also handles clicks on the items.
            MenuActionListener actionListener = new MenuActionListener(menuItems);
            menuModel = new TitleMenuModel();

            menuModel.menuItems = actionListener;
            // The model's flags all start false. Only menuItems carries data, and the popup
            // manager reads the rest.
            menuModel.visible = false;
            menuModel.selected = false;
            menuModel.showInMenu = false;
            menuModel.loading = false;
        }

        // 在标题栏位置弹出菜单
        View position = getHeaderView();
        // The popup is anchored to the header view; with no header view the click does nothing.
        if (position != null) {
            TitlePopupManager.getInstance().show(getContext(), position, menuModel, getMenuList());
        }

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        // One listener serves the back button, the member header row and the chat button, told
        // apart by view id.
        if (viewId == ImResourceIds.id.btnHeaderBarBack) {
            onBackPressed();
        } else if (viewId == ImResourceIds.id.layout_group_member) {
            // 用户详情界面
            if (targetMemberInfo != null) {
                // Viewing one's own home and another user's home are tracked under different
                // events. For another user the current follow status code is reported too.
                if (memberUcid == AccountFacade.getService().getUcid()) {
                    StatManager.getInstance().track("detail_myhome", "imqmp_all");
                    StatManager.getInstance().track("detail_myhome", "wdzy_all_im_ptqmp");
                } else {
                    StatManager.getInstance().track("detail_homepage", "imqmp_all", String.valueOf(memberUcid));
                    StatManager.getInstance().track("detail_homepage", "tdzy_all_im_ptqmp", String.valueOf(memberUcid), memberPresenter.getStatusCode(memberPresenter.getFollowStatus()));
                }
                // Opens the user home for the loaded target's ucid, not memberUcid, so it waits
                // until the load has succeeded.
                PageType.USER_HOME.jumpTo(new BundleBuilder()
                        .put("ucid", targetMemberInfo.ucid).build());
            }
        } else if (viewId == ImResourceIds.id.btn_add_as_friend_or_send_message) {
            // The chat button only appears after a load, but the null check still keeps a tap
            // before binding from opening a chat with no target.
            if (targetMemberInfo == null) {
                return;
            }
            StatManager.getInstance().track("btn_chat`imqmp_all``");
            StatManager.getInstance().track("btn_chat", "im_ptqmp", String.valueOf(memberUcid), memberPresenter.getStatusCode(memberPresenter.getFollowStatus()));
            startChat(targetMemberInfo.ucid);
        }
    }

    // Opens a single chat with the given user, tagged with this page's refer code.
    private void startChat(long ucid) {
        Bundle data = new Bundle();
        data.putSerializable("biz_type", MessageBizConst.MessageType.SingleChat);
        data.putLong("target_id", ucid);
        data.putString("refer", "imqmp_all");
        startFragment(ChatFragment.class, data, false, 2);
    }

    // Picks a ban length from a list dialog and then asks the IM layer to ban this member. The
    // list items come from a string array resource, and their position, not their text, picks the
    // length.
    private void showBanDialog() {
        NGDialog2.Builder builder = new NGDialog2.Builder(getActivity());

        View view = LayoutInflater.from(getContext())
                .inflate(ImResourceIds.layout.im_dialog_listv_view, null);
        ListView listview = (ListView) view.findViewById(ImResourceIds.id.list_view);
        String[] timeSpans = getResources().getStringArray(ImResourceIds.array.ban_group_member_time_limit);
        listview.setAdapter(new ArrayAdapter(getContext(), ImResourceIds.layout.im_dialog_text_view, timeSpans));

        // The dialog title prefers the group nickname and falls back to the user name; the right
        // button is hidden, so choosing a row is the only way to go on.
        final Dialog dialog = builder
                .setCustomView(view)
                .setTitle(TextUtils.isEmpty(targetMemberInfo.groupNickname) ? targetMemberInfo.userName : targetMemberInfo.groupNickname)
                .setRightButtonVisible(false)
                .hideLeftButton(false)
                .build();
        dialog.show();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picker closes first; the progress dialog declared below shadows this dialog
                // inside the callback.
                dialog.dismiss();
                int timeInterval = 0;
                String prompt = "";
                // Positions map to seconds. Position 0 is 5 × 60 = 300, position 1 is 30 × 60 =
                // 1800 and position 2 is 3 × 60 × 60 = 10800. The prompt gets the same figure in
                // minutes or hours.
                switch (position) {
                    case 0://5m
                        timeInterval = 5 * 60;
                        prompt = getString(ImResourceIds.string.group_ban_member_timespan_miniute, 5);
                        break;
                    case 1://30m
                        timeInterval = 30 * 60;
                        prompt = getString(ImResourceIds.string.group_ban_member_timespan_miniute, 30);
                        break;
                    case 2://3h
                        timeInterval = 3 * 60 * 60;
                        prompt = getString(ImResourceIds.string.group_ban_member_timespan_hour, 3);
                        break;
                    default:
                        break;
                }
                final String toastMessage = prompt;

                final LegacyDialog dialog = new LegacyDialog(getContext(), getString(ImResourceIds.string.please_wait), false);
                dialog.showDialog();
                Bundle data = new Bundle();
                data.putLong("group_id", groupId);
                data.putLong("ucid", memberUcid);
                data.putLong("timeInSeconds", timeInterval);
                // The ban goes through the IM message channel, not manageGroupMember, so the reply
                // carries its own "result" flag.
                sendMessageForResult("im_group_ban_group_member", data, new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        dialog.dismissDialog();
                        // On success the local state is marked banned, so the next menu shows
                        // unban. On failure the server msg is shown only when it is non-empty.
                        if (bundle.getBoolean("result", false)) {
                            targetMemberInfo.gagedState = 1;
                            ToastUtil.showToast(toastMessage);
                        } else {
                            String msg = bundle.getString("msg");
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.showToast(msg);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onNotify(Notification2 notification) {
        // The quit notification, from this page or elsewhere, leaves the member page and returns
        // to the chat fragment.
        if ("im_group_quit_group_success".equals(notification.name)) {
            popFragmentsTo(ChatFragment.class, true);
        } else {
            String gmText = getString(ImResourceIds.string.gm);
            // A profile edit replaces the avatar and rebuilds the name line from the edited
            // userName, keeping the GM label when the loaded target has gmRole 1.
            if ("im_user_info_edit".equals(notification.name)) {
                UserEditInfo userEditInfo = notification.data.getParcelable("bundle_user_edit_info");
                if (userEditInfo != null) {
                    logoView.setImageURL(userEditInfo.thumbnailsUrl);
                    TouchSpanBuilder builder = new TouchSpanBuilder(getActivity());
                    builder.append((CharSequence) userEditInfo.userName);
                    if (targetMemberInfo != null && targetMemberInfo.gmRole == 1) {
                        builder.append((CharSequence) " ").appendLabel(LabelDrawableFactory.createLabel(gmText, ImResourceIds.color.label_blue), 1, gmText);
                    }
                    nameView.setText(builder.build());
                }
            } else if ("base_biz_user_remark_changed".equals(notification.name)) {
                // A missing targetUcid reads as 0, which matches no loaded member. Only a matching
                // ucid changes the stored userName to the remark, or to the nickname when the
                // remark is empty.
                long ucid = notification.data.getLong("targetUcid", 0L);
                if (null != targetMemberInfo) {
                    if (ucid == targetMemberInfo.ucid) {
                        String reMark = notification.data.getString("remark");
                        String nickName = notification.data.getString("nick_name");
                        targetMemberInfo.userName = TextUtils.isEmpty(reMark) ? nickName : reMark;
                        TouchSpanBuilder builder = new TouchSpanBuilder(getActivity());
                        // The name line is rebuilt here without the remark-over-userName step from
                        // bindMemberInfo, because the remark has just been copied into userName.
                        builder.clear().append((CharSequence) targetMemberInfo.userName);
                        if (targetMemberInfo.gmRole == 1) {
                            builder.append((CharSequence) " ").appendLabel(LabelDrawableFactory.createLabel(gmText, ImResourceIds.color.label_blue), 1, gmText);
                        }
                        nameView.setText(builder.build());
                    }
                }
            } else if ("usercenter_member_status_change".equals(notification.name) && notification.data != null) {
                int ucid = notification.data.getInt("usercenter_ucid");
                if (null != targetMemberInfo) {
                    if (ucid == targetMemberInfo.ucid) {
                        int mbStatus = notification.data.getInt("usercenter_mbStatus");
                        int mbGrade = notification.data.getInt("usercenter_mbGrade");
                        BubbleViewHelper.setAvatarImage(vipView, mbStatus, mbGrade);
                    }
                }
            }
        }
    }

    /**
     * 子类中重写，根据情况设置数据
     */
    protected void onInfoBound() {

    }

    /**
     * 退群后的处理：移除群会话，通知退群成功，清除群成员信息缓存，
     * 然后回到 ChatFragment
     *
     * @param ucid
     * @param groupId
     */
    protected void onQuitGroup(long ucid, long groupId) {
        // Steps after leaving a group. The conversation is removed locally and the quit is
        // broadcast before the group is fetched, so listeners react before the cache work
        // finishes.
        getIMContext().getDataCenter().getConversationManager().removeConversation(MessageBizConst.MessageType.GroupChat.value, groupId);
        Bundle data = new Bundle();
        data.putLong("group_id", groupId);
        sendNotification("im_group_quit_group_success", data);
        // The member-cache clear needs the group's type, so the group is fetched first; without a
        // ChatGroupModel that step is skipped and the page still closes.
        ChatGroupModel model = getIMService().getModelManager().getModel(ChatGroupModel.class);
        if (model != null) {
            // Both onLoaded and onUpdated clear the cache, so it is cleared whether the model
            // returns stored data, fresh data, or both.
            model.fetchGroup(groupId, false, new LoadCallback() {
                @Override
                public void onLoaded(@Nullable Object groupInfo) {
                    handleLoaded((BaseGroupInfo) groupInfo);
                }

                @Override
                public void onUpdated(@Nullable Object groupInfo) {
                    clearMemberCache((BaseGroupInfo) groupInfo);
                }

                // A null group info sends nothing. Otherwise the clear notification carries the
                // quitting ucid and the group's own type and id.
                public void clearMemberCache(@Nullable BaseGroupInfo groupInfo) {
                    if (groupInfo != null) {
                        Bundle data = new Bundle();
                        data.putLong("ucid", ucid);
                        data.putInt("group_type", groupInfo.groupType);
                        data.putLong("group_id", groupInfo.groupId);
                        Framework.getInstance().getEnvironment().sendNotification("im_group_member_info_cache_clear", data);
                    }
                }

                public void handleLoaded(@Nullable BaseGroupInfo groupInfo) {
                    clearMemberCache(groupInfo);
                }
            });
        }
        // Runs right after fetchGroup is called, not after its callbacks, so the cache clear can
        // finish after this page has closed.
        popFragmentsTo(ChatFragment.class, true);
    }

    /**
     * 延迟通知群成员信息已变更
     */
    protected void notifyMemberInfoChangedByIds() {
        // Posts the ids-based change notice 2000 ms later on TaskRunner. It uses the global
        // environment, so the send does not rely on this fragment still being attached.
        TaskRunner.postDelayed(2000L, new Runnable() {
            @Override
            public void run() {
                Bundle data = new Bundle();
                data.putLong("ucid", memberUcid);
                data.putLong("groupId", groupId);
                Framework.getInstance().getEnvironment().sendNotification(Notification2.create("im_group_member_info_changed_by_ids", data));
            }
        });
    }

    /**
     * 更新群内昵称
     */
    protected void showEditNicknameDialog() {
        // Nothing to edit before a load; the dialog is prefilled from the current group nickname.
        if (targetMemberInfo == null) {
            return;
        }

        NGDialog2.Builder builder = new NGDialog2.Builder(getActivity());
        View view = LayoutInflater.from(getContext())
                .inflate(ImResourceIds.layout.im_dialog_edit_text_view, null);
        final EditText editText = (EditText) view.findViewById(ImResourceIds.id.edit_text);
        editText.setText(targetMemberInfo.groupNickname);
        // Puts the cursor at the end of the prefilled text.
        editText.setSelection(editText.getText().length());
        NGDialog2 dialog = builder.setCustomView(view)
                .setTitle(getString(ImResourceIds.string.group_update_nick_name))
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        KeyboardUtil.hideKeyboard(getActivity(), editText.getWindowToken());
                        // Trims the input and strips CR and LF; for example "A\nB" becomes "AB".
                        // An empty result is still sent as the new nickname.
                        String nickName = editText.getText().toString().trim().replace("\n", "").replace("\r", "");
                        updateGroupNickname(nickName);
                    }
                })
                .setLeftButtonCallback(new NGDialog2.CancelCallback() {
                    @Override
                    public void onCancel() {
                        KeyboardUtil.hideKeyboard(getActivity(), editText.getWindowToken());
                    }
                })
                .setRightButtonText(getString(ImResourceIds.string.confirm))
                .setLeftButtonText(getString(ImResourceIds.string.cancel))
                .build();
        // The dialog can't be cancelled by back or outside touch, so both buttons hide the
        // keyboard and neither path leaves it open.
        dialog.setCancelable(false);
        dialog.show();
        // Focus is requested after show() so the shown keyboard types into the field.
        editText.requestFocus();
        KeyboardUtil.showKeyboard((Context) getActivity());
    }

    /**
     * 修改群聊中自己的群昵称
     *
     * @param nickName
     */
    protected void updateGroupNickname(final String nickName) {
        if (targetMemberInfo == null || getActivity() == null) {
            return;
        }

        LegacyDialog dialog = new LegacyDialog(getActivity(), null, true);
        dialog.showDialog();

        Request request = IMRequestFactory.getUpdateGroupCardName(targetMemberInfo.groupId, nickName);

        BrivoViaRequestManager.getInstance().execute(request,
                new RequestManager.RequestListener() {
                    @Override
                    public void onRequestFinished(Request request, Bundle resultData) {
                        dialog.dismissDialog();
                        int stateCode = resultData.getInt("result_state_code");
                        String resultMsg = resultData.getString("result_msg");
                        // Only state code 2000000 counts as saved, and the server's result_msg is
                        // toasted on both branches.
                        if (stateCode == 2000000) {
                            // The local record changes only after the server confirms, so the
                            // shown nickname never runs ahead of the server.
                            targetMemberInfo.groupNickname = nickName;
                            bindGroupNickname();

                            ToastUtil.showToast(resultMsg);

                            Bundle data = new Bundle();
                            data.putLong("ucid", targetMemberInfo.ucid);
                            data.putLong("group_id", targetMemberInfo.groupId);

                            // Other pages learn of the change by ucid and group id and reload from
                            // there.
                            sendNotification("im_group_member_info_change", data);

                            StatManager.getInstance().track("editnicknamesuccess`imltszy_all``");
                        } else {
                            ToastUtil.showToast(resultMsg);
                        }
                    }

                    @Override
                    public void onRequestError(Request request, Bundle resultData, int stateCode, int errCode, String errorMsg) {
                        // The error path hides the progress dialog only if it is still showing,
                        // then toasts the error message as given.
                        if (dialog.isShowing()) {
                            dialog.dismissDialog();
                        }
                        ToastUtil.showToast(errorMsg);
                    }
                });
    }

    /**
     * 管理群成员
     */
    private void manageGroupMember(final String action, final long group, final long ucid, final boolean showToast, final IResultListener listener) {
        final LegacyDialog progressDialog = new LegacyDialog(getContext(), getString(ImResourceIds.string.please_wait), false);
        progressDialog.showDialog();

        Request request = IMRequestFactory.getGroupMemberManageRequest(action, group, ucid);

        BrivoViaRequestManager.getInstance().execute(request,
                new RequestManager.RequestListener() {
                    @Override
                    public void onRequestFinished(Request request, Bundle resultData) {
                        // The progress dialog is closed before the listener runs, so a listener
                        // that opens its own UI does not sit under it.
                        progressDialog.dismissDialog();
                        int stateCode = resultData.getInt("result_state_code");
                        if (stateCode == 2000000) {
                            if (listener != null) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("result", true);
                                listener.onResult(bundle);
                            }
                            // The generic success toast shows only when the caller asks for it;
                            // failure messages are shown whenever they are non-empty.
                            if (showToast) {
                                ToastUtil.showToast(ImResourceIds.string.group_operation_succeeded);
                            }
                        } else {
                            String msg = resultData.getString("result_msg");
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.showToast(msg);
                            }
                            if (listener != null) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("result", false);
                                listener.onResult(bundle);
                            }
                        }
                    }

                    @Override
                    public void onRequestError(Request request, Bundle resultData, int stateCode, int errCode, String errorMsg) {
                        progressDialog.dismissDialog();
                        if (!TextUtils.isEmpty(errorMsg)) {
                            ToastUtil.showToast(errorMsg);
                        }
                        if (listener != null) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("result", false);
                            listener.onResult(bundle);
                        }
                    }
                });
    }

    // Holds the menu items for one popup and carries out the action for whichever item is tapped.
    class MenuActionListener implements MenuItemsHolder {
        private MenuMore[] menus;

        public MenuActionListener(MenuMore[] menus) {
            this.menus = menus;
        }

        /**
         * 点击菜单列表中的某一项时触发
         *
         * @param menu
         */
        @Override
        public void addMenuItem(final MenuMore menu) {
            Bundle bundle = new Bundle();

            switch (menu) {
                // Opens the complaint page by class name. It passes the member as targetId and the
                // group as objectId, both as strings, plus fixed type codes.
                case GROUP_MEMBER_REPORT:
                    bundle.putInt("type", 1);
                    bundle.putInt("report_type", 1);
                    bundle.putString("targetId", String.valueOf(memberUcid));
                    bundle.putInt("scene_type", 2);
                    bundle.putString("objectId", String.valueOf(groupId));
                    getEnvironment().startFragment("cn.brivovia.im.biz.complain.ComplainFragment", bundle);

                    break;
                case GROUP_MEMBER_BAN:
                    StatManager.getInstance().track("btn_imtalkable`imqmp_gd`y`");
                    showBanDialog();
                    break;
                case GROUP_MEMBER_UNBAN:
                    StatManager.getInstance().track("btn_imtalkable`imqmp_gd`n`");
                    // Lifting a ban resets gagedState to 0 and asks member lists to refresh.
                    manageGroupMember("/api/group.member.cancelGaged", groupId, memberUcid, true, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            boolean result = bundle.getBoolean("result");
                            if (result) {
                                targetMemberInfo.gagedState = 0;

                                getEnvironment().sendNotification(Notification2.create("group_member_list_changed"));
                            }
                        }
                    });
                    break;
                case GRANT_ADMIN_PRIVILEGE:
                    // Granting or revoking roles first updates roleType locally, then sends the
                    // immediate list refresh, then the delayed ids-based notice.
                    manageGroupMember("/api/group.member.setAdmin", groupId, memberUcid, true, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            boolean result = bundle.getBoolean("result");
                            if (result) {
                                targetMemberInfo.roleType = 2;

                                getEnvironment().sendNotification(Notification2.create("group_member_list_changed"));

                                notifyMemberInfoChangedByIds();
                            }
                        }
                    });
                    break;
                case REVOKE_ADMIN_PRIVILEGE:
                    manageGroupMember("/api/group.member.cancelAdmin", groupId, memberUcid, true, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            boolean result = bundle.getBoolean("result");
                            if (result) {
                                // Revoking full admin sets roleType 3, the plain-member value the
                                // menu table uses.
                                targetMemberInfo.roleType = 3;

                                getEnvironment().sendNotification(Notification2.create("group_member_list_changed"));

                                notifyMemberInfoChangedByIds();
                            }
                        }
                    });
                    break;
                case GRANT_TEMPORARY_ADMIN_PRIVILEGE:
                    StatManager.getInstance().track("btn_imtmpmngr`imqmp_gd`y`");
                    manageGroupMember("/api/group.member.setTempAdmin", groupId, memberUcid, true, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            boolean result = bundle.getBoolean("result");
                            if (result) {
                                targetMemberInfo.roleType = 4;

                                getEnvironment().sendNotification(Notification2.create("group_member_list_changed"));

                                notifyMemberInfoChangedByIds();
                            }
                        }
                    });

                    break;
                case REVOKE_TEMPORARY_ADMIN_PRIVILEGE:
                    StatManager.getInstance().track("btn_imtmpmngr`imqmp_gd`n`");
                    manageGroupMember("/api/group.member.cancelTempAdmin", groupId, memberUcid, true, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            boolean result = bundle.getBoolean("result");
                            if (result) {
                                targetMemberInfo.roleType = 3;

                                getEnvironment().sendNotification(Notification2.create("group_member_list_changed"));

                                notifyMemberInfoChangedByIds();
                            }
                        }
                    });

                    break;
                case TRANSFER_TEMPORARY_ADMIN_PRIVILEGE:
                    // 转让
                    StatManager.getInstance().track("btn_imtmpmngr`imqmp_gd`c`");
                    // A transfer swaps roles locally: the target becomes 4 and the viewer drops to
                    // 3, which changes the viewer's own menu from then on.
                    manageGroupMember("/api/group.member.transferTempAdmin", groupId, memberUcid, true, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            boolean result = bundle.getBoolean("result");
                            if (result) {
                                targetMemberInfo.roleType = 4;
                                selfMemberInfo.roleType = 3;

                                notifyMemberInfoChangedByIds();
                            }
                        }
                    });

                    break;
                case REMOVE_MEMBER_FROM_GROUP:
                    // The confirmation names the member by group nickname, or by user name when
                    // that is empty, as the ban dialog does.
                    String name = TextUtils.isEmpty(targetMemberInfo.groupNickname) ? targetMemberInfo.userName : targetMemberInfo.groupNickname;
                    new NGDialog2.Builder(getActivity())
                            .setTitleVisible(false)
                            .setMessage(getString(ImResourceIds.string.group_remove_member, name))
                            .setRightButtonVisible(true)
                            .hideLeftButton(true)
                            .setLeftButtonText(getString(ImResourceIds.string.cancel))
                            .setRightButtonText(getString(ImResourceIds.string.confirm))
                            .applyDefaultStyle()
                            .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    manageGroupMember("/api/group.member.delete", groupId, memberUcid, true, new IResultListener() {
                                        @Override
                                        public void onResult(Bundle bundle) {
                                            boolean result = bundle.getBoolean("result");
                                            if (result) {
                                                // An empty result bundle is set before the pop, so
                                                // the page below receives a result.
                                                setResultBundle(Bundle.EMPTY);
                                                BaseGroupMemberInfoFragment.this.popCurrentFragment();
                                            }
                                        }
                                    });
                                }
                            }).build().show();
                    break;
                case QUIT_GROUP:
                    // A viewer with roleType 1 is sent to a separate quit page with group_type 1
                    // and no confirmation here; other roles confirm and then call the quit API
                    // directly.
                    if (selfMemberInfo.roleType == 1) {
                        BundleBuilder bl = new BundleBuilder()
                                .put("group_id", groupId)
                                .put("group_type", 1);
                        getEnvironment().startFragment("cn.brivovia.im.biz.group.fragment.QuitGroupFragment", bl.build());
                    } else {
                        new NGDialog2.Builder(getActivity())
                                .setTitleVisible(false)
                                .setMessage(getString(ImResourceIds.string.group_quit_prompt))
                                .setRightButtonVisible(true)
                                .hideLeftButton(true)
                                .setLeftButtonText(getString(ImResourceIds.string.cancel))
                                .setRightButtonText(getString(ImResourceIds.string.confirm))
                                .applyDefaultStyle()
                                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        manageGroupMember("/api/group.member.quit", groupId, memberUcid, true, new IResultListener() {
                                            @Override
                                            public void onResult(Bundle bundle) {
                                                boolean result = bundle.getBoolean("result");
                                                if (result) {
                                                    setResultBundle(Bundle.EMPTY);
                                                    // onQuitGroup then does the conversation,
                                                    // notification and cache steps and returns to the
                                                    // chat fragment.
                                                    onQuitGroup(memberUcid, groupId);
                                                }
                                            }
                                        });
                                    }
                                }).build().show();
                    }
                    break;
                default:
                    break;
            }
            //每次点击之后都应该置空目标menu
            menuModel = null;
        }

        @Override
        public MenuMore[] getMenuItems() {
            // Returns the array given to the constructor.
            return menus;
        }
    }
}
