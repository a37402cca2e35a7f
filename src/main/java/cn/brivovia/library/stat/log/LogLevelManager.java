/*
 * Holds process-wide log switches as a lazily created singleton: printLevel is a bitmask deciding
 * which priorities print to the console, and uploadLevel sits beside it. Both start from the
 * environment config and can be replaced at runtime by a framework notification carrying an
 * Intent, after which FragmentManager debug logging is resynced.
 */
package cn.brivovia.library.stat.log;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.util.StringUtils2;

/**
 * 控制console日志的打印，及日志是否上传日志服务器
 */
public final class LogLevelManager implements NotifyListener {
    private static LogLevelManager instance;

    private int uploadLevel;
    int printLevel;

    LogLevelManager() {
        // 255 表示打印全部级别，0 表示不打印
        printLevel = cn.brivovia.library.env.EnvConfig.getInstance().isLogPrintEnabled() ? 255 : 0;
        uploadLevel = 0;
    }

    public static synchronized LogLevelManager getInstance() {
        if (null == instance) {
            instance = new LogLevelManager();
            instance.updateDebugLogging();
        }
        return instance;
    }

    /**
     * Touches FragmentManager only in debug builds, and turns its logging on only when printLevel
     * is exactly 255, so a partial mask such as 3 turns it off.
     */
    private void updateDebugLogging() {
        if (cn.brivovia.library.env.EnvConfig.getInstance().isDebug()) {
            FragmentManager.enableDebugLogging(printLevel == 255);
        }
    }

    public static boolean isPrintEnabled(int priority) {
        LogLevelManager instance = getInstance();
        // Bitwise test: printLevel 255 with priority 4 gives 4 > 0, so true; printLevel 0 gives
        // false for any priority.
        return (instance.printLevel & priority) > 0;
    }

    @Override
    public final void onNotify(BizMessage message) {
        if (StringUtils2.equalsNullSafe(cn.brivovia.library.env.EnvConfig.getInstance().getLogLevelNotificationId(), message.id)) {
            final Bundle bundle = message.bundleData;
            if (null == bundle) {
                return;
            }

            final Intent intent = bundle.getParcelable(cn.brivovia.library.env.EnvConfig.getInstance().getLogLevelIntentKey());
            // The Intent must carry a matching token extra; otherwise the message is ignored and
            // both levels stay unchanged.
            if (intent == null
                    || !"ninegametoken".equals(intent.getStringExtra("token"))) {
                return;
            }

            // A missing extra falls back to the current value, so an Intent may change only one of
            // the two levels.
            printLevel = intent.getIntExtra("printLevel", printLevel);
            uploadLevel = intent.getIntExtra("uploadLevel", uploadLevel);

            updateDebugLogging();
        }
    }
}
