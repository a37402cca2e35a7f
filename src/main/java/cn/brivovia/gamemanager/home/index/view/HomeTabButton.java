/*
 * Turns a vertical tab made of a 30dp Lottie animation view above a 10dip label into a checkable
 * button. The label comes from the XML "text" attribute, which may be a resource reference or a
 * literal. The checked state is exposed as android state_checked. Both children duplicate the
 * parent's state, so the label's color selector follows checking. The animation plays when the tab
 * becomes checked and rewinds to frame 0 when unchecked. Both steps are gated on lottieLoaded, so
 * a composition must first be supplied through setLottieJson and marked loaded.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieComposition;
import cn.brivovia.library.lottie.adapter.RTLottieAnimationView;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

public class HomeTabButton extends LinearLayout implements Checkable {


    /**
     * Extra drawable state merged into this view's state while checked; its length is reserved in
     * onCreateDrawableState.
     */
    private static final int[] CHECKED_STATE = new int[]{android.R.attr.state_checked};
    private String textValue;
    private int textResId;
    boolean checked;

    RTLottieAnimationView lottieView;
    /**
     * Until this is true, playLottie and resetLottie do nothing, so checking a tab before its
     * composition is ready shows no animation.
     */
    boolean lottieLoaded;

    // Marks the lottie animation as ready; the flag is always set to true
    static boolean markLottieLoaded(HomeTabButton button, boolean loaded) {
        button.lottieLoaded = true;
        return true;
    }

    public HomeTabButton(Context context) {
        super(context);
        initViews();
    }

    public HomeTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scans the raw attributes by name rather than through a styleable, so only an attribute
        // literally named "text" is picked up.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (TextUtils.equals("text", attrs.getAttributeName(i))) {

                String attributeValue = attrs.getAttributeValue(i);
                // A raw value such as "@2131230720" is a resource reference: the digits after "@"
                // are parsed as the id. A parse failure is swallowed, leaving textResId at 0,
                // which falls through to textValue in initViews.
                if (attributeValue.startsWith("@")) {
                    try {
                        textResId = Integer.valueOf(attrs.getAttributeValue(i).substring(1));
                    } catch (Exception ignore) {

                    }
                } else {
                    textValue = attributeValue;
                }
            }
        }
        // Must run after the attribute loop, because initViews reads textResId and textValue to
        // set the label.
        initViews();
    }

    public TextView textView;

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int imageWidth = DensityUtil.dpToPx(getContext(), 30);
        LayoutParams layoutParams = new LayoutParams(imageWidth, imageWidth);
        layoutParams.topMargin = DensityUtil.dpToPx(getContext(), 3);
        lottieView = new RTLottieAnimationView(getContext());
        lottieView.setLayoutParams(layoutParams);
        // Lets the animation view receive this button's checked state along with the label.
        lottieView.setDuplicateParentStateEnabled(true);
        addView(lottieView);
        textView = new TextView(getContext());
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), 15));
        // The negative 1dp bottom margin pulls the 15dp-tall label slightly past the bottom edge
        // of the layout.
        layoutParams1.bottomMargin = -DensityUtil.dpToPx(getContext(), 1);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textView.setLayoutParams(layoutParams1);
        // A resource id wins over a literal string; if neither is set, the label starts empty.
        if (textResId != 0) {
            textView.setText(getResources().getText(textResId));
        } else if (!TextUtils.isEmpty(textValue)) {
            textView.setText(textValue);
        }
        textView.setDuplicateParentStateEnabled(true);
        textView.setTextColor(getResources().getColorStateList(R.color.ng_tabbar_profiles_text_color_selector));
        addView(textView);
    }

    public void setLottieJson(String json) {
        // Parses the JSON into a composition through a listener that holds this button; the view
        // itself is not changed here.
        LottieComposition.Factory.fromJsonString(json, new HomeTabButtonCompositionListener(this));
    }

    final void playLottie() {
        if (lottieLoaded) {
            lottieView.playAnimation();
        }
    }

    final void resetLottie() {
        // Cancels any running animation, then sets progress to 0 and redraws, so an unchecked tab
        // shows its first frame.
        if (lottieLoaded) {
            if (lottieView.isAnimating()) {
                lottieView.cancelAnimation();
            }
            lottieView.setProgress(0);
            lottieView.invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setImageDrawable(Drawable drawable) {

        // Stops any animation before the static drawable is set; the view is cleared to null and
        // then given the new drawable.
        lottieView.cancelAnimation();
        lottieView.setImageDrawable(null);
        lottieView.setImageDrawable(drawable);
    }

    public void setImageUrl(String imageUrl) {

    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Acts only on a real change, so repeated calls with the same value neither refresh state
        // nor restart or rewind the animation.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            if (checked) {
                playLottie();
            } else {
                resetLottie();
            }
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks the superclass for one extra slot per entry in CHECKED_STATE, so
        // mergeDrawableStates has room to add state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + CHECKED_STATE.length);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;
    }


}
