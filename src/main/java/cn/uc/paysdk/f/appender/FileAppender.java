/*
 * Stores log entries as encoded JSON lines in a named log file and hands ready files to an upload
 * listener. append queues writeLog on a shared executor, while appendSync runs it on the caller's
 * thread; both print and swallow any Throwable. writeLog picks a storage directory with enough
 * free space and retries once after deleting old files; if neither attempt finds space, it passes
 * the entry to the fallback appender. After each write the filter decides whether the file is
 * ready; if so, old files are trimmed and the file is renamed to its upload name before the
 * listener is told.
 */
package cn.uc.paysdk.f.appender;

import android.text.TextUtils;
import android.util.Log;

import cn.uc.paysdk.common.SdkGlobals;
import cn.uc.paysdk.common.utils.ConnectivityUtils;
import cn.uc.paysdk.common.utils.SessionInfo;
import cn.uc.paysdk.log.Appender;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogContext.DeviceInfo;
import cn.uc.paysdk.log.LogEntry;
import cn.uc.paysdk.log.Listener;
import cn.uc.paysdk.log.LogFileManager;
import cn.uc.paysdk.f.report.LogFileUtil;
import cn.uc.paysdk.f.report.NetworkInfoCollector;

import java.io.File;
import java.util.Date;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以日志文件方式存储日志
 */
public class FileAppender extends BaseAppender {

    private static final String TAG = "FileAppender";

    /**
     * Static, so it is shared by every instance; it defaults to LogContext.executor, and
     * setExecutor replaces it for all FileAppenders at once.
     */
    private static Executor executor = LogContext.executor;

    /** 当前日志文件名称 */
    String fileName;

    /** 日志文件过滤器 */
    private LogFileFilter filter;

    /** 备用存储策略 */
    private Appender fallback;

    /** 日志文件上传监听器 */
    private Listener listener;

    static void setExecutor(Executor exec) {
        executor = exec;
    }

    /**
     * 设置日志文件过滤器
     * 
     * @param filter
     */
    public void setFilter(LogFileFilter filter) {
        this.filter = filter;
    }

    /**
     * 获取日志文件过滤器
     * 
     * @return
     */
    public LogFileFilter getFilter() {
        return filter;
    }

    /**
     * 设置备用存储策略
     * 
     * @param fallback
     */
    public void setFallback(Appender fallback) {
        this.fallback = fallback;
    }

    /**
     * 设置日志文件上传监听器
     * 
     * @param listener
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 获取日志文件上传监听器
     * 
     * @return
     */
    public Listener getListener() {
        return listener;
    }

    /**
     * 设置日志文件名称
     * 
     * @param fileName
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 获取日志文件名称
     * 
     * @return
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * 异步存储日志, 空间不足时可以重试一次
     * 
     * @param context
     *            日志上下文
     * @param log
     *            日志对象
     */
    @Override
    public void append(final LogContext context, final LogEntry log) {
        // The entry is written off the caller's thread, so its order relative to other writes
        // follows the executor.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    writeLog(context, true, log);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 同步存储日志, 空间不足时可以重试一次
     * 
     * @param context
     *            日志上下文
     * @param log
     *            日志对象
     */
    @Override
    public void appendSync(LogContext context, LogEntry log) {
        try {
            writeLog(context, true, log);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * retryIfNoSpace is true on the first call and false in the single recursive retry, so cleanup
     * runs at most once per entry.
     */
    private void writeLog(LogContext context, boolean retryIfNoSpace, LogEntry log) {

        /** 日志文件存储路径(优先存放主目录) */
        String path = context.getPrimaryDir();

        /** 目录是否有效 */
        boolean exists = true;

        // The primary directory is kept only if it is non-null and internal free space is strictly
        // above the configured threshold; free space equal to the threshold counts as full.
        DeviceInfo deviceInfo = context.getDeviceInfo();

        if (path == null || deviceInfo.getInternalFree() <= context.getConfig().getInternalThreshold()) {
            exists = false;
        }

        // 主目录不存在或不能使用的时候使用二级目录
        if (!exists) {
            // The secondary directory gets the same check, against external free space and its own
            // threshold.
            path = context.getSecondaryDir();

            exists = true;
            if (path == null || deviceInfo.getExternalFree() <= context.getConfig().getExternalThreshold()) {
                exists = false;
            }

        }
        if (!exists) {
            Log.w(TAG, "\u6ca1\u6709\u53ef\u7528\u5b58\u50a8\u7a7a\u95f4");

            // If no directory qualified, files dated more than one day back are deleted and the
            // write is tried again. If the retry still finds no space, the entry goes to the
            // fallback appender when one is set; otherwise it is dropped.
            if (retryIfNoSpace) {
                Log.d(TAG, "\u5f00\u59cb\u65e7\u65e5\u5fd7\u68c0\u67e5\u5220\u9664");
                LogFileManager.removeOldFiles(context, new AgedFileFilter(new Date(), 1));
                writeLog(context, false, log);
            } else if (fallback != null) {
                fallback.append(context, log);
            }

            return;
        }

        // The same fileName is used in whichever directory was chosen.
        path = path + File.separator + fileName;
        // 将日志以json协议写日志到文件
        String content = toJson(log);
        // 没有内容时不写也不上传
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The content is written before the readiness check, so the filter sees the file including
        // this entry.
        LogFileUtil.writeLogFile(path, content);

        // 检测日志文件是否已经做好上传准备
        if ((filter != null && filter.accepts(path)) && listener != null) {
            // 随后尝试裁剪文件
            LogFileManager.trimFiles(context);

            // 准备上传
            String archiveName = LogFileUtil.buildUploadName(path);
            // The listener gets the new name only when the rename succeeds; on failure the file
            // keeps its name and is checked again after the next write.
            File archive = new File(path);
            if (archive.renameTo(new File(archiveName))) {
                listener.onFileReady(archiveName);
            } else {
                Log.e(TAG, "\u91cd\u547d\u540d\u6587\u4ef6\u5931\u8d25 from:" + path + " to:" + archiveName);
            }
        }

    }

    /**
     * 
     * @param log
     * @return 编码后的日志内容
     */
    private String toJson(LogEntry log) {

        JSONObject json = new JSONObject();
        // Null entries and entries with an empty message yield null, which writeLog treats as
        // nothing to write.
        if (log == null || TextUtils.isEmpty(log.getMessage())) {// 不写空日志
            return null;
        }
        String prefix = log.getPrefix();
        String suffix = log.getSuffix();
        // The class field is suffix, underscore, prefix, e.g. prefix pay and suffix init give
        // init_pay; LogcatAppender builds its tag in the reverse order.
        String clazz = suffix + '_' + prefix;
        try {
            json.put("class", clazz);
            json.put("msg", log.getMessage());
            json.put("detail", log.getDetail());
            json.put("code", log.getCode());
            json.put("level", log.getLevel());
            json.put("errtime", log.getErrTime());
            // The network type is read from the app context at write time, not when the entry was
            // created.
            json.put("network", ConnectivityUtils.getNetworkType(SdkGlobals.appContext));
            json.put("duration", log.getDuration());
            if (SdkGlobals.integrationMode == 1) {
                if (TextUtils.isEmpty(log.getGameId())) {
                    // In integration mode 1, an empty game id is filled with SdkGlobals.appKey on
                    // the entry itself before it is stored.
                    log.setGameId(SdkGlobals.appKey);
                }
                json.put("gameid", log.getGameId());// 发送开发者自己传的游戏id
            }
            // Levels 4, 6 and 7 also carry a runtime report from NetworkInfoCollector; levels 6
            // and 7 additionally switch SessionInfo.debugMode on.
            if (4 == log.getLevel() || 6 == log.getLevel() || 7 == log.getLevel()) {
                if (6 == log.getLevel() || 7 == log.getLevel()) {
                    SessionInfo.debugMode = true;
                }
                NetworkInfoCollector runTimeCollector = new NetworkInfoCollector();
                json.put("runtime", runTimeCollector.buildReport(SdkGlobals.appContext));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is natively encoded; JsonLogFormatter.parseEntries tries the matching
        // nativeDecode first when reading records back.
        return nativeEncode(json.toString());
    }

}
