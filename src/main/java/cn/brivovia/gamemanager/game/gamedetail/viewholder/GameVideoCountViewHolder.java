/*
 * Extends the game image holder with a video count label and a play icon, both looked up once from
 * the item view in the constructor.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.elravo.svg.view.SVGImageView;

import elritia.wk.R;

public final class GameVideoCountViewHolder extends GameImageViewHolder {
    public TextView videoCountText;
    public SVGImageView playIcon;

    public GameVideoCountViewHolder(View itemView, int position) {
        super(itemView);
        // findViewById returns null when the layout lacks the id, so these fields are null for
        // layouts without them.
        videoCountText = (TextView) itemView.findViewById(R.id.tv_game_video_count);
        playIcon = (SVGImageView) itemView.findViewById(R.id.iv_play_video);
    }
}
