/*
 * Submits a captcha and its key for gift assignment and reports whether another captcha check is
 * needed. execute posts both strings from the Request under the same names, and parseResult reads
 * the reply. A successful reply gives an empty Bundle. One special failure state gives a Bundle
 * holding a new captcha key, and any other failure is thrown as a ConnectionException.
 */
package cn.brivovia.modules.guild.model.gift;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.BrivoViaOperation;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:分配礼包验证码
 */
public class CaptchaOperation extends BrivoViaOperation {
    public static final String CAPTCHA = "captcha";
    public static final String CAPTCHA_KEY = "captchaKey";
    /**
     * Same text as CAPTCHA_KEY, so the key in the result Bundle matches the name used in the
     * request and in the reply data.
     */
    public static final String RESULT_CAPTCHA_KEY = "captchaKey";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String requestUrl = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection conn  = new BrivoViaConnection(context, requestUrl, request);
        Body pb = OperationHelper.buildPostData(context);
        try {
            JSONObject data = new JSONObject();
            data.put(CAPTCHA_KEY, request.getString(CAPTCHA_KEY));
            data.put(CAPTCHA, request.getString(CAPTCHA));
            pb.setData(data);
        } catch (JSONException e) {
            NgLog.warn(e);
        }
        conn.setPostText(pb.toString());
        String result = conn.execute().body;
        return handleResult(request, result);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();

        if (!result.checkResult()) {
            // Only state code 5003503 is kept as a non-error. For example, a failed result with
            // that code and data {"captchaKey":"k"} yields a Bundle with captchaKey = "k", while
            // any other failing code throws.
            if (result.getStateCode() != 5003503) {
                throw new ConnectionException(result.getStateMsg(), result.getStateCode());
            } else {
                //需要校验用户输入的验证码
                JSONObject data = (JSONObject) result.getData();
                if (data != null) {
                    // optString returns an empty string when the reply has no captchaKey, so in
                    // that case the key is present but empty.
                    bundle.putString(RESULT_CAPTCHA_KEY, data.optString(CAPTCHA_KEY));
                }
            }
        }

        return bundle;
    }
}
