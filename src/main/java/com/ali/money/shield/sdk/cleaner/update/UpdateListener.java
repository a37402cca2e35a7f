/*
 * Installs a newly downloaded rule database after UpdateManager has unpacked it.
 * UpdateManager.downloadFile calls onUpdate on a worker thread, passing the extraction directory
 * and the unzip result. It stores the new version only when onUpdate returns true. The app-clean
 * handler gives its database file to AppCleanSQLHelper, and the junk-cache handler copies its file
 * into the app's database directory. Both handlers delete the extracted file when they finish.
 */
package com.ali.money.shield.sdk.cleaner.update;

import android.content.Context;

import com.ali.money.shield.sdk.cleaner.provider.AppCleanSQLHelper;
import com.ali.money.shield.sdk.cleaner.provider.CleanerProvider;
import com.ali.money.shield.sdk.cleaner.utils.FileUtils;
import com.ali.money.shield.sdk.utils.QdLog;

import java.io.File;

public class UpdateListener
{
  public static interface IUpdateListener
  {
    /**
     * Receives the directory the archive was unpacked into and the unzip result; returning true
     * marks the update as applied, so the caller records the new version.
     */
    public abstract boolean onUpdate(Context paramContext, String paramString, int paramInt);
  }

  public static final IUpdateListener sAppCleanUpdateListener = new IUpdateListener()
  {
    @Override
    public boolean onUpdate(Context paramContext, String paramString, int paramInt)
    {
      String str = paramString + File.separator + "clean_white_list.db";
      File localFile = new File(str);
      boolean bool = AppCleanSQLHelper.updateAppCleanDataBaseWithServerDownload(paramContext, str);
      QdLog.i("UpdateListener", "UpdateScheduleReceiver-> App Clean database update result = " + bool);
      // The extracted file is deleted whether the import succeeded or not.
      localFile.delete();
      return bool;
    }
  };
  public static final IUpdateListener sJunkCacheAllUpdateListener = new IUpdateListener()
  {
    @Override
    public boolean onUpdate(Context paramContext, String paramString, int paramInt)
    {
      String extractedDbPath = paramString + File.separator + "pkgcache_all.db";
      String tempDbPath = paramContext.getDatabasePath("pkgcache.tmp").toString();
      String dbPath = paramContext.getDatabasePath("pkgcache_all.db").toString();
      if (FileUtils.isFileExist(extractedDbPath))
      {
        boolean bool;
        if (FileUtils.isFileExist(dbPath))
        {
          // an existing database is not overwritten; the download goes to the temporary file
          bool = FileUtils.copyFile(extractedDbPath, tempDbPath, false);
        }
        else
        {
          // On a first install the file goes straight to the live database path, and
          // CleanerProvider is told to pick it up only after the copy succeeded.
          bool = FileUtils.copyFile(extractedDbPath, dbPath, false);
          if (bool)
            CleanerProvider.updatePkgCacheDataBaseWithServerDownload(paramContext);
        }
        // The extracted file is removed in both branches, whether the copy succeeded or failed.
        FileUtils.deleteFile(new File(extractedDbPath));
        QdLog.i("UpdateListener", "UpdateScheduleReceiver-> Pkg cache big database update result = " + bool);
        return bool;
      }
      QdLog.i("UpdateListener", "UpdateScheduleReceiver-> Pkg cache big database update result = false");
      return false;
    }
  };
  /**
   * Static slot, null until the setter assigns it; each assignment replaces the previous handler
   * for every user of the class.
   */
  public static IUpdateListener appUninstallUpdateListener;

  public static void setAppUninstallUpdateListener(IUpdateListener paramIUpdateListener)
  {
    appUninstallUpdateListener = paramIUpdateListener;
  }
}
