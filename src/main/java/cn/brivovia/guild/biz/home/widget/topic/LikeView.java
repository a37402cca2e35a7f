/*
 * Draws a like icon that shows the pressed bitmap when checked, and runs two frame animations
 * driven by a Handler that re-posts itself every 30 ms. In a burst, up to three copies of the
 * pressed icon rise, shrink and fade in a staggered chain above the base icon. In a fade, the
 * pressed icon shrinks and fades away. startBurst and startFade set the state and send the first
 * message; each message redraws and advances whichever animation is active until it ends. The view
 * reserves offsetY extra pixels above the icon for the rising copies.
 */
package cn.brivovia.guild.biz.home.widget.topic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import cn.brivovia.guild.GuildResources;

/**
 * 点赞控件
 */
public class LikeView extends View implements Checkable {

    public static final int DEFAULT_OFFSET = 30;

    /**
     * Marks a burst icon that has finished rising; it is neither advanced nor drawn again, and the
     * last icon reaching it ends the burst.
     */
    private static final int SENTINEL = -99;

    private Paint paint = new Paint();
    /**
     * Current rise in pixels of each burst icon; 0 means not started yet and SENTINEL means done.
     */
    private int[] burstOffsets = new int[]{0, 0, 0};
    private Bitmap bitmap;
    private boolean checked;
    private boolean bursting;
    private boolean fading;
    /**
     * Static, so it is shared by every LikeView instance; it sets both the headroom above the icon
     * and the height a burst icon climbs.
     */
    private static int offsetY = DEFAULT_OFFSET;
    /**
     * Fade progress, starting at 1 and stepped by 15 per frame until it reaches 255 or more.
     */
    private int fadeAlpha = 0;

    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            invalidate();
            // Each active animation queues the next frame 30 ms later; after an animation ends,
            // one more message is still queued, and it only triggers a redraw.
            if (bursting) {
                advanceBurst(burstOffsets, 0);
                if (burstOffsets[burstOffsets.length - 1] == SENTINEL) {
                    bursting = false;
                    invalidate(); // ensure the last frame with subicons drawn
                }
                animHandler.sendEmptyMessageDelayed(0, 30);
            }

            if (fading)  {
                fadeAlpha += 15;
                if (fadeAlpha >= 255) {
                    fading = false;
                    invalidate(); // ensure the last frame with subicons drawn
                }
                animHandler.sendEmptyMessageDelayed(0, 30);
            }
        }
    };

    public LikeView(Context context) {
        super(context);
        init();
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Moves the icon at index and, recursively, the icons after it. An icon climbs only once it is
     * positive, 2 px per frame, and becomes SENTINEL once above offsetY. The next icon starts when
     * this one passes offsetY*3/4 (22 with integer division) or has finished, and from then on
     * gains 1 here plus 2 from its own step. E.g. icon 0 starts at 2, reaches 24 after 11 frames,
     * which starts icon 1, then hits 32 after 15 frames and finishes.
     */
    private void advanceBurst(int[] burstOffsets, int index) {

        // move one step for current icon
        if (burstOffsets[index] > 0) {
            burstOffsets[index] += 2;
        }
        if (burstOffsets[index] > offsetY) {
            burstOffsets[index] = SENTINEL;
        }

        // if at the last, return
        if (index == burstOffsets.length - 1) {
            return;
        }

        // move a step for sub icon
        if (burstOffsets[index] > offsetY * 3 / 4 || burstOffsets[index] == SENTINEL) {
            if (burstOffsets[index + 1] != SENTINEL) {
                burstOffsets[index + 1] += 1;
            }
            advanceBurst(burstOffsets, index + 1);
        }
    }

    private void init() {

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        bitmap = BitmapFactory.decodeResource(getResources(), GuildResources.DrawableRes.btn_icon_like_press);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Size is fixed by the bitmap plus offsetY headroom, overriding whatever the parent's
        // measure specs asked for.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight() + offsetY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Matrix mtx = new Matrix();

        int w = bitmap.getWidth();
        bitmap.getHeight();

        // burst icons
        if (bursting) {
            for (int i = 0; i < burstOffsets.length; i++) {
                if (burstOffsets[i] > 0) {

                    // Alpha falls linearly with height: 255 at the base, 135 halfway (offset 15)
                    // and 15 at the top (offset 30).
                    paint.setAlpha(255 - burstOffsets[i] * (255 - 15) / offsetY);

                    float scale = scaleFor(burstOffsets[i]);

                    mtx.setScale(scale, scale);

                    // The horizontal shift keeps the scaled copy centred over the icon; vertically
                    // it sits offset pixels above the icon's top edge at offsetY.
                    float offset = w * (1 - scale) / 2f;
                    mtx.postTranslate(offset, offsetY - burstOffsets[i]);

                    canvas.drawBitmap(bitmap, mtx, paint);
                }
            }
        }

        // fading icon
        if (fading) {
            // Scale and alpha shrink together as fadeAlpha grows; e.g. fadeAlpha 121 gives a scale
            // of about 0.53 and an alpha of 134.
            float scale = (float) ((255 - fadeAlpha) / 255.0);
            paint.setAlpha(255 - fadeAlpha);
            mtx.setScale(scale, scale);
            float offset = w * (1 - scale) / 2f;
            mtx.postTranslate(offset, offsetY + offset);
            canvas.drawBitmap(bitmap, mtx, paint);
        }

        // Restores full opacity because the burst and fade drawing above leave the shared paint's
        // alpha lowered.
        paint.setAlpha(255);
        if (isChecked()) {
            // While fading, a checked view shows the normal icon beneath the shrinking pressed
            // copy; a burst shows the pressed icon even if setChecked(true) has not been called.
            if (fading) {
                BitmapDrawable normal = (BitmapDrawable)getResources().getDrawable(GuildResources.DrawableRes.btn_icon_like_normal);
                canvas.drawBitmap(normal.getBitmap(), 0, offsetY, paint);
            } else {
                canvas.drawBitmap(bitmap, 0, offsetY, paint);
            }

        } else if (bursting) {
            canvas.drawBitmap(bitmap, 0, offsetY, paint);
        } else {
            // unchecked: normal icon
            BitmapDrawable normal = (BitmapDrawable)getResources().getDrawable(GuildResources.DrawableRes.btn_icon_like_normal);
            canvas.drawBitmap(normal.getBitmap(), 0, offsetY, paint);
        }
    }

    /**
     * Maps a rise to a scale from 1 at the base down to 0.5 at offsetY; e.g. offset 15 gives 0.75.
     */
    private float scaleFor(int offset) {
        return (float) (1.0 - offset * 1.0 / (offsetY * 2));
    }

    /**
     * Ignored while any animation runs. Icon 0 starts at 2 because advanceBurst only moves
     * positive offsets; the others wait at 0 until the chain reaches them.
     */
    public void startBurst() {
        if (isAnimating()) {
            return;
        }
        bursting = true;
        burstOffsets = new int[]{2, 0, 0};
        animHandler.sendEmptyMessage(0);
    }

    /**
     * Ignored while any animation runs; the fade then lasts 17 frames, since 1 + 15*17 = 256 is
     * the first value at or above 255.
     */
    public void startFade() {
        if (isAnimating()) {
            return;
        }
        fading = true;
        fadeAlpha = 1;
        animHandler.sendEmptyMessage(0);
    }

    public boolean isAnimating() {
        return bursting || fading;
    }

    @Override
    public void setChecked(boolean checked) {
        // Only redraws the base icon; it does not start any animation.
        this.checked = checked;
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
    }
}
