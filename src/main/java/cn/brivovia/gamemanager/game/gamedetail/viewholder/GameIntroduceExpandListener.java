/*
 * Reacts to state changes of the developer description text: its switch is shown only when the
 * text is ellipsized, and when the switch is hidden the text gets a fixed bottom margin instead.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import cn.brivovia.library.uilib.generic.ExpandableTextView;

final class GameIntroduceExpandListener implements ExpandableTextView.OnStateChangeListener {
    final GameIntroduceViewHolder holder;

    GameIntroduceExpandListener(GameIntroduceViewHolder gameIntroduceViewHolder) {
        this.holder = gameIntroduceViewHolder;
    }

    @Override
    public final void onStateChanged(int i, boolean flag) {
        this.holder.devDescSwitch.setVisibility(this.holder.devDescContent.isEllipsized() ? View.VISIBLE : View.GONE);
        // Reads back the visibility just set, so this branch runs exactly when the text is not
        // ellipsized; the 10 is in raw pixels, since layout margins are pixel values.
        if (this.holder.devDescSwitch.getVisibility() == View.GONE) {
            // The cast assumes the text view's parent is a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.holder.devDescContent.getLayoutParams();
            layoutParams.bottomMargin = 10;
        }
    }
}
