/*
 * Posts one statistics action with extra parameters as a signed JSON body to an upload endpoint,
 * away from the calling thread. upload hands a new UploadTask to TaskRunner; the task builds its
 * body once and caches the bytes, so each retry resends the same content. It reschedules itself
 * with growing delays when the request fails or the response is not exactly "success". The body
 * wraps a JSON string of device, app, session and process details plus the caller's extras, next
 * to a timestamp and a signature over that string.
 */
package cn.brivovia.gamemanager.business.common.stat;

import android.os.Build;
import android.text.TextUtils;
import android.view.Display;

import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.security.SignUtil;
import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.StatLogger.NgLog;
import cn.brivovia.library.status.ActivityStatusManager;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.ChannelHelper;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.StringUtils2;

import com.norrirel.afu.core.AfuBaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import mikasa.ackerman.eclipse.Turing;

import org.json.JSONException;
import org.json.JSONObject;

public class StatUploader {
    private static final String SUCCESS_RESPONSE = "success";

    @Deprecated
    public static void upload(String action, Map<String, String> params) {
        TaskRunner.execute(new UploadTask(action, params));
    }

    private static class UploadTask implements Runnable {

        private static final int MAX_RETRY = 3;

        private final String action;
        private final Map<String, String> extras;
        private byte[] payload;

        private int retryCount = 0;

        public UploadTask(String action, Map<String, String> params) {
            this.action = action;
            this.extras = params;
        }

        /**
         * retryCount starts at 0 and is checked before incrementing, so up to four retries are
         * scheduled, after 10, 20, 30 and 40 seconds; the same task instance is queued again,
         * keeping its cached payload.
         */
        private void scheduleRetry() {
            if (retryCount <= MAX_RETRY) {
                retryCount++;
                TaskRunner.executeDelayed(retryCount * 10 * 1000L, this);
                NgLog.debug("upload stat " + action + " failed, will retry " + retryCount * 10 + " second later");
            }
        }

        @Override
        public void run() {
            doUpload();
        }

        private void doUpload() {
            InputStream is = null;
            OutputStream os = null;
            try {
                NgLog.debug("start upload stat action:" + action);
                String url = null;
                // The host is picked on each attempt from the MTOP service test flag; the same
                // flag picks the signing key in buildBody.
                if (NGHost.MTOP_SERVICE.isTest()) {
                    url = "http://upload-test.example";
                } else {
                    url = "https://upload.example";
                }

                HttpURLConnection connection = (HttpURLConnection) new URL(url + "/api/uploadLaunchLog").openConnection();
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                // Connect and read each time out after 3 seconds; a timeout throws and the catch
                // block schedules a retry.
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(3000);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");

                os = connection.getOutputStream();
                // Built only on the first attempt, so retries keep the original ts, sign and
                // unique_log_id; a JSONException here also leads to a retry.
                if (payload == null) {
                    payload = buildPayload();
                }
                os.write(payload);

                // Only HTTP 200 with a body equal to "success" counts as delivered; any other
                // status or body schedules a retry.
                if (connection.getResponseCode() == 200) {
                    is = connection.getInputStream();
                    // 读取输入流
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] bytes = new byte[1024];
                    try {
                        int len;
                        while ((len = is.read(bytes)) != -1) {
                            baos.write(bytes, 0, len);
                        }
                    } catch (IOException e) {
                        NgLog.error(e);
                    }
                    // A read error above is only logged, and whatever was read so far is decoded
                    // with the platform default charset and compared.
                    String result = new String(baos.toByteArray());
                    NgLog.debug("upload stat " + action + " result:" + result);
                    if (!TextUtils.equals(SUCCESS_RESPONSE, result)) {
                        scheduleRetry();
                    } else {
                        // Clearing the cache means any later run of this task would build a fresh
                        // body with a new timestamp.
                        payload = null;
                    }
                } else {
                    scheduleRetry();
                }
            } catch (Exception e) {
                // Any exception, including a failed connection, schedules a retry before being
                // logged.
                scheduleRetry();
                NgLog.error(e);
            } finally {
                // shutdown streams
                try {
                    // Output is closed before input; an IOException from closing os skips closing
                    // is.
                    if (os != null) {
                        os.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    NgLog.warn(e);
                }
            }
        }

        private byte[] buildPayload() throws JSONException {
            return buildBody().getBytes();
        }

        private String buildBody() throws JSONException {
            JSONObject payload = new JSONObject();
            long ts = System.currentTimeMillis();
            String builtJson = buildCommonJson(ts);
            payload.put("logJson", builtJson);
            payload.put("caller", "your-caller-id");
            payload.put("ts", ts);
            // The signed text is the caller id, the log JSON string, a key and the timestamp
            // joined in that order; logJson is sent as that same string.
            payload.put("sign", SignUtil.sign("your-caller-id" + builtJson +
                    (NGHost.MTOP_SERVICE.isTest() ? "TEST_SIGN_KEY" : Turing.getSecret("api_stat_sign_key")) + ts));
            NgLog.debug("upload stat " + action + ", data:" + payload.toString());
            return payload.toString();
        }

        private String buildCommonJson(long ts) throws JSONException {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ac_action", action);

            // recent_root is added only when a pull-up source is known.
            String recentRoot = ActivityStatusManager.getInstance().getPullUpFrom();
            if (!TextUtils.isEmpty(recentRoot)) {
                jsonObject.put("recent_root", recentRoot);
            }
            jsonObject.put("ac_time", ts);
            jsonObject.put("ac_source", 1001);
            jsonObject.put("network", NetworkStateManager.getNetworkState().getName());
            jsonObject.put("platform", "android");

            jsonObject.put("package_name", "com.example.app");

            jsonObject.put("ac_session_id", BizLogBuilder.SESSION_ID);

            jsonObject.put("process", IPCProcessState.getInstance().getProcessName());

            AfuBaseApplication app = (AfuBaseApplication) GlobalContext.getInstance().getApplication();
            String lastVersion = app.getOriginVersion();
            String currentVersion = StringUtils2.safeNormalizeUtf8("7.1.11.0");
            jsonObject.put("version", TextUtils.isEmpty(currentVersion) ? "7.1.11.0" : currentVersion);
            jsonObject.put("version_code", String.valueOf(2310));
            jsonObject.put("origin_version", lastVersion);
            jsonObject.put("origin_version_code", String.valueOf(app.getOriginVersionCode()));
            jsonObject.put("afu_upgrade", String.valueOf(app.getAfuUpgrade()));
            jsonObject.put("build", "200710032208");
            jsonObject.put("ch", ChannelHelper.getChannelId(app));

            jsonObject.put("uuid", KeyboardUtil.getUuid());

            Display display = KeyboardUtil.getDisplay(app.getApplicationContext());
            // Falls back to "0x0" when no display is available.
            String resolution = "0x0";
            if (display != null) {
                resolution = display.getWidth() + "x" + display.getHeight();
            }
            jsonObject.put("resolution", resolution);

            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("api_level", String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put("rom", Build.DISPLAY);

            // Combines a random UUID with action and timestamp; it stays fixed across retries
            // because the payload is cached.
            jsonObject.put("unique_log_id", UUID.randomUUID().toString() + "_" + action + "_" + ts);

            jsonObject.put("k9", "d");

            // Extras are written last, so an extra with the same name as a common field, such as
            // "ac_action", replaces it.
            if (extras != null && extras.size() > 0) {
                Set<String> keys = extras.keySet();
                for (String key : keys) {
                    jsonObject.put(key, extras.get(key));
                }
            }

            return jsonObject.toString();
        }
    }
}
