/*
 * Shared base for group profile screens: it binds the group info layout, routes taps and toggle
 * changes to group actions, and reacts to three group notifications named in the annotation. After
 * the views are bound, the abstract reloadData is called; it is called again from the state view's
 * retry and on a matching update notification. The loaded BaseGroupInfo lives in groupInfo, and
 * almost every action returns or shows a toast while it is null. Mute state goes out through the
 * message bus and is reverted on failure under the ignoreCheckChange guard. Pin state is read from
 * and written to the IM manager's conversation through flag 4.
 */
package cn.brivovia.im.biz.group.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.chat.ChatFragment;
import cn.brivovia.im.core.IMManager;
import cn.brivovia.im.core.callback.ConversationFetchListener;
import cn.brivovia.im.core.callback.MessageClearCallback;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.IMRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;
import cn.brivovia.modules.im.biz.pojo.GroupInfo;
import cn.brivovia.modules.im.common.timing.Stopwatch;
import cn.brivovia.modules.im.common.timing.TimingManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 群资料面板，各种群的资料面板共享该基类。
 */
@NotifyEvent(value = {"im_group_update_info", "im_group_summary_update", "im_group_announcement_update"})
public abstract class BaseGroupInfoFragment extends IMSubFragmentWrapper implements CompoundButton.OnCheckedChangeListener,
        NotificationListener {

    // Timing tracer for this fragment, created in onCreate. It records lap "T0" once the views are
    // bound and lap "T1" plus finish in onGroupInfoLoaded, so onCreate must run before either of
    // those.
    private Stopwatch loadTracker;

    protected long groupId;
    // Conversation cached by the fetch in updateViewStates. It is null until that callback runs or
    // when no conversation exists; in that case setConversationSticky creates one.
    private ConversationInfo conversationInfo = null;

    // Loaded group data, null until it has been set. updateGroupCardName casts it to GroupInfo, so
    // at that point it must hold that subtype.
    protected BaseGroupInfo groupInfo;

    protected View scrollContainer;
    protected View groupHeadLayout;
    protected NGImageView logoImage;
    protected TextView nameText;
    protected TextView idText;
    protected ImageView headIndicator;
    protected View gameBindingLayout;
    protected TextView gameBindingTitle;
    protected TextView gameBindingName;
    protected ImageView gameBindingIndicator;
    protected View memberListLayout;
    protected TextView memberTitle;
    protected TextView personText;
    protected ImageView personIndicator;
    protected View settingLevelLayout;
    protected View tagListLayout;
    protected TextView tagsHint;
    protected NGLineBreakLayout tagsLayout;
    protected ImageView tagsIndicator;
    protected View inviteFriendLayout;
    protected View settingLayout;
    protected View stickLayout;
    protected ToggleButton msgSettingToggle;
    protected ToggleButton stickToggle;
    // Set to true around code-driven setChecked calls on msgSettingToggle, so that
    // onCheckedChanged does not treat them as user changes and send a mute update.
    protected boolean ignoreCheckChange = false;

    protected View cardLayout;
    protected TextView cardText;
    protected ImageView cardIndicator;

    protected View clearHistoryLayout;
    protected ImageView clearHistoryIndicator;

    protected View reportLayout;
    protected ImageView reportIndicator;

    protected View applyVerificationLayout;
    protected TextView applyVerificationText;

    protected View announcementLayout;
    protected TextView announcementTitle;
    protected TextView announcementText;
    protected ImageView announcementIndicator;

    protected View summaryLayout;
    protected TextView summaryTitle;
    protected TextView summaryText;
    protected ImageView summaryIndicator;

    protected NGBorderButton bottomButton;
    protected NGBorderButton mainButton;
    protected ViewGroup mainButtonLayout;

    // When true for an army group whose joinPermission is not 3, joinGroup applies directly and
    // skips the verification page.
    protected boolean armyJoinAllowed = false;
    // When set and groupInfo is already present, onFirstTimeInitialize calls onGroupInfoLoaded
    // after the views exist, so data that arrived earlier still reaches the UI.
    protected boolean pendingInit = false;

    /**
     * Whether the group's head (logo and name) can be tapped to edit it.
     */
    protected void setEditable(boolean editable) {
        // updateViewStates later resets this to the joined flag, so a different value has to be
        // set after that method runs.
        groupHeadLayout.setEnabled(editable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFragmentFeature(4);
        // Must exist before onFirstTimeInitialize, which records lap "T0" on it.
        loadTracker = TimingManager.getInstance().getTracerFor(this);
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout must be set before bindViews looks up ids, and the views must exist before
        // reloadData, because the data handlers write into them.
        setContentView(ImResourceIds.layout.im_group_base_fragment);
        bindViews();
        loadTracker.lap("T0");
        // 获取群资料对象
        reloadData();

        // Replays the load callback for data that was already held before the view was built.
        // Without it, that data would never be shown.
        if (pendingInit && groupInfo != null) {
            onGroupInfoLoaded(groupInfo);
        }
    }

    // Looks up every view from the inflated layout. Views that get a click listener here are
    // routed to onClick by their id.
    private void bindViews() {
        scrollContainer = getViewById(ImResourceIds.id.sv_container);

        groupHeadLayout = getViewById(ImResourceIds.id.layout_group_head);
        logoImage = getViewById(ImResourceIds.id.iv_group_logo);
        nameText = getViewById(ImResourceIds.id.tv_group_name);
        idText = getViewById(ImResourceIds.id.tv_group_id);
        headIndicator = getViewById(ImResourceIds.id.indicator_head);

        gameBindingLayout = getViewById(ImResourceIds.id.layout_group_game_binding);
        gameBindingTitle = getViewById(ImResourceIds.id.tv_group_game_binding_title);
        gameBindingName = getViewById(ImResourceIds.id.tv_group_binding_game_name);
        gameBindingIndicator = getViewById(ImResourceIds.id.indicator_group_game_binding);

        memberListLayout = getViewById(ImResourceIds.id.layout_group_member_list);
        settingLevelLayout = getViewById(ImResourceIds.id.layout_group_setting_level);
        memberTitle = getViewById(ImResourceIds.id.tv_group_member_title);
        personText = getViewById(ImResourceIds.id.tv_group_person);
        personIndicator = getViewById(ImResourceIds.id.indicator_group_person);

        inviteFriendLayout = getViewById(ImResourceIds.id.layout_group_invite_friend);
        settingLayout = getViewById(ImResourceIds.id.layout_group_setting);
        stickLayout = getViewById(ImResourceIds.id.layout_stick);

        msgSettingToggle = getViewById(ImResourceIds.id.iv_group_msg_setting);
        stickToggle = getViewById(ImResourceIds.id.stick_toggole_btn);

        cardLayout = getViewById(ImResourceIds.id.layout_group_card);
        cardText = getViewById(ImResourceIds.id.tv_group_card);
        cardIndicator = getViewById(ImResourceIds.id.indicator_group_card);


        clearHistoryLayout = getViewById(ImResourceIds.id.layout_group_clear_chat_history);
        clearHistoryIndicator = getViewById(ImResourceIds.id.indicator_group_clear_chat_history);

        reportLayout = getViewById(ImResourceIds.id.layout_group_report);
        reportIndicator = getViewById(ImResourceIds.id.indicator_group_report);

        applyVerificationLayout = getViewById(ImResourceIds.id.layout_group_apply_verification);
        applyVerificationText = getViewById(ImResourceIds.id.tv_group_apply_verification);

        announcementLayout = getViewById(ImResourceIds.id.layout_group_announcement);
        announcementTitle = getViewById(ImResourceIds.id.tv_group_announcement_title);
        announcementText = getViewById(ImResourceIds.id.tv_group_announcement_detail);
        announcementIndicator = getViewById(ImResourceIds.id.indicator_group_announcement);


        summaryLayout = getViewById(ImResourceIds.id.layout_group_summary);
        summaryTitle = getViewById(ImResourceIds.id.tv_group_summary_title);
        summaryText = getViewById(ImResourceIds.id.tv_group_summary_detail);
        summaryIndicator = getViewById(ImResourceIds.id.indicator_group_summary);

        tagListLayout = getViewById(ImResourceIds.id.layout_group_tag_list);
        tagsHint = getViewById(ImResourceIds.id.tv_group_tags_hint);
        tagsLayout = getViewById(ImResourceIds.id.linebreak_group_tags);
        tagsIndicator = getViewById(ImResourceIds.id.indicator_group_tags);

        bottomButton = getViewById(ImResourceIds.id.btn_bottom);
        mainButton = getViewById(ImResourceIds.id.btn_main);
        mainButtonLayout = getViewById(ImResourceIds.id.btn_main_layout);


        // The base onClick has no branch for btn_bottom or btn_main, so clicks on those two
        // buttons do nothing here.
        idText.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        stickLayout.setOnClickListener(this);
        memberListLayout.setOnClickListener(this);

        clearHistoryLayout.setOnClickListener(this);
        gameBindingLayout.setOnClickListener(this);

        // stickToggle gets no listener here. Its listener is attached in updateViewStates once the
        // conversation has been fetched, so setting its first state does not write back.
        msgSettingToggle.setOnCheckedChangeListener(this);


        bottomButton.setOnClickListener(this);
        mainButton.setOnClickListener(this);
    }

    @Override
    protected void setupStateView(NGStateSwitcher mStateSwitcher) {
        super.setupStateView(mStateSwitcher);
        // A retry from the error state runs the same load again.
        mStateSwitcher.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });
    }

    // Confirmation before wiping the local group chat history. Only the right (confirm) button is
    // shown; confirming clears the GroupChat messages for this group's id.
    protected void showClearHistoryDialog() {
        if (groupInfo == null) {
            ToastUtil.showToast(ImResourceIds.string.group_info_not_completely_loaded);
            return;
        }
        new NGDialog2.Builder(getActivity())
                .setTitleVisible(false)
                .setContent(getString(ImResourceIds.string.group_clear_message_history_confirmation))
                .setRightButtonVisible(true)
                .hideLeftButton(true)
                .setLeftButtonText(getString(ImResourceIds.string.cancel))
                .setRightButtonText(getString(ImResourceIds.string.confirm))
                .dismissOnLeftClick().setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        getIMContext().getIMCore().getIMManager()
                                .clearMessages(MessageBizConst.MessageType.GroupChat.value, groupInfo.groupId,
                                        new MessageClearCallback() {
                                            @Override
                                            public void onMessageCleared(int bizType, long targetId) {
                                                // Broadcasts the cleared biz type and target so that
                                                // other listeners of "im_message_cleared" can
                                                // refresh.
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("biz_type", bizType);
                                                bundle.putLong("target_id", targetId);
                                                sendNotification("im_message_cleared", bundle);
                                                ToastUtil.showToast(ImResourceIds.string.group_clear_message_history_success);
                                                // 清除聊天记录成功
                                                StatManager.getInstance().track("delimlogsuccess`imltszy_all``");
                                            }
                                        });
                    }
                }).build().show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view. Ids without a branch are ignored.
        int id = v.getId();
        if (id == ImResourceIds.id.layout_group_clear_chat_history) {
            showClearHistoryDialog();
        } else if (id == ImResourceIds.id.tv_group_id) {
            // 只有战队或者业务群才可以显示他人群名片
            if (groupInfo != null && groupInfo.isArmyOrGuildGroup()) {
                // Opens the owner's business card for this group by fragment class name. The
                // member info is passed as null.
                Bundle bundle = new Bundle();
                bundle.putLong("ucid", groupInfo.ownerId);
                bundle.putLong("groupId", groupInfo.groupId);
                bundle.putInt("type", groupInfo.groupType);
                bundle.putParcelable("groupMemberInfo", null);
                getEnvironment().startFragment("cn.brivovia.guild.biz.management.member.GuildBusinessCardFragment",
                        bundle);

                // Stats separate your own card from others' cards, and groupType 3 from all other
                // types. For example, viewing your own card in a type 3 group logs
                // "pg_myguildcard" with "ghjtz".
                if (groupInfo.ownerId == AccountFacade.getService().getUcid()) {
                    StatManager.getInstance()
                            .track("pg_myguildcard", "imltszy_all", groupInfo.groupType == 3 ? "ghjtz" : "ghhz");
                } else {
                    StatManager.getInstance()
                            .track("pg_guildcard", "imltszy_all", groupInfo.groupType == 3 ? "ghjtz" : "ghhz");
                }
            }
        } else if (id == ImResourceIds.id.layout_group_setting) {
            if (groupInfo != null) {
                // Flipping the toggle fires onCheckedChanged, which sends the mute update. The
                // stat reads the new state, so turning it on in a type 1 group logs
                // "btn_turnon`imltszy_xxmdr`ptq`".
                msgSettingToggle.setChecked(!msgSettingToggle.isChecked());
                if (groupInfo.groupType == 1) {
                    StatManager.getInstance().track("btn_turn" + (msgSettingToggle.isChecked() ? "on" : "off")
                            + "`imltszy_xxmdr`ptq`");
                } else if (groupInfo.groupType == 3) {
                    StatManager.getInstance().track("btn_turn" + (msgSettingToggle.isChecked() ? "on" : "off")
                            + "`imltszy_xxmdr`jtq`");
                } else {
                    StatManager.getInstance().track(
                            "btn_turn" + (msgSettingToggle.isChecked() ? "on" : "off") + "`imltszy_xxmdr`ghq`");
                }
            }
        } else if (id == ImResourceIds.id.layout_stick) {
            if (groupInfo != null) {
                // The flip writes the pin flag only if the listener from updateViewStates is
                // attached. Before the conversation fetch returns, only the toggle's look changes.
                stickToggle.setChecked(!stickToggle.isChecked());
            }
        } else if (id == ImResourceIds.id.layout_group_report) {
            if (groupInfo != null) {
                // Report page arguments. The group id is passed as a string for both targetId and
                // objectId.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                // 群举报
                bundle.putInt("report_type", 2);
                bundle.putString("targetId", String.valueOf(groupInfo.groupId));
                bundle.putInt("scene_type", 6);
                bundle.putString("objectId", String.valueOf(groupInfo.groupId));
                bundle.putString("title", getString(ImResourceIds.string.complain_title_group));
                getEnvironment().startFragment("cn.brivovia.im.biz.complain.ComplainFragment", bundle);
            }

        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        // Reloads only when group_id matches the loaded group. The notification is ignored while
        // groupInfo is null.
        if ("im_group_update_info".equals(notification.name)) {
            if (notification.bundle != null) {
                long groupId = notification.bundle.getLong("group_id");
                if (groupInfo != null && groupInfo.groupId == groupId) {
                    reloadData();
                }
            }
        } else if ("im_group_summary_update".equals(notification.name)) {
            Bundle bundle = notification.bundle;
            String summary = bundle.getString("result");
            long groupId = bundle.getLong("groupId");

            // Same display rule as showSummary: an empty summary falls back to the group's
            // createTime, formatted with the localized pattern.
            if (groupInfo != null && groupInfo.groupId == groupId) {
                groupInfo.summary = summary;
                if (!TextUtils.isEmpty(summary)) {
                    summaryText.setText(summary);
                } else {
                    Date date = new Date(groupInfo.createTime);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                            getString(ImResourceIds.string.group_summary_default_pattern));
                    summaryText.setText(simpleDateFormat.format(date));
                }
            }
        } else if ("im_group_announcement_update".equals(notification.name)) {
            Bundle bundle = notification.bundle;
            String announcement = bundle.getString("result");
            long groupId = bundle.getLong("groupId");

            if (groupInfo != null && groupInfo.groupId == groupId) {
                // Updates both the cached model and the text, so later reads of
                // groupInfo.announcement see the new value.
                groupInfo.announcement = announcement;
                announcementText.setText(announcement);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Skips the toggle changes made by code in updateDisturbBlock and updateViewStates.
        if (ignoreCheckChange) {
            return;
        }
        updateDisturbBlock(isChecked);
    }

    // Maps the toggle to a receive type, sends it to the message bus asynchronously, and reacts to
    // the reply. On success it stores the type on groupInfo. On failure it puts the toggle back.
    private void updateDisturbBlock(final boolean blockNotice) {
        if (groupInfo == null) {
            NgLog.w((Object) "mGroupInfo should not be null at onDisturbBlockChanged()", new Object[0]);
            return;
        }

        final int finalReceiveType;
        final boolean finalBlockNotice;

        finalBlockNotice = blockNotice;
        // 2：屏蔽通知，1：正常接收
        finalReceiveType = finalBlockNotice ? 2 : 1;

        Bundle bundle = new Bundle();
        bundle.putInt("biz_type", MessageBizConst.MessageType.GroupChat.value);
        bundle.putLong("target_id", groupInfo.groupId);
        bundle.putInt("receive_type", finalReceiveType);

        sendMessageForResult("im_block_disturb_update", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                LegacyDialog dialog = null;
                if (dialog != null) {
                    dialog.dismissDialog();
                }
                // A missing "result" counts as failure.
                if (bundle.getBoolean("result", false)) {
                    if (groupInfo != null) {
                        // 免打扰成功，修改内存中的数据
                        groupInfo.receiveType = finalReceiveType;
                    }
                } else {
                    // 免打扰设置失败，把开关恢复到原来的状态
                    if (msgSettingToggle != null && groupInfo != null) {
                        // The guard keeps the revert from sending a second request. For example, a
                        // failed attempt to turn muting on calls setChecked(false) with the guard
                        // set, and no update is sent.
                        ignoreCheckChange = true;
                        msgSettingToggle.setChecked(!finalBlockNotice);
                        ignoreCheckChange = false;
                    }
                }
            }
        });
    }

    /**
     * 开启群聊
     */
    protected void openChat() {
        // Opens the group chat with refer "qzl". It does nothing until groupInfo is loaded.
        if (groupInfo == null) {
            return;
        }
        Bundle bd = new Bundle();
        bd.putSerializable("biz_type", MessageBizConst.MessageType.GroupChat);
        bd.putLong("target_id", groupInfo.groupId);
        bd.putString("refer", "qzl");
        startFragment(ChatFragment.class, bd, false, 2);
    }

    /**
     * 加入群
     */
    protected void joinGroup() {
        // Joining needs loaded data. The join stat is logged before the support check, so
        // unsupported groups are counted too.
        if (groupInfo == null) {
            return;
        }
        //加群
        StatManager.getInstance().track("btn_joingrp`qzl_all``");
        if (!groupInfo.isSupportedGroup()) {
            ToastUtil.showToast(ImResourceIds.string.group_unsupported_tips);
            return;
        }

        // Branches are checked in order. For example, an army group with armyJoinAllowed and
        // joinPermission 1 takes this first branch and applies directly. With joinPermission 3 it
        // falls through, and since 3 is neither 1 nor 2 it ends at the toast.
        if (groupInfo.isArmyGroup() && armyJoinAllowed && groupInfo.joinPermission != 3) {
            StatManager.getInstance().track("ghjtzl_all", "AOK");
            applyJoinGuildOrArmy();
        } else if (groupInfo.joinPermission == 1) {
            // 跳转到加群验证页面
            Bundle params = new Bundle();
            // The verification page receives the whole group object as a Parcelable.
            params.putParcelable("baseGroupInfo", groupInfo);
            startFragment(GroupJoinVerificationFragment.class, params);

            if (groupInfo.isArmyGroup()) {
                StatManager.getInstance().track("ghjtzl_all", "COK");
            }

        } else if (groupInfo.joinPermission == 2) {

            // Permission 2 joins without verification. Plain groups and guild or army groups use
            // different request messages.
            if (groupInfo.isGroup()) {
                applyJoinGroup();
            } else {
                StatManager.getInstance().track("ghjtzl_all", "AOK");
                applyJoinGuildOrArmy();
            }

        } else {
            // For any other permission value, the toast shows the text that getJoinPermission
            // returns.
            ToastUtil.showToast(groupInfo.getJoinPermission());
        }
    }

    // Shows a blocking wait dialog, asks the message bus to join with a null reason, and dismisses
    // the dialog on every reply.
    private void applyJoinGroup() {
        final LegacyDialog dialog = new LegacyDialog(getContext(), getString(ImResourceIds.string.please_wait));
        dialog.showDialog();
        sendMessageForResult("im_group_request_apply_join_group",
                new BundleBuilder().put("reason", (String) null)
                        .put("group_id", groupInfo.groupId).build(), new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        dialog.dismissDialog();
                        if (bundle.getBoolean("result", false)) {
                            //跳转聊天
                            popCurrentFragment();
                            getEnvironment().startFragment("cn.brivovia.im.biz.chat.ChatFragment",
                                    new BundleBuilder()
                                            .put("biz_type", MessageBizConst.MessageType.GroupChat)
                                            .put("target_id", groupInfo.groupId).build(),
                                    false,
                                    2);
                        } else {
                            // On failure the server message in "msg" is shown.
                            ToastUtil.showToast(bundle.getString("msg"));
                        }
                    }
                });
    }

    // Same flow as applyJoinGroup, but sent under the guild or army join message name.
    private void applyJoinGuildOrArmy() {
        final LegacyDialog dialog = new LegacyDialog(getContext(), getString(ImResourceIds.string.please_wait));
        dialog.showDialog();
        sendMessageForResult("im_group_request_apply_join_guild_or_army_group",
                new BundleBuilder().put("reason", (String) null)
                        .put("group_id", groupInfo.groupId).build(), new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        dialog.dismissDialog();
                        if (bundle.getBoolean("result", false)) {
                            //跳转聊天
                            popCurrentFragment();
                            getEnvironment().startFragment("cn.brivovia.im.biz.chat.ChatFragment",
                                    new BundleBuilder()
                                            .put("biz_type", MessageBizConst.MessageType.GroupChat)
                                            .put("target_id", groupInfo.groupId).build(),
                                    false,
                                    2);
                        } else {
                            ToastUtil.showToast(bundle.getString("msg"));
                        }
                    }
                });
    }

    protected void openGameDetail() {
        if (groupInfo == null) {
            return;
        }
        // Only positive game ids open the detail page. The id is narrowed to int for the page
        // arguments.
        if (groupInfo.gameId > 0) {
            PageType.GAME_DETAIL.open(new BundleBuilder()
                    .put("gameId", (int) groupInfo.gameId).build());
        }
    }

    /**
     * 更新 View 的可用状态，比如主按钮、ToggleButton、设置游戏角色等条目
     */
    protected void updateViewStates() {
        // Syncs enabled state and indicators with membership. It does nothing until groupInfo is
        // loaded.
        if (groupInfo == null) {
            return;
        }
        final boolean joined = groupInfo.isJoined();

        if (!joined) {
            // On the joined path only the stick row is made visible again. Indicator visibility
            // there is left as it was.
            announcementIndicator.setVisibility(View.GONE);
            gameBindingIndicator.setVisibility(View.GONE);
            cardIndicator.setVisibility(View.GONE);
            clearHistoryIndicator.setVisibility(View.GONE);
            personIndicator.setVisibility(View.GONE);
            reportIndicator.setVisibility(View.GONE);
            summaryIndicator.setVisibility(View.GONE);   //用于默认情况下不显示箭头
            stickLayout.setVisibility(View.GONE);
        } else {
            stickLayout.setVisibility(View.VISIBLE);
        }

        // Game binding needs a joined member and a gameId above 1. For example, gameId 1 keeps the
        // row disabled even for members.
        gameBindingLayout.setEnabled(joined && groupInfo.gameId > 1);
        cardLayout.setEnabled(joined);
        clearHistoryLayout.setEnabled(joined);
        applyVerificationLayout.setEnabled(joined);
        memberListLayout.setEnabled(joined);
        settingLevelLayout.setEnabled(joined);
        reportLayout.setEnabled(joined);
        groupHeadLayout.setEnabled(joined);
        settingLayout.setEnabled(joined);
        stickLayout.setEnabled(joined);

        msgSettingToggle.setEnabled(joined);

        stickToggle.setEnabled(joined);

        // 设置免打扰开关
        ignoreCheckChange = true;
        boolean isDisturbBlock = isDisturbBlocked();
        msgSettingToggle.setChecked(isDisturbBlock);
        ignoreCheckChange = false;


        // Asynchronous fetch. The callback caches the conversation and sets the pin toggle from
        // flag 4 before attaching the listener, so this first state is not saved back. Each call
        // replaces the previous listener.
        getIMContext().getIMCore().getIMManager()
                .fetchConversation(MessageBizConst.MessageType.GroupChat.value, groupInfo.groupId,
                        new ConversationFetchListener() {
                            @Override
                            public void onConversationLoaded(int bizType, long targetId,
                                                             @Nullable ConversationInfo conv) {
                                conversationInfo = conv;
                                if (conv != null) {
                                    // 4：置顶标志，初始化 ToggleButton 的状态
                                    stickToggle.setChecked(conv.hasFlag(4));
                                }
                                // The toggle is enabled here whatever the joined state, overriding
                                // the setEnabled(joined) above once the fetch returns.
                                stickToggle.setEnabled(true);
                                stickToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        setConversationSticky(isChecked);
                                    }
                                });

                            }
                        });
    }

    /**
     * 判断该群者否拒绝接收消息
     *
     * @return {@code true} 拒绝接收消息 <br/> {@code false} 可接收消息
     */
    private boolean isDisturbBlocked() {
        // Asks the message bus synchronously whether this group chat is blocked. A null reply or a
        // missing "result" reads as not blocked.
        Bundle bundle = new Bundle();
        bundle.putInt("biz_type", MessageBizConst.MessageType.GroupChat.value);
        bundle.putLong("target_id", groupInfo.groupId);
        Bundle bundleSub = sendMessageSync("im_block_disturb_check", bundle);
        return bundleSub != null && bundleSub.getBoolean("result", false);

    }

    /**
     * 置顶对话
     *
     * @param isChecked true为置顶，false为取消置顶
     */
    private void setConversationSticky(boolean isChecked) {
        // With a cached conversation, it adds or removes flag 4 and saves. Without one, it creates
        // the conversation with flag 4 or none and adds flag 2 when the group is muted.
        IMManager manager = getIMContext().getIMCore().getIMManager();
        if (conversationInfo == null) {
            if (groupInfo == null) {
                return;
            }
            long targetId = groupInfo.groupId;
            int flags = (isChecked ? 4 : 0);
            conversationInfo = manager.getOrCreateConversation(MessageBizConst.MessageType.GroupChat.value, targetId,
                    flags);
            // isDisturbBlocked returns true when messages are blocked, so flag 2 is added only for
            // muted groups.
            boolean isReceiveMessage = isDisturbBlocked();
            if (isReceiveMessage) {
                // 拒收消息
                conversationInfo.addFlag(2);
            }
        } else {
            if (isChecked) {
                // 置顶
                conversationInfo.addFlag(4);
            } else {
                // 取消置顶
                conversationInfo.removeFlag(4);
            }
            manager.saveConversation(conversationInfo);
        }
    }


    // Returns early when the fragment is not attached, because getString needs an attached
    // fragment.
    protected void showSummary(BaseGroupInfo baseGroupInfo) {
        if (baseGroupInfo == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        // An empty or null summary shows the formatted createTime in its place.
        if (!TextUtils.isEmpty(baseGroupInfo.summary)) {
            summaryText.setText(baseGroupInfo.summary);
        } else {
            Date date = new Date(baseGroupInfo.createTime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getString(ImResourceIds.string.group_summary_default_pattern));
            summaryText.setText(simpleDateFormat.format(date));
        }
    }

    // Shows the hint when there are no tags. Otherwise it rebuilds the tag chips from scratch.
    protected void showTags(BaseGroupInfo baseGroupInfo) {
        if (baseGroupInfo == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        final String[] tags = baseGroupInfo.tags;
        if (tags == null || tags.length == 0) {
            tagsLayout.setVisibility(View.GONE);
            tagsHint.setVisibility(View.VISIBLE);
        } else {
            tagsLayout.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated loads from adding duplicate chips.
            tagsLayout.removeAllViews();
            tagsHint.setVisibility(View.GONE);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < tags.length; i++) {
                TextView tv = (TextView) inflater.inflate(ImResourceIds.layout.im_group_info_tags_item, tagsLayout, false);
                String tag = tags[i];
                // Tags longer than 8 characters are cut. For example, "ABCDEFGHIJ" becomes
                // "ABCDEFGH...", while an 8-character tag stays unchanged.
                if (tag.length() > 8) {
                    tag = tag.substring(0, 8) + "...";
                }
                tv.setText(tag);
                tagsLayout.addView(tv);
            }
        }
    }

    /**
     * 群资料数据加载完毕，重新设置 View 状态，该方法也会在数据刷新的时候被调用
     */
    protected void onGroupInfoLoaded(BaseGroupInfo baseGroupInfo) {
        // The base version only closes the timing. An override that does not call super leaves the
        // tracer unfinished.
        loadTracker.lap("T1");
        loadTracker.finish();
    }


    // Sends the card-name change through the request manager, with a wait dialog, and handles the
    // reply on the listener.
    protected void updateGroupCardName(final String cardName) {
        if (!isAdded()) {
            return;
        }
        final LegacyDialog dialog = new LegacyDialog(getActivity(), null, true);
        dialog.showDialog();
        Request request = IMRequestFactory.getUpdateGroupCardName(groupInfo.groupId, cardName);
        BrivoViaRequestManager.getInstance().execute(request, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle bundle) {
                dialog.dismissDialog();
                int resultCode = bundle.getInt("result_state_code");
                String msg = bundle.getString("result_msg");
                // Only the code 2000000 counts as success. Any other code shows the returned
                // message and changes nothing.
                if (resultCode == 2000000) {
                    if (groupInfo != null) {
                        ((GroupInfo) groupInfo).groupCardName = cardName;
                    }
                    showCardName(cardName);
                    ToastUtil.showToast(msg);

                    // Tells other screens that the current account's member info in this group has
                    // changed.
                    Bundle params = new Bundle();
                    params.putLong("ucid", getIMService().getAccountInfo().getUcid());
                    params.putLong("group_id", groupInfo.groupId);
                    sendNotification("im_group_member_info_change", params);
                    StatManager.getInstance().track("editnicknamesuccess`imltszy_all``");
                } else {
                    ToastUtil.showToast(msg);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int i, int i2, String msg) {
                // The error path dismisses only when the dialog is still showing, then shows the
                // error text.
                if (dialog.isShowing()) {
                    dialog.dismissDialog();
                }
                ToastUtil.showToast(msg);
            }
        });
    }

    protected void showCardName(String cardName) {
        // An empty name shows the placeholder string.
        if (!TextUtils.isEmpty(cardName)) {
            cardText.setText(cardName);
        } else {
            cardText.setText(getString(ImResourceIds.string.group_nick_name_empth));
        }
    }

    /**
     * 数据加载
     */
    protected abstract void reloadData();

}
