/*
 * A horizontal row of clickable login icons separated by a divider drawable. Each icon is an
 * ImageView tagged with its LoginIcon, so the single onClick handler can pass the clicked icon to
 * the registered OnIconClickListener. Icons are appended in call order, and nothing here removes
 * them or prevents duplicates.
 */
package cn.brivovia.accountsdk.app.uikit.thirdparty;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.brivovia.accountsdk.app.AccountResources;
import cn.brivovia.accountsdk.core.model.LoginType;

public class ThirdPartyLoginView extends LinearLayout
        implements View.OnClickListener {

    private OnIconClickListener listener;

    public ThirdPartyLoginView(Context context) {
        super(context);
        initView(context);
    }

    public ThirdPartyLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ThirdPartyLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ThirdPartyLoginView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * All four constructors call this, so orientation and divider are set however the view is
     * created or inflated.
     */
    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setDividerDrawable(ContextCompat.getDrawable(context, AccountResources.DrawableRes.ac_login_login_type_divider));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    /**
     * Adds a QqIcon, then a WechatIcon; calling it twice, or after addIconForType, adds duplicate
     * icons.
     */
    public void addAllIcons() {
        addIcon(new QqIcon());
        addIcon(new WechatIcon());
    }

    /**
     * Any type other than LoginType.QQ and LoginType.WECHAT is ignored without an error.
     */
    public void addIconForType(LoginType type) {
        if (type == LoginType.QQ) {
            addIcon(new QqIcon());
        } else if (type == LoginType.WECHAT) {
            addIcon(new WechatIcon());
        }
    }

    public void addIcon(@NonNull LoginIcon icon) {
        // Both dimensions are read on every call; the margin goes on both sides, so adjacent icons
        // sit twice the margin apart, plus the divider.
        int btnSize = getContext().getResources().getDimensionPixelSize(AccountResources.DimenRes.ac_third_party_icon_size);
        int horizontalPadding = getContext().getResources().getDimensionPixelSize(AccountResources.DimenRes.ac_third_party_icon_margin);

        Drawable drawable = ContextCompat.getDrawable(getContext(), icon.iconRes);
        drawable.setBounds(0, 0, btnSize, btnSize);

        ImageView imageView = new ImageView(getContext());
        // The tag holds the LoginIcon that onClick casts back, so replacing this tag would break
        // that cast.
        imageView.setTag(icon);
        imageView.setImageDrawable(drawable);
        imageView.setOnClickListener(this);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = horizontalPadding;
        layoutParams.rightMargin = horizontalPadding;
        addView(imageView, layoutParams);
    }

    /**
     * Overloads View.setOnClickListener instead of overriding it; this listener gets icon clicks,
     * not clicks on the row itself.
     */
    public void setOnClickListener(OnIconClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are dropped.
        if (listener != null) {
            listener.onIconClick(v, (LoginIcon) v.getTag());
        }
    }

    public interface OnIconClickListener {
        void onIconClick(View v, LoginIcon icon);
    }

    /**
     * Pairs a drawable resource with a label, both final; the package-private constructor limits
     * creation to this package.
     */
    public static class LoginIcon {

        final
        @DrawableRes
        int iconRes;
        final String label;

        LoginIcon(int res, String label) {
            this.iconRes = res;
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * A non-static inner class, so creating one needs a ThirdPartyLoginView instance, as
     * addAllIcons and addIconForType have.
     */
    class QqIcon extends LoginIcon {

        QqIcon() {
            super(AccountResources.DrawableRes.ac_login_qq_account_icon, "qq");
        }
    }

    class WechatIcon extends LoginIcon {

        WechatIcon() {
            super(AccountResources.DrawableRes.ac_login_wechat_account_icon, "wechat");
        }
    }

}
