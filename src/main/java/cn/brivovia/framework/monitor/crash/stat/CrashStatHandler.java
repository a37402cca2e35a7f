package cn.brivovia.framework.monitor.crash.stat;

import com.wa.base.wa.WaEventHandler;

import java.util.HashMap;

/**
 * Handler of the crash-category stat events: each event is recorded as it is (with its error code
 * when it has one); the content and the count statistics are left unchanged.
 */
public class CrashStatHandler implements WaEventHandler {

    @Override
    public final String a(String content) {
        return null;
    }

    @Override
    public final void a(WaEventHandler.SendRequest sendRequest, HashMap<String, String> params, String errCode) {
        if (errCode != null) {
            sendRequest.a(params, errCode);
        } else {
            sendRequest.a(params);
        }
    }

    @Override
    public final void a(HashMap<String, Integer> logStats) {
    }

    @Override
    public final void b(HashMap<String, Integer> spidStats) {
    }
}
