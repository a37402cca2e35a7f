/*
 * Checks a server for newer versions of two rule databases, then downloads the archive, unpacks it
 * and hands it to an UpdateListener handler, reporting progress through UpdateWrapper state
 * listeners. updateDatabaseFromServer picks one of three request paths from
 * Config.getNetworkType() and compares the server version with the installed version kept in the
 * cleaner preferences. It then downloads at once (on wifi, or when a queued request is old enough)
 * or queues the request in those same preferences. runPendingUpdateRequest later replays queued
 * requests through startPendingDownload. A static map holds one state listener per data type, so a
 * newer request cancels and replaces an older waiting one.
 */
package com.ali.money.shield.sdk.cleaner.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.ali.money.shield.sdk.bean.RegularSyncFile;
import com.ali.money.shield.sdk.cleaner.utils.FileUtils;
import com.ali.money.shield.sdk.cleaner.utils.NetworkUtils;
import com.ali.money.shield.sdk.cleaner.utils.PrefHelper;
import com.ali.money.shield.sdk.config.Config;
import com.ali.money.shield.sdk.environment.EnvironmentUtils;
import com.ali.money.shield.sdk.net.http.RequestBuilder;
import com.ali.money.shield.sdk.net.http.ResponseListener;
import com.ali.money.shield.sdk.net.DownloadCallback;
import com.ali.money.shield.sdk.net.DownloadManager;
import com.ali.money.shield.sdk.net.mtop.MtopClient;
import com.ali.money.shield.sdk.net.top.MssdkClientManager;
import com.ali.money.shield.sdk.net.top.MssdkNetworkException;
import com.ali.money.shield.sdk.update.UpdateWrapper;
import com.ali.money.shield.sdk.utils.LogHelper;
import com.ali.money.shield.sdk.utils.QdLog;
import com.ali.money.shield.sdk.utils.StringUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import mtopsdk.mtop.domain.MtopResponse;

public class UpdateManager
{
  public static final String APP_CLEAN_DOWNLOAD_MD5_KEY = "app_clean_download_md5_key";
  public static final String APP_CLEAN_DOWNLOAD_URL_KEY = "app_clean_download_url_key";
  public static final String APP_CLEAN_SERVER_VERSION_KEY = "app_clean_server_version_key";
  /**
   * Same value as the type index that selects clean_white_list in the two switches below.
   */
  public static final int APP_CLEAN_TYPE = 0;
  public static final String APP_CLEAN_UPDATE_TIME_KEY = "app_clean_update_time_key";
  public static final String APP_CLEAN_VERSION_KEY = "app_clean_version_key";
  public static final String JUNK_CACHE_ALL_DOWNLOAD_MD5_KEY = "junk_cache_all_download_md5_key";
  public static final String JUNK_CACHE_ALL_DOWNLOAD_URL_KEY = "junk_cache_all_download_url_key";
  public static final String JUNK_CACHE_ALL_SERVER_VERSION_KEY = "junk_cache_all_server_version_key";
  /**
   * Same value as the type index that selects pkgcache_all in the two switches below.
   */
  public static final int JUNK_CACHE_ALL_TYPE = 1;
  public static final String JUNK_CACHE_ALL_UPDATE_TIME_KEY = "junk_cache_all_update_time_key";
  public static final String JUNK_CACHE_ALL_VERSION_KEY = "junk_cache_all_version_key";
  static final String TAG = LogHelper.makeLogTag(UpdateManager.class);
  /**
   * Holds at most one waiting or running state listener per data type and is null until the first
   * setStateListener call; every access goes through setStateListener under the
   * UpdateManager.class lock.
   */
  private static TreeMap<DataTypeEnum, UpdateWrapper.UpdateStateListener> stateListeners = null;
  Context context = null;
  SharedPreferences preferences = null;

  public UpdateManager(Context paramContext)
  {
    this.context = paramContext;
    // Opens the same preference file that hasPendingUpdateRequest reads; it holds both the queued
    // requests and the installed versions.
    if (this.preferences == null)
      this.preferences = PrefHelper.getSharedPreferences(this.context, "ali_cleaner_pref_name");
  }

  /**
   * Linear scan that returns the first element whose internal_name equals the given name, or null
   * for a null or empty array or no match; it serves the array reply of the network type 2 path.
   */
  private JSONObject findLibFileByName(JSONArray paramJSONArray, String paramString)
  {
    if ((paramJSONArray == null) || (paramJSONArray.size() == 0))
      return null;
    for (int i = 0; i < paramJSONArray.size(); i++)
    {
      JSONObject localJSONObject = paramJSONArray.getJSONObject(i);
      if ((localJSONObject.containsKey("internal_name")) && (paramString.equals(localJSONObject.getString("internal_name"))))
        return localJSONObject;
    }
    return null;
  }

  /**
   * Maps the type index to the name looked up by internal_name: 0 gives clean_white_list, 1 gives
   * pkgcache_all, and any other index gives null. Case 1 leaves the switch and reaches the final
   * return.
   */
  private JSONObject getLibFileFromArray(DataTypeEnum paramDataTypeEnum, JSONArray paramJSONArray)
  {
    if ((paramDataTypeEnum == null) || (paramJSONArray == null))
      return null;
    switch (paramDataTypeEnum.getTypeIndex())
    {
    default:
      return null;
    case 0:
      return findLibFileByName(paramJSONArray, "clean_white_list");
    case 1:
    }
    return findLibFileByName(paramJSONArray, "pkgcache_all");
  }

  /**
   * Same mapping as getLibFileFromArray, but for the object reply of the type 1 path, where each
   * library is a property named after it.
   */
  static JSONObject getLibFileByType(DataTypeEnum paramDataTypeEnum, JSONObject paramJSONObject)
  {
    if ((paramDataTypeEnum == null) || (paramJSONObject == null))
      return null;
    switch (paramDataTypeEnum.getTypeIndex())
    {
    default:
      return null;
    case 0:
      return paramJSONObject.getJSONObject("clean_white_list");
    case 1:
    }
    return paramJSONObject.getJSONObject("pkgcache_all");
  }

  /**
   * Replays one queued request. It detaches the state listener that queuePendingUpdate registered,
   * reads the queued URL, MD5 and server version, clears the queue entry and downloads with the
   * detached listener. defaultServerVersion applies only when no server version was stored. When
   * nothing is queued, the detached listener (if any) is told the request failed.
   */
  private static void startPendingDownload(Context paramContext, int defaultServerVersion, DataTypeEnum paramDataTypeEnum, UpdateListener.IUpdateListener paramIUpdateListener)
  {
    // With no handler, the queue entry and the registered listener are both left untouched.
    if (paramIUpdateListener == null)
      return;
    // Passing null removes the map entry, so a later queuePendingUpdate will not cancel this
    // listener while its download runs.
    UpdateWrapper.UpdateStateListener localUpdateStateListener = setStateListener(paramDataTypeEnum, null);
    UpdateManager localUpdateManager = new UpdateManager(paramContext);
    SharedPreferences localSharedPreferences = localUpdateManager.getSharedPreferences();
    if (localSharedPreferences != null)
    {
      String downloadUrl = localSharedPreferences.getString(paramDataTypeEnum.getDownloadUrlKey(), null);
      if ((downloadUrl != null) && (downloadUrl.length() > 0))
      {
        String md5 = localSharedPreferences.getString(paramDataTypeEnum.getMD5Key(), null);
        int serverVersion = localSharedPreferences.getInt(paramDataTypeEnum.getServerVersionKey(), defaultServerVersion);
        // Cleared before the download starts, so a later replay does not start the same entry
        // again.
        clearUpdateState(paramDataTypeEnum, localSharedPreferences);
        localUpdateManager.downloadFile(downloadUrl, md5, paramDataTypeEnum.getVersionKey(), localUpdateStateListener, paramIUpdateListener, serverVersion);
        return;
      }
    }
    // Reached both when preferences are null and when no URL is queued; in either case the
    // listener gets the same failure text.
    if (localUpdateStateListener != null)
    {
      localUpdateStateListener.onUpdateState(UpdateWrapper.UpdateState.FAILED);
      localUpdateStateListener.onUpdateFailed("Preferences read error", null);
    }
  }

  // stores the download info so that it can run later on wifi
  void queuePendingUpdate(DataTypeEnum paramDataTypeEnum, RegularSyncFile paramRegularSyncFile, UpdateWrapper.UpdateStateListener paramUpdateStateListener)
  {
    // Any listener already waiting for this type is removed and failed first, so the map never
    // keeps two listeners for one type.
    UpdateWrapper.UpdateStateListener localUpdateStateListener = setStateListener(paramDataTypeEnum, null);
    if (localUpdateStateListener != null)
    {
      localUpdateStateListener.onUpdateState(UpdateWrapper.UpdateState.FAILED);
      localUpdateStateListener.onUpdateFailed("canceled by another updating", null);
    }
    if ((paramDataTypeEnum != null) && (paramRegularSyncFile != null) && (this.preferences != null))
    {
      String queuedUrl = this.preferences.getString(paramDataTypeEnum.getDownloadUrlKey(), null);
      SharedPreferences.Editor localEditor;
      // First request for this type: stores URL, MD5 and server version, plus the current time as
      // the queue time.
      if (queuedUrl == null)
      {
        localEditor = this.preferences.edit().putString(paramDataTypeEnum.getDownloadUrlKey(), paramRegularSyncFile.getUrl()).putLong(paramDataTypeEnum.getUpdateTimeKey(), System.currentTimeMillis());
        localEditor.putString(paramDataTypeEnum.getMD5Key(), paramRegularSyncFile.getMd5()).putInt(paramDataTypeEnum.getServerVersionKey(), paramRegularSyncFile.getVersion()).apply();
      }
      else if (!queuedUrl.equals(paramRegularSyncFile.getUrl()))
      {
        // A different URL replaces URL, MD5 and server version but keeps the original queue time,
        // so the three-day expiry still counts from the first queued request; an identical URL
        // writes nothing.
        localEditor = this.preferences.edit().putString(paramDataTypeEnum.getDownloadUrlKey(), paramRegularSyncFile.getUrl());
        localEditor.putString(paramDataTypeEnum.getMD5Key(), paramRegularSyncFile.getMd5()).putInt(paramDataTypeEnum.getServerVersionKey(), paramRegularSyncFile.getVersion()).apply();
      }
      if (paramUpdateStateListener != null)
      {
        // The new listener is registered only on valid input, so startPendingDownload can later
        // hand it the outcome of the real download.
        setStateListener(paramDataTypeEnum, paramUpdateStateListener);
        paramUpdateStateListener.onUpdateState(UpdateWrapper.UpdateState.WAITING_FOR_WIFI);
      }
    }
    else if (paramUpdateStateListener != null)
    {
      paramUpdateStateListener.onUpdateState(UpdateWrapper.UpdateState.FAILED);
      paramUpdateStateListener.onUpdateFailed("invalid type or file params", null);
    }
  }

  // true when a queued download has been waiting for three days or more
  boolean isUpdateExpired(DataTypeEnum paramDataTypeEnum)
  {
    // Without a queued URL, nothing counts as expired.
    String queuedUrl = this.preferences.getString(paramDataTypeEnum.getDownloadUrlKey(), null);
    if ((queuedUrl != null) && (queuedUrl.length() > 0))
    {
      long queuedTime = this.preferences.getLong(paramDataTypeEnum.getUpdateTimeKey(), 0L);
      // 259200000 ms is 3 × 24 × 60 × 60 × 1000, that is 72 hours. A request queued at time t
      // counts as expired from exactly t + 72 h. A stored time of 0 counts as expired at once.
      if (System.currentTimeMillis() - queuedTime >= 259200000L)
        return true;
    }
    return false;
  }

  static void clearUpdateState(DataTypeEnum paramDataTypeEnum, SharedPreferences paramSharedPreferences)
  {
    // Resets the four queue entries of one type but not the installed version key. putString with
    // null removes the key, so the next queuePendingUpdate takes its first-request branch.
    if ((paramDataTypeEnum != null) && (paramSharedPreferences != null))
      paramSharedPreferences.edit().putString(paramDataTypeEnum.getDownloadUrlKey(), null).putLong(paramDataTypeEnum.getUpdateTimeKey(), 0L).putString(paramDataTypeEnum.getMD5Key(), null).putInt(paramDataTypeEnum.getServerVersionKey(), 0).apply();
  }

  /**
   * Reads the preferences directly, without building an UpdateManager. The junk-cache URL is
   * consulted only when no app-clean URL key is stored at all.
   */
  public static boolean hasPendingUpdateRequest(Context paramContext)
  {
    SharedPreferences localSharedPreferences = PrefHelper.getSharedPreferences(paramContext, "ali_cleaner_pref_name");
    String queuedUrl = null;
    if (localSharedPreferences != null)
    {
      queuedUrl = localSharedPreferences.getString(DataTypeEnum.APP_CLEAN.getDownloadUrlKey(), null);
      if (queuedUrl == null)
      {
        queuedUrl = localSharedPreferences.getString(DataTypeEnum.JUNK_CACHE_ALL.getDownloadUrlKey(), null);
      }
    }
    return (queuedUrl != null) && (queuedUrl.length() > 0);
  }

  /**
   * Shares the UpdateManager.class lock with setStateListener and replays app clean before the
   * junk cache; the second argument is the server version assumed when none was stored.
   */
  public static synchronized void runPendingUpdateRequest(Context paramContext)
  {
    startPendingDownload(paramContext, 1, DataTypeEnum.APP_CLEAN, UpdateListener.sAppCleanUpdateListener);
    startPendingDownload(paramContext, 0, DataTypeEnum.JUNK_CACHE_ALL, UpdateListener.sJunkCacheAllUpdateListener);
  }

  /**
   * Swaps the listener for one type and returns the listener it replaced, or null; a null argument
   * only detaches. The call that creates the map finds nothing to replace.
   */
  public static UpdateWrapper.UpdateStateListener setStateListener(DataTypeEnum paramDataTypeEnum, UpdateWrapper.UpdateStateListener paramUpdateStateListener)
  {
    synchronized (UpdateManager.class)
    {
      UpdateWrapper.UpdateStateListener localUpdateStateListener = null;
      if (stateListeners == null)
        stateListeners = new TreeMap<DataTypeEnum, UpdateWrapper.UpdateStateListener>();
      else
        localUpdateStateListener = stateListeners.get(paramDataTypeEnum);
      if (paramUpdateStateListener == null)
        stateListeners.remove(paramDataTypeEnum);
      else
        stateListeners.put(paramDataTypeEnum, paramUpdateStateListener);
      return localUpdateStateListener;
    }
  }

  /**
   * Starts an asynchronous download through DownloadManager, passing the expected MD5 along, then
   * unzips and installs the archive on a new thread. version is written under versionKey only if
   * the handler returns true, and that stored value is what updateDatabaseFromServer compares
   * against on the next check.
   */
  public void downloadFile(final String downloadUrl, final String md5, final String versionKey, final UpdateWrapper.UpdateStateListener paramUpdateStateListener, final UpdateListener.IUpdateListener paramIUpdateListener, final int version)
  {
    final DownloadManager localDownloadManager = DownloadManager.getInstance(this.context);
    final DownloadCallback localDownloadCallback = new DownloadCallback(downloadUrl)
    {
      @Override
      public void onStart()
      {
      }

      @Override
      public void onProgress(long paramLong1, long paramLong2, long paramLong3)
      {
      }

      @Override
      public void onFailed(String paramString)
      {
        if (paramUpdateStateListener != null)
        {
          paramUpdateStateListener.onUpdateState(UpdateWrapper.UpdateState.FAILED);
          paramUpdateStateListener.onUpdateFailed("download file error: " + paramString, null);
        }
      }

      @Override
      public void onSuccess(final String dir, String fileName)
      {
        // The archive lies in the download directory and is unpacked into that same directory,
        // which is then given to the handler.
        final String filePath = dir + File.separator + fileName;
        QdLog.d(UpdateManager.TAG, "###### downloadFile success, file = " + filePath);
        if (paramUpdateStateListener != null)
          paramUpdateStateListener.onUpdateState(UpdateWrapper.UpdateState.UPDATING);
        // A missing handler also falls through to the "not exists" failure below, even when the
        // file is present.
        if ((FileUtils.isFileExist(filePath)) && (paramIUpdateListener != null))
        {
          // Unzip and install run off the callback thread; onSuccess returns right after starting
          // the thread, and the listener hears the final state from that worker thread.
          new Thread(new Runnable()
          {
            @Override
            public void run()
            {
              File localFile = new File(filePath);
              // The unzip result is not checked here; it is passed to the handler, whose return
              // value alone decides success.
              int unzipResult = FileUtils.unzip(dir + File.separator, filePath);
              if (paramIUpdateListener.onUpdate(UpdateManager.this.context, dir, unzipResult))
              {
                SharedPreferences.Editor editor = UpdateManager.this.preferences.edit();
                // Recording the server version stops the next check from downloading again,
                // because the local version now equals the server version.
                editor.putInt(versionKey, version);
                editor.apply();
                QdLog.d(UpdateManager.TAG, "###### update successfully ! ######");
                if (paramUpdateStateListener != null)
                {
                  paramUpdateStateListener.onUpdateState(UpdateWrapper.UpdateState.SUCCESS);
                  paramUpdateStateListener.onUpdateSuccess("update successfully.");
                }
              }
              else
              {
                QdLog.d(UpdateManager.TAG, "###### update failed ! ######");
                if (paramUpdateStateListener != null)
                {
                  paramUpdateStateListener.onUpdateState(UpdateWrapper.UpdateState.FAILED);
                  paramUpdateStateListener.onUpdateFailed("update failed", null);
                }
              }
              // The archive is removed after both outcomes; the extracted database file is left
              // for the handler to delete.
              if (localFile.exists())
                localFile.delete();
            }
          }).start();
          return;
        }
        QdLog.e(UpdateManager.TAG, "Error: The file is not existing");
        if (paramUpdateStateListener != null)
        {
          paramUpdateStateListener.onUpdateState(UpdateWrapper.UpdateState.FAILED);
          paramUpdateStateListener.onUpdateFailed("dest file is not exists: ", null);
        }
      }
    };
    if (paramUpdateStateListener != null)
      paramUpdateStateListener.onUpdateState(UpdateWrapper.UpdateState.DOWNLOADING);
    QdLog.d(TAG, "downloadFile startDownload:" + downloadUrl);
    localDownloadManager.startDownload(FileUtils.getFileNameFromUrl(downloadUrl), downloadUrl, md5, localDownloadCallback);
  }

  public SharedPreferences getSharedPreferences()
  {
    return this.preferences;
  }

  /**
   * Chooses the request path from Config.getNetworkType(). Type 2 sends a synchronous client
   * request and parses a JSON array, type 1 sends a synchronous request and parses an object, and
   * type 3 builds a POST whose reply SyncRequestCallback handles. Types 1 and 2 then make the same
   * download-or-queue decision. Any other value does nothing and notifies no listener.
   */
  public void updateDatabaseFromServer(final int defaultVersion, final DataTypeEnum paramDataTypeEnum, final UpdateWrapper.UpdateStateListener paramUpdateStateListener, final UpdateListener.IUpdateListener paramIUpdateListener)
  {
    QdLog.i(TAG, "updateDatabaseFromServer:getNetworkType=" + Config.getNetworkType());
    if (Config.getNetworkType() == 2)
    {
      String appKey = MssdkClientManager.getInstance().getTopAppKey();
      String appSecret = MssdkClientManager.getInstance().getAppSecret();
      // Missing credentials end the call with only a log line; the listener is never notified.
      if ((appKey == null) || (appKey.length() <= 0) || (appSecret == null) || (appSecret.length() <= 0))
      {
        QdLog.e(TAG, "appKey/appSecrect is empty, please set...");
        return;
      }
      Map<String, String> localHashMap = new HashMap<String, String>();
      JSONObject sdkContext = new JSONObject();
      // Client context sent with the request: the OS release, OS type 0 and a fixed SDK version
      // string.
      sdkContext.put("os_ver", Build.VERSION.RELEASE);
      sdkContext.put("os_type", Integer.valueOf(0));
      sdkContext.put("sdk_ver", "1.0.0");
      localHashMap.put("top_sdk_context", sdkContext.toString());
      try
      {
        String response = MssdkClientManager.getInstance().getClient().syncRequest(localHashMap);
        try
        {
          // A reply that is not a JSON array throws into the catch below; an array without the
          // wanted entry yields null and the failure report further down.
          JSONObject libFile = getLibFileFromArray(paramDataTypeEnum, JSONArray.parseArray(response));
          if (libFile != null)
          {
            RegularSyncFile syncFile = new RegularSyncFile();
            syncFile.setMd5(libFile.getString("md5"));
            // A missing size field throws here, and the catch below reports the failure.
            syncFile.setSize(libFile.getInteger("size").intValue());
            syncFile.setUrl(libFile.getString("url"));
            syncFile.setVersion(libFile.getInteger("version"));
            String url = syncFile.getUrl();
            int serverVersion = syncFile.getVersion();
            // The installed version falls back to defaultVersion when none is stored. Example:
            // installed 3 and server 5 leads to a download, while server 3 or lower reports
            // success without downloading.
            int localVersion = this.preferences.getInt(paramDataTypeEnum.getVersionKey(), defaultVersion);
            if ((localVersion < serverVersion) && (url != null))
            {
              // On wifi the download starts at once, and any queued entry for this type is
              // dropped.
              if (NetworkUtils.isWifiConnected(this.context))
              {
                clearUpdateState(paramDataTypeEnum, this.preferences);
                downloadFile(url, syncFile.getMd5(), paramDataTypeEnum.getVersionKey(), paramUpdateStateListener, paramIUpdateListener, serverVersion);
                return;
              }
              // Off wifi, a request queued at least three days ago is downloaded anyway over the
              // current network instead of waiting longer.
              if (isUpdateExpired(paramDataTypeEnum))
              {
                clearUpdateState(paramDataTypeEnum, this.preferences);
                downloadFile(url, syncFile.getMd5(), paramDataTypeEnum.getVersionKey(), paramUpdateStateListener, paramIUpdateListener, serverVersion);
                return;
              }
              QdLog.i(TAG, "###### Not wifi network, cache the task to queue ");
              // Otherwise the request waits in preferences for runPendingUpdateRequest, and the
              // listener gets WAITING_FOR_WIFI.
              queuePendingUpdate(paramDataTypeEnum, syncFile, paramUpdateStateListener);
              return;
            }
            // Also reached when the server gives no URL; that case is reported as success too.
            QdLog.i(TAG, "###### Needn't download: localVersion = " + localVersion + ", serverVersion = " + serverVersion);
            if (paramUpdateStateListener != null)
            {
              paramUpdateStateListener.onUpdateState(UpdateWrapper.UpdateState.SUCCESS);
              paramUpdateStateListener.onUpdateSuccess("same version, no need to update.");
            }
            return;
          }
          QdLog.w(TAG, "###### Error: data object is not instanceof DpBase");
          if (paramUpdateStateListener != null)
          {
            paramUpdateStateListener.onUpdateState(UpdateWrapper.UpdateState.FAILED);
            paramUpdateStateListener.onUpdateFailed("Unexpected error occurred when parsing object.", null);
          }
        }
        catch (Exception localException)
        {
          // Parsing and field errors land here and are reported as a failed request.
          QdLog.w(TAG, "HttpPoster error: " + localException.getMessage());
          if (paramUpdateStateListener != null)
          {
            paramUpdateStateListener.onUpdateState(UpdateWrapper.UpdateState.FAILED);
            paramUpdateStateListener.onUpdateFailed("request failed.", localException);
          }
        }
      }
      catch (MssdkNetworkException localMssdkNetworkException)
      {
        // Only the network exception from syncRequest is caught at this level.
        QdLog.w(TAG, "HttpPoster error: " + localMssdkNetworkException.getMessage());
        if (paramUpdateStateListener != null)
        {
          paramUpdateStateListener.onUpdateState(UpdateWrapper.UpdateState.FAILED);
          paramUpdateStateListener.onUpdateFailed("request failed.", localMssdkNetworkException);
        }
      }
    }
    else if (Config.getNetworkType() == 1)
    {
      try
      {
        MtopResponse localMtopResponse = MtopClient.send(this.context, "mtop.moneyshield.client.libfile.get");
        // A null response or a failed API call goes to the else branch, which logs the raw body
        // when there is one.
        if ((localMtopResponse != null) && (localMtopResponse.isApiSuccess()))
        {
          String dataJson = localMtopResponse.getDataJsonObject().toString();
          JSONObject data = JSONObject.parseObject(dataJson);
          QdLog.d(TAG, "mtopResponse::getDataJsonObject=" + dataJson);
          // Here the libraries sit under libFiles as properties named after each library, unlike
          // the array of the type 2 path.
          JSONObject libFile = getLibFileByType(paramDataTypeEnum, data.getJSONObject("libFiles"));
          QdLog.d(TAG, "mtopResponse::package_all=" + libFile);
          if (libFile != null)
          {
            RegularSyncFile syncFile = new RegularSyncFile();
            syncFile.setMd5(libFile.getString("md5"));
            syncFile.setSize(libFile.getInteger("size").intValue());
            syncFile.setUrl(libFile.getString("url"));
            syncFile.setVersion(libFile.getInteger("version"));
            String url = syncFile.getUrl();
            int serverVersion = syncFile.getVersion();
            int localVersion = this.preferences.getInt(paramDataTypeEnum.getVersionKey(), defaultVersion);
            // Same decision as on the type 2 path: download on wifi, download when the queued
            // entry has expired, otherwise queue.
            if ((localVersion < serverVersion) && (url != null))
            {
              if (NetworkUtils.isWifiConnected(this.context))
              {
                clearUpdateState(paramDataTypeEnum, this.preferences);
                downloadFile(url, syncFile.getMd5(), paramDataTypeEnum.getVersionKey(), paramUpdateStateListener, paramIUpdateListener, serverVersion);
                return;
              }
              if (isUpdateExpired(paramDataTypeEnum))
              {
                clearUpdateState(paramDataTypeEnum, this.preferences);
                downloadFile(url, syncFile.getMd5(), paramDataTypeEnum.getVersionKey(), paramUpdateStateListener, paramIUpdateListener, serverVersion);
                return;
              }
              QdLog.d(TAG, "###### Not wifi network, cache the task to queue ");
              queuePendingUpdate(paramDataTypeEnum, syncFile, paramUpdateStateListener);
              return;
            }
            QdLog.d(TAG, "###### Needn't download: localVersion = " + localVersion + ", serverVersion = " + serverVersion);
            if (paramUpdateStateListener != null)
            {
              paramUpdateStateListener.onUpdateState(UpdateWrapper.UpdateState.SUCCESS);
              paramUpdateStateListener.onUpdateSuccess("same version, no need to update.");
            }
            return;
          }
          QdLog.e(TAG, "###### Error:mtopResponse::package_all is error");
          if (paramUpdateStateListener != null)
          {
            paramUpdateStateListener.onUpdateState(UpdateWrapper.UpdateState.FAILED);
            paramUpdateStateListener.onUpdateFailed("Unexpected error occurred when parsing object.", null);
          }
        }
        else
        {
          String responseBody = null;
          if (localMtopResponse != null)
            responseBody = new String(localMtopResponse.getBytedata());
          QdLog.e(TAG, "###### Error:MtopClient.syncMtopRequest:" + responseBody);
          if (paramUpdateStateListener != null)
          {
            paramUpdateStateListener.onUpdateState(UpdateWrapper.UpdateState.FAILED);
            paramUpdateStateListener.onUpdateFailed("Unexpected error occurred when MtopRequest.", null);
          }
        }
      }
      catch (Throwable localThrowable)
      {
        // Catches any Throwable, including errors raised while reading the response fields.
        QdLog.e(TAG, "MtopRequest error: ", localThrowable);
        if (paramUpdateStateListener != null)
        {
          paramUpdateStateListener.onUpdateState(UpdateWrapper.UpdateState.FAILED);
          paramUpdateStateListener.onUpdateFailed("MtopRequest failed.", localThrowable);
        }
      }
    }
    else if (Config.getNetworkType() == 3)
    {
      // The request path depends on EnvironmentUtils.isSupportGlobal(). This manager, the type,
      // the default version and both listeners go to SyncRequestCallback, which handles the reply.
      new RequestBuilder().setMethod("POST").setPath(EnvironmentUtils.isSupportGlobal() ? "/gw/qdi.client.libfile.get/2.0" : "/gw/qd.client.libfile.get/1.0").setListener(new SyncRequestCallback(this, paramDataTypeEnum, defaultVersion, paramUpdateStateListener, paramIUpdateListener)).build().execute();
    }
  }
}
