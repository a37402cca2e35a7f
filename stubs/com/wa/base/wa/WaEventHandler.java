// Stand-in for the WA stats SDK's per-event handler: it is shown each event's parameters before
// the event is recorded and answers through the send request it is given. The method names are the
// ones its implementers use (the real ones can't be told from them).
package com.wa.base.wa;

import java.util.HashMap;

public interface WaEventHandler {
    /** The request that records the event: a(params) records it, a(params, errCode) records it with an error code. */
    interface SendRequest {
        void a(HashMap<String, String> params);

        void a(HashMap<String, String> params, String errCode);
    }

    /** Rewrites an event's content before it would be uploaded; null keeps it as it is (nothing is uploaded here). */
    String a(String content);

    void a(SendRequest sendRequest, HashMap<String, String> params, String errCode);

    void a(HashMap<String, Integer> logStats);

    void b(HashMap<String, Integer> spidStats);
}
