package cn.brivovia.videoplayer;

import android.content.Context;

import java.util.Map;

import cn.brivovia.videoplayer.core.MediaPlayerCore;

/**
 * The session of a page player (VideoPagePlayer) as its pages drive it: resetState gives a fresh
 * core, the caller sets the cover, mode and stats, attaches playerCore, then preparePlay, play on
 * the core and onPlayStarted.
 */
public class VideoPlayerController extends VideoPlayer {

    /** Tag of the player that drives this session (VideoPagePlayer.sOwner). */
    public Object owner;
    /** Cover shown for portrait videos; handed on as the poster in preparePlay. */
    public String coverUrl;
    /** Player type the core is created for (see init). */
    public int playMode;
    /** Scene id of the page playing (as VideoPlayerManager.playerId). */
    public int flags;
    /** Stat fields of the video; handed on in preparePlay. */
    public Map<String, String> statMap;
    /** The core created by the last resetState. */
    public MediaPlayerCore playerCore;

    public VideoPlayerController(Context context) {
        super(context);
    }

    /**
     * Releases the current core and creates a new one (playerCore).
     */
    public final void resetState() {
        onDestroy();
        init(this.playMode);
        this.playerCore = this.player;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * Hands the cover and stats to the session, then reports the begin of playback.
     */
    public final void preparePlay() {
        this.playerType = this.playMode;
        this.posterUrl = this.coverUrl;
        this.statParams = this.statMap;
        reportBegin();
    }

    /**
     * Called once the core has been told to play: reports the prepare.
     */
    public final void onPlayStarted() {
        reportPrepare();
    }
}
