/*
 * Builds the screen for leaving or dismissing a group chat. It reads the group id, guild id, type
 * and initial info from the arguments, fetches fresh group info, then fetches a page of members.
 * It sorts those members and shows up to six avatars plus a member count. The quit button opens a
 * confirm dialog whose wording depends on whether the user owns the group and whether it is an
 * ordinary or army group; confirming sends a dismiss or quit request. On success it pops back to
 * ChatFragment, deletes the local conversation and sends a notification carrying the group id. The
 * loading flag is shared by both fetch steps, so a retry is ignored while a fetch is open.
 */
package cn.brivovia.im.biz.group.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.chat.ChatFragment;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.IMRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The fragment registers itself as the quit button's click listener, so onClick below is that
 * button's handler.
 */
public class QuitGroupFragment extends IMSubFragmentWrapper {

    private TextView memberCountView;
    private NGBorderButton quitButton;
    private LinearLayout memberLayout;
    private TextView instructionsView;

    /**
     * Number of members asked for in each member-list request; only the first maxLogoCount of the
     * returned list get an avatar, but the count label shows the size of the whole returned list.
     */
    private int pageSize = 12;

    /**
     * Starts as the copy passed in the arguments and is replaced by the fetched copy in
     * requestGroupInfo; refreshView, the dialog and the success paths all read its isGroup,
     * isOwner, isArmyGroup and groupId.
     */
    private BaseGroupInfo groupInfo;
    // 群Id
    private long groupId;
    // 军团群需要该参数
    private long guildId;
    // 群类型
    private int groupType;
    // 群成员list
    private List<GroupMemberInfo> members = Collections.emptyList();
    // 最多显示多长群成员的Logo
    private int maxLogoCount = 6;
    // 加载中？
    private boolean loading = false;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be set before initView, because initView looks up its views by id inside
        // this layout.
        setContentView(ImResourceIds.LayoutIds.im_group_quit_fragment);

        initView();
    }

    private void initView() {
        // A missing key gives null for the parcelable and 0 for the numbers, so a caller that
        // omits group_type lands in every branch below meant for a groupType other than 1.
        groupInfo = getBundleArguments().getParcelable("group_info");
        groupId = getBundleArguments().getLong("group_id");
        guildId = getBundleArguments().getLong("guild_id");
        groupType = getBundleArguments().getInt("group_type");
        memberCountView = (TextView) getViewById(ImResourceIds.ResourceIds.tv_group_member_count);
        instructionsView = (TextView) getViewById(ImResourceIds.ResourceIds.tv_instructions);

        memberLayout = (LinearLayout) getViewById(ImResourceIds.ResourceIds.layout_member_item);
        quitButton = (NGBorderButton) getViewById(ImResourceIds.ResourceIds.btn_quit);
        // Only btn_quit clicks are routed on to the dialog by onClick.
        quitButton.setOnClickListener(this);


        // Starts the fetch chain: group info first, then the member list, then refreshView.
        requestGroupInfo();
    }

    @Override
    protected void setupStateView(NGStateSwitcher switcher) {
        // The error-state retry reruns the whole chain; the loading flag makes the tap do nothing
        // while a fetch is still outstanding.
        switcher.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGroupInfo();
            }
        });
    }

    private void refreshView() {
        // This runs from a network reply, so it can fire after the fragment is detached, where
        // getString would throw.
        if (!isAdded()) {
            return;
        }

        memberCountView.setText(getString(ImResourceIds.StringIds.ren, members.size()));

        if (groupInfo.isGroup()) {
            getHeaderBar().setTitle(getString(ImResourceIds.StringIds.group_quit));
        } else {
            getHeaderBar().setTitle(getString(ImResourceIds.StringIds.group_quit_army));
        }

        quitButton.setOnClickListener(this);
        // There are three cases. An owner of an ordinary group gets the dismiss label and the
        // instructions. An army group gets the quit-army label and, for its owner only, the second
        // army text. Any other case keeps the button text and instructions as the layout defines
        // them.
        if (groupInfo.isGroup() && groupInfo.isOwner()) {
            quitButton.setText(getString(ImResourceIds.StringIds.group_dismiss));
            instructionsView.setVisibility(View.VISIBLE);
        } else if (groupInfo.isArmyGroup()) {
            quitButton.setText(getString(ImResourceIds.StringIds.group_quit_army));
            if (groupInfo.isOwner()) {
                instructionsView.setText(getString(ImResourceIds.StringIds.group_quit_army_text_2));
                instructionsView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void requestGroupInfo() {
        // Loading is set here and cleared only on a failed step, so a successful chain leaves it
        // true.
        if (loading) {
            return;
        }
        loading = true;
        getStateSwitcher().showLoading();

        // This reads group_id again into a local that shadows the field; the type sent is the
        // groupType field.
        long groupId = BundleArgs.getLong(getBundleArguments(), "group_id");
        sendMessageForResult("im_group_get_info",
                new BundleBuilder().put("group_id", groupId).put("type", groupType).create(),
                new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        // The reply can arrive after the fragment has been removed; returning here
                        // avoids touching its views.
                        if (!isAdded()) {
                            return;
                        }
                        // The class loader must be set before getParcelable so the bundle can
                        // unmarshal BaseGroupInfo.
                        bundle.setClassLoader(BaseGroupInfo.class.getClassLoader());
                        BaseGroupInfo groupInfo = bundle.getParcelable("result");
                        if (groupInfo != null) {
                            getStateSwitcher().showContent();

                            QuitGroupFragment.this.groupInfo = groupInfo;
                            requestMemberList();
                        } else {
                            String msg = bundle.getString("error_message");
                            getStateSwitcher().showError(msg);

                            loading = false;
                        }
                    }
                }
        );
    }

    /**
     * 请求群成员列表
     */
    private void requestMemberList() {
        // groupType 1 sends the plain member-list message with the group id. Any other type sends
        // the guild army message, which also carries guildId. Both ask for sort_order 0 and
        // pageSize members and share one handler.
        if (groupType == 1) {
            sendMessageForResult("im_group_get_member_list",
                    new BundleBuilder().put("group_id", groupId).put("sort_order", 0).put("size", pageSize).create(),
                    new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            handleMemberList(bundle);
                        }
                    });
        } else {
            sendMessageForResult("im_group_get_guild_army_member_list",
                    new BundleBuilder().put("guildId", guildId).put("group_id", groupId).put("sort_order", 0).put("size", pageSize).create(),
                    new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            handleMemberList(bundle);
                        }
                    });
        }
    }

    /**
     * A null or empty list counts as failure: it shows the error, resets members to the empty list
     * and clears loading so retry can fetch again. Otherwise it sorts the list, adds avatars and
     * refreshes the labels.
     */
    private void handleMemberList(Bundle bundle) {
        bundle.setClassLoader(GroupMemberInfo.class.getClassLoader());
        ArrayList<GroupMemberInfo> memberNoticeList = bundle.getParcelableArrayList("list");
        if (memberNoticeList != null && !memberNoticeList.isEmpty()) {
            getStateSwitcher().showContent();

            members = memberNoticeList;
            // Sorts in place by ascending memberLevel, so levels [3, 1, 2] become [1, 2, 3] and
            // the lowest levels get avatars; Collections.sort is stable, so equal levels keep
            // their server order.
            Collections.sort(members, memberComparator);
            fillMemberLogos();

            refreshView();
        } else {
            String msg = bundle.getString("error_message");
            getStateSwitcher().showError(msg);
            members = Collections.emptyList();

            loading = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Only btn_quit is handled; any other view routed here does nothing.
        if (v.getId() == ImResourceIds.ResourceIds.btn_quit) {
            showQuitDialog();
        }
    }

    /**
     * 显示退出群对话框
     */
    private void showQuitDialog() {
        // No dialog is shown while no group info is set, for example when the arguments held none
        // and the fetch has not returned.
        if (groupInfo == null) {
            return;
        }
        String msg;
        String titleText;
        // A group owner gets the dismiss text and a non-owner of an ordinary group gets the quit
        // text; anything that is not an ordinary group gets the army quit texts.
        if (groupInfo.isOwner() && groupInfo.isGroup()) {
            msg = getString(ImResourceIds.StringIds.group_dismiss_warn_text);
            titleText = getString(ImResourceIds.StringIds.group_dismiss);
        } else if (groupInfo.isGroup()) {
            msg = getString(ImResourceIds.StringIds.group_quit_warn_text);
            titleText = getString(ImResourceIds.StringIds.group_quit);
        } else {
            msg = getString(ImResourceIds.StringIds.group_quit_army_text_1);
            titleText = getString(ImResourceIds.StringIds.group_quit_army);
        }
        // The right button is labelled with the title chosen above, and its callback starts the
        // network action.
        new NGDialog2.Builder(getActivity())
                .setTitleVisible(false)
                .setContent(msg)
                .setRightButtonVisible(true)
                .hideLeftButton(true)
                .setLeftButtonText("取消")
                .setRightButtonText(titleText)
                .dismissOnLeftClick()
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Ownership alone picks the call here, so an army-group owner also reaches
                        // dismissGroup, which sends the quit-army request when groupType is not 1.
                        if (groupInfo.isOwner()) {
                            dismissGroup();
                        } else {
                            quitGroup();
                        }

                    }
                })
                .build().show();
    }

    /**
     * 解散群
     */
    private void dismissGroup() {
        // The loading dialog stays up until the request reports finished or error; both listener
        // methods dismiss it.
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        Request request;
        if (groupType == 1) {
            // groupType 1 sends a dismiss request; any other type sends the quit-army-or-guild
            // request with guildId.
            request = IMRequestFactory.getDismissGroup(groupId);
        } else {
            request = IMRequestFactory.getQuitArmyOrGuildGroup(groupId, guildId);
        }
        BrivoViaRequestManager.getInstance().execute(request, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                int code = resultData.getInt("result_state_code");
                String msg = resultData.getString("result_msg");
                // Only a result_state_code of 2000000 takes the success path; any other code just
                // shows the server message.
                if (code == 2000000) {
                    ToastUtil.showToast(msg);
                    // This pops back to ChatFragment, removes the local group-chat conversation
                    // for this group id, then sends im_group_quit_group_success carrying that id.
                    popFragmentsTo(ChatFragment.class, true);
                    getIMContext().getModuleManager().getConversationModule().deleteConversation(MessageBizConst.MessageType.GroupChat.value, groupInfo.groupId);
                    Bundle bundle = new Bundle();
                    bundle.putLong("group_id", groupInfo.groupId);
                    sendNotification("im_group_quit_group_success", bundle);
                    // The tracked event differs between groupType 1 and any other value.
                    if (groupType == 1) {
                        StatManager.getInstance().track("imquitgrpsuccess`imltszy_all`ptq`");
                    } else {
                        StatManager.getInstance().track("imquitgrpsuccess`imltszy_all`jtq`");
                    }
                } else {
                    ToastUtil.showToast(msg);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int state, int error, String msg) {
                // A request error only hides the loading dialog and shows the message; the
                // fragment stays open.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * After a successful quit it pops to ChatFragment, deletes the conversation and posts
     * im_quit_group_success through the framework environment. It then sends
     * im_group_member_info_cache_clear keyed by the current account's ucid, the group type and the
     * group id.
     */
    private void handleQuitSuccess() {
        // 退群成功
        popFragmentsTo(ChatFragment.class, true);
        getIMContext().getModuleManager().getConversationModule().deleteConversation(MessageBizConst.MessageType.GroupChat.value, groupInfo.groupId);
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupInfo.groupId);
        Framework.getInstance().getEnvironment().sendNotification(Notification2.obtain("im_quit_group_success", bundle));

        // 清除 cache
        long ucid = AccountFacade.getService().getUcid();
        // A fresh bundle is built instead of changing the one already handed to the notification.
        bundle = new Bundle();
        bundle.putLong("ucid", ucid);
        bundle.putInt("group_type", groupInfo.groupType);
        bundle.putLong("group_id", groupInfo.groupId);
        Framework.getInstance().getEnvironment().sendMessage("im_group_member_info_cache_clear", bundle);
    }

    /**
     * 退群
     */
    private void quitGroup() {
        FragmentActivity activity = getActivity();
        // Returns when the fragment is detached, since the loading dialog needs an activity.
        if (activity == null) {
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        Request request;
        if (groupType == 1) {
            // groupType 1 sends a plain quit request; any other type sends the quit-army-or-guild
            // request with guildId.
            request = IMRequestFactory.getQuitGroup(groupId);
        } else {
            request = IMRequestFactory.getQuitArmyOrGuildGroup(groupId, guildId);
        }
        BrivoViaRequestManager.getInstance().execute(request, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                int code = resultData.getInt("result_state_code");
                String msg = resultData.getString("result_msg");
                // On 2000000, handleQuitSuccess runs first, then the pop, the conversation delete
                // and the im_group_quit_group_success notification follow.
                if (code == 2000000) {
                    ToastUtil.showToast(msg);
                    handleQuitSuccess();
                    popFragmentsTo(ChatFragment.class, true);
                    getIMContext().getModuleManager().getConversationModule().deleteConversation(MessageBizConst.MessageType.GroupChat.value, groupInfo.groupId);
                    Bundle bundle = new Bundle();
                    bundle.putLong("group_id", groupInfo.groupId);
                    sendNotification("im_group_quit_group_success", bundle);
                } else {
                    ToastUtil.showToast(msg);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int state, int error, String msg) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * 填充成员头像
     */
    private void fillMemberLogos() {
        if (!isAdded()) {
            return;
        }
        // Adds one avatar item per member, capped at maxLogoCount: 12 loaded members show the
        // first 6 in sorted order, and 4 loaded members show all 4.
        for (int i = 0; i < members.size() && i < maxLogoCount; i++) {
            GroupMemberInfo member = members.get(i);
            // [S] 正常显示唯一的logo
            View item = LayoutInflater.from(getContext()).inflate(ImResourceIds.LayoutIds.im_group_quit_member_logo, null);
            NGImageView logo = (NGImageView) item.findViewById(ImResourceIds.ResourceIds.iv_member_logo_item);
            logo.setImageURL(member.logoUrl);
            // [E] 正常显示唯一的logo
            memberLayout.addView(item);
        }
    }

    // 群成员头像排序
    private Comparator<GroupMemberInfo> memberComparator = new Comparator<GroupMemberInfo>() {

        @Override
        public int compare(GroupMemberInfo lhs, GroupMemberInfo rhs) {
            return compareMembers(lhs, rhs);
        }

        // Orders members by ascending memberLevel: levels 2 and 5 give -1, 5 and 5 give 0, and 5
        // and 2 give 1.
        int compareMembers(GroupMemberInfo lhs, GroupMemberInfo rhs) {
            if (lhs.memberLevel < rhs.memberLevel) {
                return -1;
            } else if (lhs.memberLevel == rhs.memberLevel) {
                return 0;
            } else {
                return 1;
            }
        }
    };
}
