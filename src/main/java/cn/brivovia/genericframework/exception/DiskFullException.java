/*
 * Checked exception for an operation that failed because storage is full. It can carry the
 * ModuleInfo of the affected module in a public field for whoever catches it.
 */
package cn.brivovia.genericframework.exception;

import cn.brivovia.genericframework.module.ModuleInfo;

public class DiskFullException extends Exception {

    public ModuleInfo mModuleInfo;

    public DiskFullException() {
        super();
    }

    public DiskFullException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Only this constructor sets mModuleInfo; the other two leave it null.
     */
    public DiskFullException(ModuleInfo moduleInfo, String detailMessage) {
        super(detailMessage);
        mModuleInfo = moduleInfo;
    }
}
