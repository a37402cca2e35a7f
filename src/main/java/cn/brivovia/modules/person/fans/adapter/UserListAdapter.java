/*
 * Renders rows of BaseUserInfo with name, signature, rounded avatar, membership styling, a
 * certificate badge and a follow button whose label, colour, style and icon are picked from the
 * row's follow status. Row views are reused through a ViewHolder kept in the view tag. A button
 * click first tells the optional FollowActionListener the row's status, then sends a framework
 * message that adds or cancels the follow depending on that status. findUserByUcid and
 * updateUserName let the owning screen patch one row by id and redraw the list.
 */
package cn.brivovia.modules.person.fans.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.DensityUtils;
import cn.brivovia.modules.im.biz.prefs.BubbleViewHelper;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

import java.util.List;

public class UserListAdapter extends BaseListAdapter<BaseUserInfo> {

    /**
     * Current account id, set only by the single-context constructor and left at 0 by the list
     * constructor; a row whose ucid equals it gets no follow button.
     */
    private long myUcid = 0;
    /**
     * Optional; notified just before each follow request is sent.
     */
    private FollowActionListener listener;
    private String statTag = "";


    public UserListAdapter(Context context) {
        super(context);
        myUcid = AccountFacade.getService().getCurrentUcid();
    }

    public UserListAdapter(List<BaseUserInfo> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The holder is stored in the view tag, so the findViewById lookups run once per inflated
        // view rather than on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext2()).inflate(AppResources.layout.personal_simple_friend_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BaseUserInfo userInfo = getItem(position);

        // A null item returns the view without binding anything.
        if (userInfo != null) {
            holder.nameText.setText(userInfo.getName());
            holder.signText.setText(userInfo.mSign);
            ImageLoader.displayRounded(holder.logoImage, userInfo.getLogoUrl());

            // Status mapping: 3 shows the mutual label and 1 the followed label, both grey with
            // the weak style. 2 or 0 shows the follow label in the main colour with the normal
            // style. Any other value hides the button. The own-row check comes first, so it wins
            // over every status.
            int followStatus = userInfo.getFollowStatus();
            NGBorderButton followButton = holder.followButton;
            if (myUcid == userInfo.getUcid()) {
                followButton.setVisibility(View.GONE);
            } else if (followStatus == 3) {
                // 互相关注
                setFollowButton(followButton,
                        AppResources.string.each_follow,
                        AppResources.ColorRes.color_666666,
                        true,
                        AppResources.raw.ng_personalhomepage_fanspage_eachother_icon);
            } else if (followStatus == 1) {
                // 已经关注
                setFollowButton(followButton,
                        AppResources.string.personal_followed,
                        AppResources.ColorRes.color_666666,
                        true,
                        AppResources.raw.ng_personalhomepage_fanspage_followed_icon);
            } else if (followStatus == 2 || followStatus == 0) {
                // 未关注
                setFollowButton(followButton,
                        AppResources.string.text_follow,
                        AppResources.ColorRes.base_main,
                        false,
                        AppResources.raw.ng_personalhomepage_fanspage_follow_icon);
            } else {
                followButton.setVisibility(View.GONE);
            }

            BubbleViewHelper.setTextColorByState(holder.nameText, userInfo.mbStatus);
            BubbleViewHelper.setAvatarImage(holder.vipImage,userInfo.mbStatus,userInfo.mbGrade);

            // Type 1 and type 2 each get their own badge. Any other type hides the badge, which
            // also clears a badge left over on a recycled view.
            if (userInfo.mCertificateType == 1 || userInfo.mCertificateType == 2) {
                holder.identificationImage.setBackgroundResource((userInfo.mCertificateType
                        == 1) ? AppResources.drawable.honor_appreciate : AppResources.drawable.honor_b_client);
                holder.identificationImage.setVisibility(View.VISIBLE);
            } else {
                holder.identificationImage.setVisibility(View.GONE);
            }

            // Set again on every bind so a recycled view never acts for its previous row. The
            // status is read when the click happens, so a change written into the item after
            // binding is the one that gets sent.
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendFollowRequest(userInfo.getUcid(), userInfo.getFollowStatus());
                }
            });
        }

        return convertView;
    }

    /**
     * Made visible first because a recycled view may have been hidden by an earlier bind. The icon
     * is tinted with the same colour resource as the text. It needs explicit 12dp square bounds,
     * because setCompoundDrawables draws a drawable only within bounds already set on it.
     */
    private void setFollowButton(NGBorderButton button, @StringRes int string, @ColorRes int textColor, boolean isWeak, int icon) {
        button.setVisibility(View.VISIBLE);
        button.setText(getContext2().getString(string));
        button.setTextColor(getContext2().getResources().getColor(textColor));
        button.setStyle(isWeak ? AppResources.style.NGBorderButton_WeakStyle : AppResources.style.NGBorderButton_NormalStyle);

        SvgDrawable drawable = (SvgDrawable) SvgDrawables.
                loadColorFilteredDrawable(getContext2(), icon, textColor);
        drawable.setBounds(new Rect(0, 0, DensityUtils.dipToPx(getContext2(), 12), DensityUtils.dipToPx(getContext2(), 12)));
        button.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Caches the six child views of one row layout.
     */
    static class ViewHolder {
        protected TextView nameText;
        protected NGImageView logoImage;
        protected NGImageView vipImage;
        protected NGBorderButton followButton;
        protected ImageView identificationImage;
        protected TextView signText;

        ViewHolder(View view) {
            nameText = (TextView) view.findViewById(AppResources.id.tv_name);
            logoImage = (NGImageView) view.findViewById(AppResources.id.iv_logo);
            vipImage =  (NGImageView) view.findViewById(AppResources.id.iv_vip);
            followButton = (NGBorderButton) view.findViewById(AppResources.id.tv_follow_btn);
            identificationImage = (ImageView) view.findViewById(AppResources.id.iv_identification);
            signText = (TextView) view.findViewById(AppResources.id.tv_user_sign);
        }
    }

    /**
     * Linear scan that returns the first item with a matching ucid. It returns null when the list
     * is null, empty or has no match.
     */
    public BaseUserInfo findUserByUcid(long ucid) {
        BaseUserInfo baseUserInfo = null;
        List<BaseUserInfo> items = getItems();
        if (items != null && !items.isEmpty()) {
            for (BaseUserInfo userInfo : items) {
                if(userInfo.getUcid() == ucid) {
                    baseUserInfo = userInfo;
                    break;
                }
            }
        }
        return baseUserInfo;
    }

    /**
     * Changes only the first matching row and redraws only when a match is found, so an unknown id
     * leaves the list untouched.
     */
    public void updateUserName(long ucid, String username) {
        BaseUserInfo user = findUserByUcid(ucid);
        if(user != null) {
            user.setName(username);
            notifyDataSetChanged();
        }
    }

    /**
     * Receives the clicked row's follow status as it was before the request, not the status after
     * it.
     */
    public interface FollowActionListener {
        /**
         * @param action 被点击用户当前的关注状态
         */
        void onFollowAction(int action);
    }

    /**
     * The listener is told before the message is sent, and the message result is ignored. The
     * bundle carries the target id and a fixed stat parameter.
     */
    private void sendFollowRequest(long ucid, int ucidStatus) {
        notifyListener(ucidStatus);
        Bundle bundle = new Bundle();
        bundle.putLong("targetUcid", ucid);
        bundle.putString("param_stat_a1", "grzy");
        String msgAction = getFollowAction(ucidStatus);

        Framework.getInstance().getEnvironment().sendMessageForResult(msgAction, bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
            }
        });
    }

    public FollowActionListener getListener() {
        return listener;
    }

    public void setListener(FollowActionListener listener) {
        this.listener = listener;
    }

    private void notifyListener(int followState) {
        if(listener != null) {
            listener.onFollowAction(followState);
        }
    }

    /**
     * Status 1 or 3 gives the cancel action. 0, 2 and any other value fall to the default add
     * action. For example, 2 means not yet followed, so the click adds the follow.
     */
    private String getFollowAction(int ucidStatus) {
        String msgAction = "sns_relationship_follow_user_add";
        switch (ucidStatus) {
            case 1://已经关注
            case 3://互相关注
                msgAction = "sns_relationship_follow_user_cancel";
                break;
            default:
                break;
        }
        return msgAction;
    }
}
