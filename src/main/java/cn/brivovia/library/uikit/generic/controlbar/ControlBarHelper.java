/*
 * Touches reach onTouch once the constructor installs it as the list's listener; a down records
 * the finger's x, and each move goes to onMove, which starts a drag only at an end of the list and
 * shifts its translationX. A release during a drag hands over to bounceBack, whose animator
 * returns the shift to zero. The state, the last x and the running animator are shared by these
 * paths, and every change of state goes through setState so the callback hears it.
 */
package cn.brivovia.library.uikit.generic.controlbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Lets a horizontal list be pulled past its first or last item: the list follows the finger at a
 * third of its move, springs back when let go, and the callback hears each state and shift.
 */
public class ControlBarHelper implements ControlBarItem, View.OnTouchListener {

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAG_START_SIDE = 1;
    public static final int STATE_DRAG_END_SIDE = 2;
    public static final int STATE_BOUNCE_BACK = 3;

    private static final float DRAG_RATIO = 3f;
    private static final long BOUNCE_BACK_DURATION = 200;

    private final ControlBar controlBar;
    private ControlBarCallback callback;
    private int state = STATE_IDLE;
    private float lastX;
    private boolean hasLastX;
    private ValueAnimator bounceAnimator;

    public ControlBarHelper(ControlBar controlBar) {
        this.controlBar = controlBar;
        View view = controlBar.getView();
        // The list's own overscroll effect is turned off; the pull is shown only by the
        // translation.
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setOnTouchListener(this);
    }

    public void setCallback(ControlBarCallback callback) {
        this.callback = callback;
    }

    @Override
    public View getView() {
        return controlBar.getView();
    }

    @Override
    public int getCurrentState() {
        return state;
    }

    @Override
    public void detach() {
        // The listener goes first so no new drag can begin, and the bounce is cancelled before the
        // reset so the animator cannot write over the zero.
        getView().setOnTouchListener(null);
        cancelBounce();
        getView().setTranslationX(0);
        setState(STATE_IDLE, 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                hasLastX = true;
                // Returning false leaves the down to the list, so normal scrolling still starts
                // from it.
                return false;
            case MotionEvent.ACTION_MOVE:
                return onMove(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                hasLastX = false;
                // Only a release in a drag state bounces; a release while idle or already bouncing
                // passes through untouched.
                if (state == STATE_DRAG_START_SIDE || state == STATE_DRAG_END_SIDE) {
                    bounceBack();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean onMove(MotionEvent event) {
        float x = event.getX();
        // the list moves under the finger, so its own shift is taken out of the move
        float dx = hasLastX ? x - lastX : 0;
        lastX = x;
        hasLastX = true;
        View view = getView();
        // A drag starts only when the finger moves towards the end the list rests at and the list
        // is not already shifted the other way; a new drag cancels any bounce under way.
        if (state == STATE_IDLE || state == STATE_BOUNCE_BACK) {
            if (dx > 0 && controlBar.isInAbsoluteStart() && view.getTranslationX() >= 0) {
                cancelBounce();
                state = STATE_DRAG_START_SIDE;
            } else if (dx < 0 && controlBar.isInAbsoluteEnd() && view.getTranslationX() <= 0) {
                cancelBounce();
                state = STATE_DRAG_END_SIDE;
            } else {
                return false;
            }
        }
        // For example, a shift of 0 and a 30 px move right give 10; a shift of 5 and a 30 px move
        // left give -5, which crosses zero below.
        float offset = view.getTranslationX() + dx / DRAG_RATIO;
        if ((state == STATE_DRAG_START_SIDE && offset <= 0) || (state == STATE_DRAG_END_SIDE && offset >= 0)) {
            // back in place: the list scrolls by itself again
            view.setTranslationX(0);
            setState(STATE_IDLE, 0);
            return false;
        }
        view.setTranslationX(offset);
        setState(state, offset);
        // Consuming the move keeps the list from scrolling while it is shifted.
        return true;
    }

    private void bounceBack() {
        final View view = getView();
        float from = view.getTranslationX();
        // The callback hears the starting shift first, then each frame's value.
        setState(STATE_BOUNCE_BACK, from);
        bounceAnimator = ValueAnimator.ofFloat(from, 0f);
        bounceAnimator.setDuration(BOUNCE_BACK_DURATION);
        bounceAnimator.setInterpolator(new DecelerateInterpolator());
        bounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                view.setTranslationX(value);
                setState(STATE_BOUNCE_BACK, value);
            }
        });
        bounceAnimator.addListener(new AnimatorListenerAdapter() {
            // cancel also calls onAnimationEnd, so this flag keeps a cancelled bounce from
            // snapping to zero and reporting idle over a new drag or a detach.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bounceAnimator = null;
                if (!canceled) {
                    view.setTranslationX(0);
                    setState(STATE_IDLE, 0);
                }
            }
        });
        bounceAnimator.start();
    }

    private void cancelBounce() {
        if (bounceAnimator != null) {
            bounceAnimator.cancel();
            bounceAnimator = null;
        }
    }

    private void setState(int newState, float offset) {
        // The state is stored before the callback runs, so getCurrentState agrees inside it.
        state = newState;
        if (callback != null) {
            callback.onUpdate(this, newState, offset);
        }
    }
}
