/*
 * Recharge offer text and link parsed from a JSON response and passed as a Parcelable. parse takes
 * the fields from the first item of data.list or, when there is no list key, from data itself. It
 * cleans the discount and guide texts along the way.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.forum.util.ForumHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeInfo implements Parcelable {
    public String discountContent;
    public String guideContent;
    public String buyButtonContent;
    public String redirectUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.discountContent);
        dest.writeString(this.guideContent);
        dest.writeString(this.buyButtonContent);
        dest.writeString(this.redirectUrl);
    }

    public RechargeInfo() {
    }

    protected RechargeInfo(Parcel in) {
        this.discountContent = in.readString();
        this.guideContent = in.readString();
        this.buyButtonContent = in.readString();
        this.redirectUrl = in.readString();
    }

    public static final Parcelable.Creator<RechargeInfo> CREATOR = new RechargeInfoCreator();

    /**
     * Returns null for a null input, an empty list, or a first list item that is not an object. A
     * missing data object makes dataObject.has throw, which the catch logs before returning null.
     */
    public static RechargeInfo parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            JSONObject dataObject = jsonObject.optJSONObject("data");
            RechargeInfo rechargeInfo = null;
            // Only the first list element is used; any later elements are ignored.
            if (dataObject.has("list")) {
                JSONArray array = dataObject.optJSONArray("list");
                if (array != null && array.length() > 0) {
                    JSONObject listObject = array.optJSONObject(0);
                    if (listObject != null) {
                        rechargeInfo = new RechargeInfo();
                        // Lower-casing runs before the replace, so both <br> and <BR> become line
                        // breaks, and all the text ends up lower case. For example, Save<BR>10%
                        // becomes save, a newline, then 10%.
                        rechargeInfo.discountContent = listObject.optString("discountContent").toLowerCase().replace("<br>", "\n");
                        rechargeInfo.guideContent = ForumHelper.stripHtmlTags(listObject.optString("guideContent"));
                        rechargeInfo.buyButtonContent = listObject.optString("buyButtonContent");
                        rechargeInfo.redirectUrl = listObject.optString("redirectUrl");
                    }
                }
            } else {
                rechargeInfo = new RechargeInfo();
                rechargeInfo.discountContent = dataObject.optString("discountContent").toLowerCase().replace("<br>", "\n");
                rechargeInfo.guideContent = ForumHelper.stripHtmlTags(dataObject.optString("guideContent"));
                rechargeInfo.buyButtonContent = dataObject.optString("buyButtonContent");
                rechargeInfo.redirectUrl = dataObject.optString("redirectUrl");
            }
            return rechargeInfo;
        } catch (Exception e) {
            StatLogger.logException(e);
        }
        return null;
    }
}
