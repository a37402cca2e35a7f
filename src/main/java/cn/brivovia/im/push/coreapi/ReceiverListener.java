/*
 * Callbacks CoreApi fires for SEQ 0 traffic from the native core: pushed private and
 * public-account messages, common data, action results, and errors not tied to a send.
 */
package cn.brivovia.im.push.coreapi;

import cn.brivovia.im.push.model.message.ActionResult;
import cn.brivovia.im.push.model.message.CommonDataInfo;
import cn.brivovia.im.push.model.message.MessageInfo;

public interface ReceiverListener {

    /**
     * 消息通知
     */

    void onMessageReceived(MessageInfo messageNotify);

    /**
     * 消息、通道错误
     */

    void onError(int errorType, int errorNo, String errorMsg);

    /**
     * 业务产生的数据通知
     */
    void onCommonDataReceived(CommonDataInfo commonDataInfo);

    /**
     * Action 执行结果
     */
    void onActionResult(ActionResult result);
}
