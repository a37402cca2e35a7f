/*
 * Binds one guild gift row and turns taps on its buttons, link text and body into
 * GuildGiftActionListener calls that carry the row's position. onFinishInflate looks up every
 * child view and registers this view as their click listener, so the setters only work after
 * inflation. Several setters map integer codes to string resources; codes they don't list either
 * clear the text or leave it unchanged, as noted on each. setAssignBtn shows the assign and
 * put-away buttons one at a time.
 */
package cn.brivovia.guild.biz.gift.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.imageloader.NGImageView;

public class GuildGiftItemView extends RelativeLayout implements View.OnClickListener {

    private NGImageView avatarView;
    private TextView titleText;
    private TextView summaryText;
    private TextView assignTypeText;
    private TextView stateText;
    private TextView linkText;
    private TextView avatarFooterText;
    private TextView platformTypeText;
    private View btnLayout;
    private TextView settingButton;
    private TextView putawayButton;
    private TextView assignButton;
    private GuildGiftActionListener operationListener;
    /**
     * Every callback receives this position. It keeps its last value until setPosition is called
     * again.
     */
    private int position;

    public GuildGiftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GuildGiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOperationListener(GuildGiftActionListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAvatar(String url) {
        avatarView.setImageURL(url);
    }

    /**
     * A positive resId shows its string. Zero or below hides the footer with INVISIBLE, so the
     * footer still takes its space in the layout.
     */
    public void setAvatarFooter(int resId) {

        if (resId > 0) {
            String footer = getContext().getString(resId);
            avatarFooterText.setText(footer);
            avatarFooterText.setVisibility(VISIBLE);
        } else {
            avatarFooterText.setVisibility(INVISIBLE);
        }

    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setSummary(CharSequence summary) {
        summaryText.setText(summary);
    }

    /**
     * Codes 1, 2 and 3 each map to their own string resource. Any other code leaves
     * assignTypeValue null, which clears the text.
     */
    public void setAssignType(int assignType) {
        Context context = getContext();
        String assignTypeValue = null;
        switch (assignType) {
            case 1:
                assignTypeValue = context.getString(GuildResources.StringRes.guild_gift_assign_type_auto);
                break;
            case 2:
                assignTypeValue = context.getString(GuildResources.StringRes.guild_gift_assign_type_manual);
                break;
            case 3:
                assignTypeValue = context.getString(GuildResources.StringRes.guild_gift_assign_type_personal);
                break;
        }

        assignTypeText.setText(assignTypeValue);
    }

    public void setLinkGiftVisibility(boolean visibility) {
        linkText.setVisibility(visibility ? VISIBLE : GONE);
    }


    /**
     * Flag 2 shows the assign button and hides put-away; any other value does the reverse. Exactly
     * one of the two is visible afterwards.
     */
    public void setAssignBtn(int flag) {
        if (flag == 2) {
            assignButton.setVisibility(VISIBLE);
            putawayButton.setVisibility(GONE);

        } else {
            assignButton.setVisibility(GONE);
            putawayButton.setVisibility(VISIBLE);
        }

    }

    /**
     * Flag 1 picks the remove string and 2 the add string. Any other flag sets null text, leaving
     * the button label empty.
     */
    public void setPutawayBtn(int flag) {
        Context context = getContext();
         String putawayValue = null;

        switch (flag) {
            case 1: {
                putawayValue = context.getString(GuildResources.StringRes.guild_gift_put_away_remove);


                break;
            }
            case 2: {
                putawayValue = context.getString(GuildResources.StringRes.guild_gift_put_away_add);
                break;
            }
        }

        putawayButton.setText(putawayValue);

    }

    /**
     * Codes 3, 2 and 0 each set a platform string. Other codes fall to an empty default and keep
     * whatever text the view already had, which on a reused row is the previous item's.
     */
    public void setPlatformType(int platformtype) {

        switch (platformtype) {
            case 3:
                platformTypeText.setText(getResources().getString(GuildResources.StringRes.guild_gift_ios_platform));
                break;
            case 2:
                platformTypeText.setText(getResources().getString(GuildResources.StringRes.guild_gift_android_platform));
                break;
            case 0:
                platformTypeText.setText(getResources().getString(GuildResources.StringRes.guild_gift_double_platform));
                break;
            default:


        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and applies it to the whole button
     * group.
     */
    public void setBtnGroupVisibility(int visibility) {
        btnLayout.setVisibility(visibility);
    }

    /**
     * colorResId is a color resource id, resolved through the context's resources.
     */
    public void setState(CharSequence stateStr, int colorResId) {
        stateText.setText(stateStr);
        stateText.setTextColor(getContext().getResources().getColor(colorResId));
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView = (NGImageView) findViewById(GuildResources.IdRes.avatar);
        titleText = (TextView) findViewById(GuildResources.IdRes.title);
        summaryText = (TextView) findViewById(GuildResources.IdRes.summary);
        assignTypeText = (TextView) findViewById(GuildResources.IdRes.assign_type);
        stateText = (TextView) findViewById(GuildResources.IdRes.state);
        avatarFooterText = (TextView) findViewById(GuildResources.IdRes.avator_footer);
        platformTypeText = (TextView) findViewById(GuildResources.IdRes.tv_platform_type);
        linkText = (TextView) findViewById(GuildResources.IdRes.link_text);

        linkText.setOnClickListener(this);
        linkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        btnLayout = findViewById(GuildResources.IdRes.btn_layout);
        settingButton = (TextView) findViewById(GuildResources.IdRes.setting_btn);
        settingButton.setOnClickListener(this);
        putawayButton = (TextView) findViewById(GuildResources.IdRes.putaway_btn);
        putawayButton.setOnClickListener(this);
        assignButton = (TextView) findViewById(GuildResources.IdRes.assign_btn);
        assignButton.setOnClickListener(this);

        // The root also uses this listener, but onClick only reports onItemClick if the root's id
        // in the layout is gift_item_layout.
        setOnClickListener(this);
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getSummaryText() {
        return summaryText;
    }


    /**
     * Joins title, summary, assign type and state, one per line, with no trailing newline.
     */
    public String getItemViewContent() {
        StringBuffer sb = new StringBuffer();
        sb.append(titleText.getText()).append("\n")
                .append(summaryText.getText()).append("\n")
                .append(assignTypeText.getText()).append("\n")
                .append(stateText.getText());
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        // A listener must be set before any registered view is tapped, since every branch calls it
        // without a null check. Ids not matched here are ignored.
        int viewId = v.getId();

        if (viewId == GuildResources.IdRes.setting_btn) {
            operationListener.onSettingClick(position);
        } else if (viewId == GuildResources.IdRes.putaway_btn) {
            operationListener.onPutawayClick(position);

        } else if (viewId == GuildResources.IdRes.assign_btn) {
            operationListener.onAssignClick(position);

        } else if (viewId == GuildResources.IdRes.link_text) {
            operationListener.onLinkClick(position);

        } else if (viewId == GuildResources.IdRes.gift_item_layout) {
            operationListener.onItemClick(position);
        }
    }

}
