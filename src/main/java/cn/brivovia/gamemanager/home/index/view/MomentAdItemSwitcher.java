/*
 * Sets up a ViewSwitcher whose two children come from MomentAdItemSwitcherViewFactory. The
 * incoming view slides and fades in from the bottom, and the outgoing one slides and fades out
 * toward the top. Attach and detach only write debug log lines. An OnWindowChangedListener can be
 * stored, but its interface declares no methods.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewSwitcher;

import cn.brivovia.library.stat.log.StatLogger;

import elritia.wk.R;

public class MomentAdItemSwitcher extends ViewSwitcher {

    public interface OnWindowChangedListener {

    }

    private OnWindowChangedListener windowChangedListener;

    public MomentAdItemSwitcher(Context context) {
        super(context);
        initSwitcher();
    }

    public MomentAdItemSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSwitcher();
    }

    public void setOnWindowChangedListener(OnWindowChangedListener windowChangedListener) {
        this.windowChangedListener = windowChangedListener;
    }

    private void initSwitcher() {
        // The factory must be set before any view is switched in; ViewSwitcher uses it to create
        // its two children.
        setFactory(new MomentAdItemSwitcherViewFactory(this));
        Animation animIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_fade_in_bottom);
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(getContext(), R.anim.slide_fade_out_top);
        setOutAnimation(animOut);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        StatLogger.debug("MomentAdItemSwitcher# onAttachedToWindow");

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        StatLogger.debug("MomentAdItemSwitcher# onDetachedFromWindow");

    }




}
