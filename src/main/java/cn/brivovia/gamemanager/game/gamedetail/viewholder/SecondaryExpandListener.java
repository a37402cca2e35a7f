/*
 * Reacts to state changes of the niceTips text: its switch is shown only when the text is
 * ellipsized, and when the switch is hidden the text gets a fixed bottom margin instead.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import cn.brivovia.library.uilib.generic.ExpandableTextView;

final class SecondaryExpandListener implements ExpandableTextView.OnStateChangeListener {
    final GameIntroduceViewHolder holder;

    SecondaryExpandListener(GameIntroduceViewHolder gameIntroduceViewHolder) {
        this.holder = gameIntroduceViewHolder;
    }

    @Override
    public final void onStateChanged(int i, boolean flag) {
        this.holder.niceTipsSwitch.setVisibility(this.holder.niceTipsContent.isEllipsized() ? View.VISIBLE : View.GONE);
        // Reads back the visibility just set, so this runs exactly when the text is not
        // ellipsized; 10 is raw pixels, and the cast assumes a LinearLayout parent.
        if (this.holder.niceTipsSwitch.getVisibility() == View.GONE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.holder.niceTipsContent.getLayoutParams();
            layoutParams.bottomMargin = 10;
        }
    }
}
