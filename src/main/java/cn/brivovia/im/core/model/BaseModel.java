/*
 * Base for database-backed models: it opens the shared DbHelper database, runs SQL writes and
 * reads with timing, error statistics and a timeout check, and keeps a list of listeners that it
 * notifies on the main thread. Subclasses supply their tables through createTables, which the
 * constructor calls, plus a tag for logs and a store that decides whether deactivation resets the
 * model. Writes go through execSql and reads through queryCursor. Each makes a single attempt and
 * turns a failure into either a TimeoutException or a RetryTimesOutException.
 */
package cn.brivovia.im.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

import cn.brivovia.im.core.IMConfig;
import cn.brivovia.im.core.model.db.DbHelper;
import cn.brivovia.im.core.stat.MessageStatistics;
import cn.brivovia.im.core.util.ListUtil;
import cn.brivovia.im.push.model.MainKeyProvider;
import cn.brivovia.im.push.util.log.LogProxy;

public abstract class BaseModel {

    public static final int TYPE_DEFAULT = 1;

    public static final int TYPE_WRITE = 1; //写操作

    public static final int TYPE_READ = 2;  //读操作

    /**
     * Once a failed write has taken longer than this many milliseconds since the call began,
     * execSql throws TimeoutException instead of RetryTimesOutException.
     */
    public static final int WRITE_TIMEOUT_MS = 500;

    /**
     * Same cut-off, applied to failed reads in queryCursor.
     */
    public static final int READ_TIMEOUT_MS = 100;

    protected IMConfig context;

    private ArrayList<ModelListener> listeners;

    private boolean active;

    private DbHelper dbHelper;

    private StringCipher cipher;

    /**
     * Bound to the main looper, so every runnable passed to post, including listener callbacks,
     * runs on the main thread.
     */
    private final Handler handler;

    public BaseModel(IMConfig context) {
        this.context = context;
        listeners = new ArrayList<>();
        dbHelper = DbHelper.getInstance(context.getContext());
        handler = new Handler(Looper.getMainLooper());
        cipher = new DesCipher();
        // Runs the subclass override before the subclass constructor body, so createTables must
        // not rely on fields the subclass sets there.
        createTables();
    }

    public StringCipher getCipher() {
        return cipher;
    }

    /**
     * Executes a write statement, logging slow writes and reporting execution statistics.
     */
    protected void execSql(SQLiteDatabase writableDatabase, String sql)
            throws Exception {
        execSql(writableDatabase, sql, (Object[]) null);
    }

    /**
     * Times the statement from entry, and checks for the DBHandler thread only when arguments are
     * given. A statement slower than 30 ms is logged with its caller, and every success records
     * its duration. A failure records an error. If 700 ms had passed, it throws TimeoutException.
     * Otherwise retryTime becomes 1 and the next pass throws RetryTimesOutException, so the
     * statement is never run twice.
     */
    protected void execSql(SQLiteDatabase writableDatabase, String sql, Object... objects)
            throws Exception {

        long executeTime = System.currentTimeMillis();
        int retryTime = 0;

        while (retryTime <= 1) {
            if (retryTime == 1) {
                throw new RetryTimesOutException("Retry sql execution more than " + retryTime + " times!");
            } else {
                try {
                    String threadName = Thread.currentThread().getName();
                    if (objects == null) {
                        writableDatabase.execSQL(sql);
                    } else {
                        if (!"DBHandler".equals(threadName)) {
                            LogProxy.error(getTag(), "数据库写入操作没有在db线程中执行");
                        }

                        writableDatabase.execSQL(sql, objects);
                    }
                    long delta = System.currentTimeMillis() - executeTime;
                    if (delta > 30) {
                        LogProxy.info(getTag(), callerTag());
                    }

                    MessageStatistics.statExecTime(
                            retryTime, TYPE_WRITE,
                            delta
                    );
                    break;
                } catch (Exception ex) {
                    LogProxy.warn("BaseModel", "execSQL exception", ex);
                    long delta = System.currentTimeMillis() - executeTime;
                    MessageStatistics.statExecError(retryTime, "exec time:" + delta + "\n desc: " + ex.getMessage(),
                            TYPE_WRITE
                    );
                    if (delta > WRITE_TIMEOUT_MS) {
                        MessageStatistics.statExecFailed(retryTime, TYPE_WRITE, delta,
                                TimeoutException.class.getName()
                        );
                        throw new TimeoutException("Time out when executing sql write");
                    }
                }
                retryTime++;
            }
        }
    }

    /**
     * Unlike execSql, a successful read records no timing. The path that gives up after a quick
     * failure reports statExecFailed with RetryTimesOutException before throwing. The caller owns
     * the returned cursor and must close it.
     */
    protected Cursor queryCursor(SQLiteDatabase writableDatabase, String sql, String... selectionArgs)
            throws Exception {
        Cursor cursor = null;
        long executeTime = System.currentTimeMillis();
        int retryTime = 0;
        while (retryTime <= 1) {
            if (retryTime == 1) {
                MessageStatistics.statExecFailed(retryTime, TYPE_READ,
                        System.currentTimeMillis() - executeTime,
                        RetryTimesOutException.class.getName()
                );
                throw new RetryTimesOutException("Retry sql execution more than " + retryTime + " times!");
            } else {
                try {
                    cursor = writableDatabase.rawQuery(sql, selectionArgs);
                    break;
                } catch (Exception ex) {
                    LogProxy.warn("BaseModel", "rawQuery exception", ex);
                    long delta = System.currentTimeMillis() - executeTime;
                    MessageStatistics.statExecError(retryTime, "exec time:" + delta + "\n desc: " + ex.getMessage(),
                            TYPE_READ
                    );
                    if (delta > READ_TIMEOUT_MS) {
                        MessageStatistics.statExecFailed(retryTime, TYPE_READ, delta,
                                TimeoutException.class.getName()
                        );
                        throw new TimeoutException("Time out when executing sql read");
                    }
                }
                retryTime++;
            }
        }

        return cursor;
    }

    private class RetryTimesOutException extends Exception {

        public RetryTimesOutException(String message) {
            super(message);
        }
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        // Checked before active is updated: onReset runs whenever an active model with no store is
        // set to any value, including true again.
        if (this.active && getStore() == null) {
            onReset();
        }
        this.active = active;
    }

    protected abstract void onReset();

    protected abstract MessageStore getStore();

    public void addListener(ModelListener listener) {
        // Uses equals, so a listener already present is not added twice.
        if (listeners.indexOf(listener) == -1) {
            listeners.add(listener);
        }
    }

    public void removeListener(ModelListener listener) {
        if (listeners.indexOf(listener) != -1) {
            listeners.remove(listener);
        }
    }

    /**
     * Posts rather than calls, so notifyListeners returns before any callback runs; a null result
     * becomes onDone.
     */
    private void dispatch(final ModelListener listener, final MainKeyProvider result) {


        post(new Runnable() {

            @Override
            public void run() {
                // The result may be null, means no more results
                if (result == null) {
                    listener.onDone();
                } else {
                    listener.onResult(result);
                }
            }
        });
    }

    protected void post(Runnable r) {
        handler.post(r);
    }

    public SQLiteDatabase getWritableDb() {
        return dbHelper.getWritableDatabase();
    }

    public SQLiteDatabase getReadableDb() {
        return dbHelper.getReadableDatabase();
    }

    public abstract void createTables();

    protected void notifyListeners() {
        notifyListeners(null);
    }

    protected void notifyListeners(MainKeyProvider result) {
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                // Entries for which getReferentAt yields null are skipped.
                ModelListener listener = (ModelListener) ListUtil.getReferentAt(listeners, i);
                if (listener != null) {
                    dispatch(listener, result);
                }
            }
        }
    }

    // Describes the calling stack frame as Class.method#line
    private static String callerTag() {
        StackTraceElement st = Thread.currentThread().getStackTrace()[4];
        String full = st.getClassName();
        int dot = full.lastIndexOf('.');
        String clazz = full.substring(dot + 1);
        String method = st.getMethodName();
        return clazz + "." + method + "#" + st.getLineNumber();
    }

    public abstract String getTag();
}
