/*
 * Header bar that forwards child clicks to one HeaderClickListener, picking the callback from the
 * clicked view's id: the title layout, the back button, or any of four operation buttons. Clicks
 * are dropped when no listener is set or when the id matches none of these.
 */
package cn.brivovia.library.uilib.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elritia.wk.R;

public class HeaderBar extends RelativeLayout implements View.OnClickListener {
    private HeaderClickListener clickListener;
    private TextView titleView;

    public HeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderClickListener(HeaderClickListener headerClickListener) {
        this.clickListener = headerClickListener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int titleResId) {
        titleView.setText(titleResId);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Ids outside the listed cases fall through the switch and trigger no callback.
            switch (v.getId()) {
                case R.id.title_bar_layout:
                    clickListener.onTitleClicked();
                    break;
                case R.id.header_back_btn:
                    clickListener.onBackClicked();
                    break;
                // All four operation button ids share onOpClicked, so the listener cannot tell
                // which of them was tapped.
                case R.id.header_op_edit_btn:
                case R.id.header_op_search_btn:
                case R.id.btnMore:
                case R.id.btn_comm_right:
                    clickListener.onOpClicked();
                    break;
            }
        }
    }

    public interface HeaderClickListener {
        void onTitleClicked();

        void onBackClicked();

        void onOpClicked();
    }
}
