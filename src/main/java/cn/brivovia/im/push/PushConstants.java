/*
 * Build and protocol constants for the push library. As static final primitives and strings they
 * are compile-time constants that get copied into each class reading them, so changing one needs
 * those classes recompiled.
 */
package cn.brivovia.im.push;

public final class PushConstants {

    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "cn.brivovia.im.push";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final int MIN_SDK_VERSION = 8;

    public static final String VERSION_NAME = "1.6.3";

    public static final int PROTOCOL_MAJOR = 2;
    public static final int PROTOCOL_MINOR = 1;
    public static final int PROTOCOL_PATCH = 0;
    public static final int PROTOCOL_REVISION = 2;
}
