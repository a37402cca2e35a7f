/*
 * Extends the shared notice record with three push fields: a business type such as OP001, and a
 * message id and its source.
 */
package cn.brivovia.gamemanager.modules.notification.model;

/**
 * 通知接口/推送消息的一条通知数据（见 cn.brivovia.gamemanager.notify.NotificationResult），
 * 另带推送的业务类型与淘系消息来源。
 */
public class NotificationResult extends cn.brivovia.gamemanager.notify.NotificationResult {

    /** 推送消息类型，如 OP001 */
    public String bizType;

    public String tbMsgId;

    public String tbMsgSource;
}
