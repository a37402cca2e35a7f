/*
 * Implements Page by forwarding each lifecycle and input call by name to a page object reached
 * through reflection, so the host can drive a page it only holds as Object. Each argument goes
 * under its own key, calls without arguments pass a null map, and every call goes through
 * callNoThrow, so a failing page logs a warning instead of throwing into the host's lifecycle.
 */
package com.norrirel.cloudgamesdk.shell.apiporxy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.norrirel.cloudgamesdk.api.Page;
import com.norrirel.cloudgamesdk.api.util.BaseInvoker;
import com.norrirel.cloudgamesdk.api.util.MapBuilder;

public class PageProxy extends BaseInvoker implements Page {

    public PageProxy(Object invoker) {
        super(invoker);
    }

    @Override
    public View getView() {
        // Null when the page call fails or the page returns null.
        return (View) callNoThrow("getView", null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The bundle argument is passed on under the same key used by onSaveInstanceState.
        callNoThrow("onCreate", new MapBuilder().put("bundle", bundle).build());
    }

    @Override
    public void onNewIntent(Intent intent) {
        callNoThrow("onNewIntent", new MapBuilder().put("intent", intent).build());
    }

    @Override
    public void onStart() {
        callNoThrow("onStart", null);
    }

    @Override
    public void onResume() {
        callNoThrow("onResume", null);
    }

    @Override
    public void onPause() {
        callNoThrow("onPause", null);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        callNoThrow("onSaveInstanceState", new MapBuilder().put("bundle", bundle).build());
    }

    @Override
    public void onStop() {
        callNoThrow("onStop", null);
    }

    @Override
    public void onDestroy() {
        callNoThrow("onDestroy", null);
    }

    @Override
    public boolean handleBackPress() {
        // Anything other than a Boolean result, including null after a failure, is reported as
        // false.
        Object ret = callNoThrow("handleBackPress", null);
        if(ret instanceof Boolean) {
            return ((Boolean)ret).booleanValue();
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Same rule as handleBackPress: a Boolean result is passed through, and anything else
        // becomes false.
        Object ret = callNoThrow("dispatchKeyEvent", new MapBuilder().put("keyEvent", keyEvent).build());
        if(ret instanceof Boolean) {
            return ((Boolean)ret).booleanValue();
        }
        return false;
    }

    @Override
    public void onVisibleToUser() {
        callNoThrow("onVisibleToUser", null);
    }

    @Override
    public void onInvisibleToUser() {
        callNoThrow("onInvisibleToUser", null);
    }
}
