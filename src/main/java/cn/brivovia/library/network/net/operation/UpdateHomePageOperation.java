/*
 * Splits the reply to a combined profile-update request into per-item states plus the updated
 * values. For every request type whose ordinal key is in the combined data, it records that item's
 * code and message. It also pulls out the new photo, nickname or signature when the matching item
 * succeeded. The outputs are "result" (the state list) and, when present, "photos", "user_name"
 * and "user_sign".
 */
package cn.brivovia.library.network.net.operation;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.widget.CombineRequestResult;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.CombineRequestBuilder.ApiRequestType;
import cn.brivovia.sns.user.info.model.pojo.NickNameResult;
import cn.brivovia.sns.user.info.model.pojo.UserPhotoInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析主页资料修改的组合请求结果
 */
public final class UpdateHomePageOperation extends CombineOperation {

    @Override
    protected final Bundle parseCombineResult(Result result) throws ResponseException {
        Bundle bundle = new Bundle();
        // The method throws only if result is null, or if the outer state failed and the data is
        // not a JSONObject. For example, a failing state with JSONObject data still goes on to
        // parse the items.
        if (result == null
                || !(result.checkResult() || (result.getData() != null && (result
                .getData() instanceof JSONObject)))) {
            throw new ResponseException("UpdateHomePageOperation# parseRequestResult error.");
        }
        JSONObject json = (JSONObject) result.getData();
        // This can be hit when the state passed but the data was null.
        if (json == null) {
            throw new ResponseException(
                    "UpdateHomePageOperation# parseRequestResult error, combine data is null.");
        }

        ArrayList<CombineRequestResult> resultList = new ArrayList<CombineRequestResult>();
        // Because values()[index].ordinal() equals index, the keys tried are "0", "1", … up to the
        // count of constants minus one, in declaration order.
        for (int index = 0; index < ApiRequestType.values().length; index++) {
            String jsonKey = String.valueOf(ApiRequestType.values()[index].ordinal());
            if (json.has(jsonKey)) {
                // An entry is only added when the key maps to a JSON object; a key with a
                // non-object value is skipped entirely.
                CombineRequestResult combineData = new CombineRequestResult();
                combineData.combineEnumOrdinal = jsonKey;
                JSONObject jDate = json.optJSONObject(jsonKey);
                if (jDate != null) {
                    Result requestData = new Result(jDate.toString());
                    combineData.requestResult.code = requestData.getStateCode();
                    combineData.requestResult.msg = requestData.getStateMsg();
                    // Failed items are still listed, so callers can show each item's error
                    // message.
                    resultList.add(combineData);
                    // The photo, name and sign branches each check the key, so at most one runs
                    // per entry.
                    if (requestData.checkResult()
                            && String.valueOf(ApiRequestType.UPDATE_PHOTO.ordinal()).equals(
                            jsonKey)) {
                        UserPhotoInfo photoInfo = UserPhotoInfo.parseUserPhotoInfo(jDate);
                        if (photoInfo != null) {
                            bundle.putParcelable("photos", photoInfo);
                        }
                    }
                    if (requestData.checkResult()
                            && String.valueOf(ApiRequestType.UPDATE_USER_NAME.ordinal()).equals(
                            jsonKey)) {
                        NickNameResult userNameResult = NickNameResult.parse(jDate);
                        if (userNameResult != null) {
                            bundle.putParcelable("user_name", userNameResult);
                        }
                    }
                    if (requestData.checkResult()
                            && String.valueOf(ApiRequestType.UPDATE_SIGN.ordinal()).equals(jsonKey)) {
                        // This rebuilds the same Result from the same text, so its check matches
                        // requestData's.
                        Result request = new Result(jDate.toString());
                        if (request.checkResult()) {
                            try {
                                // The sign item's data must itself be JSON; a parse error is
                                // logged and only "user_sign" is left out, while the other entries
                                // are kept.
                                JSONObject signData = new JSONObject(request.getData().toString());
                                if (signData.has("sign")) {
                                    String updateSign = signData.optString("sign");
                                    bundle.putString("user_sign", updateSign);
                                }
                            } catch (JSONException e) {
                                StatLogger.log(e);
                            }
                        }
                    }
                }
            }
        }

        // This key is always set, even if empty, once the data object was accepted.
        bundle.putParcelableArrayList("result", resultList);

        return bundle;
    }
}
