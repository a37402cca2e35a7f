/*
 * Provides two helpers built on the platform package manager and content resolver: one checks that
 * some activity can take an intent, and one maps a media Uri to a file path.
 */
package cn.brivovia.modules.im.common.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class IntentUriUtils {

    public static boolean canHandleIntent(Context context, Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES).size() > 0;
    }

    /**
     * Reads the DATA column of the first row. It returns null when the query gives no cursor or no
     * rows, and the Uri's own path when the query throws. The cursor is always closed.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String path = null;
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
            path = uri.getPath();
        }finally {
            if (cursor != null){
                cursor.close();
            }
        }
        return path;
    }
}
