/*
 * Base holder for list section headers: it inflates a title layout, by default layout_title_view,
 * finds the header views and sets up the "more" view with its icon. Subclasses control the "more"
 * view by overriding isMoreVisible and getMoreClickListener, which the constructor calls, and set
 * text and spacing through setTitle and setHeaderPadding.
 */
package cn.brivovia.gamemanager.game.newgame.expandable;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import cn.elravo.svg.SvgDrawables;
import elritia.wk.R;

public abstract class TitleViewHolder<M> extends ItemViewHolder<M> {

    protected LinearLayout headerParent;
    protected TextView titleView;
    protected TextView moreView;
    protected LinearLayout headerLayout;

    public TitleViewHolder(ViewGroup parent) {
        this(parent, R.layout.layout_title_view);
    }

    public TitleViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        headerParent = findView(R.id.indexHeaderParent);
        titleView = findView(R.id.titleTextView);
        moreView = findView(R.id.titleMoreView);
        headerLayout = findView(R.id.headerLayout);

        moreView.setCompoundDrawablesWithIntrinsicBounds(null, null, SvgDrawables.createSvgDrawable(R.raw.ng_list_title_more_icon_color), null);
        moreView.setGravity(Gravity.CENTER_VERTICAL);
        // isMoreVisible and getMoreClickListener run inside the constructor, before a subclass's
        // own fields are assigned, so overrides must not rely on those fields.
        moreView.setVisibility(isMoreVisible() ? View.VISIBLE : View.GONE);

        View.OnClickListener onClickListener = getMoreClickListener();
        // A null listener leaves the "more" view without a click handler.
        if (onClickListener != null) {
            moreView.setOnClickListener(onClickListener);
        }
    }

    protected final void setTitle(CharSequence charSequence) {
        titleView.setText(charSequence);
    }

    protected boolean isMoreVisible() {
        return true;
    }

    protected final void setHeaderPadding(int l, int t, int r, int b) {
        headerLayout.setPadding(0, t, 0, 0);
    }

    protected View.OnClickListener getMoreClickListener() {
        return null;
    }

}
