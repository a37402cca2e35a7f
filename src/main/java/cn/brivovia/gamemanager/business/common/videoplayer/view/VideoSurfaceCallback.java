/*
 * Lets the render host query the engine type and video size, and report surface creation, change
 * and destruction.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.view;

public interface VideoSurfaceCallback {

	public int getPlayerType();

	public int getVideoWidth();

	public int getVideoHeight();

	public void onSurfaceChanged();

	public void onSurfaceCreated();

	public void onSurfaceDestroyed();
}
