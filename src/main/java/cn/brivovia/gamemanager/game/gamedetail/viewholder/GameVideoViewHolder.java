/*
 * Holds the views of one game media item: an image, a title, and two stubs for a web cast and a
 * video cover, plus public fields such as position and videoList that click listeners read when
 * tapped. The static setStubVisible helper shows or hides a stub, inflating it on its first show.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.GameVideoInfo;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;

import java.util.List;

import elritia.wk.R;

public final class GameVideoViewHolder extends RecyclerView.ViewHolder {
    public NGImageView image;
    public ImageLoaderBase.DisplayOptions imageOptions;
    /**
     * Read by click listeners for stat labels; set from the constructor argument, not from the
     * adapter.
     */
    public int position;
    private View rootView;
    public TextView titleText;
    public ViewStub videoCoverStub;
    public List<GameVideoInfo> videoList;
    public ViewStub webCastStub;

    public GameVideoViewHolder(View itemView, int position2) {
        super(itemView);
        rootView = itemView;
        position = position2;
        image = (NGImageView) itemView.findViewById(R.id.iv_game_image);
        webCastStub = (ViewStub) itemView.findViewById(R.id.vs_web_cast);
        videoCoverStub = (ViewStub) itemView.findViewById(R.id.vs_video_cover);
        titleText = (TextView) itemView.findViewById(R.id.tv_media_title);
        // Display options are built once per holder, using the size_5 dimension converted to
        // pixels for the current screen.
        imageOptions = ImageOptions.getPatchRoundOptions(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.size_5));
    }

    public static void setStubVisible(ViewStub stub, boolean toVisible) {
        // Hiding never inflates, so a stub that is never shown costs no layout work.
        if (!toVisible) {
            stub.setVisibility(View.GONE);
        } else if (stub.getParent() != null) {
            stub.inflate();
        } else {
            stub.setVisibility(View.VISIBLE);
        }
    }
}
