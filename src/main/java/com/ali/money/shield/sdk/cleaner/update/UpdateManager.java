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
  public static final int APP_CLEAN_TYPE = 0;
  public static final String APP_CLEAN_UPDATE_TIME_KEY = "app_clean_update_time_key";
  public static final String APP_CLEAN_VERSION_KEY = "app_clean_version_key";
  public static final String JUNK_CACHE_ALL_DOWNLOAD_MD5_KEY = "junk_cache_all_download_md5_key";
  public static final String JUNK_CACHE_ALL_DOWNLOAD_URL_KEY = "junk_cache_all_download_url_key";
  public static final String JUNK_CACHE_ALL_SERVER_VERSION_KEY = "junk_cache_all_server_version_key";
  public static final int JUNK_CACHE_ALL_TYPE = 1;
  public static final String JUNK_CACHE_ALL_UPDATE_TIME_KEY = "junk_cache_all_update_time_key";
  public static final String JUNK_CACHE_ALL_VERSION_KEY = "junk_cache_all_version_key";
  static final String TAG = LogHelper.makeLogTag(UpdateManager.class);
  private static TreeMap<DataTypeEnum, UpdateWrapper.UpdateStateListener> stateListeners = null;
  Context context = null;
  SharedPreferences preferences = null;

  public UpdateManager(Context paramContext)
  {
    this.context = paramContext;
    if (this.preferences == null)
      this.preferences = PrefHelper.getSharedPreferences(this.context, "ali_cleaner_pref_name");
  }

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

  private static void startPendingDownload(Context paramContext, int paramInt, DataTypeEnum paramDataTypeEnum, UpdateListener.IUpdateListener paramIUpdateListener)
  {
    if (paramIUpdateListener == null)
      return;
    // Taking the listener out of the map hands it to this download alone; a later
    // queueDownloadTask cannot cancel it.
    UpdateWrapper.UpdateStateListener localUpdateStateListener = setStateListener(paramDataTypeEnum, null);
    UpdateManager localUpdateManager = new UpdateManager(paramContext);
    SharedPreferences localSharedPreferences = localUpdateManager.getSharedPreferences();
    if (localSharedPreferences != null)
    {
      String str = localSharedPreferences.getString(paramDataTypeEnum.getDownloadUrlKey(), null);
      if ((str != null) && (str.length() > 0))
      {
        String str2 = localSharedPreferences.getString(paramDataTypeEnum.getMD5Key(), null);
        // The stored server version falls back to the caller's default when missing;
        // clearDownloadInfo writes 0, not a removal, so a cleared entry yields 0.
        int i = localSharedPreferences.getInt(paramDataTypeEnum.getServerVersionKey(), paramInt);
        // The queued info is cleared before downloading, so a failed download is not retried from
        // the queue; the next server check must queue it again.
        clearUpdateState(paramDataTypeEnum, localSharedPreferences);
        localUpdateManager.downloadFile(str, str2, paramDataTypeEnum.getVersionKey(), localUpdateStateListener, paramIUpdateListener, i);
        return;
      }
    }
    // Reached when there is no queued URL, so a listener left waiting for wifi is failed rather
    // than left hanging.
    if (localUpdateStateListener != null)
    {
      localUpdateStateListener.onUpdateState(UpdateWrapper.UpdateState.FAILED);
      localUpdateStateListener.onUpdateFailed("Preferences read error", null);
    }
  }

  // stores the download info so that it can run later on wifi
  void queuePendingUpdate(DataTypeEnum paramDataTypeEnum, RegularSyncFile paramRegularSyncFile, UpdateWrapper.UpdateStateListener paramUpdateStateListener)
  {
    // Any listener still waiting for this type is failed before the new one is stored, so at most
    // one waits per type.
    UpdateWrapper.UpdateStateListener localUpdateStateListener = setStateListener(paramDataTypeEnum, null);
    if (localUpdateStateListener != null)
    {
      localUpdateStateListener.onUpdateState(UpdateWrapper.UpdateState.FAILED);
      localUpdateStateListener.onUpdateFailed("canceled by another updating", null);
    }
    if ((paramDataTypeEnum != null) && (paramRegularSyncFile != null) && (this.preferences != null))
    {
      String str = this.preferences.getString(paramDataTypeEnum.getDownloadUrlKey(), null);
      SharedPreferences.Editor localEditor;
      // Only a first queueing records the time; a changed URL keeps the old time, so the three-day
      // staleness counts from the first queued request.
      if (str == null)
      {
        localEditor = this.preferences.edit().putString(paramDataTypeEnum.getDownloadUrlKey(), paramRegularSyncFile.getUrl()).putLong(paramDataTypeEnum.getUpdateTimeKey(), System.currentTimeMillis());
        localEditor.putString(paramDataTypeEnum.getMD5Key(), paramRegularSyncFile.getMd5()).putInt(paramDataTypeEnum.getServerVersionKey(), paramRegularSyncFile.getVersion()).apply();
      }
      else if (!str.equals(paramRegularSyncFile.getUrl()))
      {
        localEditor = this.preferences.edit().putString(paramDataTypeEnum.getDownloadUrlKey(), paramRegularSyncFile.getUrl());
        localEditor.putString(paramDataTypeEnum.getMD5Key(), paramRegularSyncFile.getMd5()).putInt(paramDataTypeEnum.getServerVersionKey(), paramRegularSyncFile.getVersion()).apply();
      }
      if (paramUpdateStateListener != null)
      {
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
    String str = this.preferences.getString(paramDataTypeEnum.getDownloadUrlKey(), null);
    if ((str != null) && (str.length() > 0))
    {
      long l = this.preferences.getLong(paramDataTypeEnum.getUpdateTimeKey(), 0L);
      // 259200000 ms is 3 days (3 × 24 × 3600 × 1000). A missing time reads as 0, so a queued URL
      // without a time counts as stale at once.
      if (System.currentTimeMillis() - l >= 259200000L)
        return true;
    }
    return false;
  }

  static void clearUpdateState(DataTypeEnum paramDataTypeEnum, SharedPreferences paramSharedPreferences)
  {
    // Writing null through putString removes the key, so a later getString returns null and
    // hasPendingUpdateRequest sees nothing queued.
    if ((paramDataTypeEnum != null) && (paramSharedPreferences != null))
      paramSharedPreferences.edit().putString(paramDataTypeEnum.getDownloadUrlKey(), null).putLong(paramDataTypeEnum.getUpdateTimeKey(), 0L).putString(paramDataTypeEnum.getMD5Key(), null).putInt(paramDataTypeEnum.getServerVersionKey(), 0).apply();
  }

  public static boolean hasPendingUpdateRequest(Context paramContext)
  {
    SharedPreferences localSharedPreferences = PrefHelper.getSharedPreferences(paramContext, "ali_cleaner_pref_name");
    String str = null;
    if (localSharedPreferences != null)
    {
      String[] arrayOfString1 = new String[1];
      arrayOfString1[0] = DataTypeEnum.APP_CLEAN.getDownloadUrlKey();
      str = localSharedPreferences.getString(arrayOfString1[0], null);
      if (str == null)
      {
        String[] arrayOfString2 = new String[1];
        arrayOfString2[0] = DataTypeEnum.JUNK_CACHE_ALL.getDownloadUrlKey();
        str = localSharedPreferences.getString(arrayOfString2[0], null);
      }
    }
    // An empty string for the app clean URL stops the check and hides a queued junk cache URL;
    // only null falls through to the second key.
    return (str != null) && (str.length() > 0);
  }

  public static synchronized void runPendingUpdateRequest(Context paramContext)
  {
    // The second argument is the default server version if none was stored: 1 for the app clean
    // data and 0 for the junk cache.
    startPendingDownload(paramContext, 1, DataTypeEnum.APP_CLEAN, UpdateListener.sAppCleanUpdateListener);
    startPendingDownload(paramContext, 0, DataTypeEnum.JUNK_CACHE_ALL, UpdateListener.sJunkCacheAllUpdateListener);
  }

  public static UpdateWrapper.UpdateStateListener setStateListener(DataTypeEnum paramDataTypeEnum, UpdateWrapper.UpdateStateListener paramUpdateStateListener)
  {
    synchronized (UpdateManager.class)
    {
      UpdateWrapper.UpdateStateListener localUpdateStateListener = null;
      // The map is built on first use; on that call no earlier listener can exist, so null is
      // returned.
      if (stateListeners == null)
        stateListeners = new TreeMap<DataTypeEnum, UpdateWrapper.UpdateStateListener>();
      else
        localUpdateStateListener = stateListeners.get(paramDataTypeEnum);
      // A null listener removes the entry; the earlier listener is returned either way so the
      // caller can notify it.
      if (paramUpdateStateListener == null)
        stateListeners.remove(paramDataTypeEnum);
      else
        stateListeners.put(paramDataTypeEnum, paramUpdateStateListener);
      return localUpdateStateListener;
    }
  }

  public void downloadFile(final String paramString1, final String paramString2, final String paramString3, final UpdateWrapper.UpdateStateListener paramUpdateStateListener, final UpdateListener.IUpdateListener paramIUpdateListener, final int paramInt)
  {
    final DownloadManager localDownloadManager = DownloadManager.getInstance(this.context);
    final DownloadCallback localDownloadCallback = new DownloadCallback(paramString1)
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
        final String str = dir + File.separator + fileName;
        QdLog.d(UpdateManager.TAG, "###### downloadFile success, file = " + str);
        if (paramUpdateStateListener != null)
          paramUpdateStateListener.onUpdateState(UpdateWrapper.UpdateState.UPDATING);
        // Without a listener nothing is applied and the case is reported as a missing file, even
        // when the file exists.
        if ((FileUtils.isFileExist(str)) && (paramIUpdateListener != null))
        {
          // Unzip and import run on a new thread so the download callback returns at once;
          // listener callbacks then come from that thread.
          new Thread(new Runnable()
          {
            @Override
            public void run()
            {
              File localFile = new File(str);
              // Extracts next to the download; the archive is deleted afterwards whatever the
              // result.
              int i = FileUtils.unzip(dir + File.separator, str);
              // The version key is written only when the listener reports success, so a failed
              // import leaves the older version and the next check retries.
              if (paramIUpdateListener.onUpdate(UpdateManager.this.context, dir, i))
              {
                SharedPreferences.Editor localEditor3 = UpdateManager.this.preferences.edit();
                localEditor3.putInt(paramString3, paramInt);
                localEditor3.apply();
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
    QdLog.d(TAG, "downloadFile startDownload:" + paramString1);
    localDownloadManager.startDownload(FileUtils.getFileNameFromUrl(paramString1), paramString1, paramString2, localDownloadCallback);
  }

  public SharedPreferences getSharedPreferences()
  {
    return this.preferences;
  }

  public void updateDatabaseFromServer(final int paramInt, final DataTypeEnum paramDataTypeEnum, final UpdateWrapper.UpdateStateListener paramUpdateStateListener, final UpdateListener.IUpdateListener paramIUpdateListener)
  {
    QdLog.i(TAG, "updateDatabaseFromServer:getNetworkType=" + Config.getNetworkType());
    // Network type 2 uses the TOP client, 1 uses mtop and 3 the HTTP gateway; any other value
    // returns without calling the listener.
    if (Config.getNetworkType() == 2)
    {
      String str0 = MssdkClientManager.getInstance().getTopAppKey();
      String str1 = MssdkClientManager.getInstance().getAppSecret();
      // Without both a key and a secret the request is not sent and the listener is never told.
      if ((str0 == null) || (str0.length() <= 0) || (str1 == null) || (str1.length() <= 0))
      {
        QdLog.e(TAG, "appKey/appSecrect is empty, please set...");
        return;
      }
      Map<String, String> localHashMap = new HashMap<String, String>();
      JSONObject localJSONObject6 = new JSONObject();
      localJSONObject6.put("os_ver", Build.VERSION.RELEASE);
      localJSONObject6.put("os_type", Integer.valueOf(0));
      localJSONObject6.put("sdk_ver", "1.0.0");
      localHashMap.put("top_sdk_context", localJSONObject6.toString());
      try
      {
        String str2 = MssdkClientManager.getInstance().getClient().syncRequest(localHashMap);
        try
        {
          JSONObject localJSONObject2 = getLibFileFromArray(paramDataTypeEnum, JSONArray.parseArray(str2));
          if (localJSONObject2 != null)
          {
            RegularSyncFile localRegularSyncFile2 = new RegularSyncFile();
            localRegularSyncFile2.setMd5(localJSONObject2.getString("md5"));
            // A missing size or version makes getInteger return null and unboxing throws; the
            // catch below reports it as a failed request.
            localRegularSyncFile2.setSize(localJSONObject2.getInteger("size").intValue());
            localRegularSyncFile2.setUrl(localJSONObject2.getString("url"));
            localRegularSyncFile2.setVersion(localJSONObject2.getInteger("version"));
            String str3 = localRegularSyncFile2.getUrl();
            int j = localRegularSyncFile2.getVersion();
            // When no local version is stored the caller's default is used, so a default at or
            // above the server version skips the download.
            int k = this.preferences.getInt(paramDataTypeEnum.getVersionKey(), paramInt);
            // A download happens only for a strictly newer server version; equal or older versions
            // report success.
            if ((k < j) && (str3 != null))
            {
              // On wifi the update downloads now and replaces any queued request.
              if (NetworkUtils.isWifiConnected(this.context))
              {
                clearUpdateState(paramDataTypeEnum, this.preferences);
                downloadFile(str3, localRegularSyncFile2.getMd5(), paramDataTypeEnum.getVersionKey(), paramUpdateStateListener, paramIUpdateListener, j);
                return;
              }
              // Off wifi a request queued three days or more downloads anyway, so updates are not
              // held back forever.
              if (isUpdateExpired(paramDataTypeEnum))
              {
                clearUpdateState(paramDataTypeEnum, this.preferences);
                downloadFile(str3, localRegularSyncFile2.getMd5(), paramDataTypeEnum.getVersionKey(), paramUpdateStateListener, paramIUpdateListener, j);
                return;
              }
              QdLog.i(TAG, "###### Not wifi network, cache the task to queue ");
              // Otherwise the request is stored and the listener parked as waiting for wifi.
              queuePendingUpdate(paramDataTypeEnum, localRegularSyncFile2, paramUpdateStateListener);
              return;
            }
            QdLog.i(TAG, "###### Needn't download: localVersion = " + k + ", serverVersion = " + j);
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
        if ((localMtopResponse != null) && (localMtopResponse.isApiSuccess()))
        {
          // A missing data object or libFiles entry throws here and is caught by the Throwable
          // handler below.
          String localObject = localMtopResponse.getDataJsonObject().toString();
          JSONObject localJSONObject4 = JSONObject.parseObject(localObject);
          QdLog.d(TAG, "mtopResponse::getDataJsonObject=" + localObject);
          JSONObject localJSONObject5 = getLibFileByType(paramDataTypeEnum, localJSONObject4.getJSONObject("libFiles"));
          QdLog.d(TAG, "mtopResponse::package_all=" + localJSONObject5);
          if (localJSONObject5 != null)
          {
            RegularSyncFile localRegularSyncFile4 = new RegularSyncFile();
            localRegularSyncFile4.setMd5(localJSONObject5.getString("md5"));
            localRegularSyncFile4.setSize(localJSONObject5.getInteger("size").intValue());
            localRegularSyncFile4.setUrl(localJSONObject5.getString("url"));
            localRegularSyncFile4.setVersion(localJSONObject5.getInteger("version"));
            String str5 = localRegularSyncFile4.getUrl();
            int n = localRegularSyncFile4.getVersion();
            int i1 = this.preferences.getInt(paramDataTypeEnum.getVersionKey(), paramInt);
            if ((i1 < n) && (str5 != null))
            {
              if (NetworkUtils.isWifiConnected(this.context))
              {
                clearUpdateState(paramDataTypeEnum, this.preferences);
                downloadFile(str5, localRegularSyncFile4.getMd5(), paramDataTypeEnum.getVersionKey(), paramUpdateStateListener, paramIUpdateListener, n);
                return;
              }
              if (isUpdateExpired(paramDataTypeEnum))
              {
                clearUpdateState(paramDataTypeEnum, this.preferences);
                downloadFile(str5, localRegularSyncFile4.getMd5(), paramDataTypeEnum.getVersionKey(), paramUpdateStateListener, paramIUpdateListener, n);
                return;
              }
              QdLog.d(TAG, "###### Not wifi network, cache the task to queue ");
              queuePendingUpdate(paramDataTypeEnum, localRegularSyncFile4, paramUpdateStateListener);
              return;
            }
            QdLog.d(TAG, "###### Needn't download: localVersion = " + i1 + ", serverVersion = " + n);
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
          String str4 = null;
          if (localMtopResponse != null)
            str4 = new String(localMtopResponse.getBytedata());
          QdLog.e(TAG, "###### Error:MtopClient.syncMtopRequest:" + str4);
          if (paramUpdateStateListener != null)
          {
            paramUpdateStateListener.onUpdateState(UpdateWrapper.UpdateState.FAILED);
            paramUpdateStateListener.onUpdateFailed("Unexpected error occurred when MtopRequest.", null);
          }
        }
      }
      catch (Throwable localThrowable)
      {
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
      // The path depends on whether global support is on; the response arrives in the listener
      // below, so this method returns before the result is known.
      new RequestBuilder().setMethod("POST").setPath(EnvironmentUtils.isSupportGlobal() ? "/gw/qdi.client.libfile.get/2.0" : "/gw/qd.client.libfile.get/1.0").setListener(new SyncRequestCallback(this, paramDataTypeEnum, paramInt, paramUpdateStateListener, paramIUpdateListener)).build().execute();
    }
  }
}
