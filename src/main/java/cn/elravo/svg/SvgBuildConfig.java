/*
 * Compile-time constants giving the library's package name, build type, flavor, version code and
 * version name, with DEBUG off.
 */
package cn.elravo.svg;

public final class SvgBuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final String PACKAGE_NAME = "cn.elravo.svg";
    public static final int VERSION_CODE = 2310;
    public static final String VERSION_NAME = "7.1.11.0";
}
