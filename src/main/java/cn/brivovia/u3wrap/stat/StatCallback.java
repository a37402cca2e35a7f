/*
 * Handler passed along with every U3 stat. It forwards each send request with its parameters,
 * adding the error code when one is given, and does nothing with the content and count callbacks.
 */
package cn.brivovia.u3wrap.stat;

import java.util.HashMap;

final class StatCallback implements com.wa.base.wa.WaEventHandler {

    @Override
    public final String a(String content) {
        return null;
    }

    @Override
    public final void a(com.wa.base.wa.WaEventHandler.SendRequest sendRequest, HashMap<String, String> param, String errCode) {
        // A non-null errCode selects the two-argument form, and the return keeps the plain form
        // from also running.
        if (errCode != null) {
            sendRequest.a(param, errCode);
            return;
        }
        sendRequest.a(param);
    }

    @Override
    public final void a(HashMap<String, Integer> logStats) {
    }

    @Override
    public final void b(HashMap<String, Integer> spidStats) {
    }
}
