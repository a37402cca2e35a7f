package com.norrirel.dynamicloader;

/**
 * Where a dynamically loaded module lives: its name (the folder of its versions), the built-in
 * version shipped as a native library file, and the folder names inside a version.
 */
public interface LoadConfig {

    String getName();

    /**
     * Asset holding a built-in version, or null when there is none.
     */
    String getAssetName();

    /**
     * File in the app's native library folder that holds the built-in version (an apk).
     */
    String getSoFileName();

    /**
     * Folder inside the apk whose native libraries are extracted, for example "lib/arm".
     */
    String getSoDir();

    String getOptimizedDirName();

    default String getSoLibraryName() {
        return getSoFileName();
    }

    default String getSoDirName() {
        return getSoDir();
    }

    default String getApkFileName() {
        return getName() + ".apk";
    }
}
