/*
 * Checked exception for a load that failed for lack of storage space. It extends Exception
 * directly, so catching ModuleLoadException does not catch it.
 */
package cn.brivovia.genericframework.exception;

/**
 * 模块加载失败：存储空间不足
 */
public class SpaceNotEnoughException extends Exception {

    public SpaceNotEnoughException(String detailMessage) {
        super(detailMessage);
    }

    public SpaceNotEnoughException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
