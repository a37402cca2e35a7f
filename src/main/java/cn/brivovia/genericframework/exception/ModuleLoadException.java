/*
 * Checked exception for a module load failure, with an optional cause carrying the underlying
 * error.
 */
package cn.brivovia.genericframework.exception;

/**
 * 模块加载失败
 */
public class ModuleLoadException extends Exception {

    public ModuleLoadException(String detailMessage) {
        super(detailMessage);
    }

    public ModuleLoadException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
