package cn.brivovia.library.imageloader;

import android.content.Context;
import android.util.AttributeSet;

import cn.brivovia.gamemanager.business.common.media.image.ImageUtils;
import cn.brivovia.library.imageload.ImageLoader;

/**
 * 需要使用指定URL和PLACE_HOLD_RES_ID的场景
 */
@Deprecated
public class NGImageView extends cn.brivovia.library.imageload.NGImageView {

    public NGImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NGImageView(Context context) {
        super(context);
    }

    public void setImageURL(String url) {
        ImageUtils.display(this, url);
    }

    public void setImageURL(String url, ImageLoader.LoadOptions options) {
        ImageUtils.display(this, url, options);
    }


    /**
     * 设置图片URL
     * @param url
     * @param resId 占位图ID和出错图ID相同
     */
    public void setImageURL(String url, int resId) {
        // Uses one resource for both the placeholder and the error image.
        setImageURL(url, resId, resId);
    }

    /**
     * 设置加载图片URL
     * @param url
     * @param placeHoldResId 占位图
     * @param errorResId 出错占位图
     */
    public void setImageURL(String url, int placeHoldResId, int errorResId) {
        // Starts from the default options and replaces only the placeholder and error resources.
        ImageUtils.display(this, url, ImageUtils.getDefaultOptions().setPlaceHoldImageResId(placeHoldResId).setErrorImageResId(errorResId));
    }

}
