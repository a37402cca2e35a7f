package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Parcel;

/**
 * The page context sent with a recommend request, under the name the home pages use; the fields
 * and their parcel order are those of {@link cn.brivovia.gamemanager.recommend.pojo.RecommendContext}.
 */
public class RecommendContext extends cn.brivovia.gamemanager.recommend.pojo.RecommendContext {

    public RecommendContext() {
    }

    protected RecommendContext(Parcel in) {
        super(in);
    }

    public static final Creator<RecommendContext> CREATOR = new Creator<RecommendContext>() {
        @Override
        public RecommendContext createFromParcel(Parcel in) {
            return new RecommendContext(in);
        }

        @Override
        public RecommendContext[] newArray(int size) {
            return new RecommendContext[size];
        }
    };
}
