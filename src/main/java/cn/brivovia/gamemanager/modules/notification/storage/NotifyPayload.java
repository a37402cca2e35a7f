/*
 * Holds a notification's display data as public fields with no logic: title, content, image, icon
 * and jump links, extra data, creation and update times, status, notification type and priority.
 */
package cn.brivovia.gamemanager.modules.notification.storage;

public class NotifyPayload {

    /**
     * 标题
     */
    public String title;
    /**
     * 内容
     */
    public String content;
    /**
     * 图片
     */
    public String imageUrl;
    /**
     * 跳转地址
     */
    public String jumpUrl;
    /**
     * 扩展数据
     */
    public String extra;
    /**
     * 更新时间
     */
    public long updateTime;
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * 图标链接
     */
    public String iconUrl;
    /**
     * 状态
     */
    public int status;
    /**
     * 通知类型
     */
    public int notifyType;

    /**
     * 优先级
     */
    public int priority;
}
