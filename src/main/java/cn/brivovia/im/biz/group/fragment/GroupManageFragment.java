/*
 * Lets a group owner or admin edit a group's logo, name, join permission, group-ID visibility,
 * bound game and summary, and open the level-name and invite screens. The group info arrives as a
 * parcelable argument: initData keeps it as originalGroupInfo and works on a clone,
 * editedGroupInfo, which successful server requests and incoming notifications then update. Each
 * edit goes to the shared request manager with its own loading dialog and toast feedback, and
 * server requests always use the original copy's groupId. When the fragment is destroyed, the two
 * copies are compared and im_group_update_info is broadcast if they differ. Setup also asks for
 * the device location once and uploads it for the group.
 */
package cn.brivovia.im.biz.group.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.friend.fragment.ChooseFriendFragment;
import cn.brivovia.im.biz.location.LocationHelper;
import cn.brivovia.library.crop.CropDialogActivity;
import cn.brivovia.library.crop.CropUriProvider;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.IMRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.net.widget.RequestResult;
import cn.brivovia.gamemanager.business.common.upload.UploadResult;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.location.NGLocationListener;
import cn.brivovia.location.model.NGLocationInfo;
import cn.brivovia.hybird.api.bridge.request.UploadRequestListener;
import cn.brivovia.modules.guild.model.pojo.GuildGameInfo;
import cn.brivovia.modules.im.ImChangeNotifier;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;
import cn.brivovia.modules.im.biz.pojo.GroupInfo;
import cn.brivovia.modules.im.common.helper.ImagePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 群主和管理员管理页面
 */
@NotifyEvent(
        value = {"im_group_pick_game_finished", "im_group_update_info", "im_pick_game_canceled", "im_group_summary_update"}
)
public class GroupManageFragment extends IMSubFragmentWrapper implements CompoundButton.OnCheckedChangeListener, NotificationListener {

    protected NGImageView logoImage;
    protected View logoLayout;
    protected View groupNameLayout;
    protected View gameBindingLayout;
    protected TextView groupNameText;
    protected TextView gameNameText;
    protected ToggleButton canSearchToggle;
    protected ImageView summaryIndicator;
    protected View canSearchLayout;
    protected View applyVerificationLayout;
    protected TextView applyVerificationText;
    protected View setLevelLayout;
    protected View inviteFriendLayout;
    protected View summaryLayout;
    protected TextView summaryText;
    protected NGBorderButton backGameButton;
    protected NGBorderButton completeButton;
    // Set when the whole search row is tapped, so that onCheckedChanged treats the programmatic
    // toggle flip that follows as a user action; onCheckedChanged clears it as soon as it is
    // consumed.
    private boolean canSearchClicked;
    private final String GROUP_INFO_KEY = "bundle_group_info";
    // Requests and the level-name and invite screens read groupId from this copy, while edits are
    // written to editedGroupInfo; onDestroy compares the two.
    private GroupInfo originalGroupInfo;  //原始群信息
    private GroupInfo editedGroupInfo;  //编辑后的群信息
    private ImagePicker presenter;
    // Shared by the logo flow: onActivityResult shows it before uploading, and it is dismissed by
    // the upload-failure callback or by either callback of the logo update request.
    private LegacyDialog progressDialog;
    // Passed to startActivityForResult in pickGroupLogo and matched again in onActivityResult to
    // recognise the crop result.
    public static final int REQUEST_CODE_CROP_LOGO = 3;
    // Read from the arguments in initData; when true the complete button is left as the layout
    // sets it, and back navigation also calls moveToBackground.
    private boolean isPullUp;
    private final int JOIN_PERMISSION_ALL = 0;
    private final int JOIN_PERMISSION_VERIFY = 1;
    private final int JOIN_PERMISSION_REJECT = 2;

    // Overwritten only when a location fix arrives in initData's listener, right before they are
    // uploaded.
    private double longitude = 99999;
    private double latitude = 99999;

    /**********************************************************************************************
     * override methods
     **********************************************************************************************/
    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle args) {
        // The layout must be set before initViews, because every getViewById lookup there searches
        // this content view.
        setContentView(ImResourceIds.layout.im_group_manage_fragment);
        setHeaderTitle(getString(ImResourceIds.string.group_manage_title));
        initViews();
    }

    private void initViews() {
        progressDialog = new LegacyDialog(getActivity(), getString(ImResourceIds.string.wait_check_post));
        logoLayout = getViewById(ImResourceIds.id.layout_logo);
        logoImage = (NGImageView) getViewById(ImResourceIds.id.iv_group_logo);
        groupNameLayout = getViewById(ImResourceIds.id.layout_group_name);
        groupNameText = (TextView) getViewById(ImResourceIds.id.tv_group_name);
        gameBindingLayout = getViewById(ImResourceIds.id.layout_group_game_binding);
        gameNameText = (TextView) getViewById(ImResourceIds.id.tv_group_binding_game_name);
        setLevelLayout = getViewById(ImResourceIds.id.layout_group_setting_level);
        inviteFriendLayout = getViewById(ImResourceIds.id.layout_group_invite_friend);
        canSearchLayout = getViewById(ImResourceIds.id.layout_group_setting_is_can_search);
        canSearchToggle = (ToggleButton) getViewById(ImResourceIds.id.iv_setting_group_id_can_search);
        summaryIndicator = getViewById(ImResourceIds.id.indicator_group_summary);
        applyVerificationLayout = getViewById(ImResourceIds.id.layout_group_apply_verification);
        applyVerificationText = getViewById(ImResourceIds.id.tv_group_apply_verification);
        summaryLayout = getViewById(ImResourceIds.id.layout_group_summary);
        summaryText = getViewById(ImResourceIds.id.tv_group_summary_detail);
        backGameButton = (NGBorderButton) getViewById(ImResourceIds.id.btn_back_game);
        completeButton = (NGBorderButton) getViewById(ImResourceIds.id.btn_complete);
        // Runs after every view is bound because it writes into those views; if it pops the
        // fragment for missing data, the listeners below are still attached.
        initData();

        logoLayout.setOnClickListener(this);
        groupNameLayout.setOnClickListener(this);
        inviteFriendLayout.setOnClickListener(this);
        gameBindingLayout.setOnClickListener(this);
        applyVerificationLayout.setOnClickListener(this);
        setLevelLayout.setOnClickListener(this);
        canSearchLayout.setOnClickListener(this);
        backGameButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        summaryLayout.setOnClickListener(this);
        presenter = new ImagePicker(this);
    }

    // Picks the summary text in order: the stored summary if not empty, otherwise createTime
    // formatted with a pattern from resources, otherwise an empty string. For example, an empty
    // summary with createTime 0 shows "".
    protected void updateSummary(BaseGroupInfo baseGroupInfo) {
        if (baseGroupInfo == null) {
            return;
        }

        // getString below needs the fragment attached to a context, so a detached fragment skips
        // the update entirely.
        if(!isAdded()) {
            return;
        }

        if (!TextUtils.isEmpty(baseGroupInfo.summary)) {
            summaryText.setText(baseGroupInfo.summary);
        } else if (baseGroupInfo.createTime > 0) {
            // createTime is handed to Date as milliseconds since the epoch.
            Date date = new Date(baseGroupInfo.createTime);
            SimpleDateFormat dateFormat = new SimpleDateFormat(getString(ImResourceIds.string.group_summary_default_pattern));
            String dateString = dateFormat.format(date);
            summaryText.setText(dateString);
        } else {
            summaryText.setText("");
        }
    }

    private void initData() {
        Bundle bundle = getBundleArguments();
        if (bundle == null) {
            return;
        }

        // Bundle.getBoolean and getParcelable return false or null for missing keys, so missing
        // arguments show up as a null group info here.
        originalGroupInfo = bundle.getParcelable("group_info");
        if (originalGroupInfo == null) {
            // On missing data, editedGroupInfo stays null and the fragment is popped; later
            // handlers that reach the clone rely on their own null checks.
            ToastUtil.showToast(ImResourceIds.string.group_load_fail);
            popCurrentFragment();
            return;
        }

        // Later edits go to this clone so that onDestroy can detect changes by comparing it
        // against the original.
        editedGroupInfo = originalGroupInfo.clone();

        groupNameText.setText(originalGroupInfo.groupName);
        gameNameText.setText(originalGroupInfo.gameName);

        if (editedGroupInfo == null) {
            return;
        }

        // Absent keys read as false, which makes the complete button visible.
        isPullUp = bundle.getBoolean("is_pull_up");
        if (!isPullUp) {
            completeButton.setVisibility(View.VISIBLE);
        }
        logoImage.setImageURL(editedGroupInfo.groupLogoUrl, ImResourceIds.drawable.logo_default_group);
        applyVerificationText.setText(originalGroupInfo.getJoinPermission());
        // The listener is attached only after the initial setChecked, so restoring the stored
        // state does not fire an update request.
        canSearchToggle.setChecked(editedGroupInfo.isHiddenGroupId);
        canSearchToggle.setOnCheckedChangeListener(this);

        //定位相关逻辑
        StatManager.getInstance().track("arearequest", "imqgl_all");
        LocationHelper.requestLocation(new NGLocationListener() {
            @Override
            public void onLocationReceived(NGLocationInfo ngLocationInfo) {
                if (ngLocationInfo != null) {
                    longitude = ngLocationInfo.longitude;
                    latitude = ngLocationInfo.latitude;

                    if (editedGroupInfo != null) {
                        // The long group id is cast to int to match uploadLocation's parameter.
                        uploadLocation((int) editedGroupInfo.groupId, longitude, latitude);
                    }
                }
            }

            @Override
            public void onLocationFailed(NGLocationInfo ngLocationInfo, int i, String s) {
            }
        });

        // Runs last so the summary row reflects the clone, which is a BaseGroupInfo as
        // updateSummary expects.
        updateSummary(editedGroupInfo);
    }

    // Handles three of the subscribed events. A finished game pick copies the id, name and logo of
    // the chosen game into the clone. A cancel clears the id and name but leaves gameLogoUrl
    // untouched. A summary update is applied only when its groupId matches the clone's; an empty
    // summary falls back to the creation date text, as in updateSummary.
    @Override
    public void onNotify(Notification2 notification) {
        if ("im_group_pick_game_finished".equals(notification.name)) {
            // The picked game arrives as the "gameInfo" parcelable inside the notification data.
            GuildGameInfo gameInfo = notification.data.getParcelable("gameInfo");
            gameNameText.setText(gameInfo.name);
            editedGroupInfo.gameId = gameInfo.gameId;
            editedGroupInfo.gameName = gameInfo.name;
            editedGroupInfo.gameLogoUrl = gameInfo.logoUrl;
        } else if ("im_pick_game_canceled".equals(notification.name)) {
            editedGroupInfo.gameId = 0;
            editedGroupInfo.gameName = null;
            gameNameText.setText("");
        } else if ("im_group_summary_update".equals(notification.name)) {
            Bundle bundle = notification.data;
            String newSummary = bundle.getString("result");
            long groupId = bundle.getLong("groupId");

            // Ignores updates meant for another group, or any update arriving after initData
            // failed to build the clone.
            if(editedGroupInfo == null || editedGroupInfo.groupId != groupId) {
                return ;
            }
            editedGroupInfo.summary = newSummary;
            if (!TextUtils.isEmpty(newSummary)) {
                summaryText.setText(newSummary);
            } else {
                Date date = new Date(editedGroupInfo.createTime);
                SimpleDateFormat dateFormat = new SimpleDateFormat(getString(ImResourceIds.string.group_summary_default_pattern));
                String dateString = dateFormat.format(date);
                summaryText.setText(dateString);
            }
        }
    }

    // Handles only a successful crop result: it takes the cropped image URI from the crop
    // provider, uploads it, and passes the returned thumbnail URL to uploadGroupLogo, which
    // dismisses progressDialog when its request ends. Other request codes and cancelled crops only
    // reach the super call.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CROP_LOGO && resultCode == Activity.RESULT_OK) {
            Uri uri = CropUriProvider.getCropUri(getActivity());
            if (uri != null) {
                progressDialog.show();
                UploadRequestListener mCallback = new UploadRequestListener(new UploadRequestListener.UploadCallback() {
                    @Override
                    public void onUploadSucceeded(UploadResult result) {
                        if (result != null && !TextUtils.isEmpty(result.thumbnailsUrl)){
                            uploadGroupLogo(result.thumbnailsUrl);
                        }
                    }

                    @Override
                    public void onUploadFailed(RequestResult result) {
                        progressDialog.dismiss();
                        ToastUtil.showToast(ImResourceIds.string.txt_upload_photo_fail);
                    }
                });
                // Defaults to 200 by 200; the returned size replaces it only when both extras are
                // present. For example, a result carrying only "width" still uploads as 200 by
                // 200.
                int width = 200;
                int height = 200;
                if (data != null &&
                        data.hasExtra("width") && data.hasExtra("height")) {
                    width = data.getIntExtra("width", 200);
                    height = data.getIntExtra("height", 200);
                }
                mCallback.uploadFileOfType(uri, 2, width, height, "120", "jpg");
            }
        }
    }

    // In pulled-up mode, the task moves to the background before normal back handling runs.
    @Override
    public boolean goBack() {
        if (isPullUp) {
            moveToBackground();
        }
        return super.goBack();
    }

    // Unlike goBack, the normal handling runs first and moveToBackground follows.
    @Override
    protected void handleBackPressed() {
        super.handleBackPressed();
        if (isPullUp) {
            moveToBackground();
        }
    }

    // The broadcast carries only id, name and logo URL, but any difference between the copies
    // triggers it, including game, permission, visibility or summary changes.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (originalGroupInfo != null && editedGroupInfo != null && !originalGroupInfo.equals(editedGroupInfo)) {
            // 消息通知群信息已变更
            getEnvironment().sendNotification(Notification2.create("im_group_update_info", new BundleBuilder()
                    .putLong("group_id", editedGroupInfo.groupId)
                    .putString("name", editedGroupInfo.groupName)
                    .putString("logo_url", editedGroupInfo.groupLogoUrl)
                    .build()));
        }
    }

    /************************************************************************************************
     *ClickEvent
     **********************************************************************************************/
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; each row opens a dialog or screen or starts a
        // request for one field.
        int id = v.getId();
        if (id == ImResourceIds.id.layout_logo) {
            pickGroupLogo();
        } else if (id == ImResourceIds.id.layout_group_name) {
            showEditNameDialog();
        } else if (id == ImResourceIds.id.layout_group_game_binding) {
            pickGame();
        } else if (id == ImResourceIds.id.layout_group_setting_level) {
            Bundle params = new Bundle();
            // The level-name screen is opened by its class name string and gets only the group id.
            params.putLong("group_id", originalGroupInfo.groupId);
            getEnvironment().openFragment("cn.brivovia.im.biz.group.fragment.GroupSetMemberLevelNamesFragment", params);
        } else if (id == ImResourceIds.id.layout_group_invite_friend) {
            openInviteFriend(originalGroupInfo.groupId);
        } else if (id == ImResourceIds.id.layout_group_apply_verification) {
            showJoinPermissionDialog();
        } else if (id == ImResourceIds.id.layout_group_setting_is_can_search) {
            // The flag must be set before setChecked, because the checked listener runs during
            // that call and needs the flag to accept a change that did not come from a press.
            canSearchClicked = true;
            canSearchToggle.setChecked(!canSearchToggle.isChecked());
        } else if (id == ImResourceIds.id.btn_back_game) {
            // Leaves this screen first, then moves the task to the background.
            onBackPressed();
            moveToBackground();
        } else if (id == ImResourceIds.id.btn_complete) {
            onBackPressed();
        } else if (id == ImResourceIds.id.layout_group_summary) {
            // The summary editor receives the clone under "baseGroupInfo"; its result comes back
            // through the im_group_summary_update notification.
            if (editedGroupInfo == null) {
                return;
            }

            Bundle args = new Bundle();
            args.putParcelable("baseGroupInfo", editedGroupInfo);
            startFragment(GroupEditSummaryFragment.class, args);
        }
    }

    /************************************************************************************************
     * private methods
     **********************************************************************************************/

    /**
     * 游戏绑定
     */
    private void pickGame() {
        // Sends the current binding to the game picker via a message; the chosen or cancelled
        // result returns as a notification handled in onNotify.
        if (editedGroupInfo == null) {
            NgLog.w("mNewGroupInfo should not be null!");
            return;
        }

        Bundle data = new Bundle();
        data.putLong("group_id", editedGroupInfo.groupId);
        data.putLong("game_id", editedGroupInfo.gameId);
        data.putString("game_name", editedGroupInfo.gameName);
        data.putString("game_logo", editedGroupInfo.gameLogoUrl);

        sendMessage("guild_pick_game_for_group", data);
    }

    /**
     * 邀请好友
     *
     * @param groupId
     */
    private void openInviteFriend(long groupId) {
        // Opens the friend chooser with the group id under "group_id".
        Bundle args = new Bundle();
        args.putLong("group_id", groupId);
        startFragment(ChooseFriendFragment.class, args);
    }

    /**
     * 上传群Logo
     *
     * @param logoUrl
     */
    private void uploadGroupLogo(final String logoUrl) {
        // Sends the uploaded thumbnail URL to the server. When the state code is 2000000, it reads
        // the saved URL from the "avatar" field of the result JSON, stores it in the clone,
        // updates the conversation entry, broadcasts the group change, refreshes the logo image
        // and sends a notification. Any other state code only shows the server message.
        Request request = IMRequestFactory.getUpdateGroupLogo(originalGroupInfo.groupId, logoUrl);
        BrivoViaRequestManager.getInstance().execute(request, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                // Dismissed first, so every outcome of this request closes the dialog opened in
                // onActivityResult.
                progressDialog.dismiss();
                if (resultData == null) {
                    ToastUtil.showToast(ImResourceIds.string.group_update_fail);
                    return;
                }

                int stateCode = resultData.getInt("result_state_code");
                String msg = resultData.getString("result_msg");
                if (stateCode == 2000000) {
                    String resultString = null;
                    String url = "";
                    try {
                        resultString = resultData.getString("result_data");
                        // optString yields an empty string when "avatar" is missing; a null or
                        // malformed payload lands in the catch and ends the callback without a
                        // toast.
                        url = new JSONObject(resultString).optString("avatar");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    if (editedGroupInfo != null) {
                        editedGroupInfo.groupLogoUrl = url;
                    }
                    ToastUtil.showToast(ImResourceIds.string.group_update_success);
                    // The conversation entry gets the original group name together with the
                    // uploaded URL passed in, not the parsed avatar value.
                    getIMContext().getConversationManager().getMessageManager()
                            .updateConversationInfo(
                                    MessageBizConst.MessageType.GroupChat.value,
                                    originalGroupInfo.groupId,
                                    originalGroupInfo.groupName, logoUrl);
                    ImChangeNotifier.ChangeBroadcaster.notifyGroupInfoChanged();

                    if (logoImage != null) {
                        if (editedGroupInfo != null) {
                            logoImage.setImageURL(url, ImResourceIds.drawable.logo_default_group);
                        }
                    }

                    Framework.getInstance().getNotificationCenter().sendNotification(Notification2.create("pollen_create_group_and_update_group_logo"));
                    StatManager.getInstance().trackRecord("editgrpavtsuccess`imqgl_all``");
                } else {
                    ToastUtil.showToast(msg);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int subErrorCode, String errorMsg) {
                progressDialog.dismiss();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * 选取群Logo
     */
    private void pickGroupLogo() {
        // Opens the crop activity with type 1 and a requested size of 750 by 750; the result comes
        // back under REQUEST_CODE_CROP_LOGO.
        Intent intent = new Intent(getContext(), CropDialogActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("width", 750);
        intent.putExtra("height", 750);
        startActivityForResult(intent, REQUEST_CODE_CROP_LOGO);
    }

    /**
     * 显示入群权限选项的对话框
     */
    private void showJoinPermissionDialog() {
        // Builds a list dialog from the join-permission string array with only the left button
        // shown. Tapping an entry closes the dialog and sends that entry's permission value.
        Dialog dialog;
        NGDialog2.Builder builder = new NGDialog2.Builder(getActivity());
        View dialogView = LayoutInflater.from(getContext()).inflate(ImResourceIds.layout.im_dialog_listv_view, null);
        ListView lv = (ListView) dialogView.findViewById(ImResourceIds.id.list_view);
        lv.setAdapter(new ArrayAdapter(getContext(), ImResourceIds.layout.im_dialog_text_view, getResources().getStringArray(ImResourceIds.array.im_group_join_permission_value)));
        dialog = builder.setCustomView(dialogView).setTitle(getString(ImResourceIds.string.group_apply_verification)).setRightButtonVisible(false).hideLeftButton(false).build();
        dialog.show();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // List positions start at 0 while permission values start at 1; for example, the
                // second entry (position 1) sends 2, which updateJoinPermission logs with the "n"
                // suffix.
                updateJoinPermission(position + 1);
            }
        });
    }

    /**
     * 更新群的入群权限
     *
     * @param pemission
     */
    private void updateJoinPermission(final int pemission) {
        // Shows a loading dialog, sends the new permission, and on state code 2000000 stores it in
        // the clone and relabels the row through getJoinPermission. Other state codes, a null
        // result or a request error leave the clone unchanged and show a toast.
        final LegacyDialog loadingDialog = new LegacyDialog(getActivity(), null, false);
        loadingDialog.showDialog();
        Request editTitleRequest = IMRequestFactory.getUpdateGroupJoinPermission(originalGroupInfo.groupId, pemission);
        BrivoViaRequestManager.getInstance().execute(editTitleRequest, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }

                if (resultData == null) {
                    ToastUtil.showToast(ImResourceIds.string.group_update_join_permission_fail);
                    return;

                }
                int stateCode = resultData.getInt("result_state_code");
                String msg = resultData.getString("result_msg");
                if (stateCode == 2000000) {
                    if (editedGroupInfo != null) {
                        editedGroupInfo.joinPermission = pemission;
                    }

                    ToastUtil.showToast(ImResourceIds.string.group_update_join_permission_success);
                    if (applyVerificationText != null && editedGroupInfo != null) {
                        applyVerificationText.setText(editedGroupInfo.getJoinPermission());
                    }

                    // Maps the permission values 1, 2 and 3 to separate stat records; other values
                    // are not logged.
                    switch (pemission) {
                        case 1:
                            StatManager.getInstance().trackRecord("setgrpchklvlsuccess`imqgl_all`ptq`y");
                            break;
                        case 2:
                            StatManager.getInstance().trackRecord("setgrpchklvlsuccess`imqgl_all`ptq`n");
                            break;
                        case 3:
                            StatManager.getInstance().trackRecord("setgrpchklvlsuccess`imqgl_all`ptq`f");
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastUtil.showToast(msg);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int subErrorCode, String errorMsg) {
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * 显示编辑群名称的Dialog
     */
    private void showEditNameDialog() {
        // Returns early without an activity, since the dialog builder and keyboard helpers need
        // one. The input is prefilled with the clone's current name and the cursor is put at its
        // end. The dialog cannot be cancelled, so it closes only through its buttons, and both
        // buttons hide the keyboard.
        if (getActivity() == null) {
            return;
        }
        NGDialog2.Builder builder = new NGDialog2.Builder(getActivity());
        View dialogView = LayoutInflater.from(getContext()).inflate(ImResourceIds.layout.im_dialog_edit_text_view, null);
        final EditText editText = (EditText) dialogView.findViewById(ImResourceIds.id.edit_text);
        editText.setText(editedGroupInfo.groupName);
        editText.setSelection(editText.getText().length());
        // The filter is installed after the prefill, so it limits further typing to 10 characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        Dialog dialog;
        dialog = builder.setCustomView(dialogView).setTitle(getString(ImResourceIds.string.group_update_name)).setRightButtonCallback(new NGDialog2.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Blank input shows a hint toast and sends no request.
                if (!TextUtils.isEmpty(editText.getText())) {
                    updateGroupName(editText.getText().toString());
                } else {
                    ToastUtil.showToast(ImResourceIds.string.group_update_name_toast);
                }
                KeyboardUtil.hideKeyboard(getActivity(), editText.getWindowToken());
            }
        }).setLeftButtonCallback(new NGDialog2.CancelCallback() {
            @Override
            public void onCancel() {
                KeyboardUtil.hideKeyboard(getActivity(), editText.getWindowToken());
            }
        }).setRightButtonText(getString(ImResourceIds.string.confirm)).setLeftButtonText(getString(ImResourceIds.string.cancel)).build();
        dialog.setCancelable(false);
        dialog.show();
        KeyboardUtil.showKeyboard(getActivity());
    }

    /**
     * 更新群名称
     *
     * @param name 新群名称
     */
    private void updateGroupName(final String name) {
        // Shows a loading dialog and sends the new name. On state code 2000000, it stores the name
        // in the clone and, while the label and clone exist, updates the label and the
        // conversation entry (which keeps the original logo URL) and broadcasts the change.
        final LegacyDialog loadingDialog = new LegacyDialog(getActivity(), null, true);
        loadingDialog.showDialog();
        Request editTitleRequest = IMRequestFactory.getUpdateGroupName(originalGroupInfo.groupId, name);
        BrivoViaRequestManager.getInstance().execute(editTitleRequest, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }
                if (resultData == null) {
                    ToastUtil.showToast(ImResourceIds.string.group_update_name_fail);
                    return;
                }
                int stateCode = resultData.getInt("result_state_code");
                String msg = resultData.getString("result_msg");
                if (stateCode == 2000000) {
                    if (editedGroupInfo != null) {
                        editedGroupInfo.groupName = name;
                    }
                    ToastUtil.showToast(ImResourceIds.string.group_update_name_success);
                    if (groupNameText != null && editedGroupInfo != null) {
                        groupNameText.setText(name);
                        getIMContext().getConversationManager().getMessageManager()
                                .updateConversationInfo(
                                        MessageBizConst.MessageType.GroupChat.value,
                                        originalGroupInfo.groupId, name,
                                        originalGroupInfo.groupLogoUrl);

                        ImChangeNotifier.ChangeBroadcaster.notifyGroupInfoChanged();
                    }

                    StatManager.getInstance().trackRecord("editgrpnamesuccess`imqgl_all`ptq`");
                } else {
                    ToastUtil.showToast(msg);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int subErrorCode, String errorMsg) {
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * 修改群ID的可见性
     *
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Continues only for a real press or a pending row click; the non-short-circuit |
        // evaluates both sides. The reverts below call setChecked when neither is true, so they
        // return here without sending a new request.
        if (!(buttonView.isPressed() | canSearchClicked)) {
            return;
        }

        canSearchClicked = false;

        final LegacyDialog loadingDialog = new LegacyDialog(getActivity(), null, true);
        loadingDialog.showDialog();
        // The new checked state is sent as the hidden-ID flag. The clone is updated only after a
        // 2000000 state code; any failure resets the toggle to the clone's stored value.
        Request editTitleRequest = IMRequestFactory.getUpdateGroupIdHidden(originalGroupInfo.groupId, isChecked);
        BrivoViaRequestManager.getInstance().execute(editTitleRequest, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }
                if (resultData == null) {
                    ToastUtil.showToast(ImResourceIds.string.group_update_fail);
                    if (canSearchToggle != null && editedGroupInfo != null) {
                        canSearchToggle.setChecked(editedGroupInfo.isHiddenGroupId);
                    }
                    return;
                }
                int stateCode = resultData.getInt("result_state_code");
                String msg = resultData.getString("result_msg");
                if (stateCode == 2000000) {
                    if (editedGroupInfo != null) {
                        editedGroupInfo.isHiddenGroupId = isChecked;
                    }
                    ToastUtil.showToast(ImResourceIds.string.group_update_success);
                } else {
                    ToastUtil.showToast(msg);
                    if (canSearchToggle != null && editedGroupInfo != null) {
                        canSearchToggle.setChecked(editedGroupInfo.isHiddenGroupId);
                    }
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int subErrorCode, String errorMsg) {
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }
                ToastUtil.showToast(errorMsg);
                if (canSearchToggle != null && editedGroupInfo != null) {
                    canSearchToggle.setChecked(editedGroupInfo.isHiddenGroupId);
                }
            }
        });
    }


    // Uploads coordinates for the group and only logs the outcome. Unlike the other requests, it
    // reads the result code as a long under "code", with 2000000 taken as success.
    private void uploadLocation(final int groupId, final double longitude, final double latitude) {
        Request request = BrivoViaRequestFactory.updateGroupLocation(groupId, longitude, latitude);
        BrivoViaRequestManager.getInstance().execute(request, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (resultData == null) {
                    return;
                }
                long errorCode = resultData.getLong("code");
                if (errorCode == 2000000) {
                    NgLog.i("updateGroupLocation success");
                } else {
                    NgLog.i("updateGroupLocation success but error");
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int subErrorCode, String errorMsg) {
                // Logs the "msg" value from the error bundle.
                NgLog.i("updateGroupLocation failer " + resultData.getString("msg"));
            }
        });

    }

}
