/*
 * Placeholder row that only looks up its description TextView once the view is created; nothing
 * here sets its text.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;
import android.widget.TextView;

import elritia.wk.R;

public class EmptyViewHolder extends GameDetailBaseViewHolder {
    TextView descriptionText;

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void onViewCreated(View view) {
        super.onViewCreated(view);
        descriptionText = (TextView) rootView.findViewById(R.id.game_detail_description);
    }
}
