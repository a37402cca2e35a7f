/*
 * Sets up the crash reporter once with a configuration that enables log dumps, ANR capture and
 * all-thread dumps. It then attaches CrashCaughtListener so every crash report carries extra
 * details, and registers activity lifecycle callbacks. setUserNick2 can update the user nickname
 * afterwards.
 */
package cn.brivovia.library.errorreport;

import android.content.Context;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;

public class CrashReporterInit {

    public static void initCrashReporter(Context context, String ALiApplicationKey, String appVersion, String channel, String userNick) {
        // 初始化一个配置类，可设置配置项
        ReporterConfigure config = new ReporterConfigure();
        // 是否启用debug
        config.setEnableDebug(true);
        // 是否抓取sys日志
        config.setEnableDumpSysLog(true);
        // 是否抓取radio日志
        config.setEnableDumpRadioLog(true);
        // 是否抓取Events日志
        config.setEnableDumpEventsLog(true);
        // 是否抓取anr运行日志
        config.setEnableCatchANRException(true);
        // 设置anr的时候是否只上报主线程
        config.setEnableANRMainThreadOnly(true);
        // anr异常时，是否要dump所有线程
        config.setEnableDumpAllThread(true);
        config.enableDeduplication = false;
        config.isCloseMainLooperSampling = true;
        config.adashxServerHost = "h-adashx4sg.ut.taobao.com";
        //初始化crashreporter
        MotuCrashReporter.getInstance().enable(
                context, ALiApplicationKey + "@android",
                ALiApplicationKey,
                appVersion,
                channel,
                userNick,
                config);
        // 崩溃时附加自定义信息
        MotuCrashReporter.getInstance().setCrashCaughtListener(new CrashCaughtListener());
        // 注册activity生命周期回调
        MotuCrashReporter.getInstance().registerLifeCallbacks(context);
    }

    public static void setUserNick2(String userNick) {
        // Changes the nickname after initialization without reconfiguring anything else.
        MotuCrashReporter.getInstance().setUserNick(userNick);
    }
}
