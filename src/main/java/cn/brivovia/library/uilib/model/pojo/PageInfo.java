/*
 * Holds one page of paging metadata read from JSON, answers whether more pages follow, and can be
 * written to a Parcel and compared by value. The static helpers accept a null instance, so callers
 * need not check first.
 */
package cn.brivovia.library.uilib.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PageInfo implements Parcelable {
    public static final Creator<PageInfo> CREATOR = new PageInfoCreator();
    /**
     * The number of the first page; isFirstPage tests currPage against this same value, 1.
     */
    public static final int FIRST_PAGE = 1;
    public int currPage;
    public int nextPage;
    public int pageCount;
    public int size;
    public int total;
    public int totalPage;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns null for a null object; optInt reads any missing or non-numeric key as 0.
     */
    public static PageInfo parse(JSONObject jSONObject) {
        PageInfo pageInfo = null;
        if (jSONObject != null) {
            pageInfo = new PageInfo();
            pageInfo.size = jSONObject.optInt("size");
            pageInfo.currPage = jSONObject.optInt("currPage");
            pageInfo.totalPage = jSONObject.optInt("totalPage");
            pageInfo.total = jSONObject.optInt("total");
            pageInfo.pageCount = jSONObject.optInt("pageCount");
            pageInfo.nextPage = jSONObject.optInt("nextPage");
        }
        return pageInfo;
    }

    public static boolean hasNext(PageInfo pageInfo) {
        // More pages follow only with a positive page size, a nextPage other than -1 and a full
        // page. Size 20 with pageCount 20 gives true, while pageCount 15 marks a short page and
        // gives false.
        if (pageInfo == null || pageInfo.nextPage == -1 || pageInfo.pageCount < pageInfo.size || pageInfo.size <= 0) {
            return false;
        }
        return true;
    }

    @Deprecated
    public static boolean isLastPage(PageInfo pageInfo) {
        // Null is never the last page; otherwise a current page at or past totalPage, such as 5 of
        // 5, is.
        return pageInfo != null && pageInfo.currPage >= pageInfo.totalPage;
    }

    public static boolean isFirstPage(PageInfo pageInfo) {
        // Null counts as the first page, as does currPage 1.
        return pageInfo == null || pageInfo.currPage == 1;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A reader must take the six ints back in this same order: size, currPage, totalPage,
        // total, pageCount, nextPage.
        parcel.writeInt(this.size);
        parcel.writeInt(this.currPage);
        parcel.writeInt(this.totalPage);
        parcel.writeInt(this.total);
        parcel.writeInt(this.pageCount);
        parcel.writeInt(this.nextPage);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality needs all six fields to match, the same fields hashCode mixes, so equal objects
        // hash alike.
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PageInfo pageInfo = (PageInfo) obj;
        if (this.currPage != pageInfo.currPage) {
            return false;
        }
        if (this.totalPage != pageInfo.totalPage) {
            return false;
        }
        if (this.total != pageInfo.total) {
            return false;
        }
        if (this.pageCount != pageInfo.pageCount) {
            return false;
        }
        if (this.size != pageInfo.size) {
            return false;
        }
        if (this.nextPage != pageInfo.nextPage) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // Folds the fields in with a factor of 31 and lets int overflow wrap; currPage 1 with
        // every other field 0 gives 31 to the fifth, 28629151.
        return (31 * ((31 * ((31 * ((31 * ((this.currPage * 31) + this.totalPage)) + this.total)) + this.pageCount)) + this.size)) + this.nextPage;
    }
}
