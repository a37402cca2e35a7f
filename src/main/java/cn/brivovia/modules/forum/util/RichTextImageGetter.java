/*
 * Supplies images for Html.fromHtml text: each image tag at once gets a Placeholder drawable
 * showing a loading icon, and a loaded bitmap is later swapped into it. Remote http sources load
 * asynchronously through the shared image loader, with load options of three quarters of the
 * screen width and half its height. Other sources are looked up in a JSON map of local files given
 * to the constructor and loaded on the spot. applyBitmap sizes the image against the screen,
 * resizes the placeholder and makes the host view lay out again so the new height shows.
 */
package cn.brivovia.modules.forum.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.imageloader.LoadOptions;
import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;
import cn.brivovia.library.imageloader.ImageLoadingListener;
import cn.brivovia.library.imageloader.util.ImageUrlUtil;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.ExpandableTextLayout;
import cn.brivovia.library.util.DensityUtil;

import com.alralix.export.NGBitmapChecker;
import com.alralix.export.NGBitmapDrawable;

import elritia.wk.R;

import org.json.JSONObject;

/**
 * 富文本图片显示
 */
public final class RichTextImageGetter implements Html.ImageGetter {

    private static String reservedString = "jysfnbbgddr=";
    private static LoadOptions maxSizeConfig = null;

    /**
     * Shared by local loads: RGB_565 drops alpha and uses two bytes per pixel instead of four.
     */
    private static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    private static DisplayOptions displayOptions;

    static {
        // 设置解码参数
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        decodeOptions.inPurgeable = true;
        decodeOptions.inInputShareable = true;

        displayOptions = new DisplayOptions().setBitmapConfig(Bitmap.Config.RGB_565).setDecodingOptions(decodeOptions);

    }

    ImageLoaderManager imageLoader;
    private int loadingIconRes;
    private JSONObject imageUrlMap;
    private View hostView;

    /**
     * An empty or unparseable image string leaves an empty map, so every non-http source then
     * finds no entry and keeps only the loading icon.
     */
    public RichTextImageGetter(View v, String imageStr, int loadingIconResId) {
        hostView = v;
        loadingIconRes = R.drawable.bbs_icon_imgloading;
        try {
            if (TextUtils.isEmpty(imageStr)) {
                imageUrlMap = new JSONObject();
            } else {
                imageUrlMap = new JSONObject(imageStr);
            }
        } catch (Exception e) {
            imageUrlMap = new JSONObject();
        }
        imageLoader = ImageLoaderManager.getInstance();
    }

    @Override
    public final Drawable getDrawable(final String imageSrc) {

        final Placeholder placeholder = new Placeholder(BrivoViaClientApplication.getUpgradedApplication(), loadingIconRes);

        String src = ImageUrlUtil.formatUrl(imageSrc);

        if (src.startsWith("http")) {

            // Built on the first remote load and then shared by all instances, since it depends
            // only on screen size: a 1080 by 1920 screen gives load options of 810 by 960.
            if (maxSizeConfig == null) {
                Context context = BrivoViaClientApplication.getUpgradedApplication();
                maxSizeConfig = new LoadOptions(DensityUtil.getScreenWidth(context) * 3 / 4, DensityUtil.getScreenHeight(context) / 2);
            }
            imageLoader.displayImageWithOptions(src, maxSizeConfig, null, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUrl, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUrl, View view) {
                    // A failed load falls back to a bundled drawable so the slot still shows an
                    // image.
                    Bitmap defaultBitmap = imageLoader.loadBitmap("drawable://2130837662", (LoadOptions) null, (DisplayOptions) null);
                    applyBitmap(defaultBitmap, placeholder);
                }

                @Override
                public void onLoadingComplete(String imageUrl, View view, Bitmap loadedImage) {
                    applyBitmap(loadedImage, placeholder);
                }

                @Override
                public void onLoadingCancelled(String imageUrl, View view) {

                }

            });

        } else if (!TextUtils.isEmpty(imageUrlMap.optString(ForumHelper.wrapImgTag(src)))) {

            // Non-http sources are looked up by their tag-wrapped form; a key with no entry makes
            // optString return an empty string and skips this branch, leaving the loading icon.
            String localImageUri = Uri.decode(imageUrlMap.optString(ForumHelper.wrapImgTag(src)));

            localImageUri = ImageLoaderManager.toFileUri(localImageUri);

            // Loaded synchronously with the RGB_565 options; a null result falls back to the
            // bundled drawable.
            Bitmap bitmap = imageLoader.loadBitmap(localImageUri, null, displayOptions);
            if (bitmap == null) {
                bitmap = imageLoader.loadBitmap("drawable://2130837662", (LoadOptions) null, (DisplayOptions) null);
            }
            applyBitmap(bitmap, placeholder);

        }

        return placeholder;
    }

    /**
     * Wide images, with a scaled width of 300 or more, get a height scaled so the width fills
     * three quarters of the screen: 400 by 300 on a 1080-wide screen gives 810 / 400 * 300 = 607.
     * Narrow but tall ones get half the screen height, smaller ones keep their scaled height, and
     * null gives 0.
     */
    private static int scaledHeight(Drawable drawable, float scaledDensity, Context context) {

        if (drawable == null) {
            return 0;
        }
        int height = (int) (drawable.getIntrinsicHeight() * scaledDensity);
        int width = (int) (drawable.getIntrinsicWidth() * scaledDensity);

        if (width >= 300) {
            height = (int) (1.0f * DensityUtil.getScreenWidth(context) * 3.0f / 4.0f / width * height);
        } else if (height >= 300) {
            height = (DensityUtil.getScreenHeight(context) / 2);
        }

        return height;
    }

    /**
     * Fits a bitmap's longer side within a third of the screen width while keeping the aspect
     * ratio: on a 1080-wide screen 900 by 600 becomes 360 by 240 and 300 by 900 becomes 120 by
     * 360; smaller bitmaps keep their size and null gives null.
     */
    public static LoadOptions computeDisplaySize(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        LoadOptions displaySize = new LoadOptions(width, height);

        int maxWidth = DensityUtil.getScreenWidth(context) / 3;

        if (width >= height && width > maxWidth) {

            float scale = (float) maxWidth / width;

            width = maxWidth;
            height = (int) (scale * height);
            displaySize = new LoadOptions(width, height);
        } else if (height >= width && height > maxWidth) {

            float scale = (float) maxWidth / height;

            width = (int) (scale * width);
            height = maxWidth;
            displaySize = new LoadOptions(width, height);

        }

        return displaySize;
    }

    private void applyBitmap(Bitmap bitmap, Placeholder placeholder) {
        if (bitmap == null || placeholder == null) {
            return;
        }

        Drawable drawable = new NGBitmapDrawable(bitmap);

        float displayMetrics = DensityUtil.getDensity(BrivoViaClientApplication.getUpgradedApplication());

        Context context = BrivoViaClientApplication.getUpgradedApplication();

        int width = (int) (drawable.getIntrinsicWidth() * displayMetrics);
        int height = (int) (drawable.getIntrinsicHeight() * displayMetrics);

        // Width follows the same rules as scaledHeight so the two stay in proportion: wide images
        // span three quarters of the screen, and a 200 by 400 image on a 1920-high screen is
        // scaled by 960 / 400 to 480 wide.
        if (width >= 300) {
            width = DensityUtil.getScreenWidth(context) * 3 / 4;
        } else if (height >= 300) {
            width = (int) (width *

                    (DensityUtil.getScreenHeight(context) * 1.0f *  1.0f / 2.0f / height));
        }

        height = scaledHeight(drawable, displayMetrics, BrivoViaClientApplication.getUpgradedApplication());

        drawable.setBounds(0, 0, width, height);
        // The text layout sizes the span from the Placeholder's bounds, while drawing uses the
        // inner drawable's own bounds once the image is swapped in, so both get the same size.
        placeholder.setBounds(0, 0, width, height);

        Drawable placeholderDrawable = placeholder.placeholder;

        if (hostView != null) {
            View v = hostView;
            // The host grows by the image height minus the height of the drawable currently inside
            // the placeholder, which is the loading icon on a first load.
            int oh = placeholderDrawable != null ? placeholderDrawable.getBounds().height() : 0;
            float scaledDensity = DensityUtil.getDensity(BrivoViaClientApplication.getUpgradedApplication());
            int newHeight = v.getHeight() + scaledHeight(drawable, scaledDensity, BrivoViaClientApplication.getUpgradedApplication()) - oh;

            // An expandable layout is given the new height directly and stops ellipsizing; a plain
            // TextView re-sets its own text so it lays out the spans again with the new bounds.
            if (v instanceof ExpandableTextLayout) {
                ExpandableTextLayout expandableTextLayout = (ExpandableTextLayout) v;
                expandableTextLayout.setHeight(newHeight);
                expandableTextLayout.setEllipsize(null);
            } else if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText(tv.getText());
                tv.invalidate();
            }
        }

        // The swap happens only when removeBitmap returns true; the placeholder then keeps the
        // bitmap until recycle passes it back through addBitmap.
        if (imageLoader.removeBitmap(bitmap)) {
            placeholder.bitmap = bitmap;
            placeholder.placeholder = drawable;
        }
    }

    /**
     * Drawable handed to the text layout: it forwards drawing, alpha, color filter and opacity to
     * the inner drawable it holds, first the loading icon and later the loaded image, and reports
     * the bitmap it holds through the bitmap checker interface.
     */
    public final class Placeholder extends Drawable implements NGBitmapChecker {

        protected Drawable placeholder;

        protected Bitmap bitmap;

        /**
         * If loading the icon runs out of memory, the error is logged and the inner drawable stays
         * null, so the placeholder draws nothing and reports opacity 0.
         */
        public Placeholder(Context context, int drawableRes) {
            try {
                placeholder = context.getResources().getDrawable(drawableRes);
                if (placeholder != null) {

                    int width = placeholder.getIntrinsicWidth();
                    int height = placeholder.getIntrinsicHeight();
                    placeholder.setBounds(0, 0, width, height);
                    super.setBounds(0, 0, width, height);
                }
            } catch (OutOfMemoryError e) {
                StatLogger.logError(e);
            }
        }

        @Override
        public final void draw(Canvas canvas) {
            if (placeholder != null) {
                placeholder.draw(canvas);
            }
        }

        @Override
        public final void setAlpha(int i) {
            if (placeholder != null) {
                placeholder.setAlpha(i);
            }
        }

        @Override
        public final void setColorFilter(ColorFilter colorfilter) {
            if (placeholder != null) {
                placeholder.setColorFilter(colorfilter);
            }
        }

        @Override
        public final int getOpacity() {
            if (placeholder != null) {
                return placeholder.getOpacity();
            }
            return 0;
        }

        @Override
        public final boolean isRecycledBitmap() {
            return bitmap != null ? bitmap.isRecycled() : false;
        }

        @Override
        public final Bitmap getBitmap() {
            return bitmap;
        }

        /**
         * Passes the bitmap back to the loader once and clears it, so a second call, for example
         * from finalize, does nothing.
         */
        public final void recycle() {
            if (bitmap != null) {
                imageLoader.addBitmap(bitmap);
                bitmap = null;
            }
        }

        @Override
        protected final void finalize() throws Throwable {
            super.finalize();
            recycle();
        }
    }

}
