package cn.brivovia.gamemanager.game.newgame.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.NGImageView;

import elritia.wk.R;

/**
 * One entrance of the new-game entrance panel, built from the large (two entrances) or the small
 * (three or more) layout that the holder passes in.
 */
public class NewGameExtensibleItemView extends FrameLayout {
    public TextView titleView;
    public TextView subTitleView;
    public NGImageView iconView;
    public View dividerView;

    public NewGameExtensibleItemView(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this);
        titleView = (TextView) findViewById(R.id.new_game_entrance_title);
        subTitleView = (TextView) findViewById(R.id.new_game_entrance_sub_title);
        iconView = (NGImageView) findViewById(R.id.new_game_entrance_icon);
        dividerView = findViewById(R.id.new_game_entrance_divider);
    }
}
