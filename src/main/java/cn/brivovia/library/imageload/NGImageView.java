package cn.brivovia.library.imageload;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's image view: an ImageLoadView, so ImageLoader.display binds its address, options and
 * callbacks to it.
 */
public class NGImageView extends ImageLoadView {

    public NGImageView(Context context) {
        super(context);
    }

    public NGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NGImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
