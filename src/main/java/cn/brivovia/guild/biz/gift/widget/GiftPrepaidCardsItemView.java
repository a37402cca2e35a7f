/*
 * Binds one prepaid-card gift row. The setters write into child views that onFinishInflate looks
 * up from the inflated layout, so no setter may run before inflation finishes. The row keeps the
 * position last given to setPosition and passes it to an OnAssignClickListener when the assign
 * button is tapped. getItemViewContent reads the visible texts back as one newline-separated
 * string.
 */
package cn.brivovia.guild.biz.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;

public class GiftPrepaidCardsItemView extends RelativeLayout implements View.OnClickListener {

    private TextView titleText;
    private TextView summaryText;
    private TextView promptText;
    private TextView fromActivityText;
    private TextView prizeDeadlineText;
    private Button assignButton;
    /**
     * This is the position reported on assign clicks. It keeps its value until setPosition runs
     * again, so a reused row must be given its new position on each bind.
     */
    private int position;
    private OnAssignClickListener operationListener;

    public GiftPrepaidCardsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GiftPrepaidCardsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setOperationListener(OnAssignClickListener operationListener) {
        this.operationListener = operationListener;
    }
    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }
    /**
     * true shows the deadline; false removes it from the layout with GONE rather than only hiding
     * it.
     */
    public void setPrizeDeadlineVisibility(boolean visibility){
        prizeDeadlineText.setVisibility(visibility ? VISIBLE : GONE);
    }
    public void setFromActivity(CharSequence fromActivity) {
        fromActivityText.setText(fromActivity);
    }

    public void setSummary(CharSequence summary) {
        summaryText.setText(summary);
    }

    public void setPrizeDeadline(CharSequence prizeDeadline) {
        prizeDeadlineText.setText(prizeDeadline);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleText = (TextView) findViewById(GuildResources.IdRes.title);
        summaryText = (TextView) findViewById(GuildResources.IdRes.summary);
        promptText = (TextView) findViewById(GuildResources.IdRes.tv_prompt);
        fromActivityText = (TextView) findViewById(GuildResources.IdRes.tv_from_activity);
        prizeDeadlineText = (TextView) findViewById(GuildResources.IdRes.tv_prize_deadline);
        assignButton=(Button)findViewById(GuildResources.IdRes.assign_btn);
        assignButton.setOnClickListener(this);
    }

    /**
     * Sets the prompt text and its color together. colorId is a color resource id resolved through
     * the context, and the same call sets the assign button's visibility.
     */
    public void setPrompt(CharSequence prompt, int colorId,boolean assignBtnVisibility) {
        promptText.setText(prompt);
        promptText.setTextColor(getContext().getResources().getColor(colorId));
        assignButton.setVisibility(assignBtnVisibility?View.VISIBLE:View.GONE);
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


    /**
     * Joins title, source activity, summary and prompt in that order, one per line, giving for
     * example "A\nB\nC\nD" with no trailing newline.
     */
    public String getItemViewContent() {
        StringBuffer sb = new StringBuffer();
        sb.append(titleText.getText()).append("\n")
                .append(fromActivityText.getText()).append("\n")
                .append(summaryText.getText()).append("\n")
                .append(promptText.getText());
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        // Only the assign button is registered with this listener. A listener must be set before
        // that button is tapped, because it is called without a null check.
        if(v.getId()==GuildResources.IdRes.assign_btn){
            operationListener.onAssignClick(position);
        }
    }


}
