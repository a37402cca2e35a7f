/*
 * Builds and sends analytics events for the chat module under the "ctIm" category. Most helpers
 * create a WaValueEvent with a fixed action name, add string parameters, and send it through
 * reportEvent or reportEventWithLevel, both of which first add ev_ct set to imcore.
 * reportGeneralError instead builds a WaEvent and goes through reportLegacyEvent, which sends it
 * with a new ImStatHandler.
 */
package cn.brivovia.modules.im.biz.stat;

import android.text.TextUtils;

import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.stat.wa.WaValueEvent;

public final class ImStatistics {
    
    /**
     * paras are passed straight through to WaStatUtils, and each call gets a new ImStatHandler.
     */
    public static void reportLegacyEvent(WaEvent event, String... paras) {
        WaStatUtils.sendEventWithHandler("ctIm", new ImStatHandler(), event, paras);
    }
    
    public static void reportEvent(WaValueEvent event) {
        event.addParam("ev_ct", "imcore");
        WaStatUtils.sendLegacyEvent("ctIm", event);
    }

    /**
     * level is forwarded unchanged to WaStatUtils.sendEventWithLevel.
     */
    public static void reportEventWithLevel(WaValueEvent event, int level) {
        event.addParam("ev_ct", "imcore");
        WaStatUtils.sendEventWithLevel("ctIm", event, level);
    }

    public static void reportReadMessage(int bizType, long toId, int level) {
        WaValueEvent event = WaValueEvent.create("ac_im_read_msg_cont");
        event.addParam("biz_type", String.valueOf(bizType));
        event.addParam("to_id", String.valueOf(toId));
        reportEventWithLevel(event, level);
    }
    
    /**
     * Each argument goes through String.valueOf, so a null argument is sent as the text "null".
     */
    public static void reportRecvSendResult(String ecode, String emsg, String bstatus, String entityId) {
        WaValueEvent event = WaValueEvent.create("recv_send_res");
        event.addParam("biz_type", String.valueOf(ecode));
        event.addParam("to_id", String.valueOf(emsg));
        event.addParam("con_type", String.valueOf(bstatus));
        event.addParam("error_code", String.valueOf(entityId));
        reportEvent(event);
    }
    
    public static void reportShowConv(String referrer) {
        WaValueEvent event = WaValueEvent.create("show_conv");
        // A null referrer is reported as "others".
        event.addParam("refer", referrer == null ? "others" : referrer);
        reportEvent(event);
    }
    
    public static void reportRecvImNotif(int type, int count, int level) {
        WaValueEvent event = WaValueEvent.create("recv_im_notif");
        event.addParam("from", String.valueOf(count));
        event.addParam("biz_type", String.valueOf(type));
        // Levels at or below 1 are raised to 1, e.g. 0 or -3 become 1, while 4 stays 4.
        reportEventWithLevel(event, level <= 1 ? 1 : level);
    }
    
    public static void reportShowNotifError(int vType, int from, int error, int level) {
        WaValueEvent event = WaValueEvent.create("ac_show_im_notif_err");
        event.addParam("from", String.valueOf(from));
        event.addParam("biz_type", String.valueOf(vType));
        event.addParam("error_code", String.valueOf(error));
        reportEventWithLevel(event, level);
    }
    
    public static void reportNotifStashPop(int level) {
        WaValueEvent event = WaValueEvent.create("ac_notif_stash_pop");
        reportEventWithLevel(event, level);
    }
    
    public static void reportNotifClick(String sevId, int bizType, long toId, int level) {
        WaValueEvent event = WaValueEvent.create("ac_im_notif_click");
        // sev_id and a millisecond timestamp are added only for a non-empty sevId; biz_type and
        // to_id are always sent.
        if (!TextUtils.isEmpty(sevId)) {
            event.addParam("sev_id", sevId);
            event.addParam("time", String.valueOf(System.currentTimeMillis()));
        }
        event.addParam("biz_type", String.valueOf(bizType));
        event.addParam("to_id", String.valueOf(toId));
        reportEventWithLevel(event, level);
    }
    
    public static void reportVrFail(String errCode) {
        WaValueEvent event = WaValueEvent.create("ac_vr_fail");
        // errCode is added as given, with no null substitution unlike reportGeneralError.
        event.addParam("ac_fal_typ", errCode);
        reportEvent(event);
    }
    
    public static void reportChatItemState(int state, int level) {
        WaValueEvent event = WaValueEvent.create("instance_chat_item_state");
        event.addParam("chat_item_state", String.valueOf(state));
        reportEventWithLevel(event, level);
    }
    
    public static void reportGeneralError(String pos, String message) {
        WaEvent event = WaEvent.create("ac_im_general_error");
        // A null pos becomes "unknown" and a null message an empty string; error_code is always
        // the fixed value "1".
        event.addParam("pos", pos == null ? "unknown" : pos);
        event.addParam("error_msg", message == null ? "" : message);
        event.addParam("error_code", "1");
        // Called with no extra paras, so the varargs array is empty.
        reportLegacyEvent(event);
    }
}
