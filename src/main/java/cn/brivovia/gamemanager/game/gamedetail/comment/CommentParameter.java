/*
 * Carries the arguments of the comment dialog across a Parcel, such as a Bundle entry.
 * writeToParcel and the Parcel constructor handle the same nine fields in the same order, and the
 * static CREATOR is the Parcelable.Creator the platform uses to rebuild instances.
 */
package cn.brivovia.gamemanager.game.gamedetail.comment;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.StatInfo;

/**
 * Arguments for CommentDialogPage. type stores a Type ordinal, so reordering the enum
 * changes how stored values are read.
 */
public class CommentParameter implements Parcelable {
    public int type;
    
    public String gameId;
    
    public String gameVersion;
    
    public String rootId;
    
    public String nickName;
    
    public StatInfo statInfo;
    
    public String gameName;
    
    // Reply mode: the comment replied to and its author's ucid.
    public String toReplyId;
    
    public long targetUcid;
    
    /**
     * CommentDialogPage singles out only REPLY_COMMENT; any other stored value is handled as a
     * score comment.
     */
    public static enum Type {
        SCORE_COMMENT,
        REPLY_COMMENT;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reads in the Parcel constructor are positional, so this order must match it exactly; a
        // new field has to go at the same spot in both.
        dest.writeInt(type);
        dest.writeString(gameId);
        dest.writeString(gameVersion);
        dest.writeString(rootId);
        dest.writeString(nickName);
        dest.writeParcelable(statInfo, flags);
        dest.writeString(gameName);
        dest.writeString(toReplyId);
        dest.writeLong(targetUcid);
    }
    
    public static final Parcelable.Creator<CommentParameter> CREATOR = new CommentParameterCreator();
    
    CommentParameter(Parcel src) {
        type = src.readInt();
        gameId = src.readString();
        gameVersion = src.readString();
        rootId = src.readString();
        nickName = src.readString();
        // statInfo may be null; readParcelable uses StatInfo's class loader to rebuild it.
        statInfo = (StatInfo) src.readParcelable(StatInfo.class.getClassLoader());
        gameName = src.readString();
        toReplyId = src.readString();
        targetUcid = src.readLong();
    }
    
    public CommentParameter() {
        
    }
}
