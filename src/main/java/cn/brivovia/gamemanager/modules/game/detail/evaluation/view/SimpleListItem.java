/*
 * A single list row that inflates its layout into itself, holding a coloured marker view, a text
 * view and a trailing spacer. Callers set the marker colour and text together, and hide the spacer
 * on the last row of a list so no gap follows it.
 */
package cn.brivovia.gamemanager.modules.game.detail.evaluation.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.game.GameResources;

public class SimpleListItem extends LinearLayout {

    /**
     * Holds the view with id label, whose background setText colours; it is a different view from
     * spacerView, which hideSpacer hides.
     */
    private View hideSpacer;

    private TextView textView;

    private View spacerView;

    public SimpleListItem(Context context) {
        super(context);
        initView(context);
    }

    public SimpleListItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SimpleListItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true the inflated children join this LinearLayout and the returned
        // root is this row, so the lookups below search its children.
        View rootView = LayoutInflater.from(context).inflate(GameResources.GameLayout.layout_view_simple_list_item, this, true);
        hideSpacer = rootView.findViewById(GameResources.GameId.label);
        textView = (TextView) rootView.findViewById(GameResources.GameId.text);
        spacerView = rootView.findViewById(GameResources.GameId.spacer);
    }


    /**
     * colorResId is a colour resource id, resolved through getResources().getColor and used as the
     * marker's background.
     */
    public void setText(@ColorRes int colorResId, String text) {
        hideSpacer.setBackgroundColor(getResources().getColor(colorResId));
        textView.setText(text);
    }


    public void hideSpacer() {
        // A layout without a spacer id leaves nothing to hide, so the call then changes nothing.
        if (spacerView != null) {
            spacerView.setVisibility(GONE);
        }
    }
}
