/*
 * Builds explicit intents from the upgraded application context and starts them, sending the user
 * to MainActivity fragments, the message box, the video page, another app or a system uninstaller.
 * Intents built here and started from the application context carry FLAG_ACTIVITY_NEW_TASK,
 * because that context is not an activity. Fragment jumps share one shape: a "request" extra of
 * request_jump_to_fragment, the fragment name, an optional url or JSON params serialized to a
 * string, then PullUpIntentHelper.addDefaultPullUpFrom just before the start. The video share and
 * play helpers all end in openVideoActivity. isAppInForeground reads process and task state from
 * ActivityManager.
 */
package cn.brivovia.library.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.activity.MessageBoxActivity;
import cn.brivovia.gamemanager.pullup.PullUpIntentHelper;
import cn.brivovia.gamemanager.video.VideoActivity;
import cn.brivovia.gamemanager.video.parcel.ArticleVideoInfo;
import cn.brivovia.hybird.api.bridge.data.FollowSyncHelper;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.share.core.ShareParameter;
import cn.brivovia.u3wrap.web.ResourceUnpacker;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP导航
 */
public final class AppNavigator {

    /**
     * 游戏id参数
     */
    public static String EXTRA_GAME_ID = "gameId";

    /**
     * 应用包名参数
     */
    public static String EXTRA_PACKAGE_NAME = "packageName";

    /**
     * 状态参数
     */
    public static String EXTRA_STATE = "state";

    /**
     * 屏幕方向参数
     */
    public static String EXTRA_ORIENTATION = "orientation";

    /**
     * 构建Html的URL地址
     */
    public static String getHtmlUrl(String key, String value) {
        ResourceUnpacker.INSTANCE.ensureUnpacked();
        StringBuffer sb = new StringBuffer("file://ngame/html").append(key);
        if (value != null) {
            sb.append("?keyword=").append(value);
        }
        return sb.toString();
    }

    /**
     * 直接打开应用中的某一功能页面
     */
    public static void openPage(String fragmentName, String url) {
        // Delegates to openFragment with an empty intentSource.
        openFragment(fragmentName, url, "");
    }

    public static void openFragment(String fragmentName, String url, String intentSource) {
        AfuBaseApplication application = BrivoViaClientApplication
                .getUpgradedApplication();
        Intent intent = new Intent(application, MainActivity.class);
        // Uses the PULLUP action, whereas openFragmentClass, openFragmentWithParams and
        // openPageForQuickDownload send ACTION_MAIN with the same request extra.
        intent.setAction("cn.brivovia.gamemanager.action.PULLUP");
        // NEW_TASK is required when starting from the application context; CLEAR_TOP removes
        // activities above an existing MainActivity in its task rather than stacking another copy
        // on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("request", "request_jump_to_fragment");
        intent.putExtra("main_fragment_name", fragmentName);
        intent.putExtra("pullUpFrom", intentSource);

        // A null or empty url leaves the extra out, so the receiver finds no url key.
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }

        // Runs after all extras are set and before startActivity, so whatever it adds is on the
        // intent when it is sent.
        PullUpIntentHelper.addDefaultPullUpFrom(intent);

        StatLogger.logInfo("init# handle openPage 2");
        application.startActivity(intent);
    }

    /**
     * 直接打开应用中的某一功能页面
     */
    public static void openFragmentClass(Class fragmentName, JSONObject params) {
        AfuBaseApplication application = BrivoViaClientApplication
                .getUpgradedApplication();

        Intent intent = new Intent(application, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("request", "request_jump_to_fragment");

        // The fragment is named by its fully qualified class name, e.g. class Foo in package a.b
        // becomes "a.b.Foo"; a null class throws NullPointerException here.
        intent.putExtra("main_fragment_name", fragmentName.getName());
        // Params are flattened to a JSON string with toString(), so the receiver must parse them
        // back; null params leave the extra absent.
        if (params != null) {
            intent.putExtra("params", params.toString());
        }

        PullUpIntentHelper.addDefaultPullUpFrom(intent);

        StatLogger.logInfo("init# handle openPage 4");
        application.startActivity(intent);
    }

    /**
     * 直接打开应用中的某一功能页面
     */
    public static void openFragmentWithParams(String fragmentName, JSONObject params) {
        AfuBaseApplication application = BrivoViaClientApplication
                .getUpgradedApplication();

        Intent intent = new Intent(application, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("request", "request_jump_to_fragment");

        // Same intent as openFragmentClass, except the fragment name is used as given, with no
        // class lookup.
        intent.putExtra("main_fragment_name", fragmentName);
        if (params != null) {
            intent.putExtra("params", params.toString());
        }

        PullUpIntentHelper.addDefaultPullUpFrom(intent);

        StatLogger.logInfo("init# handle openPage 5");
        application.startActivity(intent);
    }

    /**
     * 消息提醒直接打开应用中的某一功能页面 快速下载详情页面
     */
    public static void openPageForQuickDownload(String fragmentName, String url) {
        AfuBaseApplication application = BrivoViaClientApplication
                .getUpgradedApplication();
        Intent intent = new Intent(application, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("request", "request_jump_to_fragment");
        intent.putExtra("main_fragment_name", fragmentName);

        // Unlike openFragment, the url is stored even when null or empty.
        intent.putExtra("url", url);

        // Only this helper sets is_quick_download; the other fragment jumps never put it.
        intent.putExtra("is_quick_download", true);

        StatLogger.logInfo("init# handle openPageForQuickDownload");

        PullUpIntentHelper.addDefaultPullUpFrom(intent);
        application.startActivity(intent);
    }

    /**
     * 消息提醒框
     *
     * @param dialogId    消息框id
     * @param bundle 消息内容数据
     */
    public static void showMessageBox(int dialogId, Bundle bundle) {
        // The application context has no task of its own, which is why FLAG_ACTIVITY_NEW_TASK is
        // added below.
        Context activity = BrivoViaClientApplication.getUpgradedApplication();

        Intent intent = new Intent(activity, MessageBoxActivity.class);
        // dialogId and the bundle go through unchanged; a null bundle is stored as a null extra.
        intent.putExtra("dialog_id", dialogId);
        intent.putExtra("extra_bundle", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
    }

    /**
     * 卸载应用
     */
    public static void uninstallPackage(Context context, String packageName) {
        // Uri.fromParts builds a package: URI, e.g. packageName "com.example.game" gives
        // package:com.example.game, naming the app to remove.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package",
                packageName, null));
        // Pins the delete intent to a system app other than this one; when none is found,
        // setPackage(null) leaves the intent unrestricted so any matching activity can take it.
        String otherPackage = findOtherPackageForIntent(context, intent);
        intent.setPackage(otherPackage);
        try {
            // startActivity can throw, for example ActivityNotFoundException when nothing
            // resolves; the failure is logged and shown as a toast instead of propagating.
            context.startActivity(intent);
        } catch (Exception e) {
            StatLogger.logError(e);
            DensityUtil.showToast(R.string.txt_delete_pkg_fail_tip);
        }
    }

    /**
     * 其他系统应用的包名
     *
     * @return 系统卸载APP的应用包名
     */
    public static String findOtherPackageForIntent(Context context, Intent intent) {
        // Walks the activities that resolve the intent in PackageManager order and returns the
        // package of the first whose app is not this app and has FLAG_SYSTEM set; entries with
        // missing activity or application info are skipped.
        try {
            String brivoViaPackageName = context.getPackageName();
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
            if (list != null) {
                for (ResolveInfo resolveInfo : list) {
                    if (resolveInfo != null && resolveInfo.activityInfo != null
                            && resolveInfo.activityInfo.applicationInfo != null) {
                        if (!TextUtils.equals(brivoViaPackageName, resolveInfo.activityInfo.packageName)) {
                            // Bitwise test of the system flag: flags 0x81 masked with FLAG_SYSTEM
                            // (0x1) equal FLAG_SYSTEM, so that app qualifies; flags 0x80 do not.
                            if ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                                return resolveInfo.activityInfo.packageName;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            StatLogger.logError(e);
        }
        // null covers both "no qualifying system app" and a failed lookup; callers cannot tell
        // them apart.
        return null;
    }

    /**
     * 启动第三方应用
     *
     * @param packageName 应用包名
     */
    public static boolean launchOtherApp(Context context, String packageName) {
        // A null or empty package name returns false without any toast.
        if (!TextUtils.isEmpty(packageName)) {
            AfuBaseApplication application = BrivoViaClientApplication.getUpgradedApplication();
            // Asking to launch this app itself only shows a toast and reports success without
            // starting anything.
            if (packageName.equals(context.getPackageName())) {
                DensityUtil.showToast(R.string.already_start_nine_game);
                return true;
            }

            try {
                // getLaunchIntentForPackage returns null when the package has no launcher activity
                // or is not installed; that case shows a failure toast and falls through to false.
                Intent intent = application
                        .getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    // Clears only the package restriction; the component set by
                    // getLaunchIntentForPackage still names the target activity.
                    intent.setPackage(null);
                    application.startActivity(intent);
                    // The sync upload, tagged start_game_app, runs only after startActivity
                    // returned without throwing.
                    FollowSyncHelper.uploadTaskAndSyncUserInfo("start_game_app");
                    return true;
                } else {
                    DensityUtil.showTextToast("启动应用失败!");
                }
            } catch (Exception e) {
                StatLogger.logError(e);
            }
        }
        return false;
    }

    /**
     * 分享一个URL
     */
    public static void shareUrl(String url, ShareParameter shareParameter) {
        // Wraps the single url in a one-element list for shareUrls.
        ArrayList<String> urlList = new ArrayList<String>();
        urlList.add(url);
        shareUrls(urlList, null);
    }

    /**
     * Opens a video url in the video page (as shareUrl).
     */
    public static void openUrl(String url, ShareParameter shareParameter) {
        shareUrl(url, shareParameter);
    }

    /** A video link opened from text: {@link #openUrl(String, ShareParameter)}. */
    public static void navigate(String url, ShareParameter shareParameter) {
        openUrl(url, shareParameter);
    }

    /**
     * share url list
     */
    public static void shareUrls(ArrayList<String> urlList, ShareParameter shareParameter) {
        // No video info or stat info is passed, so the video page opens without the direct-play
        // flag.
        openVideoActivity(urlList, null, shareParameter, null, null);
    }

    /**
     * 打开视频播放和分享页面
     */
    public static void openVideoActivity(ArrayList<String> urlList, ArrayList<ArticleVideoInfo> videoInfoList, ShareParameter shareParameter, StatInfo durationStatInfo, StatInfo statInfo) {
        AfuBaseApplication application = BrivoViaClientApplication.getUpgradedApplication();
        Intent intent = new Intent(application, VideoActivity.class);
        // The url list and share parameter are put even when null; the extras that follow are
        // optional.
        intent.putStringArrayListExtra(VideoActivity.urlListExtra, urlList);
        intent.putExtra(VideoActivity.shareParamsExtra, shareParameter);

        // Only a non-empty info list adds videoInfoExtra together with directPlayExtra true; a
        // null or empty list leaves both out.
        if (videoInfoList != null && videoInfoList.size() > 0) {
            intent.putExtra(VideoActivity.videoInfoExtra, videoInfoList);
            intent.putExtra(VideoActivity.directPlayExtra, true);
        }

        if (durationStatInfo != null) {
            intent.putExtra(VideoActivity.durationStatExtra, durationStatInfo);
        }
        if (statInfo != null) {
            intent.putExtra(VideoActivity.statInfoExtra, statInfo);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);

        // Recorded after the start request on every call, whichever entry point led here.
        StatManager.getInstance().recordArgs("btn_video", "all_all");
    }

    /**
     * 播放文章视频
     *
     * @param url       视频URL地址
     * @param videoInfo 视频来源信息
     */
    public static void playArticleVideo(String url, ArticleVideoInfo videoInfo, ShareParameter shareParameter) {
        // Builds two one-element lists, with url and videoInfo each at index 0.
        ArrayList<String> urlList = new ArrayList<String>();
        urlList.add(url);

        ArrayList<ArticleVideoInfo> videoInfoList = new ArrayList<ArticleVideoInfo>();
        videoInfoList.add(videoInfo);

        openVideos(urlList, videoInfoList, null);
    }

    /**
     * 播放文章视频列表
     */
    public static void openVideos(ArrayList<String> urlList, ArrayList<ArticleVideoInfo> videoInfoList,
                                  ShareParameter shareParameter) {
        openVideoActivity(urlList, videoInfoList, shareParameter, null, null);
    }

    /**
     * build article video info
     */
    public static ArticleVideoInfo buildVideoInfo(String videoUrl) {
        // Assembles a JSON document with a fixed user-agent and title and a videoList holding one
        // video whose single fragment carries videoUrl, every duration set to 0; for url "v.mp4"
        // the fragment is {"duration":0,"url":"v.mp4"}.
        JSONObject broadcastObj = new JSONObject();
        try {
            broadcastObj.put("apolloUA", "UCWEB/2.0 (####) U2/1.0.0 UCBrowser/8.6.0.199 U2/1.0.0 Mobile");
            broadcastObj.put("title", "游戏视频");

            JSONArray videoList = new JSONArray();
            JSONObject videoObj = new JSONObject();
            JSONArray fragArray = new JSONArray();
            JSONObject fragObj = new JSONObject();
            fragObj.put("duration", 0);
            fragObj.put("url", videoUrl);
            fragArray.put(fragObj);
            videoObj.put("fragment", fragArray);
            videoObj.put("duration", 0);
            videoList.put(videoObj);
            broadcastObj.put("videoList", videoList);
        } catch (JSONException e) {
            // A JSONException is logged and the partly filled object is still used below.
            StatLogger.logError(e);
        }
        ArticleVideoInfo videoInfo = null;
        try {
            // ArticleVideoInfo parses the serialized string; any exception it throws makes the
            // method return null, so callers must check for null.
            videoInfo = new ArticleVideoInfo(broadcastObj.toString());
        } catch (Exception e) {
            StatLogger.logError(e);
        }
        return videoInfo;
    }

    /**
     * 分享到九游主页面
     *
     * @param shareParameter 分享参数
     */
    public static void shareToMainActivity(ShareParameter shareParameter) {
        AfuBaseApplication application = BrivoViaClientApplication.getUpgradedApplication();

        Intent intent = new Intent(application, MainActivity.class);
        // Same PULLUP action and flags as openFragment, but the request is intent_sdk_share and
        // carries the share parameter instead of a fragment name.
        intent.setAction("cn.brivovia.gamemanager.action.PULLUP");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("request", "intent_sdk_share");
        // A null shareParameter leaves out the bundle_share_parameter extra.
        if (shareParameter != null) {
            intent.putExtra("bundle_share_parameter", shareParameter);
        }

        PullUpIntentHelper.addDefaultPullUpFrom(intent);

        StatLogger.logInfo("init# handle openPage 2");
        application.startActivity(intent);
    }

    /**
     * 九游APP是不是在前台
     */
    public static boolean isAppInForeground() {
        // Two checks must both pass: the process named exactly like the package has
        // IMPORTANCE_FOREGROUND, and the top activity of the most recent task belongs to the same
        // package. A null process list returns false.
        Context context = BrivoViaClientApplication.getUpgradedApplication();
        String packageName = context.getPackageName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses != null) {
            boolean isGPPForeground = false;
            for (ActivityManager.RunningAppProcessInfo info : appProcesses) {
                // Only a process whose name equals the package name matches, so a process such as
                // "pkg:push" is ignored; the first match decides and ends the loop.
                if (packageName.equals(info.processName)) {
                    isGPPForeground = info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    break;
                }
            }
            ComponentName foregroundActivity = null;
            if (isGPPForeground) {
                // getRunningTasks(1) asks only for the most recent task, whose top activity
                // package is then compared with this app's.
                List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
                if (tasksInfo != null && tasksInfo.size() > 0) {
                    ActivityManager.RunningTaskInfo topActivityInfo = tasksInfo.get(0);
                    if (topActivityInfo != null && topActivityInfo.topActivity != null) {
                        String packName = topActivityInfo.topActivity.getPackageName();
                        if (TextUtils.equals(packageName, packName)) {
                            foregroundActivity = topActivityInfo.topActivity;
                        }
                    }
                }
            }

            // Non-null only when both checks above passed.
            return foregroundActivity != null;
        }
        return false;
    }
}
