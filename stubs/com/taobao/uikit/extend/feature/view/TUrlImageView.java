// Stand-in for the image view library's URL image view: an ImageView that loads its address
// through the Phenix stand-in (com.taobao.phenix.f.d), showing the placeholder while loading and
// the error image on failure, running the feature's processors, and telling the success (a) and
// failure (b) listeners. A newer address replaces an older one still loading.
package com.taobao.uikit.extend.feature.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.phenix.f.a.a_2;
import com.taobao.phenix.f.a.b_2;
import com.taobao.phenix.f.a.h;
import com.taobao.phenix.f.d;
import com.taobao.phenix.f.e;

public class TUrlImageView extends ImageView {
    private String url;
    private int placeHoldResId;
    private int errorResId;
    private Drawable placeHoldForeground;
    private boolean fadeIn;
    private Object phenixOptions;
    private b_2<h> successListener;
    private b_2<a_2> failListener;

    public TUrlImageView(Context context) {
        super(context);
    }

    public TUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TUrlImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void a(b_2<h> listener) { successListener = listener; }
    public void b(b_2<a_2> listener) { failListener = listener; }
    public void setPlaceHoldImageResId(int resId) { placeHoldResId = resId; }
    public void setErrorImageResId(int resId) { errorResId = resId; }
    public void setFadeIn(boolean fade) { fadeIn = fade; }
    public void setPlaceHoldForeground(Drawable drawable) { placeHoldForeground = drawable; }
    public void setPhenixOptions(Object options) { phenixOptions = options; }
    public String getImageUrl() { return url; }

    public void setImageUrl(String address) {
        setImageUrl(address, null);
    }

    public void setImageUrl(final String address, com.taobao.uikit.extend.feature.a.b_2 feature) {
        url = address;
        if (placeHoldForeground != null) {
            setImageDrawable(placeHoldForeground);
        } else if (placeHoldResId != 0) {
            setImageResource(placeHoldResId);
        } else {
            setImageDrawable(null);
        }
        if (address == null || address.isEmpty()) {
            return;
        }
        if (d.h().a() == null) {
            d.h().a(getContext());
        }
        e request = d.h().a(address);
        if (feature != null) {
            request.a(feature.getProcessors());
        }
        request.b(new b_2<h>() {
            @Override
            public boolean a(h event) {
                if (!address.equals(url)) {
                    return true;
                }
                setImageDrawable(event.a());
                if (fadeIn) {
                    ObjectAnimator.ofFloat(TUrlImageView.this, "alpha", 0f, 1f).setDuration(300).start();
                }
                return successListener != null && successListener.a(event);
            }
        }).a(new b_2<a_2>() {
            @Override
            public boolean a(a_2 event) {
                if (!address.equals(url)) {
                    return true;
                }
                if (errorResId != 0) {
                    setImageResource(errorResId);
                }
                return failListener != null && failListener.a(event);
            }
        }).b();
    }
}
