/*
 * Reports the outcome of a permission enforcement call to StatLogger, with success at info level
 * and exception at error level, and takes no other action.
 */
package cn.brivovia.library.cockroach;

import cn.brivovia.library.stat.log.StatLogger;
import com.pp.assistant.cockroach.PermissionCallback;

public final class CockroachCallback implements PermissionCallback {
    @Override // com.pp.assistant.cockroach.PermissionCallback
    public final void onSuccess() {
        StatLogger.info("CockroachHelper enforcePermission onSuccess");
    }

    @Override // com.pp.assistant.cockroach.PermissionCallback
    public final void onException() {
        StatLogger.error("CockroachHelper enforcePermission onException");
    }
}
