/*
 * Response payload for one page of videos: the content items plus the paging info that the list
 * model folds into its cursor. Parcelable so it can travel in bundles; fields are written and read
 * in the same order, list first.
 */
package cn.brivovia.moment.videodetail.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.library.network.protocal.model.PageInfo;

import java.util.List;

public class VideoPlayingResult implements Parcelable {

    public List<ContentDetail> list;
    public PageInfo page;

    public static int SCENETYPE_NON_ALGORITHM = 0;//非算法推荐
    public static int SCENETYPE_ALGORITHM_REC = 1;//算法推荐

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor below: list first, then page.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
        dest.writeParcelable(this.page, flags);
    }

    public VideoPlayingResult() {
    }

    /**
     * A list written as null comes back as null, and the same holds for page.
     */
    protected VideoPlayingResult(Parcel in) {
        this.list = in.createTypedArrayList(ContentDetail.CREATOR);
        this.page = in.readParcelable(PageInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<VideoPlayingResult> CREATOR = new Parcelable.Creator<VideoPlayingResult>() {
        @Override
        public VideoPlayingResult createFromParcel(Parcel source) {
            return new VideoPlayingResult(source);
        }

        @Override
        public VideoPlayingResult[] newArray(int size) {
            return new VideoPlayingResult[size];
        }
    };

}
