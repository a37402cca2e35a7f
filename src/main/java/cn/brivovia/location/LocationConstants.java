/*
 * Fixed build information for the location library: debug switch, package name, build type, flavor
 * and version values.
 */
package cn.brivovia.location;

public final class LocationConstants {
		
	public static final boolean DEBUG = false;
	public static final String LIBRARY_PACKAGE = "cn.brivovia.location";
	public static final String BUILD_TYPE = "release";
	public static final String BUILD_FLAVOR = "";
	public static final int VERSION_CODE = 2310;
	public static final String VERSION_NAME = "7.1.11.0";
	
}
