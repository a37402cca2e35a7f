/*
 * Parcels only the Game. The download wrapper is rebuilt from it through setGame, both when the
 * game is set and when the object is read back from a parcel, so game and itemDataWrapper stay in
 * step.
 */
package cn.brivovia.gamemanager.game.tryplay.page.mytryplay.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * A game of the played-trial list (the "list" entries of user.trial.getPlayedGameList); the game
 * is wrapped for the download button as soon as it is set.
 */
public class MyTryPlayGame implements Parcelable {

    /**
     * Set it through setGame, not directly, so that itemDataWrapper matches it.
     */
    public Game game;

    public DownLoadItemDataWrapper itemDataWrapper;

    public MyTryPlayGame() {
    }

    public void setGame(Game game) {
        this.game = game;
        // A null game clears the wrapper instead of wrapping null.
        this.itemDataWrapper = game == null ? null : DownLoadItemDataWrapper.wrapper(game);
    }

    protected MyTryPlayGame(Parcel in) {
        // Reads back the single Parcelable that writeToParcel wrote; the order and count of writes
        // and reads must match.
        setGame((Game) in.readParcelable(Game.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // itemDataWrapper is not written, because it is rebuilt from game on read.
        dest.writeParcelable(this.game, flags);
    }

    public static final Creator<MyTryPlayGame> CREATOR = new Creator<MyTryPlayGame>() {
        @Override
        public MyTryPlayGame createFromParcel(Parcel source) {
            return new MyTryPlayGame(source);
        }

        @Override
        public MyTryPlayGame[] newArray(int size) {
            return new MyTryPlayGame[size];
        }
    };
}
