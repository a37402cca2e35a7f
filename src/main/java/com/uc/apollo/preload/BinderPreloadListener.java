/*
 * A binder stub that forwards each incoming onInfo call, with all three arguments unchanged, to a
 * local PreloadListener so the preload service can report back.
 */
package com.uc.apollo.preload;

final class BinderPreloadListener extends IPreloadListener.Stub {

    final PreloadListener listener;

    BinderPreloadListener(PreloadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onInfo(String idx, int type, int detail) {
        this.listener.onInfo(idx, type, detail);
    }
}
