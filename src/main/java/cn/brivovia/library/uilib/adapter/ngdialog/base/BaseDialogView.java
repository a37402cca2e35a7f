/*
 * Wraps dialog content in the library's dialog frame: createView inflates the frame, applies the
 * background, routes key events to the caller's listener, then adds the content. The content comes
 * either from a layout id or from a ready view, depending on which constructor was used. Header
 * and footer containers are found during createView, so addHeaderView and addFooterView work only
 * after it has run.
 */
package cn.brivovia.library.uilib.adapter.ngdialog.base;

import android.support.annotation.DrawableRes;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.modules.legacy.AppResources;

public class BaseDialogView implements DialogContent {

    private static final String TAG = "k";
    /**
     * Marks that the view constructor was used, so addContentLayout adds contentView instead of
     * inflating a layout.
     */
    private static final int NO_LAYOUT_ID = -1;
    private ViewGroup headerContainer;
    private ViewGroup footerContainer;
    private int layoutResId = NO_LAYOUT_ID;
    /**
     * Both backgrounds hold resource ids; 0 means unset, and a background drawable wins over a
     * color when both are set.
     */
    private int backgroundColor;
    private View.OnKeyListener keyListener;
    private int backgroundRes;
    private View contentView;

    public BaseDialogView(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public BaseDialogView(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public void addHeaderView(View view) {
        if (view == null) {
            return;
        }
        headerContainer.addView(view);
    }

    @Override
    public void addFooterView(View view) {
        if (view == null) {
            return;
        }
        footerContainer.addView(view);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    @Override
    public void setBackgroundRes(@DrawableRes int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(AppResources.layout.ng_dialog_view, container, false);
        ViewGroup content = root.findViewById(android.R.id.content);
        if (backgroundRes != 0) {
            content.setBackgroundResource(backgroundRes);
        } else if (backgroundColor != 0) {
            content.setBackgroundColor(container.getResources().getColor(backgroundColor));
        }
        // Key events reach the frame content only through this forwarder; if setKeyListener has
        // not been called, the first key event throws a NullPointerException.
        content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyListener == null) {
                    throw new NullPointerException("keyListener should not be null");
                }
                return keyListener.onKey(v, keyCode, event);
            }
        });
        addContentLayout(inflater, container, content);
        headerContainer = root.findViewById(AppResources.id.fl_header_container);
        footerContainer = root.findViewById(AppResources.id.fl_footer_container);
        return root;
    }

    private void addContentLayout(LayoutInflater inflater, ViewGroup container, ViewGroup content) {
        if (layoutResId != NO_LAYOUT_ID) {
            View contentLayout = inflater.inflate(layoutResId, container, false);
            content.addView(contentLayout);
            return;
        }
        // A ready view can have only one parent, so calling createView again with the same
        // instance makes addView throw.
        content.addView(contentView);
    }

    @Override
    public void setKeyListener(View.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }
}
