/*
 * Rewrites a Notification's small icon id in place. It finds the icon's type and name in the
 * context's resources and looks up the same name in hostResources under the context's package
 * name.
 */
package com.norrirel.afu.core.util;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;

/**
 * 通知交给系统前，把升级包中的图标资源 id 换成安装包中同名资源的 id（系统按安装包解析资源）
 */
public class NotificationRemapper {

    private final Context context;
    private final Resources hostResources;
    private final ApplicationInfo applicationInfo;

    public NotificationRemapper(Context context, Resources hostResources, ApplicationInfo applicationInfo) {
        this.context = context;
        this.hostResources = hostResources;
        this.applicationInfo = applicationInfo;
    }

    public void remap(Notification notification) {
        if (notification == null || notification.icon == 0) {
            return;
        }
        // With no match the application icon from applicationInfo is used, or 0 when
        // applicationInfo is null; a result of 0 keeps the original icon.
        int hostIcon = ResourceRemapper.remap(notification.icon, context.getResources(), hostResources,
                context.getPackageName(), applicationInfo == null ? 0 : applicationInfo.icon);
        if (hostIcon != 0) {
            notification.icon = hostIcon;
        }
    }
}
