/*
 * Prepares one module and loads its dex into the app's class loader through a state machine run by
 * loadModule. load takes a per-module lock, and each loop pass runs the step for the current
 * state: clear old versions when the signature changed, create folders, find or copy the APK and
 * check its signature, extract the manifest and native libs, then install the dex. Each step
 * either advances state or calls setStateWithRetry, which lets a failing step run once more before
 * a negative code stops the loop. load does not reset retrying or the cached apkType.
 */
package cn.brivovia.genericframework.module;

import android.content.Context;
import android.util.Log;

import cn.brivovia.genericframework.a.ModuleStorage;
import cn.brivovia.genericframework.b.CloseUtils;
import cn.brivovia.genericframework.b.FileUtils;
import cn.brivovia.genericframework.b.Logger;
import cn.brivovia.genericframework.b.ModuleLock;
import cn.brivovia.genericframework.b.ZipUtils;
import cn.brivovia.genericframework.b.a.ApkZipHolder;
import cn.brivovia.genericframework.basic.HostConfig;
import cn.brivovia.genericframework.basic.PerfStatsService;
import cn.brivovia.genericframework.basic.ServiceLocator;
import cn.brivovia.genericframework.basic.StorageMonitor;
import cn.brivovia.genericframework.basic.TaskCallback;
import cn.brivovia.genericframework.basic.TaskController;
import cn.brivovia.genericframework.exception.DeleteFileException;
import cn.brivovia.genericframework.exception.DiskFullException;

import com.uc.webview.export.cyclone.UCDex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 加载模块
 */
public class ModuleLoader2 {

    /**
     * Property key in the per-version config file. TYPE_APK selects getModuleApkFile; TYPE_LIB
     * selects the copy extracted from the host APK into getLibApkFile.
     */
    public static final String MODULE_APK_DIR_KEY = "module_apk_dir";
    public static final int TYPE_APK = 0;
    public static final int TYPE_LIB = 1;
    private static final String TAG = "ModuleLoader";
    /**
     * Because this flag is static, the task in releaseLock runs at most once per process, across
     * all loader instances.
     */
    private static boolean sHookEnabled = false;
    private static final Integer[] API_LEVELS = new Integer[]{
            15,
            16,
            17,
            18,
            22
    };

    /**
     * Some failures end without an exception (manifest, unzip, or folder and extract errors on a
     * disk that is not full). A normal return therefore does not prove the dex was installed.
     */
    public void load(Context context, ModuleInfo moduleInfo) throws Exception {
        loadLock = new ModuleLock(pathManager.getLockFile(context, moduleInfo.getName()));
        loadLock.lock(true);
        android.util.Log.d(TAG, moduleInfo.getName() + " get the module lock");

        // Each load starts with deleteOldVersion.
        state = StateCode.STATE_START;
        loadModule(context, moduleInfo);
    }

    /**
     * Asks the TaskController to execute one task and ignores its boolean result. The static flag
     * is set before the task runs, so a later disk-full error skips this call.
     */
    private void releaseLock() {
        if (taskController == null || sHookEnabled) {
            return;
        }
        sHookEnabled = true;
        taskController.execute(new TaskCallback() {
            @Override
            public void onResult(boolean hookResult) {
            }
        });
    }

    private void loadModule(Context context, ModuleInfo moduleInfo) throws Exception {
        Logger.info(TAG, moduleInfo.getName() + ":load module start,pid:" + android.os.Process.myPid());
        long start = System.currentTimeMillis();
        // True when this version's manifest file is absent before the steps run; the value only
        // feeds the perf reports.
        File manifestFile = pathManager.getManifestFile(moduleInfo.getName(), moduleInfo.getVersion());
        firstVersion = !manifestFile.exists();
        // The loop runs while state is positive; STATE_SUCCESS (0) and every negative error end
        // it. A step that neither advances nor fails leaves state unchanged and runs again.
        // Example: prepareFolders fails, retrying becomes true and state stays 1, so
        // prepareFolders runs again; a second failure sets ERROR_FOLDER (-3) and the loop exits.
        while (state > 0) {
            switch (state) {
                case StateCode.STATE_OLD_DELETED: // 已删除旧版本
                    prepareFolders(moduleInfo);
                    break;
                case StateCode.STATE_FOLDER_READY: // 已创建目录
                    checkApk(context, moduleInfo);
                    break;
                case StateCode.STATE_APK_READY: // apk准备完毕
                    extractFiles(moduleInfo);
                    break;
                case StateCode.STATE_UNUSED: // 未使用状态
                    break;
                case StateCode.STATE_EXTRACTED: // 资源解压完成
                    loadDex(context, moduleInfo);
                    break;
                case StateCode.STATE_START:
                    deleteOldVersion(moduleInfo);
                    break;
            }
        }
        // Covers exits where loadDex, which releases the lock itself, was never reached.
        loadLock.release();
        long consume = System.currentTimeMillis() - start;
        Logger.info(TAG, moduleInfo.getName() + ":load dex end, consume:" + consume);

        if (state == StateCode.STATE_SUCCESS) {
            HashMap<String, String> params = new HashMap<>();
            params.put("key_jank_type", "key_mdl_dex_jank");
            params.put("key_mdl_id", moduleInfo.getName());
            params.put("key_jank_interval", String.valueOf(consume));
            params.put("key_mdl_version_first", String.valueOf(firstVersion));
            ServiceLocator.getInstance().getService(PerfStatsService.class).report("ctPerf", params);

        } else {
            handleLoadError(state, moduleInfo);
        }
    }

    /**
     * Maps the final error state to an outcome. ERROR_FILE_MODIFIED throws DeleteFileException.
     * Folder, disk-full and extract errors throw DiskFullException when StorageMonitor reports a
     * full disk and are only reported otherwise. ERROR_MANIFEST and ERROR_UNZIP return silently.
     */
    private void handleLoadError(int error, ModuleInfo moduleInfo) throws Exception {
        switch (error) {
            case StateCode.ERROR_FILE_MODIFIED:
                throw new DeleteFileException("can not delete file which has bean modified!");
            case StateCode.ERROR_FOLDER:
            case StateCode.ERROR_DISK_FULL:
            case StateCode.ERROR_EXTRACT:
                if (StorageMonitor.isDiskFull()) {
                    reportError("key_full_disk_error", moduleInfo.getName());
                    releaseLock();
                    throw new DiskFullException(moduleInfo, "load module fail because of disk is full");
                } else {
                    reportError("key_unknow_error", moduleInfo.getName());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 解压lib、检测、判断
     */
    private void extractFiles(ModuleInfo module) {
        // The zip is opened only when the manifest file or the lib folder is missing, and each
        // extractor also skips what already exists. Any exception sets ERROR_EXTRACT directly,
        // without a retry, and ends the loop.
        String n = module.getName();
        String v = module.getVersion();

        // Uses the cached type, so after unzipApkFromLib has switched it to TYPE_LIB this reads
        // the copied APK.
        File apk = getApkFile(getApkType(n, v), n, v);
        File mf = pathManager.getManifestFile(n, v);
        File lib = pathManager.getLibFolder(n, v);

        if (!mf.exists() || !lib.exists()) {
            try {
                ZipFile zipFile = new ZipFile(apk);
                extractManifest(zipFile, n, v);
                extractLibs(zipFile, n, v);
                zipFile.close();
            } catch (Exception e) {
                e.printStackTrace();
                reportError("key_extract_file_fail", n);
                state = StateCode.ERROR_EXTRACT;
                return;
            }
        }
        setState(StateCode.STATE_EXTRACTED);
    }

    /**
     * 删除老版本
     */
    private void deleteOldVersion(ModuleInfo module) {
        // When no signature is stored, or the stored one differs from the expected one, the new
        // signature is written first. Then every entry in the module directory except the current
        // version path is deleted recursively. Deletion results are only logged, and the step
        // always advances. module.getSignature() must be non-null when the directory exists.
        ModuleStorage ps = pathManager;
        File moduleDir = ps.getModuleDir(module.getName());
        String currentVerPath = ps.getCurrentVersionPath(module.getName());
        ModuleSignature signature = new ModuleSignature(module.getName());
        if (moduleDir.exists()) {
            String readSig = signature.readSignature();
            if (readSig == null || !module.getSignature().equals(readSig)) {
                Log.i(TAG, "deleteOldVersion, deleting old version data");
                signature.writeSignature(module.getSignature());
                File[] files = moduleDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (!file.getPath().equals(currentVerPath)) {
                            boolean success = FileUtils.deleteRecursively(file);
                            Log.d(TAG, "deleteOldVersion, path = " + file.getPath() + ",  ret = " + success);
                        }
                    }
                }
            }
        } else {
            // With no module directory there is nothing to delete, so only the signature is
            // recorded.
            signature.writeSignature(module.getSignature());
        }
        setState(StateCode.STATE_OLD_DELETED);
    }

    private void extractManifest(ZipFile zip, String name, String version) throws IOException {
        File mf = pathManager.getManifestFile(name, version);
        if (!mf.exists()) { // 不存在才抽取
            ZipEntry ze = zip.getEntry("ModuleManifest.json");
            if (ze != null) {
                // A failed extraction deletes the partial file, so the exists check above tries
                // again on a later load. A missing ModuleManifest.json entry is not treated as an
                // error.
                boolean success = ZipUtils.extractEntry(zip, ze, mf);
                if (!success) {
                    FileUtils.deleteFile(mf);
                }
            }
        }
    }

    /**
     * 解析ModuleManifest
     */
    private void parseManifest(ModuleInfo module) {
        ModuleStorage ps = pathManager;
        String name = module.getName();
        String version = module.getVersion();
        File manifestFile = ps.getManifestFile(name, version);

        if (manifestFile.exists()) {
            try {
                ArrayList<Module> modules = parseModules(manifestFile.getPath());
                reportModules(modules);
            } catch (Exception e) {
                e.printStackTrace();
                setStateWithRetry(StateCode.ERROR_MANIFEST);
                return;
            }
        }
        setState(StateCode.STATE_EXTRACTED);
    }

    private void reportModules(ArrayList<Module> modules) {
        if (modules != null) {
            modules.size();
        }
    }

    private ArrayList<Module> parseModules(String config) {
        ArrayList<Module> modules = null;
        File configFile = new File(config);
        if (configFile.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(configFile);
                ModuleConfigParser parser = new ModuleConfigParser();

                modules = parser.parseModules(fis);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CloseUtils.closeQuietly(fis);
            }
        }
        return modules;
    }

    /**
     * 解压lib到指定目录
     */
    private void extractLibs(ZipFile zip, String name, String version) throws IOException {
        File lib = pathManager.getLibFolder(name, version);
        // Existence of the lib folder is the only completion marker. If extractFolder throws after
        // mkdirs, the folder is deleted again so later loads retry extraction.
        if (!lib.exists()) {
            lib.mkdirs();
            boolean done = false;
            try {
                ZipUtils.extractFolder(zip, "lib", pathManager.getLibExtractDir(name, version));
                done = true;
            } finally {
                if (!done) {
                    FileUtils.deleteRecursively(lib);
                }
            }
        }
    }

    private void extractManifestFile(File apk, File targetDir) throws IOException {
        ZipFile zip = new ZipFile(apk);
        ZipEntry ze = zip.getEntry(pathManager.getManifestEntryName());
        if (ze != null) {
            ZipUtils.extractEntry(zip, ze, targetDir);
        }
    }

    private void copyManifest(String name, String version) throws Exception {
        File apk = pathManager.getLibApkFile(name, version);
        if (apk == null || !apk.exists()) {
            return;
        }
        String metaDirPath = apk.getParent();
        File metaDir = new File(metaDirPath);
        if (!metaDir.exists()) {
            metaDir.mkdirs();
        }
        File manifest = pathManager.getManifestFile(name, version);
        if (!manifest.exists()) {
            extractManifestFile(apk, metaDir);
        }
    }

    /**
     * 创建文件夹
     */
    private void prepareFolders(ModuleInfo module) {
        // ok is ANDed with each mkdirs result, so any folder that cannot be created fails the
        // step, while folders that already exist do not count. The native lib folder is per module
        // name, not per version.
        boolean ok = true;
        ModuleStorage ps = pathManager;
        String name = module.getName();
        String version = module.getVersion();
        String root = ps.getModuleRootPath(name);
        File rootFile = new File(root);
        if (!rootFile.exists()) {
            ok &= rootFile.mkdirs();
        }
        File verFolder = ps.getVersionFolder(name, version);
        if (!verFolder.exists()) {
            ok &= verFolder.mkdirs();
        }
        File dataFolder = ps.getDexFolder(name, version);
        if (!dataFolder.exists()) {
            ok &= dataFolder.mkdirs();
        }
        File libsFolder = ps.getNativeLibFolder(name);
        if (!libsFolder.exists()) {
            ok &= libsFolder.mkdirs();
        }
        if (ok) {
            if (retrying) { // 重试后的成功，统计
                reportError("key_prepare_folder_retry_success", name);
            }
            setState(StateCode.STATE_FOLDER_READY);
        } else {
            // Only the first failure is reported; on the retry pass a second failure goes straight
            // to ERROR_FOLDER.
            if (!retrying) {
                reportError("key_prepare_folder_fail", name);
            }
            setStateWithRetry(StateCode.ERROR_FOLDER);
        }
    }

    /**
     * 检测apk
     */
    private void checkApk(Context context, ModuleInfo module) {
        // Chooses the APK source. An existing APK that passes the signature check, or any existing
        // APK when checking is disabled, moves to STATE_APK_READY. The exception is a TYPE_APK
        // file on hardware whose name contains mt65, which is replaced by the copy from the host
        // APK. A missing or mismatched APK goes to unzipApkFromLib, which leaves state unchanged
        // on success, so checkApk runs again with the type now TYPE_LIB.
        String name = module.getName();
        String version = module.getVersion();

        int apkType = getApkType(name, version);
        File apkFile = getApkFile(apkType, name, version);
        if (apkFile.exists()) {
            boolean signVerifyEnabled = hostConfig.isSignatureCheckEnabled();
            if (signVerifyEnabled && !isSignatureMatched(apkFile, module.getSignature())) {
                // For a mismatched lib copy, the first pass sets retrying and deletes the file so
                // that it is extracted again; if this pass is already the retry, state becomes
                // ERROR_UNZIP and the method returns. If the delete fails, state becomes
                // ERROR_FILE_MODIFIED, which ends the loop with DeleteFileException.
                if (TYPE_LIB == apkType) {
                    reportError("key_module_apk_no_available", name);
                    setStateWithRetry(StateCode.ERROR_UNZIP);
                    if (state == StateCode.ERROR_UNZIP) {
                        return;
                    }
                    boolean deleteRet = apkFile.delete();
                    if (!deleteRet) {
                        state = StateCode.ERROR_FILE_MODIFIED;
                        reportError("key_module_apk_delete_fail", name);
                    }
                } else {
                    reportError("lib_apk_no_available", name);
                }
                unzipApkFromLib(context, name, version);
            } else {
                if (apkType == TYPE_APK && isMtkDevice()) {
                    unzipApkFromLib(context, name, version);
                } else {
                    // Reached on a retry pass, the recovery is reported before moving on.
                    if (retrying) {
                        reportError("key_extract_module_apk_retry_success", name);
                    }
                    setState(StateCode.STATE_APK_READY);
                }
            }
        } else {
            if (TYPE_LIB == apkType) {
                reportError("module_apk_miss", name);
            }
            unzipApkFromLib(context, name, version);
        }
    }

    /**
     * On success, TYPE_LIB is stored both in the cached field and in the config file, so later
     * getApkType calls for this version return it; state is left for the caller's step to run
     * again. On failure, any partial copy is deleted and one more attempt is allowed.
     */
    private void unzipApkFromLib(Context context, String name, String version) {
        if (copyApkFromLib(context, name, version)) {
            apkType = TYPE_LIB;
            FileUtils.writeProperty(pathManager.getConfigFile(name, version), MODULE_APK_DIR_KEY, String.valueOf(TYPE_LIB));
        } else {
            reportError("unzip_apk_from_lib_fail", name);
            File apk = pathManager.getLibApkFile(name, version);
            if (apk.exists()) {
                apk.delete();
            }
            setStateWithRetry(StateCode.ERROR_UNZIP);
        }
    }

    /**
     * 判断签名是否匹配
     */
    private boolean isSignatureMatched(File apkFile, String signature) {
        // Exceptions from reading the APK signature are swallowed, and String.valueOf turns a null
        // result into the text null. The match is an exact string comparison.
        String along = "";
        try {
            along = String.valueOf(ZipUtils.getApkSignature(apkFile));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return along.equals(signature);
    }

    private ModuleDescriptor parseModuleFile(File file) {
        if (file == null) {
            return null;
        }
        ModuleDescriptor descriptor = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);

            ModuleConfigParser parser = new ModuleConfigParser();
            ModuleDescriptor[] definitions = parser.parse(fis);

            descriptor = definitions[0];
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(fis);
        }
        return descriptor;
    }

    private boolean needsHook(String name, String version) {
        return false;
    }

    private void loadDex(Context context, ModuleInfo moduleInfo) {
        Log.i(TAG, "load dex implement");
        // The module lock is released before the dex install, so the install runs outside it.
        loadLock.release();
        android.util.Log.d(TAG, moduleInfo.getName() + " release the module lock");

        String n = moduleInfo.getName();
        String v = moduleInfo.getVersion();
        int apkType = getApkType(n, v);
        File apkFile = getApkFile(apkType, n, v);
        File dexDir = pathManager.getDexFolder(n, v);
        try {
            ClassLoader classLoader = context.getClassLoader();
            ArrayList<File> dexFiles = new ArrayList<>();
            dexFiles.add(apkFile);

            boolean needCycloneAndHuanta = needsHook(n, v);
            if (needCycloneAndHuanta) {
                android.util.Log.d(TAG, n + " install dex with hook");
                long start = System.currentTimeMillis();
                boolean isOpenSuccess = openThreadHook(context, n);
                ApkZipHolder.installDex(classLoader, dexDir, dexFiles);
                UCDex.closeThreadHook();
                long consume = System.currentTimeMillis() - start;
                android.util.Log.d(TAG, n + " install dex consume = " + consume);
                if (isOpenSuccess) {
                    ModuleOdexMaker.getInstance().addOdexTask(classLoader, dexDir, dexFiles, pathManager.getOdexFile(n, v));
                }

                HashMap<String, String> params = new HashMap<>();
                params.put("key_load_module_type", "ins_dex_w_hook");
                params.put("key_mdl_id", n);
                params.put("key_jank_interval", String.valueOf(consume));
                params.put("load_dex_type", isOpenSuccess ? "load_dex_cyclone" : "load_dex_normal");
                params.put("key_mdl_version_first", String.valueOf(firstVersion));

                ServiceLocator.getInstance().getService(PerfStatsService.class).report("ctPerf", params);
            } else {
                ApkZipHolder.installDex(classLoader, dexDir, dexFiles);
            }
            if (retrying) { // 重试成功，统计
                reportError("key_load_module_retry_success", n);
            }
            setState(StateCode.STATE_SUCCESS);
        } catch (Exception e) {
            e.printStackTrace();
            if (apkType == TYPE_APK && !StorageMonitor.isDiskFull()) {
                unzipApkFromLib(context, n, v);
                // 重试机会再给一次res的解压
                if (this.apkType == TYPE_LIB) {
                    setState(StateCode.STATE_APK_READY);
                }
            } else {
                // For a lib APK or a full disk, the first failure only sets retrying and leaves
                // state at STATE_EXTRACTED, so loadDex runs again; a second failure ends with
                // ERROR_DISK_FULL.
                setStateWithRetry(StateCode.ERROR_DISK_FULL);
            }
        }
    }

    private boolean openThreadHook(Context context, String name) {
        boolean result = UCDex.openThreadHook(context);
        android.util.Log.d(TAG, name + " openThreadHook success = " + result);
        if (!result) {
            reportError("open_hook_fail", name);
        }
        return result;
    }

    /**
     * Retry rule shared by every step. The first failure sets retrying and leaves state unchanged,
     * so the loop reruns the same step. A failure while retrying stores the negative error code,
     * which stops the loop. Successful steps call setState, which clears retrying.
     */
    private void setStateWithRetry(int errorCode) {
        if (retrying) { // stop with the error code after the retry failed too
            state = errorCode;
            retrying = false;
        } else { // set retrying only after first failed
            retrying = true;
        }
    }

    private void setState(int code) {
        state = code;
        retrying = false;
    }

    /**
     * Sends a ctPerf event with the given type and module name; it is used for failures and for
     * retry successes.
     */
    private void reportError(String errorType, String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("key_load_module_type", errorType);
        params.put("key_mdl_id", name);
        ServiceLocator.getInstance().getService(PerfStatsService.class).report("ctPerf", params);
    }

    /**
     * 获取apk类型
     * 默认为apk，判断使用apk还是lib
     */
    public int getApkType(String name, String version) {
        // The type is read once per instance and cached, so name and version only matter on the
        // first call. A missing or empty property defaults to TYPE_APK and is written back. A
        // non-numeric value makes Integer.valueOf throw NumberFormatException.
        if (apkType == -1) { // -1 means has not inited
            File dir = pathManager.getConfigFile(name, version);
            if (!dir.exists()) {
                try {
                    dir.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String type = FileUtils.readProperty(dir, MODULE_APK_DIR_KEY);

            if (type == null || "".equals(type)) {
                apkType = TYPE_APK;
                FileUtils.writeProperty(dir, MODULE_APK_DIR_KEY, String.valueOf(apkType));
            } else {
                apkType = Integer.valueOf(type);
            }
        }

        return apkType;
    }

    private File getApkFile(int type, String name, String version) {
        return type == TYPE_APK ? pathManager.getModuleApkFile(name) : pathManager.getLibApkFile(name, version);
    }

    /**
     * 从lib复制apk
     */
    private boolean copyApkFromLib(Context context, String name, String version) {
        // An existing target counts as success without being extracted again. Otherwise the entry
        // named by getLibApkEntry is extracted from the app's own installed APK (sourceDir), and
        // on success its path is recorded in HostConfig.
        File target = pathManager.getLibApkFile(name, version);
        if (!target.exists()) {
            String expectedMd5 = pathManager.getLibApkEntry(name);
            boolean result = ZipUtils.extractFile(context.getApplicationInfo().sourceDir, expectedMd5, target);
            if (result) {
                hostConfig.recordApkPath(target.getPath());
            }
            return result;
        }
        return true;
    }

    private boolean isMtkDevice() {
        // True when Build.HARDWARE contains mt65 in any letter case.
        String hardware = android.os.Build.HARDWARE;
        return hardware.toLowerCase().contains("mt65");
    }

    /**
     * Set by setStateWithRetry after a step's first failure; cleared by setState or by a second
     * failure.
     */
    private boolean retrying = false;
    private HostConfig hostConfig = ServiceLocator.getInstance().getService(HostConfig.class);
    private int state;
    /**
     * Cached result of getApkType: -1 until first read, and switched to TYPE_LIB by
     * unzipApkFromLib.
     */
    private int apkType = -1;
    private ModuleLock loadLock;
    private TaskController taskController = ServiceLocator.getInstance().getService(TaskController.class);
    private ModuleStorage pathManager = ModuleStorage.getInstance();
    private boolean firstVersion;

    public static interface StateCode {

        /**
         * Positive codes select the next step in loadModule; 0 ends the loop as success.
         */
        public static final int STATE_SUCCESS = 0;
        public static final int STATE_OLD_DELETED = 1;
        public static final int STATE_FOLDER_READY = 2;
        public static final int STATE_APK_READY = 3;
        public static final int STATE_UNUSED = 4;   // UNUSED
        public static final int STATE_EXTRACTED = 5;

        public static final int STATE_START = 7;

        // error status must less than 0
        public static final int ERROR_FILE_MODIFIED = -1;
        public static final int ERROR_DISK_FULL = -2;
        public static final int ERROR_FOLDER = -3;
        public static final int ERROR_EXTRACT = -4;
        public static final int ERROR_MANIFEST = -5;
        public static final int ERROR_UNZIP = -6;
    }
}
