/*
 * Builds the on-disk paths for module files under the app's data directory. Every path method
 * starts from getRootPath, which asks the framework environment for the application context on
 * each call, so the framework must be set up before any path is built. A module's files sit under
 * modules/name, a version's files under modules/name/version with native libraries in its lib
 * folder, and per-module data in a separate modules_data tree.
 */
package cn.brivovia.genericframework.storage;

import android.content.Context;

import cn.brivovia.genericframework.basic.Framework;

import java.io.File;

/**
 * 模块文件的存储位置：根目录为应用数据目录，每个模块在 modules/&lt;name&gt; 下，
 * 每个版本在 modules/&lt;name&gt;/&lt;version&gt; 下。
 */
public class ModuleStorage {

    private static final ModuleStorage INSTANCE = new ModuleStorage();

    public static ModuleStorage getInstance() {
        return INSTANCE;
    }

    /**
     * 应用数据目录
     */
    public String getRootPath() {
        // Looked up on every call; no root path is cached.
        Context context = Framework.getInstance().getEnvironment().getApplicationContext();
        return context.getApplicationInfo().dataDir;
    }

    public String getModuleRootPath(String moduleName) {
        return getRootPath() + File.separator + "modules" + File.separator + moduleName;
    }

    public String getModuleDataPath(String moduleName) {
        return getRootPath() + File.separator + "modules_data" + File.separator + moduleName;
    }

    /**
     * Example: module "a" at version "2" gives root/modules/a/2/lib.
     */
    public String getModuleSoPath(String moduleName, String version) {
        return getModuleRootPath(moduleName) + File.separator + version + File.separator + "lib";
    }

    /**
     * 模块的源文件（未按版本安装时）
     */
    public File getSourceFile(String moduleName) {
        return new File(getModuleRootPath(moduleName), moduleName + ".apk");
    }

    /**
     * 某版本安装后的模块文件
     */
    public File getVersionFile(String moduleName, String version) {
        return new File(getModuleRootPath(moduleName) + File.separator + version, moduleName + ".apk");
    }

    /**
     * Returns the same file as getVersionFile; an installed version lives at its version path.
     */
    public File getInstallFile(String moduleName, String version) {
        return getVersionFile(moduleName, version);
    }

    public File getSignatureFile(String moduleName) {
        return new File(getModuleRootPath(moduleName), "signature");
    }
}
