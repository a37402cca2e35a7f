package cn.brivovia.genericframework.module;

import android.content.Context;

import cn.brivovia.genericframework.exception.ExtractFileException;
import cn.brivovia.genericframework.storage.ModuleStorage;

import java.io.File;

/**
 * Checks that a dynamic module's apk is in place before its resources are loaded from it; the
 * apk is used where it was installed (type 0, the module's source file).
 */
class ModuleApkLoader {

    static final int TYPE_APK = 0;

    /**
     * Throws when the module's apk file is missing.
     */
    void load(Context context, ModuleInfo info) throws ExtractFileException {
        File apk = ModuleStorage.getInstance().getSourceFile(info.getName());
        if (!apk.isFile()) {
            throw new ExtractFileException("module apk not found: " + apk.getPath());
        }
    }

    int getApkType(String name, String version) {
        return TYPE_APK;
    }
}
