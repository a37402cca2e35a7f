/*
 * Loads a plugin implementation from versioned apk folders on AsyncTask threads:
 * loadExistingVersion picks an installed or app-bundled version, while installNewVersion
 * validates, unpacks and loads a downloaded apk. Both follow the same steps for a version: extract
 * native libraries, build its class loader, optionally wrap the app context in a PluginContext,
 * and reflectively construct the target class named by LoadParams. Callbacks are called inside
 * doInBackground, so onStart, onSuccess and onFailure run on the worker thread, not the main
 * thread.
 */
package com.norrirel.dynamicloader;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.List;

public class VersionLoader {

    /**
     * Sets the static flag that Logger reads, which turns debug and info output on or off for
     * every later load; warnings are logged either way.
     */
    public static void setDebug(boolean debug) {
        Logger.debugEnabled = debug;
    }

    public static final <T> void loadExistingVersion(final Context context, final LoadParams params,
                                                     final LoadCallback<T> callback) {
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... objects) {
                Context _context = context.getApplicationContext();
                String tag = params.getLogTag();
                Logger.debug(tag + " tryLoad");
                callback.onStart();
                VersionInfo factoryNewestVersion = null;
                LoadConfig config = params.getConfig();
                // The bundled version is a file, named by the config, in the app's native library
                // directory. Its version name is read from that file, and without a name there is
                // no bundled fallback.
                String factoryNewestVersionFileName = config.getSoLibraryName();
                if (!TextUtils.isEmpty(factoryNewestVersionFileName)) {
                    File factoryNewestVersionFile =
                            new File(_context.getApplicationInfo().nativeLibraryDir, factoryNewestVersionFileName);
                    String factoryNewestVersionName = FileHelper.readVersionName(_context, factoryNewestVersionFile);
                    if (!TextUtils.isEmpty(factoryNewestVersionName)) {
                        File factoryNewestVersionRoot =
                                new File(FileHelper.getVersionsRoot(_context, config), factoryNewestVersionName);
                        factoryNewestVersion = new VersionInfo(factoryNewestVersionName, factoryNewestVersionRoot,
                                factoryNewestVersionFile, config);
                    }
                }
                String minVersionName = params.getMinVersion();
                // The minimum is raised to the bundled version when that is newer. For example,
                // min 1.0 with bundled 1.3 skips an installed 1.2 but still tries 1.5. With an
                // empty minimum, compareVersion returns 1, so the bundled name becomes the
                // minimum.
                if (factoryNewestVersion != null) {
                    if (VersionInfo.compareVersion(factoryNewestVersion.versionName, minVersionName) > 0) {
                        minVersionName = factoryNewestVersion.versionName;
                    }
                }
                List<VersionInfo> installedVersions = FileHelper.listInstalledVersions(_context, config, true);
                Logger.debug(tag + " exist versions count " + installedVersions.size());
                Object targetImpl = null;
                Throwable error = null;
                VersionInfo existsNewestVersion = null;
                if (!installedVersions.isEmpty()) {
                    // Versions at or above the minimum are tried in list order, and the first one
                    // that yields an instance wins. A failure only records its throwable and moves
                    // on, so error ends as the last failure seen.
                    for (VersionInfo version : installedVersions) {
                        existsNewestVersion = version;
                        try {
                            if (!TextUtils.isEmpty(minVersionName)) {
                                if (VersionInfo.compareVersion(version.versionName, minVersionName) < 0) {
                                    // older than the minimum version, skip
                                    continue;
                                }
                            }
                            version.ensureSoFiles();
                            version.loadClassLoader();
                            Context ctx = _context;
                            // When wrapping is requested, the target gets a PluginContext built on
                            // this version's class loader and apk path instead of the application
                            // context.
                            if (params.needsWrapper()) {
                                ctx = new PluginContext(_context, version.getClassLoader(), version.apkFile.getAbsolutePath());
                            }
                            targetImpl = instantiateTarget(ctx, version.getClassLoader(), params, version);
                        } catch (Throwable t) {
                            error = t;
                            Logger.warn(error);
                        }
                        if (targetImpl != null) {
                            break;
                        }
                    }
                }
                if (targetImpl == null && factoryNewestVersion != null) {
                    Logger.debug(tag + ", no exist version found, try to load factory version. " + factoryNewestVersion);
                    try {
                        // Native libraries are extracted only when the version folder is first
                        // created. The apk itself stays in the native library directory and is
                        // loaded from there.
                        if (!factoryNewestVersion.versionDir.exists()) {
                            factoryNewestVersion.versionDir.mkdirs();
                            FileHelper.extractSoFiles(factoryNewestVersion.apkFile, factoryNewestVersion.soDir);
                        }
                        factoryNewestVersion.loadClassLoader();
                        Context ctx = _context;
                        if (params.needsWrapper()) {
                            ctx = new PluginContext(_context, factoryNewestVersion.getClassLoader(), factoryNewestVersion.apkFile.getAbsolutePath());
                        }
                        targetImpl = instantiateTarget(ctx, factoryNewestVersion.getClassLoader(), params, factoryNewestVersion);
                        existsNewestVersion = factoryNewestVersion;
                    } catch (Throwable t) {
                        error = t;
                        Logger.warn(error);
                    }
                }

                if (targetImpl == null) {
                    // Without any recorded throwable, as when every installed version was skipped
                    // and nothing is bundled, a generic "version not found" failure is reported.
                    if (error == null) {
                        error = new Exception("version not found");
                    }
                    Logger.warn(error);
                    callback.onFailure(error);
                } else {
                    Logger.debug(tag + " load exist success " + targetImpl);
                    callback.onSuccess(existsNewestVersion, (T) targetImpl);
                }
                return null;
            }
        } .execute();
    }

    public static final <T> void installNewVersion(final boolean preloadOnly, final Context context,
                                                   final String currentVersion, final String newVersion,
                                                   final File downloadFile, final LoadParams params,
                                                   final LoadCallback<T> callback) {
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params1) {
                File newVersionRoot = null;
                try {
                    String tag = params.getLogTag();
                    Logger.debug(tag + " load new version " + newVersion + ", current version " + currentVersion + ", new version file " + downloadFile);
                    callback.onStart();
                    // The new version must be strictly higher than the current one: installing 2.0
                    // over 2.0 throws, and an empty new name never passes, since it ranks at or
                    // below any current name.
                    if (VersionInfo.compareVersion(newVersion, currentVersion) <= 0) {
                        throw new Exception("Try to load a lower version, current version: "
                                + currentVersion + ", new version: " +newVersion);
                    }
                    if (downloadFile == null || !downloadFile.exists()) {
                        throw new Exception("new version file does not exist " + downloadFile);
                    } else if (TextUtils.isEmpty(newVersion)) {
                        throw new Exception("new version name is empty");
                    }
                    Context _context = context.getApplicationContext();
                    LoadConfig config = params.getConfig();
                    String realVersion = FileHelper.readVersionName(_context, downloadFile);
                    if (!TextUtils.equals(realVersion, newVersion)) {
                        throw new Exception("version name in apk file [" + realVersion + "] is not match with the given version name [" + newVersion + "]");
                    }
                    String minVersionName = params.getMinVersion();
                    if (!TextUtils.isEmpty(minVersionName)) {
                        int compareResult = VersionInfo.compareVersion(newVersion, minVersionName);
                        if (compareResult < 0) {
                            throw new Exception("version name in apk file is less than the given mini version!");
                        }
                    }
                    // Any leftover folder for this version is deleted and recreated first, so
                    // unpacking and class loading start from an empty directory.
                    newVersionRoot = new File(FileHelper.getVersionsRoot(_context, config), newVersion);
                    FileHelper.deleteRecursively(newVersionRoot);
                    newVersionRoot.mkdirs();
                    VersionInfo version = new VersionInfo(realVersion, newVersionRoot, config);
                    version.apkFile.delete();
                    // A rename is tried first. If the apk is not at its target afterwards, as when
                    // renameTo cannot move across file systems, the download is copied instead.
                    downloadFile.renameTo(version.apkFile);
                    if (version.apkFile.exists()) {
                        Logger.debug(tag + " move file success");
                    } else {
                        Logger.warn(tag + " move file failed, try copy...");
                        FileHelper.copyFile(downloadFile, version.apkFile);
                    }
                    version.ensureSoFiles();
                    Logger.debug(tag + " new version extractSoFiles success");
                    version.loadClassLoader();
                    Context ctx = _context;
                    if (params.needsWrapper()) {
                        ctx = new PluginContext(_context, version.getClassLoader(), version.apkFile.getAbsolutePath());
                    }
                    Object targetImpl = null;
                    Class<?> targetClass = null;
                    // With preloadOnly the target class is only loaded, not constructed, so
                    // onSuccess receives a null targetImpl.
                    if (preloadOnly) {
                        targetClass = version.getClassLoader().loadClass(params.getTargetClassName());
                        Logger.debug(tag + " preload only, target class: " + targetClass);
                    } else {
                        targetImpl = instantiateTarget(ctx, version.getClassLoader(), params, version);
                        Logger.debug(tag + " generate target impl: " + targetImpl);
                    }
                    Logger.debug(tag + " new version prepare success, " + version);
                    // delete other version except current and new version
                    List<VersionInfo> installedVersions = FileHelper.listInstalledVersions(_context, config, false);
                    // Cleanup runs only after the new version has loaded, and it deletes every
                    // installed folder except those of the current and the new version.
                    for (VersionInfo installedVersion : installedVersions) {
                        if (!TextUtils.equals(installedVersion.versionName, currentVersion)
                                && !TextUtils.equals(installedVersion.versionName, realVersion)) {
                            FileHelper.deleteRecursively(installedVersion.versionDir);
                        }
                    }
                    callback.onSuccess(version, (T) targetImpl);
                } catch (Throwable e) {
                    Logger.warn(e);
                    FileHelper.deleteRecursively(newVersionRoot);
                    callback.onFailure(e);
                }
                return null;
            }
        }.execute();
    }

    private static <T> T instantiateTarget(Context context, ClassLoader classLoader, LoadParams params,
                                           VersionInfo version) throws Exception {
        // getConstructor only finds a public constructor whose parameter types exactly match
        // getConstructorTypes. The cast to T is unchecked, so a wrong type only shows up where the
        // caller uses the result.
        Class<?> targetClass = classLoader.loadClass(params.getTargetClassName());
        Constructor<?> constructor = targetClass.getConstructor(params.getConstructorTypes());
        return (T) constructor.newInstance(params.getConstructorArgs(context, version));
    }



    /**
     * Supplies what a load needs: the target class and constructor signature, the folder layout,
     * the minimum version and whether to wrap the context. getConstructorTypes and
     * getConstructorArgs must agree in count and order, since the arguments go straight to the
     * constructor found for those types.
     */
    public interface LoadParams {
        String getLogTag();

        Class[] getConstructorTypes();

        Object[] getConstructorArgs(Context context, VersionInfo version);

        LoadConfig getConfig();

        String getMinVersion();

        String getTargetClassName();

        boolean needsWrapper();

    }

    /**
     * Called from the AsyncTask's background thread, so implementations that touch views must post
     * that work to the main thread.
     */
    public interface LoadCallback<T>{

        void onStart();

        void onSuccess(VersionInfo version, T targetImpl);

        void onFailure(Throwable cause);
    }

}
