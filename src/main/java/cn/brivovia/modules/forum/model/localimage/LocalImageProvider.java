/*
 * Queries the device's external image store through MediaStore, either for image file paths or for
 * a summary of each folder. loadImagePaths builds a selection and a matching argument list from
 * three settable fields: the folder id and the two type switches. Setters must therefore be called
 * before the query they should affect. It returns paths with the most recently modified first,
 * keeping only files that still exist. listBuckets runs a grouped query and maps each row into an
 * ImageBucket holding the folder id, the name, a path and an image count.
 */
package cn.brivovia.modules.forum.model.localimage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uilib.generic.MultiImageChooser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 从系统图库读取图片路径及相册列表
 */
public final class LocalImageProvider implements MultiImageChooser.ImageSource2 {
    /* 是否包含GIF */
    private boolean includeGif;
    /* 是否包含其它 */
    private boolean includeOther = true;
    /* 图片bucket id */
    private String bucketId;

    private Context context;

    /**
     * Both queries call methods on this context, so it must be non-null for the lifetime of the
     * provider.
     */
    public LocalImageProvider(Context context) {
        this.context = context;
    }

    /**
     * Off by default; when turned on, the next loadImagePaths call adds the GIF type value to its
     * selection arguments.
     */
    public void setIncludeGif(boolean includeGif) {
        this.includeGif = includeGif;
    }

    public void setIncludeOther(boolean includeOther) {
        this.includeOther = includeOther;
    }

    /**
     * Results are ordered by DATE_MODIFIED descending, so the newest image comes first; a null
     * cursor yields an empty list rather than null, unlike listBuckets.
     */
    @Override
    public List<String> loadImagePaths() {
        ContentResolver resolver = context.getContentResolver();
        StringBuilder sBuilder = new StringBuilder();
        // With no bucket id set, the folder clause is left out entirely and images from every
        // folder are matched.
        if (bucketId != null) {
            //指定获取某个文件夹下的图片
            sBuilder.append(MediaStore.Images.Media.BUCKET_ID);
            sBuilder.append("=? ");
            sBuilder.append(" and ");
        }
        sBuilder.append("(");
        if (includeGif) {
            sBuilder.append(MediaStore.Images.ImageColumns.MIME_TYPE);
            sBuilder.append("");
        }
        if (includeOther) {
            sBuilder.append(MediaStore.Images.ImageColumns.MIME_TYPE);
            sBuilder.append("");
        }
        sBuilder.append(MediaStore.Images.ImageColumns.MIME_TYPE).append("")
                .append(MediaStore.Images.ImageColumns.MIME_TYPE).append("")
                .append(MediaStore.Images.ImageColumns.MIME_TYPE).append("=? ").append(")");

        // Arguments are appended in the order the clauses above were written, with the folder id
        // first when present and then the type values, because placeholders bind by position.
        List<String> list = new ArrayList<String>();
        if (bucketId != null) {
            list.add(bucketId);
        }
        if (includeGif) {
            list.add("image/gif");
        }
        if (includeOther) {
            list.add("");
        }
        list.add("image/jpeg");
        list.add("image/png");
        list.add("image/jpg");

        Cursor cursor = MediaStore.Images.Media.query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, sBuilder.toString(), list.toArray(new String[]{}),
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return Collections.emptyList();
        }
        // Capacity is preset to the row count, but rows can still be dropped below, so the result
        // may be shorter.
        List<String> pathList = new ArrayList<String>(cursor.getCount());
        while (cursor.moveToNext()) {
            String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            // Rows with an empty path, or whose file no longer exists on disk, are skipped.
            if (!TextUtils.isEmpty(imagePath)) {
                if (new File(imagePath).exists()) {
                    pathList.add(imagePath);
                }
            }
        }
        cursor.close();
        return pathList;
    }

    /**
     * Null clears the folder filter; only loadImagePaths reads this value, and listBuckets ignores
     * it.
     */
    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    /**
     * Plain holder filled by listBuckets; coverPath and latestPath are read from the same DATA
     * column, so each bucket gets the same string in both.
     */
    public static class ImageBucket {
        public String bucketId;
        public String coverPath;
        public String bucketName;
        public String latestPath;
        public int imageCount;
    }

    /**
     * Returns null, not an empty list, when the query gives no cursor or no rows.
     */
    public List<ImageBucket> listBuckets() {
        // Index 5 is the count(_ID) entry in COLUMNS (0 bucket id, 1 display name, 2 date taken, 3
        // the empty entry, 4 data, 5 count), so moving or adding a column before it shifts this
        // index.
        final int IDX_BUCKET_COUNT = 5;
        final String[] COLUMNS = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN, "",
                MediaStore.Images.Media.DATA, "count(" + MediaStore.Images.Media._ID + ")"};
        // This is passed as the selection. Once the provider wraps it in parentheses, it reads as
        // the always-true condition 1 followed by GROUP BY on the first two projected columns,
        // bucket id and display name, which gives one row per folder.
        final String BUCKET_GROUP_BY = "1) GROUP BY 1,(2";
        // Folders are ordered by their newest DATE_TAKEN, so the most recent comes first.
        final String BUCKET_ORDER_BY = "MAX(datetaken) DESC";

        final Cursor cursor = MediaStore.Images.Media.query(context.getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, COLUMNS,
                BUCKET_GROUP_BY, // Group By
                null,
                BUCKET_ORDER_BY);
        if (cursor != null && cursor.moveToFirst()) {
            int count = cursor.getCount();
            List<ImageBucket> bucketList = new ArrayList<ImageBucket>(count);
            do {
                ImageBucket bucket = new ImageBucket();
                cursor.getInt(cursor.getColumnIndex(""));
                bucket.coverPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                bucket.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                bucket.bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                bucket.latestPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                bucket.imageCount = cursor.getInt(IDX_BUCKET_COUNT);
                bucketList.add(bucket);
            } while (cursor.moveToNext());
            // A failure while closing is only logged, and the list already built is still
            // returned.
            try {
                cursor.close();
            } catch (Exception e) {
                NgLog.w(e);
            }
            return bucketList;
        }
        return null;
    }
}
