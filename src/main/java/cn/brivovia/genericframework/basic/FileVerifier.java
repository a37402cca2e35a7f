/*
 * Declares a boolean check of a file path, and a rooted-device check.
 */
package cn.brivovia.genericframework.basic;

/**
 * 校验模块文件
 */
public interface FileVerifier {

    boolean verify(String filePath);

    boolean isDeviceRooted();
}
