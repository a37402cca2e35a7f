/*
 * Static entry points that build U3 stat events and send them in the "ctu3" category with a
 * StatCallback handler; the ABI, load-failure and Apollo-state helpers all end in sendU3Event.
 */
package cn.brivovia.u3wrap.stat;

import android.util.Log;

import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.util.LogTags;
import cn.brivovia.library.util.Logger;
import cn.brivovia.u3wrap.model.LoadFailInfo;

public final class U3Stat {

    /**
     * 各种U3统计信息发送入口
     */
    public static void sendU3Event(WaEvent event, String... data) {
        // A new handler is created for each send.
        WaStatUtils.sendEventWithHandler("ctu3", new StatCallback(), event, data);
    }

    /**
     * 统计U3库架构方面数据
     */
    public static void sendAbis(boolean ok, String abis) {
        // ok is sent as "true" or "false" under u3_init_succ, and abis is sent exactly as the
        // caller built it.
        WaEvent event = WaEvent.create("u3_abis");
        event.addParam("u3_init_succ", String.valueOf(ok));
        event.addParam("u3_abis", abis);
        sendU3Event(event);
    }

    /**
     * Logs the info object, then maps it to a "u3_lf" event: the message and URL are encoded, and
     * both flags become "1" or "0", with isNetAvailable sent under is_wifi.
     */
    public static void sendLoadFail(LoadFailInfo failInfo) {
        Logger.logObject(failInfo);
        WaEvent event = WaEvent.create("u3_lf");
        event.addParam("emsg", WaStatUtils.encodeParam(failInfo.errorMessage));
        event.addParam("ecode", failInfo.errorCode);
        event.addParam("url", WaStatUtils.encodeParam(failInfo.errorUrl));
        event.addParam("ng_lr", failInfo.isLocalRender ? "1" : "0");
        event.addParam("is_wifi", failInfo.isNetAvailable ? "1" : "0");
        sendU3Event(event);

        // The detailed log line is written only when the U3 tag is enabled, after the event has
        // been sent.
        if (LogTags.isTagEnabled(LogTags.u3LogTag)) {
            Log.i(LogTags.u3LogTag, "stat u3 load fail " + failInfo.toString());
        }
    }

    /**
     * UCApollo引擎相关状态码统计
     *
     * @param status 0：成功、1：异常、2：已存在
     */
    public static void sendApolloState(String status) {
        WaEvent event = WaEvent.create("apollo_init_state");
        event.addParam("ecode", status);
        sendU3Event(event);
    }

}
