/*
 * A static front for the library image loader. The display methods show a URL in an ImageView
 * using the shared defaults or options the caller passes, and displayRounded also sets the circle
 * flag on those defaults. The loadImage methods fetch without a target view, so results arrive
 * only through a callback or the options given.
 */
package cn.brivovia.gamemanager.business.common.media.image;

import android.widget.ImageView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.library.imageload.ImageLoader.LoadCallback;
import cn.brivovia.library.imageload.ImageLoader.LoadOptions;

public class ImageLoader {
    /**
     * Defaults turn fade-in on and use the same color resource as both the placeholder and the
     * error image.
     */
    private static final LoadOptions defaultOptions = new LoadOptions()
            .setFadeIn(true)
            .setPlaceHoldImageResId(AppResources.Color2.image_load_placeholder_color)
            .setErrorImageResId(AppResources.Color2.image_load_placeholder_color);

    public static LoadOptions getDefaultOptions() {
        // Callers get copy() of the shared defaults, not the static field itself.
        return defaultOptions.copy();
    }

    public static void display(ImageView imageView, String url){
        display(imageView, url, getDefaultOptions());
    }

    public static void display(ImageView imageView, String url, LoadOptions options){
        cn.brivovia.library.imageload.ImageLoader.display(imageView, url, options);
    }

    public static void displayRounded(ImageView imageView, String url) {
        cn.brivovia.library.imageload.ImageLoader.display(imageView, url, getDefaultOptions()
                .setCircle(true)
        );
    }

    public static void loadImage(String url, LoadCallback callback) {
        // A null callback sends null options. Otherwise the options hold only the callback,
        // without the fade-in or placeholder defaults.
        cn.brivovia.library.imageload.ImageLoader.load(url, callback == null ? null : new LoadOptions().setCallback(callback));
    }

    public static void loadImage(String url, LoadOptions options){
        cn.brivovia.library.imageload.ImageLoader.load(url, options);
    }
}
