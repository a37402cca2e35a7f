/*
 * Wraps a list of notice commands together with an int named next. The list can be parsed from a
 * JSON string, written back out as JSON through fastjson, or sent as a Parcel. On parse failure
 * the error is logged and the caller gets null.
 */
package cn.brivovia.gamemanager.modules.notice.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.library.stat.log.NgLog;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

@ModelRef
public class NotifyCmds implements Parcelable {

    public int next;
    public List<NotifyCmd> cmds = new ArrayList<>();

    /**
     * Returns null when the input is null or empty, or when fastjson throws on malformed JSON; in
     * that last case the exception is logged.
     */
    public static @Nullable
    NotifyCmds parse(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                NotifyCmds monitor = JSON.parseObject(jsonStr, NotifyCmds.class);
                return monitor;
            } catch (Exception e) {
                NgLog.error(e);
            }
        }
        return null;
    }

    public String toJSONString() {
        return JSON.toJSONString(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.next);
        // writeTypedList stores each element through NotifyCmd.writeToParcel, so each command's
        // ext must be non-null. A null list is written as a -1 length.
        dest.writeTypedList(this.cmds);
    }

    public NotifyCmds() {
    }

    protected NotifyCmds(Parcel in) {
        this.next = in.readInt();
        // This pairs with writeTypedList. A -1 length comes back as a null list, not as the empty
        // list the field starts with.
        this.cmds = in.createTypedArrayList(NotifyCmd.CREATOR);
    }

    public static final Parcelable.Creator<NotifyCmds> CREATOR = new Parcelable.Creator<NotifyCmds>() {
        @Override
        public NotifyCmds createFromParcel(Parcel source) {
            return new NotifyCmds(source);
        }

        @Override
        public NotifyCmds[] newArray(int size) {
            return new NotifyCmds[size];
        }
    };
}
