/*
 * Shows a PlayerMustReadInfo description, rendered from HTML, in a single text view found during
 * initViews.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.PlayerMustReadInfo;

import elritia.wk.R;

public class PlayerMustReadViewHolder extends GameDetailBaseViewHolder {

    TextView descriptionView;

    public PlayerMustReadViewHolder(View view) {
        super(view);
    }

    @Override
    public final void initViews() {
        descriptionView = (TextView) findView(R.id.game_detail_description);
    }


    @Override
    public final void updateContent() {
        // data2.data must be a PlayerMustReadInfo, and initViews must have run so that
        // descriptionView is set.
        descriptionView.setText(Html.fromHtml(((PlayerMustReadInfo)this.data2.data).description));
    }
}
