package com.taobao.alivfssdk.cache;

import android.content.Context;

import cn.brivovia.library.status.GlobalContext;

import com.taobao.alivfssdk.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The registry of module caches: a() is the instance, a(module) the module's cache manager
 * (created on first use in files/AVFSCache/module), b(module) closes it and deletes its data.
 */
public class d {
    private static final String TAG = "AVFSCacheRegistry";
    private static final String BASE_DIR = "AVFSCache";
    private static final d INSTANCE = new d();

    private final Map<String, b_2> managers = new HashMap<>();

    public static d a() {
        return INSTANCE;
    }

    private d() {
    }

    private static File baseDir() {
        Context context = GlobalContext.getInstance().getApplication();
        return context == null ? null : new File(context.getFilesDir(), BASE_DIR);
    }

    /**
     * @return the module's cache manager; without an application its caches keep nothing
     */
    public synchronized b_2 a(String module) {
        b_2 manager = managers.get(module);
        if (manager == null) {
            File base = baseDir();
            manager = new b_2(module, base == null ? null : new File(base, module));
            managers.put(module, manager);
        }
        return manager;
    }

    /**
     * Closes the module's caches and deletes their data.
     */
    public synchronized void b(String module) {
        b_2 manager = managers.remove(module);
        if (manager == null) {
            File base = baseDir();
            if (base == null) {
                return;
            }
            manager = new b_2(module, new File(base, module));
        }
        try {
            manager.close();
        } catch (IOException e) {
            LogUtils.wtf(TAG, e);
        }
        manager.destroy();
    }
}
