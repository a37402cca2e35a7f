/*
 * Decides which loaded modules still need preloading. It reads a JSON list from dynamic config and
 * checks each listed package for a compiled dex file under its module directory. It gathers the
 * "msg" value of each package that lacks that file. If anything is gathered, it starts the
 * framework's PreloadThread with the configured interval and CPU busy threshold. The framework's
 * preloadStarted flag makes sure that thread is started at most once.
 */
package cn.brivovia.gamemanager.startup.init;

import cn.brivovia.framework.adapter.ModuleAssetLoader;
import cn.brivovia.gamemanager.startup.init.timing.InitTask;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.module.ModuleDefinition;
import cn.brivovia.genericframework.module.PreloadThread;
import cn.brivovia.genericframework.path.PathManager;
import cn.brivovia.library.dynamicconfig.DynamicConfig;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class PreloadModulesTask implements InitTask {
    final DirCache host;

    PreloadModulesTask(DirCache host) {
        this.host = host;
    }

    @Override
    public final void execute() {
        try {
            String str = DynamicConfig.getInstance().getString("module_preload_list");
            long interval = DynamicConfig.getInstance().getLong("module_preload_interval");
            // The threshold is parsed from a string, so a missing or non-numeric value throws
            // here, and the catch at the end skips the whole preload.
            float cpuBusyThreshold = Float.valueOf(DynamicConfig.getInstance().getString("module_preload_cpu_busy_threshold"));
            ArrayList<String> msgNeedPreLoad = new ArrayList<>();
            JSONArray array = new JSONArray(str);
            for (int i = 0, len = array.length(); i < len; i++) {
                JSONObject object = array.getJSONObject(i);
                String pkgName = object.optString("pkg");
                // Only the first loaded module with that package name is checked; listed packages
                // that are not loaded are ignored.
                for (ModuleDefinition moduleDefinition : ModuleAssetLoader.loadedModules) {
                    if (pkgName.equals(moduleDefinition.info().packageName)) {
                        // 找到预下载的模块

                        String version = moduleDefinition.info().version;
                        String dir = PathManager.getInstance().getModuleDir(pkgName, version);
                        // For package "a.b" this yields code_cache/liba.b.dex, using the platform
                        // separator, inside the module's versioned directory.
                        String code_cache = new StringBuffer("code_cache")
                                .append(File.separator)
                                .append("lib")
                                .append(pkgName)
                                .append(".dex")
                                .toString();
                        File f = new File(dir, code_cache);
                        if (!f.exists()) {
                            msgNeedPreLoad.add(object.optString("msg"));
                        }
                        break;
                    }
                }
            }
            if (msgNeedPreLoad.size() > 0) {
                GenericFramework framework = GenericFramework.getInstance();
                // the preload thread is started only once
                if (!framework.preloadStarted) {
                    // The flag is set only after start returns, so if start throws, the flag stays
                    // false.
                    new PreloadThread(framework.environment.context, framework.dispatcher, msgNeedPreLoad, interval, cpuBusyThreshold).start();
                    framework.preloadStarted = true;
                }
            }
        } catch (Exception e) {
            // Eat
        }
    }
}
