/*
 * Singleton resolving module paths, most of them delegating to ModuleStorage so both agree on
 * where module files live. A module's version directory is the version name placed under the
 * module's root path.
 */
package cn.brivovia.genericframework.env;

import android.content.Context;

import cn.brivovia.genericframework.storage.ModuleStorage;

import java.io.File;

/**
 * 应用与模块的路径：基础目录为应用数据目录，模块目录与{@link ModuleStorage}一致
 */
public class PathManager {

    private static final PathManager INSTANCE = new PathManager();

    public static PathManager getInstance() {
        return INSTANCE;
    }

    public String getBasePath() {
        return ModuleStorage.getInstance().getRootPath();
    }

    public File getModuleDir(String moduleName) {
        return new File(ModuleStorage.getInstance().getModuleRootPath(moduleName));
    }

    /**
     * Same directory as getModuleVersionDir, returned as an absolute path string rather than a
     * File.
     */
    public String getModuleDir(String moduleName, String version) {
        return getModuleVersionDir(moduleName, version).getAbsolutePath();
    }

    public File getModuleVersionDir(String moduleName, String version) {
        return new File(ModuleStorage.getInstance().getModuleRootPath(moduleName), version);
    }

    /**
     * 模块加载时使用的文件锁
     */
    public static File getLockFile(Context context, String moduleName) {
        // Built from the app's data directory directly, not from ModuleStorage. For example,
        // module "news" gives dataDir/modules/news.lock.
        return new File(context.getApplicationInfo().dataDir + File.separator + "modules" + File.separator + moduleName + ".lock");
    }
}
