/*
 * Turns a raw HTTP result into a parsed response. parse checks the status code, unwraps an mtop
 * envelope, pulls out the data object and a State, and decides success from the state's code
 * range. A State pairs a type prefix (service or client error) with an integer code and messages,
 * and getMappingCode and getRetCode flatten it into strings. The other fields are plain holders
 * with setters for the cache flag, statistics text and origin JSON.
 */
package cn.brivovia.library.network.impl;

import cn.brivovia.library.network.protocal.NGCode;
import cn.brivovia.library.stat.log.NgLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.util.MtopStatistics;

/**
 * 数据返回包装类
 */
public final class NGResponse {
    private static final String RESPONSE_KEY_STATE = "state";
    private static final String RESPONSE_KEY_API = "api";
    private static final String RESPONSE_KEY_RET = "ret";
    private static final String RESPONSE_KEY_DATA = "data";
    private static final String RESPONSE_KEY_CODE = "code";
    private static final String RESPONSE_KEY_MSG = "msg";
    private static final String RESPONSE_KEY_RESPONSE_CODE = "responseCode";// 接口返回httpcode
    private static final String RESPONSE_KEY_IS_SUCCESS = "isSuccess";



    /**
     * 成功状态码下界（含）
     */
    public static final int RESPONSE_CODE_SUCCESS = 2000000;
    /**
     * 成功状态码上界（不含）
     */
    public static final int RESPONSE_CODE_SUCCESS_MAX = 3000000;

    /**
     * http success
     */
    public static final int RESPONSE_CODE_SUCCESS_HTTP = 200;

    /**
     * 服务器返回code
     */
    private int mResponseCode;

    /**
     * 接口执行成功
     */
    private boolean mIsSuccess;

    private State mState;

    private JSONObject mResult;

    private JSONObject mOriginJson;

    private String mStatisticsStr;

    private boolean mIsCache;

    public void setCache(boolean isCache) {
        this.mIsCache = isCache;
    }

    public boolean isCache() {
        return mIsCache;
    }

    public void setOriginJson(JSONObject originJson) {
        mOriginJson = originJson;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(int responseCode) {
        mResponseCode = responseCode;
    }

    /**
     * Any serialization failure is swallowed, leaving the previous string (null on a fresh
     * response).
     */
    public void setStatisticsStr(MtopStatistics mtopStatistics) {
        try {
            mStatisticsStr = JSON.toJSONString(mtopStatistics);
        } catch (Throwable throwable) {

        }
    }

    public String getStatisticsStr() {
        return mStatisticsStr;
    }

    public void setState(State state) {
        mState = state;
    }

    public State getState() {
        return mState;
    }

    public void setSuccess(boolean isSuccess) {
        mIsSuccess = isSuccess;
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    /**
     * Joins response code, state type and state code, then "#" and the description; e.g. 200,
     * "AES" and 2000000 with no description give "200AES2000000#null". mState must be set, and
     * parse sets it on every path.
     */
    public String getMappingCode() {
        return String.format("%s%s%s#%s",
                mResponseCode,
                mState.type,
                mState.code,
                mState.desc);
    }

    void setResult(JSONObject object) {
        mResult = object;
    }

    public JSONObject getResult(){
        return mResult;
    }
    /**
     * Unchecked cast: a wrong T fails only where the caller assigns the result. mResult is set
     * only when parse reaches a state, so on error responses it is null and this throws
     * NullPointerException.
     */
    public <T> T get(String key) {
        T t = null;
        Object object = mResult.get(key);
        if (object != null) {
            t = (T) object;
        }
        return t;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public JSONObject getOriginJson() {
        return mOriginJson;
    }

    /**
     * An mtop envelope is recognised by having both api and ret keys, with the payload under data.
     */
    private static boolean isMtopResponse(JSONObject parent) {
        return parent != null && parent.get(RESPONSE_KEY_API) != null
                && parent.get(RESPONSE_KEY_RET) != null;
    }

    private static JSONObject obtainNgResponseJson(JSONObject json) {
        if (isMtopResponse(json)) {
            return json.getJSONObject(RESPONSE_KEY_DATA);
        }
        return json;
    }
    /**
     * 解析Ng接口数据
     *
     * @param responseCode 服务端返回的code
     * @param bytes        原始字节数据
     */
    public static NGResponse parse(int responseCode, byte[] bytes) {
        NGResponse response = new NGResponse();
        // Any HTTP status other than 200 fails at once without reading the body, and no result is
        // set.
        if (responseCode != RESPONSE_CODE_SUCCESS_HTTP) {
            response.setResponseCode(responseCode);
            response.setSuccess(false);
            response.setState(NGCode.ANDROID_SYS_NETWORK_ERROR);
        } else {
            try {
                // Decoded with the platform default charset.
                String responseStr = new String(bytes);
                NgLog.traceWithArgs("NGResponse responseStr=" + responseStr, new Object[0]);

                JSONObject originJSON = JSON.parseObject(responseStr);
                // After unwrapping, originJSON may be null (an envelope without data, or a null
                // body); the calls below then throw and the Throwable branch reports a convert
                // error.
                originJSON = obtainNgResponseJson(originJSON);
                response.setOriginJson(originJSON);

                JSONObject data = null;
                // If data cannot be read as an object but the key exists, a copy of the whole
                // object stands in as data; an absent key leaves null, replaced by an empty object
                // below.
                try {
                    data = originJSON.getJSONObject(RESPONSE_KEY_DATA);
                } catch (ClassCastException e) {
                    if (originJSON.containsKey(RESPONSE_KEY_DATA)) {
                        data = (JSONObject) originJSON.clone();
                    }
                }

                if (data == null) {
                    data = new JSONObject();
                }
                Object obj = originJSON.get(RESPONSE_KEY_STATE);
                // With no state key the lookup below also finds nothing, so the blank state is
                // chosen and success follows from its code.
                if (obj == null) {
                    response.setResponseCode(responseCode);
                    State state;
                    JSONObject jsonObject = originJSON.getJSONObject(RESPONSE_KEY_STATE);
                    if (jsonObject != null && jsonObject.getInteger(RESPONSE_KEY_CODE) != null) {
                        state = new State(jsonObject.getIntValue(RESPONSE_KEY_CODE),
                                jsonObject.getString(RESPONSE_KEY_MSG));
                    } else {
                        state = NGCode.ANDROID_SYS_STATE_BLANK;
                    }
                    response.setState(state);
                    // Success means 2000000 <= code < 3000000: 2000000 and 2999999 succeed,
                    // 3000000 fails.
                    response.setSuccess(
                            RESPONSE_CODE_SUCCESS <= state.getCode() && state.getCode() < RESPONSE_CODE_SUCCESS_MAX);
                    response.setResult(data);
                } else {
                    JSONObject jsonObject = originJSON.getJSONObject(RESPONSE_KEY_STATE);
                    // getInteger returns an Integer; a state without a code unboxes null into the
                    // int parameter, throws NullPointerException and ends in the convert error
                    // below.
                    State state = new State(
                            jsonObject.getInteger(RESPONSE_KEY_CODE),
                            jsonObject.getString(RESPONSE_KEY_MSG)
                    );
                    response.setResponseCode(responseCode);
                    response.setSuccess(RESPONSE_CODE_SUCCESS <= state.getCode() && state.getCode() < RESPONSE_CODE_SUCCESS_MAX);
                    response.setState(state);
                    response.setResult(data);
                }
            } catch (JSONException e) {
                NgLog.error(e);
                response.setResponseCode(responseCode);
                response.setSuccess(false);
                response.setState(NGCode.ANDROID_SYS_JSONDATA_PARSE_ERROR);
            } catch (Throwable e) {
                NgLog.error(e);
                response.setResponseCode(responseCode);
                response.setSuccess(false);
                response.setState(NGCode.ANDROID_SYS_NETWORK_REQUEST_CONVERT_ERROR);
            }
        }
        return response;
    }

    /**
     * 返回码
     */
    public static class State {
        /**
         * Type prefixes for a State; getRetCode joins type and code, e.g. "AEC" and 5001 give
         * "AEC5001".
         */
        public static final String ANDROID_ERROR_OF_SERVICE = "AES";//服务端错误
        public static final String ANDROID_ERROR_OF_CLIENT = "AEC";//客户端错误

        public String type;//ANDROID_ERROR_OF_SERVICE，ANDROID_ERROR_OF_CLIENT
        public int code;
        public String msg;
        public String desc;//错误描述

        public String getType() {
            return type;
        }

        public int getCode() {
            return code;
        }

        public String getRetCode() {
            return String.format("%s%s",type,code);
        }

        public String getMsg() {
            return msg;
        }

        /**
         * Codes read from a server response always get the service-error type.
         */
        public State(int code, String msg) {
            this.type = ANDROID_ERROR_OF_SERVICE;
            this.code = code;
            this.msg = msg;
        }

        public State(String type, int code, String msg, String desc) {
            this.type = type;
            this.code = code;
            this.msg = msg;
            this.desc = desc;
        }

        public State(String originCode, String msg, String desc) {
            try {
                // Parses a string such as "AEC5001": removing digits gives type "AEC", splitting
                // on it gives ["", "5001"], so code is 5001. A string without digits or a null
                // string throws; the error is swallowed, leaving code 0 and the type possibly
                // unset.
                this.type = originCode.replaceAll("[0-9]+","");
                this.code = Integer.valueOf(originCode.split(this.type)[1]);
            } catch (Throwable e) {
            }
            this.msg = msg;
            this.desc = desc;
        }

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }
}
