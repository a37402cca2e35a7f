/*
 * Binds friend entries into rows of a letter-indexed friend list. getView inflates one of two row
 * layouts depending on floatStyle and keeps the child views in a ViewHolder stored as the row's
 * tag. It then fills in the letter header, name and avatar from the item. The SectionIndexer
 * methods use the first character of sortLetters as the section number, and getView uses them to
 * show the header only on the first row of each letter group, so items should be ordered with
 * equal letters next to each other.
 */
package cn.brivovia.im.biz.friend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.modules.im.biz.pojo.FriendInfo;
import cn.brivovia.modules.im.biz.prefs.BubbleViewHelper;

/**
 * 好友列表页适配器
 *
 */
public class FriendAdapter<T extends FriendInfo> extends BaseListAdapter<T> implements SectionIndexer {
    private LayoutInflater inflater2;

    /**
     * Chooses the row layout and turns off the name colour and VIP badge; it is read only when a
     * row is inflated, so recycled rows keep the layout they were created with.
     */
    private boolean floatStyle;

    public FriendAdapter(final Context context) {
        super(context);
        inflater2 = LayoutInflater.from(context);
    }

    public void setFloatStyle(boolean floatStyle) {
        this.floatStyle = floatStyle;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            if (floatStyle) {
                convertView = inflater2.inflate(ImResourceIds.layout.im_float_friend_list_item, null);
            } else {
                convertView = inflater2.inflate(ImResourceIds.layout.im_friend_list_item, null);
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FriendInfo friendInfo = getItem(position);
        if (friendInfo != null) {
            //对字母进行处理，放入catalog对象里，即其字母同拼音一样
            int section = this.getSectionForPosition(position);
            // The header is shown only where this row is the first with its letter. With letters
            // A, A, B: row 1 has section 65, the first row with 65 is row 0, so its header is
            // hidden; row 2 has section 66 and is itself first, so it shows. A row with no letters
            // gets section -1, which no char equals, so its header is hidden.
            if (position == getPositionForSection(section)) {
                holder.catalogView.setVisibility(View.VISIBLE);
            } else {
                holder.catalogView.setVisibility(View.GONE);
            }
            //对catalog里添加其字母,用于判断此对象的首字母
            holder.catalogView.setTag(friendInfo.sortLetters);
            holder.catalogView.setText(friendInfo.sortLetters);
            holder.nameView.setText(friendInfo.name);
            holder.logoView.setImageURL(friendInfo.logoUrl);

            // 选用float style时，不需要设置昵称颜色和vip图标
            if (!floatStyle) {
                BubbleViewHelper.setTextColorByState(holder.nameView, friendInfo.mbStatus);
                BubbleViewHelper.setAvatarImage(holder.vipView, friendInfo.mbStatus, friendInfo.mbGrade);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        TextView catalogView;
        TextView nameView;
        NGImageView logoView;
        NGImageView vipView;

        ViewHolder(View parent) {
            catalogView = (TextView) parent.findViewById(ImResourceIds.id.tv_catalog);
            nameView = (TextView) parent.findViewById(ImResourceIds.id.tv_name);
            logoView = (NGImageView) parent.findViewById(ImResourceIds.id.iv_logo);
            vipView = (NGImageView) parent.findViewById(ImResourceIds.id.iv_vip);
        }
    }


    @Override
    public Object[] getSections() {
        // No label objects are offered; sections are addressed by character code instead.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan from the top, so every getView call costs time in proportion to the list
        // size; returns the first match or -1.
        for (int i = 0; i < getCount(); ++i) {
            FriendInfo friendInfo = getItem(i);
            if (friendInfo != null && !TextUtils.isEmpty(friendInfo.sortLetters)) {
                char firstChar = friendInfo.sortLetters.charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        FriendInfo info = getItem(position);
        // The section is the numeric char code of the first letter, so "B" gives 66; a null item
        // or empty letters give -1.
        return info == null || TextUtils.isEmpty(info.sortLetters) ? -1 : info.sortLetters.charAt(0);
    }
}
