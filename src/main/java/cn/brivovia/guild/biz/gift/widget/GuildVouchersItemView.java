/*
 * Binds one voucher row with a collapsible detail section and an assign button. onFinishInflate
 * looks up the child views and registers this view for clicks on the assign button and on the show
 * and hide detail bars, so setters and clicks work only after inflation. hasDetailShown tracks
 * expansion: setHasShowDetail sets it along with the matching visibility, and each show or hide
 * tap updates it and reports the resulting state with the row position through
 * VouchersActionListener. Assign taps report only the position.
 */
package cn.brivovia.guild.biz.gift.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;

public class GuildVouchersItemView extends RelativeLayout implements View.OnClickListener {

    private TextView titleText;
    private TextView summaryText;
    private TextView fromActivityText;
    private TextView faceValueText;
    private TextView effectiveTimeText;
    private TextView showDetailText;
    private TextView prizeDeadlineText;
    private TextView usageTipsText;
    private TextView leastUseAmountText;
    private TextView scopeText;
    private Button assignButton;
    private int position;
    private VouchersActionListener operationListener;
    private LinearLayout detailLayout;
    /**
     * Boxed and null until setHasShowDetail runs. The detail clicks unbox it, so setHasShowDetail
     * must be called on bind before either detail bar can be tapped.
     */
    private Boolean hasDetailShown;
    private LinearLayout showDetailLayout;
    private LinearLayout hideDetailLayout;

    public GuildVouchersItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GuildVouchersItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOperationListener(VouchersActionListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setFromActivity(CharSequence fromActivity) {
        fromActivityText.setText(fromActivity);
    }

    public void setSummary(CharSequence summary) {
        summaryText.setText(summary);
    }

    public void setFaceValue(CharSequence faceValue) {
        faceValueText.setText(faceValue);
    }

    public void setPeriodValidity(CharSequence effectiveTime) {
        effectiveTimeText.setText(effectiveTime);
    }

    public void setPrizeDeadline(CharSequence prizeDeadline) {
        prizeDeadlineText.setText(prizeDeadline);
    }

    /**
     * colorId is applied directly as a packed color value, not looked up as a resource.
     * usageTipsBg is a drawable resource placed to the left of the text.
     */
    public void setUsageTips(String usageTipsStr, int colorId,int usageTipsBg) {
        usageTipsText.setText(usageTipsStr);
        usageTipsText.setTextColor(colorId);
        Drawable usageTipsTextBg = getResources().getDrawable(usageTipsBg);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to its
        // minimum size; without them the drawable has empty bounds and shows nothing.
        usageTipsTextBg.setBounds(0,0,usageTipsTextBg.getMinimumWidth(),usageTipsTextBg.getMinimumHeight());
        usageTipsText.setCompoundDrawables(usageTipsTextBg, null, null, null);
    }

    /**
     * Null or empty input hides the line. Otherwise the value goes into the need_cost_much format
     * string through String.format, so "50" fills its placeholder.
     */
    public void setNeedCostNum(String needCostNum) {
        if(TextUtils.isEmpty(needCostNum)){
            leastUseAmountText.setVisibility(View.GONE);
        }else{
            leastUseAmountText.setVisibility(View.VISIBLE);
            String formatStr = getContext().getString(GuildResources.StringRes.need_cost_much);
            needCostNum = String.format(formatStr, needCostNum);
            leastUseAmountText.setText(needCostNum);
        }
    }

    public void setScope(String scope) {
        scopeText.setText(scope);
    }

    /**
     * textColor is a color value. A non-clickable button gets the disabled background and a
     * clickable one the selector background, so each call sets the background either way.
     */
    public void setAssignButton(CharSequence text,int textColor,boolean clickable) {
        assignButton.setClickable(clickable);
        assignButton.setText(text);
        assignButton.setTextColor(textColor);
        if (!clickable) {
            assignButton.setBackgroundResource(GuildResources.DrawableRes.home_btn_white_dis);
        }else{
            assignButton.setBackgroundResource(GuildResources.DrawableRes.btn_bg_home_orange_selector);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleText = (TextView) findViewById(GuildResources.IdRes.title);
        summaryText = (TextView) findViewById(GuildResources.IdRes.summary);
        fromActivityText = (TextView) findViewById(GuildResources.IdRes.tv_from_activity);
        faceValueText = (TextView) findViewById(GuildResources.IdRes.tv_face_value);
        effectiveTimeText = (TextView) findViewById(GuildResources.IdRes.tv_effective_time);
        showDetailText = (TextView) findViewById(GuildResources.IdRes.tv_show_detail);
        prizeDeadlineText = (TextView) findViewById(GuildResources.IdRes.tv_prize_deadline);
        usageTipsText = (TextView) findViewById(GuildResources.IdRes.tv_usage_tips);
        leastUseAmountText = (TextView) findViewById(GuildResources.IdRes.tv_least_use_amount);
        scopeText = (TextView) findViewById(GuildResources.IdRes.tv_scope);
        assignButton = (Button) findViewById(GuildResources.IdRes.assign_btn);
        detailLayout = (LinearLayout) findViewById(GuildResources.IdRes.ll_vouchers_detail);
        showDetailLayout=(LinearLayout)findViewById(GuildResources.IdRes.ll_show_detail);
        hideDetailLayout=(LinearLayout)findViewById(GuildResources.IdRes.ll_hide_detail);
        assignButton.setOnClickListener(this);
        showDetailLayout.setOnClickListener(this);
        hideDetailLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every branch calls operationListener without a null check, so a listener must be set
        // before any registered view is tapped.
        int clickId = v.getId();
        if (clickId == GuildResources.IdRes.assign_btn) {
            operationListener.onAssignClick(position);
        } else if (clickId == GuildResources.IdRes.ll_show_detail) {
            // The row expands only when collapsed. The listener still gets the current state when
            // nothing changed, so a second show tap reports true again.
            if (!hasDetailShown) {
                showDetailLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.VISIBLE);
                hasDetailShown = true;
            }
            operationListener.onDetailToggle(position, hasDetailShown);
        } else if(clickId == GuildResources.IdRes.ll_hide_detail){
            // Mirrors the show case: the row collapses only when expanded, then false is reported.
            if (hasDetailShown) {
                showDetailLayout.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.GONE);
                hasDetailShown = false;
            }
            operationListener.onDetailToggle(position, hasDetailShown);
        }
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getSummaryText() {
        return summaryText;
    }

    public TextView getTvFrom() {
        return fromActivityText;
    }
    public TextView getTvFaceValue(){
        return faceValueText;
    }
    public TextView getTvEffectiveTime(){
        return effectiveTimeText;
    }
    public TextView getTvShowDetail(){
        return showDetailText;
    }

    /**
     * Joins title, source activity, summary, face value, effective time and show-detail text, one
     * per line. Detail fields such as scope and usage tips are not included.
     */
    public String getItemViewContent() {
        StringBuffer sb = new StringBuffer();
        sb.append(titleText.getText()).append("\n")
                .append(fromActivityText.getText()).append("\n")
                .append(summaryText.getText()).append("\n")
                .append(faceValueText.getText()).append("\n")
                .append(effectiveTimeText.getText()).append("\n")
                .append(showDetailText.getText());
        return sb.toString();
    }

    /**
     * Sets the flag and the show-bar and detail visibility together so they agree. A reused row
     * shows whatever state is passed here, regardless of what it showed before.
     */
    public void setHasShowDetail(boolean hasDetailShown) {
        this.hasDetailShown = hasDetailShown;
        if (this.hasDetailShown) {
            showDetailLayout.setVisibility(View.GONE);
            detailLayout.setVisibility(View.VISIBLE);
        } else {
            showDetailLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
        }
    }
}
