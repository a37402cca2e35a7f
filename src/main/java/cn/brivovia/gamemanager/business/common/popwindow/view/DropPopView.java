/*
 * Builds a text bubble with an arrow for a drop-style pop-up from a DropTextConfig. The
 * constructor runs bindConfig once. It inflates the layout, inserts an arrow image above or below
 * the text, sets the close button's visibility and the text, and wires the close click. A close
 * click goes to the PopStateListener from setConfig. The listener is read when the click happens,
 * so it may be set after construction. getWidth and getHeight give an estimated size in pixels
 * rather than a measured one.
 */
package cn.brivovia.gamemanager.business.common.popwindow.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.popwindow.model.DropTextConfig;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

public class DropPopView extends BasePopView {

    private View rootView;
    private LinearLayout contentLayout;
    private TextView textView;
    private View closeView;
    /**
     * Kept separate from the inherited config field, which holds the state listener rather than
     * these settings.
     */
    private DropTextConfig config3;

    public DropPopView(Context context, DropTextConfig config) {
        super(context);
        bindConfig(config);
    }

    /**
     * inflateViews must run first, because every later step uses the views it finds and addArrow
     * inserts into contentLayout.
     */
    private void bindConfig(DropTextConfig config) {
        this.config3 = config;
        inflateViews();
        addArrow();
        bindCloseVisibility();
        // bind text
        bindText();
        // bind close event
        bindCloseListener();
    }

    private void bindText() {
        // Null or empty text leaves whatever text the layout already has.
        if (!TextUtils.isEmpty(config3.getText())) {
            textView.setText(config3.getText());
        }
    }

    private void bindCloseVisibility() {
        if (config3.isShowClose()) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }
    }

    private void bindCloseListener() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click does nothing.
                if (config != null) {
                    config.onDismiss();
                }
            }
        });
    }

    private void addArrow() {
        SVGImageView view = new SVGImageView(context);
        view.setSVGDrawable(getArrowDrawable());

        // The arrow is 16dp by 9dp, the same size as the bounds getArrowDrawable sets.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BackgroundHelper.dpToPx(context, 16), BackgroundHelper.dpToPx(context, 9));
        // Location must be non-null, since switching on a null enum throws NullPointerException.
        // TOP cases insert at index 0 so the arrow sits above the text; BOTTOM cases append it
        // below.
        switch (config3.getLocation()) {
            case TOP_LEFT:
                params.gravity = Gravity.START;
                params.leftMargin = config3.getArrowOffset();
                contentLayout.addView(view, 0, params);
                break;
            case TOP_RIGHT:
                params.gravity = Gravity.END;
                params.rightMargin = config3.getArrowOffset();
                contentLayout.addView(view, 0, params);
                break;
            // Centered arrows still take the offset as a left margin, so a positive offset nudges
            // them to the right of center.
            case TOP_CENTER:
                params.gravity = Gravity.CENTER;
                params.leftMargin = config3.getArrowOffset();
                contentLayout.addView(view, 0, params);
                break;
            case BOTTOM_LEFT:
                params.gravity = Gravity.START;
                params.leftMargin = config3.getArrowOffset();
                contentLayout.addView(view, params);
                break;
            case BOTTOM_RIGHT:
                params.gravity = Gravity.END;
                params.rightMargin = config3.getArrowOffset();
                contentLayout.addView(view, params);
                break;
            case BOTTOM_CENTER:
                params.gravity = Gravity.CENTER;
                params.leftMargin = config3.getArrowOffset();
                contentLayout.addView(view, params);
                break;
            // Any value not listed adds no arrow.
            default:
                break;
        }
    }

    public SvgDrawable getArrowDrawable() {

        SvgDrawable svgDrawable;

        // Up arrow for every TOP placement; down arrow for BOTTOM and for anything else.
        switch (config3.getLocation()) {
            case TOP_LEFT:
            case TOP_RIGHT:
            case TOP_CENTER:
                svgDrawable = SvgDrawables.loadVector(AppResources.DrawableRes.ng_toast_arrow_up);
                break;
            case BOTTOM_LEFT:
            case BOTTOM_RIGHT:
            case BOTTOM_CENTER:
                svgDrawable = SvgDrawables.loadVector(AppResources.DrawableRes.ng_toast_arrow_down);
                break;
            default:
                svgDrawable = SvgDrawables.loadVector(AppResources.DrawableRes.ng_toast_arrow_down);
                break;
        }
        // Bounds match the 16x9dp layout params used in addArrow.
        svgDrawable.setBounds(0, 0, BackgroundHelper.dpToPx(context, 16), BackgroundHelper.dpToPx(context, 9));
        return svgDrawable;
    }

    private void inflateViews() {
        // Inflated without a parent view; the result becomes what getView returns.
        rootView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.popwindow_single_text_normal, null);
        contentLayout = (LinearLayout) rootView.findViewById(AppResources.IdRes.content_view);
        textView = (TextView) rootView.findViewById(AppResources.IdRes.tv_content);
        closeView = rootView.findViewById(AppResources.IdRes.close_view);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getHeight() {
        // A fixed 49dp converted to pixels, not measured from the layout, so long text that wraps
        // is not accounted for.
        return BackgroundHelper.dpToPx(context, 49);
    }

    @Override
    public int getWidth() {
        // estimated text width, capped at the screen width minus side margins
        int textLength = TextUtils.isEmpty(config3.getText()) ? 0 : config3.getText().length();
        // Worked example: 5 characters gives 95dp converted to pixels, plus 88. The result is
        // capped at the screen width less 32dp. The 88 is added after conversion, so it counts as
        // pixels, not dp.
        return Math.min(BackgroundHelper.dpToPx(context, textLength * 19) + 88, KeyboardUtil.getScreenWidth() - BackgroundHelper.dpToPx(context, 32));
    }
}
