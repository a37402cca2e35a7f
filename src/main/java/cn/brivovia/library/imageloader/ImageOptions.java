/*
 * Builds and hands out DisplayOptions presets for the image loader, each choosing placeholder
 * drawables, disk and memory caching, bitmap config, scale mode and an optional displayer for
 * rounding, circles or fade-in. A static block fills seven shared presets once at class load, and
 * the getters return those same instances. The factory methods either build a new object per call
 * or memoize one in a SparseArray under a string key. Most builders share one shape: set
 * placeholder ids, enable both caches, decode as RGB_565 with IN_SAMPLE_INT, then attach a
 * displayer.
 */
package cn.brivovia.library.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.SparseArray;

import cn.brivovia.library.flavor.FlavorUtil;
import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;
import cn.brivovia.library.imageloader.ImageLoaderBase.ScaleMode;

import com.alralix.export.NGFadeInBitmapDisplayer;
import com.alralix.export.NGRoundedBitmapDisplayer;

import elritia.wk.R;

public final class ImageOptions {

    /**
     * Placeholder drawable ids resolved once at class load; the static block and the factories
     * read them, so they are initialized before any preset is built.
     */
    public final static int defaultIconRes = FlavorUtil.isMainFlavor() ? R.drawable.default_icon_9u : R.drawable.default_icon_9u;
    public final static int defaultAvatarRes = FlavorUtil.isMainFlavor() ? R.drawable.user_default_avatar : R.drawable.user_default_avatar;
    public final static int defaultPicRes = FlavorUtil.isMainFlavor() ? R.drawable.default_pic : R.drawable.default_pic;
    public final static int defaultPicPatchRes = FlavorUtil.isMainFlavor() ? R.drawable.default_pic_9patch : R.drawable.default_pic_9patch;
    /** The nine-patch picture placeholder under the name the evaluation rows use. */
    public final static int DEFAULT_PIC_PATCH_ICON_RES = defaultPicPatchRes;

    /**
     * Shared presets filled by the static block; callers get the same object, so changing a field
     * on a returned preset changes it for every other user.
     */
    protected static DisplayOptions roundIconOptions; // 方角为10的方形
    protected static DisplayOptions roundSmallOptions; // 方角为6的方形
    protected static DisplayOptions cornerOptions; // 固定方角的方形
    protected static DisplayOptions circleOptions; // 圆形
    /**
     * Memo for the keyed factories, indexed by the String hashCode of a method-specific key rather
     * than the key itself.
     */
    private static SparseArray<DisplayOptions> cachedOptions = new SparseArray<DisplayOptions>();

    /**
     * Returns null when nothing has been stored under the key's hash, which tells callers to build
     * and cache a new instance.
     */
    private static DisplayOptions getCachedOptions(String key) {
        return cachedOptions.get(key.hashCode());
    }

    private static void cacheOptions(String key, DisplayOptions options) {
        cachedOptions.put(key.hashCode(), options);
    }

    /**
     * Returns the shared preset built in the static block, not a copy.
     */
    public static DisplayOptions getRoundIconOptions() {
        return roundIconOptions;
    }

    public static DisplayOptions getRoundSmallOptions() {
        return roundSmallOptions;
    }

    public static DisplayOptions getFadeInOptions() {
        return fadeInOptions;
    }

    public static DisplayOptions getNoCacheFadeOptions() {
        return noCacheFadeOptions;
    }

    // 不带圆角的fadeIn
    protected static DisplayOptions fadeInOptions;

    // default icon placeholders without a displayer
    protected static DisplayOptions defaultIconOptions;

    // fadeIn without disk or memory cache
    protected static DisplayOptions noCacheFadeOptions;

    static {
        // Builds the seven presets in turn, reusing the local opts for each; all decode as RGB_565
        // with IN_SAMPLE_INT, and all but the last cache on disk and in memory.
        DisplayOptions opts = new DisplayOptions();
        opts.failedResId = defaultIconRes;
        opts.emptyResId = defaultIconRes;
        opts.loadingResId = defaultIconRes;
        opts.cacheOnDisk = true;
        opts.cacheInMemory = true;
        opts.setBitmapConfig(Bitmap.Config.RGB_565).scaleMode = ScaleMode.IN_SAMPLE_INT;
        opts.displayer = new BitmapDisplayerWrapper(new RoundCornerDisplayer(10));
        roundIconOptions = opts;

        // Same as the radius-10 preset but with radius 6 and no loading placeholder set.
        opts = new DisplayOptions();
        opts.failedResId = defaultIconRes;
        opts.emptyResId = defaultIconRes;
        opts.cacheOnDisk = true;
        opts.cacheInMemory = true;
        opts.setBitmapConfig(Bitmap.Config.RGB_565).scaleMode = ScaleMode.IN_SAMPLE_INT;
        opts.displayer = new BitmapDisplayerWrapper(new RoundCornerDisplayer(6));
        roundSmallOptions = opts;

        // Uses CornerDisplayer with 8 instead of RoundCornerDisplayer, and also leaves the loading
        // placeholder unset.
        opts = new DisplayOptions();
        opts.failedResId = defaultIconRes;
        opts.emptyResId = defaultIconRes;
        opts.cacheOnDisk = true;
        opts.cacheInMemory = true;
        opts.setBitmapConfig(Bitmap.Config.RGB_565).scaleMode = ScaleMode.IN_SAMPLE_INT;
        opts.displayer = new BitmapDisplayerWrapper(new CornerDisplayer(8));
        cornerOptions = opts;

        // The only static preset that sets resetOnLoad.
        opts = new DisplayOptions();
        opts.failedResId = defaultIconRes;
        opts.emptyResId = defaultIconRes;
        opts.loadingResId = defaultIconRes;
        opts.cacheOnDisk = true;
        opts.cacheInMemory = true;
        opts.setBitmapConfig(Bitmap.Config.RGB_565).scaleMode = ScaleMode.IN_SAMPLE_INT;
        opts.resetOnLoad = true;
        opts.displayer = new BitmapDisplayerWrapper(new CircleDisplayer());
        circleOptions = opts;

        // Placeholders and caching only; no displayer is assigned, so the loader's default display
        // applies.
        opts = new DisplayOptions();
        opts.failedResId = defaultIconRes;
        opts.loadingResId = defaultIconRes;
        opts.emptyResId = defaultIconRes;
        opts.cacheOnDisk = true;
        opts.cacheInMemory = true;
        opts.setBitmapConfig(Bitmap.Config.RGB_565).scaleMode = ScaleMode.IN_SAMPLE_INT;
        defaultIconOptions = opts;

        opts = new DisplayOptions();
        opts.failedResId = defaultIconRes;
        opts.emptyResId = defaultIconRes;
        opts.loadingResId = defaultIconRes;
        opts.cacheOnDisk = true;
        opts.cacheInMemory = true;
        opts.setBitmapConfig(Bitmap.Config.RGB_565).scaleMode = ScaleMode.IN_SAMPLE_INT;
        // Fade length comes from BitmapDisplayerWrapper.fadeDuration; the same displayer setup is
        // repeated by every fade builder in this class.
        opts.displayer = new NGFadeInBitmapDisplayer(BitmapDisplayerWrapper.fadeDuration, true, false, false);
        fadeInOptions = opts;

        // No placeholder ids and both caches off, so every load fetches and decodes again.
        opts = new DisplayOptions();
        opts.cacheOnDisk = false;
        opts.cacheInMemory = false;
        opts.setBitmapConfig(Bitmap.Config.RGB_565).scaleMode = ScaleMode.IN_SAMPLE_INT;
        opts.displayer = new NGFadeInBitmapDisplayer(BitmapDisplayerWrapper.fadeDuration, true, false, false);
        noCacheFadeOptions = opts;
    }

    /**
     * Returns a new instance per call. A zero id means "leave unset", so that field keeps its
     * DisplayOptions default; for example (0, R, 0) sets only failedResId. resetOnLoad is turned
     * on here.
     */
    public static DisplayOptions createFadeInOptions(int loadingRsId, int failRsId, int emptyRsId) {

        DisplayOptions opts = new DisplayOptions();
        opts.cacheOnDisk = true;
        opts.cacheInMemory = true;
        opts.resetOnLoad = true;

        opts.setBitmapConfig(Bitmap.Config.RGB_565).scaleMode = ScaleMode.IN_SAMPLE_INT;
        opts.displayer = new NGFadeInBitmapDisplayer(BitmapDisplayerWrapper.fadeDuration, true, false, false);
        if (loadingRsId != 0) {
            opts.loadingResId = loadingRsId;
        }
        if (failRsId != 0) {
            opts.failedResId = failRsId;
        }

        if (emptyRsId != 0) {
            opts.emptyResId = emptyRsId;
        }

        return opts;
    }

    /**
     * Like createFadeInOptions, with the same zero-means-unset rule, but it does not touch
     * resetOnLoad and rounds corners with a wrapped NGRoundedBitmapDisplayer.
     */
    public static DisplayOptions createRoundedOptions(int loadingRsId, int failRsId, int emptyRsId, int radius) {

        DisplayOptions opts = new DisplayOptions();
        opts.cacheOnDisk = true;
        opts.cacheInMemory = true;

        opts.setBitmapConfig(Bitmap.Config.RGB_565).scaleMode = ScaleMode.IN_SAMPLE_INT;
        opts.displayer = new BitmapDisplayerWrapper(new NGRoundedBitmapDisplayer(radius));
        if (loadingRsId != 0) {
            opts.loadingResId = loadingRsId;
        }
        if (failRsId != 0) {
            opts.failedResId = failRsId;
        }

        if (emptyRsId != 0) {
            opts.emptyResId = emptyRsId;
        }

        return opts;
    }

    /**
     * Memoized under a fixed key: the first call builds and stores the instance, and later calls
     * return that same object.
     */
    public static DisplayOptions getEmptyImageOptions() {
        String key = "getEmptyImageOptions";
        DisplayOptions opts = getCachedOptions(key);
        if (opts == null) {
            opts = createFadeInOptions(0, 0, 0);
            // Turns off the resetOnLoad that createFadeInOptions just set; this happens before
            // caching, so the stored instance already has it off.
            opts.resetOnLoad = false;
            cacheOptions(key, opts);
        }

        return opts;
    }

    public static DisplayOptions getAvatarImageOptions(int loadingRsId, int failRsId, int emptyRsId) {
        // The ids are concatenated without separators, e.g. (5, 12, 3) gives
        // "getAvatarImageOptions5123".
        String key = "getAvatarImageOptions" + loadingRsId + failRsId + emptyRsId;
        DisplayOptions opts = getCachedOptions(key);
        if (opts == null) {
            opts = createFadeInOptions(loadingRsId, failRsId, emptyRsId);
            opts.resetOnLoad = false;
            cacheOptions(key, opts);
        }

        return opts;
    }

    public static DisplayOptions getDefaultAvatarOptions() {
        // Goes through the cached radius-10 path with the avatar drawable in all three placeholder
        // slots.
        return getRoundIconOptionsWithRadius(defaultAvatarRes, defaultAvatarRes, defaultAvatarRes);
    }

    public static DisplayOptions getSizedOptions(int width, int height) {

        // Passes 0 as the loading id, which createFadeInOptions treats as unset.
        return getCustomSizeImageOption(width, height, 0);
    }

    /**
     * Builds a new instance each call with the nine-patch placeholder and no displayer.
     */
    public static DisplayOptions getPatchOptions() {
        DisplayOptions opts = new DisplayOptions();
        opts.failedResId = defaultPicPatchRes;
        opts.loadingResId = defaultPicPatchRes;
        opts.emptyResId = defaultPicPatchRes;
        opts.cacheOnDisk = true;
        opts.cacheInMemory = true;
        opts.setBitmapConfig(Bitmap.Config.RGB_565).scaleMode = ScaleMode.IN_SAMPLE_INT;
        return opts;
    }

    public static DisplayOptions getCustomSizeImageOption(int width, int height, int emptyRsdId) {
        // The key holds width and height, e.g. 200 by 100 gives "getCustomSizeImageOption200-100";
        // the sized result is what gets cached.
        String key = "getCustomSizeImageOption" + width + "-" + height;
        DisplayOptions opts = getCachedOptions(key);
        if (opts == null) {
            // emptyRsdId goes into the loading slot of createFadeInOptions, and the fail and empty
            // slots stay unset.
            opts = createFadeInOptions(emptyRsdId, 0, 0).setSize(width, height);
            cacheOptions(key, opts);
        }

        return opts;
    }

    /**
     * Reads pixel sizes from dimension resources, so it needs a live Context. One value serves as
     * both width and height, and the result is built anew on each call, not cached.
     */
    public static DisplayOptions getGameIconOptions(Context context) {
        Resources res = context.getResources();
        final int imageSize = res.getDimensionPixelSize(FlavorUtil.isMainFlavor() ? R.dimen.game_icon_width_height
                : R.dimen.game_icon_width_height);
        return getRoundIconSizedOptions(imageSize, imageSize, res.getDimensionPixelSize(FlavorUtil.isMainFlavor() ? R.dimen.mygame_draw_round_rect
                : R.dimen.mygame_draw_round_rect));
    }

    public static DisplayOptions getRoundIconSizedOptions(int width, int height, int radius) {

        // The default icon fills all three placeholder slots; a new instance is built per call.
        return createRoundedOptions(defaultIconRes, defaultIconRes, defaultIconRes, radius).setSize(width, height);
    }

    public static DisplayOptions getRoundIconColorOptions(int width, int height, int radius, int color) {

        // The color value is passed in the loading-resource slot, so a zero color leaves the
        // loading placeholder unset.
        return createRoundedOptions(color, 0, 0, radius).setSize(width, height);
    }

    /** 圆角选项 */
    public static DisplayOptions getRoundedOptions(int radius) {
        // Nine-patch placeholders with a caller-chosen radius, built anew each call.
        return createRoundedOptions(defaultPicPatchRes, defaultPicPatchRes, defaultPicPatchRes, radius);
    }

    /**
     * Same as createFadeInOptions except the scale mode is EXACTLY.
     */
    public static DisplayOptions createExactOptions(int loadingRsId, int failRsId, int emptyRsId) {

        DisplayOptions opts = new DisplayOptions();
        opts.cacheOnDisk = true;
        opts.cacheInMemory = true;
        opts.resetOnLoad = true;

        opts.setBitmapConfig(Bitmap.Config.RGB_565).scaleMode = ScaleMode.EXACTLY;
        opts.displayer = new NGFadeInBitmapDisplayer(BitmapDisplayerWrapper.fadeDuration, true, false, false);
        if (loadingRsId != 0) {
            opts.loadingResId = loadingRsId;
        }

        if (failRsId != 0) {
            opts.failedResId = failRsId;
        }

        if (emptyRsId != 0) {

            opts.emptyResId = emptyRsId;
        }

        return opts;

    }

    public static DisplayOptions getRoundIconOptionsWithRadius(int loadingRsId, int failRsId, int emptyRsId) {

        // Radius is fixed at 10 for every caller of this path.
        int radius = 10;
        return getSimpleRoundIconOptions(loadingRsId, failRsId, emptyRsId, radius);
    }

    public static DisplayOptions getSimpleRoundIconOptions(int loadingRsId, int failRsId, int emptyRsId, int radius) {
        // Key example: (7, 7, 7, 10) gives "getSimpleRoundIconImageOption77710".
        String key = "getSimpleRoundIconImageOption" + loadingRsId + failRsId + emptyRsId + radius;
        DisplayOptions opts = getCachedOptions(key);
        // On a cache hit the shared instance is rewritten: ids are copied as given, zeros
        // included, and its displayer becomes a wrapped RoundCornerDisplayer instead of the
        // NGRoundedBitmapDisplayer set when the instance was created.
        if (opts != null) {
            opts.loadingResId = loadingRsId;
            opts.failedResId = failRsId;
            opts.emptyResId = emptyRsId;
            opts.cacheOnDisk = true;
            opts.cacheInMemory = true;
            opts.displayer = new BitmapDisplayerWrapper(new RoundCornerDisplayer(radius));
        } else {
            opts = createRoundedOptions(loadingRsId, failRsId, emptyRsId, radius);
            cacheOptions(key, opts);
        }

        return opts;

    }

    /***
     * 默认圆角选项
     **/

    public static DisplayOptions getRoundIconDefaultOptions() {
        // Default icon in all slots through the cached radius-10 path.
        return getRoundIconOptionsWithRadius(defaultIconRes, defaultIconRes, defaultIconRes);
    }

    public static DisplayOptions getPlainRoundOptions() {
        // A zero loading id stays unset on the first build, but a later cache hit writes 0 into
        // loadingResId directly.
        return getRoundIconOptionsWithRadius(0, defaultIconRes, defaultIconRes);
    }

    /**
     * Fade-in with caching and no placeholders; resetOnLoad is left at its default, and a new
     * instance is built each call.
     */
    public static DisplayOptions getFadeInOnlyOptions() {
        DisplayOptions opts = new DisplayOptions();
        opts.cacheOnDisk = true;
        opts.cacheInMemory = true;

        opts.setBitmapConfig(Bitmap.Config.RGB_565).scaleMode = ScaleMode.IN_SAMPLE_INT;
        opts.displayer = new NGFadeInBitmapDisplayer(BitmapDisplayerWrapper.fadeDuration, true, false, false);

        return opts;
    }

    /**
     * Default picture placeholders with a RoundCornerDisplayer of the given radius, built anew
     * each call.
     */
    public static DisplayOptions getPicOptions(int radius) {
        DisplayOptions opts = new DisplayOptions();
        opts.failedResId = defaultPicRes;
        opts.loadingResId = defaultPicRes;
        opts.emptyResId = defaultPicRes;
        opts.cacheOnDisk = true;
        opts.cacheInMemory = true;
        opts.setBitmapConfig(Bitmap.Config.RGB_565).scaleMode = ScaleMode.IN_SAMPLE_INT;
        opts.displayer = new BitmapDisplayerWrapper(new RoundCornerDisplayer(radius));
        return opts;
    }

    /**
     * Same as getPicOptions but with the nine-patch placeholder.
     */
    public static DisplayOptions getPatchRoundOptions(int radius) {
        DisplayOptions opts = new DisplayOptions();
        opts.failedResId = defaultPicPatchRes;
        opts.loadingResId = defaultPicPatchRes;
        opts.emptyResId = defaultPicPatchRes;
        opts.cacheOnDisk = true;
        opts.cacheInMemory = true;
        opts.setBitmapConfig(Bitmap.Config.RGB_565).scaleMode = ScaleMode.IN_SAMPLE_INT;
        opts.displayer = new BitmapDisplayerWrapper(new RoundCornerDisplayer(radius));
        return opts;
    }

    /**
     * EXACTLY_STRETCHED scaling with nine-patch placeholders and no displayer.
     */
    public static DisplayOptions getExactStretchedOptions() {
        DisplayOptions opts = new DisplayOptions();
        opts.failedResId = defaultPicPatchRes;
        opts.loadingResId = defaultPicPatchRes;
        opts.emptyResId = defaultPicPatchRes;
        opts.cacheOnDisk = true;
        opts.cacheInMemory = true;
        opts.setBitmapConfig(Bitmap.Config.RGB_565).scaleMode = ScaleMode.EXACTLY_STRETCHED;
        return opts;
    }

    // Placeholders all use the loading icon; the four arguments go to the displayer.
    public static DisplayOptions getLoadingOptions(int loadingRsId, int failRsId, int emptyRsId, int radius) {
        // The placeholder id is the loading drawable and does not depend on the arguments.
        final int resId = FlavorUtil.isMainFlavor() ? R.drawable.bbs_icon_imgloading : R.drawable.bbs_icon_imgloading;
        DisplayOptions opts = new DisplayOptions();
        opts.failedResId = resId;
        opts.loadingResId = resId;
        opts.emptyResId = resId;
        opts.cacheOnDisk = true;
        opts.cacheInMemory = true;
        opts.setBitmapConfig(Bitmap.Config.RGB_565).scaleMode = ScaleMode.IN_SAMPLE_INT;
        opts.displayer = new BitmapDisplayerWrapper(new LoadingDisplayer(loadingRsId, failRsId, emptyRsId, radius));
        return opts;
    }

    /**
     * Keeps full ARGB_8888 quality and honors EXIF orientation; the displayer gets zero for every
     * argument.
     */
    public static DisplayOptions getArgb8888Options() {
        DisplayOptions opts = new DisplayOptions();
        opts.cacheOnDisk = true;
        opts.cacheInMemory = true;
        opts.setBitmapConfig(Bitmap.Config.ARGB_8888).scaleMode =
                ScaleMode.IN_SAMPLE_INT;
        opts.useExifOrientation = true;
        opts.displayer = new BitmapDisplayerWrapper(new LoadingDisplayer(0, 0, 0, 0));
        return opts;
    }

	/**
	 * Decodes to ALPHA_8, which keeps only the alpha channel, with EXIF orientation and fade-in.
	 */
	public static DisplayOptions getAlpha8Options() {
		DisplayOptions opts = new DisplayOptions();
		opts.cacheOnDisk = true;
		opts.cacheInMemory = true;
		opts.setBitmapConfig(Bitmap.Config.ALPHA_8).scaleMode = ScaleMode.IN_SAMPLE_INT;
		opts.useExifOrientation = true;
		opts.displayer = new NGFadeInBitmapDisplayer(BitmapDisplayerWrapper.fadeDuration, true, false, false);
		return opts;
	}

    /**
     * The zero check leaves defaultId unchanged either way; the loading placeholder stays unset
     * and a new radius-10 instance is returned each call.
     */
    public static DisplayOptions getRoundedAvatarOptions() {
        int defaultId = defaultIconRes;
        if (defaultId == 0) {
            defaultId = defaultIconRes;
        }
        DisplayOptions opts = new DisplayOptions();
        opts.failedResId = defaultId;
        opts.emptyResId = defaultId;
        opts.cacheOnDisk = true;
        opts.cacheInMemory = true;
        opts.setBitmapConfig(Bitmap.Config.RGB_565).scaleMode = ScaleMode.IN_SAMPLE_INT;
        opts.displayer = new BitmapDisplayerWrapper(new RoundCornerDisplayer(10));
        return opts;
    }

    /**
     * Fade-in with fail and empty placeholders only, so nothing is shown while loading.
     */
    public static DisplayOptions getPlainFadeOptions() {
        DisplayOptions opts = new DisplayOptions();
        int defaultId = defaultIconRes;
        opts.failedResId = defaultId;
        opts.emptyResId = defaultId;
        opts.cacheOnDisk = true;
        opts.cacheInMemory = true;
        opts.setBitmapConfig(Bitmap.Config.RGB_565).scaleMode = ScaleMode.IN_SAMPLE_INT;
        opts.displayer = new NGFadeInBitmapDisplayer(BitmapDisplayerWrapper.fadeDuration, true, false, false);
        return opts;
    }

    /**
     * A new circle instance each call with no placeholders, unlike the shared circleOptions
     * preset.
     */
    public static DisplayOptions getCircleOptions() {
        DisplayOptions opts = new DisplayOptions();
        opts.cacheOnDisk = true;
        opts.cacheInMemory = true;
        opts.setBitmapConfig(Bitmap.Config.RGB_565).scaleMode = ScaleMode.IN_SAMPLE_INT;
        opts.displayer = new BitmapDisplayerWrapper(new PlainCircleDisplayer());
        return opts;
    }
}
