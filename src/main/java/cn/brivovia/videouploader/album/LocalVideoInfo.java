/*
 * Describes one video from the device media store and produces a cached JPEG thumbnail for it. The
 * Cursor constructor copies the id, path, duration, width and height columns from the current row
 * and reads the file length from disk. loadThumbnail works on a background thread: it checks the
 * remembered path, then a file in the app cache directory, and only then decodes a frame from the
 * video and writes it as JPEG. Each outcome that finishes normally posts a call to the callback
 * through TaskRunner.runOnUiThread. Equality and hashing use only videoId and path.
 */
package cn.brivovia.videouploader.album;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.brivovia.genericframework.tools.IOUtil;
import cn.brivovia.genericframework.tools.codec.HashUtil;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LocalVideoInfo {

    public long videoId;
    public String path;
    public long duration;
    public int width;
    public int height;
    public long fileSize;

    private String thumbnailPath;

    private static final String thumbnailCacheDir = "thumbnail_cache";

    public LocalVideoInfo() {
    }

    /**
     * Reads the row the cursor currently points at, so the caller must already have moved it onto
     * a valid row; fileSize comes from File.length, which is 0 when nothing exists at the path.
     */
    public LocalVideoInfo(Cursor cursor) {
        videoId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
        path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
        width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
        height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
        fileSize = new File(path).length();
    }

    /**
     * Null until loadThumbnail has found or written a cache file, and it can stay null after a
     * failed load.
     */
    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void loadThumbnail(final Context context, final ThumbnailCallback callback) {
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Locking on this object serializes overlapping loads of the same video, so a
                // second call waits and then takes the early return with the path the first call
                // stored.
                synchronized (LocalVideoInfo.this) {
                    if (!TextUtils.isEmpty(thumbnailPath) && new File(thumbnailPath).exists()) {
                        notifyListener(callback);
                        return;
                    }
                    // Clears a path whose file has been deleted, so a failed reload reports null
                    // rather than a missing file.
                    thumbnailPath = null;
                    File cacheDir;
                    String cacheName;
                    File cacheFile;
                    // Load from cache
                    cacheName = HashUtil.hash(videoId + path);
                    cacheDir = new File(context.getCacheDir(), thumbnailCacheDir);
                    // The file name hashes the id and path joined as text, so the same id at
                    // another path gets its own cache file under thumbnail_cache in the app cache
                    // directory.
                    cacheFile = new File(cacheDir, cacheName);
                    if (cacheFile.exists()) {
                        thumbnailPath = cacheFile.getAbsolutePath();
                        notifyListener(callback);
                        return;
                    }

                    // Cache not exist, load from video
                    Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                    if (thumbnail != null) {
                        // Make cache directory and cache thumbnail
                        cacheDir.mkdirs();
                        FileOutputStream out = null;
                        try {
                            out = new FileOutputStream(cacheFile);

                            // JPEG at quality 80; thumbnailPath is set only when compress reports
                            // success, so otherwise the callback sees null.
                            if (thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                                thumbnailPath = cacheFile.getAbsolutePath();
                            }
                        } catch (IOException e) {
                            NgLog.warn(e);
                        } finally {
                            IOUtil.closeQuietly(out);
                        }
                    } else {
                        NgLog.warn("Thumbnail bitmap is null");
                    }
                    // Reached on success and on failure alike, so callers must check
                    // getThumbnailPath for null.
                    notifyListener(callback);
                }
            }
        });
    }

    private void notifyListener(final ThumbnailCallback callback) {
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onThumbnailReady(LocalVideoInfo.this);
            }
        });
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        LocalVideoInfo that = (LocalVideoInfo) o;

        if (videoId != that.videoId) return false;

        return TextUtils.equals(path, that.path);
    }

    @Override public int hashCode() {
        // Folds the 64-bit id into an int by xoring its high and low halves, then mixes in the
        // path hash only when path is non-null, covering the same two fields equals compares.
        int result = (int) (videoId ^ (videoId >>> 32));
        result = path != null ? 31 * result + path.hashCode() : result;
        return result;
    }

    @Override public String toString() {
        return "LocalVideoInfo{" +
                "id=" + videoId +
                ", path='" + path + '\'' +
                ", duration=" + duration +
                ", width=" + width +
                ", height=" + height +
                ", thumbnailPath='" + thumbnailPath + '\'' +
                '}';
    }

    public interface ThumbnailCallback {
        void onThumbnailReady(LocalVideoInfo videoInfo);
    }
}
