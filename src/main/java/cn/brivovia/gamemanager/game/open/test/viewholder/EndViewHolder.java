/*
 * Footer row: it inflates the open_test_end layout. On each bind it sets a NewGameClickListener on
 * the button and uses an SVG drawable as the icon's background.
 */
package cn.brivovia.gamemanager.game.open.test.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.brivovia.library.util.UiUtils;
import cn.elravo.svg.SvgDrawables;
import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public final class EndViewHolder extends ItemViewHolder<Object> {
    /**
     * Field initializers run after the super constructor call returns, so these lookups run on the
     * view that was inflated and passed to it.
     */
    View gotoButton = this.itemView.findViewById(R.id.got_to_new_game_btn);
    ImageView icon = ((ImageView) this.itemView.findViewById(R.id.icon));

    public EndViewHolder(ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.open_test_end, viewGroup, false));
    }

    @Override
    public final void bindData(Object data) {
        super.bindData(data);
        // Each bind gives the button a new listener that holds this holder and replaces any
        // listener set by an earlier bind.
        this.gotoButton.setOnClickListener(new NewGameClickListener(this));
        UiUtils.setBackgroundCompat(this.icon, SvgDrawables.createSvgDrawable(R.raw.ng_openbeta_newgame_bt_icon));
    }
}
