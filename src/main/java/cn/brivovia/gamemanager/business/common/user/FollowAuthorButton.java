/*
 * Text button with an icon that follows or unfollows a post's author through a FollowController.
 * The controller calls setFollowStatus and init to show the followed text with a grey icon, and
 * setUnFollowStatus and updateLayerType to show the follow text with an orange icon. The settled
 * state and the just-changed state therefore look the same.
 */
package cn.brivovia.gamemanager.business.common.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.library.uikit.generic.NGTextView;
import cn.elravo.svg.SvgDrawables;

import java.util.HashMap;

/**
 * 楼主的关注按钮
 */
@SuppressLint("AppCompatCustomView")
public class FollowAuthorButton extends NGTextView implements FollowButton {
    FollowController controller;

    public FollowAuthorButton(Context context) {
        super(context);
    }

    public FollowAuthorButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowAuthorButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null user leaves the button unbound with no click listener. The controller's bind
     * registers for notifications itself, so binding works before the view is attached.
     */
    public void setData(User user, HashMap<String, Object> statParams) {
        if (user == null) {
            return;
        }
        if (controller == null) {
            controller = new FollowController();
        }
        controller.bind(this, user, statParams);
    }

    @Override
    protected void onAttachedToWindow() {
        // Unlike NormalFollowButton, attaching only re-registers and does not redraw a state
        // change missed while detached.
        super.onAttachedToWindow();
        if (controller != null) {
            controller.register();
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
    public void setFollowStatus() {
        showFollowedText();
    }

    @Override
    public void setUnFollowStatus() {
        showFollowText();
    }

    @Override
    public void init() {
        showFollowedText();
    }

    @Override
    public void updateLayerType() {
        showFollowText();
    }

    private void showFollowedText() {
        setText("已关注楼主");
        // The icon is loaded tinted and placed to the left of the text, with no top, right or
        // bottom drawables.
        setCompoundDrawablesWithIntrinsicBounds(SvgDrawables.loadTintedDrawable(getView().getContext(),
                AppResources.DrawableRes.ng_personalhomepage__fanspage_followed_icon, AppResources.Color2.color_main_grey_2), null, null, null);
    }

    private void showFollowText() {
        setText("关注楼主");
        setCompoundDrawablesWithIntrinsicBounds(SvgDrawables.loadTintedDrawable(getView().getContext(),
                AppResources.DrawableRes.ng_personalhomepage__fanspage_follow_icon, AppResources.Color2.color_main_orange), null, null, null);
    }

    @Override
    public View getView() {
        return this;
    }
}
