/*
 * Parcels a game's rating summary. It holds two counts as ints and three text fields, expertScore,
 * instruction and avgScore, written and read in the same order.
 */
package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

public class NGGameEvaluation implements Parcelable {

    public static final Parcelable.Creator<NGGameEvaluation> CREATOR = new NGGameEvaluationCreator();

    public int scoreCount;
    public String expertScore;
    public int commentCount;
    public String instruction;
    public String avgScore;

    public NGGameEvaluation(){

    }

    /**
     * The fields alternate int, string, int, string, string, exactly as writeToParcel emits them.
     * The scores are kept as strings, so no numeric conversion happens here.
     */
    NGGameEvaluation(Parcel in) {
        scoreCount = in.readInt();
        expertScore = in.readString();
        commentCount = in.readInt();
        instruction = in.readString();
        avgScore = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scoreCount);
        dest.writeString(expertScore);
        dest.writeInt(commentCount);
        dest.writeString(instruction);
        dest.writeString(avgScore);
    }
}
