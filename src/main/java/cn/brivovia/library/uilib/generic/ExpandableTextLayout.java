/*
 * Wraps an ExpandableTextView with a toggle, either a text label with an optional icon or an
 * image, that switches the text between collapsed and expanded. The constructor inflates the child
 * views, turns the styled attributes into line limits, text style and toggle look, and passes
 * itself to the text view's setOnPreDrawListener. After that, taps on the text or the toggle reach
 * onClick, which reads the text view's current state and flips it. Each state change, whether from
 * a tap, setExpandState or the onExpandStateChanged callback, ends in applyState, which hands the
 * state to the text view and then redraws the toggle. Only some of these paths also call the
 * position listener. State 1 hides the toggle, and when set through setExpandState it also lifts
 * the line limits until another state puts the attribute values back.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.uikit.generic.ExpandableTextView;

/**
 * @see ExpandableTextView
 */
@SuppressWarnings("unused")
public class ExpandableTextLayout extends LinearLayout
        implements View.OnClickListener, ExpandableTextView.OnExpandStateChangedListener {

    /**
     * Mode 2 wires up the image toggle; the constructor treats every other value as the text
     * toggle.
     */
    public static final int TOGGLE_MODE_TEXT = 1;
    public static final int TOGGLE_MODE_IMAGE = 2;

    /** Expand states of the text: it fits (no toggle), it is expanded, it is collapsed. */
    public static final int EXPAND_STATE_NONE = 1;
    public static final int EXPAND_STATE_EXPAND = 2;
    public static final int EXPAND_STATE_COLLAPSE = 3;

    private Context context;
    private ExpandableTextView expandTextView;
    /** The text view, under the names the list items read (it is set once, in init). */
    public ExpandableTextView expandableText;
    public ExpandableTextView textView;
    private TextView toggleTextView;
    private ImageView toggleImageView;

    private LayoutInflater inflater;

    /**
     * Called with this layout and the new state by applyStateAndNotify. Each setText overload
     * replaces it, and the short overloads set it to null.
     */
    private ExpandableTextView.OnPositionClickListener expandListener;

    private int toggleMode = TOGGLE_MODE_TEXT;
    /**
     * A value of 1 puts the toggle icon to the left of its text; any other value puts it on the
     * right.
     */
    private int toggleDrawablePosition = 1;
    /**
     * Image-mode icons: toggleDrawableRes is shown while collapsed and collapseDrawableRes while
     * expanded.
     */
    private int toggleDrawableRes;
    private int collapseDrawableRes;
    /**
     * Text-mode icons. A value of 0 (the default when noIcon is set) leaves the toggle text's
     * compound drawables as they were.
     */
    private int toggleTextDrawableRes;
    private int collapseTextDrawableRes;
    /**
     * Text-mode labels, set to an empty string when the attribute is absent: toggleText is shown
     * while collapsed and collapseText while expanded.
     */
    private String toggleText;
    private String collapseText;

    // 0 = unset, 1 = none, 2 = expanded, 3 = collapsed
    private int expandState = 0;
    /**
     * No real state equals this sentinel, so the first onExpandStateChanged report is always
     * applied.
     */
    private int lastExpandState = -9999;
    /** Line limits from attributes, put back when state 1 has lifted them. */
    private int attrMaxLines;
    private int attrDisplayMaxLines;
    /**
     * True only between setExpandState(1) and the next setExpandState with another state, which
     * then restores the attribute limits.
     */
    private boolean linesLifted = false;

    public ExpandableTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        inflater = LayoutInflater.from(getContext());
        // Inflating with this as the root attaches the child views directly to this layout, so the
        // findViewById calls below can find them.
        inflater.inflate(AppResources.layout.expandable_text_layout, this);

        expandTextView = (ExpandableTextView) findViewById(AppResources.id.expandableText);
        expandableText = expandTextView;
        textView = expandTextView;
        toggleTextView = (TextView) findViewById(AppResources.id.toggleText);
        toggleImageView = (ImageView) findViewById(AppResources.id.toggleDrawable);

        expandTextView.setOnPreDrawListener(this);

        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.styleable.ExpandableTextLayout);

        String state = a.getString(AppResources.styleable.ExpandableTextLayout_expandState);
        // An absent or unrecognised string parses to 0 (unset).
        expandState = parseState(state);
        int maxLines = a.getInt(AppResources.styleable.ExpandableTextLayout_maxLines, 3);
        // displayMaxLines falls back to maxLines, so with neither attribute set both limits are 3.
        int displayMaxLines = a.getInt(AppResources.styleable.ExpandableTextLayout_displayMaxLines, maxLines);
        attrMaxLines = maxLines;
        attrDisplayMaxLines = displayMaxLines;
        // Only state 1 skips the limits; an unset state (0) still gets them.
        if (expandState != 1) {
            expandTextView.setMax(maxLines, displayMaxLines);
            expandTextView.setMaxLines(displayMaxLines);
        }
        int expandLineSpacingExtra = a.getDimensionPixelSize(AppResources.styleable.ExpandableTextLayout_expandLineSpacingExtra, 0);
        if (expandLineSpacingExtra != 0) {
            expandTextView.setLineSpacing(expandLineSpacingExtra, 1);
        }
        expandTextView.setTextColor(a.getColor(AppResources.styleable.ExpandableTextLayout_expandTextColor, Color.BLACK));
        expandTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                a.getDimensionPixelSize(AppResources.styleable.ExpandableTextLayout_expandTextSize, 14));
        toggleDrawablePosition = a.getInt(AppResources.styleable.ExpandableTextLayout_toggleTextDrawablePosition, 1);

        if (a.getBoolean(AppResources.styleable.ExpandableTextLayout_expandTextClickable, false)) {
            // This goes through the overridden setOnClickListener, so the listener lands on the
            // text view and onClick receives that view as v.
            setOnClickListener(this);
        }

        toggleMode = a.getInt(AppResources.styleable.ExpandableTextLayout_toggleMode, TOGGLE_MODE_TEXT);
        if (this.toggleMode == TOGGLE_MODE_IMAGE) {
            collapseDrawableRes = a.getResourceId(AppResources.styleable.ExpandableTextLayout_collapseDrawable, AppResources.drawable.icon_arrow_up_s);
            toggleDrawableRes = a.getResourceId(AppResources.styleable.ExpandableTextLayout_toggleDrawable, AppResources.drawable.icon_arrow_down_s);
            toggleImageView.setOnClickListener(this);
        } else {
            toggleTextView.setCompoundDrawablePadding(
                    a.getDimensionPixelSize(AppResources.styleable.ExpandableTextLayout_toggleTextDrawablePadding, 16));
            boolean noIcon = a.getBoolean(AppResources.styleable.ExpandableTextLayout_noIcon, false);
            // noIcon only changes the fallback; an explicitly set drawable attribute still wins.
            collapseTextDrawableRes = a.getResourceId(AppResources.styleable.ExpandableTextLayout_collapseTextDrawable, noIcon ? 0 : AppResources.drawable.bbs_icon_up);
            toggleTextDrawableRes = a.getResourceId(AppResources.styleable.ExpandableTextLayout_toggleTextDrawable, noIcon ? 0 : AppResources.drawable.bbs_icon_down);
            toggleTextView.setTextColor(a.getColor(AppResources.styleable.ExpandableTextLayout_toggleTextColor, Color.BLACK));
            toggleText = a.getString(AppResources.styleable.ExpandableTextLayout_toggleText);
            toggleText = TextUtils.isEmpty(toggleText) ? "" : toggleText;
            collapseText = a.getString(AppResources.styleable.ExpandableTextLayout_collapseText);
            collapseText = TextUtils.isEmpty(collapseText) ? "" : collapseText;
            toggleTextView.setText(toggleText);
            toggleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    a.getDimensionPixelSize(AppResources.styleable.ExpandableTextLayout_toggleTextSize, 12));

            // The values 3, 5 and 17 match Gravity.LEFT, RIGHT and CENTER. Any other value falls
            // into the default case, which is left.
            int toggleTextLayoutGravity = a.getInt(AppResources.styleable.ExpandableTextLayout_toggleTextLayoutGravity, 3);
            switch (toggleTextLayoutGravity) {
                default:
                case 3:
                    ((LayoutParams) toggleTextView.getLayoutParams()).gravity = Gravity.LEFT;
                    break;
                case 5:
                    ((LayoutParams) toggleTextView.getLayoutParams()).gravity = Gravity.RIGHT;
                    break;
                case 17:
                    ((LayoutParams) toggleTextView.getLayoutParams()).gravity = Gravity.CENTER;
                    break;
            }
            int togglePaddingTop = a.getDimensionPixelSize(AppResources.styleable.ExpandableTextLayout_togglePaddingTop, 0);
            int togglePaddingBottom = a.getDimensionPixelSize(AppResources.styleable.ExpandableTextLayout_togglePaddingBottom, 0);
            // Both paddings must be nonzero; if only one is set, neither is applied. When applied,
            // the left and right padding become 0.
            if (togglePaddingTop != 0 && togglePaddingBottom != 0) {
                toggleTextView.setPadding(0, togglePaddingTop, 0, togglePaddingBottom);
            }

            toggleTextView.setOnClickListener(this);
        }

        // Recycle only after the last attribute has been read.
        a.recycle();
    }

    public void setMovementMethod(MovementMethod movement) {
        expandTextView.setMovementMethod(movement);
    }

    public TextView getExpandTextView() {
        return expandTextView;
    }

    public void setText(CharSequence text, int expandState, boolean enableEmoticons,
                        ExpandableTextView.OnPositionClickListener listener) {
        // The state goes straight to the text view; neither the expandState field nor the toggle
        // view is updated here.
        expandTextView.setTextStr(text, expandState, enableEmoticons);
        this.expandListener = listener;
    }

    public void setTextForForum(CharSequence text, int expandState, boolean enableEmoticons,
                                ExpandableTextView.OnPositionClickListener listener) {

        expandTextView.setTextStr(text, expandState, enableEmoticons);
        // LinkMovementMethod makes link spans in the text respond to taps.
        expandTextView.setMovementMethod(LinkMovementMethod.getInstance());
        this.expandListener = listener;
    }


    public void setText(CharSequence text, int expandState, ExpandableTextView.OnPositionClickListener listener) {
        setText(text, expandState, false, listener);
    }

    public void setText(CharSequence text, boolean enableEmoticons) {
        // Reuses the expandState field (from the attribute or the last setExpandState) and clears
        // any earlier listener.
        setText(text, this.expandState, enableEmoticons, null);
    }

    public void setText(CharSequence text) {
        setText(text, this.expandState, false, null);
    }

    public void setTextExpandListener(ExpandableTextView.OnPositionClickListener listener) {
        expandListener = listener;
    }

    /**
     * Unlike setText, this records the state in the field and always calls the listener.
     */
    public void setExpandState(int expandState) {
        this.expandState = expandState;
        if (this.expandState == 1) {
            expandTextView.setMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
            expandTextView.setMaxLines(Integer.MAX_VALUE);
            linesLifted = true;
            applyStateAndNotify(expandState);
        } else {
            // Limits are restored only after state 1 lifted them, so repeated calls with states 2
            // or 3 do not reset the limits each time.
            if (linesLifted) {
                expandTextView.setMax(attrMaxLines, attrDisplayMaxLines);
                expandTextView.setMaxLines(attrDisplayMaxLines);
                linesLifted = false;
            }
            applyStateAndNotify(expandState);
        }
    }

    public void setHeight(int maxHeight) {
        expandTextView.setMaxHeight(maxHeight);
    }

    public void setEllipsize(TextUtils.TruncateAt ellipsize) {
        expandTextView.setEllipsize(ellipsize);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        // Long clicks, plain clicks and tags all go to the inner text view, so the layout itself
        // never holds a listener or tag.
        expandTextView.setOnLongClickListener(l);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        expandTextView.setOnClickListener(l);
    }

    @Override
    public Object getTag() {
        return expandTextView.getTag();
    }

    @Override
    public void setTag(Object tag) {
        expandTextView.setTag(tag);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof ExpandableTextView) {
            ExpandableTextView expandableTextView = (ExpandableTextView) v;
            // A tap that ends a text selection keeps the selection and does not toggle.
            if (expandableTextView.hasSelection()) {
                return;
            }
        }
        // Reads the state from the text view, not the expandState field, so it reflects what is
        // currently shown.
        int state = expandTextView.getExpandState();
        switch (state) {
            // With state 0 (unset) or 1 (fits), there is nothing to toggle.
            case 0:
            case 1:
                return;
            case 2:
                applyStateAndNotify(3);
                return;
            // A collapsed state (3) and any unknown value both expand, so tapping cycles 2 → 3 →
            // 2.
            case 3:
            default:
                applyStateAndNotify(2);
        }
    }

    @Override
    public void onExpandStateChanged(int state, boolean fromOnClick) {
        // A repeated report of the same state is dropped. Example: reports 3, 3, 2 apply 3 once,
        // then 2.
        if (state == lastExpandState) {
            return;
        }
        lastExpandState = state;
        // Only reports that come from a tap reach expandListener; other reports update the views
        // silently.
        if (fromOnClick) {
            applyStateAndNotify(state);
        } else {
            applyState(state);
        }
    }

    private void applyStateAndNotify(int state) {
        applyState(state);
        if (expandListener != null) {
            expandListener.onPositionClick(this, state);
        }
    }

    private int parseState(String state) {
        if ("none".equals(state)) {
            return 1;
        } else if ("expand".equals(state)) {
            return 2;
        } else if ("collapse".equals(state)) {
            return 3;
        }
        return 0;
    }

    private void applyState(int state) {
        // The text view gets the state first, then the toggle is redrawn to match it.
        expandTextView.applyExpandState(state);
        updateToggleView(state);
    }

    private void updateToggleView(int state) {
        // State 1 hides the toggle with GONE, so it takes no space; every other state, including
        // 0, shows it.
        int visibility = state == 1 ? View.GONE : View.VISIBLE;
        if (toggleMode == TOGGLE_MODE_TEXT) {
            toggleTextView.setVisibility(visibility);
            if (visibility == View.GONE) {
                return;
            }
            int res;
            if (state == 2) {
                toggleTextView.setText(collapseText);
                res = collapseTextDrawableRes;
            } else {
                toggleTextView.setText(toggleText);
                res = toggleTextDrawableRes;
            }
            // A resource of 0 skips setCompoundDrawables, leaving any icon from an earlier state
            // in place.
            if (res != 0) {
                if (toggleDrawablePosition == 1) {
                    toggleTextView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
                } else {
                    toggleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
                }
            }
        } else {
            toggleImageView.setVisibility(visibility);
            if (visibility == View.GONE) {
                return;
            }
            // Only the expanded state (2) shows the collapse icon; states 0 and 3 show the toggle
            // icon.
            if (state == 2) {
                toggleImageView.setImageResource(collapseDrawableRes);
            } else {
                toggleImageView.setImageResource(toggleDrawableRes);
            }
        }
    }

    public int getExpandState() {
        return expandTextView.getExpandState();
    }

    @interface ExpandState {
    }
}
