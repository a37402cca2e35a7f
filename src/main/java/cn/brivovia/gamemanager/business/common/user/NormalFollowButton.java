/*
 * Text follow button with two looks, compact filled and outlined, whose state a FollowController
 * sets. setFollowStatus and init show the followed style, and setUnFollowStatus and
 * updateLayerType show the follow style, each choosing colors from the compact flag. On attach it
 * also redraws if the controller's drawn state fell out of step while detached.
 */
package cn.brivovia.gamemanager.business.common.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.ui.drawable.ButtonDrawables;
import cn.brivovia.gamemanager.model.user.User;

import java.util.HashMap;

@SuppressLint("AppCompatCustomView")
public class NormalFollowButton extends TextView implements FollowButton {

    FollowController controller;
    boolean compact;

    public NormalFollowButton(Context context) {
        super(context);
    }

    public NormalFollowButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalFollowButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(User user, HashMap<String, Object> statParams) {
        // The two-argument form uses the compact look.
        setData(user, statParams, true);
    }

    public void setData(User user, HashMap<String, Object> statParams, boolean compact) {
        if (user == null) {
            return;
        }
        if (controller == null) {
            controller = new FollowController();
        }
        // compact must be set before bind, because bind may call refresh, which draws using it.
        this.compact = compact;
        controller.bind(this, user, statParams);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (controller != null) {
            controller.register();
            // A follow change made while detached reaches no listener, so refresh here redraws
            // from the user's current flag.
            if (!controller.isInSync()) {
                controller.refresh();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (controller != null) {
            controller.unregister();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setFollowStatus() {
        showFollowedStyle();
    }

    @Override
    public void setUnFollowStatus() {
        showFollowStyle();
    }

    @Override
    public void init() {
        showFollowedStyle();
    }

    @Override
    public void updateLayerType() {
        showFollowStyle();
    }

    private void showFollowedStyle() {
        setText("已关注");
        // Compact shows a grey fill with grey text; otherwise the button shows an outline and text
        // in main grey 4.
        if (compact) {
            setBackground(ButtonDrawables.createGreyDrawable(getContext()));
            setTextColor(ButtonDrawables.createGreyTextColors());
        } else {
            setBackground(ButtonDrawables.createOutlineDrawable(getContext(), AppResources.Color2.color_main_grey_4));
            setTextColor(ButtonDrawables.createOutlineColors(getContext(), AppResources.Color2.color_main_grey_4));
        }
    }

    private void showFollowStyle() {
        setText("+ 关注");
        // Compact shows a gradient fill with white text; otherwise the button shows an orange
        // outline and orange text.
        if (compact) {
            setBackground(ButtonDrawables.createGradientDrawable(getContext()));
            setTextColor(ButtonDrawables.createWhiteTextColors());
        } else {
            setBackground(ButtonDrawables.createOutlineDrawable(getContext(), AppResources.Color2.color_main_orange));
            setTextColor(ButtonDrawables.createOutlineColors(getContext(), AppResources.Color2.color_main_orange));
        }
    }
}
