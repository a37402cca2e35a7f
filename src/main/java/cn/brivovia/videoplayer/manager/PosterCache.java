package cn.brivovia.videoplayer.manager;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import cn.brivovia.library.imageloader.ImageLoaderBase;

/**
 * Posters of portrait videos, kept in memory by URL, and the view waiting for the current one.
 */
public class PosterCache {

    public String currentUrl;
    public View targetView;
    public final Map<String, Drawable> drawableCache = new HashMap<>();
    public final ImageLoaderBase.DisplayOptions imageOptions = new ImageLoaderBase.DisplayOptions();
}
