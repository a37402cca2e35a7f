/*
 * Holds one process-wide Typeface loaded from the app's assets. The instance is built lazily by
 * the holder class the first time getInstance is called. Its constructor needs GlobalContext to
 * already hold the Application.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.graphics.Typeface;

import cn.brivovia.library.status.GlobalContext;

public class FontManager {
	private Typeface typeface;

    private FontManager() {
		loadTypeface(GlobalContext.getInstance().getApplication());
	}

	public static FontManager getInstance() {
		return FontHolder.INSTANCE;
	}

    private void loadTypeface(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/NumberBold.ttf");
    }
	
	public Typeface getTypeface() {
		return typeface;
	}

    public Typeface getBoldTypeface() {
        // Each call derives a new bold-italic Typeface from the cached one rather than caching it.
        return Typeface.create(typeface, Typeface.BOLD_ITALIC);
    }
	
	private static class FontHolder {
		/**
		 * Class initialisation makes this run once, on first access, without explicit locking.
		 */
		private static final FontManager INSTANCE = new FontManager();
	}
}
