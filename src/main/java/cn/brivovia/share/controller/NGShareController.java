/*
 * Turns a share request message into a ShareParameter and hands it to ShareHelper on the
 * framework's current activity. It also relays the WeChat foreground share result as one of three
 * framework notifications. The two annotations declare the message id and the event name this
 * controller receives.
 */
package cn.brivovia.share.controller;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.genericframework.basic.RegisteredMessages;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.share.core.ShareHelper;
import cn.brivovia.share.core.ShareParameter;

@RegisteredMessages(value = {"ng_message_id_share"})
@RegisteredEvents(value = {"ng_wechat_share_result_foreground_notice"})
public class NGShareController extends BaseController {
    @Override // cn.brivovia.genericframework.basic.BaseController
    public final void onMessage(String msgId, Bundle data, IResultListener cb) {
        // Only the share message id is acted on; any other id is ignored. getString returns null
        // for a key the bundle lacks, and that null is stored as the value.
        if ("ng_message_id_share".equals(msgId)) {
            ShareParameter parameter = new ShareParameter();
            parameter.put("title", data.getString("title"));
            parameter.put("content", data.getString("content"));
            parameter.put("shareUrl", data.getString("shareUrl"));
            parameter.put("adWord", data.getString("adWord"));
            parameter.put("adUrl", data.getString("adUrl"));
            parameter.put("iconUrl", data.getString("iconUrl"));
            parameter.put("from", data.getString("from"));
            // The parameter was just created and statInfo is not set anywhere in this method, so
            // getStatInfo returns null here.
            StatHelper.sendStatInfoDirect(parameter.getStatInfo());
            ShareHelper.shareWithParameter(GenericFramework.getInstance().getEnvironment().getCurrentActivity(), parameter);
        }
    }

    @Override // cn.brivovia.genericframework.basic.BaseController
    public void onNotify(BizMessage msg) {
        if ("ng_wechat_share_result_foreground_notice".equals(msg.name)) {
            // Cancel is checked before success, so a bundle with both flags true yields
            // ng_share_cancel, and one with neither flag yields ng_share_fail.
            if (msg.data.getBoolean("bundle_param_is_cancel")) {
                sendNotification("ng_share_cancel", msg.data);
            } else if (msg.data.getBoolean("bundle_param_is_success")) {
                sendNotification("ng_share_success", msg.data);
            } else {
                sendNotification("ng_share_fail", msg.data);
            }
        }
    }
}
