/*
 * Turns VR engine events with value 1 into info 121 with message 1 on the owning VRDisplay's info
 * listener. Other values, or a missing listener, are ignored.
 */
package com.uc.apollo.media.widget;

import com.vrengine.core.VrEngine;

final class VolumeStateListener implements VrEngine.EventListener {
	final VRDisplay owner;

	VolumeStateListener(VRDisplay owner) {
		this.owner = owner;
	}

	@Override
	public final void onEvent(int streamType) {
		if (streamType == 1 && owner.infoListener != null) {
			owner.infoListener.onInfo(121, 1);
		}
	}
}
