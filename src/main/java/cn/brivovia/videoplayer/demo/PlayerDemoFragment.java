/*
 * Demo screen that lists video rows in a RecyclerView and handles the playback callbacks of one
 * VideoPlayer shared by every row. The views, the player and the adapter are built only on the
 * first onCreateView, and PlayerViewHolderFactory hands that same player to each holder it
 * creates. When playback starts, stops or ends, onPageHidden reads the Integer tag on the player's
 * core view as a row position and looks up the visible holder. That holder then shows a toast or
 * has the player view removed. Pausing the fragment releases the VideoPlayerManager session.
 */
package cn.brivovia.videoplayer.demo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.home.main.home.view.CommonRecyclerView;
import cn.brivovia.library.uilib.generic.divider.ColorDivider;
import cn.brivovia.library.uilib.generic.divider.DividerItemDecoration;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.videoplayer.PlaybackCallback;
import cn.brivovia.videoplayer.VideoPlayer;
import cn.brivovia.videoplayer.VideoPlayerManager;
import com.norrirel.adapter.RecyclerAdapter;

import elritia.wk.R;

import java.util.ArrayList;
import java.util.List;

public class PlayerDemoFragment extends BrivoviaBizFragment implements PlaybackCallback {
    private static final String TAG = "NGVideoPlayer" + PlayerDemoFragment.class.getSimpleName();

    private RecyclerAdapter<VideoItem> adapter;
    private CommonRecyclerView recyclerView;
    /**
     * Player shared by all rows. It is package-visible so PlayerViewHolderFactory can read it when
     * creating holders, and it stays null until the first onCreateView.
     */
    VideoPlayer player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is kept across calls, so the player, adapter and divider are set up only the
        // first time and later calls reuse them.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.player_demo_fragment, container, false);

            recyclerView = rootView.findViewById(R.id.recyclerview);
            // The player must exist before the adapter is attached below, because the factory
            // reads fragment.player each time it creates a holder.
            player = new VideoPlayer(getContext());
            List<VideoItem> list = new ArrayList<>();
            list.add(new VideoItem("1", "Title1", "http://media.example/s/y9q/g/v/2017/s/76e9002e5b27beb0812844ed684196c5.mp4"));
            list.add(new VideoItem("2", "Title2", "http://download.example/cgvideo/1190.mp4"));
            list.add(new VideoItem("3", "Title3", "http://media.example/s/y9q/g/v/2017/s/76e9002e5b27beb0812844ed684196c5.mp4"));
            list.add(new VideoItem("4", "Title4", "http://media.example/s/y9q/g/v/2017/s/76e9002e5b27beb0812844ed684196c5.mp4"));
            list.add(new VideoItem("5", "Title5", "https://www.baidu.com/"));
            list.add(new VideoItem("6", "Title6", "http://media.example/s/y9q/g/v/2017/s/76e9002e5b27beb0812844ed684196c5.mp4"));
            list.add(new VideoItem("7", "Title7", "http://media.example/s/y9q/g/v/2017/s/76e9002e5b27beb0812844ed684196c5.mp4"));
            list.add(new VideoItem("8", "Title8", "http://media.example/s/y9q/g/v/2017/s/76e9002e5b27beb0812844ed684196c5.mp4"));
            list.add(new VideoItem("9", "Title9", "http://media.example/s/y9q/g/v/2017/s/76e9002e5b27beb0812844ed684196c5.mp4"));
            list.add(new VideoItem("10", "Title10", "http://media.example/s/y9q/g/v/2017/s/76e9002e5b27beb0812844ed684196c5.mp4"));

            // Every holder this adapter creates comes from PlayerViewHolderFactory, which gives
            // each one this fragment's player.
            adapter = new RecyclerAdapter<VideoItem>(getContext(), new PlayerViewHolderFactory(this));
            // Registers the fragment as the shared player's eventListener, tying the
            // PlaybackCallback methods below to this player.
            player.eventListener = this;
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            // Row divider built from the color_f5f5f5 color, the screen width and the size_05
            // dimension in pixels.
            ColorDivider divider = new ColorDivider(
                    getContext().getResources().getColor(R.color.color_f5f5f5),
                    DensityUtil.getScreenWidth(getContext()),
                    getResources().getDimensionPixelSize(R.dimen.size_05));
            recyclerView.addItemDecoration(new DividerItemDecoration(divider, false, false));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
    }

    /**
     * Leaving the screen releases the manager's current session whichever row was playing, and
     * onResume does not restart anything.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
        // 释放视频
        VideoPlayerManager.getInstance(getContext()).releaseSession();
    }

    /**
     * Maps the player's current position back to a visible row holder. It returns null when the
     * player or its core is missing, when the core's tag is absent or not an Integer, when that
     * row is not laid out, or when its holder is not a PlayerViewHolder. Example: tag 3 with row 3
     * on screen returns row 3's holder.
     */
    private PlayerViewHolder onPageHidden() {
        if (player != null && player.player != null) {
            Object currentIndexTag = player.player.getTag();
            if (currentIndexTag != null && currentIndexTag instanceof Integer) {
                int currentIndex = (int) currentIndexTag;
                // 获取当前播放位置的view
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                // findViewByPosition only finds rows currently laid out, so a row scrolled out of
                // view gives null here.
                final View nextView = lm.findViewByPosition(currentIndex);
                if (nextView != null) {
                    RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(nextView);
                    if (childViewHolder != null && childViewHolder instanceof PlayerViewHolder) {
                        PlayerViewHolder viewHolder = (PlayerViewHolder) childViewHolder;
                        return viewHolder;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Prepared, render start, completion, error, no-wifi and auto-play callbacks do nothing on
     * this screen.
     */
    @Override
    public final void onPrepared() {
    }

    @Override
    public final void onRenderStart() {
    }

    @Override
    public final void onStopped() {
        // 清除当前页面缩略图上的播放器
        PlayerViewHolder lastPlayViewHolder = onPageHidden();
        // If the playing row is off screen, onPageHidden returns null and nothing is removed.
        if (lastPlayViewHolder != null) {
            lastPlayViewHolder.removeVideoView();
        }
    }

    @Override
    public final void onCompletion() {
    }

    @Override
    public final void onPlaybackStart() {
        // Only a visible playing row gets the toast with its layout position and item id.
        PlayerViewHolder lastPlayViewHolder = onPageHidden();
        if (lastPlayViewHolder != null) {
            Toast.makeText(getContext(), "当前播放：" + lastPlayViewHolder.getLayoutPosition() + " ID:" + lastPlayViewHolder.item.id, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onPlaybackEnd() {
        // The player is taken out of the row once playback has ended.
        PlayerViewHolder lastPlayViewHolder = onPageHidden();
        // removeVideoView pauses the shared player, detaches its core view and restores the play
        // button of the row that hosted it.
        if (lastPlayViewHolder != null) {
            lastPlayViewHolder.removeVideoView();
        }
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onNoWifiConfirm(boolean confirmed) {
    }

    @Override
    public final void onAutoPlayChanged(boolean autoPlay) {
    }
}
