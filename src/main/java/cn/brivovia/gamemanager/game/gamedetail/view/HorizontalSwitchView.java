/*
 * Lets the user pull a three-panel row sideways to peek at a side panel, then snaps back. Its
 * first child must be a LinearLayout holding left, center and right panels; onMeasure makes each
 * panel screen-wide, and onLayout shifts the left panel by one width so the center shows.
 * Horizontal moves are intercepted once they pass 5 px in an allowed direction. onTouchEvent then
 * changes the left panel's left margin, which moves the whole row, and tells the AnimationListener
 * whether the drag has passed the threshold. On release, the margin is animated back to minus one
 * width over 400 ms.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

public class HorizontalSwitchView extends LinearLayout {

    LinearLayout contentLayout = null;
    View leftPanel, centerPanel, rightPanel;
    TextView leftTipsText, rightTipsText;
    ImageView leftArrow, rightArrow;

    private int screenWidth;
    private int panelWidth;

    /**
     * STATE_LEFT and STATE_RELEASE share 1, and STATE_RIGHT and STATE_DRAG share 0; listeners tell
     * them apart by argument position.
     */
    public static int STATE_LEFT = 1;
    public static int STATE_RIGHT = 0;
    public static int STATE_RELEASE = 1;
    public static int STATE_DRAG = 0;

    /**
     * Fraction of a panel width the row must move past its rest position to reach the release
     * state.
     */
    float threshold = 0.18f;
    boolean animating = false;

    boolean canDragRight = false;
    boolean canDragLeft = false;

    private float downX;
    private float lastX;

    private OperationListener operationListener;
    private AnimationListener animationListener = new DefaultAnimationListener();

    public HorizontalSwitchView(Context context) {
        super(context);
        initScreenWidth(context);
    }

    public HorizontalSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenWidth(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public HorizontalSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScreenWidth(context);
    }

    private void initScreenWidth(Context context) {
        screenWidth = DensityUtil.getScreenWidth(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs until the first changed layout sets laidOut. Child 0 must be a LinearLayout with at
        // least three children, or the cast and the lookups below fail.
        if (!laidOut) {
            contentLayout = (LinearLayout) getChildAt(0);
            leftPanel = contentLayout.getChildAt(0);
            centerPanel = contentLayout.getChildAt(1);
            rightPanel = contentLayout.getChildAt(2);

            // The widths are set before super.onMeasure so the measure pass uses them.
            panelWidth = screenWidth;
            leftPanel.getLayoutParams().width = panelWidth;
            centerPanel.getLayoutParams().width = screenWidth;
            rightPanel.getLayoutParams().width = panelWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private boolean laidOut = false;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A leftMargin of -panelWidth pushes the left panel off the left edge and leaves the
        // center panel in view; every drag is measured against this rest position.
        if (changed) {
            LayoutParams lp = (LayoutParams) (leftPanel.getLayoutParams());
            lp.leftMargin = -panelWidth;
            leftPanel.setLayoutParams(lp);
            laidOut = true;

            // Both side panels must contain tips_tv and arrow_iv; DefaultAnimationListener does
            // nothing while any of these is null.
            leftTipsText = (TextView) leftPanel.findViewById(R.id.tips_tv);
            leftArrow = (ImageView) leftPanel.findViewById(R.id.arrow_iv);
            rightTipsText = (TextView) rightPanel.findViewById(R.id.tips_tv);
            rightArrow = (ImageView) rightPanel.findViewById(R.id.arrow_iv);
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setCanRightDrag(boolean canDrag) {
        canDragRight = canDrag;
    }

    public void setCanLeftDrag(boolean canDrag) {
        canDragLeft = canDrag;
    }

    private float dragDistance = 0f;
    private float moveDelta = 0f;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Reset on every event, so only a move since the previous event can trigger interception.
        moveDelta = 0f;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                lastX = ev.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                moveDelta = ev.getRawX() - lastX;
                lastX = ev.getRawX();
                break;
        }

        // Example: with canDragLeft set, a move from x 300 to 290 gives moveDelta -10 and takes
        // the gesture from the children; a 3 px move does not.
        if (canDragRight && moveDelta > 5f || canDragLeft && moveDelta < -5f) {
            return true;
        } else
            return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the snap-back runs, touches do not move the panels.
        if (animating)
            return super.onTouchEvent(event);

        int action = event.getAction();

        // lp is the left panel's live params; changing leftMargin and calling setLayoutParams
        // moves the whole row.
        LayoutParams lp = (LayoutParams) (leftPanel.getLayoutParams());

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int dx;

                // Both branches take the current margin; the snap-back below always targets
                // -panelWidth.
                if (lp.leftMargin <= -(1.0f + threshold) * panelWidth) {
                    dx = lp.leftMargin;
                    if (operationListener != null) {
                    }
                } else {
                    dx = lp.leftMargin;
                }

                // Set before the animation starts, so touches that arrive during it are passed to
                // super.
                animating = true;

                // Animates from the current margin back to the rest position; the update listener
                // is given this view.
                com.nineoldandroids.animation.ValueAnimator anim = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{
                        ((LayoutParams) leftPanel.getLayoutParams()).leftMargin, -panelWidth});
                anim.addUpdateListener(new MarginUpdateListener(this));
                anim.setDuration(400);
                anim.setTarget(leftPanel);
                anim.addListener(new SwitchAnimatorListener(this));
                anim.start();
                break;
            case MotionEvent.ACTION_MOVE:

                // downX is reset after each move, so this is the change since the last event,
                // scaled to 65%: a 20 px finger move shifts the row 13 px.
                dragDistance = event.getRawX() - downX;
                dragDistance *= 0.65f;

                // Finger moving left, or the row already left of rest: the margin is clamped
                // between -2 and -1 panel widths, which reveals the right panel.
                if (canDragLeft && dragDistance < 0 || (canDragLeft && lp.leftMargin < -panelWidth)) {
                    lp.leftMargin += dragDistance;

                    if (lp.leftMargin <= -panelWidth * 2) {
                        lp.leftMargin = -panelWidth * 2;
                    }
                    if (lp.leftMargin >= -panelWidth) {
                        lp.leftMargin = -panelWidth;
                    }

                    // Example with panelWidth 1080: the limit is -1274.4, so a margin of -1300
                    // reports release and -1200 reports drag.
                    if (lp.leftMargin > -(1.0f + threshold) * panelWidth) {
                        if (null != animationListener) {
                            animationListener.onStateChanged(STATE_LEFT, STATE_DRAG);
                        }
                    } else {
                        if (null != animationListener) {
                            animationListener.onStateChanged(STATE_LEFT, STATE_RELEASE);
                        }
                    }
                    leftPanel.setLayoutParams(lp);
                } else if ((canDragRight && dragDistance > 0) || (canDragRight && lp.leftMargin > -panelWidth)) {

                    lp.leftMargin += dragDistance;
                    if (lp.leftMargin >= 0) {
                        lp.leftMargin = 0;
                    }
                    if (lp.leftMargin <= -panelWidth) {
                        lp.leftMargin = -panelWidth;
                    }

                    // With panelWidth 1080 the limit is -885.6, so a margin of -800 reports
                    // release and -950 reports drag.
                    if (lp.leftMargin > -(1 - threshold) * panelWidth) {
                        if (null != animationListener) {
                            animationListener.onStateChanged(STATE_RIGHT, STATE_RELEASE);
                        }
                    } else {
                        if (null != animationListener) {
                            animationListener.onStateChanged(STATE_RIGHT, STATE_DRAG);
                        }
                    }
                    leftPanel.setLayoutParams(lp);
                }
                // Updated on every move, so the next move measures only its own step.
                downX = event.getRawX();
                break;
        }

        return super.onTouchEvent(event);
    }

    public interface OperationListener {
    }

    public interface AnimationListener {
        public void onStateChanged(int left_or_right, int release_or_drag);
    }

    /**
     * Default listener: swaps the tip text and turns the arrow to 180 degrees once the release
     * threshold is crossed, and back to 0 when the drag falls back below it. The expanded flags
     * stop each rotation from restarting on every move event.
     */
    public final class DefaultAnimationListener implements AnimationListener {
        boolean rightExpanded = true;
        boolean leftExpanded = true;

        @Override
        public final void onStateChanged(int left_or_right, int release_or_drag) {

            // The views are only found in onLayout, so nothing is updated before the first layout.
            if (null == leftArrow || null == leftTipsText ||
                    null == rightArrow || null == rightTipsText) {
                return;
            }

            // STATE_LEFT means the row moves left, so the right panel's text and arrow change.
            if (left_or_right == STATE_LEFT) {
                if (release_or_drag == STATE_RELEASE) {
                    rightTipsText.setText(R.string.text_release_to_see_player_pic);
                    if (rightExpanded) {
                        rightExpanded = false;
                        // With a single value, the animator starts from the arrow's current
                        // rotation.
                        com.nineoldandroids.animation.ObjectAnimator anim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(rightArrow, "rotation", new float[]{180});
                        anim.setDuration(300);
                        anim.start();
                    }
                } else {
                    rightTipsText.setText(R.string.text_drag_to_see_platyer_pic);
                    if (!rightExpanded) {
                        rightExpanded = true;
                        com.nineoldandroids.animation.ObjectAnimator anim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(rightArrow, "rotation", new float[]{0});
                        anim.setDuration(300);
                        anim.start();
                    }
                }
            } else {
                if (release_or_drag == STATE_RELEASE) {
                    leftTipsText.setText(R.string.text_release_to_see_vendor_pic);
                    if (leftExpanded) {
                        leftExpanded = false;
                        com.nineoldandroids.animation.ObjectAnimator anim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(leftArrow, "rotation", new float[]{180});
                        anim.setDuration(300);
                        anim.start();
                    }
                } else {
                    leftTipsText.setText(R.string.text_drag_to_see_vendor_pic);
                    if (!leftExpanded) {
                        leftExpanded = true;
                        com.nineoldandroids.animation.ObjectAnimator anim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(leftArrow, "rotation", new float[]{0});
                        anim.setDuration(300);
                        anim.start();
                    }
                }
            }
        }
    }

    public void setOperationListener(OperationListener ol) {
        this.operationListener = ol;
    }

    public void setAnimationListener(AnimationListener al) {
        this.animationListener = al;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Arrows go back to 0 rotation when the view is detached.
        if (leftArrow != null) {
            com.nineoldandroids.view.ViewHelper.setRotation(leftArrow, 0);
        }
        if (rightArrow != null) {
            com.nineoldandroids.view.ViewHelper.setRotation(rightArrow, 0);
        }
        super.onDetachedFromWindow();
    }
}
