package com.norrirel.dynamicloader;

import dalvik.system.DexClassLoader;

/**
 * Makes the class loader of one installed version: its apk's code, with its extracted native
 * libraries on the library path.
 */
final class ClassLoaderFactory {

    private ClassLoaderFactory() {
    }

    static ClassLoader create(ClassLoader parent, String apkPath, String optimizedDir, String libraryDir) {
        new java.io.File(optimizedDir).mkdirs();
        return new DexClassLoader(apkPath, optimizedDir, libraryDir, parent);
    }
}
