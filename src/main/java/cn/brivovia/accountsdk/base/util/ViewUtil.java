package cn.brivovia.accountsdk.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

public final class ViewUtil {

	/**
	 * 将dip转换为像素.
	 * 
	 * @param context
	 *            Context对象
	 * @param dip
	 *            需要转换成像素值的dip值
	 * @return 转换结果
	 */
	public static float dipToPx(final Context context, float dip) {
		float px;
		if (null == context) {
			// A null context gives -1 instead of throwing.
			px = -1;
		} else {
			final Resources res = context.getResources();
			final DisplayMetrics metrics = res.getDisplayMetrics();
			final float density = metrics.density;
			px = dip * density;
		}

		return px;
	}

	/**
	 * 将dip转换为像素.
	 * 
	 * @param context
	 *            Context对象
	 * @param dip
	 *            需要转换成像素值的dip值
	 * @return 转换结果
	 */
	public static int dipToPxInt(final Context context, float dip) {
		// Rounds away from zero. For example, 1.5dp at density 2 gives 3. With a null context and
		// a positive dip, the result is 0.
		return (int) (dipToPx(context, dip) + 0.5f * (dip >= 0 ? 1 : -1));
	}

	/**
	 * 将指定的View的触摸区域扩大.
	 * 
	 * @param view
	 *            指定的View,区域将围绕该View进行扩大
	 * @param expandSize
	 *            触摸区域扩大的大小(像素)
	 */
	public static void expandTouchArea(final View view, final int expandSize) {

		// The parent must be a View because the delegate is installed on it.
		if (view != null && View.class.isInstance(view.getParent())) {
			final View parent = (View) view.getParent();
			if (null != view && null != parent) {
				final TouchAreaTask task = new TouchAreaTask(view,
						expandSize, // top
						expandSize, // bottom
						expandSize, // left
						expandSize, // right
						parent);
				// Posted so the hit rect is read after the parent has been laid out.
				parent.post(task);
			}
		}
	}
}
