// Stand-in for the background library's layout hook: its XML background attributes are not used
// in this tree's layouts, so inject only records that the activity was hooked.
package com.noober.background;

import android.content.Context;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class BackgroundLibrary {
    private static final Set<Context> INJECTED = Collections.newSetFromMap(new WeakHashMap<Context, Boolean>());

    public static void inject(Context context) {
        INJECTED.add(context);
    }

    public static boolean isInjected(Context context) {
        return INJECTED.contains(context);
    }
}
