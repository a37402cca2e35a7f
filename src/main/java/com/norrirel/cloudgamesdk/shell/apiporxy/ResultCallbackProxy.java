/*
 * Turns ResultCallback calls into reflective invoke calls on a callback object from the other
 * side, sending either the result under "videoPlayerObj" or the error code and message. Any
 * failure in the target is logged rather than thrown.
 */
package com.norrirel.cloudgamesdk.shell.apiporxy;

import com.norrirel.cloudgamesdk.api.ResultCallback;
import com.norrirel.cloudgamesdk.api.util.BaseInvoker;
import com.norrirel.cloudgamesdk.api.util.MapBuilder;

public class ResultCallbackProxy extends BaseInvoker implements ResultCallback<Object>{

    public ResultCallbackProxy(Object invoker) {
        super(invoker);
    }

    @Override
    public void onResultSuccess(Object videoPlayerObj) {
        // The result is passed on as an untyped Object, since this callback is declared for
        // Object.
        callNoThrow("onResultSuccess", new MapBuilder()
                .put("videoPlayerObj", videoPlayerObj)
                .build());
    }

    @Override
    public void onResultFail(int errorCode, String errorMsg) {
        callNoThrow("onResultFail", new MapBuilder()
                .put("errorCode", errorCode)
                .put("errorMsg", errorMsg)
                .build());
    }
	
}
