package cn.brivovia.gamemanager.home.index.model.pojo.commercial;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link PanelGiftReceivePrompt} from the parcel written by its writeToParcel.
 */
final class PanelGiftReceivePromptCreator implements Parcelable.Creator<PanelGiftReceivePrompt> {

    @Override
    public final PanelGiftReceivePrompt createFromParcel(Parcel in) {
        return new PanelGiftReceivePrompt(in);
    }

    @Override
    public final PanelGiftReceivePrompt[] newArray(int size) {
        return new PanelGiftReceivePrompt[size];
    }
}
