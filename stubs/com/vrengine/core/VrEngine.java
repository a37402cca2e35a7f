// Stand-in for the VR engine (not rebuilt here): it holds the app's listeners and hands them the
// events and surface a caller gives it; it renders nothing.
package com.vrengine.core;

import android.view.Surface;

public class VrEngine {
    public interface EventListener {
        void onEvent(int streamType);
    }

    public interface SurfaceCallback {
        void onSurface(Surface surface);
    }

    private EventListener eventListener;
    private SurfaceCallback surfaceCallback;

    public void setEventListener(EventListener l) { eventListener = l; }
    public void setSurfaceCallback(SurfaceCallback c) { surfaceCallback = c; }

    public void dispatchEvent(int streamType) {
        if (eventListener != null) eventListener.onEvent(streamType);
    }

    public void dispatchSurface(Surface surface) {
        if (surfaceCallback != null) surfaceCallback.onSurface(surface);
    }
}
