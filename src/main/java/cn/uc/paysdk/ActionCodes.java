/*
 * Integer action codes passed to ActivityLauncher.execute, which acts only on ACTION_LAUNCH.
 */
package cn.uc.paysdk;

public class ActionCodes {
	/**
	 * 启动SDKActivity
	 */
	public static final int ACTION_LAUNCH = 0;

	public static final int ACTION_CANCEL = 1;

}
