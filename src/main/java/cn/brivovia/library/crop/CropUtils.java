/*
 * Static helpers for the crop screens: reading and copying EXIF orientation, resolving file and
 * content URIs to files, and creating the camera and cropped output files. runWithProgress shows a
 * modal progress dialog and runs a task on a new thread. The nested ProgressDialogTask listens to
 * the activity's lifecycle so the dialog follows the screen. When the task ends, a finish runnable
 * is posted to the caller's handler, and destroying the activity runs that step at once.
 */
package cn.brivovia.library.crop;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.AppUtil;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public final class CropUtils {
    /**
     * Swallows any Throwable from close, so it can sit in a finally block without hiding the
     * original exception; null is a no-op.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Returns 0 for a null file, an unreadable file or an orientation that is not a plain
     * rotation.
     */
    public static int getExifRotation(File file) {
        int rotation = 0;
        if (file != null) {
            try {
                // The standard EXIF orientation codes 3, 6 and 8 mean turned 180, 90 and 270
                // degrees; mirrored codes and a missing tag fall to 0.
                switch (new ExifInterface(file.getAbsolutePath()).getAttributeInt("Orientation", 0)) {
                    case 3:
                        rotation = 180;
                        break;
                    case 6:
                        rotation = 90;
                        break;
                    case 8:
                        rotation = 270;
                        break;
                    default:
                        rotation = 0;
                        break;
                }
            } catch (IOException e) {
                StatLogger.d("ImageCrop#Error getting Exif data#" + e);
            }
        }
        return rotation;
    }

    /**
     * Returns true only if both files open as EXIF and the destination saves without error; any
     * exception is logged and gives false.
     */
    public static boolean copyExifData(File src, File dst) {
        boolean result = false;
        if (!(src == null || dst == null)) {
            try {
                ExifInterface ei1 = new ExifInterface(src.getAbsolutePath());
                ExifInterface ei2 = new ExifInterface(dst.getAbsolutePath());
                // Only the Orientation tag is carried over, so a cropped output keeps the source's
                // rotation and loses its other metadata.
                ei2.setAttribute("Orientation", ei1.getAttribute("Orientation"));
                ei2.saveAttributes();
                result = true;
            } catch (Exception e) {
                StatLogger.d("ImageCrop#Error copying Exif data#" + e);
            }
        }
        return result;
    }

    /**
     * "file" URIs map straight to their path; "content" URIs are looked up through the resolver;
     * any other scheme, a null cursor, an empty row or a blank path gives null.
     */
    public static File getFileFromUri(ContentResolver cr, Uri uri) {
        File file = null;
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        if (!"content".equals(uri.getScheme())) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = cr.query(uri, new String[]{"_data", "_display_name"}, null, null, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                int columnIndex;
                // For this gallery provider the display-name column is read in place of the _data
                // path column.
                if (uri.toString().startsWith("content://com.google.android.gallery3d")) {
                    columnIndex = cursor.getColumnIndex("_display_name");
                } else {
                    columnIndex = cursor.getColumnIndex("_data");
                }
                if (columnIndex != -1) {
                    String filePath = cursor.getString(columnIndex);
                    if (!TextUtils.isEmpty(filePath)) {
                        file = new File(filePath);
                        return file;
                    }
                }
            }
            return null;
        } catch (SecurityException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The dialog is indeterminate and cannot be cancelled. The task runs off the UI thread, and
     * the handler decides which thread runs the finish step.
     */
    public static void runWithProgress(LifecycleActivity lifecycle, String title, String message, Runnable task, Handler handler) {
        ProgressDialog dialog = ProgressDialog.show(lifecycle, null, message, true, false);
        new Thread(new ProgressDialogTask(lifecycle, task, dialog, handler)).start();
    }

    public static Uri getCameraUri(Context context) {
        // Both output URIs live in the app's crop directory under fixed names, so each new call
        // reuses and overwrites the same file.
        return context == null ? null : getFileUri(AppUtil.getCropDir(context).getAbsolutePath() + "/camera.jpg");
    }

    public static Uri getCroppedUri(Context context) {
        return context == null ? null : getFileUri(AppUtil.getCropDir(context).getAbsolutePath() + "/cropped.jpg");
    }

    /**
     * Creates the file and its parent directories when missing, then returns a file URI; a null
     * path or any failure gives null.
     */
    public static Uri getFileUri(String filePath) {
        Uri uri = null;
        if (filePath != null) {
            File file = new File(filePath);
            try {
                if (!file.exists()) {
                    // For a bare name with no parent, getParentFile is null; the resulting
                    // NullPointerException lands in the generic catch and the method returns null.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                uri = Uri.fromFile(file);
            } catch (IOException e) {
                StatLogger.d("Crop#Could not create file.");
            } catch (Exception e2) {
                StatLogger.d("Crop#getFileUri error.");
            }
        }
        return uri;
    }

    /**
     * Connects one background task to the activity: it runs the task, then hands the finish step
     * to the handler. It also hides the dialog while the activity is stopped and shows it again
     * when the activity starts.
     */
    static final class ProgressDialogTask extends LifecycleActivity.LifecycleAdapter implements Runnable {
        private final Handler handler;
        final LifecycleActivity activity;
        private final Runnable finishRunnable = new TaskFinishRunnable(this);
        final ProgressDialog dialog;
        private final Runnable task;

        public ProgressDialogTask(LifecycleActivity lifecycle, Runnable task2, ProgressDialog progressDialog, Handler handler2) {
            this.activity = lifecycle;
            this.dialog = progressDialog;
            this.task = task2;
            // Registering in the constructor means lifecycle callbacks can arrive before run
            // starts on the worker thread.
            this.activity.addListener(this);
            this.handler = handler2;
        }

        @Override
        public final void run() {
            try {
                this.task.run();
            } finally {
                // Posting in finally queues the finish step even when the task throws.
                this.handler.post(this.finishRunnable);
            }
        }

        @Override
        public final void onActivityDestroyed() {
            // On destroy the finish step runs at once on the calling thread, and any copy already
            // posted is removed so it does not run a second time later.
            this.finishRunnable.run();
            this.handler.removeCallbacks(this.finishRunnable);
        }

        @Override
        public final void onActivityStopped() {
            this.dialog.hide();
        }

        @Override
        public final void onActivityStarted() {
            this.dialog.show();
        }
    }
}
