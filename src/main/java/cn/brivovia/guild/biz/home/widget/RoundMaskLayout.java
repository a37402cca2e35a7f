/*
 * Full-screen guide overlay that covers everything except a circle around anchorView. It draws a
 * circle of fixed 44dp radius at the anchor's centre, puts the task-guide image on the overlay,
 * and rings the circle with a border drawable. It also swaps in its own close button, which
 * dismisses the overlay and then notifies dismissListener. Both drawing and the button rely on
 * anchorView, dismissListener and closeButton set up by MaskFrameLayout.
 */
package cn.brivovia.guild.biz.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uilib.generic.MaskFrameLayout;

/**
 * 任务引导层，圆形镂空
 */
public class RoundMaskLayout extends MaskFrameLayout {

    public RoundMaskLayout(Context context) {
        super(context);
    }

    public RoundMaskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 生成镂空效果，别的部分都盖上蒙层
     */
    @Override
    protected void drawMask(Canvas canvas, Paint paint) {
        // Both locations are window coordinates, so subtracting this layout's own window position
        // gives the anchor's position inside the layout. Example: anchor at (300, 500), layout at
        // (0, 72), anchor 80x80: left 300, top 428, centre (340, 468).
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);

        int[] loc = new int[2];
        this.getLocationInWindow(loc);

        int circleLeft = location[0] - loc[0];
        int circleRight = circleLeft + anchorView.getWidth();
        int circleTop = location[1] - loc[1];
        int circleBottom = circleTop + anchorView.getHeight();

        int circleCenterX = (circleRight + circleLeft) / 2;
        int circleCenterY = (circleBottom + circleTop) / 2;
        // The radius is a fixed 44dp and does not depend on the anchor's size, so a large anchor
        // can extend past the circle.
        int cornerRadius = BackgroundHelper.dpToPx(getContext(), 44);

        // 先生成一个圆形镂空蒙层
        canvas.drawCircle(circleCenterX, circleCenterY, cornerRadius, paint);

        // 在蒙层上显示任务引导图
        loadFloatImageWithMargins(GuildResources.DrawableRes.guild_task_guide, 1, 0, BackgroundHelper.dpToPx(getContext(), 226), 0, 0);

        // 添加圆形镂空的边框
        Drawable drawable = getResources().getDrawable(GuildResources.DrawableRes.guild_task_guide_circle);
        // The border bounds reach 2px past the radius horizontally and 3px vertically, so the ring
        // sits just outside the drawn circle.
        drawable.setBounds(
                circleCenterX - cornerRadius - 2,
                circleCenterY - cornerRadius - 3,
                circleCenterX + cornerRadius + 2,
                circleCenterY + cornerRadius + 3
        );
        drawable.draw(canvas);
    }

    /**
     * 个性化修改关闭按钮
     */
    @Override
    protected void addCloseButton() {
        // The button is created only once, so repeated calls do not add duplicate buttons.
        if (closeButton == null) {
            closeButton = new View(getContext());
            closeButton.setBackgroundDrawable(getContext().getResources()
                    .getDrawable(GuildResources.DrawableRes.btn_close));
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then notifies the listener, passing the value 2.
                    dismiss();
                    if (dismissListener != null) {
                        dismissListener.onDismiss(2);
                    }
                }
            });
            int size = getContext().getResources().getDimensionPixelSize(GuildResources.DimenRes.margin_30dp);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
            // Width and height both end up at size_40, making a square button whatever size the
            // constructor received.
            layoutParams.height = (int) getResources().getDimension(GuildResources.DimenRes.size_40);
            layoutParams.width = layoutParams.height;
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            int margin = getContext().getResources().getDimensionPixelSize(
                    GuildResources.DimenRes.margin_8dp);
            // From KitKat on, the status bar height is added to the 8dp top margin, so the button
            // sits below the status bar.
            layoutParams.topMargin = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? margin + getStatusBarHeight(
                    getContext().getResources()) : margin;
            layoutParams.rightMargin = getContext().getResources().getDimensionPixelSize(
                    GuildResources.DimenRes.margin_8dp);
            addView(closeButton, layoutParams);
        }
    }
}
