/*
 * Stores the surface the VR engine hands over on the VRDisplay before calling onSurfaceAvailable,
 * so that method can already read owner.surface.
 */
package com.uc.apollo.media.widget;

import android.view.Surface;

import com.vrengine.core.VrEngine;

final class SurfaceAvailableListener implements VrEngine.SurfaceCallback {
	final VRDisplay owner;

	SurfaceAvailableListener(VRDisplay owner) {
		this.owner = owner;
	}

	@Override
	public final void onSurface(Surface surface) {
		owner.surface = surface;
		owner.onSurfaceAvailable(surface);
	}
	
}
