/*
 * Two-method contract: a readiness query and a notification hook, with no default behavior.
 */
package cn.brivovia.videoplayer.view;

public interface SurfaceReadyCallback {
    boolean isReady();
    void onSurfaceReady();
}
