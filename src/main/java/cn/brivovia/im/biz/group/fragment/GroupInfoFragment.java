/*
 * Shows a group's detail page. reloadData reads the group id and type from the fragment arguments
 * and requests the group record with the "im_group_get_info" message. The reply is passed to
 * onGroupInfoLoaded, which fills the inherited views and attaches click listeners. When the record
 * displays role info, a second request loads the current user's zone info into zoneInfo, which the
 * card row and its editor both read and update. onClick sends row taps to other fragments or
 * dialogs, and a successful quit ends in onQuitSucceeded, which cleans up local state and pops
 * back to the chat screen.
 */
package cn.brivovia.im.biz.group.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.bundle.BundleUtil;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.ImBizManager;
import cn.brivovia.im.biz.chat.ChatFragment;
import cn.brivovia.im.biz.chat.adapter.item.util.NicknameUtil;
import cn.brivovia.im.biz.friend.fragment.ChooseFriendFragment;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.uilib.generic.label.LabelDrawableFactory;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;
import cn.brivovia.modules.im.biz.pojo.GroupInfo;
import cn.brivovia.modules.im.biz.pojo.GroupMemberZoneInfo;

public class GroupInfoFragment extends BaseGroupInfoFragment {
    /**
     * Host activity captured in onAttach; the quit confirmation and nickname dialogs are built on
     * it.
     */
    private Activity activity;
    /**
     * Group id taken from the "group_id" argument; loadMemberZone sends this value rather than
     * groupInfo.groupId.
     */
    private long groupId4;
    /**
     * Group type from the "group_type" argument, replaced by 1 when
     * BaseGroupInfo.isSupportedGroupType rejects it.
     */
    private int groupType;

    private final String groupIdKey = "groupId";
    private final String groupTypeKey = "groupType";

    /**
     * Current user's zone info for this group, filled by loadMemberZone and changed in place by
     * the card editor's result; null until that reply arrives or when the reply carries no
     * "result".
     */
    private GroupMemberZoneInfo zoneInfo;

    /**
     * Keeps the activity so later dialogs have a window to attach to.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    protected void reloadData() {
        setHeaderTitle(getString(ImResourceIds.string.group_title));
        // The loading view stays until the asynchronous reply swaps it for content or an error.
        getStateSwitcher().showLoading();

        // Without arguments, groupId4 and groupType keep whatever values they already held.
        Bundle args = getBundleArguments();
        if (args != null) {
            groupId4 = BundleArgs.getLong(args, "group_id");
            groupType = BundleArgs.getInt(args, "group_type");
        }
        // An unsupported or missing type is sent as 1 instead of being passed on unchecked.
        groupType = BaseGroupInfo.isSupportedGroupType(groupType) ? groupType : 1;

        sendMessageForResult("im_group_get_info",
                new BundleUtil()
                        .put("group_id", groupId4)
                        .put("type", groupType)
                        .build(),
                new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        // The reply can arrive after the fragment is detached, when views and
                        // getString are no longer usable, so it is dropped then.
                        if (!isAdded()) return;

                        // The class loader must be set before getParcelable so the bundle can
                        // rebuild the GroupInfo object.
                        bundle.setClassLoader(GroupInfo.class.getClassLoader());
                        GroupInfo groupInfo = bundle.getParcelable("result");
                        if (groupInfo != null) {
                            getStateSwitcher().showContent();
                            onGroupInfoLoaded(groupInfo);
                            // Zone info is fetched only for groups that display role info;
                            // otherwise zoneInfo keeps its previous value.
                            if (groupInfo.isDisplayedRoleInfo) { // 圈子信息
                                loadMemberZone();
                            }
                        } else {
                            // A null result is treated as failure, and the server's
                            // "error_message" is shown in the error state.
                            String errorMsg = bundle.getString("error_message");
                            getStateSwitcher().showError(errorMsg);
                        }
                    }
                });
    }

    /**
     * Fills every section from a loaded record; the casts to GroupInfo rely on the caller passing
     * that subclass, as reloadData does.
     */
    @Override
    protected void onGroupInfoLoaded(BaseGroupInfo groupInfo) {
        super.onGroupInfoLoaded(groupInfo);

        // Runs after the base class has handled the record, and skips the view work when detached
        // or given null.
        if (getActivity() == null || groupInfo == null) {
            return;
        }
        TouchSpanBuilder nameBuilder = new TouchSpanBuilder(getContext());

        GroupInfo realGroupInfo = ((GroupInfo) groupInfo);
        // Stores the record in the inherited field that onHeaderAction, onClick and the quit path
        // read.
        this.groupInfo = groupInfo;

        scrollContainer.setVisibility(View.VISIBLE);
        logoImage.setImageURL(this.groupInfo.groupLogoUrl, ImResourceIds.drawable.logo_default_group);
        nameBuilder.append(realGroupInfo.groupName);
        // Official game groups get an orange text label appended after a space.
        if (groupInfo.isGameOfficalGroup()) {
            nameBuilder.append(" ");
            nameBuilder.append(LabelDrawableFactory.createLabel(getString(ImResourceIds.string.offical_game_group_tip), ImResourceIds.color.label_orange), 1);
        }
        nameText.setText(nameBuilder.build());

        // A hidden group id is replaced by a fixed string instead of the number.
        if (realGroupInfo.isHiddenGroupId) {
            idText.setText(getString(ImResourceIds.string.group_hidden_id));
        } else {
            idText.setText(getString(ImResourceIds.string.group_id, realGroupInfo.groupId));
        }
        // 如果没有绑定游戏或者是无效的游戏, 不显示游戏主页按钮
        if (realGroupInfo.gameId < 1) {
            gameBindingName.setText(ImResourceIds.string.group_not_bound_to_a_game);
            gameBindingLayout.setEnabled(false);
            gameBindingIndicator.setVisibility(View.GONE);
        } else {
            // A bound game shows its name and enables the row, whose tap runs openGameDetail.
            gameBindingName.setText(realGroupInfo.gameName);
            gameBindingLayout.setEnabled(true);
            gameBindingIndicator.setVisibility(View.VISIBLE);
        }
        personText.setText(String.valueOf(realGroupInfo.totalMember));

        showCardName(realGroupInfo.groupCardName);

        announcementText.setText(realGroupInfo.announcement);

        showSummary(groupInfo);

        showTags(groupInfo);

        // Only joined members see the bottom button, which onClick turns into the quit flow.
        if (this.groupInfo.isJoined()) {
            bottomButton.setText(getString(ImResourceIds.string.group_quit));
            bottomButton.setVisibility(View.VISIBLE);
        } else {
            bottomButton.setVisibility(View.GONE);
        }


        // Owners and managers may edit the announcement and summary, so only they get the arrows,
        // click listeners and the header option text.
        if (realGroupInfo.isOwner() || realGroupInfo.isManager()) {
            announcementIndicator.setVisibility(View.VISIBLE);
            announcementLayout.setOnClickListener(this);

            summaryIndicator.setVisibility(View.VISIBLE);
            summaryLayout.setOnClickListener(this);

            setOptionText("管理");
        }

        // The card, invite and tag rows respond for every viewer, whatever their role.
        cardLayout.setOnClickListener(this);

        inviteFriendLayout.setVisibility(View.VISIBLE);
        inviteFriendLayout.setOnClickListener(this);

        tagListLayout.setOnClickListener(this);

        updateViewStates();
    }

    /**
     * Opens the management screen by class name with the current record; does nothing before the
     * first record is loaded.
     */
    @Override
    protected void onHeaderAction() {
        if (groupInfo != null) {
            getEnvironment().startFragment("cn.brivovia.im.biz.group.fragment.GroupManageFragment",
                    new BundleUtil()
                            .put("group_info", groupInfo)
                            .build());
            StatManager.getInstance().track("pg_imgrpmng`imltszy_all`ptq`");
        }
    }

    /**
     * Dispatches by view id, and any id not matched here falls through to the base class.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ImResourceIds.id.btn_bottom) {
            if (groupInfo != null) {
                showQuitDialog();
            }
        } else if (id == ImResourceIds.id.layout_group_member_list) {
            if (groupInfo != null) {
                // The member list receives the id, the type and the role-info flag so it can show
                // matching columns.
                Bundle bundle = new Bundle();
                bundle.putLong("group_id", groupInfo.groupId);
                bundle.putInt("group_type", groupInfo.groupType);
                bundle.putBoolean("group_is_display_role_info", groupInfo.isDisplayedRoleInfo);
                startFragment(GroupMemberListFragment.class, bundle);
                StatManager.getInstance().track("pg_imgrpmbr`imltszy_all``");
            }
        } else if (id == ImResourceIds.id.layout_group_invite_friend) {
            if (groupInfo == null) {
                return;
            }

            // The tracking key depends on the role; owner is checked before manager, and anyone
            // else gets the plain member key.
            String stKey;
            if (groupInfo.isOwner()) {
                stKey = "btn_invitefri`qzl_all`qz`";
            } else if (groupInfo.isManager()) {
                stKey = "btn_invitefri`qzl_all`gly`";
            } else {
                stKey = "btn_invitefri`qzl_all`ptcy`";
            }
            StatManager.getInstance().track(stKey);

            Bundle bundle = new Bundle();
            bundle.putLong("group_id", groupInfo.groupId);
            startFragment(ChooseFriendFragment.class, bundle);
        } else if (id == ImResourceIds.id.layout_group_game_binding) {
            openGameDetail();
        } else if (id == ImResourceIds.id.layout_group_card) {
            // Card editing needs the full GroupInfo subclass, since it reads groupCardName and
            // isDisplayedRoleInfo.
            if (groupInfo == null || !(groupInfo instanceof GroupInfo)) return;
            // The zone-aware editor opens only when role info is shown and zone info has loaded;
            // otherwise a plain dialog edits the card name.
            if (((GroupInfo) groupInfo).isDisplayedRoleInfo && zoneInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("extra_group_id", groupInfo.groupId);
                bundle.putString("extra_group_cardname", ((GroupInfo) groupInfo).groupCardName);
                bundle.putParcelable("extra_zone_info", zoneInfo);
                startFragmentForResult(GroupNickNameEditFragment.class, bundle, new IResultListener() {
                    @Override
                    public void onResult(Bundle result) {

                        // A null result means the editor closed without returning anything, so
                        // nothing changes.
                        if (result != null) {
                            // "result_zone_sync" picks the branch: true copies the returned zone
                            // name and nickname into zoneInfo and shows them, false stores and
                            // shows the returned card name instead.
                            zoneInfo.isDisplayed = result.getBoolean("result_zone_sync", false);
                            if (zoneInfo.isDisplayed) {
                                String zoneName = result.getString("result_zone_name");
                                String zoneGameNickName = result.getString("result_zone_gamenickname");
                                zoneInfo.zoneName = zoneName;
                                zoneInfo.gameNickName = zoneGameNickName;
                                updateZoneText();
                            } else {
                                String cardName = result.getString("result_group_card_name");
                                ((GroupInfo) groupInfo).groupCardName = cardName;
                                showCardName(cardName);
                            }
                        }
                    }
                });
            } else {
                showEditNickNameDialog((GroupInfo) groupInfo);
            }
        } else if (id == ImResourceIds.id.layout_group_announcement) {
            if (groupInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("baseGroupInfo", groupInfo);
                startFragment(GroupEditAnnounceFragment.class, bundle);
            }
        } else if (id == ImResourceIds.id.layout_group_summary) {
            if (groupInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("baseGroupInfo", groupInfo);
                startFragment(GroupEditSummaryFragment.class, bundle);
            }
        } else if (id == ImResourceIds.id.layout_group_tag_list) {
            BaseGroupInfo groupInfo1 = groupInfo;
        } else {
            super.onClick(v);
        }
    }

    /**
     * 获取圈子信息
     */
    private void loadMemberZone() {
        // Sends the account's ucid, widened to long, together with groupId4 from the arguments.
        sendMessageForResult("im_offical_group_get_member_zone",
                new BundleUtil()
                        .put("ucid", (long) AccountFacade.getService().getUcid())
                        .put("group_id", groupId4)
                        .build(),
                new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        // The class loader is set for the same reason as in reloadData, here so
                        // GroupMemberZoneInfo can be rebuilt.
                        bundle.setClassLoader(GroupMemberZoneInfo.class.getClassLoader());
                        // A missing result leaves zoneInfo null, and updateZoneText then changes
                        // nothing.
                        zoneInfo = (GroupMemberZoneInfo) bundle.getParcelable("result");
                        updateZoneText();
                    }
                });
    }

    /**
     * Shows the zone and nickname as "zone | nickname", each shortened by NicknameUtil; for
     * example zone "A" and nickname "B" display as "A | B" if neither needs cutting.
     */
    private void updateZoneText() {
        // Returns early when zone info is missing, not displayed or has an empty part, leaving the
        // card name set by showCardName on screen.
        if (zoneInfo == null || !zoneInfo.isDisplayed || TextUtils.isEmpty(zoneInfo.zoneName)
                || TextUtils.isEmpty(zoneInfo.gameNickName)) {
            return;
        }
        String truncatedZoneGameNickName = NicknameUtil.truncateZoneName(zoneInfo.gameNickName);
        String truncatedZoneName = NicknameUtil.truncateShortName(zoneInfo.zoneName);
        cardText.setText(truncatedZoneName + " | " + truncatedZoneGameNickName);
    }

    /**
     * 显示解散或退出群对话框
     */
    protected void showQuitDialog() {
        // Owners go to a separate quit screen carrying the group id, the inherited guild id and
        // the type; other members confirm in a dialog whose confirm button runs quitGroup.
        StatManager.getInstance().track("btn_imquitgrp`imltszy_all`ptq`");

        if (groupInfo.isOwner()) {
            getEnvironment().startFragment("cn.brivovia.im.biz.group.fragment.QuitGroupFragment", new BundleUtil()
                    .put("group_id", groupInfo.groupId)
                    .put("guild_id", groupId)
                    .put("group_type", groupInfo.groupType)
                    .build());
        } else {
            new NGDialog2.Builder(activity).setTitleVisible(false)
                    .setContent(activity.getString(ImResourceIds.string.group_quit_prompt)).setRightButtonVisible(true)
                    .hideLeftButton(true)
                    .setLeftButtonText(activity.getString(ImResourceIds.string.cancel))
                    .setRightButtonText(activity.getString(ImResourceIds.string.confirm))
                    .dismissOnLeftClick()
                    .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            quitGroup();
                        }
                    }).build().show();
        }
    }

    private void quitGroup() {
        // A wait dialog covers the request and is dismissed as soon as any reply arrives.
        final LegacyDialog loadingDialog = new LegacyDialog(getContext(), getString(ImResourceIds.string.please_wait), false);
        loadingDialog.showDialog();
        // The ucid is read once so the same value is sent with the request and later passed to
        // onQuitSucceeded.
        final long ucid = AccountFacade.getService().getUcid();
        sendMessageForResult("im_group_quit", new BundleUtil()
                        .put("group_id", groupInfo.groupId)
                        .put("ucid", ucid)
                        .build(),
                new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        loadingDialog.dismissDialog();
                        // On failure the server's "msg" text is toasted and the page stays open.
                        boolean isSucceeded = bundle.getBoolean("result");
                        if (isSucceeded) {
                            onQuitSucceeded(ucid, groupInfo.groupId, groupInfo.groupType);
                        } else {
                            String msg = bundle.getString("msg");
                            ToastUtil.showToast(msg);
                        }
                    }
                });
    }

    /**
     * After a toast, deletes the local group-chat conversation, announces the quit, asks for this
     * member's cached group info to be cleared, and finally pops back to ChatFragment.
     */
    private void onQuitSucceeded(long ucid, long groupId, int groupType) {
        ToastUtil.showToast(ImResourceIds.string.group_operation_succeeded);

        // The conversation is keyed by the group-chat message type plus the group id, so only this
        // group's conversation is removed.
        getIMContext().getSessionManager().getConversationStore()
                .deleteConversation(MessageBizConst.MessageType.GroupChat.value, groupId);

        Bundle data = new Bundle();
        data.putLong("group_id", groupId);
        sendNotification("im_group_quit_group_success", data);

        Bundle args = new Bundle();
        args.putLong("ucid", ucid);
        args.putInt("group_type", groupType);
        args.putLong("group_id", groupId);
        // This notification goes through the framework's notification center directly, carrying
        // ucid, type and group id.
        Framework.getInstance().getNotificationCenter().sendNotification("im_group_member_info_cache_clear", args);

        popFragmentsTo(ChatFragment.class, true);
    }

    /**
     * Inflates the edit view with the context from ImBizManager, prefilled with the current card
     * name and the cursor at its end.
     */
    private void showEditNickNameDialog(final GroupInfo groupInfo) {
        final Context context = ImBizManager.getInstance().getContext();

        final View view = LayoutInflater.from(context).inflate(ImResourceIds.layout.im_dialog_edit_text_view, null);

        final EditText editText = view.findViewById(ImResourceIds.id.edit_text);
        editText.setText(groupInfo.groupCardName);
        editText.setSelection(editText.getText().length());

        final NGDialog2 dialog = new NGDialog2.Builder(activity).setCustomView(view)
                .setTitle(getString(ImResourceIds.string.group_update_nick_name))
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        KeyboardUtil.hideSoftInput(context, editText.getWindowToken());

                        // Trims first, then strips line breaks inside the name; " Bob\n " becomes
                        // "Bob" and "Bo\nb" also becomes "Bob", while an empty entry is passed on
                        // as an empty string.
                        String nickName = editText.getText().toString().trim();
                        nickName = nickName.replace("\n", "").replace("\r", "");
                        updateGroupCardName(nickName);
                    }
                })
                .setLeftButtonCallback(new NGDialog2.CancelCallback() {
                    @Override
                    public void onCancel() {
                        KeyboardUtil.hideSoftInput(context, editText.getWindowToken());
                    }
                })
                .setRightButtonText(getString(ImResourceIds.string.confirm))
                .setLeftButtonText(getString(ImResourceIds.string.cancel))
                .build();
        // Not cancelable, so only the two buttons close it, and both of them hide the keyboard.
        dialog.setCancelable(false);
        dialog.show();

        // Focus is requested before the keyboard opens so typing goes straight into the field.
        editText.requestFocus();
        KeyboardUtil.showSoftInput(context);
    }
}
