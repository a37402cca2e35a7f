/*
 * Lets a group member choose how their name is shown in one group: synced from their game zone
 * info, or as a custom card name. The starting choice comes from the zone info passed in the
 * arguments. Tapping the sync option asks the environment to turn zone display on, then shows
 * either a confirm dialog or a no-zone dialog. Tapping the custom option opens an edit dialog,
 * sends the new card name as a network request, then asks the environment to turn zone display
 * off. Success on either path returns a result bundle and pops the fragment; cancel or no-data
 * paths put the radio selection back to the starting choice.
 */
package cn.brivovia.im.biz.group.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.IMRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.ImChangeNotifier;
import cn.brivovia.modules.im.biz.pojo.GroupMemberZoneInfo;

/**
 * 群聊中群名片修改页面,主要是两种修改的切换(战区--自定义)
 *
 */
public class GroupNickNameEditFragment extends IMSubFragmentWrapper {

    /**
     * Argument keys the caller fills: the group id as a long, the current card name as a String,
     * and a parcelable GroupMemberZoneInfo.
     */
    public static final String EXTRA_ZONE_INFO = "extra_zone_info";
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_GROUP_CARDNAME = "extra_group_cardname";

    /**
     * Keys of the result bundle: the zone name and game nickname are set only on the sync path,
     * the card name only on the custom path, and RESULT_ZONE_SYNC tells the caller which path it
     * was.
     */
    public static final String RESULT_GROUP_CARD_NAME = "result_group_card_name";
    public static final String RESULT_ZONE_GAMENICKNAME = "result_zone_gamenickname";
    public static final String RESULT_ZONE_NAME = "result_zone_name";
    public static final String RESULT_ZONE_SYNC = "result_zone_sync";

    private long groupId;
    private String groupCardName;
    private GroupMemberZoneInfo zoneInfo;

    /**
     * Set once during initialization and never changed afterwards, so restoreSyncChoice always
     * returns the radio group to the selection the page opened with.
     */
    private boolean syncChecked;

    /**
     * Holds the most recently shown dialog of any of the three kinds, so onDestroy can dismiss
     * whichever one is still on screen.
     */
    private Dialog dialog;
    /**
     * Kept from onAttach because the dialogs, loading indicators and keyboard helpers all need an
     * Activity context.
     */
    private Activity activity;
    //分别对应同步和自定义选项,一个radiogroup里面包含
    private RadioGroup syncTabs;
    private RadioButton syncRadioButton;
    private RadioButton customRadioButton;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }


    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        setContentView(ImResourceIds.Layout.im_group_nickname_fragment);

        // Without arguments, groupId stays 0, the card name and zone info stay null, and the page
        // starts on the custom option.
        if (getBundleArguments() != null) {
            groupId = getBundleArguments().getLong(EXTRA_GROUP_ID);
            groupCardName = getBundleArguments().getString(EXTRA_GROUP_CARDNAME);
            zoneInfo = getBundleArguments().getParcelable(EXTRA_ZONE_INFO);
        }

        // 当战区不是打开的时候,默认选择自定义,就不判断自定义的值是什么了.
        syncChecked = zoneInfo != null ? zoneInfo.isDisplayed : false;

        // Order matters: syncChecked must be set before initViews selects a radio button, and the
        // buttons must be looked up before listeners are attached to them.
        initViews();
        setupRadioListeners();
        onInitComplete();
    }
    private void onInitComplete() {
    }

    @Override
    protected void setupHeaderBar(HeaderBar header) {
        header.setTitle(getString(ImResourceIds.Strings.im_group_nickname));
        header.setMoreVisible(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still open from outliving the fragment.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Finds the radio group and both buttons, then selects the starting option.
     */
    private void initViews() {
        syncTabs = (RadioGroup) findViewById(ImResourceIds.ResourceIds.sync_tabs);
        syncRadioButton = (RadioButton) findViewById(ImResourceIds.ResourceIds.sync_rbtn);
        customRadioButton = (RadioButton) findViewById(ImResourceIds.ResourceIds.custom_rbtn);
        restoreSyncChoice();
    }

    /**
     * Checks the sync button when zone display was on at entry, otherwise the custom button.
     */
    private void restoreSyncChoice() {
        syncTabs.check(syncChecked ? ImResourceIds.ResourceIds.sync_rbtn : ImResourceIds.ResourceIds.custom_rbtn);
    }

    /**
     * Click listeners are used rather than a checked-change listener, so tapping the option that
     * is already selected still runs its action, because a tapped radio button stays checked.
     */
    private void setupRadioListeners() {
        //执行打开战区接口
        syncRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (syncRadioButton.isChecked()) {
                    openZoneSync();
                }
            }
        });
        //自定义名称,则弹框
        customRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customRadioButton.isChecked()) {
                    showNameEditDialog();
                }
            }
        });
    }


    /**
     * Zone data counts as present only when both the zone name and the game nickname are
     * non-empty; if either one is missing, the no-zone dialog is shown.
     */
    private void handleZoneInfo(final String zoneName, final String gameNickname) {
        if (TextUtils.isEmpty(zoneName) || TextUtils.isEmpty(gameNickname)) {
            //显示无战区弹框
            showNoZoneDialog();
        } else {
            // 显示战区弹框
            showZoneConfirmDialog(zoneName, gameNickname);
        }
    }

    /**
     * Runs only after the card name has been saved on the server. If the response carries an
     * error_message, a toast is shown and the page stays open; otherwise the group cache is
     * refreshed and the new card name is returned.
     */
    private void cancelZoneDisplay(final String cardName) {
        Bundle data = new BundleBuilder().put("group_id", groupId).build();
        sendMessageForResult("im_offical_group_cancel_display", data, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                String message = bundle.getString("error_message");
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(message);
                } else {
                    //刷新缓存
                    refreshGroupCache();
                    finishWithCardNameResult(cardName);
                }
            }
        });
    }

    /**
     * The isAdded guard stops work when the fragment is no longer attached to its activity. The
     * loading indicator is dismissed as soon as the result arrives, before the error check.
     */
    private void openZoneSync() {
        if (!isAdded()) {
            return;
        }
        final LegacyDialog loadingDialogPmw = new LegacyDialog(activity, null, true);
        loadingDialogPmw.showDialog();

        Bundle data = new BundleBuilder().put("group_id", groupId).build();
        sendMessageForResult("im_offical_group_open_display", data, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                loadingDialogPmw.dismiss();

                String message = bundle.getString("error_message");
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(message);
                } else {
                    final String zoneName = bundle.getString("bundle_zone_name");
                    final String gameNickname = bundle.getString("bundle_game_nickname");
                    handleZoneInfo(zoneName, gameNickname);
                }
            }
        });
    }


    /**
     * The field starts with the current card name and the cursor at its end. The dialog can only
     * be closed with its two buttons, so cancelling always hides the keyboard and puts the radio
     * selection back.
     */
    private void showNameEditDialog() {
        if (!isAdded()) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(ImResourceIds.Layout.im_dialog_edit_text_view, null);
        final EditText editText = (EditText) view.findViewById(ImResourceIds.ResourceIds.edit_text);

        // 获取用户上次点击的群名片,编辑框以前的群名片内容然后显示选择框
        editText.setText(groupCardName);
        editText.setSelection(editText.getText().length());
        NGDialog2.Builder builder = new NGDialog2.Builder(activity);
        builder.setTitle(getString(ImResourceIds.Strings.im_group_nickname_custom));
        builder.setCustomView(view);
        builder.setLeftButtonText("取消");
        builder.setLeftButtonCallback(new NGDialog2.CancelCallback() {
            @Override
            public void onCancel() {
                //隐藏键盘
                KeyboardUtil.hideKeyboard(activity, editText.getWindowToken());
                restoreSyncChoice();
            }
        });
        builder.setRightButtonText(getString(ImResourceIds.Strings.ok));
        builder.setRightButtonCallback(new NGDialog2.ConfirmCallback() {
            @Override
            public void onConfirm() {
                //隐藏键盘
                KeyboardUtil.hideKeyboard(activity, editText.getWindowToken());

                // Trims spaces, then removes line breaks; for example " ab\ncd " becomes "abcd".
                // Empty text is not rejected here.
                String groupCardname = editText.getText().toString().trim();
                groupCardname = groupCardname.replace("\n", "").replace("\r", "");
                updateGroupCardName(groupCardname);

            }
        });
        // Not cancellable by back press or by touching outside, so one of the button callbacks
        // always runs.
        dialog = builder.build();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        editText.requestFocus();
        KeyboardUtil.showKeyboard(activity);
    }


    /**
     * 显示战区弹窗
     */
    private void showZoneConfirmDialog(final String zoneName, final String gameNickname) {
        // Confirming the zone dialog refreshes the group cache and returns the zone values with
        // sync set to true; the dialog has no cancel route.
        if (!isAdded()) {
            return;
        }
        NGDialog2.Builder builder = new NGDialog2.Builder(activity);
        builder.setTitle(getString(ImResourceIds.Strings.im_group_nickname_zone_tips));
        builder.setContent(String.format(getString(ImResourceIds.Strings.im_group_nickname_zone_content), zoneName, gameNickname));
        builder.setRightButtonCallback(new NGDialog2.ConfirmCallback() {
            @Override
            public void onConfirm() {
                //刷新缓存
                refreshGroupCache();
                //刷新群名片界面
                finishWithZoneResult(zoneName, gameNickname);
            }
        });
        builder.setRightButtonText("确认");
        builder.hideLeftButton(false);
        dialog = builder.build();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * 显示无战区弹窗
     */
    private void showNoZoneDialog() {
        if (!isAdded()) {
            return;
        }
        NGDialog2.Builder builder = new NGDialog2.Builder(activity);
        builder.setTitle(getString(ImResourceIds.Strings.im_group_nickname_zone_tips));
        builder.setContent(getString(ImResourceIds.Strings.im_group_nickname_zone_nodata));
        builder.setRightButtonCallback(new NGDialog2.ConfirmCallback() {
            @Override
            public void onConfirm() {
                //设置按钮状态
                restoreSyncChoice();
            }
        });
        builder.setRightButtonText(getString(ImResourceIds.Strings.ok));
        builder.hideLeftButton(false);
        dialog = builder.build();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows a loading indicator and sends the card-name update through the shared request manager.
     * Only state code 2000000 counts as success; any other code, or a request error, shows the
     * server message and keeps the page open.
     */
    private void updateGroupCardName(final String cardName) {
        if (!isAdded()) {
            return;
        }
        final LegacyDialog loadingDialogPmw = new LegacyDialog(activity, null, true);
        loadingDialogPmw.showDialog();

        Request request = IMRequestFactory.getUpdateGroupCardName(groupId, cardName);
        BrivoViaRequestManager.getInstance().execute(request, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle bundle) {
                loadingDialogPmw.dismissDialog();
                int stateCode = bundle.getInt("result_state_code");
                String message = bundle.getString("result_msg");
                if (stateCode == 2000000) {
                    // 成功以后保存信息,弹出提示窗
                    ToastUtil.showToast(message);
                    //关闭战区
                    cancelZoneDisplay(cardName);
                    StatManager.getInstance().track("editnicknamesuccess`imltszy_all``");
                } else {
                    ToastUtil.showToast(message);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int state, int subCode, String message) {
                // The error path checks isShowing before dismissing, while the success path
                // dismisses without checking.
                if (loadingDialogPmw.isShowing()) {
                    loadingDialogPmw.dismissDialog();
                }
                ToastUtil.showToast(message);
            }

        });
    }


    /**
     * Both finish helpers set the result before calling onBackPressed, so the caller receives the
     * bundle when this fragment pops.
     */
    private void finishWithZoneResult(String zoneName, String gameNickname) {
        setResultBundle(new BundleBuilder()
                .put(RESULT_ZONE_NAME, zoneName)
                .put(RESULT_ZONE_GAMENICKNAME, gameNickname)
                .put(RESULT_ZONE_SYNC, true).build());
        onBackPressed();
    }

    /**
     * Unlike the zone result, this one carries no zone fields, only the card name with sync set to
     * false.
     */
    private void finishWithCardNameResult(String cardName) {
        setResultBundle(new BundleBuilder()
                .put(RESULT_GROUP_CARD_NAME, cardName)
                .put(RESULT_ZONE_SYNC, false).build());
        onBackPressed();
    }

    /**
     * Broadcasts that this group's info changed so cached group data is reloaded elsewhere.
     */
    private void refreshGroupCache(){
        ImChangeNotifier.ChangeBroadcaster.notifyGroupInfoChanged(groupId);
    }
}
