/*
 * A TextView that shows an animated compound drawable on its left or right side and starts or
 * stops it on demand. initAttrs reads the side and drawable resource from XML attributes and
 * applies them, recording which compound-drawable slot holds the image. startAnimation and
 * stopAnimation look up that slot, unwrap a RotateDrawable and start or stop an AnimationDrawable;
 * stopAnimation then clears and reapplies the drawable from its resource.
 */
package cn.brivovia.library.voice.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.legacy.AppResources;

@SuppressLint("AppCompatCustomView")
public class VoicePlayButton extends TextView {
    // 当前动画是左边还是右边
    private int direction;
    private int animResId;
    /**
     * Index into getCompoundDrawables, which orders slots left, top, right, bottom: 0 for the left
     * side, 2 for the right.
     */
    private int drawableIndex = 0;
    private boolean playing;

    public VoicePlayButton(Context context) {
        super(context);
        direction = 1;
        animResId = 0;
        // With no AttributeSet initAttrs does nothing, so the button starts with no drawable and
        // direction 1.
        initAttrs(context, null);
    }

    public VoicePlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        direction = 1;
        animResId = 0;
        initAttrs(context, attrs);
    }

    public VoicePlayButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        direction = 1;
        animResId = 0;
        initAttrs(context, attrs);
    }

    private void initAttrs(final Context context, AttributeSet attrSet) {
        if (attrSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrSet, AppResources.styleable.VoicePlayButton);
            if (typedArray != null) {
                // Direction 1, the default, places the drawable on the left; any other value
                // places it on the right.
                direction = typedArray.getInt(AppResources.styleable.VoicePlayButton_direction, 1);
                animResId = typedArray.getResourceId(AppResources.styleable.VoicePlayButton_anim_res, 0);
                applyDrawable();
                typedArray.recycle();
            }
        }
    }
    
    /**
     * 应用 Drawable
     */
    private void applyDrawable() {

        // 如果是左边
        if (direction == 1) { // left
            setCompoundDrawablesWithIntrinsicBounds(animResId, 0, 0, 0);
            drawableIndex = 0;
        } else {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, animResId, 0);
            drawableIndex = 2;
        }
    }

    /**
     * 重置 Drawable
     */
    private void resetDrawables() {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        applyDrawable();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void startAnimation() {
        playing = true;
        Drawable drawables[] = getCompoundDrawables();
        if (drawables.length > drawableIndex) {
            Drawable anim = getAnimDrawable(drawables);
            if (anim instanceof AnimationDrawable) {
                ((AnimationDrawable) anim).start();
            }
        }
    }

    private Drawable getAnimDrawable(Drawable[] drawables) {
        Drawable anim = drawables[drawableIndex];
        // A RotateDrawable is unwrapped so the AnimationDrawable inside it can be started or
        // stopped.
        if (drawables[drawableIndex] instanceof RotateDrawable) {
            anim = ((RotateDrawable) drawables[drawableIndex]).getDrawable();
        }
        return anim;
    }

    public void stopAnimation() {
        playing = false;

        // The stop and reset are posted to the view's message queue and run later on the UI
        // thread, while playing is cleared at once, so isPlaying turns false before the drawable
        // changes.
        post(new Runnable() {
            @Override
            public void run() {
                Drawable drawables[] = getCompoundDrawables();
                if (drawables.length > drawableIndex) {
                    Drawable anim = getAnimDrawable(drawables);
                    if (anim instanceof AnimationDrawable) {
                        ((AnimationDrawable) anim).stop();
                    }
                }

                resetDrawables();
            }
        });
    }

}
