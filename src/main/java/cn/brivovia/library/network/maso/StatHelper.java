/*
 * Bridges the maga library's statistics hook to the app's WA event reporting: each call is logged,
 * then turned into a WaEvent named by the action and sent under the fixed category ctBase.
 */
package cn.brivovia.library.network.maso;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;

import com.alibaba.mbg.maga.android.core.base.wrapper.IMagaStatHelper;

import java.util.HashMap;
import java.util.Map;

final class StatHelper implements IMagaStatHelper {
    @Override
    public final void statEv(String ev, String ac, HashMap<String, String> params) {
        // The category ev is only written to the log and is never added to the event.
        StatLogger.log("maso >> stat category: %s, action: %s", ev, ac);
        WaEvent wAEvent = WaEvent.create(ac);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            wAEvent.addParam(entry.getKey(), entry.getValue());
        }
        WaStatUtils.sendEvent("ctBase", wAEvent);
    }
}
