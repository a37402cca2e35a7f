package cn.brivovia.share.core;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareUtil$4 extends IResultListener {
    ShareUtil$4(final ShareParameter val$shareParam) {
        super();
        shareParameter = val$shareParam;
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
                    ShareUtil.access$3800(shareParameter);
                }
            }

        }

    }

    final ShareParameter shareParameter;
}
