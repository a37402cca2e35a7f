/*
 * Builds a Context for a dynamically loaded module whose Resources come from the module's APK
 * path. createContext picks the path from ModuleStorage. createResources obtains an AssetManager,
 * adds that path through the hidden addAssetPath method by reflection, and wraps the result in
 * ModuleContextWrapper. Failures are split in two: DiskFullException when addAssetPath fails and
 * StorageMonitor reports a full disk, and LoadContextException for anything else. The time taken
 * is reported to PerfStatsService.
 */
package cn.brivovia.genericframework.module;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;

import cn.brivovia.genericframework.basic.PerfStatsService;
import cn.brivovia.genericframework.basic.ServiceLocator;
import cn.brivovia.genericframework.basic.StorageMonitor;
import cn.brivovia.genericframework.util.ReflectionUtil;
import cn.brivovia.genericframework.storage.ModuleStorage;
import cn.brivovia.genericframework.exception.DiskFullException;
import cn.brivovia.genericframework.exception.LoadContextException;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ModuleContextLoader {

    private static final String TAG = "ModuleContextLoader";

    private static AssetManager createAssetManager(Context context) throws LoadContextException, DiskFullException {
        // From Lollipop on, the host's own AssetManager is reused and the module path is added to
        // it. Below that, a new AssetManager is created and given the host package path first, so
        // host resources stay reachable alongside the module's.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getAssets();
        } else {
            // SDK 20及以下版本
            try {
                AssetManager assetMan = AssetManager.class.newInstance();
                addAssetPath(assetMan, context.getPackageResourcePath());
                return assetMan;
            } catch (DiskFullException e) {
                // Rethrown unwrapped so that callers can tell a full disk apart from other
                // failures.
                throw e;
            } catch (Exception e) {
                throw new LoadContextException(e);
            }
        }
    }

    /**
     * 创建模块资源
     */
    private static Resources createResources(Context originalContext, String path) throws LoadContextException, DiskFullException {
        Resources original = originalContext.getResources();
        try {
            AssetManager assetMan = createAssetManager(originalContext);
            addAssetPath(assetMan, path);
            // The new Resources share the host's display metrics and configuration, so density and
            // locale match the host.
            Resources r = new Resources(assetMan, original.getDisplayMetrics(), original.getConfiguration());
            return r;
        } catch (DiskFullException e) {
            throw e;
        } catch (Exception e) {
            throw new LoadContextException(e);
        }
    }

    private static void addAssetPath(AssetManager assetMan, String path) throws Exception {
        Method addAssetPathMethod = ReflectionUtil.getMethod(AssetManager.class, "addAssetPath", new Class<?>[] { String.class });
        // addAssetPath is not public API, so the method is opened with setAccessible before it is
        // invoked.
        addAssetPathMethod.setAccessible(true);
        // addAssetPath返回值不大于0表示添加失败
        int result = (Integer) addAssetPathMethod.invoke(assetMan, path);
        // A result of 0 or less means the path was not added. For example, a result of 0 while the
        // disk is full becomes a DiskFullException, and the same result with free space becomes a
        // LoadContextException.
        if (result <= 0) {
            if (StorageMonitor.isDiskFull()) {
                throw new DiskFullException("Failed to add asset path:" + path + ", result:" + result + ", disk is full!");
            } else {
                throw new LoadContextException("Failed to add asset path:" + path + ", result:" + result);
            }
        }
    }

    public static Context createContext(Context context, ModuleInfo moduleInfo, int type) throws LoadContextException, DiskFullException {

        long start = System.currentTimeMillis();

        String moduleName = moduleInfo.getName();
        String moduleVersion = moduleInfo.getVersion();
        File moduleDir;
        // Type 0 resolves the module's source file by name only. Any other type resolves the file
        // for the given name and version.
        if (type == 0) {
            moduleDir = ModuleStorage.getInstance().getSourceFile(moduleName);
        } else {
            moduleDir = ModuleStorage.getInstance().getVersionFile(moduleName, moduleVersion);
        }
        Resources resources = createResources(context, moduleDir.getAbsolutePath());
        if (resources == null) {
            throw new LoadContextException("Could not generate Resources from " + moduleDir);
        }
        ModuleContextWrapper wrapper = new ModuleContextWrapper(context, resources);
        long end = System.currentTimeMillis();
        // Elapsed milliseconds are reported with the module name under the ctPerf event. For
        // example, start 1000 and end 1250 give the interval "250".
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put("key_jank_type", "key_mdl_res_jank");
        properties.put("key_mdl_id", moduleName);
        properties.put("key_jank_interval", String.valueOf(end - start));
        ServiceLocator.getInstance().getService(PerfStatsService.class).stat("ctPerf", properties);
        return wrapper;
    }
}
