/*
 * Pull-to-refresh header that shows a logo loading animation instead of the base header's default
 * view. When that animation reports completion, the header tells its parent PtrFrameLayout to
 * finish the refresh, which ties the end of a refresh to the animation.
 */
package cn.brivovia.guild.biz.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import in.srain.cube.views.ptr.LoadingLogoView;
import in.srain.cube.views.ptr.PendingHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Header for PullToRefresh
 */
public class GuildHomePendingHeader extends PendingHeader {
    public GuildHomePendingHeader(Context context) {
        super(context);
    }

    public GuildHomePendingHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuildHomePendingHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        // loadingView is the view field inherited from PendingHeader. Replacing it here sets what
        // the base class animates.
        loadingView = new LoadingLogoView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(loadingView, layoutParams);
        loadingView.setOnCompleteListener(new LoadingLogoView.CompleteListener() {
            @Override
            public void onComplete() {
                // Completion ends the refresh only when the direct parent is a PtrFrameLayout.
                // Anywhere else the callback does nothing and the refresh is not finished by this
                // header.
                if (getParent() instanceof PtrFrameLayout) {
                    ((PtrFrameLayout) getParent()).finishRefresh();
                }
            }
        });
        // Starts in the prepare state, before any pull has happened.
        loadingView.setState(LoadingLogoView.STATE_PREPARE);
    }
}
