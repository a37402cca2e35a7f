package cn.brivovia.gamemanager.business.common.ucwrap.core;

import android.content.Context;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.UserAgentUtil;

/**
 * The client part of the web views' user agent (client name, version, uuid, channel, screen,
 * device id), built once per process.
 */
public class UaInfoProvider {

    private static final UaInfoProvider INSTANCE = new UaInfoProvider();

    private String uaInfo;

    public static UaInfoProvider getInstance() {
        return INSTANCE;
    }

    public synchronized String getUaInfo(Context context) {
        if (uaInfo == null) {
            uaInfo = UserAgentUtil.buildClientInfo(context);
        }
        return uaInfo;
    }

    public String getUaParam(Context context) {
        return getUaInfo(context);
    }

    /**
     * Records a page's JS alert, which the web views confirm without showing.
     */
    public void reportAlert(String message) {
        NgLog.d("web alert: " + message);
    }
}
