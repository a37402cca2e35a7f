/*
 * Holds a video player's playback state (position, furthest position reached, mute, user stop,
 * playing and mobile-network permission) and carries it through a Parcel so it can be saved and
 * restored. Fields are written as an int followed by four booleans as bytes, and read back in the
 * same order. maxPlayedPosition is not written, so a state rebuilt from a Parcel starts it at 0.
 * reset returns every field to the values of a new instance, in which mute is true.
 */
package cn.brivovia.library.uilib.generic.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频播放状态
 *
 */

public class NGVideoViewState implements Parcelable {
    private int position;
    private int maxPlayedPosition;
    private boolean mute = true;
    private boolean stopByUser;

    private boolean playing; // 正在播放中
    private boolean allowUseMobile; // 允许使用移动网络

    public NGVideoViewState() {
    }

    /**
     * Leaves playing, allowUseMobile and maxPlayedPosition at their defaults.
     */
    public NGVideoViewState(int position, boolean mute, boolean stopByUser) {
        this.position = position;
        this.mute = mute;
        this.stopByUser = stopByUser;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.position);
        // Booleans go out as 1 or 0 bytes, and reading treats any non-zero byte as true.
        dest.writeByte(this.mute ? (byte) 1 : (byte) 0);
        dest.writeByte(this.stopByUser ? (byte) 1 : (byte) 0);
        dest.writeByte(this.playing ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowUseMobile ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must follow the exact order of writeToParcel, so adding a field means changing both.
     */
    protected NGVideoViewState(Parcel in) {
        this.position = in.readInt();
        this.mute = in.readByte() != 0;
        this.stopByUser = in.readByte() != 0;
        this.playing = in.readByte() != 0;
        this.allowUseMobile = in.readByte() != 0;
    }

    /**
     * The Parcelable contract requires this public static CREATOR field to rebuild instances from
     * a Parcel.
     */
    public static final Parcelable.Creator<NGVideoViewState> CREATOR = new NGVideoViewStateCreator();

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isStopByUser() {
        return stopByUser;
    }

    public void setStopByUser(boolean stopByUser) {
        this.stopByUser = stopByUser;
    }

    public boolean isAllowUseMobile() {
        return allowUseMobile;
    }

    public void setAllowUseMobile(boolean allowUseMobile) {
        this.allowUseMobile = allowUseMobile;
    }

    public void reset() {
        position = 0;
        maxPlayedPosition = 0;
        mute = true;
        stopByUser = false;
        playing = false;
        allowUseMobile = false;
    }

    /** The furthest position played so far; a smaller position leaves it as it is. */
    public void setMaxPlayedPosition(int position) {
        if (position > maxPlayedPosition) {
            maxPlayedPosition = position;
        }
    }

    /**
     * Only rises until reset sets it back to 0.
     */
    public int getMaxPlayedPosition() {
        return maxPlayedPosition;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
