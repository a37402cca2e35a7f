/*
 * Routes a display's surface lifecycle into the owning MediaViewImpl. A created surface becomes
 * the owner's display target, a destroyed one clears it with null, and size changes are ignored.
 * It also holds an opaque sibling object for whoever sets it.
 */
package com.uc.apollo.media.widget;

import android.view.Surface;

final class MediaViewSurfaceListener implements SurfaceListener {
	private Object sibling;
	final MediaViewImpl owner;

	MediaViewSurfaceListener(MediaViewImpl owner) {
		this.owner = owner;
	}

	@Override
	public final void surfaceChanged(Surface surface, int format, int width, int height) {
	}

	@Override
	public final Object getSibling() {
		return this.sibling;
	}

	@Override
	public final void setSibling(Object sibling) {
		this.sibling = sibling;
	}

	@Override
	public final void surfaceCreated(Surface surface) {
		owner.setDisplay(surface);
	}

	@Override
	public final void surfaceDestroyed(Surface surface) {
		owner.setDisplay(null);
	}
}
