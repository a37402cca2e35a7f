/*
 * Starts the system camera with an output Uri from FileUtils2, and later turns the camera (9556)
 * or picker (9555) result into an image Uri. photoUri is state shared by the two steps: openCamera
 * sets it before launching, and resolveResult reads it back. So the instance that launched the
 * camera must also receive that result, which the owning fragment passes on from its
 * onActivityResult.
 */
package cn.brivovia.library.imageloader.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.FileUtils2;

import java.io.File;

/**
 * 调用相机拍摄图片，并解析拍照或选图的返回结果
 */
public final class ImageCapture {

    /**
     * 调用Capture的对应Fragment
     */
    public Fragment fragment;

    private Context context;
    // 本地摄像头获取的原始图片地址
    private Uri photoUri;

    public ImageCapture(Fragment fragment, Activity context) {
        this.fragment = fragment;
        this.context = context;
        // Set here as well, so hasImage has a Uri to test even if resolveResult runs before
        // openCamera.
        photoUri = FileUtils2.getCameraImageUri(context);
    }


    public final void openCamera() {
        if (!FileUtils2.isExternalStorageMounted()) {
            DensityUtil.showToast("SD卡未安装");
        }

        // Refreshed on each launch so the result check looks at the file this launch asked the
        // camera to write.
        photoUri = FileUtils2.getCameraImageUri(context);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", photoUri);
        // Launches only if some activity can handle the intent; otherwise a toast is shown and
        // nothing starts.
        if (DensityUtil.hasActivityForIntent(context, intent)) {
            try {
                // 9556 为拍照请求码
                fragment.startActivityForResult(intent, 9556);
            } catch (Exception e) {
                StatLogger.logException(e);
            }
        } else {
            DensityUtil.showToast("该手机功不支持此功能");
        }
    }


    /**
     * 解析拍照(9556)或选图(9555)的返回结果
     *
     * @return 图片的Uri，无结果时为null
     */
    public final Uri resolveResult(int requestCode, int resultCode, Intent data) {

        Uri uri = null;
        switch (requestCode) {
            case 9556:
                // The camera branch ignores resultCode: success means only that a file exists at
                // photoUri.
                if (hasImage(photoUri)) {
                    uri = photoUri;
                }
                break;
            case 9555:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    uri = data.getData();
                    if (uri != null) {
                        String filePath = DensityUtil.getPathFromUri(context, uri);
                        if (!TextUtils.isEmpty(filePath)) {
                            // A picked Uri becomes a file Uri when a path can be resolved;
                            // otherwise the picker's Uri is returned as it came.
                            uri = Uri.fromFile(new File(filePath));
                        }
                    }
                }
                break;
        }
        return uri;
    }

    private boolean hasImage(Uri uri) {
        // Only file-scheme Uris count; any other scheme returns false.
        if (uri == null || !uri.getScheme().equals("file")) {
            return false;
        }
        String path = uri.getPath();
        path = path.replace("file://", "");
        File file = new File(path);
        return file.exists();
    }

}
