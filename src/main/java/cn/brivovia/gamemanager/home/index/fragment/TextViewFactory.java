/*
 * Supplies the views for the fragment's ViewSwitcher. Each call to makeView builds a fresh
 * single-line TextView of 12 sp grey text that fills its frame.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import elritia.wk.R;

final class TextViewFactory implements ViewSwitcher.ViewFactory {
    final UserCenterFragment fragment;

    TextViewFactory(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override // android.widget.ViewSwitcher.ViewFactory
    public final View makeView() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // This centres the view inside the frame.
        layoutParams.gravity = Gravity.CENTER;
        // The view uses the fragment's context, so the fragment must be attached when the switcher
        // asks for views.
        TextView textView = new TextView(this.fragment.getContext());
        textView.setSingleLine();
        // The float overload of setTextSize uses scaled pixels, so 12 follows the user's font
        // scale.
        textView.setTextSize(12.0f);
        textView.setTextColor(this.fragment.getContext().getResources().getColor(R.color.color_666666));
        // The text is left-aligned and vertically centred.
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams);
        return textView;
    }
}
