package cn.brivovia.library.uilib.generic.ninegridlayout;

import android.content.Context;
import android.util.AttributeSet;

import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;

/**
 * One cell of the nine-grid: an image view that loads its picture with the fade-in options.
 */
public class NineGridImageView extends NGImageView {

    public NineGridImageView(Context context) {
        super(context);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        setImageURL(url, ImageOptions.getFadeInOptions());
    }
}
