/*
 * Models a recommendation column's style: a style id string whose single-digit characters choose
 * the row count, the bottom-right corner style and the expand style, plus optional icon URLs and
 * reason texts. parse builds it from JSON. The getters decode the style id on every call rather
 * than storing decoded values. Parcel writing and reading follow one field order.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.game.RecommendReasonText;
import cn.brivovia.library.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐语样式
 */
public class RecommendColumnStyle implements Parcelable {

    /**
     * These are the values returned by getActionStyle and getRightCornerStyle; both getters clamp
     * any larger digit down to the highest value, 2.
     */
    public static final int ACTION_STYLE_NONE = 0;
    public static final int ACTION_STYLE_EXPEND = 1;
    public static final int ACTION_STYLE_REPLACE = 2;
    public static final int RIGHT_CORNER_STYLE_NONE = 0;
    public static final int RIGHT_CORNER_STYLE_CHANGE = 1;
    public static final int RIGHT_CORNER_STYLE_MORE = 2;

    /**
     * 样式编号：下标 3 为行数，下标 4 为右角样式，下标 5 为操作样式
     */
    private String mStyleId;

    /**
     * Stays null unless parse kept at least one non-blank URL, so callers must handle null, not
     * only an empty list.
     */
    private List<String> mIconUrlList = null;

    private List<RecommendReasonText> mReasonTextList = null;

    public RecommendColumnStyle() {
    }

    protected RecommendColumnStyle(Parcel in) {
        this.mStyleId = in.readString();
        this.mIconUrlList = in.createStringArrayList();
        this.mReasonTextList = in.createTypedArrayList(RecommendReasonText.CREATOR);
    }

    /**
     * @return 推荐语的行数
     */
    public int getRowLayoutNum() {
        if (StringUtils2.isBlank(this.mStyleId)) {
            return 1;
        }
        try {
            // Takes the character at index 3 as an integer, so "000321" gives 3. An id too short
            // or with a non-digit there throws and falls through to 1. The result is not clamped,
            // so a digit 0 returns 0.
            return Integer.valueOf(this.mStyleId.substring(3, 4));
        } catch (Exception e) {
        }
        return 1;
    }

    /**
     * @return 右下角的显示
     */
    public int getRightCornerStyle() {
        if (StringUtils2.isBlank(this.mStyleId)) {
            return RIGHT_CORNER_STYLE_NONE;
        }
        try {
            // Index 4 is read and capped at RIGHT_CORNER_STYLE_MORE: "000321" gives min(2, 2) = 2,
            // and a digit 7 would also give 2. Parse failures return RIGHT_CORNER_STYLE_NONE.
            return Math.min(RIGHT_CORNER_STYLE_MORE, Integer.valueOf(this.mStyleId.substring(4, 5)));
        } catch (Exception e) {
        }
        return RIGHT_CORNER_STYLE_NONE;
    }

    /**
     * @return 展开方式
     */
    public int getActionStyle() {
        if (StringUtils2.isBlank(this.mStyleId)) {
            return ACTION_STYLE_NONE;
        }
        try {
            // Uses the same scheme at index 5, capped at ACTION_STYLE_REPLACE: "000321" gives 1,
            // ACTION_STYLE_EXPEND.
            return Math.min(ACTION_STYLE_REPLACE, Integer.valueOf(this.mStyleId.substring(5, 6)));
        } catch (Exception e) {
        }
        return ACTION_STYLE_NONE;
    }

    public static RecommendColumnStyle parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        RecommendColumnStyle model = new RecommendColumnStyle();
        model.setStyleId(jsonObject.optString("csId"));

        JSONArray iconUrls = jsonObject.optJSONArray("iconUrls");
        if (iconUrls != null && iconUrls.length() > 0) {
            List<String> iconList = new ArrayList<>();
            for (int i = 0; i < iconUrls.length(); i++) {
                String iconUrl = iconUrls.optString(i);
                // Blank entries are dropped, and the list is set only if something survives, so an
                // array of blanks leaves the field null.
                if (!StringUtils2.isBlank(iconUrl)) {
                    iconList.add(iconUrl);
                }
            }
            if (iconList.size() > 0) {
                model.setIconUrlList(iconList);
            }
        }

        JSONArray reasonTemplates = jsonObject.optJSONArray("reasonTemplate");
        if (reasonTemplates != null && reasonTemplates.length() > 0) {
            List<RecommendReasonText> reasonTextList = new ArrayList<>();
            for (int i = 0; i < reasonTemplates.length(); i++) {
                // Entries that parse to null are skipped; as with icons, the reason list is set
                // only when at least one entry remains.
                RecommendReasonText reasonText = RecommendReasonText.parse(reasonTemplates.optJSONObject(i));
                if (reasonText != null) {
                    reasonTextList.add(reasonText);
                }
            }
            if (reasonTextList.size() > 0) {
                model.setReasonTextList(reasonTextList);
            }
        }

        return model;
    }

    public String getStyleId() {
        return mStyleId;
    }

    public void setStyleId(String styleId) {
        this.mStyleId = styleId;
    }

    public List<String> getIconUrlList() {
        return mIconUrlList;
    }

    public void setIconUrlList(List<String> iconUrlList) {
        this.mIconUrlList = iconUrlList;
    }

    public List<RecommendReasonText> getReasonTextList() {
        return mReasonTextList;
    }

    public void setReasonTextList(List<RecommendReasonText> reasonTextList) {
        this.mReasonTextList = reasonTextList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringList and writeTypedList accept null lists, and the create calls in the Parcel
        // constructor then return null, so a null list comes back as null.
        dest.writeString(this.mStyleId);
        dest.writeStringList(this.mIconUrlList);
        dest.writeTypedList(this.mReasonTextList);
    }

    @Override
    public String toString() {
        return "RecommendColumnStyle{" +
                "mStyleId='" + mStyleId + '\'' +
                ", mIconUrlList=" + mIconUrlList +
                ", mReasonTextList=" + mReasonTextList +
                '}';
    }

    public static final Creator<RecommendColumnStyle> CREATOR = new RecommendColumnStyleCreator();
}
