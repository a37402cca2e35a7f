/*
 * Pull-to-refresh header that wraps one LoadingLogoView and maps each PtrUIHandler callback onto
 * one of its states: reset, prepare, loading, or complete with a result text. While the user
 * pulls, it scales the spinner image in proportion to the pull distance and caps the scale at full
 * size. Once the completion animation and its delay are over, the view's complete listener asks
 * the parent PtrFrameLayout to finishRefresh.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PendingHeader extends FrameLayout implements PtrUIHandler {

    protected LoadingLogoView loadingView;

    public PendingHeader(Context context) {
        super(context);
        initViews();
    }

    public PendingHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PendingHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }


    /**
     * Ends in the prepare state, so the stopped spinner image is visible before any pull happens.
     */
    protected void initViews() {
        loadingView = new LoadingLogoView(getContext());
        LayoutParams lpNGImageView = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpNGImageView.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        addView(loadingView, lpNGImageView);
        loadingView.setOnCompleteListener(new LoadingLogoView.CompleteListener() {
            @Override
            public void onComplete() {
                // Completion is passed on only when this header sits directly inside a
                // PtrFrameLayout; otherwise it is dropped.
                if (getParent() instanceof PtrFrameLayout) {
                    ((PtrFrameLayout) getParent()).finishRefresh();
                }
            }
        });
        loadingView.setState(LoadingLogoView.STATE_PREPARE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        loadingView.setState(LoadingLogoView.STATE_RESET);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        loadingView.setState(LoadingLogoView.STATE_PREPARE);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame, PtrPositionIndicator ptrIndicator) {
        loadingView.setState(LoadingLogoView.STATE_LOADING);
        // Restores the label to full opacity, because status 5 may have faded it during the
        // previous cycle.
        loadingView.getTextView().setAlpha(1f);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrPositionIndicator ptrIndicator) {

        // status 4 and 5 are handled separately below
        if (status != 4 && status != 5) {
            if (frame != null && ptrIndicator != null && frame.getHeaderHeight() > 0) {
                // The ratio of the current position to the loading offset, capped at 1. For
                // example, position 60 with offset 120 gives 0.5, and position 180 gives 1.
                float scale = ptrIndicator.getCurrentPos() * 1.0f / frame.getOffsetToKeepHeaderWhileLoading();
                if (scale > 1.0f) {
                    scale = 1.0f;
                }
                // The pivot uses the wrapper's measured width and height, so the image grows
                // upward from its bottom centre.
                loadingView.getDrawableView().setPivotX(loadingView.getMeasuredWidth() / 2);
                loadingView.getDrawableView().setPivotY(loadingView.getMeasuredHeight());
                loadingView.getDrawableView().setScaleX(scale);
                loadingView.getDrawableView().setScaleY(scale);
            }
        } else {
            if (status == 5) {
                // The alpha follows the same ratio, without a cap. For example, position 30 with
                // offset 120 gives 0.25.
                float alpha = ptrIndicator.getCurrentPos() * 1.0f / frame.getOffsetToKeepHeaderWhileLoading();
                loadingView.getTextView().setAlpha(alpha);
            }
            if (status == 4) {
                // Puts the image back to full size, whatever scale the pull left it at.
                loadingView.getDrawableView().setScaleX(1);
                loadingView.getDrawableView().setScaleY(1);
            }
        }

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean isSuccess) {
        // The text is set before switching to complete, so the label shows the right result as
        // soon as it appears.
        loadingView.showRefreshResult(isSuccess);
        loadingView.setState(LoadingLogoView.STATE_COMPLETE);
    }

    public void bringLoadingToFront() {
        loadingView.bringToFront();
    }

    @Override
    public void onUIRefreshFinished(PtrFrameLayout frame) {
    }
}
