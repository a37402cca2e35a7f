/*
 * Downloads the forum emoticon package through RemotePackageDownloader, in the "forum_emoticon"
 * download folder. Only one package, "meme" at version 1.0, is offered. It counts as ready once
 * config.ini exists in its unpacked folder.
 */
package cn.brivovia.library.emoticon.packages;

import android.content.Context;

import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.zip.remote.RemotePackageDownloader;
import cn.brivovia.library.zip.remote.RemotePackageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ForumEmoticonManager extends RemotePackageDownloader {

    /**
     * Created lazily on the first getInstance call, from the application context held by
     * GlobalContext.
     */
    private static ForumEmoticonManager instance;

    private ForumEmoticonManager(Context context) {
        super(context, "forum_emoticon");
    }

    public static ForumEmoticonManager getInstance() {
        if (instance == null) {
            instance = new ForumEmoticonManager(GlobalContext.getInstance().getApplication());
        }

        return instance;
    }

    private static final String packageUrl = "http://static.example/emoticon/meme.zip";

    @Override
    public List<RemotePackageInfo> getRemotePackageList() {

        // A new single-entry list is built on every call.
        ArrayList<RemotePackageInfo> result = new ArrayList<RemotePackageInfo>();

        RemotePackageInfo meme = new RemotePackageInfo();
        meme.downloadUrl = packageUrl;
        meme.version = "1.0";
        meme.pkgId = "meme";
        result.add(meme);

        return result;
    }

    @Override
    public boolean isPackageReady(String packageId) {
        // config.ini 必须存在
        File indexJso = new File(downloadDir + File.separator + packageId, "config.ini");
        // For the "meme" package this checks downloadDir/meme/config.ini.
        return indexJso.exists();
    }
}
