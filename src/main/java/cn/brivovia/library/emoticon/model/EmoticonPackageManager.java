/*
 * Entry point for emoticon packages kept on disk under baseDir, where each package has its own
 * folder named by its id that holds a config.json. downloadPackage first checks its input. It then
 * either hands a package that is already present to an EmoticonPackageLoader on the IO thread, or
 * creates and starts a download whose state changes go to a DownloadStateListener. loadPackageInfo
 * reads and parses a package's config.json, and getInstance hands out one shared manager.
 */
package cn.brivovia.library.emoticon.model;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.emoticon.model.dao.EmoticonPackageDao;
import cn.brivovia.library.emoticon.model.pojo.EmoticonPackageInfo;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.util.FileUtils2;
import cn.uc.downloadlib.IUCDownloadManager;
import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.parameter.GetTaskId;
import cn.uc.downloadlib.parameter.TaskParam;
import cn.uc.downloadlib.parameter.TaskParamExtra;

import java.io.File;

import elritia.wk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表情包对外暴露的功能方法
 * 是否已下载到本地  {@link #isDownloaded(String)}
 * 加载本地表情包的配置信息  {@link #loadPackageInfo(String)}
 * 主动下载表情包  {@link #downloadPackage(int, String, String, String, PackageCallback)} 已下载时调用{@link #downloadInBackground(int, String, String, PackageCallback)}
 */
public final class EmoticonPackageManager {
    
    public Context context = BrivoViaClientApplication.getContext();
    
    EmoticonPackageDao packageDao = DbManager.getDao(EmoticonPackageDao.class);
    /**
     * Root folder for downloaded zips and package folders. isDownloaded, loadPackageInfo and
     * downloadPackage all build paths from it, so it must be assigned before they are called.
     */
    public String baseDir;
    private static EmoticonPackageManager instance;
    /**
     * Download service used only by downloadPackage, so it must be assigned before that call.
     */
    public IUCDownloadManager downloadManager;
    
    /**
     * Creates the shared instance on the first call and returns that same instance afterward.
     */
    public static EmoticonPackageManager getInstance() {
        if (instance == null) {
            instance = new EmoticonPackageManager();
        }
        return instance;
    }
    
    /**
     * 下载缺少的文件
     * @param pageId  页id
     * @param pkgId 表情包id
     * @param purpose 目的
     * @param url 下载地址
     * @param callback 下载回调接口
     */
    public final void downloadPackage(final int pageId, final String pkgId,final String purpose, final String url, final PackageCallback callback) {
        // An empty or null package id is reported as error 310, and no download starts.
        if (TextUtils.isEmpty(pkgId)) {
            callback.onError(pkgId, 310,
                    context.getString(R.string.emoticon_tips_fail_download));
            return;
        }
        // A missing url gives error 312. Both checks show the same failure text, so only the code
        // tells them apart.
        if(TextUtils.isEmpty(url)){
            callback.onError(pkgId, 312,
                    context.getString(R.string.emoticon_tips_fail_download));
            return;
        }
        // A package whose config.json already exists skips the network and is loaded in the
        // background instead.
        if (isDownloaded(pkgId)) {
            downloadInBackground(pageId,pkgId,purpose,callback);
        }else{
            GetTaskId getTaskId = new GetTaskId();
            TaskParam taskParam = new TaskParam();
            taskParam.mExtra = new TaskParamExtra();
            // The downloader gets the hash code of the id as its numeric package id.
            taskParam.mExtra.packageId = pkgId.hashCode();
            taskParam.mExtra.contentType = 100; //文件类型
            // For example, pkgId "abc" with purpose "chat" is saved as abc_chat.zip directly in
            // baseDir.
            taskParam.mFileName = pkgId + "_" + purpose + ".zip";
            taskParam.mFilePath = baseDir + File.separator ; //下载目录要加分隔符
            taskParam.mUrl = url;
            taskParam.mCreateMode = Constant.CreateTaskMode.NEW_TASK.ordinal();
            // The listener gets the same taskParam and getTaskId, so it can follow this download
            // and report to the callback.
            taskParam.mTaskStateEvent = new DownloadStateListener(this,callback,pkgId,pageId,purpose,taskParam,getTaskId);
            // createTask fills getTaskId, and startTask then reads it, so the order of these two
            // calls matters.
            downloadManager.createTask(taskParam, getTaskId);
            downloadManager.startTask(getTaskId.getTaskId());
        }
    }
    /**
     * 在IO线程以较高优先级处理已下载的表情包
     */
    void downloadInBackground(int pageId,final String pkgId,final String purpose,final PackageCallback callback) {
        // The loader runs on the IO thread with higher priority and reports through the same
        // callback.
        final EmoticonPackageLoader request = new EmoticonPackageLoader(this,
                ThreadType.IO, TaskPriority.HIGHER, pkgId,pageId,purpose,callback);
        TaskExecutor.execute(request);
    }
    /**
     * 检测表情包文件是否已下载
     */
    boolean isDownloaded(String pkgId) {
        // Only the config file is checked, so a package folder without config.json counts as not
        // downloaded.
        File configFile = new File(this.baseDir + File.separator + pkgId, "config.json");
        return configFile.exists();
    }
    /**
     * 加载本地表情包
     */
    EmoticonPackageInfo loadPackageInfo(String pkgId) {
        File configFile = new File(this.baseDir + File.separator + pkgId, "config.json");
        EmoticonPackageInfo emoticonPackageInfo = null;
        // Returns null when config.json is missing.
        if (configFile.exists()) {
            String text = FileUtils2.readFile(configFile.getPath(), "UTF-8");
            JSONObject jsonObject = null;
            try {
                // File text that is empty, or JSON that fails to parse, leaves jsonObject null,
                // and that null is still passed to parseJson.
                if (!TextUtils.isEmpty(text)) {
                    jsonObject = new JSONObject(text);
                }
            } catch (JSONException e) {
            }
            emoticonPackageInfo = EmoticonPackageInfo.parseJson(jsonObject);
        }
        return emoticonPackageInfo;
    }
}
