/*
 * Wraps one server response: it parses the JSON text once, or builds it from parts, and keeps the
 * id, the state object, the data value and the page object as separate fields. The check methods
 * read the state's numeric code and treat 200, 2000000 and 2000001 as success, and checkResult
 * also needs data to be present. When the text is not valid JSON the error is logged and every
 * field stays null, so both checks return false, getStateCode gives -1 and getStateMsg gives an
 * empty string.
 */
package cn.brivovia.library.network.net.model;

import android.content.Context;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

@ModelRef
public final class Result {

    public static final String RESULT_PARAM_ID = "id";

    public static final String RESULT_PARAM_STATE = "state";

    public static final String RESULT_PARAM_STATE_CODE = "code";

    public static final String RESULT_PARAM_STATE_MSG = "msg";

    public static final String RESULT_PARAM_DATA = "data";

    public static final String RESULT_PARAM_PAGE = "page";

    private JSONObject mResult;

    private String mId;

    private JSONObject mState;

    private Object mData;

    private JSONObject mPage;

    public Result(String result) {
        try {
            mResult = new JSONObject(result);
            // Fields are filled in order id, state, data, page, so if state or page exists but is
            // not an object the exception stops the chain and the fields after it stay null while
            // mResult is already set.
            mId = mResult.has(RESULT_PARAM_ID) ? mResult.getString(RESULT_PARAM_ID) : null;
            mState = mResult.has(RESULT_PARAM_STATE) ? mResult.getJSONObject(RESULT_PARAM_STATE) : null;
            // An explicit JSON null is held as JSONObject.NULL, which is not Java null and so
            // counts as present data.
            mData = mResult.has(RESULT_PARAM_DATA) ? mResult.get(RESULT_PARAM_DATA) : null;
            mPage = mResult.has(RESULT_PARAM_PAGE) ? mResult.getJSONObject(RESULT_PARAM_PAGE) : null;
        } catch (JSONException e) {
            NgLog.warn("Error Response: %s, %s", result, e);
        }
    }

    public Result(String id, Object data, JSONObject state) {
        try {
            mResult = new JSONObject();
            mId = id;
            mState = state;
            mData = data;

            // A null id or state removes that key, as JSONObject.put does with null; this
            // constructor never sets mPage, so getPage returns null.
            mResult.put(RESULT_PARAM_ID, mId);
            mResult.put(RESULT_PARAM_DATA, mData);
            mResult.put(RESULT_PARAM_STATE, mState);
        } catch (JSONException e) {
            NgLog.warn(e);
        }
    }

    public JSONObject getResult() {
        return mResult;
    }

    public String getId() {
        return mId;
    }

    public Object getData() {
        return mData;
    }

    public int getStateCode() {
        try {
            // -1 covers a missing state or missing code; a code that is not a number throws, is
            // logged, and also gives -1.
            return (mState == null || !mState.has(RESULT_PARAM_STATE_CODE)) ? -1 : mState
                    .getInt(RESULT_PARAM_STATE_CODE);
        } catch (JSONException e) {
            NgLog.warn(e);
        }

        return -1;
    }

    public String getStateMsg() {
        try {
            return mState == null ? "" : (mState.has(RESULT_PARAM_STATE_MSG) ? mState
                    .getString(RESULT_PARAM_STATE_MSG) : "");
        } catch (Exception e) {
            NgLog.warn(e);
        }

        return "";
    }

    public JSONObject getPage() {
        return mPage;
    }

    /**
     * 服务器响应码  data==null 请求无效
     */
    public boolean checkResult() {
        if (mResult == null || mData == null) {
            return false;
        }
        boolean isSuccess;
        switch (getStateCode()) {
            case 200:
            case 2000000:
            case 2000001:
                isSuccess = true;
                break;

            default:
                isSuccess = false;
                break;
        }
        return isSuccess;
    }

    /**
     * 服务器响应码  没有数据data也有效
     */
    public boolean checkResultWithoutData() {
        if (mResult == null) {
            return false;
        }
        boolean isSuccess;
        switch (getStateCode()) {
            case 200:
            case 2000000:
            case 2000001:
                isSuccess = true;
                break;

            default:
                isSuccess = false;
                break;
        }
        return isSuccess;
    }

    /**
     * 服务器响应码  没有数据data也有效
     */
    public static boolean checkResultByCode(int code) {
        boolean isSuccess;
        switch (code) {
            case 200:
            case 2000000:
            case 2000001:
                isSuccess = true;
                break;

            default:
                isSuccess = false;
                break;
        }
        return isSuccess;
    }

    /**
     * Maps local failure codes to messages: -1 for a parse error, -2 for a request cut off by the
     * user, and null for any other value.
     */
    public static String getMsg(Context context, int execute) {
        String msg = null;

        switch (execute) {
            case -1:
                msg = "解析数据出错";
                break;

            case -2:
                msg = "用户中断请求";
                break;
        }
        return msg;
    }
}
