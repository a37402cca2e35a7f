package cn.brivovia.library.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;

import java.util.List;

import cn.brivovia.gamemanager.game.push.BookmarkDao;
import cn.brivovia.gamemanager.game.push.FavoriteParameter;
import cn.brivovia.library.stat.log.NgLog;

/**
 * 应用信息工具类。
 */
public class AppUtil {
    /**
     * 返回当前程序版本名称。
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            NgLog.warn(e);
        }
        return versionName;
    }

    /**
     * The version name the app had when it first ran on this device (kept from that first run).
     */
    public static String getOriginVersion() {
        Context context = cn.brivovia.library.status.GlobalContext.getInstance().getApplication();
        if (context == null) {
            return null;
        }
        android.content.SharedPreferences prefs = context.getSharedPreferences("app_origin", Context.MODE_PRIVATE);
        String origin = prefs.getString("origin_version", null);
        if (origin == null) {
            origin = getVersionName(context);
            prefs.edit().putString("origin_version", origin).apply();
        }
        return origin;
    }

    public static String getMetaDataString(final Context context, String metaDataKey) {
        String value = null;
        if (metaDataKey == null) {
            NgLog.warn("Argument 'metaDataKey' should not be null!");
            return value;
        }
        try {
            String pkg = context.getPackageName();
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(pkg,
                    PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            value = bundle.getString(metaDataKey);
        } catch (Exception e) {
            NgLog.warn("Exception on getMetaData(), key: %s", metaDataKey);
            NgLog.warn(e);
        }

        return value;
    }

    /**
     * 返回当前程序版本号。
     */
    public static int getVersionCode(Context context) {
        int versionCode = -1;
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            NgLog.warn(e);
        }
        return versionCode;
    }


    /**
     * 获取应用图标
     *
     * @param applicationContext 应用的 context
     * @param packageName        pkg 包名
     * @return app icon 图标
     */
    public static synchronized Bitmap getAppIcon(final Context applicationContext,
                                                 final String packageName) {
        try {
            PackageManager packageManager = applicationContext.getApplicationContext().getPackageManager();
            Drawable drawable = packageManager.getApplicationIcon(packageManager.getApplicationInfo(packageName, 0));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drawable instanceof AdaptiveIconDrawable) {
                Drawable backgroundDr = ((AdaptiveIconDrawable) drawable).getBackground();
                Drawable foregroundDr = ((AdaptiveIconDrawable) drawable).getForeground();

                Drawable[] drr = new Drawable[2];
                drr[0] = backgroundDr;
                drr[1] = foregroundDr;

                LayerDrawable layerDrawable = new LayerDrawable(drr);

                int width = layerDrawable.getIntrinsicWidth();
                int height = layerDrawable.getIntrinsicHeight();

                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);

                layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                layerDrawable.draw(canvas);

                return bitmap;
            } else {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        } catch (Exception e) {
            NgLog.error(e);
            return null;
        }
    }

    /**
     * 获取程序包PackageInfo,带meta-data信息。
     */
    public static PackageInfo getPackageInfo2(Context context) {
        PackageInfo packageInfo = null;
        try {
            String packageName = context.getPackageName();
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * 获取安装包文件的版本号
     *
     * @param context  context
     * @param filePath 文件路径
     * @return 版本号
     */
    public static int getArchiveVersionCode(Context context, String filePath) {
        PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        return packageArchiveInfo != null ?
                packageArchiveInfo.versionCode : 0;
    }

    /**
     * 判断某个应用是否已安装
     *
     * @param context     context
     * @param packageName 包名
     * @return true: 已安装； false: 未安装
     */
    public static boolean isPackageInstalled(Context context, final String packageName) {
        return null != getInstalledPackageInfo(context, packageName);
    }

    /**
     * 获取已安装应用的信息
     *
     * @param context     context
     * @param packageName 包名
     * @return PackageInfo
     */
    public static PackageInfo getInstalledPackageInfo(Context context, final String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            NgLog.warn(e);
        }
        return packageInfo;
    }

    /**
     * 启动应用的launcher activity
     * @param packageIdentifier 包名
     */
    public static void launchApp(Context context, String packageIdentifier) {
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();

        try {
            packageInfo = packageManager.getPackageInfo(packageIdentifier, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo == null) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(packageInfo.packageName);

            ResolveInfo resolveInfo = packageManager.queryIntentActivities(intent, 0).iterator().next();

            if (resolveInfo != null) {
                final String packageName = resolveInfo.activityInfo.packageName;
                final String className = resolveInfo.activityInfo.name;

                Intent result = new Intent(Intent.ACTION_MAIN);
                result.addCategory(Intent.CATEGORY_LAUNCHER);

                ComponentName componentName = new ComponentName(packageName, className);
                result.setComponent(componentName);

                if (!(context instanceof Activity)) { // 如果不是Activity，则需要FLAG_ACTIVITY_NEW_TASK
                    result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                result.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                context.startActivity(result);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * finish all task activities
     * @param context context
     */
    public static void finishAllTasks(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.AppTask> appTasks = am.getAppTasks();
                if (!appTasks.isEmpty()) {
                    for (ActivityManager.AppTask task : appTasks) {
                        task.finishAndRemoveTask();
                    }
                    return;
                }
            }
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static String getUuid() {
        return UuidManager.getUuid();
    }

    public static String getUtdid(Context context) {
        return UuidManager.getUuid();
    }

    public static String getChannelId(Context context) {
        return ChannelHelper.getChannelId(context);
    }

    public static String getDeviceId4(Context context) {
        return DeviceInfoUtil.getDeviceId5(context);
    }

    /** The device id (getDeviceId4) and the package's channel under the names some callers use. */
    public static String getDeviceId(Context context) {
        return getDeviceId4(context);
    }

    public static String getApkChannelId(Context context) {
        return getChannelId(context);
    }

    public static String getMacAddress2(Context context) {
        return DeviceInfoUtil.getMacAddress();
    }

    /**
     * The folder for camera and cropped pictures: in the external files when there are any, else
     * in the app's own files.
     */
    public static java.io.File getCropDir(Context context) {
        java.io.File dir = getExternalSubDir(context, "crop");
        if (dir == null) {
            dir = new java.io.File(context.getFilesDir(), "crop");
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The domain a url's login cookies are set for: its host's last two labels with a leading dot
     * (".b.c" for "a.b.c"); null for a url without a host.
     */
    public static String getCookieDomain(String url) {
        String host = url == null ? null : android.net.Uri.parse(url).getHost();
        if (host == null) {
            return null;
        }
        String[] labels = host.split("\\.");
        return labels.length < 2 ? host : "." + labels[labels.length - 2] + "." + labels[labels.length - 1];
    }

    /** {@link #getCookieDomain(String)} under the name the browser tab uses. */
    public static String parseJson(String url) {
        return getCookieDomain(url);
    }

    public static String getChannel(Context context) {
        return getChannelId(context);
    }

    /**
     * The decoded query parameters of a url as a JSON object.
     */
    public static org.json.JSONObject parseUrlParams(String url) {
        return parseJsonObject(url, true);
    }

    public static String getImsi() {
        return DeviceInfoUtil.getSubscriberId4();
    }

    /**
     * The key of a game's package, e.g. (12, "a.b") gives "12_a.b".
     */
    public static String joinIdAndName(int gameId, String pkgName) {
        return gameId + "_" + pkgName;
    }

    /**
     * The query parameters of a URL as a JSON object, decoded when asked.
     */
    public static org.json.JSONObject parseJsonObject(String url, boolean decode) {
        return StringUtils2.parseQueryToJson(url, decode);
    }

    /**
     * The local file path of a file or media content URI, or null.
     */
    public static String getPathFromUri(Context context, android.net.Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        android.database.Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            NgLog.warn(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The channel the installed package came from.
     */
    public static String getClientChannel() {
        return ChannelHelper.getChannelId(cn.brivovia.library.status.GlobalContext.getInstance().getApplication());
    }

    public static boolean isSdCardMounted() {
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
    }

    /**
     * A folder of the app's external files (created when missing), or null without external
     * storage.
     */
    public static java.io.File getExternalSubDir(Context context, String name) {
        java.io.File base = context.getExternalFilesDir(null);
        if (base == null) {
            return null;
        }
        java.io.File dir = new java.io.File(base, name);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /**
     * The tab a url asks for in its "tabIndex" (or "tab_index") parameter, counted from 0; 0 when
     * it asks for none.
     */
    public static int getTabIndex(String url) {
        try {
            android.net.Uri uri = android.net.Uri.parse(url);
            String index = uri.getQueryParameter("tabIndex");
            if (index == null) {
                index = uri.getQueryParameter("tab_index");
            }
            return index == null ? 0 : Math.max(0, Integer.parseInt(index.trim()));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Where ANR stacks are kept (not created here: traces are written only where it exists).
     */
    public static java.io.File getAnrTraceDir(Context context) {
        return new java.io.File(getMonitorBaseDir(context), "anr");
    }

    /**
     * Where jank stacks are kept (not created here: they are written only where it exists).
     */
    public static java.io.File getJankDir(Context context) {
        return new java.io.File(getMonitorBaseDir(context), "jank");
    }

    private static java.io.File getMonitorBaseDir(Context context) {
        java.io.File base = context.getExternalFilesDir(null);
        return base != null ? base : context.getFilesDir();
    }

    /**
     * The games played from this app, by package name: {"pkg": {"lastPlayTime": ms}}.
     */
    public static synchronized org.json.JSONObject getPlayGameSort() {
        String text = cn.brivovia.library.status.GlobalContext.getInstance().getStorage().getString(PREFS_KEY_PLAY_GAME_SORT, null);
        if (text != null) {
            try {
                return new org.json.JSONObject(text);
            } catch (org.json.JSONException e) {
                NgLog.warn(e);
            }
        }
        return new org.json.JSONObject();
    }

    /**
     * Records the last play time of a game; played false removes the game's record.
     */
    public static synchronized void savePlayGameSort(String packageName, long lastPlayTime, boolean played) {
        if (packageName == null) {
            return;
        }
        org.json.JSONObject records = getPlayGameSort();
        try {
            if (played) {
                org.json.JSONObject record = new org.json.JSONObject();
                record.put("lastPlayTime", lastPlayTime);
                records.put(packageName, record);
            } else {
                records.remove(packageName);
            }
        } catch (org.json.JSONException e) {
            NgLog.warn(e);
        }
        cn.brivovia.library.status.GlobalContext.getInstance().getStorage().putString(PREFS_KEY_PLAY_GAME_SORT, records.toString());
    }

    private static final String PREFS_KEY_PLAY_GAME_SORT = "prefs_key_play_game_sort";

    /**
     * The push message id a page url carries ("msg_id", or "msgId"); null when it has none.
     */
    public static String getMsgId(String url) {
        try {
            android.net.Uri uri = android.net.Uri.parse(url);
            String msgId = uri.getQueryParameter("msg_id");
            return msgId != null ? msgId : uri.getQueryParameter("msgId");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Whether the page url was opened from a push message.
     */
    public static boolean isFromMsg(String url) {
        return !android.text.TextUtils.isEmpty(getMsgId(url));
    }

    /**
     * Forgets the push message the last page was opened from.
     */
    public static void clearFromMsgId(cn.brivovia.library.storage.simpledatastorage.KeyValueStore store) {
        store.remove("pref_from_msg_id");
    }

    /**
     * Opens a page url in the app: a pageType, class name or page url through Navigation, anything
     * it cannot resolve in the browser page.
     */
    public static void openUrl(String url) {
        if (android.text.TextUtils.isEmpty(url)) {
            return;
        }
        Bundle args = new Bundle();
        if (!cn.brivovia.library.nav.Navigation.navigate(url, args)) {
            args.putString("url", url);
            cn.brivovia.library.nav.Navigation.navigate("browser", args);
        }
    }

    /**
     * Opens a local file (e.g. a cached image) as a file url.
     */
    public static void openUrl(java.io.File file) {
        if (file != null) {
            openUrl(android.net.Uri.fromFile(file).toString());
        }
    }

    /**
     * Opens the page of pageType with params (and the url as its "url" argument); without a
     * pageType, or when it is unknown, the url itself is opened.
     */
    public static boolean switchToPage(String pageType, org.json.JSONObject params, String url) {
        return switchToPage(pageType, params, url, null);
    }

    public static boolean switchToPage(String pageType, org.json.JSONObject params, String url, Bundle extras) {
        Bundle args = toBundle(params);
        if (extras != null) {
            args.putAll(extras);
        }
        if (!android.text.TextUtils.isEmpty(url)) {
            args.putString("url", url);
        }
        if (!android.text.TextUtils.isEmpty(pageType) && cn.brivovia.library.nav.Navigation.navigate(pageType, args)) {
            return true;
        }
        if (android.text.TextUtils.isEmpty(url)) {
            return false;
        }
        return cn.brivovia.library.nav.Navigation.navigate(url, args)
                || cn.brivovia.library.nav.Navigation.navigate("browser", args);
    }

    /**
     * As switchToPage, opening the page on tab tabIndex ("tabIndex"; a negative index keeps the
     * page's own tab).
     */
    public static boolean switchToTabPage(String pageType, int tabIndex, String url, org.json.JSONObject params) {
        Bundle extras = new Bundle();
        if (tabIndex >= 0) {
            extras.putInt("tabIndex", tabIndex);
        }
        return switchToPage(pageType, params, url, extras);
    }

    /**
     * Opens url, or defaultUrl when url is empty or cannot be opened.
     */
    public static boolean switchToPageByUrl(String url, String defaultUrl) {
        if (!android.text.TextUtils.isEmpty(url) && switchToPage(null, null, url)) {
            return true;
        }
        return switchToPage(null, null, defaultUrl);
    }

    /**
     * The url with each of params appended as a query parameter (values URL-encoded when encode is
     * set); a key the url already has is replaced only when replace is set.
     */
    /**
     * A path on the app's default server, with the client's query parameters when withParams.
     */
    public static StringBuilder buildWebUrl(android.content.Context context, String path, boolean withParams) {
        return new StringBuilder(withParams
                ? cn.brivovia.library.network.net.operation.RequestHelper.buildDefaultUrl(context, path)
                : cn.brivovia.library.network.net.operation.RequestHelper.buildBaseUrl(path));
    }

    public static String buildUrl(org.json.JSONObject params, String url, boolean encode, boolean replace) {
        if (url == null || params == null || params.length() == 0) {
            return url;
        }
        org.json.JSONObject existing = parseJsonObject(url, false);
        StringBuilder sb = new StringBuilder(url);
        java.util.Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (existing != null && existing.has(key)) {
                if (!replace) {
                    continue;
                }
                String old = existing.optString(key);
                int at = sb.indexOf(key + "=" + old);
                if (at >= 0) {
                    sb.delete(at, at + key.length() + 1 + old.length());
                    sb.insert(at, key + "=" + (encode ? StringUtils2.urlEncodeUtf8(params.optString(key)) : params.optString(key)));
                }
                continue;
            }
            String value = params.optString(key);
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(key).append('=')
                    .append(encode ? StringUtils2.urlEncodeUtf8(value) : value);
        }
        return sb.toString();
    }

    /**
     * The message asking whether to switch from the signed-in account to another one.
     */
    public static String buildSwitchAccountTips(String currentName, String targetName) {
        return "当前登录账号为“" + (currentName == null ? "" : currentName) + "”，是否切换到账号“"
                + (targetName == null ? "" : targetName) + "”？";
    }

    /**
     * Shares text through the system's share chooser; false when nothing could be started.
     */
    public static boolean shareText(Context context, String text) {
        return startShareIntent(context, null, text);
    }

    public static boolean startShareIntent(Context context, String title, String text) {
        if (context == null || android.text.TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            if (title != null) {
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
            }
            Intent chooser = Intent.createChooser(intent, title);
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
            return true;
        } catch (Exception e) {
            NgLog.warn(e);
            return false;
        }
    }

    /**
     * The page arguments of a link: its url under "url", its parameters as JSON text under
     * "h5Params" and, when given, the stat info as JSON text under "statInfo".
     */
    public static Bundle buildPageBundle(Bundle bundle, String url, org.json.JSONObject params, org.json.JSONObject statInfo) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("url", url);
        if (params != null) {
            bundle.putString("h5Params", params.toString());
        }
        if (statInfo != null) {
            bundle.putString("statInfo", statInfo.toString());
        }
        return bundle;
    }

    /**
     * A Bundle with the JSON object's top-level values (strings, numbers, booleans; objects and
     * arrays as their JSON text).
     */
    private static Bundle toBundle(org.json.JSONObject json) {
        Bundle bundle = new Bundle();
        if (json == null) {
            return bundle;
        }
        java.util.Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value != null && value != org.json.JSONObject.NULL) {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }

    /**
     * When the main process last started (stored at each start-up), 0 before the first.
     */
    public static long getLastStartUpTime() {
        return cn.brivovia.library.status.GlobalContext.getInstance().getStorage().getLong("prefs_key_main_launch_time", 0L);
    }

    /**
     * The object's values as a query string, "?k1=v1&k2=v2" (values URL-encoded); "" when empty.
     */
    public static String toUrlString(org.json.JSONObject params) {
        if (params == null || params.length() == 0) {
            return "";
        }
        return buildUrl(params, "", true, false);
    }

    /**
     * What the server is told of an installed package: package name, version code, game id and
     * channel.
     */
    public static org.json.JSONObject buildInstalledGameJson(cn.brivovia.installed.pojo.InstalledGameInfo game) {
        org.json.JSONObject item = new org.json.JSONObject();
        try {
            item.put("pkgName", game.packageName);
            item.put("versionCode", game.versionCode);
            item.put("gameId", game.gameId);
            if (game.channelId == null) {
                game.loadCh();
            }
            item.put("ch", game.channelId);
        } catch (org.json.JSONException e) {
            NgLog.warn(e);
        }
        return item;
    }

    /**
     * Opens the url outside the app (the system's handler for it, e.g. the browser).
     */
    public static void openExternalUrl(String url) {
        AppLaunchUtils.openUrl(cn.brivovia.library.status.GlobalContext.getInstance().getApplication(), url);
    }

    /**
     * The text without the prefix when it starts with it; otherwise the text unchanged.
     */
    public static String stripPrefix(String text, String prefix) {
        if (text != null && prefix != null && text.startsWith(prefix)) {
            return text.substring(prefix.length());
        }
        return text;
    }

    public static void copyToClipboard(String text) {
        ClipboardHelper.getInstance(cn.brivovia.library.status.GlobalContext.getInstance().getApplication()).copy(text);
    }

    /**
     * Where the app's own upgrade package is downloaded.
     */
    public static java.io.File getDownloadApkDir(Context context) {
        return cn.brivovia.gamemanager.business.common.upgrade.util.UpgradeUtils.getUpgradeDir(context);
    }

    /**
     * The app's internal cache folder.
     */
    public static java.io.File getFilesCacheDir(Context context) {
        return context.getCacheDir();
    }

    private static String sPullupString;

    /**
     * The pull-up value written into this apk's channel extras ("pullup"), read once; null when
     * the apk carries none.
     */
    public static synchronized String getPullupString() {
        if (sPullupString == null) {
            Context context = cn.brivovia.library.status.GlobalContext.getInstance().getApplication();
            if (context == null) {
                return null;
            }
            String value = ChannelExtraUtil.getPullUpValue(context.getApplicationInfo().sourceDir);
            sPullupString = value == null ? "" : value;
        }
        return sPullupString;
    }

    /**
     * Records a change of the installed version code: the stat "version_upgrade" (old, new) when
     * the code differs from the one kept at the last start, then keeps the new one.
     */
    public static void recordVersionUpgrade() {
        Context context = cn.brivovia.library.status.GlobalContext.getInstance().getApplication();
        if (context == null) {
            return;
        }
        android.content.SharedPreferences prefs = context.getSharedPreferences("app_origin", Context.MODE_PRIVATE);
        int current = getVersionCode(context);
        int last = prefs.getInt("last_version_code", -1);
        if (last != current) {
            if (last != -1) {
                cn.brivovia.library.stat.tracking.StatManager.getInstance().recordWithSub("version_upgrade",
                        String.valueOf(last), String.valueOf(current));
            }
            prefs.edit().putInt("last_version_code", current).apply();
        }
    }

    /**
     * Opens the page of pageType (see switchToPage).
     */
    public static boolean navigate(String pageType, org.json.JSONObject params, String url) {
        return switchToPage(pageType, params, url);
    }

    /**
     * A game found installed: fills the record from it and announces the installed package.
     */
    public static void onGameInstalled(cn.brivovia.gamemanager.download.model.pojo.DownloadRecord record,
                                       cn.brivovia.installed.pojo.InstalledGameInfo gameInfo) {
        if (gameInfo == null) {
            return;
        }
        record.gameId = gameInfo.gameId;
        record.pkgName = gameInfo.packageName;
        record.appName = gameInfo.gameName;
        record.versionCode = gameInfo.versionCode;
        record.versionName = gameInfo.versionName;
        record.isInstalled = true;
        cn.brivovia.framework.ipc.notification.IPCNotificationTransfer.sendNotification("base_biz_package_installed",
                new cn.brivovia.genericframework.bundle.BundleBuilder().put("installed_game_info", gameInfo)
                        .put("gameId", gameInfo.gameId).build());
    }

    public static boolean isSpecialChannel(Context context) {
        return ChannelHelper.isSpecialChannel(context);
    }

    /**
     * The page type a url opens: its "pageType" parameter, else the one in params, else the one in
     * defaults, else "browser".
     */
    public static String resolvePageTypeWithDefault(String url, org.json.JSONObject params, org.json.JSONObject defaults) {
        String pageType = null;
        if (!android.text.TextUtils.isEmpty(url)) {
            try {
                pageType = android.net.Uri.parse(url).getQueryParameter("pageType");
            } catch (Exception e) {
                NgLog.warn(e);
            }
        }
        if (android.text.TextUtils.isEmpty(pageType) && params != null) {
            pageType = params.optString("pageType", null);
        }
        if (android.text.TextUtils.isEmpty(pageType) && defaults != null) {
            pageType = defaults.optString("pageType", null);
        }
        return android.text.TextUtils.isEmpty(pageType) ? "browser" : pageType;
    }

    /**
     * The web page of the app market for a market link (market://HOST?QUERY), shown when the
     * link finds no game here: https://play.google.com/store/apps/HOST?QUERY.
     */
    public static String getGooglePlayUrl(String host, android.net.Uri uri) {
        StringBuilder sb = new StringBuilder("https://play.google.com/store/apps/");
        if (!android.text.TextUtils.isEmpty(host)) {
            sb.append(host);
        }
        String query = uri != null ? uri.getEncodedQuery() : null;
        if (!android.text.TextUtils.isEmpty(query)) {
            sb.append('?').append(query);
        }
        return sb.toString();
    }

    /**
     * The channel id an installed or downloaded apk carries (see ChannelHelper.readChannelFromPackage).
     */
    public static String getApkChannel(java.io.File apkFile) {
        return ChannelHelper.readChannelFromPackage(apkFile);
    }

    /**
     * Folder the client upgrade apk is downloaded to (see UpgradeUtils.getUpgradeDir).
     */
    public static java.io.File getUpgradeDir(Context context) {
        return cn.brivovia.gamemanager.business.common.upgrade.util.UpgradeUtils.getUpgradeDir(context);
    }

    public static boolean isUpgradeServiceRunning(Context context) {
        return ServiceUtil.isUpgradeServiceRunning(context);
    }

    /**
     * Folder of the cached images (cache/images in the app's cache folder), made when missing.
     */
    public static java.io.File getImagesDir(Context context) {
        java.io.File dir = new java.io.File(context.getCacheDir(), "images");
        dir.mkdirs();
        return dir;
    }

    /**
     * Folder of the packet icons, ending with no separator.
     */
    public static String getPacketImagesDir(Context context) {
        java.io.File dir = new java.io.File(context.getFilesDir(), "packet_images");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The packet icon folder of older versions (external storage; internal when absent).
     */
    public static java.io.File getLegacyPacketImagesDir(Context context) {
        java.io.File dir = getExternalSubDir(context, "packetimages");
        return dir != null ? dir : new java.io.File(context.getCacheDir(), "packetimages");
    }

    public static Drawable loadAppIcon(PackageManager pm, ApplicationInfo info) {
        try {
            return info.loadIcon(pm);
        } catch (Exception e) {
            NgLog.warn(e);
            return pm.getDefaultActivityIcon();
        }
    }

    /**
     * Path in the app cache where the file of a url is kept (named by the url's hash).
     */
    public static String getCachedFilePath(String url) {
        if (url == null) {
            return null;
        }
        Context context = cn.brivovia.library.status.GlobalContext.getInstance().getApplication();
        return new java.io.File(new java.io.File(context.getCacheDir(), "files"), Integer.toHexString(url.hashCode())).getAbsolutePath();
    }

    /**
     * 收藏或取消收藏一个游戏页面（书签）
     */
    public static void setFavorite(FavoriteParameter parameter, boolean favorite) {
        if (parameter == null) {
            return;
        }
        if (favorite) {
            BookmarkDao.getInstance().addGameBookmark(parameter);
        } else {
            BookmarkDao.getInstance().removeBookmark(parameter.url);
        }
    }

    /**
     * The upgrade package is already downloaded: asks on the current activity whether to install
     * it (right button) or delete it and download it again (left button), see
     * UpgradeInstallClickListener.
     */
    public static void showUpgradeDialog(final String downloadUrl, final String fileName, final java.io.File apkFile) {
        cn.brivovia.library.task.TaskExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = cn.brivovia.genericframework.basic.GenericFramework.getInstance()
                        .getEnvironment().getCurrentActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                cn.brivovia.library.uilib.adapter.dialog.custom.feedback.FeedbackDialogBuilder builder =
                        new cn.brivovia.library.uilib.adapter.dialog.custom.feedback.FeedbackDialogBuilder(activity);
                builder.setTitle(activity.getString(elritia.wk.R.string.title_tips_status))
                        .setMessage(activity.getString(elritia.wk.R.string.apk_already_download))
                        .setLeftButtonVisible(true)
                        .setLeftButtonText("重新下载")
                        .setRightButtonVisible(true)
                        .setRightButtonText(activity.getString(elritia.wk.R.string.install));
                cn.brivovia.library.uilib.adapter.dialog.base.BaseDialog.DialogBuilder<Object> dialogBuilder =
                        new cn.brivovia.library.uilib.adapter.dialog.base.BaseDialog.DialogBuilder<>(activity);
                dialogBuilder.contentView = builder.build();
                dialogBuilder.clickListener = new UpgradeInstallClickListener(activity, apkFile, downloadUrl, fileName, apkFile);
                dialogBuilder.build().show();
            }
        });
    }
}
