/*
 * Describes one home tab: a numeric id and a string unique id, a display name, a type code from
 * the TYPE constants, a target URL, two icon URLs and channel data. Instances are filled from JSON
 * by fastjson, where the icon fields use the keys selectImage and unSelectImage. They can also be
 * built in code, and they can pass between components as a Parcelable.
 */
package cn.brivovia.gamemanager.modules.main.home.index.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.IndexChannelTab;

import com.alibaba.fastjson.annotation.JSONField;

public class IndexTab implements Parcelable {
    public final static int TYPE_FOLLOW = 1;
    public final static int TYPE_DISCOVERY = 2;
    public final static int TYPE_TOPIC = 3;
    public final static int TYPE_H5 = 4;
    public final static int TYPE_CLOUDGAME = 5;
    public final static int TYPE_MOMENT_VIDEO = 6;
    /**
     * 游戏频道组件
     */
    public final static int TYPE_GAME_CHANNEL = 7;

    /**
     * tabId
     */
    public int tabId;

    /**
     * 唯一tabId，
     */
    public String uniqueTabId;

    /**
     * tab名称
     */
    public String tabName;

    /**
     * 跳转类型
     */
    public int type;

    /**
     * tab跳转的URL
     */
    public String url;

    /**
     * 选择后的图标
     */
    @JSONField(name = "selectImage")
    public String selectIconUrl;

    /**
     * 未选择时的图标
     */
    @JSONField(name = "unSelectImage")
    public String unSelectIconUrl;

    /**
     * tab数据
     */
    public IndexChannelTab channelTab;

    public IndexTab() {

    }

    public IndexTab(String tabName) {
        this.tabName = tabName;
    }

    /**
     * Derives uniqueTabId from the numeric id, so tabId 7 gives "7". The name-only constructor
     * leaves both ids unset.
     */
    public IndexTab(int type, String tabName, int tabId) {
        this.type = type;
        this.tabName = tabName;
        this.tabId = tabId;
        this.uniqueTabId = String.valueOf(tabId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tabId);
        dest.writeString(this.uniqueTabId);
        dest.writeString(this.tabName);
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeParcelable(this.channelTab, flags);
    }

    protected IndexTab(Parcel in) {
        this.tabId = in.readInt();
        this.uniqueTabId = in.readString();
        this.tabName = in.readString();
        this.type = in.readInt();
        this.url = in.readString();
        // channelTab is read with its own class's loader so that the nested Parcelable can be
        // rebuilt.
        this.channelTab = in.readParcelable(IndexChannelTab.class.getClassLoader());
    }

    public static final Creator<IndexTab> CREATOR = new Creator<IndexTab>() {
        @Override
        public IndexTab createFromParcel(Parcel source) {
            return new IndexTab(source);
        }

        @Override
        public IndexTab[] newArray(int size) {
            return new IndexTab[size];
        }
    };
}
