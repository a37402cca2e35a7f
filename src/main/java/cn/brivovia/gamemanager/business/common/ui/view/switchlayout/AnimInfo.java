/*
 * Holds the start and end geometry of an expand animation and can be sent through a Parcel. The
 * copy constructor and the Parcel path both leave the two points non-null, with a null becoming
 * (0, 0). The Parcel constructor reads the fields in exactly the order writeToParcel writes them,
 * so adding a field means changing both in step.
 */
package cn.brivovia.gamemanager.business.common.ui.view.switchlayout;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where the expand animation of an ExpandSwitchLayout starts and ends (window coordinates): the
 * item band (top and bottom) and, for a shared image, its source and target positions and scale.
 */
public class AnimInfo implements Parcelable {

    public int type;
    public String imgUrl;
    /**
     * Starts as (0, 0), never null, in a new instance.
     */
    public Point imgSrcPos = new Point();
    public Point imgDstPos = new Point();
    public float imgScaleX = 1f;
    public float imgScaleY = 1f;
    public int srcImgWidth;
    public int srcImgHeight;
    public int itemStartTop;
    public int itemStartBottom;
    public int itemEndTop;
    public int itemEndBottom;
    public int contentHeight;

    public AnimInfo() {
    }

    /**
     * A copy, with points of its own.
     */
    public AnimInfo(AnimInfo other) {
        type = other.type;
        imgUrl = other.imgUrl;
        // Copies each point into a new object, so changing the copy leaves the source as it was; a
        // null source point becomes (0, 0).
        imgSrcPos = other.imgSrcPos != null ? new Point(other.imgSrcPos) : new Point();
        imgDstPos = other.imgDstPos != null ? new Point(other.imgDstPos) : new Point();
        imgScaleX = other.imgScaleX;
        imgScaleY = other.imgScaleY;
        srcImgWidth = other.srcImgWidth;
        srcImgHeight = other.srcImgHeight;
        itemStartTop = other.itemStartTop;
        itemStartBottom = other.itemStartBottom;
        itemEndTop = other.itemEndTop;
        itemEndBottom = other.itemEndBottom;
        contentHeight = other.contentHeight;
    }

    protected AnimInfo(Parcel in) {
        type = in.readInt();
        imgUrl = in.readString();
        // Java evaluates arguments from left to right, so x is read before y, as they were
        // written.
        imgSrcPos = new Point(in.readInt(), in.readInt());
        imgDstPos = new Point(in.readInt(), in.readInt());
        imgScaleX = in.readFloat();
        imgScaleY = in.readFloat();
        srcImgWidth = in.readInt();
        srcImgHeight = in.readInt();
        itemStartTop = in.readInt();
        itemStartBottom = in.readInt();
        itemEndTop = in.readInt();
        itemEndBottom = in.readInt();
        contentHeight = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(imgUrl);
        // A null point is written as (0, 0), so the object read back holds a zero point instead of
        // null.
        Point src = imgSrcPos != null ? imgSrcPos : new Point();
        Point dst = imgDstPos != null ? imgDstPos : new Point();
        dest.writeInt(src.x);
        dest.writeInt(src.y);
        dest.writeInt(dst.x);
        dest.writeInt(dst.y);
        dest.writeFloat(imgScaleX);
        dest.writeFloat(imgScaleY);
        dest.writeInt(srcImgWidth);
        dest.writeInt(srcImgHeight);
        dest.writeInt(itemStartTop);
        dest.writeInt(itemStartBottom);
        dest.writeInt(itemEndTop);
        dest.writeInt(itemEndBottom);
        dest.writeInt(contentHeight);
    }

    @Override
    public int describeContents() {
        // Zero, since the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The Parcelable contract looks up this static field by its name, CREATOR, to rebuild
     * instances and arrays.
     */
    public static final Creator<AnimInfo> CREATOR = new Creator<AnimInfo>() {
        @Override
        public AnimInfo createFromParcel(Parcel in) {
            return new AnimInfo(in);
        }

        @Override
        public AnimInfo[] newArray(int size) {
            return new AnimInfo[size];
        }
    };
}
