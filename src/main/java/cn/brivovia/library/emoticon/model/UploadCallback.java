/*
 * Turns a finished image upload into the save step. On success it writes the returned URLs, the
 * local file name, the format and the dimensions into the emoticon, then passes it to
 * EmoticonManager.saveEmoticon with the same callback. A null result or a failed upload gives code
 * 420 with a localized message.
 */
package cn.brivovia.library.emoticon.model;

import cn.brivovia.hybird.api.bridge.data.FileUploadHandler;
import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.network.net.widget.RequestResult;
import cn.brivovia.gamemanager.business.common.upload.UploadResult;

import java.io.File;

import elritia.wk.R;

final class UploadCallback implements FileUploadHandler.UploadListener {
    final EmoticonManager manager;
    final String format;
    final EmoticonInfo info;
    final File file;
    final int width;
    final int height;
    final EmoticonManager.EmoticonCallback callback;

    UploadCallback(EmoticonManager manager, String localPath, EmoticonInfo emoticonInfo, File file, int width, int height, EmoticonManager.EmoticonCallback callback) {
        this.manager = manager;
        // Holds the value compressAndUpload got from BitmapUtils.getImageFormat, passed in as
        // localPath and later stored as the emoticon's format.
        this.format = localPath;
        this.info = emoticonInfo;
        this.file = file;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    @Override
    public final void onUploadSucceeded(UploadResult uploadResult) {
        if (uploadResult != null) {
            // For "gif" the url is cleared and only originalUrl carries the uploaded address;
            // other formats use it for both.
            if (this.format.equals("gif")) {
                this.info.setUrl("");
                this.info.setOriginalUrl(uploadResult.url);
            } else {
                this.info.setUrl(uploadResult.url);
                this.info.setOriginalUrl(uploadResult.url);
            }
            this.info.setThumb(uploadResult.thumbnailsUrl);
            // Only the file's name is stored, not its full path.
            this.info.setFileName(this.file.getName());
            this.info.setFormat(this.format);
            this.info.setWidth(this.width);
            this.info.setHeight(this.height);
            this.manager.saveEmoticon(this.info, this.callback);
            return;
        }
        this.callback.onFailure(420, manager.context.getString(R.string.emoticon_tips_fail_upload));
    }

    @Override
    public final void onUploadFailed(RequestResult requestResult) {
        this.callback.onFailure(420, manager.context.getString(R.string.emoticon_tips_fail_upload));
    }
}
