/*
 * Starts gallery picking or camera capture through a host Fragment and turns the returned result
 * into an image Uri. pickImage and captureImage launch activities with the two request codes. The
 * caller passes the Fragment's onActivityResult arguments to handleActivityResult, which maps them
 * back to a Uri. The camera output Uri is held in a field between captureImage and
 * handleActivityResult, so both must be called on the same instance.
 */
package cn.brivovia.modules.im.common.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.permission.PermissionCallback;
import cn.brivovia.library.permission.PermissionUtils;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.stat.log.NgLog;

import java.io.File;

public class ImagePicker {

    /**
     * The host must forward these request codes unchanged to handleActivityResult.
     */
    public static final int REQUEST_PICK_IMAGE = 0xa1;
    public static final int REQUEST_CAPTURE_IMAGE = 0xa2;

    private Context context;

    private Fragment fragment;
    private Uri cameraUri;

    public ImagePicker(Fragment fragment) {
        // The application context is used for temp file creation and intent queries, so it
        // outlives the Fragment.
        this.context = GlobalContext.getInstance().getApplication();
        this.fragment = fragment;
    }

    /**
     * 选择图片
     */
    public void pickImage() {
        try {
            Intent pickIntent = new Intent(Intent.ACTION_PICK);
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResultSafe(pickIntent, REQUEST_PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(AppResources.string.tip_sys_function_disable);
        }
    }

    /**
     * Drops the request with a warning when the Fragment is missing or detached. The caller then
     * gets no activity result at all.
     */
    private void startActivityForResultSafe(Intent intent, int requestCode) {
        if (fragment == null || fragment.getActivity() == null || !fragment.isAdded()) {
            NgLog.warn("Holder Fragment is not add to Activity");
            return;
        }
        fragment.startActivityForResult(intent, requestCode);

    }

    /**
     * 拍照
     */
    public void captureImage() {
        // The temp Uri is created before the permission request, so a storage failure shows its
        // toast and returns without a permission prompt.
        cameraUri = FileUtils2.createTempImageUri(context);
        if (cameraUri == null) {
            ToastUtil.showToast(AppResources.string.tip_phone_storage_disable);
            return;
        }
        PermissionUtils.requestPermission(fragment.getActivity(), new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Only the granted callback launches the camera, and it writes into the stored
                // Uri.
                if (cameraUri != null) {
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                }

                // If no activity resolves for the capture intent, nothing happens and no toast is
                // shown.
                if (captureIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                    if (IntentUriUtils.canHandleIntent(context, captureIntent)) {
                        startActivityForResultSafe(captureIntent, REQUEST_CAPTURE_IMAGE);
                    } else {
                        ToastUtil.showToast(AppResources.string.tip_sys_function_disable);
                    }
                }
            }

            @Override
            public void onPermissionDenied() {
                ToastUtil.showToast("没有照相机权限");
            }
        });
    }

    /**
     * For picks, a content Uri becomes a file Uri when its file path can be resolved; otherwise
     * the content Uri is kept. For captures, the stored camera Uri is returned whatever the result
     * code. Unknown request codes give null.
     */
    public Uri handleActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = null;
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    uri = data.getData();
                    if (uri != null) {
                        String filePath = IntentUriUtils.getFilePathFromUri(context, uri);
                        if (!TextUtils.isEmpty(filePath)) {
                            uri = Uri.fromFile(new File(filePath));
                        }
                    }

                }
                break;
            case REQUEST_CAPTURE_IMAGE:
                uri = cameraUri;
                break;
        }

        return uri;
    }


}
