/*
 * Describes how a recommendation column is drawn, using a style id string, an optional list of
 * icon URLs and an optional list of reason texts. parse builds it from JSON. The three style
 * getters each read one digit character out of the style id to pick the row layout, the right
 * corner style and the action style. Each getter falls back to a default when the id is empty, too
 * short or has no digit at that position. The Parcel pair writes and reads the three fields in the
 * same order.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class for recommend column style.
 */
public class RecommendColumnStyle implements Parcelable {

    // right corner style
    // 0: no right corner | 1: change right corner | 2: more right corner

    public static final int RIGHT_CORNER_STYLE_NONE = 0;
    public static final int RIGHT_CORNER_STYLE_CHANGE = 1;
    public static final int RIGHT_CORNER_STYLE_MORE = 2;

    /**
     * Returned by getActionStyle when the style id is empty or its sixth character cannot be read
     * as a number.
     */
    public static final int ACTION_STYLE_NONE = 0;

    private String mStyleId;
    private List<String> mIconUrlList = null;
    private List<RecommendReasonText> mReasonTextList = null;

    public RecommendColumnStyle() {
    }

    @Nullable
    public static RecommendColumnStyle parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        RecommendColumnStyle style = new RecommendColumnStyle();
        style.setStyleId(jsonObject.optString("csId"));

        JSONArray iconUrlArray = jsonObject.optJSONArray("iconUrls");
        if (iconUrlArray != null && iconUrlArray.length() > 0) {
            List<String> iconUrlList = new ArrayList<>();
            String url;
            for (int index = 0; index < iconUrlArray.length(); index++) {
                url = iconUrlArray.optString(index);
                if (!TextUtils.isEmpty(url)) {
                    iconUrlList.add(url);
                }
            }
            if (iconUrlList.size() > 0) {
                style.setIconUrlList(iconUrlList);
            }
        }

        JSONArray reasonArray = jsonObject.optJSONArray("reasonTemplate");
        if (reasonArray != null && reasonArray.length() > 0) {
            List<RecommendReasonText> reasonTextList = new ArrayList<>();
            RecommendReasonText reasonText;
            for (int index = 0; index < reasonArray.length(); index++) {
                reasonText = RecommendReasonText.parse(reasonArray.optJSONObject(index));
                if (reasonText != null) {
                    reasonTextList.add(reasonText);
                }
            }
            if (reasonTextList.size() > 0) {
                style.setReasonTextList(reasonTextList);
            }
        }

        return style;
    }

    // the fourth character of the style id
    public int getRowLayoutNum() {
        if (TextUtils.isEmpty(mStyleId)) {
            return 1;
        }

        int rowLayoutNum = 1;
        // A style id shorter than four characters or a non-digit character there keeps the default
        // 1. For the style id "1003", the fourth character gives 3.
        try {
            rowLayoutNum = Integer.valueOf(mStyleId.substring(3, 4));
        } catch (Exception ignored) {
        }

        return rowLayoutNum;
    }

    // the fifth character of the style id, capped at 2
    public int getRightCornerStyle() {
        if (TextUtils.isEmpty(mStyleId)) {
            return RIGHT_CORNER_STYLE_NONE;
        }

        int cornerStyle = RIGHT_CORNER_STYLE_NONE;
        // With the style id "100071", the fifth character 7 is capped to 2, while "100011" gives
        // 1. An id under five characters or a non-digit there keeps 0.
        try {
            cornerStyle = Integer.valueOf(mStyleId.substring(4, 5));
            cornerStyle = Math.min(RIGHT_CORNER_STYLE_MORE, cornerStyle);
        } catch (Exception ignored) {
        }

        return cornerStyle;
    }

    // the sixth character of the style id, capped at 2
    public int getActionStyle() {
        if (TextUtils.isEmpty(mStyleId)) {
            return ACTION_STYLE_NONE;
        }

        int actionStyle = ACTION_STYLE_NONE;
        // A sixth character of 5 yields 2 after the cap. An id under six characters or a non-digit
        // there keeps ACTION_STYLE_NONE.
        try {
            actionStyle = Integer.valueOf(mStyleId.substring(5, 6));
            actionStyle = Math.min(RIGHT_CORNER_STYLE_MORE, actionStyle);
        } catch (Exception ignored) {
        }

        return actionStyle;
    }

    public String getStyleId() {
        return mStyleId;
    }

    public void setStyleId(String styleId) {
        mStyleId = styleId;
    }

    public List<String> getIconUrlList() {
        return mIconUrlList;
    }

    public void setIconUrlList(List<String> iconUrlList) {
        mIconUrlList = iconUrlList;
    }

    public List<RecommendReasonText> getReasonTextList() {
        return mReasonTextList;
    }

    public void setReasonTextList(List<RecommendReasonText> reasonTextList) {
        mReasonTextList = reasonTextList;
    }

    @Override
    public String toString() {
        return "RecommendColumnStyle{" +
                "mStyleId='" + mStyleId + '\'' +
                ", mIconUrlList=" + mIconUrlList +
                ", mReasonTextList=" + mReasonTextList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mStyleId);
        // A null list survives a Parcel round trip as null, because both write methods write a
        // null marker that the create methods turn back into null.
        dest.writeStringList(this.mIconUrlList);
        dest.writeTypedList(this.mReasonTextList);
    }

    protected RecommendColumnStyle(Parcel in) {
        this.mStyleId = in.readString();
        this.mIconUrlList = in.createStringArrayList();
        this.mReasonTextList = in.createTypedArrayList(RecommendReasonText.CREATOR);
    }

    public static final Creator<RecommendColumnStyle> CREATOR = new Creator<RecommendColumnStyle>() {
        @Override
        public RecommendColumnStyle createFromParcel(Parcel source) {
            return new RecommendColumnStyle(source);
        }

        @Override
        public RecommendColumnStyle[] newArray(int size) {
            return new RecommendColumnStyle[size];
        }
    };
}
