/*
 * A hook that receives the application, an existing notification and its id, and returns the
 * notification to use; it may throw.
 */
package cn.brivovia.library.app;

import android.app.Application;
import android.app.Notification;
import android.support.annotation.NonNull;

public abstract interface NotificationModifier {
    public abstract Notification modifyNotification(@NonNull Application app,
                                                    Notification original, int notifyId) throws Exception;
}
