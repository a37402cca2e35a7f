/*
 * Starts file uploads through the shared request manager and acts as their listener, turning each
 * outcome into stat events and a call on an UploadCallback. uploadPicture, uploadImage and
 * uploadFileOfType all end in uploadFile. uploadFile logs the start, stamps the request with the
 * start time and runs it with this object as the listener. The manager later calls
 * onRequestFinished or onRequestError, which read the upload parameters back from the request by
 * key before reporting.
 */
package cn.brivovia.hybird.api.bridge.request;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.net.widget.RequestResult;
import cn.brivovia.gamemanager.business.common.upload.UploadResult;
import cn.brivovia.library.stat.core.StatManager;

/**
 * 文件上传异步请求监听
 */
public class UploadRequestListener implements RequestManager.RequestListener {
    // 图片类型
    public static final int UPLOAD_TYPE_0 = 0;
    /**
     * The type code values jump from 7 to 9 and then to 11, so there are no constants for 8 or 10.
     */
    public static final int UPLOAD_TYPE_1 = 1;
    public static final int UPLOAD_TYPE_2 = 2;
    public static final int UPLOAD_TYPE_3 = 3;
    public static final int UPLOAD_TYPE_4 = 4;
    public static final int UPLOAD_TYPE_5 = 5;
    public static final int UPLOAD_TYPE_6 = 6;
    public static final int UPLOAD_TYPE_7 = 7;
    public static final int UPLOAD_TYPE_9 = 9;
    public static final int UPLOAD_TYPE_11 = 11;
    // 文件上传回调
    private UploadCallback callback;
    // 上传开始时间
    private static final String UPLOAD_START_TIME_KEY = "upload_start_time";

    /**
     * callback may be null, and both result handlers check it before use.
     */
    public UploadRequestListener(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * 上传文件
     */
    public void uploadFile(Uri imageUri, int fileType, int type, int width, int height, String args, String source) {
        // 统计上传图片
        StatManager.getInstance().track("btn_uploadpic", "all_all", "" + type);
        // Size is logged as text in the form width x height, so calls made through uploadImage
        // always log 1x1.
        StatManager.getInstance().track("uploadFileStart", String.valueOf(fileType), String.valueOf(type), width + "x" + height);
        // 上传图片Url
        Request request = BrivoViaRequestFactory.getUploadFileRequest(imageUri, fileType, type, width, height, args, source);
        // The start time is stored on the request itself because the result handlers receive only
        // the request and read the value back under this key.
        request.put(UPLOAD_START_TIME_KEY, System.currentTimeMillis());
        // 执行网络请求
        BrivoViaRequestManager.getInstance().execute(request, this);
    }

    /**
     * 上传指定类型压缩的图片
     */
    public void uploadFileOfType(Uri fileUri, int type, int width, int height, String args, String source) {
        // Fixes fileType to 1, whereas uploadImage fixes it to 0, and passes size, args and source
        // through unchanged.
        uploadFile(fileUri, 1, type, width, height, args, source);
    }

    /**
     * 上传图片 fileType = 0 type
     */
    public void uploadImage(Uri imageUri, int type) {
        // Fixes width and height to 1, args to "0" and source to an empty string.
        uploadFile(imageUri, 0, type, 1, 1, "0", "");
    }

    /**
     * 上传图片 fileType = 0 type = 4
     */
    public void uploadPicture(Uri imageUri) {
        // The full chain is uploadPicture -> uploadImage with type 4 -> uploadFile with fileType
        // 0.
        uploadImage(imageUri, 4);
    }

    /**
     * 请求完成
     *
     * @param request 请求
     * @param bundle  数据
     */
    @Override
    public void onRequestFinished(@NonNull Request request, Bundle bundle) {
        boolean uploadStatus = false;
        if (callback != null) {
            // 设置类加载器
            bundle.setClassLoader(UploadResult.class.getClassLoader());
            int fileType = request.getInt("fileType");
            int type = request.getInt("type");
            int width = request.getInt("width");
            int height = request.getInt("height");
            String size = String.format("%dx%d", width, height);
            final long endTime = System.currentTimeMillis();
            final long startTime = request.getLong(UPLOAD_START_TIME_KEY);
            final long filelength = request.getLong("file_length");
            // 成功回调
            UploadResult mUploadResult = (UploadResult) bundle.getParcelable("result_info");
            // The getParcelable call above needs the class loader set earlier to rebuild
            // UploadResult. A missing result is reported as a failure with code -1.
            if (mUploadResult != null) {
                // Success depends on the embedded requestResult, not on this handler being
                // reached. A finished request can still carry a failed result, which is passed to
                // onUploadFailed unchanged.
                if (mUploadResult.requestResult.isSuccess()) {
                    uploadStatus = true;
                    callback.onUploadSucceeded(mUploadResult);
                    StatManager.getInstance().track("uploadpicsuccess", "all_all", "" + request.getInt("type"));
                    StatManager.getInstance().track("uploadFileSucc", String.valueOf(fileType), String.valueOf(type), width + "x" + height);
                } else {
                    uploadStatus = false;
                    callback.onUploadFailed(mUploadResult.requestResult);
                    StatManager.getInstance().track("uploadFileFail", String.valueOf(fileType), String.valueOf(type), width + "x" + height);
                }
            } else {
                uploadStatus = false;
                callback.onUploadFailed(new RequestResult(-1, "上传文件失败"));
                StatManager.getInstance().track("uploadFileFail", String.valueOf(fileType), String.valueOf(type), width + "x" + height);
            }
        }
        // uploadStatus becomes true only on the success branch, so every other path ends with an
        // uploadpicfail event.
        if (!uploadStatus) {
            StatManager.getInstance().track("uploadpicfail", "all_all", "" + request.getInt("type"));
        }
    }

    /**
     * 请求错误
     *
     * @param request     请求
     * @param resultData  数据
     * @param resultCode  错误码
     * @param errorCode   错误码
     * @param errorString 错误描述
     */
    @Override
    public void onRequestError(Request request, Bundle resultData, int resultCode, int errorCode, String errorString) {
        int fileType = request.getInt("fileType");
        int type = request.getInt("type");
        int width = request.getInt("width");
        int height = request.getInt("height");
        String size = String.format("%dx%d", width, height);
        final long endTime = System.currentTimeMillis();
        final long startTime = request.getLong(UPLOAD_START_TIME_KEY);
        final long filelength = request.getLong("file_length");
        // Errors record uploadpicfail but not the uploadFileFail event used by the finish handler.
        // Only resultCode and errorString are passed on to the callback.
        StatManager.getInstance().track("uploadpicfail", "all_all", "" + request.getInt("type"));
        if (callback != null) {
            callback.onUploadFailed(new RequestResult(resultCode, errorString));
        }
    }

    /**
     * 图片上传回调接口
     */
    public interface UploadCallback {
        /**
         * 上传失败
         */
        void onUploadFailed(RequestResult result);

        /**
         * 上传成功
         */
        void onUploadSucceeded(UploadResult uploadResult);
    }
}
