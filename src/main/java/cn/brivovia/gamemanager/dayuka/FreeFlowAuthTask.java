/*
 * Runs one free-flow authorization round trip on a background task and stores the outcome as the
 * boolean preference prefs_key_is_free_flow. A fresh random AES key encrypts the request payload
 * and is itself sent encrypted with the public key through FreeFlowApi. The same key later
 * decrypts the response data, so it must stay unchanged for the whole run. The request fields are
 * signed and POSTed as form data, and the reply's inner code decides the flag, while a non-zero
 * result code is also reported as a stat event.
 */
package cn.brivovia.gamemanager.dayuka;

import android.text.TextUtils;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.security.AesUtil;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mbg.maga.android.core.http.v;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class FreeFlowAuthTask extends BaseTask {
    final FreeFlowApi api;
    FreeFlowAuthTask(FreeFlowApi api, ThreadType type, TaskPriority priority) {
        super(type, priority);
        this.api = api;
    }

    @Override
    public final void run() {
        InputStream is = null;
        OutputStream os = null;
        try {
            long startTime = System.currentTimeMillis();
            // Per-request key: it is sent as paramKey and is needed again to decrypt the reply's
            // data field.
            String aesKey = AesCipher.generateRandomKey(16);
            StatLogger.log("OpenApi# time = %d", System.currentTimeMillis() - startTime);
            JSONObject tempObj = new JSONObject();
            tempObj.put("timeStamp", String.valueOf(System.currentTimeMillis()));
            String paramKey = FreeFlowApi.encryptParam(aesKey);
            // The payload carries only a timestamp, encoded and then encrypted with the random
            // key.
            String paramStr = AesCipher.encryptWithZeroIv(ParamCodec.encode(tempObj.toString(), false, ""), aesKey);
            JSONObject data = new JSONObject();
            data.put("paramKey", paramKey);
            data.put("paramStr", paramStr);
            data.remove("sign");
            if (TextUtils.isEmpty(FreeFlowApi.appId)) {
                // Cached in the static field, so later runs skip this decryption once it holds a
                // non-empty value.
                FreeFlowApi.appId = new String(AesUtil.decryptBase64("2PeqEOmQdYRjCCEOyDsrEv==", AesUtil.secretKey));
            }
            data.put("appId", FreeFlowApi.appId);
            data.put("clientType", "30100");
            data.put("format", "json");
            data.put("version", "v1.5");
            // The sign input is the field values concatenated in key order. Here the sorted keys
            // are appId, clientType, format, paramKey, paramStr, version, so the string starts
            // with the appId value and ends with v1.5. appId is signed under its own name and only
            // renamed to clientId after this loop, so renaming it earlier would change the
            // signature.
            List<String> keys = new ArrayList<>(data.keySet());
            Collections.sort(keys);
            StringBuilder signSB = new StringBuilder();
            for (int j = 0; j < keys.size(); j++) {
                signSB.append(data.get(keys.get(j)));
            }
            data.put("clientId", data.get("appId"));
            data.remove("appId");
            String signStr = signSB.toString();
            if (TextUtils.isEmpty(FreeFlowApi.signKey)) {
                FreeFlowApi.signKey = new String(AesUtil.decryptBase64("iN77kxyuK2VDVR9eOfRJxoQO0lZSSBkGu4yN+0rSaU+r9OTzQn/j0ONVOBssOEXT", AesUtil.secretKey));
            }
            String sign = SignUtil.sign(signStr, FreeFlowApi.signKey, "");
            // sign is added only after the signature is computed, so it never feeds its own input.
            data.put("sign", sign);
            String ecodeParams = ParamCodec.encode(data.toString(), false, "");
            byte[] bytes = ecodeParams.getBytes();
            StatLogger.log("OpenApi#data = %s", ecodeParams);
            URL url = new URL("http://open.e.189.cn/openapi/freeflow/auth.do");
            v asyncHttp = new v();
            HttpURLConnection conn = asyncHttp.a(url);
            conn.setConnectTimeout(5000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            os = conn.getOutputStream();
            os.write(bytes);
            int code = conn.getResponseCode();
            // Any other status leaves the stored flag as it was; only an exception resets it to
            // false.
            if (code == 200) {
                is = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int length;
                byte[] buffer = new byte[1024];
                try {
                    while ((length = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, length);
                    }
                } catch (IOException e) {
                }

                JSONObject jsonObject = JSONObject.parseObject(new String(baos.toByteArray()));
                int result = jsonObject.getIntValue("result");
                String msg = jsonObject.getString("msg");
                String data2 = jsonObject.getString("data");
                // The data field is decrypted with this run's key; a failure gives an empty
                // string.
                data2 = FreeFlowApi.decryptParam(data2, aesKey);
                StatLogger.log("OpenApi#result = %d, msg = %s, data = %s", result, msg, data2);
                // freeflag
                jsonObject = JSONObject.parseObject(data2);
                // The flag is true only when the decrypted code equals 1. Any other value,
                // including a missing code that fastjson reads as 0, stores false.
                int freeFlag = jsonObject.getIntValue("code");
                AppVersionStep.getInstance().getStorage().putBoolean("prefs_key_is_free_flow", freeFlag == 1);
                // error
                if (result != 0) {
                    WaEvent event = WaEvent.create("check_flow_error");
                    event.addParam("msg", msg);
                    event.addParam("result", String.valueOf(result));
                    WaStatUtils.sendEvent("ctBase", event);
                }
            }
        } catch (Exception e) {
            StatLogger.log(e);
            // Any exception, whether in building the request, connecting or parsing, marks free
            // flow as off.
            AppVersionStep.getInstance().getStorage().putBoolean("prefs_key_is_free_flow", false);
        } finally {
            try {
                if (os != null) os.close();
                if (is != null) is.close();
            } catch (IOException e) {
                StatLogger.log(e);
            }
        }
    }
}
