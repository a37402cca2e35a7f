/*
 * Adapts the app to the WA SDK. initWaStat initializes the SDK, registers the report categories,
 * declares which common parameters to attach and wires in WaParamProvider and WaUploadCallback,
 * plus a debug listener in debug mode. The SDK then calls the other overrides for file storage,
 * upload encoding, server URLs, headers, network checks and the HTTP upload itself. The cached
 * build fields and timeFormat are shared state that WaParamProvider and WaUploadCallback read and
 * fill through their owner reference.
 */
package cn.brivovia.library.stat.wa;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.library.env.AppContext;
import cn.brivovia.library.http.HttpClient;
import cn.brivovia.library.http.HttpRequest;
import cn.brivovia.library.http.HttpResponse;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.ngdid.DeviceUtil;
import cn.brivovia.library.security.AesUtil;
import cn.brivovia.library.security.MessageCodec;
import cn.brivovia.library.security.NativeCodec;
import cn.brivovia.library.security.PayloadCodec;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DeviceInfoUtil;

import com.wa.base.wa.WaEntry;
import com.wa.base.wa.component.WaStatService;
import com.wa.base.wa.config.WaConfig;
import com.wa.base.wa.handler.WaHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * wa信息接口实现
 */
public class WaStatHandler extends WaHandler {

    /**
     * Read from AppContext once, when the class loads, so AppContext must be ready before this
     * class is first used; this is the key passed to WaEntry.init.
     */
    private static String sdkId = AppContext.getInstance().getWaAppKey();;

    static long lastUploadTime = 0;

    private String cacheDirPath = null;

    /**
     * Lazy caches filled by WaParamProvider.getParamValue; null or empty means not fetched yet.
     */
    String versionName = null;
    String originVersionName = null;
    String buildNumber = null;
    String channelName = null;
    String templateVersion = null;
    String appName = null;
    String appFlag = null;

    /**
     * One formatter shared by the tm parameter and the upload callback's time header.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public WaStatHandler() {
    }

    @Override
    public final void initWaStat() {
        WaEntry.init(sdkId);

        WaConfig config = new WaConfig();
        // The "forced" string is the same one passed to registerUploadCallback below.
        config.transDataType = "forced";// 一定要上报该数据到wa
        WaEntry.registerCategory("corepv", config);

        // The remaining categories use the WaConfig constructor with 1 or 3, and ctPerf also sets
        // perfMode.
        config = new WaConfig(1);
        WaEntry.registerCategory("ctUserBe", config);

        config = new WaConfig(3);
        config.perfMode = true;
        WaEntry.registerCategory("ctPerf", config);

        // 使用WA的自定义分类
        config = new WaConfig(3);
        WaEntry.registerCategory("ctIm", config);

        config = new WaConfig(3);
        WaEntry.registerCategory("ctu3", config);

        config = new WaConfig(3);
        WaEntry.registerCategory("ctBehavior", config);

        config = new WaConfig(3);
        WaEntry.registerCategory("ctGeneral", config);

        config = new WaConfig(3);
        WaEntry.registerCategory("ctGuild", config);

        config = new WaConfig(3);
        WaEntry.registerCategory("ctStar", config);

        config = new WaConfig(3);
        WaEntry.registerCategory("ctBase", config);

        config = new WaConfig(3);
        WaEntry.registerCategory("ctDownload", config);

        config = new WaConfig(3);
        WaEntry.registerCategory("ctAgoo", config);

        config = new WaConfig(3);
        WaEntry.registerCategory("ctCrash", config);

        config = new WaConfig(1);
        WaEntry.registerCategory("ctFW", config);


        String[] staticParamKeys = new String[] { "ver",
                "origin_ver", "build",
                "channel", "tplVer", "appName", "appFlag"
        };
        // Dynamic keys are requested for each event. recent_root is added only in the main process
        // because the provider consults ActivityStatusManager only there.
        String[] newDyParamKeys = null;
        if (ProcessInfo.getInstance().isMainProcess()) {
            newDyParamKeys = new String[] { "net", "tm", "ucid", "recent_root" };
        } else {
            newDyParamKeys = new String[] { "net", "tm", "ucid" };
        }

        WaEntry.setParamKeys(staticParamKeys, newDyParamKeys, WaEntry.Position.END, null);
        // The provider must be installed so that getParamValue can answer the static and dynamic
        // keys declared just above.
        WaEntry.setParamProvider(new WaParamProvider(this));

        WaEntry.registerUploadCallback("forced", new WaUploadCallback(this));

        if (StatLogger.isDebug()) {
            WaEntry.setDebugListener(new WaDebugListener(this));
        }

        // If the flex parameters had already turned reporting off, category "0" is disabled at
        // init time.
        if (!WaFlexConfig.getInstance().enabled) {
            StatLogger.debug("waLog#flex - disabaleWaCategory called 0");
            WaConfig.disableCategory("0");
        }
    }

    @Override
    public final boolean writeDataToFile(byte[] dataBytes, File file) {

        boolean result = false;
        if (dataBytes != null) {
            StatLogger.debug("waLog#数据落地 - " + file.getAbsolutePath());

            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                byte[] writeData = dataBytes;
                // Outside debug mode files are AES-encrypted with AesUtil.secretKey; in debug mode
                // the plain bytes are written.
                if (!StatLogger.isDebug()) {
                    writeData = AesUtil.encryptBytes(dataBytes, AesUtil.secretKey);
                }
                fileOutputStream.write(writeData);

                // true only after the whole write succeeded; any exception, including one from
                // encryption, leaves the result false.
                result = true;
            } catch (Exception e) {
                StatLogger.error(e);
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        StatLogger.trace(e);
                    }
                }
            }

        } else {
            // Null input creates no file and returns false.
            StatLogger.warn("waLog#" + "encodeData2File param data == null");
        }
        return result;
    }

    @Override
    public final byte[] readDataFromFile(File file) {
        StatLogger.debug("waLog#decodeFile2Data");
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] readBytes = null;
        FileInputStream fileInputStream = null;
        try {
            // 一次性读取所有字节
            fileInputStream = new FileInputStream(file);
            byteArrayOutputStream = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024 * 4];
            int n = 0;
            // Copies the file in 4 KB chunks until end of stream.
            while ((n = fileInputStream.read(buffer)) != -1) {
                if (n > 0) {
                    byteArrayOutputStream.write(buffer, 0, n);
                }
            }
            // An empty file returns null rather than an empty array.
            if (byteArrayOutputStream.size() > 0) {
                readBytes = byteArrayOutputStream.toByteArray();
                // In debug mode the stored bytes are returned undecoded.
                if (!StatLogger.isDebug()) {
                    // 如果是全协议格式，进行全协议解码
                    // 否则进行AES解码
                    if (PayloadCodec.isEncoded(readBytes)) { // 先判断原始的内容
                        readBytes = MessageCodec.decode(readBytes);
                    } else {
                        readBytes = AesUtil.decryptBytes(readBytes, AesUtil.secretKey);
                    }
                }
            }
        } catch (Exception e) {
            // If decoding throws, readBytes still holds the raw file bytes and those are returned.
            // The Throwable branch below behaves the same way but logs nothing.
            StatLogger.error(e);
        } catch (Throwable e) {
            // 其他异常忽略，直接返回
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                    // The buffer stream is closed only when the file stream had been opened.
                    if (byteArrayOutputStream != null) {
                        byteArrayOutputStream.close();
                    }
                } catch (IOException e) {
                    StatLogger.trace(e);
                }
            }
        }
        return readBytes;
    }

    @Override
    public final byte[] encodeForUpload(byte[] dataBytes) {
        byte[] result = null;
        // Null input returns null; otherwise the bytes go through native encryption for upload.
        if (dataBytes == null) {
            StatLogger.warn("waLog#encodeForUploading param data == null");
        } else {
            result = NativeCodec.encryptNative(dataBytes);
        }
        return result;
    }

    @Override
    public final String getSdkId() {
        // The id reported here is a fixed literal, separate from the sdkId key passed to
        // WaEntry.init.
        return "m9";
    }

    @Override
    public final void onAssertFail(String msg) {
        StatLogger.debug("waLog#assertFail:" + msg);

        // In debug mode a failed SDK assertion throws an Error; otherwise it is only logged.
        if (StatLogger.isDebug()) {
            throw new Error(msg);
        }
    }

    @Override
    public final boolean isWifiNetwork() {
        // The network type is queried on every call. isNotWifiNetwork is the exact negation, so no
        // network or an unknown type counts as not Wi-Fi.
        return NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()) == NetworkType.WIFI;
    }

    @Override
    public final boolean isNotWifiNetwork() {
        return !(NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()) == NetworkType.WIFI);
    }

    @Override
    public final String getFilesDirPath() {
        String filesDirPath = null;
        // The absolute files-dir path is cached after the first successful lookup. A null files
        // dir returns null and is looked up again on the next call.
        if (!TextUtils.isEmpty(cacheDirPath)) {
            filesDirPath = cacheDirPath;
        } else {
            File filesDir = AppContext.getInstance().getContext().getFilesDir();
            if (filesDir == null) {
                return filesDirPath;
            } else {
                cacheDirPath = filesDir.getAbsolutePath();
                filesDirPath = cacheDirPath;
            }
        }
        return filesDirPath;
    }

    @Override
    public final String getDeviceId() {
        AppContext.getInstance();
        return AppUtil.getUuid();
    }

    @Override
    public final String[] getServerUrls() {
        StatLogger.debug("waLog#getWaServerUrls");

        // With flex on, a single URL from AppContext is returned; otherwise the main URL and then
        // the backup URL, in that order.
        if (WaFlexConfig.getInstance().flexEnabled) {
            return new String[]{ AppContext.getInstance().getWaServerUrl() };
        } else {
            return new String[]{ AppContext.getInstance().getWaMainServerUrl(), AppContext.getInstance().getWaBackupServerUrl() };
        }
    }

    @Override
    public final HashMap<String, String> getPublicHeaders() {
        StatLogger.debug("waLog#getPublicHead");

        Context context = AppContext.getInstance().getContext();
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("imei", DeviceInfoUtil.getImei(context));
        headers.put("api", String.valueOf(Build.VERSION.SDK_INT));
        // Model and IMSI go through the single-argument URLEncoder.encode, which uses the platform
        // default charset; the other values are sent as returned.
        headers.put("model", URLEncoder.encode(Build.MODEL));
        headers.put("brand", Build.BRAND);
        headers.put("mac", DeviceInfoUtil.getMac());
        headers.put("imsi", URLEncoder.encode(DeviceInfoUtil.getImsi()));
        headers.put("fr", "android");
        headers.put("did", DeviceUtil.getDid());
        return headers;
    }

    @Override
    public final UploadResult uploadLog(String url, byte[] data) {
        StatLogger.debug("waLog#" + String.format("uploadlog - pid:%d,tid:%d,url:%s", android.os.Process.myPid(),
                android.os.Process.myTid(), url));

        UploadResult res = new UploadResult();
        try {
            HttpRequest.Builder netRequestBuilder = new HttpRequest.Builder();
            netRequestBuilder.connectTimeout = 15;
            netRequestBuilder.readTimeout = 15;
            netRequestBuilder.url = url;
            netRequestBuilder.body = data;
            HttpRequest httpRequest = netRequestBuilder.build();

            long begin = System.currentTimeMillis();
            HttpResponse httpReq = HttpClient.INSTANCE.execute(httpRequest);

            // A null response returns null instead of an UploadResult, so the caller gets neither
            // a status nor an exception.
            if (httpReq == null) {
                StatLogger.warn("waLog#" + "response == null");
                return null;
            } else {
                res.dataLength = data.length;
                int responseCode = httpReq.statusCode;
                res.statusCode = responseCode;

                StatLogger.debug("waLog#" + "uploadlog -  statusCode:" + responseCode);

                // Body bytes are kept only for status 200. Other codes return a result with status
                // and length set but no response.
                if (200 == responseCode) { // 返回码为200才认为上传成功
                    res.response = httpReq.getBodyBytes();
                }
            }
        } catch (Exception e) {
            // Exceptions are stored on the result. Other throwables are only logged and return a
            // result with none of its fields set here.
            res.exception = e;
            StatLogger.warn("waLog#" + "uploadlog msg:%s  ,cause:%s", e.getMessage(), e.getCause());
        } catch (Throwable e) {
            StatLogger.warn("waLog#" + "uploadlog msg:%s  ,cause:%s", e.getMessage(), e.getCause());
        }
        return res;
    }

    @Override
    public final Class<? extends WaStatService> getServiceClass() {
        // Returning null supplies no custom service class to the SDK.
        return null;
    }
}
