/*
 * Lets the user create a group by typing a name and picking a logo, which is cropped, uploaded,
 * and stored as the returned thumbnail URL. While the page initializes it starts a location
 * request. Coordinates that arrive before submission go into the create request; otherwise the
 * initial 99999 values are sent. createGroup checks the name and logo, then reads the game ID and
 * game name from either of two argument key spellings and sends im_group_create with the name,
 * logo, summary and coordinates. On success it may bind a subject, then leaves the page and opens
 * the success page with the new group's data; on failure it shows a mapped error toast.
 */
package cn.brivovia.im.biz.group.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.hybird.api.bridge.request.UploadRequestListener;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.location.LocationHelper;
import cn.brivovia.library.crop.CropDialogActivity;
import cn.brivovia.library.crop.CropUriProvider;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.library.network.net.widget.RequestResult;
import cn.brivovia.gamemanager.business.common.upload.UploadResult;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.uilib.generic.RoundImageView;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.location.NGLocationListener;
import cn.brivovia.location.model.NGLocationInfo;

public final class CreateGroupFragment extends IMSubFragmentWrapper implements TextWatcher, View.OnClickListener {

    /**
     * Marks the cropper launch so onActivityResult can tell its result apart from others.
     */
    public static final int REQUEST_CODE_CROP_IMAGE = 3;
    private EditText nameEditText;
    private RoundImageView logoImage;
    private NGBorderButton createButton;
    private LegacyDialog progressDialog;

    /**
     * Set only by a successful upload; createGroup refuses to proceed while it is empty.
     */
    private String logoUrl;
    private String summary;
    /**
     * 99999 lies outside any valid longitude or latitude; it stays in place and is sent unless a
     * location callback overwrites it.
     */
    private double longitude = 99999;
    private double latitude = 99999;
    /**
     * When true, the create request sends a null game_id, and the success page receives it as
     * is_pull_up.
     */
    private boolean pullUp = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // pullup and summary are read here, before onFirstTimeInitialize, and summary is passed
        // unchanged to both the create request and the success page.
        pullUp = getBundleArguments().getBoolean("pullup");
        summary = getBundleArguments().getString("summary");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onFirstTimeInitialize(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatManager.getInstance().track("pg_creategrp`imcjq_all``");
        setContentView(ImResourceIds.layout.im_group_create);
        progressDialog = new LegacyDialog(getActivity(), getString(ImResourceIds.string.wait_check_post));
        setHeaderTitle(getString(ImResourceIds.string.group_create));
        logoImage = (RoundImageView) findViewById(ImResourceIds.id.iv_group_logo);
        nameEditText = (EditText) findViewById(ImResourceIds.id.et_group_name);
        nameEditText.addTextChangedListener(this);
        createButton = (NGBorderButton) findViewById(ImResourceIds.id.btn_create);
        createButton.setOnClickListener(this);
        logoImage.setOnClickListener(this);
        //进入页面，获取经纬度用于创建群组
        StatManager.getInstance().track("arearequest", "imcjq_all");
        // The callback may arrive after the user has already submitted, in which case that request
        // used the 99999 values; a failure leaves them as they are.
        LocationHelper.requestLocation(new NGLocationListener() {
            @Override
            public void onLocationReceived(NGLocationInfo locationInfo) {
                if (locationInfo != null) {
                    longitude = locationInfo.longitude;
                    latitude = locationInfo.latitude;
                }
            }

            @Override
            public void onLocationFailed(NGLocationInfo locationInfo, int errCode, String errDesc) {

            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The length is untrimmed, so a name of only spaces enables the button; createGroup then
        // rejects it once the name is trimmed.
        if (editable.length() > 0) {
            createButton.setEnabled(true);
        } else {
            createButton.setEnabled(false);
        }
    }

    @Override
    protected void handleBackPressed() {
        KeyboardUtil.hideKeyboard(getActivity(), nameEditText.getWindowToken());
        super.handleBackPressed();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ImResourceIds.id.btn_create) {
            createGroup();
        } else if (viewId == ImResourceIds.id.iv_group_logo) {
            KeyboardUtil.hideKeyboard(getActivity(), nameEditText.getWindowToken());
            openLogoCropper();
        }
    }

    private void createGroup() {
        // Whitespace is trimmed before every check, so "  abc  " counts as 3 characters.
        final String groupName = nameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(groupName)) {
            ToastUtil.showToast(getString(ImResourceIds.string.group_create_error_msg1));
            return;
        }

        // Over 10 characters after trimming is rejected; exactly 10 passes.
        if (groupName.length() > 10) {
            ToastUtil.showToast(getString(ImResourceIds.string.group_create_error_msg2));
            return;
        }

        if (TextUtils.isEmpty(logoUrl)) {
            ToastUtil.showToast("请上传群头像,才能创建群");
            return;
        }

        final Bundle args = getBundleArguments();

        // game_id takes priority; if it is absent (getInt gives 0) or not positive, the gameId key
        // is used, which can also yield "0".
        final String gameId;
        final int gameId2 = args.getInt("game_id");
        if (gameId2 <= 0) {
            gameId = String.valueOf(args.getInt("gameId"));
        } else {
            gameId = String.valueOf(gameId2);
        }
        // The same fallback applies to the name: game_name first, then gameName when it is empty
        // or absent.
        String gameName = args.getString("game_name");
        if (TextUtils.isEmpty(gameName)) {
            gameName = args.getString("gameName");
        }
        final String gameNameFinal = gameName;
        // An absent subject_id reads as 0, and onCreateGroupSuccess then skips the subject
        // binding.
        final long subjectId = args.getLong("subject_id");

        KeyboardUtil.hideKeyboard(getActivity(), nameEditText.getWindowToken());

        // A new dialog is made for each submission and is dismissed first in the callback,
        // whatever the outcome.
        final LegacyDialog loadingDialog = new LegacyDialog(getActivity(), getString(ImResourceIds.string.please_wait), true);
        loadingDialog.showDialog();

        sendMessageForResult("im_group_create", new BundleBuilder().put("name", groupName).put("logo_url", logoUrl).put("game_id", pullUp ? null : gameId)
                .put("summary", summary).put("lat", latitude).put("lng", longitude).create(), new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                loadingDialog.dismissDialog();
                long code = bundle.getLong("code");
                // Only 2000000 counts as success; any other code is cast to int and handed to the
                // error display along with the server message.
                if (code == 2000000L) {
                    long groupId = bundle.getLong("group_id");
                    String logoUrl = bundle.getString("logo_url");
                    onCreateGroupSuccess(bundle, groupId, logoUrl, groupName, gameNameFinal, subjectId);
                } else {
                    String msg = bundle.getString("msg");
                    showCreateError((int) code, msg);
                }
            }
        });
    }

    private void showCreateError(int code, String message) {
        StatManager.getInstance().track("creategrpfailed`imcjq_all`" + code + "`");
        // The mapped text combines the code and the server message; when it is empty no toast
        // appears, though the failure is still tracked.
        String errorMsg = ResponseCode.getMsgForErrorCode(code, message);
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        }
    }

    /**
     * The logoUrl parameter is the one returned by the server and shadows the field; limit is also
     * taken from the create response.
     */
    private void onCreateGroupSuccess(Bundle bundle, long groupId, String logoUrl, String groupName, String gameNameFinal, long subjectId) {
        StatManager.getInstance().track("creategrpsuccess`imcjq_all``");
        // 有关联话题时，将话题绑定到新建的群
        if (subjectId != 0) {
            Bundle data = new Bundle();
            data.putLong("im_subject_id", subjectId);
            data.putLong("group_id", groupId);
            // The binding is sent with sendMessage and no result listener, so the page moves on
            // without waiting for it.
            sendMessage("im_bind_subject_group", data);
        }
        popCurrentFragment();
        Bundle data = new Bundle();
        data.putLong("group_id", groupId);
        data.putString("group_name", groupName);
        data.putString("logo_url", logoUrl);
        data.putString("game_name", gameNameFinal);
        data.putInt("limit", bundle.getInt("limit"));
        data.putString("summary", summary);
        data.putBoolean("is_pull_up", pullUp);
        getEnvironment().startFragment("cn.brivovia.im.biz.group.fragment.CreateGroupSuccessFragment", data);
    }

    private void openLogoCropper() {
        Intent intent = new Intent(getContext(), CropDialogActivity.class);
        // The cropper is asked for a 750 by 750 output; the dimensions actually used for the
        // upload come from its result intent.
        intent.putExtra("type", 1);
        intent.putExtra("width", 750);
        intent.putExtra("height", 750);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code starts an upload; a cancelled crop leaves
        // logoUrl unchanged.
        if (requestCode == REQUEST_CODE_CROP_IMAGE && resultCode == Activity.RESULT_OK) {
            final Uri uri = CropUriProvider.getCropOutputUri(getActivity());
            if (uri != null) {
                progressDialog.show();
                UploadRequestListener uploadRequest = new UploadRequestListener(new UploadRequestListener.UploadCallback() {
                    @Override
                    public void onUploadSucceeded(UploadResult result) {
                        // On a null result or an empty thumbnail URL this returns before
                        // dismissing progressDialog and without setting logoUrl.
                        if (result == null || TextUtils.isEmpty(result.thumbnailsUrl)) {
                            return;
                        }
                        progressDialog.dismiss();
                        logoUrl = result.thumbnailsUrl;
                        // The preview shows the local cropped URI, while logoUrl keeps the
                        // uploaded thumbnail URL that is sent when the group is created.
                        logoImage.setImageURL(uri.toString());
                    }

                    @Override
                    public void onUploadFailed(RequestResult requestResult) {
                        progressDialog.dismiss();
                        ToastUtil.showToast(ImResourceIds.string.txt_upload_photo_fail);
                    }
                });
                // Upload size defaults to 200 by 200 and is replaced only when the result carries
                // both width and height extras.
                int width = 200;
                int height = 200;
                if (data != null && data.hasExtra("width") && data.hasExtra("height")) {
                    width = data.getIntExtra("width", 200);
                    height = data.getIntExtra("height", 200);
                }
                uploadRequest.uploadFileOfType(uri,
                        2, width, height, "120", "jpg");
            }
        }
    }

}
