/*
 * Turns a file URI string into a WebResourceResponse that streams the file's bytes with a guessed
 * MIME type, opening it through the app context's ContentResolver. It returns null for an empty
 * URL, a non-file scheme or a file that cannot be opened.
 */
package cn.brivovia.u3wrap.web;

import android.net.Uri;
import android.text.TextUtils;

import cn.brivovia.u3wrap.api.AppSettings;

import com.uc.webview.export.MimeTypeMap;
import com.uc.webview.export.WebResourceResponse;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 本地路径解析器
 */
public final class FileUriResolver {

    /**
     * 本地图片路径解析成响应内容
     *
     * @param url 本地图片路径
     * @return 响应内容
     */
    public static WebResourceResponse resolveFileResponse(final String url) {
        WebResourceResponse response = null;

        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if ("file".equals(uri.getScheme())) {
                InputStream inputStream = null;

                try {
                    // A missing file is swallowed here and leaves inputStream null, which yields a
                    // null response.
                    inputStream = AppSettings.getInstance().getContext().getContentResolver().openInputStream(uri);
                } catch (FileNotFoundException e) {
                }

                if (inputStream != null) {
                    String type = null;

                    if ("file".equals(uri.getScheme())) {
                        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());

                        if (type == null) {
                            type = AppSettings.getInstance().getContext().getContentResolver().getType(uri);
                            if (type == null) {
                                type = "image/*";
                            }
                        }
                    } else {
                        type = AppSettings.getInstance().getContext().getContentResolver().getType(uri);
                        if (type == null) {
                            type = "image/*";
                        }
                    }

                    // The open stream is handed to the response without being closed here, and
                    // utf-8 is stated whatever the type.
                    response = new WebResourceResponse(type, "utf-8", inputStream);
                }
            }
        }

        return response;
    }

}
