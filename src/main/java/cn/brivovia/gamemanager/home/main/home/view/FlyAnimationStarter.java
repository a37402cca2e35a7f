/*
 * Prepares a fly animation on a ShowBoardView. A layout is bound first, and an end point is either
 * supplied directly or measured later from a target view. flyFrom then starts a flight from a
 * source image's center to that end point. flyFrom does nothing until both a layout and an end
 * point are known.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;

import cn.brivovia.library.util.UiUtils;

import com.alralix.export.NGRoundedBitmapDisplayer;

import elritia.wk.R;

public final class FlyAnimationStarter {
    ShowBoardView flyLayout;
    Point endPoint;
    private Context context;

    public final void startFromView(ShowBoardView flyLayout, View to) {
        bindLayout(flyLayout);

        if (to != null) {
            // Posting defers measuring the target until the view's message queue runs it, so
            // endPoint stays unchanged until then.
            to.post(new PositionUpdater(this, to));
        }
    }

    public final void startAt(FlyAnimationLinearLayout flyLayout, Point endPoint) {
        bindLayout(flyLayout);
        this.endPoint = endPoint;
    }

    private void bindLayout(ShowBoardView flyLayout) {
        if (flyLayout != null) {
            this.flyLayout = flyLayout;
            context = this.flyLayout.getView().getContext();
            this.flyLayout.setAnimationEndListener(new FlyEndHandler(this));
        }
    }

    public final void flyFrom(ImageView ivSource) {
        if (flyLayout != null) {
            // The source drawable must be a RoundedDrawable or null; any other drawable type fails
            // this cast.
            NGRoundedBitmapDisplayer.RoundedDrawable drawable = (NGRoundedBitmapDisplayer.RoundedDrawable) ivSource.getDrawable();
            Bitmap bitmap = drawable == null ? BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon) : drawable.getBitmap();
            Point start = UiUtils.getCenterOffset(ivSource, flyLayout.getView());
            Point end = endPoint;
            if (start != null && end != null) {
                flyLayout.startFlyAnimation(start, end, bitmap);
            }
        }
    }
}
