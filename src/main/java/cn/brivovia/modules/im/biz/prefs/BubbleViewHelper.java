/*
 * Styles chat views by VIP state. It picks one of six bubble backgrounds from VIP flag, direction
 * and mention, shows or hides a VIP level image chosen by experience, toggles an image by a flag,
 * and colors a nickname. All methods are static, return silently on a null view, and treat only
 * vipLevel == 1 as VIP. The shorter overloads fill in defaults: not mentioned, and square style.
 */
package cn.brivovia.modules.im.biz.prefs;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.usercenter.util.VipHelper;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.NGScheme;

/**
 * desc：聊天气泡UI设置 Helper
 */

public class BubbleViewHelper {

    /**
     * 根据 vipLevel 设置气泡的UI，支持VIP会员
     */
    public static void setBubbleBackground(View bubbleView,
                                           int vipLevel,
                                           boolean isSent) {
        // Delegates with isMentionedMsg false, so received bubbles get the plain received
        // background rather than the @ one.
        setBubbleBackground(bubbleView, vipLevel, isSent, false);
    }

    /**
     * 根据 vipLevel 设置气泡的UI，支持VIP会员
     */
    public static void setBubbleBackground(View bubbleView,
                                           int vipLevel,
                                           boolean isSent,
                                           boolean isMentionedMsg) {
        if (bubbleView == null) {
            return;
        }

        // 暂存原先的 padding
        int l = bubbleView.getPaddingLeft();
        int r = bubbleView.getPaddingRight();
        int t = bubbleView.getPaddingTop();
        int b = bubbleView.getPaddingBottom();

        // VIP会员气泡
        boolean isBubbleVip = vipLevel == 1;
        // Only exactly 1 is VIP; levels 0, 2 or negative take the normal branch. For sent messages
        // isMentionedMsg is ignored. For example, vipLevel 1 with isSent false and isMentionedMsg
        // true picks the VIP @ background.
        if (isBubbleVip) {
            if (isSent) { // 发送的消息
                bubbleView.setBackgroundResource(AppResources.DrawableRes.im_bubble_out_vip_selector);
            } else {
                if (isMentionedMsg) {
                    bubbleView.setBackgroundResource(AppResources.DrawableRes.im_chat_list_item_received_at_msg_vip_selector);
                } else {
                    bubbleView.setBackgroundResource(AppResources.DrawableRes.im_bubble_in_vip_selector);
                }
            }
        } else {
            // 普通用户的气泡
            if (isSent) { // 发送的消息
                bubbleView.setBackgroundResource(AppResources.DrawableRes.im_chat_list_item_sent_msg_selector);
            } else { // 收到的消息
                if (isMentionedMsg) {
                    bubbleView.setBackgroundResource(AppResources.DrawableRes.im_chat_list_item_received_at_msg_selector);
                } else {
                    bubbleView.setBackgroundResource(AppResources.DrawableRes.im_chat_list_item_received_msg_selector);
                }
            }
        }

        // 加回原来的 padding
        bubbleView.setPadding(l, t, r, b);
    }

    /**
     * 展示带有 VIP 等级的头像，支持VIP会员
     */
    public static void setAvatarImage(NGImageView avatarImage, int vipLevel, int vipExperience) {
        // Defaults to square style, which uses the level banner resource.
        setAvatarImage(avatarImage, vipLevel, vipExperience, true);
    }

    /**
     * 展示带有 VIP 等级的头像，支持VIP会员
     */
    public static void setAvatarImage(NGImageView avatarImage, int vipLevel, int vipExperience, boolean isSquareStyle) {
        if (avatarImage == null) {
            return;
        }

        // 是否vip，是展示，否隐藏
        final boolean isAvatarVip = vipLevel == 1;
        // The image URL is still set below even when the view is hidden; e.g. vipLevel 0 makes the
        // view GONE yet sets the resource for vipExperience.
        avatarImage.setVisibility(isAvatarVip ? View.VISIBLE : View.GONE);
        // The VipHelper resource id is turned into a string and wrapped by NGScheme.DRAWABLE to
        // form the URL; square style takes the banner resource, otherwise the text resource.
        avatarImage.setImageURL(NGScheme.DRAWABLE
                .wrap(String.valueOf(isSquareStyle
                        ? VipHelper.getLevelBannerRes(vipExperience)
                        : VipHelper.getLevelTextRes(vipExperience))));
    }

    /**
     * 根据 flag 设置视图可见性，flag 为 0 时可见
     */
    public static void setVisibilityByFlag(NGImageView targetView, int flag) {
        if (targetView == null) {
            return;
        }
        // Only 0 shows the view; any other flag, including negative ones, hides it with GONE so it
        // takes no layout space.
        targetView.setVisibility(flag == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 根据 vipLevel 设置昵称的颜色
     */
    public static void setTextColorByState(TextView targetView, int vipLevel) {
        if (targetView == null) {
            return;
        }

        int blackColor = targetView.getResources().getColor(AppResources.ColorRes.color_33);
        int redColor = targetView.getResources().getColor(AppResources.ColorRes.red);
        // VIP level 1 nicknames are red; every other level gets color_33. Both colors are looked
        // up on every call.
        int color = vipLevel == 1 ? redColor : blackColor;
        targetView.setTextColor(color);
    }

}
