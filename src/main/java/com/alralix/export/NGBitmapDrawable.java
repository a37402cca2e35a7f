package com.alralix.export;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

public class NGBitmapDrawable extends BitmapDrawable implements NGBitmapChecker
{

	/**
	 * A constant bitmap drawable with all density specific attributes squashed
	 * to defaults.
	 * 
	 * @param bitmap
	 *            The bitmap to draw.
	 */
	public NGBitmapDrawable(Bitmap bitmap)
	{
		super(bitmap);
	}

	public NGBitmapDrawable(Resources resources, Bitmap bitmap)
	{
		super(resources, bitmap);
	}

	@Override
	public void draw(Canvas canvas)
	{
		// A recycled or missing bitmap is skipped, because drawing a recycled bitmap throws.
		if (super.getBitmap() == null)
			return;
		if (super.getBitmap().isRecycled()) 
			return;
		super.draw(canvas);
	}

	@Override
	public boolean isRecycledBitmap()
	{
		Bitmap bitmap = super.getBitmap();
		// A missing bitmap reports false, so callers treat it as not recycled.
		if (bitmap != null)
			return bitmap.isRecycled();
		else
			return false;
	}

}
