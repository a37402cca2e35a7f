/*
 * A vertical, horizontally centered pair of white text views, with a large bold title over a
 * smaller subtitle, built in code rather than from XML. Every constructor builds the children, so
 * the setters can be called right after construction.
 */
package cn.brivovia.gamemanager.startup.fragment.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.startup.fragment.model.TitleModel;

public class GuideTitleView extends LinearLayout {
    private TextView titleView;
    private TextView subTitleView;

    public GuideTitleView(Context context) {
        super(context);
        initViews();
    }

    public GuideTitleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    /**
     * The three-argument LinearLayout constructor taking a default style attribute exists from API
     * 11, hence the annotation.
     */
    @TargetApi(11)
    public GuideTitleView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews();
    }

    private void initViews() {
        // The subtitle sits below the title.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.titleView = new TextView(getContext());
        this.titleView.setTextSize(36.0f);
        // Style 1 is Typeface.BOLD; passing a null typeface keeps the default family.
        this.titleView.setTypeface(null, 1);
        // -1 is 0xFFFFFFFF, which is opaque white.
        this.titleView.setTextColor(-1);
        this.titleView.setGravity(Gravity.CENTER);
        this.subTitleView = new TextView(getContext());
        this.subTitleView.setTextSize(18.0f);
        this.subTitleView.setTextColor(-1);
        this.subTitleView.setGravity(Gravity.CENTER);
        addView(this.titleView);
        addView(this.subTitleView);
    }

    public void setTitleText(CharSequence charSequence) {
        this.titleView.setText(charSequence);
    }

    public void setSubTitleText(CharSequence charSequence) {
        this.subTitleView.setText(charSequence);
    }

    /**
     * The model must be non-null; both of its fields are applied in one call.
     */
    public void setTitle(TitleModel titleModel) {
        this.titleView.setText(titleModel.title);
        this.subTitleView.setText(titleModel.subTitle);
    }
}
