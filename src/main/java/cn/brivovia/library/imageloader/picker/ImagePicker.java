/*
 * Starts the camera or the gallery through the hosting fragment once the matching runtime
 * permission is granted, and turns the fragment's activity result into an image uri. REQUEST_PICK
 * and REQUEST_CAPTURE tag the two requests, and onActivityResult must be given those same codes.
 * photoUri is shared state: captureImage points it at a new temp uri before starting the camera,
 * and onActivityResult reads it later, so the result must reach the same ImagePicker instance.
 */
package cn.brivovia.library.imageloader.picker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.brivovia.library.permission.PermissionCallback;
import cn.brivovia.library.permission.PermissionHelper;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.common.helper.IntentUriUtils;

import java.io.File;

/**
 * 图片选择器：拍照和从相册中选择图片
 */
public class ImagePicker {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; any other
     * code yields null there.
     */
    public static final int REQUEST_PICK = 9555;
    public static final int REQUEST_CAPTURE = 9556;

    private Context context;
    private Fragment fragment;
    private Uri photoUri;

    public ImagePicker(Fragment fragment, Activity activity) {
        this.fragment = fragment;
        this.context = activity;
        // Set here so getPhotoUri returns a uri even before any capture; captureImage replaces it.
        photoUri = FileUtils2.createTempImageUri(this.context);
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    /**
     * 从相册选取图片
     */
    public void pickImage() {
        startPickActivity("image/*");
    }

    /**
     * @param type 可以指定类型，比如说"file/*"
     */
    public void startPickActivity(final String type) {

        // Permission is requested against the fragment's activity. The intent is started through
        // the fragment, so the result returns to the fragment's onActivityResult.
        PermissionHelper.requestStoragePermission(fragment.getActivity(), new PermissionCallback() {
            @Override
            public void onGranted() {
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, type);
                    fragment.startActivityForResult(intent, REQUEST_PICK);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showToast("该手机功不支持此功能");
                }
            }

            @Override
            public void onDenied() {
                ToastUtil.showToast("没有存储权限");
            }
        });
    }

    /**
     * 拍照
     */
    public void captureImage() {

        // The toast only warns; the camera permission request still follows.
        if (!FileUtils2.isExternalStorageMounted()) {
            ToastUtil.showToast("SD卡未安装");
        }

        PermissionHelper.requestCameraPermission(fragment.getActivity(), new PermissionCallback() {
            @Override
            public void onGranted() {
                // A new uri is taken each time the camera starts, and onActivityResult checks
                // whichever was set last.
                photoUri = FileUtils2.createTempImageUri(context);

                final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                // Checked first so that a device with no camera app gets a toast. A failure while
                // starting the activity is only logged.
                if (IntentUriUtils.canHandleIntent(context, intent)) {
                    try {
                        fragment.startActivityForResult(intent, REQUEST_CAPTURE);
                    } catch (Exception e) {
                        NgLog.warn(e);
                    }
                } else {
                    ToastUtil.showToast("该手机功不支持此功能");
                }
            }

            @Override
            public void onDenied() {
                ToastUtil.showToast("没有照相机权限");
            }
        });
    }

    /**
     * @return 如果拍照成功或从相册选择了照片，返回图片的Uri，否则返回null
     */
    public Uri onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = null;

        switch (requestCode) {
            case REQUEST_PICK:
                // For a pick, a content uri becomes a file uri when a file path can be resolved,
                // and is kept as it is otherwise.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        uri = data.getData();
                        if (uri != null) {
                            String filePath = IntentUriUtils.getFilePathFromUri(context, uri);
                            if (!TextUtils.isEmpty(filePath)) {
                                uri = Uri.fromFile(new File(filePath));
                            }
                        }
                    }
                }
                break;
            case REQUEST_CAPTURE:
                // The capture's result code and data are not read; success means the output file
                // exists. A cancelled shot whose file was never written therefore returns null.
                if (fileExists(photoUri)) {
                    uri = photoUri;
                }
                break;
        }

        return uri;
    }

    private boolean fileExists(Uri photoUri) {
        if (photoUri == null) {
            return false;
        }

        String scheme = photoUri.getScheme();
        // Only file-scheme uris can be checked; any other scheme, such as content, counts as
        // missing.
        if (!ContentResolver.SCHEME_FILE.equals(scheme)) {
            return false;
        }

        String filePath = photoUri.getPath().replace("file://", "");
        return new File(filePath).exists();
    }
}
