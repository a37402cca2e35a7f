package cn.brivovia.gamemanager.game.article.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for ArticleTabInfo, which rebuilds each instance through its Parcel constructor.
 */
final class ArticleTabInfoCreator
implements Parcelable.Creator<ArticleTabInfo> {
    ArticleTabInfoCreator() {
    }

    @Override
    public final ArticleTabInfo createFromParcel(Parcel parcel) {
        return new ArticleTabInfo(parcel);
    }

    @Override
    public final ArticleTabInfo[] newArray(int size) {
        return new ArticleTabInfo[size];
    }
}
