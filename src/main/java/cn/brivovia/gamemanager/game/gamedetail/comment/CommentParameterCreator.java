package cn.brivovia.gamemanager.game.gamedetail.comment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for CommentParameter, which rebuilds each instance through its Parcel constructor.
 */
final class CommentParameterCreator
implements Parcelable.Creator<CommentParameter> {
    CommentParameterCreator() {
    }

    @Override
    public final CommentParameter createFromParcel(Parcel parcel) {
        return new CommentParameter(parcel);
    }

    @Override
    public final CommentParameter[] newArray(int size) {
        return new CommentParameter[size];
    }
}
