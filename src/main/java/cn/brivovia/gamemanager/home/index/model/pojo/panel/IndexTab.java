/*
 * Holds one big-tab entry: its normal image link, its selected-state image link and its title.
 * parseData copies the three strings from JSON, each empty when absent. The Parcelable methods
 * carry them in url, selectedUrl, title order.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 单个大TAB配置信息
 */
public class IndexTab implements Parcelable {
    /**
     * URL地址
     */
    public String url;
    /**
     * 选中时URL地址
     */
    public String selectedUrl;
    /**
     * 图片标题
     */
    public String title;

    public IndexTab() {
    }

    /**
     * Returns null only for a null object. Any other object yields a tab, even when every key is
     * missing.
     */
    public static IndexTab parseData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        IndexTab indexTab = new IndexTab();
        indexTab.url = jsonObject.optString("url");
        indexTab.selectedUrl = jsonObject.optString("selectedUrl");
        indexTab.title = jsonObject.optString("title");
        return indexTab;
    }

    protected IndexTab(Parcel in) {
        this.url = in.readString();
        this.selectedUrl = in.readString();
        this.title = in.readString();
    }

    public static final Creator<IndexTab> CREATOR = new IndexTabCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.selectedUrl);
        dest.writeString(this.title);
    }
}
