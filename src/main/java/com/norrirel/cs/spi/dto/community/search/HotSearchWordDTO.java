/*
 * Parcels a set of hot-search data: a list of HotBoardDTO, a list of HotStrategyDTO and a single
 * recommended word.
 */
package com.norrirel.cs.spi.dto.community.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HotSearchWordDTO implements Parcelable {

    public static final Parcelable.Creator<HotSearchWordDTO> CREATOR = new HotSearchWordDTOCreator();

    public List<HotBoardDTO>        hotBoardDTOList = new ArrayList<HotBoardDTO>();
    public List<HotStrategyDTO>     hotStrategyDTOList = new ArrayList<HotStrategyDTO>();
    public String                   recommendWord;

    public HotSearchWordDTO(){

    }



    /**
     * Reads in writeToParcel's order: board list, strategy list, then the string. Both lists
     * append into their freshly initialized empty ArrayLists, and each uses its element class's
     * loader to rebuild the items.
     */
    HotSearchWordDTO(Parcel in) {
        in.readList(hotBoardDTOList, HotBoardDTO.class.getClassLoader());
        in.readList(hotStrategyDTOList, HotStrategyDTO.class.getClassLoader());
        recommendWord = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(hotBoardDTOList);
        dest.writeList(hotStrategyDTOList);
        dest.writeString(recommendWord);
    }

}
