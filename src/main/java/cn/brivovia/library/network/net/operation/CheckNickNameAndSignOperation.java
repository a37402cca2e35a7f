/*
 * Turns the response of a combined request into a list of per-operation results for the nickname
 * and signature checks. The response data is an object keyed by each operation's enum ordinal
 * written as a string. Every key that is present becomes one CombineRequestResult carrying that
 * ordinal and, when the entry is an object, its state code and message. The list is stored under
 * CHECK_RESULT, always nickname first and then signature, whatever the response order.
 */
package cn.brivovia.library.network.net.operation;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.widget.CombineRequestResult;
import cn.brivovia.library.util.CombineUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 检查昵称及签名的操作类
 */
public class CheckNickNameAndSignOperation extends CombineBasicRequestOperation {

    public static final String CHECK_RESULT = "result";
    public static final String PARAM_USERNAME = "userName";
    public static final String PARAM_TYPE = "typeId";

    /**
     * 解析返回的结果<br>
     * 注意这里需要返回结果类：CombineRequestResult的数组<br>
     */
    @Override
    protected Bundle parseRequestResult(Result result) throws DataException {
        Bundle bundle = new Bundle();
        JSONObject data = ((JSONObject) result.getData());
        // Missing data fails the whole parse rather than returning an empty list.
        if (data == null) {
            throw new DataException("Check NickName And Sign Fail, combine data is null");
        }
        ArrayList<CombineRequestResult> combineRequestResults = new ArrayList<CombineRequestResult>();

        // 检查昵称的操作
        if (data.has(String.valueOf(CombineUtil.CombineEnum.UPDATE_USER_NAME.ordinal()))) {
            CombineRequestResult combineRequestResult = new CombineRequestResult();
            combineRequestResult.combineEnumOrdinal = String.valueOf(CombineUtil.CombineEnum.UPDATE_USER_NAME.ordinal());
            // If the key exists but its value is not an object, the result keeps only its ordinal
            // and the default code and message.
            if (data.optJSONObject(combineRequestResult.combineEnumOrdinal) != null) {
                Result request = new Result(data.optJSONObject(combineRequestResult.combineEnumOrdinal).toString());
                combineRequestResult.requestResult.code = request.getStateCode();
                combineRequestResult.requestResult.msg = request.getStateMsg();
            }
            // Added even when the entry held no object, so the caller sees that the operation was
            // present.
            combineRequestResults.add(combineRequestResult);
        }

        // 检查签名的操作
        if (data.has(String.valueOf(CombineUtil.CombineEnum.UPDATE_SIGN.ordinal()))) {
            CombineRequestResult combineRequestResult = new CombineRequestResult();
            combineRequestResult.combineEnumOrdinal = String.valueOf(CombineUtil.CombineEnum.UPDATE_SIGN.ordinal());
            if (data.optJSONObject(combineRequestResult.combineEnumOrdinal) != null) {
                Result request = new Result(data.optJSONObject(combineRequestResult.combineEnumOrdinal).toString());
                combineRequestResult.requestResult.code = request.getStateCode();
                combineRequestResult.requestResult.msg = request.getStateMsg();
            }
            combineRequestResults.add(combineRequestResult);
        }
        // The list may be empty when neither key is present.
        bundle.putParcelableArrayList(CHECK_RESULT, combineRequestResults);
        return bundle;
    }
}
