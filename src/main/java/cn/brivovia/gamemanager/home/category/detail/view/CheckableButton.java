/*
 * TextView that implements Checkable. A StateListDrawable keyed on state_checked shows the
 * category_tag drawable when checked and a transparent one otherwise. onCreateDrawableState
 * supplies that state. setChecked also changes the text color and weight, using colors given
 * through the two-argument setTextColor, or resource defaults where those are 0.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import elritia.wk.R;

public class CheckableButton extends TextView implements Checkable {
    private boolean checked;

    /**
     * Merged into the drawable state while checked, which selects the category_tag background.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    /**
     * 0 means unset. Because Color.TRANSPARENT is also 0, passing it falls back to the default
     * orange resource color.
     */
    private int checkedColor;

    private int uncheckedColor;

    public CheckableButton(Context context) {
        super(context);
        initBackground();
    }

    public CheckableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    private void initBackground() {
        StateListDrawable background = new StateListDrawable();

        Drawable selected = getResources().getDrawable(R.drawable.category_tag);

        ColorDrawable unSelected = new ColorDrawable(Color.TRANSPARENT);

        background.addState(new int[]{android.R.attr.state_checked}, selected);

        background.addState(new int[]{-android.R.attr.state_checked}, unSelected);

        setBackgroundDrawable(background);
    }

    @Override
    public void setChecked(boolean checked) {
        // Does nothing when the state is unchanged, so a new unchecked button keeps the text color
        // and typeface it already had.
        if (this.checked != checked) {
            this.checked = checked;
            // Rebuilds the drawable state so the background matches the new checked value.
            refreshDrawableState();

            if (this.checked) {
                if (checkedColor == 0) {
                    setTextColor(getResources().getColor(R.color.color_f67b29));
                } else {
                    this.setTextColor(checkedColor);
                }
                setTypeface(null, Typeface.BOLD);
            } else {
                if (uncheckedColor == 0) {
                    this.setTextColor(getResources().getColor(R.color.color_666666));
                } else {
                    this.setTextColor(uncheckedColor);
                }
                setTypeface(Typeface.DEFAULT);
            }

        }
    }

    /**
     * Only stores the colors; they are applied on the next change of checked state.
     */
    public void setTextColor(int checkedCol, int unCheckedCol) {
        checkedColor = checkedCol;
        uncheckedColor = unCheckedCol;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
        refreshDrawableState();
    }

    /**
     * @see android.widget.Checkable#isChecked()
     */
    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot for the checked state before merging it in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + CHECKED_STATE_SET.length);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
