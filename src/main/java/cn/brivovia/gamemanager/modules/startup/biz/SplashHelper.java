/*
 * Manages the locally cached startup splash and the onboarding checks. getSplashConfig parses the
 * splash JSON stored under "pref_key_splash_data", and isSplashInPeriod checks its time window.
 * preloadSplashImages downloads each image on a background task into a file whose name
 * createImageFile and getImageFileIfExists both build from the list index and the URL's extension.
 * A failed download clears the stored splash data, so the configuration then reads as absent. The
 * class also decides whether to show the guide by comparing the stored guide version with this
 * build's version.
 */
package cn.brivovia.gamemanager.modules.startup.biz;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import cn.brivovia.download.DownloadHelper2;
import cn.brivovia.gamemanager.business.common.text.VersionComparator;
import cn.brivovia.gamemanager.modules.startup.BuildConfig;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.library.util.StringUtils2;

import com.norrirel.afu.core.AfuBaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.List;

/**
 * 启动闪屏配置帮助类
 */
public class SplashHelper {

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;

    /**
     * Prefix for cached image names, combined with the index and extension in buildImageFileName.
     */
    public static final String SPLASH_IMAGE_PREFIX = "splash_img_";

    public static final String GUIDE_VIDEO_TAG = "video_guide";

    /**
     * 预加载闪屏图片
     */
    public static void preloadSplashImages(final Context context, final List<String> list) {
        // Runs on a background task; the list index becomes the file index, so callers must look
        // files up with the same index and URL.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < list.size(); i++) {

                        File file = createImageFile(context, i, list.get(i));
                        final String url = list.get(i);
                        // The output file is recreated empty before each download starts.
                        DownloadHelper2.downloadToStream(url, new FileOutputStream(file), 3, new DownloadHelper2.DownloadListener2() {
                            @Override
                            public void onProgress(long downloaded, long totalSize) {
                            }

                            @Override
                            public void onError(Exception error) {
                                // Clearing the stored splash JSON makes getSplashConfig return
                                // null, so a partly downloaded set is not shown.
                                GlobalContext.getInstance().getStorage().putString("pref_key_splash_data", "");
                            }

                            @Override
                            public void onFinished() {
                                String value = GlobalContext.getInstance().getStorage().getString("pref_key_splash_list_url", "");
                                // Appends this URL directly to the stored string with no
                                // separator, in completion order.
                                GlobalContext.getInstance().getStorage().putString("pref_key_splash_list_url", value + url);
                            }
                        });
                    }
                } catch (Exception e) {
                    // An exception, such as an invalid URL in URI.create or a stream that cannot
                    // open, stops the remaining downloads in the loop.
                    e.printStackTrace();
                }
            }
        });

    }

    private static String buildImageFileName(int index, String imageUrl) {
        String path = URI.create(imageUrl).getPath();
        int extSeperator = path.lastIndexOf('.');
        if (extSeperator < 0) {
            return SPLASH_IMAGE_PREFIX + index + ".jpg";
        } else {
            return SPLASH_IMAGE_PREFIX + index + path.substring(extSeperator);
        }
    }

    /**
     * 创建用来保存 index(第几个，0 起始) 对应的闪屏图片的文件
     */
    public static File createImageFile(Context context, int index, String imageUrl) {
        // Falls back to a "cache" folder in internal storage when external files storage is
        // unavailable; getImageFileIfExists resolves the same folder, so both agree on paths.
        File dir = FileUtils2.getExternalFilesDir(context, Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "cache");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, buildImageFileName(index, imageUrl));
        // Deletes any earlier file so the download writes into an empty file.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * 获取第几个闪屏 (0 - count - 1) 对应的本地图片文件，不存在返回 null
     */
    public static File getImageFileIfExists(Context context, int index, String imageUrl) {
        File dir = FileUtils2.getExternalFilesDir(context, Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "cache");
        }
        // Returns null without creating the folder, unlike createImageFile.
        if (!dir.exists()) {
            return null;
        }

        File f = new File(dir, buildImageFileName(index, imageUrl));
        if (f.exists()) {
            return f;
        } else {
            return null;
        }
    }

    /**
     * 获取闪屏配置，若无，返回 null
     */
    public static SplashConfig getSplashConfig() {
        String splashContent = GlobalContext.getInstance().getStorage().getString("pref_key_splash_data", "");
        if (StringUtils2.isEmpty(splashContent)) {
            return null;
        }

        SplashConfig splashConfig = SplashConfig.parse(splashContent);
        if (splashConfig == null) {
            return null;
        }

        // A configuration with no items counts as absent, which also covers empty or unparsable
        // stored JSON.
        if (splashConfig.getList() == null || splashConfig.getList().isEmpty()) {
            return null;
        }

        return splashConfig;
    }

    /**
     * 根据时间判断是否满足闪屏的展示时间
     */
    public static boolean isSplashInPeriod(SplashConfig splashConfig) {
        if (splashConfig == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Both bounds are exclusive: the splash is shown only strictly after startTime and
        // strictly before endTime.
        return (DateUtil.parseDateTimeMillis(splashConfig.getStartTime()) < now && now < DateUtil.parseDateTimeMillis(splashConfig.getEndTime()));
    }

    public static APPActiveBean getAppActiveBean() {
        // Returns null when no activation data was stored; otherwise the stored JSON is mapped to
        // APPActiveBean.
        String initOnceContent = GlobalContext.getInstance().getStorage().getString("pref_key_app_active_data", "");
        if (StringUtils2.isEmpty(initOnceContent)) {
            return null;
        }
        return JsonUtils.parseObject(initOnceContent, APPActiveBean.class);
    }

    public static boolean shouldShowGuide() {
        Application app = GlobalContext.getInstance().getApplication();
        final AfuBaseApplication norriRelApp = app instanceof AfuBaseApplication ? (AfuBaseApplication) app : null;
        // An upgraded app returns false before the stored version is touched, so the stored guide
        // version stays unchanged on upgrade.
        boolean upgraded = norriRelApp != null && norriRelApp.isUpgraded();
        if (upgraded) {
            return false;
        }

        String guideVersionName = GlobalContext.getInstance().getStorage().getString("prefs_key_guide_ver_name", null);
        // The current version is stored before the comparison, so a second call in the same
        // version finds equal versions and returns false.
        GlobalContext.getInstance().getStorage().putString("prefs_key_guide_ver_name", BuildConfig.VERSION_NAME);

        if (guideVersionName == null) {
            // 第一次运行
            return true;
        } else {
            int compareVersion = 0;
            try {
                compareVersion = VersionComparator.compareVersions(BuildConfig.VERSION_NAME, guideVersionName);
            } catch (Exception e) {
            }
            return (compareVersion > 0);
        }
    }

    public static boolean hasVideoGuideShown() {
        // Returns true when the key was never written; markVideoGuideShown stores false under this
        // key.
        return GlobalContext.getInstance().getStorage().getBoolean("prefs_key_video_guide_had_shown", true);
    }

    public static void markVideoGuideShown() {
        GlobalContext.getInstance().getStorage().putBoolean("prefs_key_video_guide_had_shown", false);
    }

}
