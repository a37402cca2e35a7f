package cn.brivovia.share.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.share.platform.GenericShareChannel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shares a page's share parameter: through the app's share channels, or, where a check's answer
 * asks for it (ShareCheckListener, ShareCheckWithCodeListener), as plain text through the system's share.
 */
public final class ShareUtil {

    /** Shares from that activity (the current one when null); nothing happens without a parameter. */
    public static void share(Activity activity, ShareParameter shareParameter) {
        if (shareParameter == null) {
            return;
        }
        Context context = activity != null ? activity : GenericFramework.getInstance().getEnvironment().getCurrentActivity();
        ShareHelper.shareWithParameter(context != null ? context : BrivoViaClientApplication.getUpgradedApplication(), shareParameter);
    }

    static void doShare(ShareParameter shareParameter) {
        share(null, shareParameter);
    }

    /** The fallback: the share text through the system's share. */
    static void shareTextBySystem(ShareParameter shareParameter) {
        AppUtil.shareText(BrivoViaClientApplication.getUpgradedApplication(), GenericShareChannel.buildShareText(shareParameter));
    }

    static final class ShareCheckListener extends IResultListener {
        ShareCheckListener(final ShareParameter parameter) {
            super();
            shareParameter = parameter;
        }

        @Override
        public final void onResult(Bundle resultBundle) {
            boolean result = resultBundle.getBoolean("result");
            String jsonResult = resultBundle.getString("json_data");
            JSONObject jsonObject = null;

            // An empty payload or one that fails to parse leaves jsonObject null, and then only a true
            // result leads to an action.
            if (!TextUtils.isEmpty(jsonResult)) {
                try {
                    jsonObject = new JSONObject(jsonResult);
                } catch (JSONException e) {
                }
            }

            if (result) {
                ShareUtil.doShare(shareParameter);
            }else if(jsonObject!=null && ToastUtil.optInt(jsonObject,"code",0) == 0){
                ShareUtil.shareTextBySystem(shareParameter);
            }

        }

        final ShareParameter shareParameter;
    }

    static final class ShareCheckWithCodeListener extends IResultListener {
        ShareCheckWithCodeListener(final ShareParameter parameter) {
            super();
            shareParameter = parameter;
        }

        @Override
        public final void onResult(Bundle resultBundle) {
            boolean result = resultBundle.getBoolean("result");
            String jsonResult = resultBundle.getString("json_data");
            JSONObject jsonObject = null;
            // A null string is not parsed; parsing is tried even on an empty string, the failure is
            // logged and jsonObject stays null.
            if (jsonResult != null) {
                try {
                    jsonObject = new JSONObject(jsonResult);
                } catch (JSONException e) {
                    StatLogger.logException(e);
                }
            }
            // A false result does nothing here.
            if (result) {
                // A true result with no payload shares at once; with a payload, only code 1 shares and
                // every other code, including a missing one (-1), takes the fallback.
                if(TextUtils.isEmpty(jsonResult)){
                    ShareUtil.doShare(shareParameter);
                }else{
                    if(ToastUtil.optInt(jsonObject,"code",-1) == 1){
                        ShareUtil.doShare(shareParameter);
                    }else{
                        ShareUtil.shareTextBySystem(shareParameter);
                    }
                }

            }

        }

        final ShareParameter shareParameter;
    }
}
