/*
 * Uploads one file identified by a content Uri and returns its server URLs. execute measures the
 * file, stores the length back into the Request and builds an UploadItem from the type and size
 * parameters, plus zoom and suffix for photos. It uploads through BrivoViaConnection and passes
 * the reply to the inherited handleResult. parseResult checks the Result and wraps the url and
 * thumbnail url in an UploadResult under result_info.
 */
package cn.brivovia.library.network.net.operation;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.upload.UploadItem;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.widget.RequestResult;
import cn.brivovia.gamemanager.business.common.upload.UploadResult;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.FileUtils2;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传文件操作
 */
public class UploadFileOperation extends BrivoViaOperation {
    /**
     * Values compared with the fileType request parameter; only FILE_TYPE_PHOTO changes what
     * execute sends.
     */
    public static final int FILE_TYPE_VOICE = 0; // 语音文件
    public static final int FILE_TYPE_PHOTO = 1; // 图像文件

    public static final String RESULT_INFO = "result_info"; // 结果数据

    public static final String RESPONSE_DATA_URL = "url"; // 返回结果中url的 key
    public static final String RESPONSE_DATA_THUMB_URL = "thumbnailsUrl"; // 返回结果中缩略图url的key
    /**
     * This key is written into the Request by execute, not read from the response.
     */
    public static final String RESPONSE_FILE_LENGTH = "file_length"; // 文件大小的key

    public static final String REQUEST_PARAM_URI = "request_param_uri"; // 请求参数中文件路径的key
    public static final String REQUEST_PARAM_ZOOM = "zoom"; // 请求参数中缩放比例的key
    public static final String REQUEST_PARAM_TYPE = "type"; // 请求参数中类型的key
    public static final String REQUEST_PARAM_FILE_TYPE = "fileType"; // 请求参数中文件格式的key
    public static final String REQUEST_PARAM_WIDTH = "width"; // 请求参数中文件宽度的key
    public static final String REQUEST_PARAM_HEIGHT = "height"; // 请求参数中文件高度的key
    public static final String REQUEST_PARAM_SIZE = "size";
    public static final String REQUEST_PARAM_SUFFIX = "suffix"; // 图片后缀

    @Override
    protected Bundle parseResult(Result operationResult) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        UploadResult uploadResult = new UploadResult();

        // Code and message are copied before the check so the exception text can carry them.
        RequestResult requestResult = new RequestResult();
        requestResult.code = operationResult.getStateCode();
        requestResult.msg = operationResult.getStateMsg();
        uploadResult.requestResult = requestResult;

        if (!operationResult.checkResult()) {
            throw new DataException("upload file exception, code:" + requestResult.code + " , msg:" + requestResult.msg);
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(operationResult.getData().toString());
            // optString yields an empty string for a missing url or thumbnailsUrl instead of
            // failing.
            uploadResult.url = jsonObject.optString(RESPONSE_DATA_URL);
            uploadResult.thumbnailsUrl = jsonObject.optString(RESPONSE_DATA_THUMB_URL);
        } catch (JSONException e) {
            throw new DataException(e);
        }

        bundle.putParcelable(RESULT_INFO, uploadResult);

        return bundle;
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        Uri uri = (Uri) request.getParcelable(REQUEST_PARAM_URI);
        String path = FileUtils2.getFilePathFromUri(context, uri);
        // An empty resolved path records a length of 0 rather than raising an error.
        long fileLength = TextUtils.isEmpty(path) ? 0 : new File(path).length();
        request.put(RESPONSE_FILE_LENGTH, fileLength);
        try {
            // No URL is built from the request path here; the connection is created with an empty
            // one and the Uri is passed to upload.
            BrivoViaConnection connection = new BrivoViaConnection(context, "", request);

            UploadItem uploadItem = new UploadItem();
            uploadItem.setType(request.getInt(REQUEST_PARAM_TYPE));
            uploadItem.setWidth(request.getInt(REQUEST_PARAM_WIDTH));
            uploadItem.setHeight(request.getInt(REQUEST_PARAM_HEIGHT));
            // Zoom and suffix are sent only when fileType equals FILE_TYPE_PHOTO (1); voice files
            // go without them.
            if (request.getInt(REQUEST_PARAM_FILE_TYPE) == FILE_TYPE_PHOTO) {
                uploadItem.setZoom(request.getString(REQUEST_PARAM_ZOOM));
                uploadItem.setSuffix(request.getString(REQUEST_PARAM_SUFFIX));
            }

            NetworkConnection.ConnectionResult result = connection.upload(uri, uploadItem);
            return handleResult(request, result.body);
        } catch (Exception e) {
            NgLog.warn(e);
            throw new DataException(e);
        }
    }
}
