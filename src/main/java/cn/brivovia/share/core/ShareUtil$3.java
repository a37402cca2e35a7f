package cn.brivovia.share.core;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareUtil$3 extends IResultListener {
    ShareUtil$3(final ShareParameter val$shareParameter) {
        super();
        shareParameter = val$shareParameter;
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
            ShareUtil.access$3800(shareParameter);
        }

    }

    final ShareParameter shareParameter;
}
