/*
 * Supplies the views a ViewSwitcher swaps between. Each makeView call builds a new single-line,
 * 12sp, gray TextView that fills its parent, is vertically centred and is styled from the holder's
 * item view context.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import elritia.wk.R;

final class AccountValueViewFactory implements ViewSwitcher.ViewFactory {

    /**
     * The holder is used only for its item view's context, which creates the text view and
     * resolves its text color.
     */
    final IndexAccountValueViewHolder holder;

    AccountValueViewFactory(IndexAccountValueViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final View makeView() {

        FrameLayout.LayoutParams hallaBackgroundParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // These params make the text view fill the switcher, and the gravity centres it inside
        // that frame.
        hallaBackgroundParams.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;

        TextView textView = new TextView(holder.itemView.getContext());
        textView.setSingleLine();
        textView.setTextSize(12.0F);
        textView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_666666));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(hallaBackgroundParams);
        return textView;
    }
}
