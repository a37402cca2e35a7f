/*
 * Binds BaseUserInfo items to rows showing a name, an avatar, a follow-each-other mark and a
 * membership badge, reusing row views through a ViewHolder kept in the view tag. Lookup by ucid
 * scans the loaded items, and updateUserName changes an item in place and redraws the list.
 */
package cn.brivovia.im.biz.relationship;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;
import cn.brivovia.modules.im.biz.prefs.BubbleViewHelper;

import java.util.List;

public class UserListAdapter extends BaseListAdapter<BaseUserInfo> {

    public UserListAdapter(Context context) {
        super(context);
    }

    public UserListAdapter(List<BaseUserInfo> dataList, Context context) {
        super(dataList, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when none is offered for reuse; otherwise its holder comes
        // back from the tag, so the views are looked up once per row.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext2()).inflate(ImResourceIds.layout.im_simple_friend_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BaseUserInfo model = getItem(position);
        if (model != null) {
            viewHolder.nameView.setText(model.getName());
            viewHolder.logoView.setImageURL(model.getLogoUrl());

            // 3: the users follow each other
            if (model.getFollowStatus() == 3) {
                viewHolder.remarkView.setImageResource(ImResourceIds.drawable.im_remark_follow_each_other);
                viewHolder.remarkView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the mark's space in the layout, and setting visibility in both
                // branches clears the mark from recycled rows.
                viewHolder.remarkView.setVisibility(View.INVISIBLE);
            }

            // The name color and the badge both come from mbStatus, and the badge also uses
            // mbGrade.
            BubbleViewHelper.setTextColorByState(viewHolder.nameView, model.mbStatus);
            BubbleViewHelper.setAvatarImage(viewHolder.vipView, model.mbStatus, model.mbGrade);
        }
        return convertView;
    }


    /**
     * A linear scan that returns the first item whose ucid matches, or null for an empty list or
     * no match.
     */
    public BaseUserInfo getUserByUcid(long ucid) {
        List<BaseUserInfo> dataList = getItems();
        if (dataList != null && !dataList.isEmpty()) {
            for (BaseUserInfo userInfo : dataList) {
                if (userInfo.getUcid() == ucid) {
                    return userInfo;
                }
            }
        }
        return null;
    }

    /**
     * Changes the name on the held item itself, then redraws so the new name shows at once.
     */
    public void updateUserName(long ucid, String name) {
        BaseUserInfo info = getUserByUcid(ucid);
        if (info != null) {
            info.setName(name);
            notifyDataSetChanged();
        }
    }


    /**
     * Holds the four row views, found once when the row is inflated.
     */
    static class ViewHolder {
        protected TextView nameView;
        protected NGImageView logoView;
        protected ImageView remarkView;
        protected NGImageView vipView;

        ViewHolder(View v) {
            nameView = (TextView) v.findViewById(ImResourceIds.ResourceIds.tv_name);
            logoView = (NGImageView) v.findViewById(ImResourceIds.ResourceIds.iv_logo);
            remarkView = (ImageView) v.findViewById(ImResourceIds.ResourceIds.iv_remark);
            vipView = (NGImageView) v.findViewById(ImResourceIds.ResourceIds.iv_vip);
        }
    }

}
