/*
 * Serves one host for every type, read from the flex key "native_domain_biz_account_check" into a
 * static field when the class loads. The field is replaced whenever a flex-change notification
 * carries that key. There is no resource fallback, so getHost returns whatever ConfigManager gave
 * at load time until an update arrives.
 */
package cn.brivovia.library.network.net.host;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.config.ConfigManager;

import java.util.HashMap;

/**
 * 返回接口请求的HOST
 */
public class AccountCheckApiHost implements NotificationListener, ApiHost {

    /**
     * The field is static, so all instances share it and a notification received by any instance
     * updates it for all of them.
     */
    private static String sHostBiz;

    static {
        initFromFlex();
    }

    private static void initFromFlex() {
        sHostBiz = ConfigManager.getInstance().getString("native_domain_biz_account_check");
    }

    public AccountCheckApiHost() {
        // Unlike AbstractApiHost, there is no null check here, so the notification center must
        // exist before construction. Each new instance registers another listener.
        Framework.getInstance().getNotificationCenter().registerNotification("base_biz_flex_param_changes", this);
    }

    @Override
    public String getHost() {
        return sHostBiz;
    }

    @Override
    public String getHost(int type) {
        return getHost();
    }

    @Override
    public String getH5Host() {
        return getHost();
    }

    @Override
    public void onNotify(Notification notification) {
        if ("base_biz_flex_param_changes".equals(notification.id)) {
            Bundle bundle = notification.bundleData;
            HashMap<String, String> jsonObject = (HashMap) bundle.getSerializable("jsonObject");
            if (jsonObject == null) {
                return;
            }
            if (jsonObject.containsKey("native_domain_biz_account_check")) {
                sHostBiz = jsonObject.get("native_domain_biz_account_check");
            }
        }
    }
}
