/*
 * Holds a promotion's type, corner and discount texts, content, download charge and link, and
 * moves it through three forms: JSON in through parse, JSON out through toJSONObject, and a
 * Parcel. The fields are private, so callers use the getters and setters. parse always returns an
 * object; given null, its strings stay null and its numbers 0.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

public class Sale implements Parcelable {
    /**
     * 文案类型
     */
    private int mType;//促销类型
    /**
     * 角标文案
     */
    private String mCornerText;
    /**
     * 打折文案
     */
    private String mDiscountText;

    /**
     * 促销文案
     */
    private String mSaleContent;
    private double mSaleDownloadCharge;//促销下载资费

    private String mUrl;

    public Sale() {

    }

    /**
     * Worked case: {"saleType":3} has no promotionType, so optInt falls back to 3, while
     * {"promotionType":2,"saleType":3} gives 2. A missing text key becomes an empty string and a
     * missing charge becomes 0.
     */
    public static Sale parse(JSONObject jObject) {
        Sale sale = new Sale();
        if (jObject != null) {
            // The type is read from "promotionType", or from "saleType" (the key toJSONObject
            // writes) when that is absent, so the output of toJSONObject keeps its type.
            sale.setType(jObject.optInt("promotionType", jObject.optInt("saleType")));//促销类型
            sale.setCornerText(jObject.optString("cornerText"));//角标文案
            sale.setDiscountText(jObject.optString("discountText"));//打折文案
            sale.setSaleContent(jObject.optString("promotionContent"));//促销文案
            sale.setSaleDownloadCharge(jObject.optDouble("promotionDownloadCharge", 0));//促销下载资费
            sale.setUrl(jObject.optString("url"));
        }

        return sale;
    }

    /**
     * The type is written under saleType, which parse reads when promotionType is absent, so every
     * field survives a round trip.
     */
    public JSONObject toJSONObject() {
        JSONObject o = new JSONObject();
        // put with a double throws JSONException for NaN or infinite values, which is the case
        // this catch covers. When that happens, the object comes back with only the keys put
        // before the charge.
        try {
            o.put("saleType", getType());
            // A null text is left out of the object, because put removes the key when the value is
            // null. parse then reads that key back as an empty string.
            o.put("cornerText", getCornerText());//角标文案
            o.put("discountText", getDiscountText());//打折文案
            o.put("promotionContent", getSaleContent());//促销文案
            o.put("promotionDownloadCharge", getSaleDownloadCharge());
            o.put("url", getUrl());
        } catch (JSONException e) {
            NgLog.w(e);
        }
        return o;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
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

    public double getSaleDownloadCharge() {
        return mSaleDownloadCharge;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setSaleDownloadCharge(double saleDownloadCharge) {
        mSaleDownloadCharge = saleDownloadCharge;
    }

    public void setSaleContent(String saleContent) {
        mSaleContent = saleContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is type, then charge, then the four strings, which differs from the
        // declaration order. The Parcel constructor must read in this same order.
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

    public static final Creator<Sale> CREATOR = new Creator<Sale>() {
        @Override
        public Sale createFromParcel(Parcel source) {
            return new Sale(source);
        }

        @Override
        public Sale[] newArray(int size) {
            return new Sale[size];
        }
    };
}
