/*
 * Turns ActionCallback calls into reflective invoke calls on a callback object from the other
 * side, so that object only needs a public invoke(String, Map) method.
 */
package com.norrirel.cloudgamesdk.shell.apiporxy;

import com.norrirel.cloudgamesdk.api.ActionCallback;
import com.norrirel.cloudgamesdk.api.util.BaseInvoker;
import com.norrirel.cloudgamesdk.api.util.MapBuilder;

public class ActionCallbackProxy extends BaseInvoker implements ActionCallback {

    public ActionCallbackProxy(Object invoker) {
        super(invoker);
    }

    @Override
    public void onActionSuccess() {
        callNoThrow("onActionSuccess", null);
    }

    @Override
    public void onActionFail(int errorCode, String errorMsg) {
        // The error code is boxed to an Integer in the map; failures in the target are logged,
        // never thrown back to the caller.
        callNoThrow("onActionFail", new MapBuilder()
                .put("errorCode", errorCode)
                .put("errorMsg", errorMsg)
                .build());
    }
}
