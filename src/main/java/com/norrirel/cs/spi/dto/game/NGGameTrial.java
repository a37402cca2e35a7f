/*
 * Parcels a list of NGGameTrialWays and a trial game id string. The list is written first and the
 * id second in both directions.
 */
package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NGGameTrial implements Parcelable {

    public static final Parcelable.Creator<NGGameTrial> CREATOR = new NGGameTrialCreator();

    public List<NGGameTrialWays> trialWays = new ArrayList<NGGameTrialWays>();
    public String trialGameId;

    public NGGameTrial(){

    }
    
    
    
    /**
     * trialWays is filled by appending to the empty ArrayList from its initializer, using
     * NGGameTrialWays's class loader to rebuild each element.
     */
    NGGameTrial(Parcel in) {
        in.readList(trialWays, NGGameTrialWays.class.getClassLoader());
        trialGameId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(trialWays);
        dest.writeString(trialGameId);
    }
}
