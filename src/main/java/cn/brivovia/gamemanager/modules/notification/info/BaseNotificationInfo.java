/*
 * Declares an empty class with no fields or methods of its own.
 */
package cn.brivovia.gamemanager.modules.notification.info;

public class BaseNotificationInfo {
}
