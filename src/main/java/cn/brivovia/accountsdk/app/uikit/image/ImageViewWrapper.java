/*
 * Extends AppCompatImageView with the two XML constructors and a setImageUri hook whose body is
 * empty, so calling it loads nothing and never invokes the callback unless a subclass overrides
 * it.
 */
package cn.brivovia.accountsdk.app.uikit.image;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.brivovia.accountsdk.app.callback.ImageLoader;

/**
 * ImageViewWrapper只是一层壳。
 */
public class ImageViewWrapper extends AppCompatImageView {
    public ImageViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUri(String uri, ImageLoader.ImageLoadCallback callback) {

    }
}
