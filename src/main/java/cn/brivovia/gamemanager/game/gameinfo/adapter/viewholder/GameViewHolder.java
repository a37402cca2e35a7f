/*
 * Plain field holder for one row's views. CrackGameAdapter fills it once at inflation and keeps it
 * as the row view's tag, so recycled rows skip the findViewById lookups.
 */
package cn.brivovia.gamemanager.game.gameinfo.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.cpb.SmoothProgressTextView;

/**
 * Views of a game row in the open-test / open-server calendar list, with its download button.
 */
public class GameViewHolder {
    public NGImageView ivAppIcon;
    public ImageView ivGiftIcon;
    public NGImageView ivActivityIcon;
    public ImageView ivActivityCornerIcon;
    public TextView tvAppName;
    public TextView tvGameInfo;
    public TextView tvGameOtherInfo;
    public TextView tvGameOtherInfo2;
    /**
     * Kept as a plain View. CrackGameAdapter only toggles its visibility.
     */
    public View llDownloadInfo;
    public ImageView ivNetworkType;
    public TextView tvDownloadInfo;
    public CircularProgressButton btnOperate;
    public SmoothProgressTextView tvProgress;
}
