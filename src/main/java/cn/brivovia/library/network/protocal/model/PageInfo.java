/*
 * Holds one page of server paging state. The six int counters are filled by parse from a JSON
 * object, by update from another instance, or from a Parcel. Callers then ask the object for the
 * first, next or previous page index. Page numbers start at FIRST_PAGE (1): a currPage of zero or
 * below is treated as not yet loaded, and a nextPage of zero means there is no further page.
 * Writing to and reading from a Parcel use the same fixed field order, and equals and hashCode
 * compare all six fields.
 */
package cn.brivovia.library.network.protocal.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 分页对象
 * <p>
 * { "currPage": 1, "size": 10, "totalPage": 1, "total": 5, "pageCount": 1, "nextPage": 1 }
 * <p>
 * currPage:当前页码
 * size:每页最大数量
 * totalPage：总页数
 * total：总记录数
 * pageCount：当前页实际记录数
 * nextPage：下一页
 */
public class PageInfo implements Parcelable, IPaging<Integer> {

    /**
     * Rebuilds instances through the protected Parcel constructor, so the read order there must
     * match writeToParcel.
     */
    public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
        @Override
        public PageInfo createFromParcel(Parcel in) {
            return new PageInfo(in);
        }

        @Override
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }
    };

    public static final int SIZE = 10;
    public static final int FIRST_PAGE = 1;

    /**
     * 当前页码
     */
    public int currPage;
    /**
     * 每页最大数量
     */
    public int size;
    /**
     * 下一页
     */
    public int nextPage;
    /**
     * 总页数
     */
    public int totalPage;
    /**
     * 总记录数
     */
    public int total;
    /**
     * 当前页实际记录数
     */
    public int pageCount;

    @Override
    public Integer firstPageIndex() {
        return FIRST_PAGE;
    }

    @Override
    public Integer nextPageIndex() {
        // A currPage of 0 or below means nothing has been loaded yet, so paging restarts at page 1
        // whatever nextPage holds.
        if (currPage <= 0) {
            return FIRST_PAGE;
        }
        // Example: currPage 2 with nextPage 3 gives 3, and currPage 2 with nextPage 0 falls back
        // to 1, so a caller that skips hasNext would start again from page 1 at the end.
        return nextPage != 0 ? nextPage : FIRST_PAGE;
    }

    public Integer prePageIndex() {
        // Example: currPage 3 gives 2, and currPage 1, 0 or any negative value gives 1, so the
        // result never drops below FIRST_PAGE.
        return currPage > FIRST_PAGE ? currPage - 1 : FIRST_PAGE;
    }

    public int getCurrPage() {
        // Unlike reading the field directly, this getter writes the corrected value back, so after
        // one call a currPage of 0 is stored as 1.
        if (currPage <= 0) {
            currPage = FIRST_PAGE;
        }
        return currPage;
    }

    public boolean isFirstPage() {
        return currPage == FIRST_PAGE;
    }

    public boolean hasNext() {
        return hasNext(this);
    }

    public static boolean hasNext(PageInfo pageInfo) {
        // Depends on nextPage being 0 or less when there is no further page; a null argument
        // counts as having no next page.
        return pageInfo != null && pageInfo.nextPage > 0;
    }

    public static boolean isFirstPage(PageInfo pageInfo) {
        // A null PageInfo counts as the first page, so a request without paging state is treated
        // as a fresh load.
        return pageInfo == null || pageInfo.currPage == FIRST_PAGE;
    }

    @Deprecated
    public static PageInfo parse(JSONObject json) {
        if (null == json) {
            return null;
        }
        // The no-arg constructor sets size to SIZE, but the line below overwrites it, so JSON
        // without a size key yields size 0; any missing key reads as 0 through optInt.
        PageInfo pageInfo = new PageInfo();
        pageInfo.size = json.optInt("size");
        pageInfo.currPage = json.optInt("currPage");
        pageInfo.totalPage = json.optInt("totalPage");
        pageInfo.total = json.optInt("total");
        pageInfo.pageCount = json.optInt("pageCount");
        pageInfo.nextPage = json.optInt("nextPage");
        return pageInfo;
    }

    @Deprecated
    public static boolean isLastPage(PageInfo pageInfo) {
        // Example: currPage 2 with totalPage 2 is the last page, and a fresh object with both
        // values at 0 also counts as the last page.
        return pageInfo != null && (pageInfo.currPage >= pageInfo.totalPage);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PageInfo pageInfo = (PageInfo) o;

        if (currPage != pageInfo.currPage) {
            return false;
        }
        if (totalPage != pageInfo.totalPage) {
            return false;
        }
        if (total != pageInfo.total) {
            return false;
        }
        if (pageCount != pageInfo.pageCount) {
            return false;
        }
        if (size != pageInfo.size) {
            return false;
        }
        if (nextPage != pageInfo.nextPage) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same six fields that equals compares, using the multiply-by-31 scheme, so
        // equal objects get equal hashes.
        int result = currPage;
        result = 31 * result + totalPage;
        result = 31 * result + total;
        result = 31 * result + pageCount;
        result = 31 * result + size;
        result = 31 * result + nextPage;
        return result;
    }

    /**
     * 重置当前页为第一页
     */
    public void resetPage() {
        currPage = FIRST_PAGE;
    }

    /**
     * 更新
     */
    public void update(PageInfo pageInfo) {
        if (null == pageInfo) {
            return;
        }

        // Copies all six counters, so a response page replaces the whole state; a null argument
        // returns early and leaves this object unchanged.
        this.currPage = pageInfo.currPage;
        this.nextPage = pageInfo.nextPage;

        this.totalPage = pageInfo.totalPage;
        this.pageCount = pageInfo.pageCount;

        this.size = pageInfo.size;
        this.total = pageInfo.total;
    }

    @Deprecated
    public void copy(PageInfo pageInfo) {
        update(pageInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are read back by position only, so this order (currPage, totalPage, total,
        // pageCount, size, nextPage) must stay identical in the Parcel constructor.
        dest.writeInt(this.currPage);
        dest.writeInt(this.totalPage);
        dest.writeInt(this.total);
        dest.writeInt(this.pageCount);
        dest.writeInt(this.size);
        dest.writeInt(this.nextPage);
    }

    public PageInfo() {
        // A new object has SIZE (10) items per page and currPage 0, which nextPageIndex and
        // getCurrPage both treat as page 1.
        this.size = SIZE;
    }

    public PageInfo(int size) {
        this.size = size;
    }

    protected PageInfo(Parcel in) {
        this.currPage = in.readInt();
        this.totalPage = in.readInt();
        this.total = in.readInt();
        this.pageCount = in.readInt();
        this.size = in.readInt();
        this.nextPage = in.readInt();
    }

}
