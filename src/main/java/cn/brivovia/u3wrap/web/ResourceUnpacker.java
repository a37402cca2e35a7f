/*
 * Runs the packed H5 resource extraction until it first succeeds, through one shared instance
 * reached by several equivalent accessors. The volatile unpacked flag is set only after
 * ResourceExtractor.extract returns, so later calls skip extraction.
 */
package cn.brivovia.u3wrap.web;

import cn.brivovia.library.util.Logger;

/**
 * H5资源解压器
 */
public final class ResourceUnpacker {
    /**
     * The same object every accessor below returns, including those on Holder, Loader, Singleton
     * and SingletonHolder.
     */
    public static final ResourceUnpacker INSTANCE = SingletonHolder.instance;

    public volatile boolean unpacked = false;

    private ResourceUnpacker() {
    }

    /**
     * 解压H5资源
     */
    public final void unpackResources() {
        // This warning is logged on every call, even when extraction is skipped.
        Logger.logWarning("html\u8d44\u6e90\u89e3\u538b\u4e0d\u80fd\u5728\u4e3b\u7ebf\u7a0b\u505a");

        // Any exception is swallowed and leaves unpacked false, so a later call tries again.
        try {
            if (!unpacked) {
                ResourceExtractor.extract();
                unpacked = true;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unpacks the H5 resources once; later calls return at once.
     */
    public final void ensureUnpacked() {
        // Checking first skips the warning log that unpackResources always writes.
        if (!unpacked) {
            unpackResources();
        }
    }

    public static ResourceUnpacker getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Other names callers use for the singleton holder.
     */
    public static final class Holder {
        public static ResourceUnpacker getInstance() {
            return SingletonHolder.instance;
        }
    }

    public static final class Loader {
        /**
         * Unpacks the packed web resources once.
         */
        public static void ensureLoaded() {
            SingletonHolder.instance.ensureUnpacked();
        }
    }

    public static final class Singleton {
        public static ResourceUnpacker getInstance() {
            return SingletonHolder.instance;
        }
    }

    /**
     * 持有ResourceUnpacker的单例
     */
    public static final class SingletonHolder {
        private static final ResourceUnpacker instance = new ResourceUnpacker();

        /**
         * 获得{@link ResourceUnpacker}的单例
         *
         * @return {@link ResourceUnpacker}
         */
        public static ResourceUnpacker getInstance() {
            return instance;
        }
    }
}
