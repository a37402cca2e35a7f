/*
 * Dialog content that wraps one view in a shared frame layout with header and footer slots.
 * Callers set the background before createView, which inflates the frame, styles and fills its
 * content area, and looks up the header and footer containers. Key events on the content area go
 * through a DialogKeyListener that reads keyListener at event time, so the listener may be set
 * after createView. addHeaderView and addFooterView need createView to have run first, because the
 * containers are only found there.
 */
package cn.brivovia.library.uilib.adapter.dialog.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import elritia.wk.R;

public class DialogFrame implements DialogContent {
    private static final String TAG = DialogFrame.class.getSimpleName();
    private View content;
    private int contentLayoutRes = -1;
    private int backgroundColorRes;
    private int backgroundRes;
    private ViewGroup footerContainer;
    private ViewGroup headerContainer;
    /**
     * Package-private so DialogKeyListener can read it; it must be non-null by the first key
     * event, or that proxy throws.
     */
    View.OnKeyListener keyListener;

    public DialogFrame(View view) {
        this.content = view;
    }

    @Override
    public final void addHeaderView(View view) {
        if (view != null) {
            this.headerContainer.addView(view);
        }
    }

    @Override
    public final void addFooterView(View view) {
        if (view != null) {
            this.footerContainer.addView(view);
        }
    }

    @Override
    public final void setColorRes(int i) {
        this.backgroundColorRes = i;
    }

    @Override
    public final void setBackgroundRes(int i) {
        this.backgroundRes = i;
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.ng_dialog_view, viewGroup, false);
        ViewGroup viewGroup2 = (ViewGroup) inflate.findViewById(android.R.id.content);
        // A nonzero drawable resource takes precedence; otherwise backgroundColorRes must name a
        // valid color, since it is resolved unconditionally.
        if (this.backgroundRes != 0) {
            viewGroup2.setBackgroundResource(this.backgroundRes);
        } else {
            viewGroup2.setBackgroundColor(viewGroup.getResources().getColor(this.backgroundColorRes));
        }
        // Attached to the content area only, not to the header or footer containers.
        viewGroup2.setOnKeyListener(new DialogKeyListener(this));
        if (this.contentLayoutRes != -1) {
            viewGroup2.addView(layoutInflater.inflate(this.contentLayoutRes, viewGroup, false));
        } else {
            viewGroup2.addView(this.content);
        }
        this.headerContainer = (ViewGroup) inflate.findViewById(R.id.fl_header_container);
        this.footerContainer = (ViewGroup) inflate.findViewById(R.id.fl_footer_container);
        return inflate;
    }

    @Override
    public final void setOnKeyListener(View.OnKeyListener onKeyListener) {
        this.keyListener = onKeyListener;
    }
}
