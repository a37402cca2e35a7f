/*
 * Parses one ad space and its ads from a combined answer, and carries them across processes as a
 * Parcelable. parse checks the answer's state first. It then reads adpId from the data and lists
 * the ads through Adm.parseCombine. Finally it copies adpId onto each ad. getAdm gives
 * index-checked access to that list.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.base.Adm;
import cn.brivovia.library.network.net.model.Result;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The text and picture ads of one ad space, from a combined answer {"code":0,"data":{"adpId":1,"adms":[]}}.
 */
public class AdTextPic implements Parcelable {
    public int adpId;
    public List<Adm> adms;

    public AdTextPic() {
    }

    /**
     * Null for a null or failed answer; each ad carries the space's adpId.
     */
    public static AdTextPic parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // The JSON is wrapped in a Result so that checkResult can decide on the answer's state
        // before any field is read.
        Result result = new Result(jsonObject.toString());
        if (!result.checkResult()) {
            return null;
        }
        AdTextPic adTextPic = new AdTextPic();
        try {
            // The data is read again from its string form. Data that is not a JSON object throws,
            // and the whole parse gives null. A missing "adpId" becomes 0.
            adTextPic.adpId = new JSONObject(result.getData().toString()).optInt("adpId");
        } catch (JSONException e) {
            return null;
        }
        // Adm.parseCombine is given the whole answer, not just its data part.
        adTextPic.adms = Adm.parseCombine(jsonObject);
        for (Adm adm : adTextPic.adms) {
            // Each ad is stamped with the space id, so an ad handled on its own still knows which
            // space it came from.
            adm.adpId = adTextPic.adpId;
        }
        return adTextPic;
    }

    public Adm getAdm(int index) {
        // A null list, a negative index, or an index past the end gives null. With two ads,
        // getAdm(2) is null.
        return adms != null && index >= 0 && index < adms.size() ? adms.get(index) : null;
    }

    AdTextPic(Parcel in) {
        // The fields are read in the order writeToParcel writes them: adpId first, then the typed
        // list.
        adpId = in.readInt();
        adms = in.createTypedArrayList(Adm.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(adpId);
        out.writeTypedList(adms);
    }

    public static final Parcelable.Creator<AdTextPic> CREATOR = new Parcelable.Creator<AdTextPic>() {
        @Override
        public AdTextPic createFromParcel(Parcel in) {
            return new AdTextPic(in);
        }

        @Override
        public AdTextPic[] newArray(int size) {
            return new AdTextPic[size];
        }
    };
}
