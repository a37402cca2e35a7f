/*
 * Singleton holding the jank-monitoring switches, ANR threshold and daily counters, plus the
 * executor, context and monitor object that HomeActivity and JankStartTask fill in. scheduleInit
 * hands a JankInitTask to the executor, which must already be assigned. onNotify reacts to
 * flex-param change messages by re-reading the config, and schedules initialisation when
 * monitoring is enabled but not yet started.
 */
package cn.brivovia.framework.monitor.jank;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 持有paMonitor实例，统计 Jank 卡顿率并记录 ANR 时的主线程堆栈
 */
public final class JankMonitor implements NotifyListener {

    /**
     * Jank 配置扩展
     * isPAOn：螳螂监控开关；
     * isPALog：螳螂监控日志开关；
     * anrTime：螳螂监控anrTime 阈值；
     */

    public static final String FLEX_PARAMS_KEY_JANK = "native_jank";

    /**
     * Created lazily under the class lock in getInstance and never reassigned afterwards.
     */
    private static JankMonitor sInstance = null;

    public static synchronized JankMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new JankMonitor();
        }
        return sInstance;
    }

    public Context context;

    public com.uc.a.a_2 paMonitor = null;

    public ThreadPoolExecutor executor;

    int anrStackNum = 0;
    int unJankNum = 0;
    int jankNum = 0;
    int anrNum = 0;

    boolean isPaOn = false;
    boolean isPaLog = false;
    public boolean monitorStarted = false;

    /**
     * ANR threshold in milliseconds, passed to the monitor on start. It defaults to 5000 and is
     * replaced by the config's anrTime.
     */
    int anrTimeMs = 5 * 1000;

    /**
     * executor stays null until HomeActivity.initJankMonitor assigns it, so calling this earlier
     * throws a NullPointerException.
     */
    public void scheduleInit() {
        executor.execute(new JankInitTask(JankMonitor.this));
    }

    @Override
    public void onNotify(BizMessage message) {
        // config变化
        String jsonObjectStr = message.data.getString("jsonObject");
        if (jsonObjectStr == null) {
            return;
        }
        try {
            // A missing payload is ignored above; a non-JSON payload lands in the JSONException
            // branch below and the change is only logged.
            JSONObject jsonObject = new JSONObject(jsonObjectStr);
            if (jsonObject.has(FLEX_PARAMS_KEY_JANK)) {
                // The message only signals that the key changed; the value itself is re-read from
                // DynamicConfig.
                this.applyConfig(DynamicConfig.getInstance().getString(FLEX_PARAMS_KEY_JANK));
                if (!monitorStarted && isPaOn) {
                    scheduleInit();
                }
            }
        } catch (JSONException e) {
            StatLogger.error("JankFlex# onReceiveMessage FLEX_PARAMS_KEY_JANK JSONException:" + e);
        }
    }

    final void applyConfig(String config) {
        if (!TextUtils.isEmpty(config)) {
            StatLogger.info("JankFlex#" + config);
            try {
                JSONObject jsonObject = new JSONObject(config);
                // A switch is on only for a positive integer and off when its key is missing. A
                // missing anrTime restores 5000 ms even if an earlier config set another value.
                this.isPaOn = jsonObject.optInt("isPAOn", 0) > 0;
                this.isPaLog = jsonObject.optInt("isPALog", 0) > 0;
                this.anrTimeMs = jsonObject.optInt("anrTime", 5 * 1000);
            } catch (Exception e) {
                StatLogger.error("JankFlex# onReceiveMessage FLEX_PARAMS_KEY_JANK JSONException:" + e);
            }
        }
    }
}
