/*
 * Holds a Context for SvgConfig's ContextProvider, keeping a strong reference so display metrics
 * can be read later.
 */
package cn.elravo.svg;

import android.content.Context;

final class ContextHolder implements SvgConfig.ContextProvider {
    final Context context;

    ContextHolder(Context context) {
        this.context = context;
    }

    @Override
    public final Context getContext() {
        return context;
    }
}
