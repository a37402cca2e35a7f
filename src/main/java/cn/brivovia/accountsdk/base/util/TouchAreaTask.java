/*
 * Runnable that enables the target view, grows its hit rectangle by the given pixels on each side
 * and installs a TouchDelegate on desView. getHitRect works in parent coordinates, so desView has
 * to be the target's parent.
 */
package cn.brivovia.accountsdk.base.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchAreaTask implements Runnable {

	final View targetView;

	final View desView;

	final int extraTop;

	final int extraBottom;

	final int extraLeft;

	final int extraRight;

	TouchAreaTask(final View target, final int top, final int bottom,
			final int left, final int right, final View dest) {
		targetView = target;
		extraTop = top;
		extraBottom = bottom;
		extraLeft = left;
		extraRight = right;
		desView = dest;
	}

	@Override
	public final void run() {
		final Rect bounds = new Rect();
		targetView.setEnabled(true);
		targetView.getHitRect(bounds);
		// For example, a hit rect of (10,10,50,50) grown by 20 on every side becomes
		// (-10,-10,70,70).
		bounds.top -= extraTop;
		bounds.bottom += extraBottom;
		bounds.left -= extraLeft;
		bounds.right += extraRight;
		TouchDelegate delegate = new TouchDelegate(bounds, targetView);
		desView.setTouchDelegate(delegate);
	}
}
