/*
 * Lets the user take a photo or pick one from the album, sends it to a crop screen whose aspect
 * depends on the type extra, and then either returns the crop to the caller or uploads it. Control
 * runs from onClick through a permission request to the camera or picker, back through
 * onActivityResult to cropImage, and back again when the crop result arrives. Default, free-ratio
 * and 5:1 crops go back through setResult. Other crops are re-encoded in handleCropResult and
 * uploaded, as a file for square and 16:10 or as Base64 through the request manager otherwise. The
 * loading dialog, the recreated flag and the retry counter are shared across these callbacks.
 */
package cn.brivovia.library.crop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.hybird.api.bridge.request.UploadRequestListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.network.net.widget.RequestResult;
import cn.brivovia.gamemanager.business.common.upload.UploadResult;
import cn.brivovia.library.permission.PermissionCallback;
import cn.brivovia.library.permission.PermissionHelper;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Serves as its own click listener for the two buttons and as the listener for request-manager
 * callbacks, which it filters by request type 10015.
 */
public class CropDialogActivity extends Activity implements View.OnClickListener, RequestManager.RequestListener {
    /**
     * Intent extra keys read in onCreate; width and height only take effect for crops that fall to
     * the last branch of cropImage.
     */
    public static final String KEY_TYPE = "type";
    public static final int TYPE_DEFAULT = 1; // crop dialog (default)
    public static final int TYPE_SQUARE = 2; //  crop dialog (1 ratio)
    public static final int TYPE_RATIO_16_10 = 3; // crop dialog (1.6 ratio)
    public static final int TYPE_RATIO_5_1= 4; // crop dialog (5 ratio)
    public static final int TYPE_FREE_RATIO= 5 ;
    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_UPLOAD = "upload";

    private LegacyDialog loadingDialog;
    /**
     * True when onCreate received saved state, which makes handleCropResult wait for login before
     * uploading.
     */
    private boolean recreated = false;
    /**
     * Created on the thread that builds the activity, so the delayed login checks run on that
     * thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Counts the delayed login checks; reset to zero once the limit is reached.
     */
    private int retryCount = 0;

    /**
     * Left at zero until onCreate reads the type extra, which defaults to TYPE_DEFAULT.
     */
    private int cropType = 0;
    private int outputWidth = 0;
    private int outputHeight = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.crop_dialog);
        // Any non-null saved bundle means the system rebuilt the activity.
        if (savedInstanceState != null) {
            recreated = true;
        }
        findViewById(AppResources.id.camera).setOnClickListener(this);
        findViewById(AppResources.id.album).setOnClickListener(this);

        Intent intent = getIntent();
        cropType = intent.getIntExtra(KEY_TYPE, TYPE_DEFAULT);
        outputWidth = intent.getIntExtra(KEY_WIDTH, 0);
        outputHeight = intent.getIntExtra(KEY_HEIGHT, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        NgLog.debug("CropActivity recreate#onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.id.camera) {
            // Only the default type sends the tracking event; the photo itself is handled the same
            // way for every type.
            if (cropType == TYPE_DEFAULT) {
                StatManager.getInstance().track("btn_photograph", "bjzl_xxz", "", "");
            }
            Uri imageUri = CropUtils.getCameraUri(this);
            // With no camera uri the click does nothing.
            if (imageUri != null) {
                takePhoto(imageUri);
            }

        } else if (id == AppResources.id.album) {
            if (cropType == TYPE_DEFAULT) {
                StatManager.getInstance().track("btn_selectphoto", "bjzl_xxz", "", "");
            }
            pickImageFromAlbum();
        }
    }

    public void pickImageFromAlbum() {
        // The picker starts only after the storage permission is granted; a denial shows a toast
        // and leaves the dialog open.
        PermissionHelper.requestStoragePermission(this, new PermissionCallback() {

            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, null)
                        .setType("image/*");
                try {
                    // 9162 is the request code that onActivityResult matches to send the picked
                    // image to cropping.
                    startActivityForResult(intent, 9162);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showToast(AppResources.string.crop_pick_error);
                }
            }

            @Override
            public void onDenied() {
                ToastUtil.showToast("没有访问存储权限");
            }
        });
    }

    public void takePhoto(final Uri uri) {
        PermissionHelper.requestCameraPermission(this, new PermissionCallback() {

            @Override
            public void onGranted() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the photo to this uri, so the result intent carries no image
                // data for onActivityResult to read.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                try {
                    startActivityForResult(intent, 9527);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showToast(AppResources.string.crop_pick_error);
                }
            }

            @Override
            public void onDenied() {
                ToastUtil.showToast("没有照相机权限");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pick or capture results match no branch and are ignored.
        if (requestCode == 9162 && resultCode == Activity.RESULT_OK) {
            // 从相册选取图片
            if (data.getData() != null) {
                cropImage(data.getData());
            }
        } else if (requestCode == 9527 && resultCode == Activity.RESULT_OK) {
            // 拍照获得图片
            Uri imageUri = CropUtils.getCameraUri(this);
            if (imageUri != null) {
                cropImage(imageUri);
            }
        } else if (requestCode == 6709) {
            // With RESULT_OK, default, free-ratio and 5:1 crops pass the crop screen's intent
            // straight back to the caller and close. Every other combination, including a result
            // that is not OK for these types, goes to handleCropResult.
            if ((cropType == TYPE_DEFAULT || cropType ==TYPE_FREE_RATIO) && resultCode ==Activity.RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            } else if(cropType ==TYPE_RATIO_5_1 && resultCode ==Activity.RESULT_OK){
                setResult(RESULT_OK, data);
                finish();
            }
            else {
                handleCropResult(resultCode, data);
            }
        }
    }

    private void cropImage(Uri data) {
        // Every branch writes to the same cropped uri, which handleCropResult and processAndUpload
        // read again later.
        Uri pictureUri = CropUtils.getCroppedUri(this);
        if (cropType == TYPE_SQUARE) {
            new CropRequestBuilder(data).output(pictureUri).asSquare().start(this);
        } else if (cropType == TYPE_RATIO_16_10) {
            new CropRequestBuilder(data).output(pictureUri).withAspect(1.6f, 1).start(this);
        }else if(cropType ==TYPE_RATIO_5_1){
            new CropRequestBuilder(data).output(pictureUri).withAspect(5.0f, 1.0f).start(this);
        } else {
            // This branch covers TYPE_DEFAULT, TYPE_FREE_RATIO and any unknown type value. It uses
            // a square aspect, and the size limit applies only when both width and height extras
            // are positive.
            if (outputWidth > 0 && outputHeight > 0) {
                new CropRequestBuilder(data).output(pictureUri).asSquare().withMaxSize(outputWidth, outputHeight).start(this);
            } else {
                new CropRequestBuilder(data).output(pictureUri).asSquare().start(this);
            }
        }
    }

    /**
     * 裁剪的回调
     */
    private void handleCropResult(int resultCode, Intent data) {
        // A result of 404 shows a failure toast, while any other result that is not OK returns
        // silently and leaves the activity open.
        if (resultCode == Activity.RESULT_OK) {
            Uri pictureUri = CropUtils.getCroppedUri(this);
            if (pictureUri != null) {
                InputStream inputStream = null;
                ByteArrayOutputStream byteArrayOutputStream = null;
                try {
                    inputStream = getContentResolver().openInputStream(pictureUri);
                    // Decodes the whole cropped file so that its real width and height can be sent
                    // with the file upload.
                    Bitmap pictureBitmap = BitmapFactory.decodeStream(inputStream);
                    final int width = pictureBitmap.getWidth();
                    final int height = pictureBitmap.getHeight();

                    byteArrayOutputStream = new ByteArrayOutputStream();
                    // Re-encodes as JPEG at quality 100. The same bytes go either to the file
                    // rewrite or to the Base64 avatar upload. The bitmap is recycled right after
                    // because only the byte array is used from here on.
                    pictureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    pictureBitmap.recycle();

                    final byte[] data1 = byteArrayOutputStream.toByteArray();
                    // The dialog stays up until an upload callback or the retry-limit error
                    // dismisses it.
                    loadingDialog = new LegacyDialog(this);
                    loadingDialog.show();

                    final boolean isLogin = AccountFacade.getService().isLogin();
                    NgLog.debug("CropActivity recreate# mIsRecreateFlag:%b,isLogin:%b", recreated, isLogin);

                    // A normal start uploads immediately. After recreation, login may not be
                    // restored yet, so the upload waits for isLogin.
                    if (!recreated) { // Case 1. Activity onCreate正常启动
                        processAndUpload(cropType, width, height, data1);
                    } else { // Case 2. Activity onCreate意外重启
                        if (!isLogin) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    NgLog.debug("CropActivity recreate#postDelayed uploadAvatar %d times", retryCount);

                                    // Trace: the first run is 1s after the post, with count 0
                                    // raised to 1, followed by checks at 2s and 3s. At 4s the
                                    // count is 3, so the runnable reports a failure through
                                    // onRequestError with type 10015, which dismisses the dialog,
                                    // shows a toast and finishes.
                                    if (retryCount >= 3) {
                                        Request request = new Request(10015);
                                        onRequestError(request, null, 0, 0, "");
                                        retryCount = 0;
                                    } else {
                                        retryCount++;
                                        if (AccountFacade.getService().isLogin()) {
                                            processAndUpload(cropType, width, height, data1);
                                        } else {
                                            // Re-posts the same runnable, so the counter carries
                                            // over between checks.
                                            handler.postDelayed(this, 1000);
                                        }
                                    }
                                }
                            }, 1000);
                        } else {
                            processAndUpload(cropType, width, height, data1);
                        }
                    }
                } catch (Exception e) {
                    NgLog.warn("AccountManagerPage#uploadAvatar error: " + e);
                } finally {
                    // Runs for every path, including exceptions, which are only logged and leave
                    // the loading dialog showing.
                    FileUtils2.closeQuietly(inputStream);
                    FileUtils2.closeQuietly(byteArrayOutputStream);
                }
            }
        } else if (resultCode == 404) {
            ToastUtil.showToast(AppResources.string.toast_crop_photo_fail);
        }
    }

    private void processAndUpload(int cropType, int width, int height, byte[] data) {
        // Square and 16:10 images are uploaded as files. Every other type that reaches this method
        // sends the bytes as an avatar upload.
        if (cropType == TYPE_SQUARE || cropType == TYPE_RATIO_16_10) {
            int size = 120;
            if (cropType == TYPE_SQUARE) {
                size = 120;
            } else if (cropType == TYPE_RATIO_16_10) {
                // Example: on a screen 1080 pixels wide, the size string passed to the upload is
                // "1080"; a square crop always sends "120".
                size = getResources().getDisplayMetrics().widthPixels;
            }
            Uri pictureUri = CropUtils.getCroppedUri(this);

            // Overwrites the cropped file with the re-encoded JPEG bytes before the upload reads
            // it from the same uri.
            FileUtils2.writeBytes(data, pictureUri.getPath(), true);
            uploadImage(cropType, width, height, size, pictureUri);
        } else {
            uploadAvatarData(data);
        }
    }

    // 上传头像
    private void uploadAvatarData(byte[] data) {
        // The result comes back through onRequestFinished or onRequestError, which match request
        // type 10015.
        String base64Data = Base64.encodeToString(data, Base64.DEFAULT);
        BrivoViaRequestManager.getInstance()
                .execute(BrivoViaRequestFactory.uploadAvatar(base64Data), CropDialogActivity.this);
    }

    private void uploadImage(final int type, final int width, final int height, final int size, Uri uri) {

        UploadRequestListener requestListener = new UploadRequestListener(
                new UploadRequestListener.UploadCallback() {
                    @Override
                    public void onUploadSucceeded(UploadResult uploadResult) {

                        // Finishes the activity before the notification is sent; the toast and
                        // notification do not depend on it staying open.
                        dismissAndFinish();

                        ToastUtil.showToast("上传成功");

                        String thumbnailUrl = uploadResult.thumbnailsUrl;
                        String imageUrl = uploadResult.url;

                        // Square uploads announce the full image URL, while 16:10 uploads announce
                        // the thumbnail URL, each under a different notification name. Any other
                        // type only shows the toast.
                        if (type == CropDialogActivity.TYPE_SQUARE) {
                            //修改帮派logo

                            Bundle bundle = new Bundle();
                            bundle.putString("generic_url", imageUrl);
                            Notification2 notification = Notification2.make("guild_info_logo_change", bundle);
                            Framework.getInstance().getEnvironment().sendNotification(notification);

                        } else if (type == CropDialogActivity.TYPE_RATIO_16_10) {
                            //修改帮派背景

                            Bundle bundle = new Bundle();
                            bundle.putString("generic_url", thumbnailUrl);
                            Notification2 notification = Notification2.make("guild_info_background_change", bundle);
                            Framework.getInstance().getEnvironment().sendNotification(notification);

                        }

                    }

                    @Override
                    public void onUploadFailed(RequestResult failResult) {

                        dismissAndFinish();

                        ToastUtil.showToast("上传失败，请稍后再试");

                    }

                });

        // Width and height come from the decoded crop, and size comes from processAndUpload.
        requestListener.uploadFileOfType(uri, 6, width, height, String.valueOf(size), "jpg");

    }


    /**
     * Clears the dialog reference after dismissing it, so a later callback does not dismiss it
     * again.
     */
    private void dismissAndFinish() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        finish();
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        if (request.getRequestType() == 10015) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // The bundle needs the class loader of ResultState before getParcelable can unpack
            // that type.
            resultData.setClassLoader(ResultState.class.getClassLoader());
            ResultState resultState = (ResultState) resultData.getParcelable("result_state_info");
            if (resultState != null) {
                // Both cases show the server's msg, so any code with a non-null state ends in the
                // same toast.
                switch (resultState.code) {
                    case 2000000:
                        ToastUtil.showToast(resultState.msg);
                        break;
                    default:
                        ToastUtil.showToast(resultState.msg);
                        break;
                }
            } else {
                ToastUtil.showToast("上传头像失败，请稍后再试");
            }
            // Finishes for both success and failure, so the caller learns nothing through
            // setResult on this path.
            finish();
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errCode, int subCode, String errMsg) {
        // Also called directly by the login retry runnable with a null bundle and empty message;
        // this branch only checks the request type.
        if (request.getRequestType() == 10015) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            ToastUtil.showToast("上传头像失败，请稍后再试");
            finish();
        }
    }

}
