package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Parcel;

/**
 * The recommend paging sent with a recommend request, under the name the home pages use; the
 * fields and their parcel order are those of {@link cn.brivovia.gamemanager.recommend.pojo.RecommendPage}.
 */
public class RecommendPage extends cn.brivovia.gamemanager.recommend.pojo.RecommendPage {

    public RecommendPage() {
    }

    public RecommendPage(int columnPage, String columnId, int columnSize, int itemSize) {
        super(columnPage, columnId, columnSize, itemSize);
    }

    protected RecommendPage(Parcel in) {
        super(in);
    }

    public static final Creator<RecommendPage> CREATOR = new Creator<RecommendPage>() {
        @Override
        public RecommendPage createFromParcel(Parcel in) {
            return new RecommendPage(in);
        }

        @Override
        public RecommendPage[] newArray(int size) {
            return new RecommendPage[size];
        }
    };
}
