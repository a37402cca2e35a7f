package cn.brivovia.library.uilib.adapter.cpb;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

import cn.brivovia.gamemanager.game.gamedetail.DownloadButtonTextType;

/**
 * A download button: a rounded label that, in the PROGRESS state, fills from the left with the
 * download progress (0 to 100). Progress changes may animate; an animation runs only when the
 * button still shows the same game as the last update, so a recycled row never animates another
 * game's progress.
 */
public class CircularProgressButton extends Button {

    private static final int PROGRESS_COLOR = 0xFFFF7A00;
    private static final int TRACK_COLOR = 0xFFFFE4CC;
    private static final int PAUSE_COLOR = 0xFFBBBBBB;

    /** The kind of label shown, read by click handlers to pick the action. */
    public DownloadButtonTextType textType;
    /** A colour resource for the label in every state, 0 to keep the layout's colour. */
    public int textColorRes;
    /** Whether the rounded track is drawn behind the label outside the progress state too. */
    public boolean drawBackground;

    private ButtonState state = ButtonState.IDLE;
    private float progress;
    private boolean pause;
    private int lastGameId;
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ButtonState getState() {
        return state;
    }

    public void setBtnState(ButtonState state, boolean animate) {
        if (state == null) {
            return;
        }
        this.state = state;
        if (textColorRes != 0) {
            setTextColor(getResources().getColor(textColorRes));
        }
        if (state != ButtonState.PROGRESS && animator != null) {
            animator.cancel();
        }
        invalidate();
    }

    public void setBtnState(ProgressButtonState state, boolean animate) {
        if (state != null) {
            setBtnState(state.toButtonState(), animate);
        }
    }

    public void setBtnText(String text) {
        setText(text);
    }

    public void setPause(boolean pause) {
        this.pause = pause;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress, boolean animate) {
        setProgress(progress, animate, lastGameId);
    }

    public void setProgress(float target, boolean animate, int gameId) {
        target = Math.max(0f, Math.min(100f, target));
        if (animator != null) {
            animator.cancel();
        }
        if (animate && gameId == lastGameId && target > progress) {
            animator = ValueAnimator.ofFloat(progress, target);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            progress = target;
            invalidate();
        }
        lastGameId = gameId;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == ButtonState.PROGRESS) {
            float radius = getHeight() / 2f;
            rect.set(0, 0, getWidth(), getHeight());
            paint.setColor(TRACK_COLOR);
            canvas.drawRoundRect(rect, radius, radius, paint);
            canvas.save();
            canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
            paint.setColor(pause ? PAUSE_COLOR : PROGRESS_COLOR);
            canvas.drawRoundRect(rect, radius, radius, paint);
            canvas.restore();
        } else if (drawBackground) {
            float radius = getHeight() / 2f;
            rect.set(0, 0, getWidth(), getHeight());
            paint.setColor(TRACK_COLOR);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
