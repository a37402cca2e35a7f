/*
 * Styles chat list views by a sender's VIP flag: bubble backgrounds for sent, at-flagged and
 * received messages, name text colour, and the member level badge. Each method does nothing when
 * given a null view. VIP means the value 1 exactly; any other value, including 0 or 2, takes the
 * non-VIP path.
 */
package cn.brivovia.modules.im.biz.helper;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.imageloader.ImageScheme;
import cn.brivovia.library.imageloader.NGImageView;

import elritia.wk.R;

public final class ImViewHelper {
    
    public static void setBubbleBackground(View view, int vip, boolean isMsgOut, boolean isMsgAt) {
        if (view != null) {
            // Setting a background resource resets padding, so keep it and restore it afterwards
            int left = view.getPaddingLeft(); 
            int right = view.getPaddingRight();
            int top = view.getPaddingTop();
            int bottom = view.getPaddingBottom();
            boolean isVip = vip == 1;
            // Six backgrounds in total; isMsgOut is tested before isMsgAt, so an outgoing message
            // that is also at-flagged gets the sent bubble. For example vip 1, out false, at true
            // picks the received-at VIP selector.
            if (isVip) {
                if (isMsgOut) {
                    view.setBackgroundResource(R.drawable.im_bubble_out_vip_selector);
                } else if (isMsgAt) {
                    view.setBackgroundResource(R.drawable.im_chat_list_item_received_at_msg_vip_selector);
                } else {
                    view.setBackgroundResource(R.drawable.im_bubble_in_vip_selector);
                }
            } else {
                if (isMsgOut) {
                    view.setBackgroundResource(R.drawable.im_chat_list_item_sent_msg_selector);
                } else if (isMsgAt) {
                    view.setBackgroundResource(R.drawable.im_chat_list_item_received_at_msg_selector);
                } else {
                    view.setBackgroundResource(R.drawable.im_chat_list_item_received_msg_selector);
                }
            }
            view.setPadding(left, top, right, bottom);
        }
    }
    
    public static void setNameColor(TextView nameView, int vip) {
        if (nameView != null) {
            int blackColor = nameView.getResources().getColor(R.color.color_33);
            int redColor = nameView.getResources().getColor(R.color.red);
            // vip 1 gives the red colour, anything else the color_33 resource.
            int nameColor = vip == 1 ? redColor : blackColor;  
            nameView.setTextColor(nameColor);
        }
    }
    
    public static void setMemberLevelIcon(NGImageView levelView, int vip, int level) {
        if (levelView != null) {
            // The badge is hidden for non-VIP senders, but its image is still set below.
            int visibility = vip == 1 ? View.VISIBLE : View.GONE;
            levelView.setVisibility(visibility);
            
            ImageScheme source = ImageScheme.DRAWABLE;
            int resourceId = R.drawable.ng_member_level_36_1;
            // Levels 1 to 6 map to their own drawable; any other level, such as 0 or 7, keeps the
            // level 1 drawable set as the default above.
            switch (level) {
            case 1:
                resourceId = R.drawable.ng_member_level_36_1;
                break;
            case 2:
                resourceId = R.drawable.ng_member_level_36_2;
                break;
            case 3:
                resourceId = R.drawable.ng_member_level_36_3;
                break;
            case 4:
                resourceId = R.drawable.ng_member_level_36_4;
                break;
            case 5:
                resourceId = R.drawable.ng_member_level_36_5;
                break;
            case 6:
                resourceId = R.drawable.ng_member_level_36_6;
                break;
            }
            // The drawable id is wrapped as a URL with the DRAWABLE scheme, so the image view
            // loads a local resource through its normal URL path.
            levelView.setImageURL(source.wrap(String.valueOf(resourceId))); 
        }
    }

}
