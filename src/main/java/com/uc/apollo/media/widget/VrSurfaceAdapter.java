/*
 * Receives a surface from the VR library, stores it on the owning player, and then tells the
 * player it is ready, so the field is already set when the player reacts.
 */
package com.uc.apollo.media.widget;

import android.view.Surface;

final class VrSurfaceAdapter implements com.asha.vrlib.a_2.h {
    final VrPlayer owner;

    VrSurfaceAdapter(VrPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void a(Surface surface) {
        this.owner.surface = surface;
        this.owner.onSurfaceReady(surface);
    }
}
