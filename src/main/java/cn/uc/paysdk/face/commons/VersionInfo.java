/*
 * The SDK version string, a compile-time constant copied into every class that reads it.
 */
package cn.uc.paysdk.face.commons;

public interface VersionInfo {
	public static final String SDK_VERSION = "6.0.5.2-SNAPSHOT";
}
