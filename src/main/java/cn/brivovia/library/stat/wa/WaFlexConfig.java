/*
 * Holds the runtime switches for WA reporting. The singleton reads flexEnabled and parses the flex
 * JSON once at construction, then registers for the business message named by AppContext. Each
 * later notification refreshes flexEnabled at once and queues a FlexNotifyTask that re-parses the
 * parameters on another thread. WaStatUtils checks enabled before each send, and WaStatHandler
 * reads enabled at init and flexEnabled when choosing server URLs.
 */
package cn.brivovia.library.stat.wa;

import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.env.AppContext;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.LogTags;

import org.json.JSONObject;

/**
 * Flex配置
 */
public final class WaFlexConfig implements NotifyListener {

    private static WaFlexConfig instance;

    /** 日志总开关 */
    public boolean enabled = true;

    /** 为 true 时只使用单一的上报地址 */
    boolean flexEnabled = true;

    private WaFlexConfig() {
        flexEnabled = AppContext.getInstance().isFlexEnabled();
        parseFlexParams(AppContext.getInstance().getWaFlexParams());

        // 注册业务层消息
        try {
            // A registration failure is swallowed, so the config keeps its construction-time
            // values and receives no later updates.
            GenericFramework.get().getEnvironment().registerNotification(AppContext.getInstance().getWaFlexMessage(), this);
        } catch (Exception e) {
        }
    }

    public static WaFlexConfig getInstance() {
        if (instance == null) {
            instance = new WaFlexConfig();
        }
        return instance;
    }

    /**
     * 业务通知消息处理
     */
    @Override
    public void onNotify(final BizMessage message) {
        flexEnabled = AppContext.getInstance().isFlexEnabled();
        TaskExecutor.execute(new FlexNotifyTask(this, ThreadType.OTHER, TaskPriority.LOWER, message));
    }

    void parseFlexParams(String params) {
        // Null or empty input leaves enabled unchanged.
        if (TextUtils.isEmpty(params)) {
            return;
        }

        if (LogTags.isTagEnabled(LogTags.libWaTag)) {
            Log.d(LogTags.libWaTag, "WaLog#" + params);
        }

        try {
            JSONObject jsonObject = new JSONObject(params);

            // A missing isWaOn key counts as 1, which means on, and any value of 0 or below turns
            // reporting off; {"isWaOn":0} sets enabled to false.
            int isWaOn = jsonObject.optInt("isWaOn", 1);
            if (isWaOn > 0) {
                enabled = true;
            } else {
                enabled = false;
            }
        } catch (Exception e) {
            // Malformed JSON is only logged, and enabled keeps its previous value.
            if (LogTags.isTagEnabled(LogTags.libWaTag)) {
                Log.e(LogTags.libWaTag, "WaLogFlex# onReceiveMessage FLEX_PARAMS_KEY_WALOG JSONException:" + e);
            }
        }
    }

}
