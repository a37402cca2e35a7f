/*
 * Binds GroupInfo items from the BaseListAdapter's data into list rows that show a group logo and
 * name. The compact flag picks one of two row layouts. getView inflates a row only when no
 * recycled view is given, caches its views in an ItemHolder stored as the view's tag, and then
 * fills the holder from getItem. Groups whose groupType is 4 get an image after the name, built
 * with one TouchSpanBuilder that all rows share.
 */
package cn.brivovia.im.biz.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.modules.im.biz.pojo.GroupInfo;

public class GroupListAdapter<T extends GroupInfo> extends BaseListAdapter<T> {
    private LayoutInflater inflater3;
    /**
     * Read only when a new row is inflated, so it should be set before the list creates rows;
     * recycled views keep whichever layout they were built with.
     */
    private boolean compact;
    private TouchSpanBuilder spanBuilder;

    public GroupListAdapter(Context context) {
        super(context);
        inflater3 = LayoutInflater.from(context);
        spanBuilder = new TouchSpanBuilder(context);
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        View returnView = convertView;
        if (returnView == null) {
        	if (compact) {
        		returnView = inflater3.inflate(ImResourceIds.LayoutIds.im_group_listview_list_item2, parent, false);	
        	} else {        		
        		returnView = inflater3.inflate(ImResourceIds.LayoutIds.im_group_listview_list_item, parent, false);
        	}
            holder = new ItemHolder(returnView);
            returnView.setTag(holder);
        } else {
            holder = (ItemHolder) returnView.getTag();
        }
        GroupInfo item = (GroupInfo) getItem(position);

        if (null != item) {
            holder.logo
                    .setImageURL(
                            item.groupLogoUrl,
                            ImResourceIds.DrawableIds.logo_default_group, ImResourceIds.DrawableIds.default_pic);
            if (item.groupType == 4) {
                // The builder is shared across rows, so it is cleared first to drop the previous
                // row's name and image.
                spanBuilder.clear();
                spanBuilder.append(item.groupName + " ");
                spanBuilder.appendImage(ImResourceIds.DrawableIds.game_relationship_group_type, 1);
                holder.name.setText(spanBuilder.build());
            } else {
                holder.name.setText(item.groupName);
            }
        }
        return returnView;
    }

    private class ItemHolder {
        NGImageView logo;
        TextView name;

        ItemHolder(View parent) {
            logo = (NGImageView) parent
                    .findViewById(ImResourceIds.ResourceIds.iv_group_logo);
            name = (TextView) parent.findViewById(ImResourceIds.ResourceIds.tv_group_name);
        }
    }
}
