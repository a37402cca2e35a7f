/*
 * Holds the image count text, image description text and image layout of a play image item, looked
 * up once by id in the constructor.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;
import android.widget.TextView;

import elritia.wk.R;

public final class PlayImageViewHolder extends GameImageViewHolder {


    public TextView imageCountView;
    public TextView imageDescView;
    public View imageLayout;

    public PlayImageViewHolder(View itemView, int width) {
        super(itemView);
        imageCountView = (TextView) itemView.findViewById(R.id.player_img_count_tv);
        imageDescView = (TextView) itemView.findViewById(R.id.player_img_desc_tv);

        imageLayout = itemView.findViewById(R.id.player_img_ll);
    }

}
