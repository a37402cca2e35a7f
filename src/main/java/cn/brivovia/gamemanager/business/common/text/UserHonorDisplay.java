/*
 * Puts a user's first honor icon next to text in a TextView. Certificate type 1 or 2 picks one of
 * two drawables, sized to a square of the given dp. Every method clears the compound drawables
 * before deciding, so a reused view never keeps an old icon. bindHonorBadgeOnLeft and
 * bindHonorBadgeSide are thin wrappers that call bindHonorBadge with hideNoHonorView set to false.
 */
package cn.brivovia.gamemanager.business.common.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.model.user.UserHonor;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.DensityUtils;

public class UserHonorDisplay {

    public static void setNicknameWithHonor(User user, TextView textView, int honorIconSize) {
        if (textView == null) {
            return;
        }
        if (user == null) {
            return;
        }
        // The nickname is shown and any old icon is cleared before the honor checks, so a user
        // with no honors still gets a visible nickname and no icon.
        textView.setText(user.nickName);
        textView.setVisibility(View.VISIBLE);
        textView.setCompoundDrawables(null, null, null, null);

        if (user.honorList == null || user.honorList.size() == 0 || user.honorList.get(0) == null) {
            return;
        }

        // Only the first entry in honorList is used; any later honors are ignored.
        UserHonor userHonor = user.honorList.get(0);

        Context context = textView.getContext();
        Drawable drawable = null;

        if (userHonor.certificateType == 1) {
            drawable = context.getResources().getDrawable(AppResources.DrawableIds.honor_appreciate);
        } else if (userHonor.certificateType == 2) {
            drawable = context.getResources().getDrawable(AppResources.DrawableIds.honor_b_client);
        }
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
            // icon could be drawn at zero size. Types other than 1 and 2 leave the drawable null,
            // which shows no icon.
            drawable.setBounds(0, 0,
                    BackgroundHelper.dpToPx(context, honorIconSize),
                    BackgroundHelper.dpToPx(context, honorIconSize));
        }
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Works like setNicknameWithHonor, but the caller gives the text and the type directly instead
     * of a User.
     */
    public static void setTextWithHonor(String text, int type, TextView textView, int honorIconSize) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        textView.setCompoundDrawables(null, null, null, null);

        Context context = textView.getContext();
        Drawable drawable = null;

        if (type == 1) {
            drawable = context.getResources().getDrawable(AppResources.DrawableIds.honor_appreciate);
        } else if (type == 2) {
            drawable = context.getResources().getDrawable(AppResources.DrawableIds.honor_b_client);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0,
                    BackgroundHelper.dpToPx(context, honorIconSize),
                    BackgroundHelper.dpToPx(context, honorIconSize));
        }
        textView.setCompoundDrawables(null, null, drawable, null);
    }


    /**
     * 在荣誉控件上显示用户的首个荣誉
     *
     * @param honorView       荣誉控件
     * @param honorSize       荣誉大小（dip）
     * @param left            图片方位
     * @param hideNoHonorView 当没荣誉时，是否隐藏荣誉控件
     */
    public static void bindHonorBadge(User user, TextView honorView, int honorSize, boolean left, boolean hideNoHonorView) {
        if (honorView == null) {
            return;
        }

        // With no usable honor, the icon and text are cleared. The view is hidden only when
        // hideNoHonorView is set; otherwise its visibility is left as it was.
        if (user == null || user.honorList == null || user.honorList.size() <= 0 || user.honorList.get(0) == null) {
            honorView.setCompoundDrawables(null, null, null, null);
            honorView.setText(null);
            if (hideNoHonorView) {
                honorView.setVisibility(View.GONE);
            }
            return;
        }

        UserHonor userHonor = user.honorList.get(0);
        // Type 0 hides the view whatever hideNoHonorView says, and it returns without clearing the
        // earlier text or icon.
        if (userHonor.certificateType == 0) {
            honorView.setVisibility(View.GONE);
            return;
        }

        Context context = honorView.getContext();
        honorView.setVisibility(View.VISIBLE);
        Drawable drawable = null;
        if (userHonor.certificateType == 1) {
            drawable = context.getResources().getDrawable(AppResources.DrawableIds.honor_appreciate);
        } else if (userHonor.certificateType == 2) {
            drawable = context.getResources().getDrawable(AppResources.DrawableIds.honor_b_client);
        }
        if (drawable != null) {
            // This method sizes the icon with DensityUtils.dipToPx, while the two methods above
            // use BackgroundHelper.dpToPx.
            drawable.setBounds(0, 0, DensityUtils.dipToPx(context, honorSize),
                    DensityUtils.dipToPx(context, honorSize));
        }
        if (left) {
            honorView.setCompoundDrawables(drawable, null, null, null);
        } else {
            honorView.setCompoundDrawables(null, null, drawable, null);
        }
        // For types other than 0, 1 and 2, the view is shown with the honor title and no icon.
        honorView.setText(userHonor.honorTitle);

    }

    /**
     * Puts the icon on the left and never hides the view when there is no honor.
     */
    public static void bindHonorBadgeOnLeft(User user, TextView honorView, int honorSize) {
        bindHonorBadgeSide(user, honorView, honorSize, true);
    }

    public static void bindHonorBadgeSide(User user, TextView honorView, int honorSize, boolean left) {
        bindHonorBadge(user, honorView, honorSize, left, false);

    }
}
