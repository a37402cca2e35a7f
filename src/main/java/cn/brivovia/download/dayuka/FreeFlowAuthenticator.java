/*
 * Asks a remote service whether the current connection counts as free traffic and stores the
 * answer as the boolean preference prefs_key_is_free_flow. On a background task, a fresh
 * 16-character AES key encrypts a timestamp payload, the key itself is RSA-encrypted, and both are
 * signed with HMAC-SHA1 and posted as a form body. The reply's data field is decrypted with the
 * same AES key, its code decides the stored flag, and a statistics event records result and msg.
 * The decrypted app id and signing secret are cached in static fields shared by all instances.
 */
package cn.brivovia.download.dayuka;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

import cn.brivovia.library.security.CryptoUtil;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.task.TaskRunner;

/**
 * 免流量信息请求
 * <p>
 */
public class FreeFlowAuthenticator {

    private static final int RESULT_ERROR = -1;
    private static final int RESULT_EMPTY = 0;
    private static final int RESULT_SUCCESS = 1;

    /**
     * Filled lazily by getSignSecret and getAppId, then reused by every later request.
     */
    private static String signSecret;
    private static String appId;

    public void requestFreeFlowAuth() {
        // The whole exchange runs on TaskRunner, so this method returns at once and the stored
        // flag changes later.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                OutputStream outStream = null;
                InputStream inputStream = null;
                try {
                    long startTime = System.currentTimeMillis();
                    // A new key is made for every request and kept in this frame so
                    // handleAuthResponse can decrypt the reply with it.
                    String aesKey = AesCipherUtil.randomString(16);
                    NgLog.d("Dayuka# aesKey generated, time = %d", System.currentTimeMillis() - startTime);
                    String data = buildRequestBody(aesKey);
                    byte[] dataBytes = data.getBytes();
                    NgLog.d("Dayuka# data = %s", data);

                    // ******************** begin 发送请求 ********************
                    URL url = new URL("http://open.e.189.cn/openapi/freeflow/auth.do");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5 * 1000); // 5秒
                    conn.setDoInput(true); // true：允许输入流 ，即允许下载
                    conn.setDoOutput(true); // true：允许输出流，即允许上传
                    conn.setRequestMethod("POST"); //请求方式
                    conn.setUseCaches(false); // Post 请求不使用缓存
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // 获得 OutputStream 流
                    outStream = conn.getOutputStream();
                    // 写入请求的数据
                    outStream.write(dataBytes, 0, dataBytes.length);

                    // ******************** begin 解析应答 ********************
                    int responseCode = conn.getResponseCode();
                    // Only a 200 reply is parsed; any other status leaves the stored flag as it
                    // was.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        inputStream = conn.getInputStream();
                        handleAuthResponse(inputStream, aesKey);
                    }
                    // ******************** end 解析应答 ********************
                } catch (Exception e) {
                    NgLog.w(e);
                    // Any exception, from building the body through parsing the reply, records the
                    // connection as not free.
                    GlobalContext.getInstance().getStorage().putBoolean("prefs_key_is_free_flow", false);
                } finally {
                    try {
                        if (outStream != null) {
                            outStream.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        NgLog.w(e);
                    }
                }
            }
        });

    }

    /**
     * Reads the whole body into memory and expects a JSON object with result, msg and data, where
     * data is hex AES ciphertext. A read error is only printed, and the bytes read so far are
     * still parsed. If data is missing or decryption fails, data becomes null and the code lookup
     * throws, so the caller stores false.
     */
    private void handleAuthResponse(InputStream inputStream, String aesKey) {
        // 解析返回值
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String json = new String(outStream.toByteArray());
        JSONObject respJsonObj = JSONObject.parseObject(json);
        int result = respJsonObj.getInteger("result"); // 0:查询失败/1:查询成功/-1:参数异常
        String msg = respJsonObj.getString("msg");
        String data = respJsonObj.getString("data");
        data = AesCipherUtil.decrypt(data, aesKey);
        NgLog.d("Dayuka# result = %d, msg = %s, data = %s", result, msg, data);

        JSONObject dataJsonObj = JSONObject.parseObject(data);
        // code:状态码/1:成功/0:失败/-1:异常/2:token过期
        boolean isFreeFlow = dataJsonObj.getInteger("code") == 1;
        GlobalContext.getInstance().getStorage().putBoolean("prefs_key_is_free_flow", isFreeFlow);
        NgLog.d("Dayuka# is dayuka:" + isFreeFlow);
        // Sent for every reply parsed this far, successes included, with msg as k1 and result as
        // k2.
        BizLogBuilder.ofStat("check_flow_error").
                put("k1", msg).
                put("k2", result).commit();
    }

    /**
     * Builds the body in layers. The timestamp JSON is flattened to one pair and AES-encrypted
     * into paramStr, and the AES key is RSA-encrypted into paramKey. signParams then adds the
     * fixed fields and sign, and the object is flattened to key=value pairs joined by &.
     */
    private String buildRequestBody(String aesKey) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("timeStamp", String.valueOf(System.currentTimeMillis())); // 当前时间的毫秒数

        String aesKeyRsaEncrypted = encryptAesKeyWithRsa(aesKey);
        // With one key and no URL encoding this gives exactly timeStamp=123 for a time of 123 ms.
        String dataQueryString = QueryStringBuilder.buildQueryString(data.toString(), false, "");
        String rsaEncryptedData = encryptParams(dataQueryString, aesKey);

        // 求参数签名
        JSONObject requestJsonObj = new JSONObject();
        requestJsonObj.put("paramKey", aesKeyRsaEncrypted);
        requestJsonObj.put("paramStr", rsaEncryptedData);
        signParams(requestJsonObj);
        // 构造请求参数字串
        return QueryStringBuilder.buildQueryString(requestJsonObj.toString(), false, "");
    }

    /**
     * A failed RSA step yields an empty paramKey instead of stopping the request.
     */
    private static String encryptAesKeyWithRsa(String aesKey) {
        String aesKeyRsaEncrypted;
        try {
            aesKeyRsaEncrypted = RsaUtil.encrypt(RsaUtil.getPublicKey(), aesKey);
        } catch (Exception e) {
            NgLog.w(e);
            aesKeyRsaEncrypted = "";
        }
        return aesKeyRsaEncrypted;
    }

    private String encryptParams(String data, String aesKey) {
        String encrypted;
        try {
            encrypted = AesCipherUtil.encrypt(data, aesKey);
        } catch (Exception e) {
            NgLog.w(e);
            encrypted = "";
        }
        // AesCipherUtil.encrypt reports failure as null, which becomes an empty paramStr here.
        return TextUtils.isEmpty(encrypted) ? "" : encrypted;
    }

    /**
     * 对参数进行签名
     *
     * @throws JSONException
     */
    public void signParams(JSONObject params) throws JSONException {
        // A null map is left unsigned and nothing is added to it.
        if (params == null) {
            return;
        }

        // sign
        params.remove("sign");
        // appid
        params.put("appId", getAppId());
        // client_type
        params.put("clientType", SecurityConstants.CLIENT_TYPE);
        // 返回格式json
        params.put("format", "json");
        // 当前版本号
        params.put("version", "v1.5");
        // 将参数排序
        List<String> keys = new ArrayList<String>(params.keySet());
        // Keys sort by case-sensitive String order, which for the body built here gives appId,
        // clientType, format, paramKey, paramStr, version.
        Collections.sort(keys);

        // 按键排序拼接参数值
        StringBuilder ciphertext = new StringBuilder();
        // Only values are joined, with no separators, so the signed text is the appId value, then
        // 30100, json, the paramKey value, the paramStr value and v1.5. Any earlier sign was
        // removed above, so it never enters this text.
        for (int i = 0; i < keys.size(); i++) {
            ciphertext.append(params.get(keys.get(i)));
        }

        // The rename happens after the values are joined, so appId's value is signed at appId's
        // sort position but sent under clientId.
        params.put("clientId", params.get("appId"));
        params.remove("appId");
        // 生成签名
        String sign = HmacSha1Util.hmacSha1HexUpper(ciphertext.toString(), getSignSecret(), "");
        // The sign is uppercase hex HMAC-SHA1 of the joined values; with an empty secret
        // hmacSha1HexUpper returns the joined text itself.
        params.put("sign", sign);
    }

    private String getSignSecret() {
        // Decrypts once and caches the result; an empty result is decrypted again on the next
        // call.
        if (TextUtils.isEmpty(signSecret)) {
            signSecret = new String(CryptoUtil.decrypt(SecurityConstants.SECRET_KEY_ENCRYPTED, CryptoUtil.KEY));
        }
        return signSecret;
    }

    private String getAppId() {
        if (TextUtils.isEmpty(appId)) {
            appId = new String(CryptoUtil.decrypt(SecurityConstants.APP_ID_ENCRYPTED, CryptoUtil.KEY));
        }
        return appId;
    }
}
