/*
 * Handles the result Bundle of a favorite operation. On success it runs the optional Runnable
 * given to the constructor; on failure it shows a toast unless the JSON payload reports code 0.
 */
package cn.brivovia.sns.favorite.util;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.ToastUtil;

import elritia.wk.R;

import org.json.JSONException;
import org.json.JSONObject;

final class FavoriteResultListener extends IResultListener {
    FavoriteResultListener(Runnable runnable) {
        super();
        this.runnable = runnable;
    }

    @Override
    public final void onResult(Bundle resultBundle) {
        // Both values are read from fixed Bundle keys, and a missing "result" reads as false.
        boolean result = resultBundle.getBoolean("result");
        String jsonResult = resultBundle.getString("json_data");
        JSONObject jsonObject = null;
        // When the payload is null, jsonObject stays null; when it is not valid JSON, the exception
        // is logged and jsonObject stays null.
        try {
            if (jsonResult != null) {
                jsonObject = new JSONObject(jsonResult);
            }
        } catch (JSONException e) {
            StatLogger.logException(e);
        }

        if (result) {
            if(runnable!=null){
                runnable.run();
            }
        } else {
            // If the payload is missing or cannot be parsed, the toast is shown. If the payload is
            // valid JSON without a "code" field, optInt returns 0 and no toast is shown, while
            // {"code":5} does show it.
            if (jsonObject == null || jsonObject.optInt("code") != 0) {
                ToastUtil.showToast(R.string.account_login_failed);
            }

        }

    }

    /**
     * This may be null, and onResult then does nothing on success.
     */
    final Runnable runnable;
}
