/*
 * Downloads and tracks the chat emoticon packages through RemotePackageDownloader, in the
 * "chat_emoticon" download folder. It offers two packages, each with a fixed version. A package
 * counts as installed once its folder holds config.json. When a package becomes ready, a
 * background task loads its emoticon set through EmoticonManager and then posts a framework
 * notification.
 */
package cn.brivovia.library.emoticon.packages;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.emoticon.EmoticonManager;
import cn.brivovia.library.emoticon.EmoticonType;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.zip.remote.RemotePackageDownloader;
import cn.brivovia.library.zip.remote.RemotePackageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天表情包下载、管理类
 */
public class ChatEmoticonManager extends RemotePackageDownloader {

    /**
     * Created lazily on the first getInstance call, from the application context held by
     * GlobalContext.
     */
    private static ChatEmoticonManager instance;

    private ChatEmoticonManager(Context context) {
        super(context, "chat_emoticon");
    }

    public static ChatEmoticonManager getInstance() {
        if (instance == null) {
            instance = new ChatEmoticonManager(GlobalContext.getInstance().getApplication());
        }

        return instance;
    }

    private static final String defaultPackageUrl = "http://static.example/webres/im_chat_emotion_default.zip";
    private static final String emojiPackageUrl = "http://static.example/webres/im_chat_emotion_emoji.zip";

    @Override
    public List<RemotePackageInfo> getRemotePackageList() {
        // A new list is built on every call, with hard-coded ids and version "1.0" for both
        // packages.
        ArrayList<RemotePackageInfo> result = new ArrayList<RemotePackageInfo>();

        RemotePackageInfo meme = new RemotePackageInfo();
        meme.downloadUrl = defaultPackageUrl;
        meme.version = "1.0";
        meme.pkgId = "im_chat_emotion_default";
        result.add(meme);

        RemotePackageInfo emoji = new RemotePackageInfo();
        emoji.downloadUrl = emojiPackageUrl;
        emoji.version = "1.0";
        emoji.pkgId = "im_chat_emotion_emoji";
        result.add(emoji);

        return result;
    }

    @Override
    public boolean isPackageReady(String packageId) {
        // config.json 必须存在
        File indexJso = new File(downloadDir + File.separator + packageId, "config.json");
        // The path is the download folder, then the package id, then config.json; without that
        // file the package is not ready, whatever else was unpacked.
        return indexJso.exists();
    }

    @Override
    protected void onPackageReady(final String packageId) {
        // An empty package id triggers no loading and no notification.
        if (!TextUtils.isEmpty(packageId)) {
            // The set is loaded inside the runnable passed to TaskRunner, and the notification is
            // sent only after getPackageEmoticonSet returns.
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    EmoticonManager.getInstance().getPackageEmoticonSet(context, EmoticonType.PackageEmoticon,
                            packageId);
                    Notification2 notification = Notification2.make("base_biz_emoticon_package_load");
                    Framework.getInstance().getEnvironment().sendNotification(notification);
                }
            });
        }
    }

    /**
     * Gives null when config.json is missing.
     */
    private RemotePackageInfo loadPackageInfo(String packageId) {
        File configFile = new File(downloadDir + File.separator + packageId, "config.json");
        if (configFile.exists()) {
            // Read as UTF-8 text.
            String content = FileUtils2.readText(configFile.getPath(), "UTF-8");
            JSONObject json = null;
            try {
                if (!TextUtils.isEmpty(content)) {
                    json = new JSONObject(content);
                }
            } catch (JSONException e) {
                // Empty content or bad JSON leaves json null, and it is still passed to parseJson.
                e.printStackTrace();
            }
            return RemotePackageInfo.parseJson(json);
        }

        return null;
    }

    /** Folder the packages are unpacked into, one sub-folder per package id. */
    public String getInstallDir() {
        // The same folder that isPackageReady and loadPackageInfo look in.
        return getDownloadDir();
    }
}
