/*
 * Panel data holding a leading content item and a list of related content items, tagged with panel
 * type 1101 by its two-argument constructor and carried between components as a Parcelable. The
 * parcel form writes the base fields, then the list, then the leading item.
 */
package cn.brivovia.moment.videodetail.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;

import java.util.List;

public class RelatedVideoVO extends AbsPostDetailPanelData {

    public ContentDetail firstContentDetail;
    public List<ContentDetail> list;

    /**
     * Unlike the two-argument constructor, this one does not assign panelType.
     */
    public RelatedVideoVO() {
    }

    public RelatedVideoVO(ContentDetail firstContentDetail, List<ContentDetail> list) {
        this.firstContentDetail = firstContentDetail;
        this.list = list;
        panelType = 1101;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: base fields first, then the list, then
        // firstContentDetail; changing the order on one side only breaks reading.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.list);
        dest.writeParcelable(this.firstContentDetail, flags);
    }

    protected RelatedVideoVO(Parcel in) {
        super(in);
        // createTypedArrayList returns null when a null list was written, so list can be null
        // after unparceling.
        this.list = in.createTypedArrayList(ContentDetail.CREATOR);
        this.firstContentDetail = in.readParcelable(ContentDetail.class.getClassLoader());
    }

    public static final Parcelable.Creator<RelatedVideoVO> CREATOR = new Parcelable.Creator<RelatedVideoVO>() {
        @Override
        public RelatedVideoVO createFromParcel(Parcel source) {
            return new RelatedVideoVO(source);
        }

        @Override
        public RelatedVideoVO[] newArray(int size) {
            return new RelatedVideoVO[size];
        }
    };


}
