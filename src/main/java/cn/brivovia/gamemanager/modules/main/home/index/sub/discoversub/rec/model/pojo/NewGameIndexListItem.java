/*
 * Wraps feed entries as typed rows for a list adapter: a row holds either one NewGameIndexItem or
 * a horizontal list of them, and title rows carry a section heading. parse turns the server's
 * section array into rows, putting a title row before each section that has a title. covert wraps
 * already-parsed items, one per row. getItemType and getEntry tell the adapter which layout to use
 * and what object to bind, and equals matches rows by ad identifiers rather than identity.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.norrirel.adapter.model.TypedItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页新游列表项
 */
public class NewGameIndexListItem implements Parcelable,TypedItem {

    /**
     * 首页新游类型:自定义的
     */
    public int type;
    /**
     * 一条数据
     */
    public NewGameIndexItem item;
    /**
     * 数据列表
     */
    public ArrayList<NewGameIndexItem> list;

    /**
     * 更多跳转
     */
    public String moreUrl;
    /**
     * Returns null, not an empty list, for null or empty input. Each row gets an empty list, so
     * getEntry returns the row itself rather than the item. Null entries are skipped but the post
     * index keeps the input position: with a null at position 1, the next post gets index 2.
     */
    public static ArrayList<NewGameIndexListItem> covert(NewGameViewType viewType,ArrayList<NewGameIndexItem> list){
        if(list==null||list.isEmpty()){
            return null;
        }
        ArrayList<NewGameIndexListItem> listItems = new ArrayList<>();
        for(int i=0;i<list.size();i++){
            NewGameIndexListItem item = new NewGameIndexListItem();
            item.type=viewType.getType();
            item.item = list.get(i);
            item.list = new ArrayList<>();
            if(item.item==null){
                continue;
            }

            if(item.item.newGamePostInfo!=null){
                item.item.newGamePostInfo.index=i;
            }
            listItems.add(item);
        }
        return listItems;
    }

    /**
     * Null input gives null; otherwise a list, possibly empty. A section that fails to parse is
     * dropped along with its title.
     */
    public static ArrayList<NewGameIndexListItem> parse(JSONArray jsonArray){
        if(jsonArray==null){
            return null;
        }
        ArrayList<NewGameIndexListItem> items = new ArrayList<>();
        for(int i=0;i<jsonArray.length();i++){
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if(jsonObject!=null){
                NewGameIndexListItem item = parse(jsonObject);
                // For any non-null result, the private parse always sets either item or list, so
                // every section that parsed is admitted.
                if(item!=null&&(item.item!=null||item.list!=null)){
                    NewGameIndexListItem itemTitle = parseTitle(jsonObject);
                    if(itemTitle!=null){
                        items.add(itemTitle);
                    }
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * Returns null when the section has no title. The row type is TITLE while the inner item keeps
     * the section's own type, and adpId and admId are copied from data when it is present.
     */
    private static NewGameIndexListItem parseTitle(JSONObject jsonObject){
        String title = jsonObject.optString("title");
        if(TextUtils.isEmpty(title)){
            return null;
        }
        NewGameIndexListItem item = new NewGameIndexListItem();
        item.type = NewGameViewType.TITLE.getType();
        item.moreUrl = jsonObject.optString("moreUrl");
        NewGameIndexItem indexItem = new NewGameIndexItem();
        indexItem.type = jsonObject.optInt("type");
        JSONObject dataJson = jsonObject.optJSONObject("data");
        if(dataJson!=null){
            indexItem.adpId = dataJson.optInt("adpId");
            indexItem.admId = dataJson.optInt("admId");
        }
        indexItem.title = title;
        indexItem.url = jsonObject.optString("url");
        item.item = indexItem;
        return item;
    }

    /**
     * Returns null for an unknown type or missing data. The JSON index is 1-based and is stored
     * 0-based, so 3 becomes 2 and a missing index gives -1. With a list under data, each element
     * becomes an item indexed by its array position, null elements skipped without renumbering;
     * otherwise data itself becomes the single item.
     */
    private static NewGameIndexListItem parse(JSONObject jsonObject){
        int type = jsonObject.optInt("type");
        JSONObject jsonData = jsonObject.optJSONObject("data");
        if(!NewGameViewType.contains(type)||jsonData==null){
            return null;
        }
        int index = jsonObject.optInt("index")-1;
        int adpId = jsonData.optInt("adpId");
        NewGameIndexListItem item = new NewGameIndexListItem();
        item.type = type;
        String stat = jsonObject.optString("stat");
        JSONArray jsonArray = jsonData.optJSONArray("list");
        if(jsonArray!=null){
            //横向数据列表
            item.list = new ArrayList<>();
            for(int i=0;i<jsonArray.length();i++){
                JSONObject object = jsonArray.optJSONObject(i);
                if(object!=null){
                    item.list.add(NewGameIndexItem.parse(type,stat,adpId,object,i));
                }
            }
        }else{
            item.item = NewGameIndexItem.parse(type,stat,adpId,jsonData,index);
        }
        return item;
    }
    public NewGameIndexListItem() {
    }

    /**
     * Reads in the order writeToParcel writes: type, item, list, moreUrl.
     */
    protected NewGameIndexListItem(Parcel in) {
        type = in.readInt();
        item = in.readParcelable(NewGameIndexItem.class.getClassLoader());
        list = in.createTypedArrayList(NewGameIndexItem.CREATOR);
        moreUrl = in.readString();
    }

    public static final Creator<NewGameIndexListItem> CREATOR = new Creator<NewGameIndexListItem>() {
        @Override
        public NewGameIndexListItem createFromParcel(Parcel in) {
            return new NewGameIndexListItem(in);
        }

        @Override
        public NewGameIndexListItem[] newArray(int size) {
            return new NewGameIndexListItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeParcelable(item, flags);
        dest.writeTypedList(list);
        dest.writeString(moreUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public Object getEntry() {
        // Single-item rows hand the adapter the NewGameIndexItem; list rows and title rows hand
        // over the row itself.
        return (list==null&&type!= NewGameViewType.TITLE.getType())?item:this;
    }

    @Override
    public boolean equals(Object obj) {
        // Object identity first.
        if(super.equals(obj)){
            return true;
        }
        if(obj instanceof NewGameIndexListItem){
            NewGameIndexListItem itemx = (NewGameIndexListItem) obj;
            // Rows match only when their types agree and both hold an item. For positive types,
            // equal admId, adpId and inner type suffice; for negative types the inner type must
            // also exceed the weekly type and the titles must match; type 0 matches only itself.
            if(type==itemx.type&&item!=null&&itemx.item!=null){
                if(type>0){
                    if(item.admId==itemx.item.admId&&item.adpId==itemx.item.adpId&&item.type==itemx.item.type){
                        return true;
                    }
                }else if(type<0){
                    if(item.type>NewGameViewType.WEEKLY.getType()&&item.admId==itemx.item.admId&&item.adpId==itemx.item.adpId
                            &&item.type==itemx.item.type&&TextUtils.equals(item.title,itemx.item.title)){
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
