package cn.brivovia.library.uikit.generic.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The content of an NGDialog: it builds its view when the dialog is created, takes the dialog's
 * header and footer views and background, and hands key events to the dialog's key listener.
 */
public interface DialogView {

    void addHeaderView(View view);

    void addFooterView(View view);

    /** A color resource id. */
    void setBackgroundColor(int color);

    void setBackgroundResource(int resId);

    View onCreateView(LayoutInflater inflater, ViewGroup container);

    void setOnKeyListener(View.OnKeyListener keyListener);
}
