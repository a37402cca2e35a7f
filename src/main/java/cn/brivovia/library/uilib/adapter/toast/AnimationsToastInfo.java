/*
 * Plain holder that writes its seven fields into a Parcel and reads them back through CREATOR in
 * the same order.
 */
package cn.brivovia.library.uilib.adapter.toast;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What an animated toast shows: title, content with a highlighted part, how long, its icon and
 * layout, and whether it waits until the user guide has been closed. Passed between processes.
 */
public class AnimationsToastInfo implements Parcelable {
    public String title;
    public String content;
    public String highlight;
    /**
     * Passed through unchanged; no mapping from Toast length constants happens here.
     */
    public int duration;
    public int iconDrawableId;
    public int layoutId;
    public boolean showAfterUserGuide;

    public AnimationsToastInfo() {
    }

    /**
     * Leaves title null and showAfterUserGuide false.
     */
    public AnimationsToastInfo(String content, String highlight, int duration, int iconDrawableId, int layoutId) {
        this.content = content;
        this.highlight = highlight;
        this.duration = duration;
        this.iconDrawableId = iconDrawableId;
        this.layoutId = layoutId;
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one without the other shifts every
     * later field.
     */
    protected AnimationsToastInfo(Parcel in) {
        title = in.readString();
        content = in.readString();
        highlight = in.readString();
        duration = in.readInt();
        iconDrawableId = in.readInt();
        layoutId = in.readInt();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        showAfterUserGuide = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(highlight);
        dest.writeInt(duration);
        dest.writeInt(iconDrawableId);
        dest.writeInt(layoutId);
        dest.writeByte((byte) (showAfterUserGuide ? 1 : 0));
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling, so it must stay
     * public static final with that name.
     */
    public static final Creator<AnimationsToastInfo> CREATOR = new Creator<AnimationsToastInfo>() {
        @Override
        public AnimationsToastInfo createFromParcel(Parcel in) {
            return new AnimationsToastInfo(in);
        }

        @Override
        public AnimationsToastInfo[] newArray(int size) {
            return new AnimationsToastInfo[size];
        }
    };
}
