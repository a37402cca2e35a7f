/*
 * Compound LinearLayout row that inflates a label, a text and a spacer into itself. setText colors
 * the label and sets the text, and hideSpacer hides the spacer.
 */
package cn.brivovia.gamemanager.game.gamedetail.evaluation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import elritia.wk.R;

public class SimpleListItem extends LinearLayout {
    private View labelView;

    private TextView textView;

    private View spacerView;

    public SimpleListItem(Context context) {
        super(context);
        initView(context);
    }

    public SimpleListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SimpleListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * All three constructors call this, so the child views exist before setText or hideSpacer can
     * run; attachToRoot true makes this layout their parent.
     */
    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.view_simple_list_item, this, true);
        labelView = root.findViewById(R.id.label);
        textView = (TextView) root.findViewById(R.id.text);
        spacerView = root.findViewById(R.id.spacer);
    }

    public void setText(int colorId, String text) {
        // colorId is a color resource id, resolved through the resources, not a raw color value.
        labelView.setBackgroundColor(getResources().getColor(colorId));
        textView.setText(text);
    }

    public final void hideSpacer() {
        // Guards against a layout that has no spacer view.
        if (spacerView != null) {
            spacerView.setVisibility(GONE);
        }
    }
}
