/*
 * Edits an army group's name, bound game and join permission. loadGroupArguments reads guild_id
 * and group_info and clones the info into editedGroupInfo; groupInfo stays as it was received.
 * Name and join-permission changes go to the server and reach editedGroupInfo only after a 2000000
 * result. A picked game comes back through the guild_group_pick_game_completed notification and is
 * applied only locally. When the view is destroyed, any difference between the two objects is
 * broadcast as im_group_update_info.
 */
package cn.brivovia.im.biz.group.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.IMRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.pojo.GuildGameInfo;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;

/**
 * 军团信息编辑页面
 */

@NotifyEvent(value = "guild_group_pick_game_completed")
public class ArmyGroupManageFragment extends IMSubFragmentWrapper implements NotificationListener {

    protected View layoutGroupName;
    protected TextView tvGroupName;

    protected View layoutGameBinding;
    protected TextView tvGameBindingName;

    protected View layoutApplyVerification;
    protected TextView tvApplyVerification;

    /**
     * Info as passed in, left unchanged so onDestroyView can tell whether anything was edited.
     */
    protected BaseGroupInfo groupInfo;
    /**
     * Working copy made by clone; successful requests and onNotify write their changes here.
     */
    protected BaseGroupInfo editedGroupInfo;
    /**
     * Guild id from the guild_id argument, passed to the game picker and to both update requests.
     */
    private long guildId;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        // The layout is set before initViews so that the getViewById lookups find its views.
        setContentView(ImResourceIds.layout.im_army_group_manage_fragment);
        setHeaderTitle(getString(ImResourceIds.string.group_army_manage_title));

        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sends only when both objects exist and BaseGroupInfo.equals reports a difference. The
        // notification carries the edited id, name and logo URL, so a picked game's logo, which
        // onNotify writes into groupLogoUrl, reaches other pages this way.
        if (groupInfo != null && editedGroupInfo != null && !groupInfo.equals(editedGroupInfo)) {
            getEnvironment().sendNotification(Notification2.create("im_group_update_info", new BundleBuilder()
                    .put("group_id", editedGroupInfo.groupId)
                    .put("name", editedGroupInfo.groupName)
                    .put("logo_url", editedGroupInfo.groupLogoUrl).build()));
        }
    }

    private void onDataLoaded() {

    }

    private void initViews() {
        layoutGroupName = getViewById(ImResourceIds.ResourceIds.layout_group_name);
        tvGroupName = (TextView) getViewById(ImResourceIds.ResourceIds.tv_group_name);

        layoutGameBinding = getViewById(ImResourceIds.ResourceIds.layout_group_game_binding);
        tvGameBindingName = (TextView) getViewById(ImResourceIds.ResourceIds.tv_group_binding_game_name);

        layoutApplyVerification = getViewById(ImResourceIds.ResourceIds.layout_group_apply_verification);
        tvApplyVerification = (TextView) getViewById(ImResourceIds.ResourceIds.tv_group_apply_verification);

        // All three rows go to onClick, which picks the action by view id.
        layoutGroupName.setOnClickListener(this);
        layoutGameBinding.setOnClickListener(this);
        layoutApplyVerification.setOnClickListener(this);

        // 加载数据
        loadGroupArguments();
    }

    private void loadGroupArguments() {
        Bundle args = getBundleArguments();
        guildId = BundleArgs.getLong(args, "guild_id");
        // The arguments and group_info are required: the parcelled info is cloned and read with no
        // null check.
        groupInfo = args.getParcelable("group_info");
        editedGroupInfo = groupInfo.clone();

        tvGroupName.setText(groupInfo.groupName);

        // 绑定游戏
        tvGameBindingName.setText(groupInfo.gameName);

        // 申请验证
        tvApplyVerification.setText(groupInfo.getJoinPermission());

        onDataLoaded();
    }

    @Override
    public void onNotify(Notification2 notification) {
        final String event = notification.name;
        if ("guild_group_pick_game_completed".equals(event)) {
            // Events without data are ignored; when data is present it must hold a guild_game_info
            // parcel.
            if (notification.data == null) return;
            GuildGameInfo guildGameInfo = notification.data.getParcelable("guild_game_info");

            // Only the label and the edited copy change here, and no request is sent. Other pages
            // learn of it through onDestroyView.
            tvGameBindingName.setText(guildGameInfo.name);
            editedGroupInfo.gameId = guildGameInfo.gameId;
            editedGroupInfo.gameName = guildGameInfo.name;
            editedGroupInfo.groupLogoUrl = guildGameInfo.logoUrl;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ImResourceIds.ResourceIds.layout_group_name) {
            showNameEditDialog();
        } else if (viewId == ImResourceIds.ResourceIds.layout_group_game_binding) {
            pickGame(guildId);
        } else if (viewId == ImResourceIds.ResourceIds.layout_group_apply_verification) {
            showJoinPermissionDialog();
        }
    }

    /**
     * Sends the guild id, group id and currently bound game id to the game picker. The picked game
     * comes back as the event handled in onNotify.
     */
    private void pickGame(long guildId) {
        Bundle bundle = new Bundle();
        bundle.putLong("guildId", guildId);
        bundle.putLong("group_id", editedGroupInfo.groupId);
        bundle.putLong("game_id", editedGroupInfo.gameId);
        sendMessage("guild_pick_game_for_army_group_edit", bundle);
    }

    private void showJoinPermissionDialog() {
        NGDialog2.Builder builder = new NGDialog2.Builder(getActivity());
        View contentView = LayoutInflater.from(getContext()).inflate(ImResourceIds.layout.im_dialog_listv_view, null);
        ListView listView = (ListView) contentView.findViewById(ImResourceIds.ResourceIds.list_view);
        // The rows come from the im_group_join_permission_value string array, in resource order.
        listView.setAdapter(new ArrayAdapter(getContext(), ImResourceIds.layout.im_dialog_text_view, getResources().getStringArray(ImResourceIds.array.im_group_join_permission_value)));

        Dialog dialog =
                builder.setCustomView(contentView)
                        .setTitle(getString(ImResourceIds.string.group_apply_verification))
                        .setRightButtonVisible(false)
                        .hideLeftButton(false).build();
        // The dialog is shown before the item listener is attached; that listener dismisses it and
        // starts the update.
        dialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Positions start at 0 and permission values at 1. Tapping the first row sends 1
                // and the third sends 3, so the array order decides which value is sent.
                updateJoinPermission(guildId, position + 1);
            }
        });
    }

    /**
     * Shows a loading dialog and sends the permission for groupInfo's group id in the given guild.
     * On success the value goes into editedGroupInfo and the label is refreshed from
     * getJoinPermission. Any other result code, or a request error, shows only the failure toast.
     */
    private void updateJoinPermission(final long guildId, final int joinPermission) {
        final LegacyDialog loadingDialog = new LegacyDialog(getActivity(), null, false);
        loadingDialog.showDialog();
        BrivoViaRequestManager.getInstance().execute(IMRequestFactory.getUpdateArmyJoinPermission(groupInfo.groupId, guildId, joinPermission), new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request r, Bundle bundle) {
                // The loading dialog is closed on both the success and the error path before the
                // result is checked.
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }
                // 2000000 is the success code, the same one updateGroupName checks; only then is
                // the local copy changed.
                if (bundle.getInt("result_state_code") == 2000000) {
                    if (editedGroupInfo != null) {
                        editedGroupInfo.joinPermission = joinPermission;
                    }
                    ToastUtil.showToast(ImResourceIds.string.group_update_join_permission_success);
                    if (tvApplyVerification != null && editedGroupInfo != null) {
                        tvApplyVerification.setText(editedGroupInfo.getJoinPermission());
                    }
                } else {
                    ToastUtil.showToast(ImResourceIds.string.group_update_join_permission_fail);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int status, int i1, String msg) {
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }
                ToastUtil.showToast(ImResourceIds.string.group_update_join_permission_fail);
            }
        });
    }

    private void showNameEditDialog() {
        NGDialog2.Builder builder = new NGDialog2.Builder(getActivity());
        View contentView = LayoutInflater.from(getContext()).inflate(ImResourceIds.layout.im_dialog_edit_text_view, null);
        final EditText editText = (EditText) contentView.findViewById(ImResourceIds.ResourceIds.edit_text);
        // The editor starts from the edited name, so a second edit builds on the last saved one.
        // The cursor is placed at the end.
        editText.setText(editedGroupInfo.groupName);
        editText.setSelection(editText.getText().length());

        Dialog dialog =
                builder.setCustomView(contentView)
                        .setTitle(getString(ImResourceIds.string.group_update_name))
                        .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // Empty input gives a toast and sends nothing; the keyboard is
                                // hidden in both cases.
                                if (!TextUtils.isEmpty(editText.getText())) {
                                    updateGroupName(editText.getText().toString(), guildId);
                                } else {
                                    ToastUtil.showToast(ImResourceIds.string.group_update_name_toast);
                                }
                                KeyboardUtil.hideKeyboard(getActivity(), editText.getWindowToken());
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
        // The back key and outside touches cannot close it, so it closes only through its buttons,
        // and both button callbacks hide the keyboard.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void updateGroupName(final String name, long guildId) {
        final LegacyDialog loadingDialog = new LegacyDialog(getActivity(), null, true);
        loadingDialog.showDialog();
        // Sends the new name with groupInfo's group id and the guild id; the local name changes
        // only after a 2000000 result.
        BrivoViaRequestManager.getInstance().execute(IMRequestFactory.getUpdateArmyGroupName(groupInfo.groupId, guildId, name), new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultBudle) {
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }

                // 等于2000000，修改群名称成功
                if (resultBudle.getInt("result_state_code") == 2000000) {
                    if (editedGroupInfo != null) {
                        editedGroupInfo.groupName = name;
                    }

                    ToastUtil.showToast(ImResourceIds.string.group_update_name_success);

                    if (tvGroupName != null && editedGroupInfo != null) {
                        tvGroupName.setText(name);
                    }

                    // Bundle for im_group_update_info with the group id, new name, logo URL and
                    // announcement.
                    Bundle bundle = new Bundle();
                    bundle.putLong("group_id", editedGroupInfo.groupId);
                    bundle.putString("name", editedGroupInfo.groupName);
                    if (editedGroupInfo != null) {
                        bundle.putString("logo_url", editedGroupInfo.groupLogoUrl);
                        bundle.putString("announcement", editedGroupInfo.announcement);
                    }
                    // 刷新军团列表
                    sendNotification("guild_army_refresh_group_list", null);

                    // 刷新军团群列表
                    sendNotification("guild_refresh_group_list", null);

                    // Sent after two list-refresh notifications that carry no data. Because
                    // editedGroupInfo now differs from groupInfo, onDestroyView will later send
                    // another im_group_update_info with the name and logo.
                    sendNotification("im_group_update_info", bundle);
                } else {
                    ToastUtil.showToast(ImResourceIds.string.group_update_name_fail);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultBudle, int status, int resultCode,
                                       String msg) {
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }

                // Request errors show the same failure toast as a non-success code, and the edited
                // name stays as it was.
                ToastUtil.showToast(ImResourceIds.string.group_update_name_fail);
            }
        });
    }
}
