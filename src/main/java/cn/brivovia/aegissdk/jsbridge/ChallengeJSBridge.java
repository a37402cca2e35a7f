/*
 * Connects JavaScript in a WebView, or in any object that exposes loadUrl/callJS and getContext
 * through reflection, to the SDK. getSecBody and getSecBodyForObject return a JSON envelope
 * holding a token that the config store fetches for the given user agent. startChallenge and
 * startChallengeForObject validate the challenge parameters, register the caller under a fresh
 * numeric id and ask ChallengeProxy to open an H5 challenge page. The result arrives later as a
 * Message on MAIN_HANDLER, and handleChallengeMessage resolves the caller by the bundle's
 * webViewId and calls JSBridge.onCallback in the page. The id maps are static, so all callers
 * share them.
 */
package cn.brivovia.aegissdk.jsbridge;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import cn.brivovia.aegissdk.AegisSdkManager;
import cn.brivovia.aegissdk.message.BridgeMessageType;
import cn.brivovia.aegissdk.device.ChallengeProxy;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供给JS/WebView调用的桥接类，包括获取风控信息以及挑战码入口
 */
public class ChallengeJSBridge {

    private static final String TAG = "AegisClientJSBridge";


    private static final String RESULT_KEY = "result";
    private static final String MSG_KEY = "msg";
    private static final String DATA_KEY = "data";
    /**
     * Guards the call so it only runs when the page defines JSBridge.onCallback. invokeCallback
     * appends the quoted callbackId, a comma, the result JSON and a closing paren, e.g. callbackId
     * cb1 gives onCallback("cb1",{"result":false,"msg":"..."}).
     */
    private static final String CALLBACK_JS_PREFIX = "if(window.JSBridge && JSBridge.onCallback) JSBridge.onCallback(";


    /**
     * Bound to the main looper, so handleMessage and posted runnables run on the UI thread. It
     * dispatches on msg.what through BridgeMessageType.fromMessageId; only challenge results are
     * handled, and any other type is just logged.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            final BridgeMessageType messageType = BridgeMessageType.fromMessageId(msg.what);
            switch (messageType) {
                case H5C_RESULTMSG_FOR_H5: {
                    handleChallengeMessage(msg);
                    break;
                }
                default: {
                    Log.e(TAG, String.format("[handleMessage] unexpected message type!msgid=[%s]", msg.what));
                }
            }
        }
    };

    // WebView注册信息
    private static ConcurrentHashMap<Long, SoftReference<Object>> webViewRefs = new ConcurrentHashMap<Long, SoftReference<Object>>();
    /**
     * Holds the class of each registered caller under the same id as webViewRefs; callJs uses it
     * to find loadUrl or callJS by reflection.
     */
    private static ConcurrentHashMap<Long, Class> callbackClasses = new ConcurrentHashMap<Long, Class>();
    /**
     * incrementAndGet starts from 0, so the first id issued is 1 and 0 never names a registration.
     */
    private static AtomicLong idGenerator = new AtomicLong(0);

    /**
     * Returns null when the id was never registered, was already removed, or the soft reference
     * was cleared under memory pressure.
     */
    private static Object getWebView(long key) {
        SoftReference<Object> ref = webViewRefs.get(key);
        return ref != null ? ref.get() : null;
    }

    /**
     * 支持WebView的注入
     * 获取防护资讯,在需要对接口进行防护的webview访问网络时调用
     * <p/>
     * JS原型
     * js.getFullSecBody(userAgent)
     *
     * @param webView 当前webview对象
     * @param json    含userAgent的参数
     * @return 结果json字符串
     */
    public static String getSecBody(final WebView webView, JSONObject json) {
        // The envelope reports success unless reading userAgent or fetching throws. In that case
        // data stays "" and msg is the exception text; if that text is null, org.json drops the
        // msg key instead of storing it.
        boolean result = true;
        String msg = "success";
        String token = "";
        try {
            // getString throws JSONException when userAgent is absent, which lands in the catch
            // below.
            String userAgent = json.getString("userAgent");
            AegisSdkManager mgr = AegisSdkManager.getInstance();
            token = mgr.getConfigStore().fetch(userAgent);
        } catch (Exception e) {
            result = false;
            msg = e.getMessage();
            Log.e(TAG, "getFullSecBody Exception", e);
        }

        JSONObject jsonObj = genResultJson(result, msg, token);
        return jsonObj.toString();
    }


    /**
     * 支持WebView的注入
     * 获取防护资讯,在需要对接口进行防护的webview访问网络时调用
     *
     * <p/>
     * JS原型
     * js.getFullSecBody(userAgent)
     *
     * @param object webview对象
     * @param clazz  webview对象的class
     * @param json   含userAgent的参数
     * @return 结果json字符串
     */
    public static String getSecBodyForObject(final Object object, final Class clazz, JSONObject json) {
        boolean result = true;
        String msg = "success";
        String token = "";
        try {
            String userAgent = json.getString("userAgent");
            AegisSdkManager mgr = AegisSdkManager.getInstance();
            token = mgr.getConfigStore().fetch(userAgent);
        } catch (Exception e) {
            result = false;
            msg = e.getMessage();
            Log.e(TAG, "getFullSecBody Exception", e);
        }

        JSONObject jsonObj = genResultJson(result, msg, token);
        return jsonObj.toString();
    }

    /**
     * JSONException is only logged, so the caller may get a partly filled object rather than an
     * exception.
     */
    private static JSONObject genResultJson(boolean result, String msg, String data) {

        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put(DATA_KEY, data);
            resultObj.put(RESULT_KEY, result);
            resultObj.put(MSG_KEY, msg);
        } catch (JSONException e) {
            Log.e(TAG, "genResultJson Exception!", e);
        }

        return resultObj;
    }

    /**
     * If data is null, org.json's put removes the key, so failure callbacks carry only result and
     * msg.
     */
    private static JSONObject genResultJsonWithData(boolean result, String msg, JSONObject data) {
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put(DATA_KEY, data);
            resultObj.put(RESULT_KEY, result);
            resultObj.put(MSG_KEY, msg);
        } catch (JSONException e) {
            Log.e(TAG, "genResultJson Exception!", e);
        }

        return resultObj;
    }

    /**
     * A WebView is driven through loadUrl with a javascript: URL; any other object must have a
     * public callJS(String) on clazz. Off the main thread, the same reflective call is posted to
     * MAIN_HANDLER because WebView methods must run on the UI thread. Any reflection failure,
     * including a null clazz, is only logged.
     */
    private static void callJs(final Object object, final Class clazz, final String js) {
        if (object == null) return;
        final String url = "javascript:"+js;
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            try {
                String method = "loadUrl";
                if(!(object instanceof WebView)){
                    method = "callJS";
                }
                Method jsMethod = clazz.getMethod(method, String.class);
                jsMethod.invoke(object, url);
            } catch (Exception e) {
                Log.e("[errInvoke]", e.getMessage() == null ? "Failed in callback JS" : e.getMessage());
            }
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String method = "loadUrl";
                        if(!(object instanceof WebView)){
                            method = "callJS";
                        }
                        Method jsMethod = clazz.getMethod(method, String.class);
                        jsMethod.invoke(object, url);
                    } catch (Exception e) {
                        Log.e("[errInvoke]", e.getMessage() == null ? "Failed in callback JS" : e.getMessage());
                    }
                }
            });
        }
    }

    private static void invokeCallback(Object object, Class clazz, String callbackId, JSONObject resultObj) {
        StringBuffer script = new StringBuffer();
        // JSONObject.quote turns the id into an escaped string literal, so quotes inside
        // callbackId cannot change the script's structure.
        script.append(CALLBACK_JS_PREFIX).append(JSONObject.quote(callbackId)).append(',').append(resultObj.toString()).append(')');
        callJs(object, clazz, script.toString());
    }

    private static void callBackJs(Object object, Class clazz, String callbackId, boolean result, String msg, JSONObject data) {
        // With no callbackId the page has nothing to route a result to, so nothing is sent.
        if (callbackId != null) {
            JSONObject resultObj = genResultJsonWithData(result, msg, data);
            Log.i(TAG, String.format("[callBackJs] callbackId=[%s],resultJson=[%s]", callbackId, resultObj));
            invokeCallback(object, clazz, callbackId, resultObj);
        }
    }

    /**
     * 支持WebView的注入，打开H5挑战页，结果通过JSBridge.onCallback回调
     *
     * @param json    含callbackId与challengeInfo的参数
     * @param webView 当前webview对象
     * @return callbackId为空时返回错误信息，否则返回空串
     * @throws org.json.JSONException
     */
    public static String startChallenge(final WebView webView, JSONObject json) throws JSONException {
        // An empty callbackId is returned as an error string because no callback can reach the
        // page. All other validation errors go back through JSBridge.onCallback, and the method
        // then returns "". A missing challengeInfo key makes getString throw JSONException to the
        // caller. For example, challengeInfo {"url":"u"} ends in a failure callback about
        // challengeSig.
        String msg;
        String callbackId = json.optString("callbackId", null);
        if (TextUtils.isEmpty(callbackId)) {
            return "parameter `callbackId` can't be null";
        } else {
            String challengeInfo = json.getString("challengeInfo");
            if (TextUtils.isEmpty(challengeInfo)) {
                msg = "parameter 'challengeInfo' can't be null";
            } else {
                String challengeSig = "";
                String url = "";
                try {
                    // A parse failure leaves url and challengeSig empty, so the url check below
                    // reports it.
                    JSONObject challengeInfoObj = new JSONObject(challengeInfo);
                    challengeSig = challengeInfoObj.optString("challengeSig");
                    url = challengeInfoObj.optString("url");
                } catch (Exception e) {
                    Log.e(TAG, "Fail to parse challengeInfo Object");
                }

                if (TextUtils.isEmpty(url)) {
                    msg = "parameter `challengeInfo.url` can't be empty";
                } else if (TextUtils.isEmpty(challengeSig)) {
                    msg = "parameter `challengeInfo.challengeSig` can't be empty";
                } else {
                    // The caller is registered before the page opens so that the later result
                    // message's webViewId can be resolved. The soft reference does not keep the
                    // WebView alive.
                    Long id = idGenerator.incrementAndGet();
                    webViewRefs.put(id, new SoftReference<Object>(webView));
                    callbackClasses.put(id, WebView.class);
                    ChallengeProxy.openH5Challenge(webView.getContext(), WebView.class, id, callbackId, url, challengeSig);
                    return "";
                }
            }
        }
        callBackJs(webView, WebView.class, callbackId, false, msg, null);
        return "";
    }

    /**
     * 支持WebView的注入，打开H5挑战页，结果通过JSBridge.onCallback回调
     *
     * @param challengeInfo 含callbackId与challengeInfo的参数
     * @param object        webview对象
     * @param clazz         回调对象的class类型，通过反射调用getContext及loadUrl/callJS
     * @return callbackId为空时返回错误信息，否则返回空串
     * @throws org.json.JSONException
     */
    public static String startChallengeForObject(final Object object, final Class clazz, JSONObject challengeInfo) throws JSONException {
        // Follows startChallenge's validation. It differs by storing the given clazz and by
        // getting the Context through a reflective getContext(). If that call fails, the context
        // passed on is null.
        String msg;
        String callbackId = challengeInfo.optString("callbackId", null);
        if (TextUtils.isEmpty(callbackId)) {
            return "parameter `callbackId` can't be null";
        } else {
            String challenge = challengeInfo.getString("challengeInfo");
            if (TextUtils.isEmpty(challenge)) {
                msg = "parameter 'challengeInfo' can't be null";
            } else {
                String challengeSig = "";
                String url = "";
                try {
                    JSONObject challengeInfoObj = new JSONObject(challenge);
                    challengeSig = challengeInfoObj.optString("challengeSig");
                    url = challengeInfoObj.optString("url");
                } catch (Exception e) {
                    Log.e(TAG, "Fail to parse challengeInfo Object");
                }

                if (TextUtils.isEmpty(url)) {
                    msg = "parameter `challengeInfo.url` can't be empty";
                } else if (TextUtils.isEmpty(challengeSig)) {
                    msg = "parameter `challengeInfo.challengeSig` can't be empty";
                } else {
                    Long id = idGenerator.incrementAndGet();
                    webViewRefs.put(id, new SoftReference<Object>(object));
                    callbackClasses.put(id, clazz);
                    Context context = null;
                    try {
                        Method getContext = clazz.getMethod("getContext");
                        context = (Context) getContext.invoke(object);
                    } catch (Exception e) {
                        Log.e(TAG, "[aegisPopH5Challenge] Exception!", e);
                    }
                    ChallengeProxy.openH5Challenge(context, clazz, id, callbackId, url, challengeSig);
                    return "";
                }
            }
        }
        callBackJs(object, clazz, callbackId, false, msg, null);
        return "";
    }

    /**
     * Clears the soft reference before dropping the entry, so any copy of the reference already
     * handed out also yields null.
     */
    private static void removeWebView(long key) {
        SoftReference<Object> ref = webViewRefs.get(key);
        if (ref != null) {
            ref.clear();
        }
        webViewRefs.remove(key);
    }

    /**
     * Reads webViewId, result, msg and callbackId from the bundle, and challengeData and
     * challengeType on success. The caller is looked up and then unregistered, so a second message
     * with the same id finds nothing and sends no callback. No callback is sent when the caller
     * has been collected.
     */
    private static void handleChallengeMessage(Message msg) {
        Bundle data = msg.getData();
        if (data == null) {
            Log.e(TAG, "[handleChallengeMessage] empty data in message");
            return;
        }
        // getLong yields 0 when the key is missing; since ids start at 1, that resolves to no
        // caller.
        Long webViewId = data.getLong("webViewId");
        Object object = getWebView(webViewId);
        Class clazz = getCallbackClass(webViewId);

        // Removal happens before the callback, so each registration is answered at most once.
        removeWebView(webViewId);


        boolean result = data.getBoolean("result");
        String msgResult = data.getString("msg");
        String callbackId = data.getString("callbackId");
        JSONObject userData = new JSONObject();

        if (result) {
            try {
                // If reading or storing these values throws, the callback is downgraded to a
                // failure carrying the exception message.
                String aegisChallengeData = data.getString("challengeData");
                int aegisChallengeType = data.getInt("challengeType");
                userData.put("challengeData", aegisChallengeData);
                userData.put("challengeType", aegisChallengeType);

            } catch (Exception e) {
                Log.e(TAG, "[handleChallengeMessage] Exception!", e);
                result = false;
                msgResult = e.getMessage();

            } finally {
                // The finally block sends the callback on both the success and the downgraded
                // path, provided the caller is still reachable.
                if (object != null) {
                    callBackJs(object, clazz, callbackId, result, msgResult, userData);
                }
            }
        } else {
            if (object == null) {
                return;
            }
            callBackJs(object, clazz, callbackId, result, msgResult, userData);
        }

    }

    /**
     * Returns null for ids never registered through the start methods.
     */
    private static Class getCallbackClass(long key) {
        return callbackClasses.get(key);
    }

    private static void removeCallbackClass(long key) {
        callbackClasses.remove(key);
    }
}
