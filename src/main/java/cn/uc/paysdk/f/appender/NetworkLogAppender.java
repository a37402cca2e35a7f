/*
 * Sends each log entry to the log server as a signed HTTP post, off the caller's thread. append
 * queues write on a static executor, which defaults to the shared upload executor and can be
 * swapped through setExecutor. write renders the entry with the formatter, skips empty output and
 * posts to SdkGlobals.logServerUrl. If that post throws, it tries once more.
 */
package cn.uc.paysdk.f.appender;

import android.text.TextUtils;
import android.util.Log;

import cn.uc.paysdk.common.SdkGlobals;
import cn.uc.paysdk.common.utils.SignedRequest;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEntry;

import java.util.concurrent.Executor;

public class NetworkLogAppender extends BaseAppender {

    private static final String TAG = "NetworkAppender";

    /**
     * Static, so one replacement through setExecutor affects every instance. Passing an executor
     * that runs tasks inline makes append synchronous.
     */
    static Executor executor = LogContext.uploadExecutor;

    static void setExecutor(Executor e) {
        executor = e;
    }

    @Override
    protected String render(LogContext context, LogEntry entry) {
        // Without a formatter this returns an empty string, and write then sends nothing.
        if (formatter == null) return "";
        return formatter.format(context, entry);
    }

    @Override
    public void append(final LogContext context, final LogEntry entry) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // write runs on the executor thread, so errors it swallows never reach the caller
                // of append.
                write(context, entry);
            }
        });
    }

    @Override
    public void write(final LogContext context, final LogEntry entry) {
        boolean ipUpload = false;
        final String content = render(context, entry);
        // An entry that renders to nothing is dropped before any network use.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String serverUrl = SdkGlobals.logServerUrl;
        if (!TextUtils.isEmpty(serverUrl)) {
            try {
                Log.d("", serverUrl + "");
                SignedRequest.postSignedRequest(SdkGlobals.logServerUrl, content);
                return;
            } catch (Throwable e) {
                Log.d(TAG, e.getMessage());
                // Only a thrown post sets the flag. A post that returns normally exits at the
                // return above.
                ipUpload = true;
            }
        }


        // after a failed attempt, retry once
        if (ipUpload && !TextUtils.isEmpty(serverUrl)) {
            try {
                SignedRequest.postSignedRequest(serverUrl, content);
            } catch (Throwable e) {
                Log.d(TAG, e.getMessage());
            }
        }
    }

}
