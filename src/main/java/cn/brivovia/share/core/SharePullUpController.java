/*
 * Coordinates a share that goes through a pull-up flow. msg_start_share creates a platform through
 * ShareHelper and keeps it. The first result, from msg_share_submit, msg_share_cancel or the
 * base_biz_share_result event, is delivered to that platform and the reference is dropped. When no
 * platform is held, results are rebroadcast as share_success, share_cancel or share_fail, the
 * notifications AbstractPlatform instances register for. msg_check_share is handled synchronously
 * by passing the parcelled parameter to ShareHelper.share.
 */
package cn.brivovia.share.core;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.genericframework.basic.RegisteredMessages;

@RegisteredMessages(value = {"msg_check_share", "msg_start_share", "msg_share_cancel", "msg_share_submit"})
@RegisteredEvents(value = {"base_biz_share_result"})
public class SharePullUpController extends BaseController {
    // Holds at most one pending platform; a second msg_start_share replaces the first.
    private AbstractPlatform platform = null;

    @Override // cn.brivovia.genericframework.basic.BaseController
    public final void onMessage(String msgId, Bundle data, IResultListener cb) {
        if ("msg_start_share".equals(msgId)) {
            ShareParameter parameter = (ShareParameter) data.getParcelable("bundle_share_parameter");
            this.platform = ShareHelper.createShareTaskWithCallback(parameter);
        } else if ("msg_share_submit".equals(msgId)) {
            if (this.platform != null) {
                // handleResult does nothing when data is null, yet the reference is still cleared.
                this.platform.handleResult(msgId, data);
                this.platform = null;
            } else {
                // With no platform held, a submit is treated as a success.
                sendNotification("share_success", null);
            }
        } else if ("msg_share_cancel".equals(msgId)) {
            if (this.platform != null) {
                this.platform.onShareCancel();
                this.platform = null;
            } else {
                sendNotification("share_cancel", null);
            }
        }
    }

    @Override // cn.brivovia.genericframework.basic.BaseController
    public final Bundle onMessageSync(String msgId, Bundle data) {
        if ("msg_check_share".equals(msgId)) {
            ShareHelper.share((ShareParameter) data.getParcelable("bundle_share_parameter"));
        }
        return super.onMessageSync(msgId, data);
    }

    @Override // cn.brivovia.genericframework.basic.BaseController
    public void onNotify(BizMessage msg) {
        // Events with null data are ignored by both branches. In the second branch cancel is
        // checked before success, and neither flag means failure.
        if ("base_biz_share_result".equals(msg.name) && this.platform != null && msg.data != null) {
            this.platform.handleResult(msg.name, msg.data);
            this.platform = null;
        } else if ("base_biz_share_result".equals(msg.name) && msg.data != null) {
            if (msg.data.getBoolean("bundle_param_is_cancel")) {
                sendNotification("share_cancel", msg.data);
            } else if (msg.data.getBoolean("bundle_param_is_success")) {
                sendNotification("share_success", msg.data);
            } else {
                sendNotification("share_fail", msg.data);
            }
        }
    }
}
