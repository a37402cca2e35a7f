package cn.brivovia.gamemanager.game.gameinfo.adapter.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a day-group header row in the open-test / open-server calendar list.
 */
public class TimeViewHolder {
    public TextView tvTime;
    public ImageView ivTimeline;
}
