/*
 * Runs the collected-emoticon workflow. compressAndUpload prepares a local copy of an image under
 * a per-account folder, upload sends it through FileUploadHandler, and saveEmoticon registers the
 * uploaded emoticon with the server. Each step reports to the caller's EmoticonCallback, either
 * directly or through the task and callback classes of this package, which read the manager's
 * context and emoticonDao fields. Failures carry numeric codes, such as 421 for a caught exception
 * and 424 for a null emoticon.
 */
package cn.brivovia.library.emoticon.model;

import android.content.Context;
import android.net.Uri;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.hybird.api.bridge.data.FileUploadHandler;
import cn.brivovia.library.emoticon.model.dao.EmoticonCollectDao;
import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.emoticon.request.AddFavoriteRequest;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.util.BitmapUtils;
import cn.brivovia.library.util.FileUtils2;

import java.io.File;

public final class EmoticonManager {
    /**
     * Created lazily by getInstance on the first call and reused afterwards.
     */
    private static EmoticonManager instance;
    Context context = BrivoViaClientApplication.getUpgradedApplication();
    /**
     * Package-private so the tasks in this package can query and write the collection table
     * through it.
     */
    EmoticonCollectDao emoticonDao = DbManager.getDao(EmoticonCollectDao.class);

    public static EmoticonManager getInstance() {
        if (instance == null) {
            instance = new EmoticonManager();
        }
        return instance;
    }

    /**
     * Copies go to baseDir/ucid/<millis>.gif or .png. A GIF over the size limit is refused with
     * 423; otherwise it is copied and uploaded. For other formats, an image with either side over
     * 240 is compressed by CompressTask (for example 300x200). A smaller image over the size limit
     * is re-encoded by BitmapSaveTask (for example 200x200 at 2 MB). Otherwise it is copied and
     * uploaded right away (for example 200x200 at 500 KB).
     */
    public void compressAndUpload(EmoticonInfo emoticon, EmoticonCallback callback) {
        if (emoticon == null) {
            callback.onFailure(424, "params emoticon can not be empty");
            return;
        }
        try {
            // The account ucid names the subfolder, so each account's copies sit apart.
            int ucid = AccountManagerProvider.getInstance().getUcid();
            String dirPath = EmoticonPackageManager.getInstance().baseDir + File.separator + ucid;
            String url = emoticon.getOriginalUrl();
            // This value drives the GIF check and is also passed on as localPath, which
            // UploadCallback stores as the emoticon's format.
            String localPath = BitmapUtils.getImageFormat(context, url);
            boolean isGif = BitmapUtils.isGifFile(localPath);
            File rawFile = new File(url);
            long rawFileSize = rawFile.length();
            // size[0] and size[1] are passed on as width and height.
            int[] size = BitmapUtils.getImageSize(context, BitmapUtils.toFileUri(url));
            if (isGif) {
                if (isTooLarge(rawFileSize)) {
                    callback.onFailure(423, "file size too large");
                    return;
                }
                String newFilePath = dirPath + File.separator + System.currentTimeMillis() + ".gif";
                FileUtils2.copyFileTo(rawFile.getPath(), newFilePath, true);
                File gifFile = new File(newFilePath);
                upload(emoticon, gifFile, size[0], size[1], localPath, callback);
                return;
            }
            String newFilePath = dirPath + File.separator + System.currentTimeMillis() + ".png";
            // Both sides must be at most 240 to skip compression.
            boolean isLargeImage = size[0] > 240 || size[1] > 240;
            if (isLargeImage) {
                TaskExecutor.post(new CompressTask(this, ThreadType.IO, TaskPriority.HIGHER, newFilePath, url, emoticon, localPath, callback));
            } else {
                if (isTooLarge(rawFileSize)) {
                    TaskExecutor.execute(new BitmapSaveTask(this, ThreadType.IO, TaskPriority.HIGHER, newFilePath, url, emoticon, rawFile, size, localPath, callback));
                } else {
                    FileUtils2.copyFileTo(rawFile.getPath(), newFilePath, true);
                    File turePngFile = new File(newFilePath);
                    upload(emoticon, turePngFile, size[0], size[1], localPath, callback);
                }
            }
        } catch (Exception e) {
            StatLogger.error(e.getMessage());
            callback.onFailure(421, "catch exception duration compress");
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch to reach
            // the callback with 421.
            StatLogger.error(e.getMessage());
            callback.onFailure(421, "catch OutOfMemoryError duration compress");
        }
    }

    /**
     * UploadCallback carries the file, dimensions and format forward, so a successful upload turns
     * into a saveEmoticon call.
     */
    final void upload(EmoticonInfo emoticonInfo, File file, int sizeW, int sizeH, String localPath, EmoticonCallback callback) {
        if (emoticonInfo == null) {
            callback.onFailure(424, "params emoticon can not be empty");
            return;
        }
        new FileUploadHandler(new UploadCallback(this, localPath, emoticonInfo, file, sizeW, sizeH, callback)).uploadImage(Uri.fromFile(file), 11, sizeW, sizeH, "0", localPath);
    }

    /**
     * Every field of the emoticon, including the dimensions and format set by UploadCallback, goes
     * into AddFavoriteRequest; AddEmoticonCallback handles the reply.
     */
    public final void saveEmoticon(final EmoticonInfo emoticon, EmoticonCallback result) {
        if (emoticon == null) {
            result.onFailure(424, "params emoticon can not be empty");
            return;
        }
        AddEmoticonCallback callback = new AddEmoticonCallback(this, emoticon, result);
        new AddFavoriteRequest(emoticon.getPkgId(), emoticon.getType(), emoticon.getCode(), emoticon.getWord(), emoticon.getUrl(), emoticon.getThumb(), emoticon.getOriginalUrl(), emoticon.getFormat(), emoticon.getWidth(), emoticon.getHeight()).requestWithResultCallback(callback);
    }

    // true when the file is larger than 1 MB
    private static boolean isTooLarge(long fileSize) {
        // Integer division rounds down, so 1,049,599 bytes gives 1024 and passes, while 1,049,600
        // bytes gives 1025 and counts as too large.
        return fileSize / 1024L > 1024L;
    }

    public interface EmoticonCallback {
        void onSuccess(EmoticonInfo response);

        void onFailure(int code, String message);
    }
}
