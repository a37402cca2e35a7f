package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for NGGameEvaluation; relies on its package-visible Parcel constructor and sizes typed arrays.
 */
final class NGGameEvaluationCreator implements Parcelable.Creator<NGGameEvaluation> {

    @Override
    public NGGameEvaluation createFromParcel(Parcel source) {
        return new NGGameEvaluation(source);
    }

    @Override
    public NGGameEvaluation[] newArray(int size) {
        return new NGGameEvaluation[size];
    }

}
