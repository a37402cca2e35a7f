package cn.brivovia.library.uilib.adapter.ngdialog.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Content of a dialog: the host creates its view, then adds header and footer views and the key
 * listener.
 */
public interface DialogContent {

    void addHeaderView(View view);

    void addFooterView(View view);

    void setBackgroundColor(int color);

    void setBackgroundRes(int backgroundRes);

    View createView(LayoutInflater inflater, ViewGroup container);

    void setKeyListener(View.OnKeyListener keyListener);

    /** Builds confirm content (title, message, buttons); see {@link ConfirmDialogContent}. */
    class Builder extends ConfirmDialogContent.Builder {
        public Builder(android.content.Context context) {
            super(context);
        }
    }
}
