package cn.brivovia.im.push.listener;

/**
 * Loads the IM core native library when System.loadLibrary cannot.
 */
public interface LibraryLoader {

    /** @param libName the full file name, e.g. "libimcore.so" */
    void loadLibrary(String libName);
}
