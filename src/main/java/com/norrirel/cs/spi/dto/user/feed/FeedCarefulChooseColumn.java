/*
 * Parcels one column of the featured feed: name, ids, type, topic id, module content and a list of
 * suggested users. Each AttentionSimpleUser in attentionList is itself parcelable, so a column
 * carries its nested users and their honor tags in a single pass.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrirel.cs.spi.dto.user.AttentionSimpleUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于首页-精选列表
 */
public class FeedCarefulChooseColumn implements Parcelable {

    /**
     * 模块的名称
     */
    public String moduleName;
    /**
     * 模块id
     */
    public long moduleId;
    /**
     * 模块类型
     */
    public int type;
    /**
     * 话题id
     */
    public long topicId;
    /**
     * 模块内容
     */
    public FeedCarefulChooseModule module;
    /**
     * 推荐关注列表
     * AttentionSimpleUser
     */
    public List<AttentionSimpleUser> attentionList = new ArrayList<AttentionSimpleUser>();

    public static final Creator<FeedCarefulChooseColumn> CREATOR = new FeedCarefulChooseColumnCreator();

    public FeedCarefulChooseColumn() {
    }

    /**
     * Read order is string, long, int, long, parcelable, list; it must match writeToParcel exactly
     * or every later value is misread.
     */
    FeedCarefulChooseColumn(Parcel in) {
        this.moduleName = in.readString();
        this.moduleId = in.readLong();
        this.type = in.readInt();
        this.topicId = in.readLong();
        this.module = in.readParcelable(FeedCarefulChooseModule.class.getClassLoader());
        // Appends into the list created at field initialization; the AttentionSimpleUser class
        // loader lets each element be rebuilt.
        in.readList(this.attentionList, AttentionSimpleUser.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the constructor's order; flags are passed on to the nested module.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.moduleName);
        dest.writeLong(this.moduleId);
        dest.writeInt(this.type);
        dest.writeLong(this.topicId);
        dest.writeParcelable(this.module, flags);
        dest.writeList(attentionList);
    }
}
