package cn.brivovia.library.uikit.generic.dialog;

import android.view.View;

/**
 * Click callback for the views of an NGDialog's content; it gets the dialog so that it can close it.
 */
public interface OnDialogClickListener {

    void onClick(NGDialog dialog, View view);
}
