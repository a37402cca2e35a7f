package com.alralix.export;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The target a bitmap is displayed into: a view, or nothing for plain loads.
 */
public interface NGImageAware {
	int getWidth();

	int getHeight();

	View getWrappedView();

	boolean setImageDrawable(Drawable drawable);

	boolean setImageBitmap(Bitmap bitmap);
}
