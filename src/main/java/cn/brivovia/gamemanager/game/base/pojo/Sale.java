/*
 * Holds a game's sale or promotion: type, download charge, corner and discount text, content and a
 * link. parse and toJSONObject convert it to and from JSON with matching keys. The Parcel
 * constructor rebuilds it from the fields writeToParcel writes, in the same order.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class Sale implements Parcelable {
    private int mType;
    private double mSaleDownloadCharge;
    private String mCornerText;
    private String mDiscountText;
    private String mSaleContent;
    private String mUrl;

    /**
     * Never returns null; a null object yields a Sale with type 0, charge 0 and null strings.
     */
    public static Sale parse(JSONObject object) {
        Sale model = new Sale();
        if (object != null) {
            // promotionType wins when present; otherwise saleType is used, and when neither exists
            // the type is 0. Example: {"saleType": 3} gives 3, and {"promotionType": 5,
            // "saleType": 3} gives 5.
            model.setType(object.optInt("promotionType", object.optInt("saleType")));
            model.setCornerText(object.optString("cornerText"));
            model.setDiscountText(object.optString("discountText"));
            model.setSaleContent(object.optString("promotionContent"));
            // A missing or non-numeric charge becomes 0.
            model.setSaleDownloadCharge(object.optDouble("promotionDownloadCharge", 0));
            model.setUrl(object.optString("url"));
        }
        return model;
    }

    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            // This writes the type under saleType, which parse reads when promotionType is absent,
            // so the output round-trips through parse.
            object.put("saleType", getType());
            object.put("cornerText", getCornerText());
            object.put("discountText", getDiscountText());
            object.put("promotionContent", getSaleContent());
            // org.json rejects NaN and infinite doubles with a JSONException, which lands in the
            // catch below. url is then never written, and the object is returned without it.
            object.put("promotionDownloadCharge", getSaleDownloadCharge());
            object.put("url", getUrl());
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        return object;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public double getSaleDownloadCharge() {
        return mSaleDownloadCharge;
    }

    public void setSaleDownloadCharge(double saleDownloadCharge) {
        mSaleDownloadCharge = saleDownloadCharge;
    }

    public String getCornerText() {
        return mCornerText;
    }

    public void setCornerText(String cornerText) {
        mCornerText = cornerText;
    }

    public String getDiscountText() {
        return mDiscountText;
    }

    public void setDiscountText(String discountText) {
        mDiscountText = discountText;
    }

    public String getSaleContent() {
        return mSaleContent;
    }

    public void setSaleContent(String saleContent) {
        mSaleContent = saleContent;
    }

    public Sale() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the Parcel format; Sale(Parcel) must read the same sequence.
        dest.writeInt(this.mType);
        dest.writeDouble(this.mSaleDownloadCharge);
        dest.writeString(this.mCornerText);
        dest.writeString(this.mDiscountText);
        dest.writeString(this.mSaleContent);
        dest.writeString(this.mUrl);
    }

    protected Sale(Parcel in) {
        this.mType = in.readInt();
        this.mSaleDownloadCharge = in.readDouble();
        this.mCornerText = in.readString();
        this.mDiscountText = in.readString();
        this.mSaleContent = in.readString();
        this.mUrl = in.readString();
    }

    public static final Creator<Sale> CREATOR = new SaleCreator();

}
