/*
 * Describes a request to start one fragment by class name, with its arguments and an optional
 * result listener, and every constructor marks it blocking. Each constructor also sets mode to say
 * which fields it filled, so a consumer reads mode before trusting listener, launchFlags or
 * launchMode.
 */
package cn.brivovia.genericframework.module.request;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

public class FragmentRequest extends Request2 {

    public static final int MODE_WITH_FLAGS_NO_LISTENER = 1;
    public static final int MODE_WITH_FLAGS = 2;
    public static final int MODE_NORMAL = 3;

    public String fragmentName;
    public Bundle arguments;
    public IResultListener listener;

    public boolean newStack;
    public int launchFlags;
    public int launchMode = 0;

    /**
     * Every constructor overwrites this 0 default: the three-argument one sets 3, the
     * five-argument one 2, the four-argument one 1.
     */
    public int mode = 0;

    public FragmentRequest(String name, Bundle arguments, IResultListener listener) {
        mode = MODE_NORMAL;
        setBlocking(true);
        fragmentName = name;
        this.arguments = arguments;
        this.listener = listener;
    }

    public FragmentRequest(String name, Bundle arguments, IResultListener listener, boolean newStack,
                           int launchFlags) {
        mode = MODE_WITH_FLAGS;
        setBlocking(true);
        fragmentName = name;
        this.arguments = arguments;
        this.listener = listener;
        this.newStack = newStack;
        this.launchFlags = launchFlags;
    }

    /**
     * Fills launchMode rather than launchFlags and leaves listener null, while launchFlags keeps
     * its 0 default.
     */
    public FragmentRequest(String name, Bundle arguments, boolean newStack, int launchMode) {
        mode = MODE_WITH_FLAGS_NO_LISTENER;
        setBlocking(true);
        fragmentName = name;
        this.arguments = arguments;
        this.newStack = newStack;
        this.launchMode = launchMode;
    }

    @Override
    public String getKey() {
        return fragmentName;
    }
}
