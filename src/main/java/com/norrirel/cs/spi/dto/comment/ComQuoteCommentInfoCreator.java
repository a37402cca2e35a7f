/*
 * Creator behind ComQuoteCommentInfo.CREATOR. createFromParcel delegates to the package-private
 * Parcel constructor, and newArray returns an array of the requested length with null slots.
 */
package com.norrirel.cs.spi.dto.comment;

import android.os.Parcel;
import android.os.Parcelable;

final class ComQuoteCommentInfoCreator implements Parcelable.Creator<ComQuoteCommentInfo> {

    @Override
    public ComQuoteCommentInfo createFromParcel(Parcel source) {
        return new ComQuoteCommentInfo(source);
    }

    @Override
    public ComQuoteCommentInfo[] newArray(int size) {
        return new ComQuoteCommentInfo[size];
    }

}
