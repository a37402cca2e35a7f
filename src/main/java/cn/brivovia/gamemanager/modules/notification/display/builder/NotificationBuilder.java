/*
 * Declares the single operation that turns a NotificationItem into a Notification, handed back
 * through a callback instead of a return value.
 */
package cn.brivovia.gamemanager.modules.notification.display.builder;

import android.app.Notification;

import cn.brivovia.gamemanager.modules.notification.model.NotificationItem;
import cn.brivovia.library.network.DataCallback;

/**
 * 将通知信息在界面上展示给用户的类.
 * <p>
 * 备注：模板类，如果可以按照默认的模板展开，则继承DefaultNotificationBuilder类，如果需要自定义
 * 的显示内容，则需要实现该接口
 */
public interface NotificationBuilder {

    public void build(NotificationItem info, DataCallback<Notification> callback);

}
