/*
 * Loads an emoticon's image from its uri, read either from the app's assets or from a file path.
 * loadBitmap and loadGifBitmap share one soft-referenced cache, so whichever runs first fills it
 * and the other returns that bitmap until it is collected or recycled. loadAnimation decodes every
 * GIF frame into an AnimationDrawable on each call without caching, and recycle frees the cached
 * bitmap.
 */
package cn.brivovia.library.emoticon.emotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;

import cn.brivovia.library.stat.log.NgLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

/**
 * 通过 URI 加载多媒体表情或普通图片表情
 */
public class UriEmoticon extends Emoticon {

    private static InputStream openStream(Context context, String uri) throws IOException {
		final Uri parsedUri = Uri.parse(uri);
        if ("assets".equals(parsedUri.getScheme())) {
			return context.getAssets().open(parsedUri.getPath().substring(1));
        } else {
			return new FileInputStream(parsedUri.getPath());
        }
    }

	@Override
    public Bitmap loadBitmap(Context context) {
		// Reloads when the soft reference was cleared by the garbage collector or the bitmap was
		// recycled.
		Bitmap bitmap = cache == null ? null : cache.get();
        if (bitmap == null || bitmap.isRecycled()) {
			InputStream is = null;
            try {
				is = openStream(context, this.uri);
				bitmap = BitmapFactory.decodeStream(is);
				// Marks the bitmap as high density so that drawing scales it relative to that
				// density.
				bitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
				cache = new SoftReference<>(bitmap);
            } catch (Exception e) {
				NgLog.warn(e);
            } catch (OutOfMemoryError e) {
				NgLog.warn(e);
            } finally {
                if (is != null) {
                    try {
						is.close();
                    } catch (IOException e) {
						NgLog.warn(e);
                    }
                }
            }
        }
		return bitmap;
	}

	@Override
	public Bitmap loadGifBitmap(Context context) {
		Bitmap bitmap = cache == null ? null : cache.get();
		if (bitmap == null || bitmap.isRecycled()) {
			InputStream is = null;
			try {
				is = openStream(context, this.uri);
				GifFile.GifFrame[] gifFrames = GifDecoder.decode(is);
				// The frame at index 1 is used as the still image.
				bitmap = gifFrames[1].bitmap;
				bitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
				cache = new SoftReference<>(bitmap);
			} catch (IOException e) {
				NgLog.warn(e);
			} catch (OutOfMemoryError e) {
				NgLog.warn(e);
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						NgLog.warn(e);
					}
				}
			}
		}
		return bitmap;
	}

    @Override
    public AnimationDrawable loadAnimation(Context context) {
		// Decoded anew on each call; nothing is cached.
		AnimationDrawable animation = new AnimationDrawable();
        InputStream is = null;
        try {
			is = openStream(context, this.uri);
			GifFile.GifFrame[] frames = GifDecoder.decode(is);
			BitmapDrawable d = new BitmapDrawable(frames[0].bitmap);
			// Only the first frame gets the display's target density, and its intrinsic size plus
			// 16 pixels sets the animation's bounds.
			d.setTargetDensity(context.getResources().getDisplayMetrics());
			NgLog.info("Bitmap height*width:" + frames[0].bitmap.getWidth() + "*" + frames[0].bitmap.getHeight());
			int timeBetweenFrameInMS = frames[0].delay;
			animation.addFrame(d, timeBetweenFrameInMS);
			animation.setBounds(0, 0, d.getIntrinsicWidth() + 16, d.getIntrinsicHeight() + 16);
			NgLog.info("Drawable height*width:" + d.getIntrinsicWidth() + "*" + d.getIntrinsicHeight());
			for (int i = 1; i < frames.length; i++) {
				d = new BitmapDrawable(frames[i].bitmap);
				timeBetweenFrameInMS = frames[i].delay;
				animation.addFrame(d, timeBetweenFrameInMS);
            }
        } catch (IOException e) {
			NgLog.warn(e);
        }
		return animation;
    }

    @Override
    public Bitmap loadScaledBitmap(Context context, int width, int height) {
		Bitmap bitmap = loadBitmap(context);
        // Scaling without filtering keeps hard pixel edges.
        return Bitmap.createScaledBitmap(bitmap, width, height, false);
    }

    @Override
	public Bitmap loadScaledGifBitmap(Context context, int width, int height) {
		Bitmap bitmap = loadGifBitmap(context);
        return Bitmap.createScaledBitmap(bitmap, width, height, false);
    }

    @Override
    public void recycle() {
        // Recycles only a live bitmap and drops the cache so the next load decodes again.
        Bitmap bitmap = cache != null ? cache.get() : null;
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			cache = null;
		}
	}
}
