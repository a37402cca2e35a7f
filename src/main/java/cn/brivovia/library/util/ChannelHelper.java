/*
 * Resolves the app's distribution channel string from an APK's zip comment, then from the first
 * line of assets/UCGameConfig.ini, then from a built-in default. Both sources are decoded either
 * by PayloadCodec, when its check passes, or by AES decryption with AesUtil's key. getChannelId
 * and getApkChannel cache their results separately under one lock. Only getChannelId persists its
 * result to GlobalContext storage, and it reads that stored value back first.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import cn.brivovia.library.security.AesUtil;
import cn.brivovia.library.security.PayloadCodec;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;

/**
 * 读取渠道号：优先从安装包的 zip 注释读取，其次从 assets/UCGameConfig.ini 读取，都失败时使用默认渠道号。
 */
public class ChannelHelper {

    public static final String KEY_CHANNEL_ID = "pref_channel_id";

    /**
     * Process-wide cache for getChannelId; null means not yet resolved.
     */
    private static String cachedChannelId;

    private static final String DEFAULT_CHANNEL_ID = "KD_1162";

    /**
     * Separate cache for getApkChannel, which can differ from cachedChannelId because it ignores
     * storage and includes the assets fallback.
     */
    private static String apkChannelId;

    /**
     * Guards both caches so concurrent first calls resolve the channel once.
     */
    private static final Object lock = new Object();

    private static String readChannelFromAssets(Context context) {
        BufferedReader reader = null;
        String channelId = null;
        try {
            InputStreamReader is = new InputStreamReader(context
                    .getAssets().open("UCGameConfig.ini"));
            reader = new BufferedReader(is);
            String content = null;
            if ((content = reader.readLine()) != null) {
                byte[] b = Base64.decode(content, Base64.DEFAULT);
                if (PayloadCodec.hasMagicHeader(b)) {
                    content = new String(PayloadCodec.decodeByType(b));
                } else {
                    content = new String(AesUtil.decryptBytes(b, AesUtil.secretKey));
                }
                // Keeps the text after the first '=', so "key=value" yields "value". A line
                // without '=' throws ArrayIndexOutOfBoundsException, which is logged and leaves
                // null.
                channelId = content.split("=")[1];
            }
        } catch (Exception e) {
            NgLog.warn(e);
        } finally{
            if (reader != null){
                try{
                    reader.close();
                } catch (Exception e){
                    NgLog.warn(e);
                }
            }
        }

        return channelId;
    }

    private static String readChannelFromZipComment(String sourceDir) {
        String channelId = null;
        try {
            String readCH = ChannelExtraUtil.getChannelCodeValue(sourceDir);
            NgLog.debug("getChannelIdFromZipComment readCH=" + readCH);
            if (!TextUtils.isEmpty(readCH)) {
                String[] chArray = readCH.split("\\|");
                // 格式为 "1|渠道值" 或 "渠道值"
                String ch = "";
                // Accepts "1|value" or a bare "value". Any other shape, such as "2|value" or three
                // fields, leaves ch empty, and the method returns null.
                if (chArray.length == 2 && "1".equals(chArray[0])) {
                    ch = chArray[1];
                } else if (chArray.length == 1) {
                    ch = chArray[0];
                }
                if (!TextUtils.isEmpty(ch)) {
                    // Values that pass PayloadCodec.isValid use its decoder; others are AES
                    // decrypted from base64.
                    if (PayloadCodec.isValid(ch)) {
                        channelId = PayloadCodec.decodeBase64Secure(ch);
                    } else {
                        channelId = new String(AesUtil.decryptBase64(ch, AesUtil.secretKey));
                    }
                    if(!TextUtils.isEmpty(channelId)) {
                        NgLog.debug("getChannelIdFromZipComment channelId=" + channelId);
                        return channelId;
                    }
                }
            }
        } catch (Exception e) {
            NgLog.warn(e);
        }

        // Empty decoded values and any exception both end here as null, which lets callers move to
        // the next source.
        return null;
    }

    /**
     * Resolves once per process from the zip comment of the running app's sourceDir, then the
     * assets file read through context, then DEFAULT_CHANNEL_ID with an error log, so the result
     * is never null.
     */
    public static String getApkChannel(Context context){
        synchronized (lock) {
            if (apkChannelId == null) {
                String sourceDir = GlobalContext.getInstance().getApplication().getApplicationInfo().sourceDir;
                apkChannelId = readChannelFromZipComment(sourceDir);
                if (apkChannelId == null) {
                    apkChannelId = readChannelFromAssets(context);//防止从安装包里获取注释为空或异常
                }
                if (apkChannelId == null) {
                    apkChannelId = DEFAULT_CHANNEL_ID;
                    NgLog.error("getChannelIdFromApk error!");
                }
            }
        }
        return apkChannelId;
    }

    /**
     * Case-insensitive prefix test on the value from getChannelId; for example, "WM_12" counts as
     * special.
     */
    public static boolean isSpecialChannel(Context context){
        String cha = getChannelId(context).toLowerCase();
        return !TextUtils.isEmpty(cha) && (cha.startsWith("wm") || cha.startsWith("km") || cha.startsWith("zd")) ;
    }

    /**
     * 获取渠道号
     * @param context context
     * @return 渠道号
     */
    public static String getChannelId(Context context) {
        synchronized (lock) {
            // A stored value wins over the APK, so after one successful read the zip comment is
            // not parsed again, even in later processes.
            if (cachedChannelId == null) {
                cachedChannelId = GlobalContext.getInstance().getStorage().getString(KEY_CHANNEL_ID, null);
                if (cachedChannelId == null) {
                    System.currentTimeMillis();
                    String sourceDir = GlobalContext.getInstance().getApplication().getApplicationInfo().sourceDir;
                    // Unlike getApkChannel, this path does not consult the assets file.
                    cachedChannelId = readChannelFromZipComment(sourceDir);
                    if (TextUtils.isEmpty(cachedChannelId)) {
                        // The default is cached in memory only and not stored, so the next process
                        // tries the zip comment again.
                        cachedChannelId = DEFAULT_CHANNEL_ID;
                    } else {
                        GlobalContext.getInstance().getStorage().putString(KEY_CHANNEL_ID, cachedChannelId);
                    }

                    NgLog.debug("getChannelId channelId=" + cachedChannelId);
                }
            }
        }
        return cachedChannelId;
    }

    /**
     * 根据插件信息，获取渠道 读取 assets/UCGameConfig.ini
     */
    public static String readChannelFromPackage(File pluginFile) {
        String path = pluginFile.getAbsolutePath();

        // Returns "" early only when the file is absent and its path does not end in ".apk";
        // otherwise the zip comment is tried.
        if (!pluginFile.exists() && !path.toLowerCase().endsWith(".apk")) {
            return "";
        }

        String zipCommentChannel = readChannelFromZipComment(path);
        if (!TextUtils.isEmpty(zipCommentChannel)) {
            return zipCommentChannel;
        }

        String channelId = "";
        Class<?> assetMag = null;
        AssetManager assetManager = null;
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        try {
            // Calls AssetManager.addAssetPath by reflection on a fresh AssetManager so the
            // package's assets can be opened without installing it.
            assetMag = Class.forName("android.content.res.AssetManager");
            assetManager = (AssetManager) assetMag.newInstance();
            Method method = assetMag.getDeclaredMethod("addAssetPath",
                    String.class);
            method.invoke(assetManager, path);
            is = assetManager.open("UCGameConfig.ini");
            isr = new InputStreamReader(is);
            reader = new BufferedReader(isr);
            String content;
            if ((content = reader.readLine()) != null) {
                byte[] b = Base64.decode(content, Base64.DEFAULT);
                if (PayloadCodec.hasMagicHeader(b)) {
                    content = new String(PayloadCodec.decodeByType(b));
                } else {
                    content = new String(AesUtil.decryptBytes(b, AesUtil.secretKey));
                }
                // Unlike readChannelFromAssets, a line without '=' yields "" rather than an
                // exception.
                if (content.contains("=")) {
                    channelId = content.split("=")[1];
                } else {
                    channelId = "";
                }
            } else {
                channelId = "";
            }
        } catch (Exception e) {
            NgLog.debug("Pkg#app " + pluginFile + " have no UCGameConfig.ini");
        } finally {
            IoUtils2.closeQuietly(reader);
            IoUtils2.closeQuietly(is);
            IoUtils2.closeQuietly(isr);
        }

        // Callers get "" rather than null for every failure, including a package without the
        // config file.
        return channelId;
    }
}
