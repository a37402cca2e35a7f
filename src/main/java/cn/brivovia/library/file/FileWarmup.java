package cn.brivovia.library.file;

import android.content.Context;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.task.NGAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Reads the app's package file once in the background, so that the files the next start needs
 * are already in the system's file cache. The caller sets started before executing the task.
 */
public final class FileWarmup {

    private static final FileWarmup INSTANCE = new FileWarmup();

    public boolean started;

    public final NGAsyncTask<Void, Void, Long> task = new NGAsyncTask<Void, Void, Long>() {
        @Override
        protected Long doInBackground(Void... params) {
            return warmup();
        }
    };

    public static FileWarmup getInstance() {
        return INSTANCE;
    }

    long warmup() {
        Context context = GlobalContext.getInstance().getApplication();
        if (context == null || context.getApplicationInfo() == null) {
            return 0L;
        }
        long total = 0L;
        InputStream in = null;
        try {
            in = new FileInputStream(new File(context.getApplicationInfo().sourceDir));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                total += read;
            }
        } catch (Exception e) {
            StatLogger.warn(e);
        } finally {
            cn.brivovia.genericframework.util.IoUtil.closeQuietly(in);
        }
        StatLogger.debug("FileWarmup, read " + total);
        return total;
    }
}
