/*
 * Static helpers for the download module. They build destination file paths from package name,
 * version code and id, choose between the external and private download directories, and format
 * sizes, durations and percentages. They also write a per-game JSON config file, write a channel
 * mark into a downloaded package, and work out install state. Start, stop, resume and install are
 * not done here; each is sent as a framework message carrying a Bundle of arguments. Path building
 * in touchDownloadFile and fillDestPath shares one per-thread StringBuilder from getSharedBuilder,
 * which clears it on every call.
 */
package cn.brivovia.download;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.business.common.download.DownloadRecordDao;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.installed.InstalledGameManager;
import cn.brivovia.installed.pojo.InstalledGameInfo;
import cn.brivovia.library.permission.PermissionCallback;
import cn.brivovia.library.permission.PermissionHelper;
import cn.brivovia.library.security.ChannelIdCodec;
import cn.brivovia.library.security.SignUtil;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.ChannelHelper;
import cn.brivovia.library.util.ChannelZipUtil;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.StringUtils2;
import cn.brivovia.library.util.ToastUtil;

import com.selberix.channel.sdk.ChannelFacade;
import com.selberix.channel.sdk.ChannelResult;
import com.brivovia.library.permission.PermType;
import com.brivovia.library.permission.PermissionRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载模块的工具类。
 */
public class DownloadHelper {

    /**
     * Unit thresholds for formatSize; 1024 cubed is 1073741824, which still fits in an int.
     */
    private static final int GB = 1024 * 1024 * 1024;
    private static final int MB = 1024 * 1024;
    private static final int KB = 1024;

    /**
     * Matches every single quote, for escapeSql to double.
     */
    private static final Pattern QUOTE_PATTERN = Pattern.compile("'");
    /**
     * Matches zero or more /mnt segments followed by /sdcard, ignoring case, such as /mnt/sdcard
     * or /SDCARD; fillDestPath replaces each match with the real external storage root.
     */
    private static final Pattern SDCARD_PATTERN = Pattern.compile("(?:/mnt)*/sdcard", Pattern.CASE_INSENSITIVE);

    /**
     * 进行必要的转义，防止 sql 注入
     *
     * @param str 原始字符串
     * @return 转义后的字符串
     */
    public static String escapeSql(String str) {
        // Null passes through unchanged rather than throwing.
        if (str == null) {
            return null;
        }
        // Doubling a quote is how a quote is written inside a single-quoted SQL literal, e.g. it's
        // becomes it''s.
        return QUOTE_PATTERN.matcher(str).replaceAll("''");
    }


    /**
     * The id's decimal digits are followed directly by the package name, with no separator, e.g.
     * 12 and com.x give 12com.x.
     */
    public static String joinIdAndName(int gameId, String pkgName) {
        return gameId + pkgName;
    }

    /** The key of a download (its notification id is this key's hash); the same as joinIdAndName. */
    public static String buildKey(int gameId, String pkgName) {
        return joinIdAndName(gameId, pkgName);
    }

    /**
     * The pattern 0.0 always prints one fractional digit, with DecimalFormat's default half-even
     * rounding, e.g. 1.25 prints as 1.2.
     */
    private static final DecimalFormat SIZE_FORMAT = new DecimalFormat("0.0");

    /**
     * @param bytes 字节数
     * @return 返回字符的字符串表示形式
     */
    public static String formatSize(long bytes) {
        String display = "";
        // Zero and negative sizes give an empty result.
        if (bytes <= 0) {
            return display;
        }
        // The largest unit the value reaches is used, e.g. 1572864 bytes is at least MB but below
        // GB, so it prints 1572864 / 1048576 = 1.5.
        if (bytes >= GB) {
            // 以 GB 为单位
            display += SIZE_FORMAT.format(bytes / (double) GB) + "";
        } else if (bytes >= MB) {
            // 以 M 为单位
            display += SIZE_FORMAT.format(bytes / (double) MB) + "";
        } else if (bytes >= KB) {
            // 以 KB 为单位
            display += SIZE_FORMAT.format(bytes / (double) KB) + "";
        } else {
            // 以字节为单位
            display += bytes + "";
        }
        return display;
    }

    /**
     * 格式化下载时长
     *
     * @param ms 毫秒数
     * @return 返回格式化的时间字符串
     */
    public static String formatDuration(int ms) {
        // Integer division truncates at each unit, e.g. 3725000 ms gives s = 3725, min = 62, h =
        // 1, and the two modulo steps then leave min = 2 and s = 5.
        int s = ms / 1000, min = s / 60, h = min / 60;
        s = s % 60;
        min = min % 60;
        // The largest non-zero unit picks the branch; below one second every unit is 0 and the
        // seconds branch is taken.
        if (h > 0) {
            // 以小时为单位
            return String.format("", h, min, s);
        } else if (min > 0) {
            // 以分钟为单位
            return String.format("", min, s);
        }
        // 以秒为单位
        return String.format("", s);
    }

    /**
     * 初始化一个空文件。
     */
    public static synchronized boolean touchDownloadFile(DownLoadItemDataWrapper downLoadItemDataWrapper) {
        // Static synchronized, so it holds the class lock and never runs at the same time as
        // ensureDownloadDir. The path matches what fillDestPath gives an apk record: dir,
        // separator, pkgName.versionCode_pkgId, with .apk appended only for the private directory.
        try {

            // The shared per-thread builder is used here; toString copies its text before any
            // later call clears it.
            String destPath = getSharedBuilder()
                    .append(downLoadItemDataWrapper.downloadPath)
                    .append(File.separator)
                    .append(downLoadItemDataWrapper.getPkgName())
                    .append('.')
                    .append(downLoadItemDataWrapper.getVersionCode())
                    .append('_')
                    .append(downLoadItemDataWrapper.getPkgId())
                    .append(downLoadItemDataWrapper.inPrivatePath ? ".apk" : "")
                    .toString();

            // Mode rw creates the file if it is absent and leaves an existing file's bytes
            // untouched; closing it at once means only the file's existence is ensured.
            RandomAccessFile file = new RandomAccessFile(destPath, "rw");
            file.close();
            return true;
        } catch (IOException e) {
            // A failure, such as a missing parent directory, is logged and reported as false
            // instead of being thrown.
            NgLog.warn(e.toString());
            return false;
        }
    }

    /**
     * 确保下载目录存在。
     * <p/>
     * 如果不存在，就创建它。
     *
     * @return 是否存在或者创建成功了
     */
    public static synchronized boolean ensureDownloadDir(DownLoadItemDataWrapper downLoadItemDataWrapper) {
        //1.判断下载路径是否为空
        if (TextUtils.isEmpty(downLoadItemDataWrapper.downloadPath)) {
            // A null or empty path fails without touching the file system.
            return false;
        }
        File dir = new File(downLoadItemDataWrapper.downloadPath);
        // A missing directory is created together with all its parents; an existing one only has
        // to be writable.
        if (!dir.exists()) {
            //如果不存在，就创建它，返回创建结果是否成功
            return dir.mkdirs();
        } else if (!dir.canWrite()) {
            // 否则就判断是否可以写入
            return false;
        }
        return true;
    }

    /**
     * 当前下载文件的大小是否已知。通常在获取到下载文件长度时，就表示 size 被知道了。
     *
     * @return 文件大小是否已知
     */
    public static boolean isSizeKnown(DownLoadItemDataWrapper downLoadItemDataWrapper) {
        // Zero or negative means the file length has not been learned yet.
        return downLoadItemDataWrapper.getFileSize() > 0;
    }

    // The same helpers under the names the download checker uses.

    public static boolean createDownloadDir(DownLoadItemDataWrapper downLoadItemDataWrapper) {
        return ensureDownloadDir(downLoadItemDataWrapper);
    }

    public static boolean createDownloadFile(DownLoadItemDataWrapper downLoadItemDataWrapper) {
        return touchDownloadFile(downLoadItemDataWrapper);
    }

    public static boolean isFileSizeValid(DownLoadItemDataWrapper downLoadItemDataWrapper) {
        return isSizeKnown(downLoadItemDataWrapper);
    }

    public static String getDefaultDownloadPath() {
        // Same choice as getDownloadDir: external storage first, with the private directory as the
        // fallback.
        return getDownloadDir();
    }




    /**
     * 当前下载地址：如果外存存在，就用外存地址，否则就用内存地址
     */

    public static String getDownloadDir() {
        // An empty external result means there is no external files dir or it could not be
        // created; the private directory is then tried, and the result can still be empty if both
        // fail.
        String downPath = getExternalDownloadDir();
        if (TextUtils.isEmpty(downPath)) {
            downPath = getPrivateDownloadDir();
        }
        return downPath;
    }

    /**
     * 内存地址
     */
    public static String getPrivateDownloadDir() {
        // Only the parent files directory is checked or created; the DownloadPrivate subdirectory
        // is returned as a path only, and ensureDownloadDir creates it later.
        File privateDir = GlobalContext.getInstance().getApplication().getFilesDir();
        if (privateDir == null) {
            return "";
        }

        // Both branches with a usable parent return the same path; only a failed mkdirs gives an
        // empty string.
        if (!privateDir.exists()) {
            if (!privateDir.mkdirs()) {
                return "";
            } else {
                return privateDir.getAbsolutePath() + File.separator + "DownloadPrivate";
            }
        } else {
            return privateDir.getAbsolutePath() + File.separator + "DownloadPrivate";
        }
    }

    /**
     * 外存地址
     */
    public static String getExternalDownloadDir() {
        // getExternalFilesDir returns null when shared storage is not available, which gives an
        // empty result here.
        File privateDir = GlobalContext.getInstance().getApplication().getExternalFilesDir("files");
        if (privateDir == null) {
            return "";
        }

        if (!privateDir.exists()) {
            if (!privateDir.mkdirs()) {
                return "";
            } else {
                // The returned path adds the standard Download folder name and apks below the
                // external files dir; neither of those two levels is created here.
                return privateDir.getAbsolutePath() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "apks";
            }
        } else {
            return privateDir.getAbsolutePath() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "apks";
        }
    }

    /**
     * Created lazily on first use; each thread gets its own builder, so path building on different
     * threads does not mix.
     */
    private static ThreadLocal<StringBuilder> pathBuilder;

    public static StringBuilder getSharedBuilder() {
        if (pathBuilder == null) {
            pathBuilder = new ThreadLocal<StringBuilder>();
        }
        // The first call on a thread creates a builder and stores it, and that thread reuses it on
        // every later call.
        StringBuilder sb = pathBuilder.get();
        if (sb == null) {
            sb = new StringBuilder();
            pathBuilder.set(sb);
        }
        // Clear the whole builder.
        sb.delete(0, sb.length());
        // The builder is returned empty, so text an earlier caller on this thread left in it is
        // gone; a caller must take toString before asking for the builder again.
        return sb;
    }

    /**
     * Sets record.appDestPath under dir; a null record or empty dir leaves the record unchanged.
     */
    public static void fillDestPath(DownloadRecord record, String dir, boolean inPrivate) {
        if (record == null || TextUtils.isEmpty(dir)) {
            return;
        }

        // type 为 0 时是 apk
        if (record.type == 0) {
            // 拼接下载文件的目录
            record.appDestPath = DownloadHelper.getSharedBuilder()
                    .append(dir)
                    .append(File.separator)
                    .append(record.pkgName)
                    .append('.')
                    .append(record.versionCode)
                    .append('_')
                    .append(record.id)
                    .append(inPrivate ? ".apk" : "")
                    .toString();
        } else {
            // 其它类型下载为 zip，拼接下载文件的目录
            record.appDestPath = DownloadHelper.getSharedBuilder()
                    .append(dir)
                    .append(File.separator)
                    .append(record.pkgName)
                    .append('.')
                    .append(record.versionCode)
                    .append('_')
                    .append(record.id)
                    .append(".zip")
                    .toString();
            // For non-apk downloads, the external storage root is then used to fill
            // versionUpdateDesc with a storage path.
            String sdcardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (TextUtils.isEmpty(sdcardDir)) {
                // If the root path is empty, appDestPath stays set but versionUpdateDesc keeps its
                // old value.
                return;
            }
            NgLog.info("DownLoadItemDataWrapper# sdcardDir = " + sdcardDir);
            // A non-empty value has each sdcard prefix replaced by the root, e.g. /mnt/sdcard/x
            // becomes /storage/emulated/0/x when that is the root; a null or empty value becomes
            // the root's Android/obb directory.
            if (record.versionUpdateDesc != null && record.versionUpdateDesc.length() > 0) {
                record.versionUpdateDesc = SDCARD_PATTERN.matcher(record.versionUpdateDesc).replaceAll(sdcardDir);
            } else {
                record.versionUpdateDesc = sdcardDir + "/Android/obb";
            }
        }
    }

    /**
     * 计算渠道号
     *
     * @param gameInfo 游戏信息
     */
    public static String resolveChannelId(Game gameInfo) {
        // The raw id comes from one of three places: the app's own channel from ChannelHelper when
        // the game uses the default channel with no override, the override id when one is set, or
        // chId otherwise. gameInfo and its pkgBase must be non-null, as neither is checked.
        String chanelId;
        // 如果使用默认渠道，从基本信息的 is_default_ch 其用途为:取包管理中的默认渠道
        if (gameInfo.pkgBase.isDefaultCh) {
            // 未指定覆盖渠道时，取包管理中的默认渠道，否则用覆盖渠道
            if (TextUtils.isEmpty(gameInfo.pkgBase.overrideChId)) {
                // 取包管理中的默认渠道
                chanelId = ChannelHelper.getChannelId(GlobalContext.getInstance().getApplication());
            } else {
                chanelId = gameInfo.pkgBase.overrideChId;
            }
        } else {
            // chId is taken as its text form.
            chanelId = String.valueOf(gameInfo.pkgBase.chId);
        }
        // 不为空，而且如果不是加密的渠道号
        if (!TextUtils.isEmpty(chanelId) && !ChannelIdCodec.isEncoded(chanelId)) {
            // 编码
            chanelId = ChannelIdCodec.encode(chanelId);
        }
        // The result is encoded, unless it is empty or isEncoded already reports it as encoded;
        // that check keeps an id from being encoded twice.
        return chanelId;
    }


    public static void writeConfigFile(final int gameId, final String channelEncrypt, final long installTime, final boolean isUpgrade) {
        // The work runs as a TaskRunner task and the method returns at once, so the caller gets no
        // success or failure.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // Without writable external storage, nothing is written and nothing is logged.
                if (!FileUtils2.isExternalStorageWritable())
                    return;
                // The folder is the storage root followed directly by the game id and a slash, the
                // same path readConfigFile builds.
                File folder = new File(Environment.getExternalStorageDirectory() + "" + gameId + "/");
                File config = new File(folder.getAbsolutePath() + "/config");
                //获取config文件内容，用于判空、写文件
                JSONObject configJson = readConfigFile(gameId);
                if (!ensureConfigFile(folder, config)) {
                    return;
                }

                FileOutputStream out = null;
                try {
                    JSONObject json = buildConfigJson(configJson, channelEncrypt, installTime, isUpgrade);

                    // Append is false, so the merged JSON replaces the whole file instead of being
                    // added to it.
                    out = new FileOutputStream(config, false);
                    // getBytes uses the platform default charset.
                    out.write(json.toString().getBytes());
                    out.flush();
                } catch (JSONException e) {
                    NgLog.error(e);
                } catch (IOException e) {
                    NgLog.error(e);
                } finally {
                    FileUtils2.closeQuietly(out);
                }
            }
        });
    }

    //读取config文件
    private static JSONObject readConfigFile(int gameId) {
        File folder = new File(Environment.getExternalStorageDirectory() + "" + gameId + "/");
        File config = new File(folder.getAbsolutePath() + "/config");

        JSONObject oldConfigJson = null;
        if (config.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(config.getAbsolutePath())));
                StringBuilder sb = new StringBuilder();
                String s = null;
                // Lines are joined without newlines, which JSON parsing does not need.
                while ((s = reader.readLine()) != null) {
                    sb.append(s);
                }
                // Any read or parse error is logged and leaves null, so the caller later
                // overwrites the file with freshly built fields.
                oldConfigJson = new JSONObject(sb.toString());
            } catch (Exception e) {
                NgLog.error(e);
            } finally {
                FileUtils2.closeQuietly(reader);
            }
        }
        return oldConfigJson;
    }

    /**
     * Returns true when config already exists or was just created, and false when the folder could
     * not be made or creation failed.
     */
    private static boolean ensureConfigFile(File folder, File config) {
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                return false;
            }
        }

        if (config.exists()) {
            return true;
        }

        // config 不存在则创建
        try {
            // createNewFile also returns false if the file appeared between the exists check and
            // this call.
            return config.createNewFile();
        } catch (IOException e) {
            NgLog.error(e);
        }
        return false;
    }


    /**
     * Merges channel fields into oldConfigJson in place and returns that same object, or a new one
     * when it is null.
     */
    private static JSONObject buildConfigJson(JSONObject oldConfigJson, String channelEncrypt, long installTime, boolean isUpgrade) throws JSONException {

        // decode turns the encoded id back into the plain id, which is stored as channelId and
        // signed into chVal.
        String chanelId = ChannelIdCodec.decode(channelEncrypt);
        //如果config在，表示老版本有config，需要更新升级信息
        if (oldConfigJson == null) {
            oldConfigJson = new JSONObject();
        }

        // On API 9 and above, an upgrade keeps any channel fields an earlier install wrote and
        // adds only the ones that are missing, while a fresh install overwrites all five. Below
        // API 9, every field is always overwritten.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            if (isUpgrade) {
                if (!oldConfigJson.has("channelId")) {
                    oldConfigJson.put("channelId", chanelId);
                }
                if (!oldConfigJson.has("channelIdEncrypt")) {
                    oldConfigJson.put("channelIdEncrypt", channelEncrypt);
                }
                if (!oldConfigJson.has("chVal")) {
                    // chVal is SignUtil.sign over the plain id's bytes with SignUtil.SIGN_KEY.
                    oldConfigJson.put("chVal", SignUtil.sign(chanelId.getBytes(), SignUtil.SIGN_KEY));
                }
                if (!oldConfigJson.has("encryptType")) {
                    oldConfigJson.put("encryptType", 2);
                }
                // installTime is the only field an upgrade always replaces.
                oldConfigJson.put("installTime", installTime);
            } else {
                oldConfigJson.put("channelId", chanelId);
                oldConfigJson.put("channelIdEncrypt", channelEncrypt);
                //写入签名
                oldConfigJson.put("chVal", SignUtil.sign(chanelId.getBytes(), SignUtil.SIGN_KEY));
                oldConfigJson.put("encryptType", 2);
                oldConfigJson.put("installTime", installTime);
            }
        } else {
            oldConfigJson.put("channelId", chanelId);
            oldConfigJson.put("channelIdEncrypt", channelEncrypt);
            oldConfigJson.put("chVal", SignUtil.sign(chanelId.getBytes(), SignUtil.SIGN_KEY));
            oldConfigJson.put("encryptType", 2);
            oldConfigJson.put("installTime", installTime);
        }
        return oldConfigJson;
    }

    /**
     * 根据安装检查结果刷新已安装与需升级的状态
     */

    public static void refreshInstallState(DownLoadItemDataWrapper downLoadItemDataWrapper) {

        // A null item is ignored.
        if (downLoadItemDataWrapper == null) {
            return;
        }

        // Passing -1 for installNewVer and checkTime means the 302 case never triggers here. Only
        // 300 and 301 change the item; any other result leaves both flags as they were.
        String ret = checkInstallState(downLoadItemDataWrapper.getPkgName(), downLoadItemDataWrapper.getGameId(), downLoadItemDataWrapper.getVersionCode(),
                -1, -1);

        if ("300".equals(ret)) {
            downLoadItemDataWrapper.setInstalled(true);
            downLoadItemDataWrapper.setNeedUpgrade(false);
        }

        if ("301".equals(ret)) {
            downLoadItemDataWrapper.setInstalled(false);
            downLoadItemDataWrapper.setNeedUpgrade(true);
        }

    }

    /**
     * 检查安装状态
     *
     * @param pkgName
     * @param pkgId          游戏 id
     * @param versionCode    线上最新版本号
     * @param installNewVer  checkTime 为 3 时与已安装版本比较的版本号
     * @param checkTime      检查类型
     * @return 安装状态
     */
    public static String checkInstallState(String pkgName, int pkgId, int versionCode, int installNewVer, int checkTime) {
        // Results are string codes: 300 for installed and current, 301 for installed but older
        // than versionCode, 302 for reinstall wanted, and null when nothing is found.
        Application application = GlobalContext.getInstance().getApplication();
        String ret = null;
        // The manager's record counts only when its gameId equals pkgId; a record for the same
        // package under another id falls through to the system package lookup.
        InstalledGameInfo gameEntity = InstalledGameManager.getInstance().findGame(pkgName);
        // 已安装列表中有同一个 id 的游戏
        if (gameEntity != null && gameEntity.gameId == pkgId) {
            ret = "300";
            // 有新版本
            if (checkTime == 3 && installNewVer > gameEntity.versionCode) {
                // 重新安装
                ret = "302";
            }
            // Checked last, so a newer online version overrides both 300 and 302.
            if (versionCode > gameEntity.versionCode) {
                // 有新版本
                ret = "";
            }
        } else {
            //本地未检测到已安装游戏
            try {
                // 如果系统list未安装，判断本地有没有
                PackageInfo ai = application.getPackageManager().getPackageInfo(pkgName,
                        PackageManager.GET_META_DATA);
                // For example, online 20 against installed 18 gives 301; an equal or higher
                // installed version gives 300.
                if (versionCode > ai.versionCode) {
                    ret = "301";
                } else {
                    // 安装的版本比最新版本还高，那么使用安装版本
                    ret = "300";
                }
            } catch (Exception e) {
            }
        }
        // The result is null when the package is neither in the manager's list under this id nor
        // installed on the device, because the lookup's exception is swallowed.
        return ret;
    }


    /**
     * 停止下载
     */
    public static void stopDownload(int pkgId, String pkgName) {
        // Only posts the request; whoever handles download_stop_download_app does the stopping,
        // keyed by gameId and pkgName.
        Bundle args = new Bundle();
        args.putInt("gameId", pkgId);
        args.putString("pkgName", pkgName);
        Framework.getInstance().getEnvironment().sendMessage("download_stop_download_app", args);
    }

    /**
     * 恢复下载
     */
    public static void resumeDownload(int pkgId, String pkgName) {
        // Same message shape as stopDownload, under the resume message name.
        Bundle args = new Bundle();
        args.putInt("gameId", pkgId);
        args.putString("pkgName", pkgName);
        Framework.getInstance().getEnvironment().sendMessage("download_resume_download_app", args);
    }


    /**
     * 未授予存储权限且存在数据包记录时，先申请权限再安装
     */
    public static void installWithPermission(final DownloadRecord record) {
        Activity curActivity;
        // A permission request happens only when there is a current activity, storage is not
        // granted and the DAO holds a packet record for the game; every other case installs at
        // once.
        curActivity = Framework.getInstance().getEnvironment().getCurrentActivity();

        if (curActivity != null && !PermissionRequest.isGranted(curActivity, PermType.STORAGE)) {
            DownloadRecordDao dao = ReflectiveInstanceCache.getOrCreate(DownloadRecordDao.class);
            // The stored record is looked up again by gameId and pkgName, and its ids are used for
            // the packet query.
            DownloadRecord downloadRecord = dao.getRecord(record.gameId, record.pkgName);
            if (dao.getPacketRecord(downloadRecord.gameId, downloadRecord.pkgName) != null) {
                PermissionHelper.requestStoragePermission(curActivity, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // The install runs from the grant callback, so it can happen long after
                        // this method returns; both outcomes log an install_data_apk stat.
                        dispatchInstall(record);
                        BizLogBuilder.ofStat("install_data_apk").put("column_name", "storage")
                                .put("column_element_name", "grant").commit();
                    }

                    @Override
                    public void onDenied() {
                        // On denial the user gets a toast and a stat is logged; the install is not
                        // dispatched.
                        ToastUtil.showToast("");
                        BizLogBuilder.ofStat("install_data_apk").put("column_name", "storage")
                                .put("column_element_name", "deny").commit();
                    }
                });
            } else {
                dispatchInstall(record);
            }
        } else {
            dispatchInstall(record);
        }
    }

    public static void dispatchInstall(DownloadRecord record){
        Bundle args = new Bundle();
        // The record goes into the message Bundle as a Parcelable.
        args.putParcelable("install_download_record", record);
        Framework.getInstance().getEnvironment().sendMessage("msg_install_app", args);
    }

    public static void installByGame(int id, String pkgName) {
        DownloadRecordDao dao = ReflectiveInstanceCache.getOrCreate(DownloadRecordDao.class);
        // Reads the saved record for this id and package, then applies the same permission gate as
        // installWithPermission.
        DownloadRecord record = dao.getRecord(id, pkgName);
        installWithPermission(record);
    }


    public static void startDownload(DownLoadItemDataWrapper item, Bundle bundle, IResultListener response) {
        Bundle args = new Bundle();
        args.putParcelable("bundle_download_item_data_wrapper", item);
        args.putParcelable("from_stat_info_bundle", bundle);
        // Sets the flag named for checking before download on the message.
        args.putBoolean("bundle_download_check_before_download", true);
        // sendMessageForResult hands the outcome to response instead of returning it.
        Framework.getInstance().getEnvironment().sendMessageForResult("download_start_download_app", args, response);
    }



    public static void showErrorToast(int error) {

        // Only -1, 301 to 305 and 313 show a toast, each showing its own code as text; every other
        // code is ignored.
        switch (error) {
            case -1:
            case 313:
                ToastUtil.showToast(error+"");
                break;

            case 301:
            case 302:
            case 303:
                ToastUtil.showToast(error+"");
                break;

            case 304:
                ToastUtil.showToast(error+"");
                break;

            case 305:
                ToastUtil.showToast(error+"");
                break;

            default:
                break;
        }
    }


    /**
     * 写入渠道号
     *
     * @param localPath
     * @param channelId
     */
    public static void signChannel(String localPath, String channelId, int gameId, String url) {
        // Nothing happens without both a path and a channel id.
        if (TextUtils.isEmpty(localPath) || TextUtils.isEmpty(channelId)) {
            return;
        }
        BizLogBuilder.ofStat("").put("game_id",gameId).put("", url).commit();

        // compareChannels reads the package's signature scheme info, which decides the route
        // below.
        ChannelResult result = ChannelFacade.compareChannels(localPath);
        // 判断v3签名不允许写渠道号
        if (result.getSignatureInfo().isV3Signed()) {
            Map<String, String> params = new HashMap<>();
            params.put("", "fail");
            params.put("msg", "not support v3 sign");
            params.put("sign", "");
            params.put("game_id", String.valueOf(gameId));
            params.put("", url);
            BizLogBuilder.ofStat("").putMap(params).commit();
            return;
        }
        boolean isV2Signed = result.getSignatureInfo().isV2Signed();
        // What gets written is the signature of the plain id, not the id itself; an empty
        // signature ends the method with nothing written or logged.
        channelId = SignUtil.sign(channelId.getBytes(), SignUtil.SIGN_KEY);
        if (!TextUtils.isEmpty(channelId)) {

            Map<String, String> extras = new HashMap<String, String>(2);
            extras.put("encryptType", "");
            // 前置判断（只对v1做处理，v2,v3中的zipComment在写渠道号时会抹去签名）
            if (result.getSignatureInfo().isV1Signed() && !isV2Signed) {
                String zipComment = ChannelZipUtil.readZipCommentText(localPath);
                Map<String, String> map = ChannelZipUtil.readZipComment(localPath);
                if (!StringUtils2.isEmpty(zipComment) && map == null) {
                    // 说明已经尝试写入兼容性渠道字串
                    BizLogBuilder.ofStat("").put("", "fail")
                            .put("msg", "not support v1 already written zipComment").put("sign", "")
                            .put("game_id", String.valueOf(gameId)).put("", url).commit();
                    return;
                }
            }

            // The signed id is written together with an encryptType extra, and result is replaced
            // by the write's outcome.
            result = ChannelFacade.writeChannelDefault(localPath, channelId.getBytes(), extras);
            if (result.isSuccess()) {
                BizLogBuilder.ofStat("").put("game_id",gameId).put("", url).put("", "succ").commit();
            } else {
                BizLogBuilder.ofStat("").put("game_id",gameId).put("", url).put("", "fail").put("msg", result.getErrorCode()).commit();
                // A failure that carries signature info also logs the full result, its exception
                // message and the error code.
                if (result.getSignatureInfo() != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("result", result.toString());
                    params.put("exception", result.getException().getMessage());
                    params.put("", "fail");
                    params.put("msg", result.getErrorCode() + "");
                    params.put("sign", isV2Signed ? "" : "");
                    params.put("game_id", String.valueOf(gameId));
                    params.put("", url);
                    BizLogBuilder.ofStat("").putMap(params).commit();
                }
            }
        }
    }


    public static float percent(long down, long total) {
        float percent = 0;
        // If either value is zero or negative the result is 0, e.g. 512 of 2048 gives 25.0; down
        // larger than total gives more than 100.
        if (total > 0 && down > 0) {
            percent = down * 100f / total;
        }
        return percent;
    }

    /**
     * 将新的状态转化为旧的状态
     */
    public static int mapStatus(int getServerState, int state) {
        // 302 remains only for states 309 and 311, which break without setting a value; any
        // unlisted state gives 900.
        int startDownloadState = 302;

        // 300 maps to 202 when the server state is 404 and to 201 otherwise; 301 to 305 map to
        // 301, 306 and 308 to 304, and 307 to 303.
        switch (state) {
            case 300:
                startDownloadState = getServerState == 404 ? 202 : 201;
                break;
            case 301:
            case 302:
            case 303:
            case 304:
            case 305:
                startDownloadState = 301;
                break;
            case 306:
            case 308:
                startDownloadState = 304;
                break;
            case 307:
                startDownloadState = 303;
                break;
            case 309:
            case 311:
                break;
            default:
                startDownloadState = 900;
                break;
        }
        return startDownloadState;
    }

}
