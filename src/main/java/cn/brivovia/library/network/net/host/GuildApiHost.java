/*
 * Serves one guild host for every type from a static field. At class load it takes the
 * "native_domain_biz_guild" flex value, or the guild_server_host string resource when that value
 * is empty. A later flex-change notification containing the key replaces the field.
 */
package cn.brivovia.library.network.net.host;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.config.ConfigManager;
import cn.brivovia.library.status.GlobalContext;

import java.util.HashMap;

/**
 * 返回接口请求的HOST
 */
public class GuildApiHost implements NotificationListener, ApiHost {

    /**
     * Despite the m prefix, the field is static and shared across instances. Both the static
     * initializer and onNotify write it.
     */
    private static String mHostBiz;

    static {
        initFromFlex();
    }

    public GuildApiHost() {
        Framework.getInstance().getNotificationCenter().registerNotification("base_biz_flex_param_changes", this);
    }

    private static void initFromFlex() {
        mHostBiz = ConfigManager.getInstance().getString("native_domain_biz_guild");
        if (TextUtils.isEmpty(mHostBiz)) {
            Context context = GlobalContext.getInstance().getApplication();
            mHostBiz = context.getString(AppResources.string.guild_server_host);
        }
    }

    @Override
    public String getHost() {
        return getHost(ApiHost.HOST_TYPE_BIZ);
    }

    @Override
    public String getHost(int type) {
        // Every type, BIZ or not, returns the same field.
        switch (type) {
            case ApiHost.HOST_TYPE_BIZ:
                return mHostBiz;
        }
        return mHostBiz;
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
            if (jsonObject.containsKey("native_domain_biz_guild")) {
                // The map value is stored as given, without the empty-check resource fallback that
                // initFromFlex applies.
                mHostBiz = jsonObject.get("native_domain_biz_guild");
            }
        }
    }
}
