/*
 * Shows an animated drawable as the image of an ImageView and runs it only while the view is
 * attached and visible. Every constructor builds the drawable once and sets it as the image.
 * Attaching to a window, or a visibility change to VISIBLE, starts the drawable. Detaching, or a
 * change to any other visibility, stops it. resumeLoading and pauseLoading simply forward to
 * startLoading and stopLoading for callers that drive it by hand.
 */
package cn.brivovia.library.uilib.generic;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.message.icon.anim.DotsAnimation;

@SuppressLint("AppCompatCustomView")
public class NGLoadingImageView extends ImageView {
    /**
     * Stays null until initLoadingDrawable runs at the end of a constructor, which is why
     * startLoading and stopLoading check it first.
     */
    private DotsAnimation loadingDrawable;

    public NGLoadingImageView(Context context) {
        super(context);
        initLoadingDrawable();
    }

    public NGLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoadingDrawable();
    }

    public NGLoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoadingDrawable();
    }

    @TargetApi(21)
    public NGLoadingImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLoadingDrawable();
    }

    public void resumeLoading() {
        startLoading();
    }

    public void pauseLoading() {
        stopLoading();
    }

    /**
     * Must run in every constructor, after super, so that getContext() is available and the view
     * shows the drawable from the start.
     */
    private void initLoadingDrawable() {
        loadingDrawable = new DotsAnimation(getContext(), AppResources.RawRes.ng_icon_loading_anim);
        setImageDrawable(loadingDrawable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoading();
    }

    public void startLoading() {
        if (null != loadingDrawable) {
            loadingDrawable.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLoading();
    }

    public void stopLoading() {
        if (null != loadingDrawable) {
            loadingDrawable.stop();
        }
    }

    /**
     * changedView may be this view or one of its ancestors, and only the changed view's new
     * visibility is tested, so any change to VISIBLE restarts the animation.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            startLoading();
        } else {
            stopLoading();
        }
    }
}
