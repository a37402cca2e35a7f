/*
 * Login callback that, once the account login succeeds, either skips the real-name check or starts
 * it. With the dynamic-config switch off, it passes a copy of the caller's extras straight to the
 * listener. With the switch on, it loads the cached location and sends a CheckRealNameRequest,
 * whose response RealNameRequestListener handles. Failure and cancel do nothing, so the listener
 * gets no result in those cases.
 */
package cn.brivovia.realname;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountCallback;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.location.model.NGLocationInfo;
import cn.brivovia.location.permission.LocationCache;
import cn.brivovia.realname.check.CheckRealNameRequest;

final class RealNameLoginCallback implements AccountCallback {

    final int bizType;
    final Bundle extras;
    final IResultListener listener;
    final String source;

    RealNameLoginCallback(int bizType, Bundle extras, IResultListener listener, String source) {
        this.bizType = bizType;
        this.extras = extras;
        this.listener = listener;
        this.source = source;
    }

    @Override
    public void onFailure(String desc) {

    }

    @Override
    public void onSuccess() {
        boolean needCheck = DynamicConfig.getInstance().getBoolean("real_name_mobile_main_switch");
        StatLogger.log("smrz#needCheck:" + needCheck);

        // Taken before the request is sent so that RealNameRequestListener can log how long the
        // check took.
        long startTime = System.currentTimeMillis();

        if (!needCheck) {
            if (listener != null) {
                Bundle resultBundle = null;
                // The listener gets a new Bundle, copied from extras when they are given, so keys
                // added to the result don't land in the caller's bundle.
                if (extras != null) {
                    resultBundle = new Bundle(extras);
                } else {
                    resultBundle = new Bundle();
                }
                listener.setResultBundle(resultBundle);
                listener.performOnResult();
            }
        } else {
            // While a check is in flight, another login success returns silently and its listener
            // is never called.
            if (!RealNameChecker.checkInProgress) {
                RealNameChecker.checkInProgress = true;

                NGLocationInfo ngLocationInfo = LocationCache.load();
                CheckRealNameRequest checkReq = new CheckRealNameRequest(bizType, ngLocationInfo);

                NetworkRequestManager.getInstance().sendRequest(
                        checkReq,
                        new RealNameRequestListener(extras, startTime, listener, source)
                );
            }
        }
    }

    @Override
    public void onCancel() {

    }

}
