/*
 * Wraps the Phenix image library behind static entry points. display binds a url and its
 * LoadOptions to a view. load fetches an image without a view and reports the result through
 * LoadCallback. Every path first calls init, which sets the library up once per process under a
 * class lock before any request is built. LoadOptions holds the caller's settings: bindToView
 * copies them onto an ImageLoadView, while applyTo copies the blur effect and target size onto a
 * bare request.
 */
package cn.brivovia.library.imageload;

import android.app.Application;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.youku.webp4pexode.WebpDecoder;
import com.taobao.phenix.common.d;
import com.taobao.phenix.f.a.g;
import com.taobao.phenix.f.a.h;
import com.taobao.phenix.f.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;

/**
 * Facade for image load by Phoenix(taobao image framework)
 */
public class ImageLoader {

    /**
     * Volatile, so a thread that reads true outside the lock also sees every setup step that ran
     * before the flag was written.
     */
    private static volatile boolean initialized = false;

    /**
     * Double-checked locking: the outer check skips the lock once setup is done, and the inner
     * check stops two threads that both saw false from running setup twice.
     */
    private static void init() {
        if (!initialized) {
            synchronized (ImageLoader.class) {
                if (!initialized) {
                    long ts = System.currentTimeMillis();

                    // The steps below all take their context from the application held by
                    // GlobalContext and run in this fixed order.
                    Application application = GlobalContext.getInstance().getApplication();
                    d.a(6);
                    com.taobao.phenix.f.d.h().a(application);
                    com.taobao.phenix.compat.c_2.a(application);
                    com.taobao.phenix.compat.a_2.a();
                    com.taobao.phenix.f.d.h().t();
                    com.taobao.pexode.c_2.a(com.taobao.phenix.f.d.h().r().a());
                    com.taobao.pexode.c_2.a(new WebpDecoder());
                    com.taobao.pexode.c_2.a(application);
                    com.taobao.phenix.compat.c_2.a();
                    NgLog.debug("ImageLoader init time=" + (System.currentTimeMillis() - ts));
                    // Written last, so if any step above throws, the flag stays false and the next
                    // call runs the whole setup again.
                    initialized = true;
                }
            }
        }
    }

    public static boolean isAnimated(Drawable drawable) {
        return drawable instanceof Animatable || drawable instanceof com.taobao.phenix.animate.b_2;
    }

    /**
     * ImageLoadView instances are bound directly. Any other ImageView goes to loadIntoNormalView,
     * which reads the view's size.
     */
    public static void display(final ImageView view, final String url, final LoadOptions options) {
        if (view instanceof ImageLoadView) {
            bindToView((ImageLoadView) view, url, options);
        } else {
            NgLog.warn("ImageLoader load into non Phoenix ImageView, " + view);
            int width = view.getWidth();
            int height = view.getHeight();
            // A zero width or height means layout has not run yet, for example on a view just
            // inflated. The call then waits for the first layout change instead of working with a
            // 0x0 size.
            if (width == 0 || height == 0) {
                //等待布局后再加载
                view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                               int oldTop, int oldRight, int oldBottom) {
                        // Removed first so the listener fires once; later layout passes would
                        // otherwise repeat the call.
                        view.removeOnLayoutChangeListener(this);
                        loadIntoNormalView(view, url, options);
                    }
                });
                // Asks for a layout pass so the listener is triggered even if nothing else would
                // lay the view out.
                view.requestLayout();
                return;
            }
            loadIntoNormalView(view, url, options);
        }
    }

    /**
     * Fetches url with no target view. options may be null, and then no effect, no resizing and no
     * callback is applied.
     */
    public static void load(final String url, LoadOptions options) {
        init();
        // Read once here, so changing options.callback after this call does not affect this
        // request.
        final LoadCallback callback = options == null ? null : options.callback;
        e request = com.taobao.phenix.f.d.h().a(url);
        if (options != null) {
            // Adds the blur effect and the target size from options before the listeners are
            // attached.
            options.applyTo(request);
        }
        request.a(1, new com.taobao.phenix.f.a.b_2<g>() {
            @Override
            public boolean a(g success) {
                return false;
            }
        });
        request.b(new com.taobao.phenix.f.a.b_2<h>() {
            @Override
            public boolean a(h event) {
                // The callback runs only when one was given and event.h() is false. A success
                // event with a null drawable is reported to onFailure as an IOException rather
                // than to onSuccess.
                if (callback != null && !event.h()) {
                    BitmapDrawable drawable = event.a();
                    if (drawable == null) {
                        callback.onFailure(url, new IOException("null drawable, " + url));
                    } else {
                        callback.onSuccess(url, drawable);
                    }
                }
                return false;
            }
        }).a(new com.taobao.phenix.f.a.b_2<com.taobao.phenix.f.a.a_2>() {
            @Override
            public boolean a(com.taobao.phenix.f.a.a_2 event) {
                // Every failure event becomes onFailure with a generic IOException naming the url.
                if (callback != null) {
                    callback.onFailure(url, new IOException("load image failed, " + url));
                }
                return false;
            }
        }).b();
    }

    /**
     * Runs on every display into an ImageLoadView, so the view may still hold the settings of an
     * earlier bind.
     */
    private static void bindToView(ImageLoadView view, final String url, LoadOptions options) {
        init();

        // The url, both listeners, placeholder, error image, fade-in and library options are
        // cleared before rebinding. A value this call leaves unset therefore does not carry over
        // from the previous bind.
        view.setImageUrl(null);
        //reset success/failure callback
        view.a((com.taobao.phenix.f.a.b_2) null);
        view.b((com.taobao.phenix.f.a.b_2) null);
        //reset image
        view.setPlaceHoldImageResId(0);
        view.setErrorImageResId(0);
        //reset others;
        view.setFadeIn(false);
        view.setPhenixOptions(null);

        //rebind
        if (options == null) {
            // With null options, only the url is bound after the reset above.
            view.setImageUrl(url);
        } else {
            view.setFadeIn(options.fadeIn);
            view.setErrorImageResId(options.errorImageResId);
            // A placeholder drawable wins over a placeholder resource id; the id is used only when
            // no drawable was given.
            if (options.placeHoldDrawable != null) {
                view.setPlaceHoldForeground(options.placeHoldDrawable);
            } else {
                view.setPlaceHoldImageResId(options.placeHoldImageResId);
            }
            final LoadCallback callback = options.callback;
            if (callback != null) {
                view.a(new com.taobao.phenix.f.a.b_2<h>() {
                    @Override
                    public boolean a(h event) {
                        // Same rule as in load: an event with h() true is ignored, and a null
                        // drawable is reported as a failure, here with a plain Exception.
                        if (!event.h()) {
                            BitmapDrawable drawable = event.a();
                            if (drawable == null) {
                                callback.onFailure(url, new Exception("null drawable"));
                            } else {
                                callback.onSuccess(url, drawable);
                            }
                        }
                        return false;
                    }
                });
                view.b(new com.taobao.phenix.f.a.b_2<com.taobao.phenix.f.a.a_2>() {
                    @Override
                    public boolean a(com.taobao.phenix.f.a.a_2 event) {
                        callback.onFailure(url, new Exception("Image load failed"));
                        return false;
                    }
                });
            }

            // circle and cornerRadius are boxed, so null means not set, and only set values are
            // passed to the view.
            if (options.circle != null) {
                view.setCircle(options.circle);
            }
            if (options.cornerRadius != null) {
                view.setCornerRadius(options.cornerRadius);
            }

            // A border needs both a width and a colour; setting only one of them passes no border
            // to the view.
            if (options.borderWidth != null && options.borderColor != null) {
                view.setBorder(options.borderWidth, options.borderColor);
            }

            // buildFeature returns null when there is no blur, so a null feature is passed in that
            // case.
            view.setImageUrl(url, options.buildFeature());
        }
    }

    /**
     * Reached from display either directly, when the view already has a size, or from the first
     * layout change.
     */
    private static void loadIntoNormalView(final ImageView view, String url, LoadOptions options) {
        init();
        NgLog.debug("ImageLoader load into normal ImageView size=" + view.getWidth() + "x" + view.getHeight());
    }

    public static String resIdToUri(@DrawableRes int resId) {
        return com.taobao.phenix.request.d.a(resId);
    }

    public static String toCacheKey(String url) {
        return com.taobao.phenix.request.d.b(url);
    }

    public static String toRequestUri(String url) {
        return com.taobao.phenix.request.d.a(url);
    }

    /**
     * Mutable, chainable settings: each setter writes a field and returns this, so a later call
     * overrides an earlier one. Many of the setters below are aliases that forward to a single
     * base setter.
     */
    public static class LoadOptions implements Cloneable {
        private Drawable placeHoldDrawable;
        private int placeHoldImageResId;
        private LoadCallback callback;
        private int errorImageResId;
        private int targetWidth;
        private int targetHeight;
        private boolean cacheFlag;
        private int blurRadius;
        private String tag;
        private boolean fadeIn;

        /**
         * Boxed and nullable so bindToView can tell unset (null) apart from a chosen value such as
         * 0 or false.
         */
        @Nullable
        private Integer cornerRadius;
        @Nullable
        private Boolean circle;
        @Nullable
        private Float borderWidth;
        @Nullable
        private Integer borderColor;

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Delegates to copy, so it never throws CloneNotSupportedException despite the
            // declaration. The copy is shallow: the callback and placeholder drawable are shared
            // objects.
            return this.copy();
        }

        public LoadOptions setPlaceHoldDrawable(Drawable placeHoldDrawable) {
            this.placeHoldDrawable = placeHoldDrawable;
            return this;
        }

        public LoadOptions setPlaceHoldImageResId(int placeHoldImageResId) {
            this.placeHoldImageResId = placeHoldImageResId;
            return this;
        }

        public LoadOptions setErrorImageResId(int errorImageResId) {
            this.errorImageResId = errorImageResId;
            return this;
        }

        public LoadOptions setCallback(LoadCallback callback) {
            this.callback = callback;
            return this;
        }

        public LoadOptions setFadeIn(boolean fadeIn) {
            this.fadeIn = fadeIn;
            return this;
        }

        public LoadOptions setBlurRadius(int blurRadius) {
            this.blurRadius = blurRadius;
            return this;
        }

        public LoadOptions setTargetSize(int width, int height) {
            this.targetWidth = width;
            this.targetHeight = height;
            return this;
        }

        /**
         * A positive radius turns circle off, so setCircle(true).setCornerRadius(8) ends with
         * circle false and radius 8. A radius of 0 or less leaves circle as it was.
         */
        public LoadOptions setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            if (cornerRadius > 0) {
                this.circle = false;
            }

            return this;
        }

        public LoadOptions setRoundRadius(int radius) {
            return setCornerRadius(radius);
        }

        public LoadOptions setCircle(boolean circle) {
            this.circle = circle;
            // Turning circle on zeroes the corner radius, so setCornerRadius(8).setCircle(true)
            // ends with radius 0. Turning circle off leaves the radius untouched.
            if (circle) {
                this.cornerRadius = 0;
            }

            return this;
        }

        /** The names the item views use for the setters above. */
        public LoadOptions setRadius(int radius) {
            return setCornerRadius(radius);
        }

        public LoadOptions cornerRadius(int radius) {
            return setCornerRadius(radius);
        }

        public LoadOptions roundedCorners(int radius) {
            return setCornerRadius(radius);
        }

        public LoadOptions blur(int radius) {
            return setBlurRadius(radius);
        }

        public LoadOptions setPlaceholderDrawable(Drawable drawable) {
            return setPlaceHoldDrawable(drawable);
        }

        /**
         * The placeholder as a drawable or colour resource id.
         */
        public LoadOptions setPlaceholder(@DrawableRes int resId) {
            return setPlaceHoldImageResId(resId);
        }

        public LoadOptions setPlaceholder(Drawable drawable) {
            return setPlaceHoldDrawable(drawable);
        }

        public LoadOptions placeholder(int resId) {
            return setPlaceHoldImageResId(resId);
        }

        public LoadOptions placeholderRes(int resId) {
            return setPlaceHoldImageResId(resId);
        }

        public LoadOptions setPlaceholderResId(int resId) {
            return setPlaceHoldImageResId(resId);
        }

        public LoadOptions setPlaceholderColorRes(int colorRes) {
            // A colour id is stored in the same field as a drawable id, so it replaces any
            // placeholder id set before.
            return setPlaceHoldImageResId(colorRes);
        }

        public LoadOptions setPlaceholderColor(int colorRes) {
            return setPlaceHoldImageResId(colorRes);
        }

        public LoadOptions setErrorResId(int resId) {
            return setErrorImageResId(resId);
        }

        public LoadOptions error(int resId) {
            return setErrorImageResId(resId);
        }

        public LoadOptions errorRes(int resId) {
            return setErrorImageResId(resId);
        }

        public LoadOptions setErrorColor(int colorRes) {
            return setErrorImageResId(colorRes);
        }

        public LoadOptions setErrorImage(int resId) {
            return setErrorImageResId(resId);
        }

        /**
         * The image fades in when the duration is positive.
         */
        public LoadOptions setFadeInDuration(int durationMs) {
            // Only the sign of the duration is kept: 300 turns fade-in on, while 0 or -1 turns it
            // off. The length itself is not stored.
            return setFadeIn(durationMs > 0);
        }

        /**
         * Sets circle as well as the border, with the same radius rule as setCircle.
         */
        public LoadOptions setBorder(boolean circle, @ColorInt int colorRes, float sizeDp) {
            this.circle = circle;
            this.borderColor = colorRes;
            this.borderWidth = sizeDp;
            if (circle) {
                this.cornerRadius = 0;
            }
            return this;
        }

        public LoadOptions setBorderSpec(@ColorInt int color, float width) {
            this.borderColor = color;
            this.borderWidth = width;
            return this;
        }

        public LoadOptions copy() {
            LoadOptions options = new LoadOptions();
            options.tag = tag;
            options.placeHoldImageResId = placeHoldImageResId;
            options.errorImageResId = errorImageResId;
            options.callback = callback;
            options.cacheFlag = cacheFlag;
            options.fadeIn = fadeIn;

            options.cornerRadius = cornerRadius;
            options.circle = circle;
            options.blurRadius = blurRadius;
            options.borderWidth = borderWidth;
            options.borderColor = borderColor;

            options.placeHoldDrawable = placeHoldDrawable;
            return options;
        }

        /**
         * Returns null rather than an empty feature when no effect applies, that is when
         * blurRadius is 0 or less.
         */
        private final com.taobao.uikit.extend.feature.a.b_2 buildFeature() {
            List<com.taobao.phenix.a.c_2> effectList = buildEffectList();
            com.taobao.uikit.extend.feature.a.b_2 feature = null;
            if (!effectList.isEmpty()) {
                feature = new com.taobao.uikit.extend.feature.a.b_2();
                feature.a(effectList.toArray(new com.taobao.phenix.a.c_2[effectList.size()]));
            }
            return feature;
        }

        private final e applyTo(e request) {
            List<com.taobao.phenix.a.c_2> effectList = buildEffectList();
            if (effectList.size() > 0) {
                request.a(effectList.toArray(new com.taobao.phenix.a.c_2[effectList.size()]));
            }
            // Resizing needs both sides to be positive, so a 200x0 target is ignored.
            if (targetWidth > 0 && targetHeight > 0) {
                request.a((View) null, targetWidth, targetHeight);
            }
            return request;
        }

        /**
         * Blur is the only effect built here. The list converts directly into the arrays that
         * buildFeature and applyTo pass on.
         */
        private final List<com.taobao.phenix.a.c_2> buildEffectList() {
            List<com.taobao.phenix.a.c_2> effectList = new ArrayList<com.taobao.phenix.a.c_2>();
            if (blurRadius > 0) {
                effectList.add(new com.taobao.phenix.compat.effects.a_2(com.taobao.phenix.f.d.h().a(), blurRadius));
            }
            return effectList;
        }
    }

    /**
     * Receives the outcome of load or of a bound view: onSuccess always gets a non-null drawable,
     * and any other outcome goes to onFailure.
     */
    public interface LoadCallback {
        void onSuccess(String url, Drawable drawable);

        void onFailure(String url, Exception e);
    }
}
