/*
 * Stores one source's logs in its own database, prefixing the file name with the process name
 * outside the main process, and passes stored bytes through AES via AesUtil. Storage failures
 * reported to onFail are counted by type in AcLogError, which is saved as JSON in preferences
 * under "<source>_biz_log_error" on every change. At construction the saved counters are restored,
 * and they are sent as a tech log 5 s later if any is non-zero. Both insert overrides run
 * synchronized and catch every exception, reporting it instead of throwing.
 */
package cn.brivovia.library.stat;

import android.content.Context;
import android.support.annotation.Keep;

import cn.brivovia.library.errorreport.ErrorReporter;
import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.library.security.AesUtil;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.pref.PrefStore;
import cn.brivovia.library.task.TaskRunner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.selberix.persist.LogPersist;

import java.util.Collection;

class BizLogPersist extends LogPersist {


    /**
     * Source "stat" gives "stat_log_dao.db".
     */
    public static final String DB_NAME_FORMAT = "%s_log_dao.db";

    /**
     * Failure counters for one source; the short JSONField names k1 to k6 are used both in
     * preferences and in the uploaded payload.
     */
    @Keep
    public static class AcLogError {

        public static final String KEY_FORMAT = "%s_biz_log_error";

        @JSONField(name = "k2")
        public int readFailedTime = 0;
        @JSONField(name = "k3")
        public int insertFailedTime = 0;
        @JSONField(name = "k4")
        public int sizeLimitedTime = 0;
        @JSONField(name = "k5")
        public int deleteFailedTime = 0;
        @JSONField(name = "k6")
        public int removeExpiredTime = 0;
        @JSONField(name = "k1")
        public String mAlias;

        public AcLogError() {
        }

        public AcLogError(String logAlias) {
            this.mAlias = logAlias;
        }

        /**
         * Types 1 to 5 each bump one counter; any other value changes nothing but still rewrites
         * the stored record, and storage errors are only recorded.
         */
        public void stat(int failType) {
            switch (failType) {
                case 1:
                    readFailedTime++;
                    break;
                case 2:
                    insertFailedTime++;
                    break;
                case 3:
                    sizeLimitedTime++;
                    break;
                case 4:
                    deleteFailedTime++;
                    break;
                case 5:
                    removeExpiredTime++;
                    break;
            }
            PrefStore storage = GlobalContext.getInstance().getStorage();
            try {
                storage.putString(String.format(KEY_FORMAT, mAlias), JSON.toJSONString(this));
            } catch (Throwable throwable) {
                StatDebug.record(throwable);
            }
        }

        /**
         * True when the counters sum to zero or less, which makes upload a no-op.
         */
        public boolean isEmpty() {
            return readFailedTime + insertFailedTime + sizeLimitedTime + deleteFailedTime + removeExpiredTime <= 0;
        }

        void upload() {
            if (isEmpty()) {
                return;
            }
            Object json = JSONObject.toJSON(this);
            if (!(json instanceof JSONObject)) {
                return;
            }
            // The event name is the same "<alias>_biz_log_error" key used in preferences.
            BizLogBuilder.ofTech(String.format(KEY_FORMAT, mAlias))
                    .putJson((JSONObject) json)
                    .commit();
        }
    }

    private final String alias;
    private final AcLogError errorRecord;

    /**
     * In a process named "p1" the file becomes "p1stat_log_dao.db", so each process gets its own
     * database.
     */
    private static String getDbName(String source) {
        String dbName = String.format(DB_NAME_FORMAT, source);
        if (!IPCProcessState.getInstance().isMainProcess()) {
            dbName = IPCProcessState.getInstance().getProcessName() + dbName;
        }
        return dbName;
    }

    /**
     * Without a source, logs go to the "stat" source.
     */
    BizLogPersist(Context context) {
        this(context, "stat");
    }

    BizLogPersist(Context context, String source) {
        super(context, getDbName(source), identity(source));
        this.alias = source;

        PrefStore storage = GlobalContext.getInstance().getStorage();
        String key = String.format(AcLogError.KEY_FORMAT, alias);
        String value = storage.getString(key, null);
        AcLogError parsedError = null;
        // If parsing throws or returns null, the mAlias assignment fails inside the try, and a
        // fresh record is used; otherwise the alias is reset to this source.
        if (value != null) {
            try {
                parsedError = JSON.parseObject(value, AcLogError.class);
                parsedError.mAlias = source;
            } catch (Throwable throwable) {
                // 解析失败时使用新的记录
            }
        }
        errorRecord = parsedError == null ? new AcLogError(alias) : parsedError;
        // 延迟 5s 上报数据读写异常错误
        scheduleUpload();
    }

    /**
     * Runs the upload off the construction path, 5 s later.
     */
    private void scheduleUpload() {
        TaskRunner.executeDelayed(5_000, new Runnable() {
            @Override
            public void run() {
                errorRecord.upload();
            }
        });
    }

    @Override
    public synchronized void insert(long id, int failType, String itemText) {
        try {
            super.insert(id, failType, itemText);
        } catch (Throwable throwable) {
            ErrorReporter.reportAndroidError(throwable);
            StatLogger.error(throwable);
        }
    }

    @Override
    public synchronized void insert(long id, int failType, Collection<String> itemText) {
        try {
            super.insert(id, failType, itemText);
        } catch (Throwable throwable) {
            ErrorReporter.reportAndroidError(throwable);
            StatLogger.error(throwable);
        }
    }

    @Override
    protected void onFail(int failType) {
        super.onFail(failType);
        errorRecord.stat(failType);
        StatDebug.log(String.format("BizLogPersist %s fail event:%s", alias, failType));
    }

    @Override
    public byte[] encrypt(byte[] data) {
        // Uses the same AesUtil key as decrypt, so data written here can be read back.
        return AesUtil.encryptBytes(data, AesUtil.secretKey);
    }

    @Override
    public byte[] decrypt(byte[] data) {
        return AesUtil.decryptBytes(data, AesUtil.secretKey);
    }

    /**
     * Passes the source through unchanged as the base class's third constructor argument.
     */
    private static String identity(String source) {
        return source;
    }

}
