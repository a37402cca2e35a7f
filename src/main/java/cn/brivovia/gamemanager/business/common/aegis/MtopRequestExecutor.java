package cn.brivovia.gamemanager.business.common.aegis;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.aegis.AegisChallengeResult;
import cn.brivovia.library.aegis.AegisHelper;
import cn.brivovia.library.network.CallbackHelper;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.NGResponse;

/**
 * Sends a protected mtop request with the aegis datagram. When the server asks for a challenge
 * ("5000033"), the challenge is shown through "msg_aegis_launch_challenge" and the request is
 * sent once more with the challenge data; a failed or closed challenge fails the request.
 */
public class MtopRequestExecutor {
    private static final String CODE_CHALLENGE = "5000033";

    private NGRequest request;

    /** The aegis scene name (e.g. "reserve"), sent in aegisParam as "action" when set. */
    protected String action;

    public MtopRequestExecutor bind(NGRequest request) {
        this.request = request;
        return this;
    }

    public MtopRequestExecutor setRequest(NGRequest request) {
        return bind(request);
    }

    public <T> void execute(final DataCallback<T> callback) {
        send(null, callback);
    }

    private <T> void send(final AegisChallengeResult challengeResult, final DataCallback<T> callback) {
        JSONObject aegisParam = new JSONObject();
        aegisParam.put("datagram", AegisHelper.getDatagram());
        if (action != null) {
            aegisParam.put("action", action);
        }
        if (challengeResult != null) {
            aegisParam.put("challengeData", challengeResult.toJSONObject().toString());
        }
        request.put("aegisParam", aegisParam.toJSONString());
        // The raw answer comes back here, so that the caller's own callback type is the one it is parsed into.
        request.execute(new DataCallback<NGResponse>() {
            @Override
            public void onSuccess(NGResponse response) {
                if (response != null && !response.isSuccess() && CODE_CHALLENGE.equals(response.getMappingCode())) {
                    onFailure(response.getMappingCode(), response.getState().getMsg());
                } else if (callback != null) {
                    CallbackHelper.parse(request, response, callback);
                }
            }

            @Override
            public void onFailure(final String errorCode, final String errorMessage) {
                // Only the first answer may start a challenge; a second one fails as it is.
                if (!CODE_CHALLENGE.equals(errorCode) || challengeResult != null) {
                    if (callback != null) {
                        callback.onFailure(errorCode, errorMessage);
                    }
                    return;
                }
                Bundle args = new Bundle();
                args.putString("bundle_aegis_info", errorMessage);
                Framework.getInstance().getEnvironment().sendMessageForResult("msg_aegis_launch_challenge", args, new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        AegisChallengeResult result = null;
                        if (bundle != null) {
                            bundle.setClassLoader(AegisChallengeResult.class.getClassLoader());
                            result = bundle.getParcelable("bundle_aegis_result");
                        }
                        if (result != null && result.challengeResult) {
                            send(result, callback);
                        } else if (callback != null) {
                            callback.onFailure(errorCode, errorMessage);
                        }
                    }
                });
            }
        });
    }
}
